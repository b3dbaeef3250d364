package org.fenrevan.tetgram

import org.fenrevan.tetgram.game.ActivePiece
import org.fenrevan.tetgram.game.BlockFaction
import org.fenrevan.tetgram.game.GameEngine
import org.fenrevan.tetgram.game.Gravity
import org.fenrevan.tetgram.game.PieceType

/** Reads a private field, such as an activity's engine. */
@Suppress("UNCHECKED_CAST")
fun <T> Any.field(name: String): T =
    javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

/** Replaces the falling piece, so a test knows its type, place and gravity. */
fun GameEngine.place(type: PieceType, x: Int, y: Int, gravity: Gravity = Gravity.DOWN,
                     faction: BlockFaction = BlockFaction.GREEN): ActivePiece {
    val piece = ActivePiece(type, 0, x, y, gravity, faction)
    GameEngine::class.java.getDeclaredField("current").apply { isAccessible = true }.set(this, piece)
    return piece
}

/** Runs the clear and compact animations to their end. */
fun GameEngine.settle() {
    repeat(200) { if (isAnimating) updateVisuals(50) }
}

const val AMBER_CELL = 11
const val GREEN_CELL = 21
