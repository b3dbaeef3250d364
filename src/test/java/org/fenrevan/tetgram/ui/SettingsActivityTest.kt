/*
 * Robolectric tests of SettingsActivity that seed values through a SettingsManager, open the
 * activity, then drive its views and check both the widgets and the stored settings. Theme picks
 * and key bindings are stored at once, while the grid size and checkboxes reach storage only
 * through the save button. Each test opens a fresh activity with open(), and key() feeds it key
 * presses.
 */
package org.fenrevan.tetgram.ui

import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import org.fenrevan.tetgram.R
import org.fenrevan.tetgram.data.ConsoleTheme
import org.fenrevan.tetgram.data.SettingsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    /**
     * Built on the same application as the activity, so values set here are what the activity
     * loads, and what it saves can be read back here.
     */
    private val settings = SettingsManager(RuntimeEnvironment.getApplication())
    /**
     * setup() takes the activity through create, start and resume, so its views are filled before
     * the test reads them.
     */
    private fun open() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    /**
     * Only a down event is sent, so the activity must act on it without a matching up event.
     */
    private fun key(activity: SettingsActivity, code: Int) =
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))

    @Test
    fun opensWithSavedValuesAndAThemeChoiceAppliesAtOnce() {
        settings.theme = ConsoleTheme.SULFUR
        settings.gridSize = 40
        settings.scanlines = false
        val activity = open()
        assertTrue(activity.findViewById<RadioButton>(R.id.themeSulfur).isChecked)
        // The seek bar counts up from a grid size of 32: a saved size of 40 shows as progress 8,
        // and progress 20 later shows as 52.
        assertEquals(8, activity.findViewById<SeekBar>(R.id.gridSeek).progress)
        assertEquals("40", activity.findViewById<TextView>(R.id.gridValue).text.toString())
        assertFalse(activity.findViewById<CheckBox>(R.id.chkScanlines).isChecked)
        val root = activity.findViewById<View>(R.id.rootScroll)
        assertEquals(ConsoleTheme.SULFUR.bg, (root.background as ColorDrawable).color)

        activity.findViewById<RadioButton>(R.id.themeAmber).performClick()
        assertEquals(ConsoleTheme.AMBER, settings.theme)
        assertEquals(ConsoleTheme.AMBER.bg, (root.background as ColorDrawable).color)
    }

    @Test
    fun saveStoresTheOptionsAndBackDropsThem() {
        var activity = open()
        activity.findViewById<SeekBar>(R.id.gridSeek).progress = 20
        assertEquals("52", activity.findViewById<TextView>(R.id.gridValue).text.toString())
        activity.findViewById<CheckBox>(R.id.chkColorBlind).performClick()
        // Back leaves the stored grid size at 32 and colour-blind mode off, though both were
        // changed on screen.
        activity.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(32, settings.gridSize)
        assertFalse(settings.colorBlindMode)

        activity = open()
        activity.findViewById<SeekBar>(R.id.gridSeek).progress = 20
        activity.findViewById<CheckBox>(R.id.chkColorBlind).performClick()
        // Random gravity and scanlines start checked here, so one click each turns them off before
        // saving.
        activity.findViewById<CheckBox>(R.id.chkRandomGravity).performClick()
        activity.findViewById<CheckBox>(R.id.chkScanlines).performClick()
        activity.findViewById<View>(R.id.btnSave).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(52, settings.gridSize)
        assertTrue(settings.colorBlindMode)
        assertFalse(settings.randomGravity)
        assertFalse(settings.scanlines)
    }

    @Test
    fun aBindButtonTakesTheNextKeyButNotVolumeAndBackCancels() {
        val activity = open()
        val rotate = activity.findViewById<TextView>(R.id.btnBindRotate)
        rotate.performClick()
        assertEquals(activity.getString(R.string.press_key), rotate.text.toString())
        // Volume keys are ignored while waiting, so the button still shows the prompt.
        key(activity, KeyEvent.KEYCODE_VOLUME_UP)
        assertEquals(activity.getString(R.string.press_key), rotate.text.toString())
        key(activity, KeyEvent.KEYCODE_X)
        assertEquals(KeyEvent.KEYCODE_X, settings.rotateKeyCode)
        assertEquals(SettingsManager.keyLabel(KeyEvent.KEYCODE_X), rotate.text.toString())

        val drop = activity.findViewById<TextView>(R.id.btnBindDrop)
        drop.performClick()
        // Back while binding clears the key to KEYCODE_UNKNOWN, shown as NONE, and does not close
        // the activity.
        key(activity, KeyEvent.KEYCODE_BACK)
        assertEquals("NONE", drop.text.toString())
        assertEquals(KeyEvent.KEYCODE_UNKNOWN, settings.dropKeyCode)
        assertFalse(activity.isFinishing)
    }
}
