package org.fenrevan.tetgram.game

import org.fenrevan.tetgram.AMBER_CELL
import org.fenrevan.tetgram.GREEN_CELL
import org.fenrevan.tetgram.place
import org.fenrevan.tetgram.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class GameEngineTest {
    private val engine = GameEngine(32, randomGravity = false)

    @Test
    fun newPieceSpawnsAtTheCentreOfEachTypeAndGravity() {
        val piece = engine.current!!
        assertEquals(14 to 14, piece.x to piece.y)
        assertEquals(Gravity.DOWN, piece.gravity)
        assertEquals(7, PieceType.entries.size)
        val random = GameEngine(40, randomGravity = true)
        assertEquals(18 to 18, random.current!!.x to random.current!!.y)
        assertEquals(random.gravity, random.current!!.gravity)
    }

    @Test
    fun eachGravityDropsAndHardDropsToItsWall() {
        for (g in Gravity.entries) {
            val e = GameEngine(32, randomGravity = false)
            val piece = e.place(PieceType.O, 14, 14, g)
            assertTrue(e.softDrop())
            assertEquals(14 + g.dx to 14 + g.dy, piece.x to piece.y)
            e.hardDrop()
            // O fills x and y 1..2 of its box, so it rests with a cell on the wall.
            val cells = piece.cells()
            when (g) {
                Gravity.DOWN -> assertEquals(31, cells.maxOf { it.second })
                Gravity.UP -> assertEquals(0, cells.minOf { it.second })
                Gravity.LEFT -> assertEquals(0, cells.minOf { it.first })
                Gravity.RIGHT -> assertEquals(31, cells.maxOf { it.first })
            }
            for ((x, y) in cells) assertEquals(GREEN_CELL + PieceType.O.ordinal, e.board[y][x])
            assertNotNull(e.current)
        }
    }

    @Test
    fun rotationKicksOffTheWallAndFailsWhenBoxedIn() {
        // Upright I on the right wall: turning flat needs a kick of one cell left.
        val piece = engine.place(PieceType.I, 29, 10).also { it.rotation = 1 }
        assertTrue(engine.rotate())
        assertEquals(2, piece.rotation)
        assertEquals(28, piece.x)
        assertTrue(piece.cells().all { it.first in 0..31 })

        val boxed = engine.place(PieceType.T, 4, 4)
        for (y in 0..12) for (x in 0..12) {
            if (x to y !in boxed.cells()) engine.board[y][x] = if ((x + y) % 2 == 0) AMBER_CELL else GREEN_CELL
        }
        assertFalse(engine.rotate())
        assertEquals(0, boxed.rotation)
    }

    @Test
    fun aRunOfNineteenClearsTwoUnitsAndLeavesThree() {
        for (x in 0..18) engine.board[31][x] = AMBER_CELL
        engine.place(PieceType.O, 24, 0)
        engine.hardDrop()
        assertTrue(engine.isAnimating)
        engine.settle()
        assertEquals(2, engine.lines)
        assertEquals(300 + 29 * 2, engine.score)
        assertEquals((0..31).filter { engine.board[31][it] == AMBER_CELL }, listOf(16, 17, 18))
    }

    @Test
    fun survivorsCompactTowardTheLockedPiecesGravityAndChain() {
        val ends = mapOf(Gravity.DOWN to (10 to 31), Gravity.UP to (10 to 0),
            Gravity.LEFT to (0 to 10), Gravity.RIGHT to (31 to 10))
        for ((g, end) in ends) {
            val e = GameEngine(32, randomGravity = false)
            for (x in 0..7) e.board[31][x] = AMBER_CELL
            e.board[10][10] = GREEN_CELL
            e.place(PieceType.O, 20, 20, g)
            e.hardDrop()
            e.settle()
            assertEquals(g.name, GREEN_CELL, e.board[end.second][end.first])
            assertEquals(0, e.board[10][10])
        }
        // The amber row clears, the green cells above fall into a row of eight, and that clears too.
        for (x in 0..7) engine.board[31][x] = AMBER_CELL
        for (x in 0..6) engine.board[30][x] = GREEN_CELL
        engine.board[29][7] = GREEN_CELL
        engine.place(PieceType.O, 24, 0)
        engine.hardDrop()
        engine.settle()
        assertEquals(2, engine.lines)
        assertTrue((0..7).all { engine.board[31][it] == 0 })
    }

    @Test
    fun tenUnitsScoreRaiseTheLevelAndSpeedUpTheDrop() {
        assertEquals(800L, engine.dropIntervalMs())
        for (y in 27..31) for (x in 0..15) engine.board[y][x] = AMBER_CELL
        engine.place(PieceType.O, 24, 29)
        engine.hardDrop()
        engine.settle()
        assertEquals(10, engine.lines)
        assertEquals(2, engine.level)
        // Ten units score 10 * 100 + 6 * 200 at the level the clear began in.
        assertEquals(2200, engine.score)
        assertEquals(755L, engine.dropIntervalMs())
    }

    @Test
    fun aBlockedSpawnEndsTheGame() {
        for (y in 14..17) for (x in 14..17) engine.board[y][x] = if ((x + y) % 2 == 0) AMBER_CELL else GREEN_CELL
        engine.place(PieceType.O, 0, 0)
        engine.hardDrop()
        assertTrue(engine.gameOver)
        assertNotNull(engine.current)
        assertFalse(engine.tick())
        assertFalse(engine.rotate())
    }
}
