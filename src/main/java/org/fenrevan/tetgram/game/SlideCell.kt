package org.fenrevan.tetgram.game

/** A cell sliding from a float position to a grid cell. */
data class SlideCell(val code: Int, val fromX: Float, val fromY: Float, val toX: Int, val toY: Int) {
    fun xAt(t: Float) = fromX + (toX - fromX) * t
    fun yAt(t: Float) = fromY + (toY - fromY) * t
    /**
     * The start is truncated, so a sub-cell offset toward the target counts as not moving.
     */
    val moves get() = fromX.toInt() != toX || fromY.toInt() != toY
}
