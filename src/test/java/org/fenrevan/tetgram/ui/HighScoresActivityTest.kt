package org.fenrevan.tetgram.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.fenrevan.tetgram.R
import org.fenrevan.tetgram.data.ConsoleTheme
import org.fenrevan.tetgram.data.HighScore
import org.fenrevan.tetgram.data.HighScoreManager
import org.fenrevan.tetgram.field
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HighScoresActivityTest {
    private val scores = HighScoreManager(RuntimeEnvironment.getApplication())
    private val activity by lazy { Robolectric.buildActivity(HighScoresActivity::class.java).setup().get() }
    private val chart by lazy { activity.findViewById<ScoreChartView>(R.id.scoreChart) }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** How many pixels of the chart's picture have this colour. */
    private fun chartPixels(color: Int): Int {
        val bitmap = Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)
        chart.draw(Canvas(bitmap))
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels.count { it == color }
    }

    private fun store() {
        // BOB holds the best run; ACE has eleven, so the board cuts at ten.
        scores.addScore(HighScore("BOB", 5000, 9, 1, 32, 500L))
        scores.addScore(HighScore("BOB", 100, 1, 1, 32, 100L))
        for (i in 1..11) scores.addScore(HighScore("ACE", i * 200, 2, 1, 32, 1_000L + i))
    }

    @Test
    fun withNoRunsTheScreenSaysSoAndHasNoOperatives() {
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyText).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.scoresList).visibility)
        assertEquals(activity.getString(R.string.pick_operative), text(R.id.btnPickPlayer))
        activity.findViewById<View>(R.id.btnPickPlayer).performClick()
        assertEquals(activity.getString(R.string.no_operatives),
            dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(0, chartPixels(ConsoleTheme.AMBER.fg))
        activity.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun topTenRowsSelectAPlayerAndTheChartDrawsTheirRuns() {
        store()
        val list = activity.findViewById<RecyclerView>(R.id.scoresList)
        assertEquals(10, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("1", first.findViewById<TextView>(R.id.rankText).text.toString())
        assertEquals("BOB", first.findViewById<TextView>(R.id.nameText).text.toString())
        assertEquals("5000", first.findViewById<TextView>(R.id.scoreText).text.toString())
        assertEquals("1970-01-01  00:00", first.findViewById<TextView>(R.id.dateText).text.toString())
        assertEquals("ACE", list.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<TextView>(R.id.nameText).text.toString())

        // The chart starts on the first listed player, oldest run first.
        assertEquals("BOB", text(R.id.btnPickPlayer))
        assertEquals(listOf(100, 5000), chart.field<List<HighScore>>("runs").map { it.score })
        assertTrue(chartPixels(ConsoleTheme.AMBER.fg) > 0)

        activity.findViewById<View>(R.id.btnPickPlayer).performClick()
        dialog().listView.performItemClick(null, 0, 0L)
        assertEquals("ACE", text(R.id.btnPickPlayer))
        assertEquals((1..11).map { it * 200 }, chart.field<List<HighScore>>("runs").map { it.score })

        first.performClick()
        assertEquals("BOB", text(R.id.btnPickPlayer))
    }

    @Test
    fun clearAsksThenErasesListAndChart() {
        store()
        activity.findViewById<View>(R.id.btnClear).performClick()
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(13, scores.getHistory().size)

        activity.findViewById<View>(R.id.btnClear).performClick()
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(scores.getHistory().isEmpty())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyText).visibility)
        assertEquals(activity.getString(R.string.pick_operative), text(R.id.btnPickPlayer))
        assertEquals(0, chartPixels(ConsoleTheme.AMBER.fg))
    }
}
