package org.fenrevan.tetgram.game

/** A grid cell and its cell code. */
data class ClearSpark(val x: Int, val y: Int, val code: Int)
