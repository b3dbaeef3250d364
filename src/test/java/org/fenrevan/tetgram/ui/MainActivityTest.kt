package org.fenrevan.tetgram.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.view.View
import org.fenrevan.tetgram.R
import org.fenrevan.tetgram.data.ConsoleTheme
import org.fenrevan.tetgram.data.MusicCatalog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun click(id: Int): Intent {
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    /** Job 1; also the README's start command: it writes target/screens/main.png. */
    @Test
    fun menuOpensThemedAndIsDrawn() {
        val root = activity.findViewById<View>(R.id.rootFrame)
        assertEquals(ConsoleTheme.AMBER.bg, (root.background as ColorDrawable).color)
        assertEquals(activity.getString(R.string.app_name), activity.findViewById<android.widget.TextView>(R.id.titleText).text.toString())
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/main.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals(ConsoleTheme.AMBER.bg, bitmap.getPixel(1, root.height - 2))
    }

    @Test
    fun menuButtonsOpenTheirScreens() {
        assertEquals(GameActivity::class.java.name, click(R.id.btnNewGame).component?.className)
        assertEquals(HighScoresActivity::class.java.name, click(R.id.btnHighScores).component?.className)
        assertEquals(SettingsActivity::class.java.name, click(R.id.btnSettings).component?.className)
    }

    @Test
    fun creditLinksOpenTheirUrls() {
        val store = click(R.id.creditStore)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(activity.getString(R.string.credit_store), store.dataString)
        assertEquals(MusicCatalog.CREDIT_URL, click(R.id.creditMusic).dataString)
        assertEquals(MusicCatalog.CREDIT_URL, click(R.id.creditMusicUrl).dataString)
    }
}
