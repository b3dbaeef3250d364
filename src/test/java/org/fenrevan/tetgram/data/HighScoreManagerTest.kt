package org.fenrevan.tetgram.data

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HighScoreManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val scores = HighScoreManager(app)

    private fun run(name: String, score: Int, ts: Long) = HighScore(name, score, 1, 1, 32, ts)

    @Test
    fun boardIsTheTopTenByScoreAndAddScoreGivesTheRank() {
        assertFalse(scores.qualifies(0))
        assertTrue(scores.qualifies(1))
        for (i in 1..10) assertEquals(1, scores.addScore(run("P$i", i * 100, i.toLong())))
        assertEquals((10 downTo 1).map { it * 100 }, scores.getScores().map { it.score })
        // The board is full: only a score above its lowest (100) gets on.
        assertFalse(scores.qualifies(100))
        assertTrue(scores.qualifies(101))
        assertEquals(4, scores.addScore(run("NEW", 750, 50L)))
        assertEquals(-1, scores.addScore(run("LOW", 50, 60L)))
        assertEquals(12, scores.getHistory().size)
        assertEquals(listOf("LOW", "NEW"), scores.getHistory().take(2).map { it.name })
    }

    @Test
    fun historyKeepsTheFiveHundredNewestAndCutsNames() {
        scores.addScore(run("OLDEST", 99_999, 1L))
        for (i in 2..501) scores.addScore(run("P", 10, i.toLong()))
        val history = scores.getHistory()
        assertEquals(500, history.size)
        assertTrue(history.none { it.name == "OLDEST" })
        scores.addScore(run("ABCDEFGHIJKLMNO", 20, 600L))
        assertEquals("ABCDEFGHIJKL", scores.getHistory().first().name)
    }

    @Test
    fun legacyTopTenIsMigratedOnceAndNotAfterAClear() {
        val prefs = app.getSharedPreferences("tetgram_scores", Context.MODE_PRIVATE)
        val legacy = """[{"name":"OLD","score":400,"lines":3,"level":1,"grid":32,"ts":5}]"""
        prefs.edit().putString("top10", legacy).commit()
        assertEquals(listOf("OLD" to 400), scores.getHistory().map { it.name to it.score })
        scores.clear()
        prefs.edit().putString("top10", legacy).commit()
        assertTrue(scores.getHistory().isEmpty())
    }
}
