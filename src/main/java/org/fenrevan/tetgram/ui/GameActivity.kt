/*
 * Runs a falling-block game on screen: a GameEngine is built from saved settings, and a
 * self-reposting main-thread frame loop advances its visuals and calls tick once the engine's drop
 * interval has passed. Touch buttons, volume keys, remappable keys and fixed arrow/WASD keys all
 * lead to the same engine calls, each skipped while the game is over or input is locked, and every
 * change is followed by refreshUi. A MusicPlayer plays tracks from MusicCatalog, and each track,
 * mode or mute change is written back to SettingsManager. At game over the loop stops, and a
 * dialog either closes the activity or saves a HighScore.
 */
package org.fenrevan.tetgram.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import org.fenrevan.tetgram.R
import org.fenrevan.tetgram.data.ConsoleTheme
import org.fenrevan.tetgram.data.HighScore
import org.fenrevan.tetgram.data.HighScoreManager
import org.fenrevan.tetgram.data.MusicCatalog
import org.fenrevan.tetgram.data.MusicPlayMode
import org.fenrevan.tetgram.data.MusicPlayer
import org.fenrevan.tetgram.data.SettingsManager
import org.fenrevan.tetgram.databinding.ActivityGameBinding
import org.fenrevan.tetgram.game.BlockFaction
import org.fenrevan.tetgram.game.GameEngine

class GameActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGameBinding
    private lateinit var engine: GameEngine
    private lateinit var settings: SettingsManager
    private lateinit var scores: HighScoreManager
    private lateinit var music: MusicPlayer
    /**
     * Bound to the main looper, so the frame loop and the hold-repeat runnables run on the UI
     * thread, alongside touch and key handling.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept so stopLoop can remove the pending frame; it is null once the loop is stopped.
     */
    private var frameRunnable: Runnable? = null
    /**
     * Uptime of the last gravity step, or of the last animating frame. The loop compares it
     * against engine.dropIntervalMs().
     */
    private var lastDropAt = 0L
    /**
     * Set once when game over is handled. After that, frames do no work, onGameOver returns early
     * and onResume no longer resumes music.
     */
    private var scoreSubmitted = false
    /**
     * Mirrors settings.musicEnabled and is toggled together with it by the mute button and the M
     * key.
     */
    private var musicOn = true
    /**
     * Maps a key code to the uptime of its last accepted discrete action. A key that has never
     * been pressed reads as 0, so its first press is always accepted.
     */
    private val lastKeyActionAt = mutableMapOf<Int, Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        settings = SettingsManager(this)
        scores = HighScoreManager(this)
        music = MusicPlayer(this)
        music.setPlayMode(settings.musicPlayMode)
        // The UI update goes through runOnUiThread so this callback may be invoked from any
        // thread. The index is persisted so the next onCreate starts on that track.
        music.onTrackChanged = { idx ->
            settings.musicTrackIndex = idx
            runOnUiThread { updateMusicUi() }
        }
        musicOn = settings.musicEnabled

        // This engine is shared with the game view through bind below, and every input path and
        // the frame loop mutate it.
        engine = GameEngine(settings.gridSize, settings.randomGravity)
        ThemeApplier.apply(this, binding.rootLayout, settings.theme)

        binding.gameView.bind(engine, settings.theme, settings.scanlines, settings.colorBlindMode)

        // Left and right auto-repeat while held. Rotate, drop and pause fire once per press.
        bindHoldOrTap(binding.btnMoveLeft) { doMoveLeft() }
        bindHoldOrTap(binding.btnMoveRight) { doMoveRight() }
        bindInstantTap(binding.btnRotate) { doRotate() }
        bindInstantTap(binding.btnDrop) { doHardDrop() }
        bindInstantTap(binding.btnPause) { togglePause() }

        setupMusicControls()
        makeControlsNonFocusable()

        // Keep key focus on the game view for keyboard/HID input.
        binding.gameView.isFocusable = true
        binding.gameView.isFocusableInTouchMode = true
        binding.rootLayout.isFocusableInTouchMode = true
        binding.gameView.requestFocus()

        refreshUi()
        startLoop()
        // Playback starts on the saved track index and, when music is off, is disabled straight
        // afterwards.
        music.start(settings.musicTrackIndex)
        if (!musicOn) music.setEnabled(false)
        updateMusicUi()
    }

    // The action fires on touch down; lifting only resets the pressed look.
    private fun bindInstantTap(button: MaterialButton, action: () -> Unit) {
        // The action runs at most once per press, and UP or CANCEL re-arms it.
        var armed = true
        button.isFocusable = false
        button.isFocusableInTouchMode = false
        button.isClickable = true
        button.setOnTouchListener { v, ev ->
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    if (armed) {
                        armed = false
                        action()
                        v.isPressed = true
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.isPressed = false
                    armed = true
                }
            }
            // Consuming every event keeps the button's own click handling out, so the action runs
            // only from this listener.
            true
        }
    }

    /**
     * The action runs on touch down, again after MOVE_REPEAT_INITIAL_MS, then every MOVE_REPEAT_MS
     * until the finger lifts. For example, a 400 ms hold runs it at 0, 180, 250, 320 and 390 ms,
     * which is five moves.
     */
    private fun bindHoldOrTap(button: MaterialButton, action: () -> Unit) {
        var repeat: Runnable? = null
        button.isFocusable = false
        button.isFocusableInTouchMode = false
        button.isClickable = true
        button.setOnTouchListener { v, ev ->
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    v.isPressed = true
                    action()
                    val r = object : Runnable {
                        override fun run() {
                            action()
                            handler.postDelayed(this, MOVE_REPEAT_MS)
                        }
                    }
                    // The runnable is captured per button, so lifting one button cancels only its
                    // own repeat.
                    repeat = r
                    handler.postDelayed(r, MOVE_REPEAT_INITIAL_MS)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.isPressed = false
                    repeat?.let { handler.removeCallbacks(it) }
                    repeat = null
                }
            }
            true
        }
    }

    /**
     * The music buttons are included as well, so tapping any control never pulls focus away from
     * the game view that receives keys.
     */
    private fun makeControlsNonFocusable() {
        val buttons = arrayOf(
            binding.btnMoveLeft, binding.btnMoveRight, binding.btnRotate, binding.btnDrop, binding.btnPause,
            binding.btnMusicPrev, binding.btnMusicNext, binding.btnMusicPick, binding.btnMusicMode, binding.btnMusicMute
        )
        for (b in buttons) {
            b.isFocusable = false
            b.isFocusableInTouchMode = false
        }
    }

    companion object {
        /**
         * The delay before a held move starts repeating.
         */
        private const val MOVE_REPEAT_INITIAL_MS = 180L
        /**
         * The period between repeated moves while held.
         */
        private const val MOVE_REPEAT_MS = 70L
        /**
         * The minimum gap between two accepted discrete actions of the same key.
         */
        private const val ACTION_DEBOUNCE_MS = 40L
        /**
         * The frame period, about 62 frames per second. The engine's visuals are advanced by this
         * fixed step, not by the measured time.
         */
        private const val FRAME_MS = 16L
    }

    /**
     * The touch path for the left button calls engine.moveVolumeUp, the same call as the volume-up
     * key and the remapped left key. Like the other do* methods, it returns silently while the
     * game is over or input is locked.
     */
    private fun doMoveLeft() {
        if (engine.gameOver || engine.inputLocked) return
        engine.moveVolumeUp()
        refreshUi()
        reclaimFocus()
    }

    private fun doMoveRight() {
        if (engine.gameOver || engine.inputLocked) return
        engine.moveVolumeDown()
        refreshUi()
        reclaimFocus()
    }

    private fun doRotate() {
        if (engine.gameOver || engine.inputLocked) return
        engine.rotate()
        refreshUi()
        reclaimFocus()
    }

    private fun doHardDrop() {
        if (engine.gameOver || engine.inputLocked) return
        engine.hardDrop()
        refreshUi()
        reclaimFocus()
    }

    /**
     * Requests focus only when the game view lost it, so calling it after every action does
     * nothing when focus is already there.
     */
    private fun reclaimFocus() {
        if (!binding.gameView.hasFocus()) binding.gameView.requestFocus()
    }

    /**
     * Prev and next persist music.trackIndex as read after the player changed it. The mode button
     * persists the mode returned by cyclePlayMode. Mute flips musicOn, the setting and the player
     * together, exactly as the M key does.
     */
    private fun setupMusicControls() {
        binding.btnMusicPrev.setOnClickListener {
            music.previous()
            settings.musicTrackIndex = music.trackIndex
            updateMusicUi()
        }
        binding.btnMusicNext.setOnClickListener {
            music.next()
            settings.musicTrackIndex = music.trackIndex
            updateMusicUi()
        }
        binding.btnMusicPick.setOnClickListener { showTrackPicker() }
        binding.btnMusicMode.setOnClickListener {
            val mode = music.cyclePlayMode()
            settings.musicPlayMode = mode
            updateMusicUi()
        }
        binding.btnMusicMute.setOnClickListener {
            musicOn = !musicOn
            settings.musicEnabled = musicOn
            music.setEnabled(musicOn)
            updateMusicUi()
        }
        binding.musicTitle.setOnClickListener { showTrackPicker() }
        binding.musicCredit.setOnClickListener {
            // Opens MusicCatalog.CREDIT_URL with an ACTION_VIEW intent.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(MusicCatalog.CREDIT_URL)))
        }
    }

    /**
     * The dialog preselects the playing track. Choosing one sets it, persists it and re-enables
     * playback only when music is on, so picking while muted stays silent. Cancel changes nothing.
     */
    private fun showTrackPicker() {
        val titles = MusicCatalog.titles()
        AlertDialog.Builder(this)
            .setTitle(R.string.music)
            .setSingleChoiceItems(titles, music.trackIndex) { dialog, which ->
                music.setTrack(which)
                settings.musicTrackIndex = which
                if (musicOn) music.setEnabled(true)
                updateMusicUi()
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * With trackIndex 2 and ten catalog tracks, the title reads "3/10  Title". When muted, it
     * reads "MUTED  Title".
     */
    private fun updateMusicUi() {
        val n = music.trackIndex + 1
        val total = MusicCatalog.tracks.size
        val title = music.currentTitle
        binding.musicTitle.text = if (musicOn) {
            "$n/$total  $title"
        } else {
            "MUTED  $title"
        }
        // This when is an expression, so it must cover every MusicPlayMode. Adding a mode needs a
        // new label here.
        binding.btnMusicMode.text = when (music.mode) {
            MusicPlayMode.LOOP_ONE -> getString(R.string.music_mode_loop)
            MusicPlayMode.SHUFFLE -> getString(R.string.music_mode_shuffle)
            MusicPlayMode.SEQUENTIAL -> getString(R.string.music_mode_sequential)
        }
        binding.btnMusicMute.text = if (musicOn) getString(R.string.music_mute) else getString(R.string.music_unmute)
    }

    /**
     * Each frame first advances the visuals, then applies gravity. While the engine animates,
     * lastDropAt follows now, so the drop timer restarts when the animation ends. For example,
     * with a 500 ms interval and the last drop at 1000, a frame at 1496 does nothing and one at
     * 1512 ticks and sets lastDropAt to 1512. Gravity fires on the first frame at or after the
     * interval.
     */
    private fun startLoop() {
        lastDropAt = SystemClock.uptimeMillis()
        frameRunnable = object : Runnable {
            override fun run() {
                if (!scoreSubmitted) {
                    val now = SystemClock.uptimeMillis()
                    engine.updateVisuals(FRAME_MS)
                    // lastDropAt is not advanced while paused, so after a pause longer than the
                    // interval the first unpaused frame ticks at once.
                    if (!engine.paused && !engine.gameOver) {
                        if (engine.isAnimating) {
                            lastDropAt = now
                        } else {
                            val elapsed = now - lastDropAt
                            if (elapsed >= engine.dropIntervalMs()) {
                                engine.tick()
                                lastDropAt = now
                            }
                        }
                    }
                    refreshUi()
                    // Returning without re-posting ends the loop. onGameOver also removes any
                    // pending frame.
                    if (engine.gameOver) {
                        onGameOver()
                        return
                    }
                }
                handler.postDelayed(this, FRAME_MS)
            }
        }
        handler.post(frameRunnable!!)
    }

    /**
     * Calling it when already stopped does nothing.
     */
    private fun stopLoop() {
        frameRunnable?.let { handler.removeCallbacks(it) }
        frameRunnable = null
    }

    /**
     * Ignored after game over. The button label switches between resume and pause to match the new
     * state.
     */
    private fun togglePause() {
        if (engine.gameOver) return
        engine.paused = !engine.paused
        binding.btnPause.text = getString(if (engine.paused) R.string.resume else R.string.pause)
        refreshUi()
        reclaimFocus()
    }

    /**
     * Regaining window focus, for example after the track picker closes, hands key focus back to
     * the game view.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) reclaimFocus()
    }

    private fun refreshUi() {
        binding.scoreValue.text = engine.score.toString()
        binding.levelValue.text = engine.level.toString()
        binding.linesValue.text = engine.lines.toString()
        binding.gravityValue.text = engine.gravity.symbol
        // With no current piece the label shows "—", and its colour stays whatever it was last set
        // to.
        val faction = engine.current?.faction
        binding.factionValue.text = faction?.let {
            ConsoleTheme.factionLabel(it == BlockFaction.AMBER, settings.colorBlindMode)
        } ?: "—"
        if (faction != null) {
            binding.factionValue.setTextColor(
                ConsoleTheme.factionLabelColor(faction == BlockFaction.AMBER, settings.colorBlindMode)
            )
        }
        // Invalidation makes the game view redraw from the shared engine.
        binding.gameView.invalidate()
    }

    /**
     * Runs once, guarded by scoreSubmitted. A score of zero or less only shows a dialog and saves
     * nothing. Otherwise qualifies decides only the TOP TEN label, and Submit saves the score
     * whatever that result is. Both dialogs are non-cancelable, so only their buttons close them,
     * and every button finishes the activity.
     */
    private fun onGameOver() {
        if (scoreSubmitted) return
        scoreSubmitted = true
        stopLoop()
        refreshUi()
        if (engine.score <= 0) {
            AlertDialog.Builder(this)
                .setTitle(R.string.game_over)
                .setMessage("SCORE: ${engine.score}")
                .setPositiveButton(R.string.back) { _, _ -> finish() }
                .setCancelable(false)
                .show()
            return
        }
        val top = scores.qualifies(engine.score)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_name_entry, null)
        dialogView.findViewById<TextView>(R.id.dialogTitle).apply {
            setTextColor(settings.theme.fg)
            this.text = getString(R.string.game_over)
        }
        val scoreLabel = dialogView.findViewById<TextView>(R.id.dialogScore)
        scoreLabel.setTextColor(settings.theme.fg)
        scoreLabel.text = if (top) "TOP TEN // SCORE: ${engine.score}" else "SCORE: ${engine.score}"
        dialogView.findViewById<TextView>(R.id.dialogPrompt).setTextColor(settings.theme.fg)
        val nameInput = dialogView.findViewById<EditText>(R.id.nameInput).apply {
            setTextColor(settings.theme.fg)
            setHintTextColor(settings.theme.dim)
        }
        dialogView.setBackgroundColor(settings.theme.bg)

        AlertDialog.Builder(this)
            .setView(dialogView)
            .setPositiveButton(R.string.submit) { _, _ ->
                val name = nameInput.text?.toString()?.trim()?.ifEmpty { getString(R.string.default_name) }
                    ?: getString(R.string.default_name)
                scores.addScore(
                    HighScore(
                        name.uppercase(),
                        engine.score,
                        engine.lines,
                        engine.level,
                        engine.size,
                        System.currentTimeMillis()
                    )
                )
                finish()
            }
            .setNegativeButton(R.string.quit) { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }

    /**
     * Handling key-down here, before views see it, lets game keys work whichever view holds focus.
     * Up events and unhandled keys go to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && handleGameKey(event)) {
            reclaimFocus()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Down events arrive here only when dispatchKeyEvent passed them on.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null && handleGameKey(event)) {
            reclaimFocus()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Keys are checked in this order: volume keys, remapped left/right, repeat events, remapped
     * rotate/drop, then the fixed table. A remapped key therefore overrides its fixed meaning. For
     * example, if moveLeftKeyCode is KEYCODE_D, D calls moveVolumeUp instead of moveRight. Volume
     * keys are always consumed, even after game over.
     */
    private fun handleGameKey(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        val repeat = event.repeatCount > 0
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                if (!engine.gameOver && !engine.inputLocked) { engine.moveVolumeUp(); refreshUi() }
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (!engine.gameOver && !engine.inputLocked) { engine.moveVolumeDown(); refreshUi() }
                return true
            }
        }
        val moveLeftKey = settings.moveLeftKeyCode
        val moveRightKey = settings.moveRightKeyCode
        // KEYCODE_UNKNOWN means unassigned, and this check keeps it from matching events whose
        // code is unknown. Remapped moves are not debounced, so a held key moves on every repeat
        // event.
        if (moveLeftKey != KeyEvent.KEYCODE_UNKNOWN && keyCode == moveLeftKey) {
            if (!engine.gameOver && !engine.inputLocked) { engine.moveVolumeUp(); refreshUi() }
            return true
        }
        if (moveRightKey != KeyEvent.KEYCODE_UNKNOWN && keyCode == moveRightKey) {
            if (!engine.gameOver && !engine.inputLocked) { engine.moveVolumeDown(); refreshUi() }
            return true
        }
        // For repeat events, only arrow/WASD left, right and down act, without debounce. Repeats
        // of any other key return false and pass to super.
        if (repeat) {
            return when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_A -> {
                    if (!engine.gameOver && !engine.inputLocked) { engine.moveLeft(); refreshUi() }
                    true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_D -> {
                    if (!engine.gameOver && !engine.inputLocked) { engine.moveRight(); refreshUi() }
                    true
                }
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_S -> {
                    if (!engine.gameOver && !engine.inputLocked) { engine.softDrop(); refreshUi() }
                    true
                }
                else -> false
            }
        }
        val rotateKey = settings.rotateKeyCode
        val dropKey = settings.dropKeyCode
        if (rotateKey != KeyEvent.KEYCODE_UNKNOWN && keyCode == rotateKey) {
            // A debounced press is still consumed, so it does not fall through to the fixed
            // mappings.
            if (!acceptDiscreteKey(keyCode)) return true
            doRotate()
            return true
        }
        if (dropKey != KeyEvent.KEYCODE_UNKNOWN && keyCode == dropKey) {
            if (!acceptDiscreteKey(keyCode)) return true
            doHardDrop()
            return true
        }
        return when (keyCode) {
            // Arrow keys and WASD map to the same actions.
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_W,
            KeyEvent.KEYCODE_SPACE -> {
                if (!acceptDiscreteKey(keyCode)) return true
                doRotate()
                true
            }
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_S -> {
                if (!acceptDiscreteKey(keyCode)) return true
                if (!engine.gameOver && !engine.inputLocked) { engine.softDrop(); refreshUi() }
                true
            }
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_A -> {
                if (!acceptDiscreteKey(keyCode)) return true
                if (!engine.gameOver && !engine.inputLocked) { engine.moveLeft(); refreshUi() }
                true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_D -> {
                if (!acceptDiscreteKey(keyCode)) return true
                if (!engine.gameOver && !engine.inputLocked) { engine.moveRight(); refreshUi() }
                true
            }
            KeyEvent.KEYCODE_P -> {
                if (!acceptDiscreteKey(keyCode)) return true
                togglePause()
                true
            }
            KeyEvent.KEYCODE_M -> {
                if (!acceptDiscreteKey(keyCode)) return true
                musicOn = !musicOn
                settings.musicEnabled = musicOn
                music.setEnabled(musicOn)
                updateMusicUi()
                true
            }
            KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_LEFT_BRACKET -> {
                if (!acceptDiscreteKey(keyCode)) return true
                music.previous()
                settings.musicTrackIndex = music.trackIndex
                updateMusicUi()
                true
            }
            KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_RIGHT_BRACKET -> {
                if (!acceptDiscreteKey(keyCode)) return true
                music.next()
                settings.musicTrackIndex = music.trackIndex
                updateMusicUi()
                true
            }
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                if (!acceptDiscreteKey(keyCode)) return true
                doHardDrop()
                true
            }
            else -> false
        }
    }

    /**
     * Presses of the same key at 1000 and 1030 ms leave the second one ignored, because 30 is less
     * than 40. A press at 1045 is accepted, since the rejected press did not update the time.
     * Different keys do not block each other.
     */
    private fun acceptDiscreteKey(keyCode: Int): Boolean {
        val now = SystemClock.uptimeMillis()
        val last = lastKeyActionAt[keyCode] ?: 0L
        if (now - last < ACTION_DEBOUNCE_MS) return false
        lastKeyActionAt[keyCode] = now
        return true
    }

    /**
     * Music pauses whenever the activity pauses, and a running game is paused with it. onResume
     * does not unpause the game, so the player resumes it with the pause button.
     */
    override fun onPause() {
        super.onPause()
        music.pause()
        if (!engine.gameOver) {
            engine.paused = true
            binding.btnPause.text = getString(R.string.resume)
            refreshUi()
        }
    }

    override fun onResume() {
        super.onResume()
        // Music resumes only when it is switched on and the game has not ended.
        if (musicOn && !scoreSubmitted) music.resume()
    }

    override fun onDestroy() {
        // The frame loop is removed before teardown, so no frame runs against a destroyed
        // activity.
        stopLoop()
        music.stop()
        super.onDestroy()
    }
}
