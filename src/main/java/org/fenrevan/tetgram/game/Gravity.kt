package org.fenrevan.tetgram.game

/** Direction pieces fall in; dx/dy is the unit step, symbol the arrow shown for it. */
enum class Gravity(val dx: Int, val dy: Int, val symbol: String) {
    /**
     * DOWN has dy = +1, so y grows downward on the grid.
     */
    DOWN(0, 1, "↓"),
    UP(0, -1, "↑"),
    LEFT(-1, 0, "←"),
    RIGHT(1, 0, "→");

    /** Unit step across the gravity axis, toward lower coordinates. */
    fun volumeUp(): Pair<Int, Int> = when (this) {
        // Vertical gravity steps left here, horizontal gravity steps up; volumeDown is always the
        // exact negation.
        DOWN, UP -> Pair(-1, 0)
        LEFT, RIGHT -> Pair(0, -1)
    }

    /** Unit step across the gravity axis, toward higher coordinates. */
    fun volumeDown(): Pair<Int, Int> = when (this) {
        DOWN, UP -> Pair(1, 0)
        LEFT, RIGHT -> Pair(0, 1)
    }

    companion object {
        fun random(): Gravity = entries.random()
    }
}
