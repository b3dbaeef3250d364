/*
 * Stores user preferences in a private SharedPreferences file, with one key per property. Every
 * getter reads with a fallback default, and every setter writes through apply, which saves
 * asynchronously. Bounded values are clamped both when written and when read. keyLabel turns
 * stored key codes into display text.
 */
package org.fenrevan.tetgram.data

import android.content.Context
import android.content.SharedPreferences
import android.view.KeyEvent

class SettingsManager(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Any stored string other than SULFUR, including a missing key, reads back as AMBER.
     */
    var theme: ConsoleTheme
        get() = if (prefs.getString(KEY_THEME, "AMBER") == "SULFUR") ConsoleTheme.SULFUR else ConsoleTheme.AMBER
        set(value) = prefs.edit().putString(KEY_THEME, value.name).apply()

    /**
     * Clamped on both sides, so a stored 100 reads as 64 and a write of 10 is saved as 32.
     */
    var gridSize: Int
        get() = prefs.getInt(KEY_GRID, 32).coerceIn(32, 64)
        set(value) = prefs.edit().putInt(KEY_GRID, value.coerceIn(32, 64)).apply()

    var randomGravity: Boolean
        get() = prefs.getBoolean(KEY_RANDOM_G, true)
        set(value) = prefs.edit().putBoolean(KEY_RANDOM_G, value).apply()

    var scanlines: Boolean
        get() = prefs.getBoolean(KEY_SCANLINES, true)
        set(value) = prefs.edit().putBoolean(KEY_SCANLINES, value).apply()

    var colorBlindMode: Boolean
        get() = prefs.getBoolean(KEY_COLOR_BLIND, false)
        set(value) = prefs.edit().putBoolean(KEY_COLOR_BLIND, value).apply()

    /**
     * KEYCODE_UNKNOWN is the unbound default, which keyLabel shows as NONE.
     */
    var rotateKeyCode: Int
        get() = prefs.getInt(KEY_ROTATE, KeyEvent.KEYCODE_UNKNOWN)
        set(value) = prefs.edit().putInt(KEY_ROTATE, value).apply()

    var dropKeyCode: Int
        get() = prefs.getInt(KEY_DROP, KeyEvent.KEYCODE_UNKNOWN)
        set(value) = prefs.edit().putInt(KEY_DROP, value).apply()

    var moveLeftKeyCode: Int
        get() = prefs.getInt(KEY_MOVE_LEFT, KeyEvent.KEYCODE_UNKNOWN)
        set(value) = prefs.edit().putInt(KEY_MOVE_LEFT, value).apply()

    var moveRightKeyCode: Int
        get() = prefs.getInt(KEY_MOVE_RIGHT, KeyEvent.KEYCODE_UNKNOWN)
        set(value) = prefs.edit().putInt(KEY_MOVE_RIGHT, value).apply()

    /**
     * Clamped to the catalog, so an index saved against a longer track list reads as the last
     * index; this requires a nonempty catalog, since coerceIn(0, -1) throws.
     */
    var musicTrackIndex: Int
        get() = prefs.getInt(KEY_MUSIC, 0).coerceIn(0, MusicCatalog.tracks.lastIndex)
        set(value) = prefs.edit().putInt(KEY_MUSIC, value.coerceIn(0, MusicCatalog.tracks.lastIndex)).apply()

    var musicEnabled: Boolean
        get() = prefs.getBoolean(KEY_MUSIC_ON, true)
        set(value) = prefs.edit().putBoolean(KEY_MUSIC_ON, value).apply()

    /**
     * Saved by enum name, with LOOP_ONE as the default when nothing is stored.
     */
    var musicPlayMode: MusicPlayMode
        get() = MusicPlayMode.fromName(prefs.getString(KEY_MUSIC_MODE, "LOOP_ONE"))
        set(value) = prefs.edit().putString(KEY_MUSIC_MODE, value.name).apply()

    companion object {
        private const val PREFS = "tetgram_settings"
        private const val KEY_THEME = "theme"
        private const val KEY_GRID = "grid_size"
        private const val KEY_RANDOM_G = "random_gravity"
        private const val KEY_SCANLINES = "scanlines"
        private const val KEY_COLOR_BLIND = "color_blind"
        private const val KEY_ROTATE = "key_rotate"
        private const val KEY_DROP = "key_drop"
        private const val KEY_MOVE_LEFT = "key_move_left"
        private const val KEY_MOVE_RIGHT = "key_move_right"
        private const val KEY_MUSIC = "music_track"
        private const val KEY_MUSIC_ON = "music_enabled"
        private const val KEY_MUSIC_MODE = "music_play_mode"

        // Known codes lose their prefix and underscores, so KEYCODE_DPAD_LEFT becomes DPAD LEFT.
        fun keyLabel(keyCode: Int): String {
            if (keyCode == KeyEvent.KEYCODE_UNKNOWN) return "NONE"
            return KeyEvent.keyCodeToString(keyCode).removePrefix("KEYCODE_").replace('_', ' ')
        }
    }
}
