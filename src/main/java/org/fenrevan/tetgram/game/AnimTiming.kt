/*
 * Holds fixed animation durations in milliseconds as Float constants.
 */
package org.fenrevan.tetgram.game

/** Animation timings (ms). */
object AnimTiming {
    const val PIECE_LERP_MS = 70f
    const val HARD_DROP_LERP_MS = 120f
    const val CLEAR_MS = 320f
    const val COMPACT_MS = 380f
}
