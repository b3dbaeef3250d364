/*
 * Provides the settings screen: it fills the widgets from SettingsManager, lets the user pick a
 * theme, grid size, toggles and four key bindings, and writes choices back. Theme and key bindings
 * are stored as soon as they change. Grid size and the three checkboxes are stored only by
 * persist() when Save is tapped. A key binding is captured in two steps: a bind button sets
 * bindTarget, then dispatchKeyEvent sends the next key press to onKeyDown, which stores it.
 */
package org.fenrevan.tetgram.ui

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import org.fenrevan.tetgram.R
import org.fenrevan.tetgram.data.ConsoleTheme
import org.fenrevan.tetgram.data.SettingsManager
import org.fenrevan.tetgram.databinding.ActivitySettingsBinding

class SettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySettingsBinding
    private lateinit var settings: SettingsManager

    /**
     * While bindTarget is NONE keys are handled normally; any other value means the next key press
     * is taken as the new binding for that action.
     */
    private enum class BindTarget { NONE, MOVE_LEFT, MOVE_RIGHT, ROTATE, DROP }
    private var bindTarget = BindTarget.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        settings = SettingsManager(this)

        loadUi()
        applyTheme()

        // The listener is registered after loadUi, so checking the stored theme's radio there does
        // not write the theme back or re-theme the screen.
        binding.themeGroup.setOnCheckedChangeListener { _, checkedId ->
            settings.theme = if (checkedId == R.id.themeSulfur) ConsoleTheme.SULFUR else ConsoleTheme.AMBER
            applyTheme()
        }

        binding.gridSeek.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
                // Seek bar progress is an offset from the minimum grid size of 32
                val size = 32 + progress
                binding.gridValue.text = size.toString()
            }
            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {}
        })

        binding.btnBindMoveLeft.setOnClickListener { startBind(BindTarget.MOVE_LEFT, binding.btnBindMoveLeft) }
        binding.btnBindMoveRight.setOnClickListener { startBind(BindTarget.MOVE_RIGHT, binding.btnBindMoveRight) }
        binding.btnBindRotate.setOnClickListener { startBind(BindTarget.ROTATE, binding.btnBindRotate) }
        binding.btnBindDrop.setOnClickListener { startBind(BindTarget.DROP, binding.btnBindDrop) }

        binding.btnSave.setOnClickListener {
            persist()
            finish()
        }
        // Back leaves without persist(), so grid and checkbox edits are dropped, while theme and
        // key bindings stay stored.
        binding.btnBack.setOnClickListener { finish() }
    }

    private fun startBind(target: BindTarget, button: MaterialButton) {
        // Restoring all labels first clears a prompt left on another button, for example when
        // Rotate is tapped while Move Left is still waiting for a key.
        refreshBindLabels()
        bindTarget = target
        button.text = getString(R.string.press_key)
    }

    private fun loadUi() {
        when (settings.theme) {
            ConsoleTheme.SULFUR -> binding.themeSulfur.isChecked = true
            ConsoleTheme.AMBER -> binding.themeAmber.isChecked = true
        }
        val grid = settings.gridSize
        // This is the inverse of 32 + progress: a stored grid size of 40 puts the seek bar at 8.
        binding.gridSeek.progress = grid - 32
        binding.gridValue.text = grid.toString()
        binding.chkRandomGravity.isChecked = settings.randomGravity
        binding.chkScanlines.isChecked = settings.scanlines
        binding.chkColorBlind.isChecked = settings.colorBlindMode
        refreshBindLabels()
    }

    private fun refreshBindLabels() {
        binding.btnBindMoveLeft.text = SettingsManager.keyLabel(settings.moveLeftKeyCode)
        binding.btnBindMoveRight.text = SettingsManager.keyLabel(settings.moveRightKeyCode)
        binding.btnBindRotate.text = SettingsManager.keyLabel(settings.rotateKeyCode)
        binding.btnBindDrop.text = SettingsManager.keyLabel(settings.dropKeyCode)
    }

    private fun persist() {
        // A seek bar at 8 is stored as grid size 40.
        settings.gridSize = 32 + binding.gridSeek.progress
        settings.randomGravity = binding.chkRandomGravity.isChecked
        settings.scanlines = binding.chkScanlines.isChecked
        settings.colorBlindMode = binding.chkColorBlind.isChecked
    }

    private fun applyTheme() {
        ThemeApplier.apply(this, binding.rootScroll, settings.theme)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // With no pending binding, keys fall through to the default handling.
        if (bindTarget == BindTarget.NONE) return super.onKeyDown(keyCode, event)
        when (keyCode) {
            // Volume keys are swallowed and cannot be bound
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> return true
            // Back cancels the pending binding
            KeyEvent.KEYCODE_BACK -> {
                bindTarget = BindTarget.NONE
                refreshBindLabels()
                return true
            }
        }
        // The else branch is never reached, because NONE returned earlier.
        when (bindTarget) {
            BindTarget.MOVE_LEFT -> {
                settings.moveLeftKeyCode = keyCode
                binding.btnBindMoveLeft.text = SettingsManager.keyLabel(keyCode)
            }
            BindTarget.MOVE_RIGHT -> {
                settings.moveRightKeyCode = keyCode
                binding.btnBindMoveRight.text = SettingsManager.keyLabel(keyCode)
            }
            BindTarget.ROTATE -> {
                settings.rotateKeyCode = keyCode
                binding.btnBindRotate.text = SettingsManager.keyLabel(keyCode)
            }
            BindTarget.DROP -> {
                settings.dropKeyCode = keyCode
                binding.btnBindDrop.text = SettingsManager.keyLabel(keyCode)
            }
            else -> {}
        }
        // Clearing the target means each tap on a bind button captures only one key.
        bindTarget = BindTarget.NONE
        return true
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Key-down events are caught here before super.dispatchKeyEvent passes them on to other
        // handlers. While a binding is pending, onKeyDown returns true on every path, so the event
        // stops here. Key-up events still go through normal dispatch.
        if (bindTarget != BindTarget.NONE && event.action == KeyEvent.ACTION_DOWN) {
            if (onKeyDown(event.keyCode, event)) return true
        }
        return super.dispatchKeyEvent(event)
    }
}
