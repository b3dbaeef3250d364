/*
 * Restyles an activity and its whole view tree with the colours of one ConsoleTheme, and builds
 * the framed drawables that the styling uses. apply() records the screen density, paints the
 * window bars and root background, then hands the root to recolorTree. recolorTree walks every
 * descendant depth-first, parent before children. For each view it first swaps in a background
 * chosen by its String tag, then recolours it by widget type. Every pixel size goes through dp(),
 * which reads the density field, so drawables built before any apply() call use the default of
 * 2.5.
 */
package org.fenrevan.tetgram.ui

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import org.fenrevan.tetgram.data.ConsoleTheme

/**
 * Carries the flat-square dystopian console styling onto a view tree.
 */
object ThemeApplier {

    private var density: Float = 2.5f

    fun apply(activity: Activity, root: View, theme: ConsoleTheme) {
        // Stored here so that every later dp() call, including panelDrawable or hudCellDrawable
        // called from outside, sizes strokes for this activity's screen.
        density = activity.resources.displayMetrics.density
        activity.window.statusBarColor = theme.bg
        activity.window.navigationBarColor = theme.bg
        root.setBackgroundColor(theme.bg)
        recolorTree(root, theme)
    }

    /** Wireframe panel drawable: a dim outer frame around an inset, bright-stroked fill. */
    fun panelDrawable(theme: ConsoleTheme, fill: Int = theme.panel): LayerDrawable {
        val stroke = GradientDrawable().apply {
            setColor(theme.bg); setStroke(dp(1), theme.dim); cornerRadius = 0f
        }
        val exterior = GradientDrawable().apply {
            setColor(fill); setStroke(dp(2), theme.fg); cornerRadius = 0f
        }
        return LayerDrawable(arrayOf(stroke, exterior)).apply {
            // Layer 1 is inset 3dp on all four sides, so the bg-coloured band with the dim edge
            // shows around the fg-stroked fill; at density 2.0 that band is 6px wide.
            setLayerInset(1, dp(3), dp(3), dp(3), dp(3))
        }
    }

    fun hudCellDrawable(theme: ConsoleTheme): LayerDrawable {
        val outer = GradientDrawable().apply { setColor(theme.panel); setStroke(dp(1), theme.dim) }
        val inner = GradientDrawable().apply { setColor(Color.TRANSPARENT); setStroke(dp(1), theme.fg) }
        // The 1dp inset places the fg stroke just inside the outer dim stroke, which gives a
        // double-line cell edge.
        return LayerDrawable(arrayOf(outer, inner)).apply { setLayerInset(1, dp(1), dp(1), dp(1), dp(1)) }
    }

    private fun recolorTree(view: View, theme: ConsoleTheme) {
        // A missing or non-String tag becomes null, so no tag case matches and only the type-based
        // styling applies.
        val tag = view.tag as? String

        // Structural components by tag
        when (tag) {
            "dystopia_hud"     -> view.background = hudCellDrawable(theme)
            "dystopia_panel"   -> view.background = panelDrawable(theme)
            "dystopia_divider" -> view.setBackgroundColor(theme.fg)
            "dystopia_header"  -> view.background = GradientDrawable().apply {
                setColor(theme.hazard)
                setStroke(dp(1), theme.fg)
            }
            "dystopia_well"    -> view.background = GradientDrawable().apply {
                setColor(theme.bg)
                setStroke(dp(1), theme.dim)
            }
        }

        // The first matching type wins, so subclasses must come before their parents.
        // MaterialButton must precede Button, and EditText must precede TextView.
        when (view) {
            is MaterialButton -> {
                view.setTextColor(theme.fg)
                view.strokeColor = ColorStateList.valueOf(theme.fg)
                view.strokeWidth = dp(2)
                view.backgroundTintList = ColorStateList.valueOf(theme.panel)
                view.rippleColor = ColorStateList.valueOf(theme.dim)
                view.cornerRadius = 0
            }
            is EditText -> {
                view.setTextColor(theme.fg)
                view.setHintTextColor(theme.dim)
                view.background = GradientDrawable().apply {
                    setColor(theme.bg); setStroke(dp(2), theme.fg)
                }
                // Set after the background is replaced, so the text keeps a 12dp gap from the 2dp
                // stroke.
                val padding = dp(12)
                view.setPadding(padding, padding, padding, padding)
            }
            is CheckBox -> {
                view.setTextColor(theme.fg)
                view.buttonTintList = ColorStateList.valueOf(theme.fg)
            }
            is RadioButton -> {
                view.setTextColor(theme.fg)
                view.buttonTintList = ColorStateList.valueOf(theme.fg)
            }
            // CheckBox and RadioButton are Buttons too, so they must be matched first
            is Button -> view.setTextColor(theme.fg)
            is SeekBar -> {
                view.progressTintList = ColorStateList.valueOf(theme.fg)
                view.thumbTintList = ColorStateList.valueOf(theme.bright)
                view.progressBackgroundTintList = ColorStateList.valueOf(theme.dim)
            }
            is TextView -> when (tag) {
                "bright" -> view.setTextColor(theme.bright)
                "dim"    -> view.setTextColor(theme.dim)
                "warn"   -> view.setTextColor(theme.warn)
                else     -> if (tag == null || !tag.startsWith("dystopia_")) {
                    view.setTextColor(theme.fg)
                }
            }
        }

        if (view is ViewGroup) {
            // Recursion reaches nested groups at any depth; leaf views end the walk.
            for (i in 0 until view.childCount) recolorTree(view.getChildAt(i), theme)
        }
    }

    /**
     * Multiplies v by the stored density and truncates the result, then raises it to at least 1px.
     * For example, dp(1) at density 0.75 gives 0.75, which truncates to 0 and is raised to 1;
     * dp(3) at 2.5 gives 7.
     */
    private fun dp(v: Int): Int {
        val metrics = DisplayMetrics()
        metrics.density = density
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), metrics)
            .toInt().coerceAtLeast(1)
    }
}
