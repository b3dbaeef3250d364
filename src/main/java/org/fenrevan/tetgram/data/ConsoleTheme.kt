/*
 * Supplies the Android colors for two console themes and for per-faction block drawing. Each enum
 * constant fixes a set of packed color ints and a display label, built once when the class loads.
 * cellColor shades a piece type between that theme's dim and bright colors. The companion object
 * works without a theme instance: from a side flag and a color-blind flag it picks one of four
 * gradients. From that gradient it returns the block, ghost, edge, highlight, flash and label
 * values for that faction.
 */
package org.fenrevan.tetgram.data

import android.graphics.Color

/**
 * Console color themes:
 *
 *  AMBER   — amber palette.
 *  SULFUR  — green palette.
 *
 * The companion object holds the per-faction block colors.
 */
enum class ConsoleTheme(
    val bg: Int,
    val panel: Int,
    val fg: Int,
    val dim: Int,
    val bright: Int,
    val grid: Int,
    val ghost: Int,
    val warn: Int,
    val hazard: Int,
    val label: String
) {
    /**
     * Only ghost is built with Color.argb and so carries partial alpha (85 of 255); the other
     * colors come from six-digit hex strings, which parse as fully opaque.
     */
    AMBER(
        bg     = Color.parseColor("#050301"),
        panel  = Color.parseColor("#0E0902"),
        fg     = Color.parseColor("#E89A00"),
        dim    = Color.parseColor("#6B4200"),
        bright = Color.parseColor("#FFC040"),
        grid   = Color.parseColor("#2A1800"),
        ghost  = Color.argb(85, 77, 40, 0),
        warn   = Color.parseColor("#CC3300"),
        hazard = Color.parseColor("#3D1F00"),
        label  = "AMBER // CIVIL DEFENSE"
    ),
    SULFUR(
        bg     = Color.parseColor("#010801"),
        panel  = Color.parseColor("#021002"),
        fg     = Color.parseColor("#2AE82A"),
        dim    = Color.parseColor("#0F5C0F"),
        bright = Color.parseColor("#7CFF7C"),
        grid   = Color.parseColor("#062006"),
        ghost  = Color.argb(85, 26, 77, 26),
        warn   = Color.parseColor("#99FF00"),
        hazard = Color.parseColor("#0A2A0A"),
        label  = "SULFUR // CONTAMINATED"
    );

    /**
     * Returns the settled-block color for a given piece [typeIndex] (1–7),
     * interpolated between this theme's [dim] and [bright] colors.
     */
    fun cellColor(typeIndex: Int): Int {
        // Piece types 1..7 map to 0..6, and anything outside that range is clamped: 0 or a
        // negative shades like type 1, and 9 shades like type 7.
        val i = (typeIndex - 1).coerceIn(0, 6)
        val t = i / 6f
        // The blend never drops below 0.4, so type 1 gives 0.4, type 4 gives 0.7, and type 7 gives
        // 1.0, which is exactly bright.
        return lerpColor(dim, bright, 0.6f * t + 0.4f)
    }

    /**
     * Blends each RGB channel linearly from a toward b; the alpha of both inputs is ignored, and
     * Color.rgb makes the result fully opaque.
     */
    private fun lerpColor(a: Int, b: Int, t: Float): Int {
        // Clamping keeps every channel inside 0..255 even when t falls outside 0..1.
        val tt = t.coerceIn(0f, 1f)
        val ar = Color.red(a); val ag = Color.green(a); val ab = Color.blue(a)
        val br = Color.red(b); val bg2 = Color.green(b); val bb = Color.blue(b)
        // toInt truncates, so a channel lands on the lower whole value; for example, 0 + 255 * 0.5
        // = 127.5 gives 127.
        return Color.rgb(
            (ar + (br - ar) * tt).toInt(),
            (ag + (bg2 - ag) * tt).toInt(),
            (ab + (bb - ab) * tt).toInt()
        )
    }

    /**
     * Faction colors are chosen by side and color-blind flag, whichever theme is active: side A
     * uses amber or blue, and the other side uses green or orange.
     */
    companion object {
        // Faction gradient endpoints
        private val AMBER_DIM  = Color.parseColor("#6B4200")
        /**
         * These amber values and the green ones below use the same hex strings as the dim, fg and
         * bright colors of AMBER and SULFUR, so editing only one place makes the blocks and the
         * theme drift apart.
         */
        private val AMBER_MID  = Color.parseColor("#E89A00")
        private val AMBER_HI   = Color.parseColor("#FFC040")
        private val GREEN_DIM  = Color.parseColor("#0F5C0F")
        private val GREEN_MID  = Color.parseColor("#2AE82A")
        private val GREEN_HI   = Color.parseColor("#7CFF7C")
        /**
         * The blue and orange sets replace amber and green whenever colorBlind is true.
         */
        private val BLUE_DIM   = Color.parseColor("#0A3A6B")
        private val BLUE_MID   = Color.parseColor("#1A8CFF")
        private val BLUE_HI    = Color.parseColor("#7EC8FF")
        private val ORANGE_DIM = Color.parseColor("#8B4500")
        private val ORANGE_MID = Color.parseColor("#FF8C00")
        private val ORANGE_HI  = Color.parseColor("#FFC14D")

        // Flash colors
        private val FLASH_AMBER  = Color.parseColor("#FFE080")
        /**
         * Flash tints are only returned by flashColor and are never blended.
         */
        private val FLASH_GREEN  = Color.parseColor("#B0FFB0")
        private val FLASH_BLUE   = Color.parseColor("#B0D8FF")
        private val FLASH_ORANGE = Color.parseColor("#FFE0A0")

        /**
         * Block color as a function of faction and piece type.
         *
         * [typeOrdinal] 0..6.
         */
        fun blockColor(isSideA: Boolean, typeOrdinal: Int, colorBlind: Boolean = false): Int {
            // Unlike cellColor, this ordinal is already 0-based; the blend runs from 0.35 at
            // ordinal 0 to 1.0 at ordinal 6, so ordinal 3 gives 0.675.
            val t = typeOrdinal.coerceIn(0, 6) / 6f
            return if (isSideA) {
                val dim = if (colorBlind) BLUE_DIM else AMBER_DIM
                val hi  = if (colorBlind) BLUE_HI  else AMBER_HI
                lerp(dim, hi, 0.65f * t + 0.35f)
            } else {
                val dim = if (colorBlind) ORANGE_DIM else GREEN_DIM
                val hi  = if (colorBlind) ORANGE_HI  else GREEN_HI
                lerp(dim, hi, 0.65f * t + 0.35f)
            }
        }

        /**
         * Overload accepting a packed cell value: faction code in the tens, type (1–7) in the units.
         * Faction: 1 = AMBER/BLUE, else = GREEN/ORANGE.
         * Type: 1–7 → maps to type index 0–6.
         */
        fun blockColor(packedCell: Int, colorBlind: Boolean = false): Int {
            // Integer division keeps everything above the units digit, so only cells 10 to 19
            // count as side A; 0..9, 20 and above all take the else branch.
            val factionCode = packedCell / 10
            // For example, 23 gives faction 2 and type 3, so ordinal 2, t = 1/3 and a blend of
            // about 0.567 on the green or orange gradient; a units digit of 0 clamps to ordinal 0,
            // and 8 or 9 clamp to ordinal 6.
            val typeOrdinal = ((packedCell % 10) - 1).coerceIn(0, 6)
            val t = typeOrdinal / 6f
            return if (factionCode == 1) {
                val dim = if (colorBlind) BLUE_DIM else AMBER_DIM
                val hi  = if (colorBlind) BLUE_HI  else AMBER_HI
                lerp(dim, hi, 0.65f * t + 0.35f)
            } else {
                val dim = if (colorBlind) ORANGE_DIM else GREEN_DIM
                val hi  = if (colorBlind) ORANGE_HI  else GREEN_HI
                lerp(dim, hi, 0.65f * t + 0.35f)
            }
        }

        /**
         * A translucent overlay with alpha 0x66 (102 of 255); its RGB equals the faction's MID
         * color, not the theme's ghost field.
         */
        fun ghostColor(isSideA: Boolean, colorBlind: Boolean = false): Int {
            return if (isSideA) {
                if (colorBlind) Color.argb(0x66, 0x1A, 0x8C, 0xFF)
                else Color.argb(0x66, 0xE8, 0x9A, 0x00)
            } else {
                if (colorBlind) Color.argb(0x66, 0xFF, 0x8C, 0x00)
                else Color.argb(0x66, 0x2A, 0xE8, 0x2A)
            }
        }

        /**
         * Returns the faction's opaque MID value directly; nothing is interpolated.
         */
        fun edgeColor(isSideA: Boolean, colorBlind: Boolean = false): Int =
            if (isSideA) {
                if (colorBlind) BLUE_MID else AMBER_MID
            } else {
                if (colorBlind) ORANGE_MID else GREEN_MID
            }

        fun highlightColor(isSideA: Boolean, colorBlind: Boolean = false): Int =
            if (isSideA) {
                if (colorBlind) BLUE_HI else AMBER_HI
            } else {
                if (colorBlind) ORANGE_HI else GREEN_HI
            }

        fun flashColor(isSideA: Boolean, colorBlind: Boolean = false): Int =
            if (isSideA) {
                if (colorBlind) FLASH_BLUE else FLASH_AMBER
            } else {
                if (colorBlind) FLASH_ORANGE else FLASH_GREEN
            }

        /**
         * Delegates to highlightColor, so a label always matches the HI endpoint, and changing one
         * changes both.
         */
        fun factionLabelColor(isSideA: Boolean, colorBlind: Boolean = false): Int =
            highlightColor(isSideA, colorBlind)

        /**
         * The name follows the colorBlind flag, so it names the palette that is actually drawn.
         */
        fun factionLabel(isSideA: Boolean, colorBlind: Boolean = false): String =
            if (isSideA) {
                if (colorBlind) "BLUE" else "AMBER"
            } else {
                if (colorBlind) "ORANGE" else "GREEN"
            }

        /**
         * The same channel blend as the instance lerpColor, but reachable without a theme
         * instance, which the companion functions need.
         */
        private fun lerp(a: Int, b: Int, t: Float): Int {
            val tt = t.coerceIn(0f, 1f)
            val ar = Color.red(a); val ag = Color.green(a); val ab = Color.blue(a)
            val br = Color.red(b); val bg = Color.green(b); val bb = Color.blue(b)
            return Color.rgb(
                (ar + (br - ar) * tt).toInt(),
                (ag + (bg - ag) * tt).toInt(),
                (ab + (bb - ab) * tt).toInt()
            )
        }
    }
}
