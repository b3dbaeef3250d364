package org.fenrevan.tetgram.data

import android.content.Context
import android.media.MediaPlayer
import android.view.KeyEvent
import org.fenrevan.tetgram.field
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class SettingsAndMusicTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun settingsClampAndFallBack() {
        val settings = SettingsManager(app)
        settings.gridSize = 10
        assertEquals(32, settings.gridSize)
        settings.gridSize = 99
        assertEquals(64, settings.gridSize)
        settings.musicTrackIndex = 99
        assertEquals(23, settings.musicTrackIndex)
        app.getSharedPreferences("tetgram_settings", Context.MODE_PRIVATE).edit()
            .putString("music_play_mode", "BOGUS").commit()
        assertEquals(MusicPlayMode.LOOP_ONE, settings.musicPlayMode)
        assertEquals("NONE", SettingsManager.keyLabel(KeyEvent.KEYCODE_UNKNOWN))
    }

    @Test
    fun playModesChooseTheNextTrack() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val music = MusicPlayer(app)
        val changes = mutableListOf<Int>()
        music.onTrackChanged = { changes += it }
        music.start(0)
        fun end() = shadowOf(music.field<MediaPlayer>("player")).invokeCompletionListener()

        assertTrue(music.field<MediaPlayer>("player").isLooping)
        music.previous()
        assertEquals(23, music.trackIndex)
        music.next()
        assertEquals(0, music.trackIndex)

        music.setPlayMode(MusicPlayMode.SEQUENTIAL)
        end()
        assertEquals(1, music.trackIndex)
        assertTrue(music.isPlaying)
        music.setPlayMode(MusicPlayMode.SHUFFLE)
        end()
        assertNotEquals(1, music.trackIndex)
        assertEquals(listOf(23, 0, 1, music.trackIndex), changes)

        music.setEnabled(false)
        assertFalse(music.isPlaying)
        val index = music.trackIndex
        end()
        assertEquals(index, music.trackIndex)
    }
}
