/*
 * Runs a falling-block game on a square board of 32 to 64 cells, where each piece falls in its own
 * gravity direction. tick, softDrop and hardDrop push the current piece along that gravity. When
 * it can no longer move, lockPiece writes it into board and beginClearOrSpawn scans rows and
 * columns for same-faction runs. Clearing and then compacting are timed phases that updateVisuals
 * advances, and each phase's finish rescans the board so chain clears resolve before the next
 * piece spawns. While a phase runs or the game is over, inputLocked makes every input method
 * return false, and updateVisuals also glides pieceVisualX/Y toward the piece's cell position.
 */
package org.fenrevan.tetgram.game

class GameEngine(
    val size: Int = 32,
    private val randomGravity: Boolean = true,
) {
    /**
     * Indexed as board[y][x]; 0 is empty, and any other value is a cell code whose faction, read
     * through CellCodec.faction, decides which cells clear together.
     */
    val board = Array(size) { IntArray(size) }
    var score = 0
        private set
    var lines = 0
        private set
    var level = 1
        private set
    var gameOver = false
        private set
    /**
     * Publicly writable; pausing stops tick, every input method and clear/compact progress, but
     * updateVisuals still glides the piece toward its cell.
     */
    var paused = false

    var current: ActivePiece? = null
        private set
    var nextType: PieceType = PieceType.random()
        private set
    var nextFaction: BlockFaction = BlockFaction.random()
        private set

    /**
     * The gravity chosen at the last spawn; the piece keeps its own copy in p.gravity, and moves
     * read that copy.
     */
    var gravity: Gravity = Gravity.DOWN
        private set

    /**
     * Filled by finishClearing from the pending sets and kept until the next clear replaces them.
     */
    var lastClearedRows: List<Int> = emptyList()
        private set
    var lastClearedCols: List<Int> = emptyList()
        private set

    /** Current animation phase. */
    var animPhase: AnimPhase = AnimPhase.NONE
        private set

    /** Cells exploding during [AnimPhase.CLEARING]. */
    var clearSparks: List<ClearSpark> = emptyList()
        private set

    /** Cells moving during [AnimPhase.COMPACTING]. */
    var slideCells: List<SlideCell> = emptyList()
        private set

    /** Animation progress 0..1 for [animPhase] != NONE. */
    var animT = 0f
        private set

    val isAnimating: Boolean get() = animPhase != AnimPhase.NONE
    val inputLocked: Boolean get() = isAnimating || gameOver

    // Piece glide (cell units)
    var pieceVisualX = 0f
        private set
    var pieceVisualY = 0f
        private set
    /**
     * Time constant of the glide in updateVisuals; hardDrop sets the hard-drop value, and every
     * other move and each spawn set it back.
     */
    private var pieceLerpMs = AnimTiming.PIECE_LERP_MS

    // Animation bookkeeping
    private var awaitingSpawn = false
    private var pendingClearUnits = 0
    private var pendingClearRows: Set<Int> = emptySet()
    private var pendingClearCols: Set<Int> = emptySet()
    /**
     * Gravity of the piece that locked last; compaction after every clear in the chain settles
     * toward it.
     */
    private var settleGravity: Gravity = Gravity.DOWN

    private data class ClearResult(
        val cells: Set<Pair<Int, Int>>,
        val units: Int,
        val rows: Set<Int>,
        val cols: Set<Int>,
    )

    init {
        require(size in 32..64) { "Matrix size must be 32–64" }
        /**
         * The next-piece properties are initialised above this block, so spawnPiece can read them
         * here.
         */
        spawnPiece()
    }

    fun tick(): Boolean {
        // Also returns false when the piece could not fall and was locked.
        if (gameOver || paused || isAnimating) return false
        return softDrop()
    }

    /**
     * Level 1 gives 800 ms and level 5 gives 620 ms; at level 17 the interval reaches the 80 ms
     * floor and stays there.
     */
    fun dropIntervalMs(): Long = (800L - (level - 1) * 45L).coerceAtLeast(80L)

    fun updateVisuals(dtMs: Long): Boolean {
        var dirty = false
        // Clamping keeps a long frame gap from jumping the animation: a 200 ms gap counts as 50
        // ms.
        val dt = dtMs.coerceIn(1L, 50L).toFloat()

        if (!paused) {
            when (animPhase) {
                AnimPhase.CLEARING -> {
                    // finishClearing runs on the frame where progress reaches 1, and it may
                    // immediately start the compacting phase.
                    animT = (animT + dt / AnimTiming.CLEAR_MS).coerceAtMost(1f)
                    dirty = true
                    if (animT >= 1f) finishClearing()
                }
                AnimPhase.COMPACTING -> {
                    animT = (animT + dt / AnimTiming.COMPACT_MS).coerceAtMost(1f)
                    dirty = true
                    if (animT >= 1f) finishCompacting()
                }
                else -> {}
            }
        }

        val p = current
        if (p != null) {
            // Each frame moves the fraction dt/pieceLerpMs of the remaining distance; when dt is
            // at least pieceLerpMs, the factor caps at 1 and the visual lands on the target.
            val speed = dt / pieceLerpMs
            val nx = pieceVisualX + (p.x - pieceVisualX) * speed.coerceAtMost(1f)
            val ny = pieceVisualY + (p.y - pieceVisualY) * speed.coerceAtMost(1f)
            if (kotlin.math.abs(nx - pieceVisualX) > 0.001f || kotlin.math.abs(ny - pieceVisualY) > 0.001f) {
                pieceVisualX = nx
                pieceVisualY = ny
                dirty = true
            }
            // Snaps the last sliver onto the integer cell so the glide ends exactly; these snaps
            // do not mark the frame dirty.
            if (kotlin.math.abs(pieceVisualX - p.x) < 0.02f) pieceVisualX = p.x.toFloat()
            if (kotlin.math.abs(pieceVisualY - p.y) < 0.02f) pieceVisualY = p.y.toFloat()
        }
        return dirty
    }

    /** Easing curve applied to [animT] for visual rendering. */
    val animEase: Float
        get() {
            val t = animT.coerceIn(0f, 1f)
            // Ease-out cubic: t = 0.5 gives 1 − 0.125 = 0.875, so motion is fast early and slow at
            // the end.
            return 1f - (1f - t) * (1f - t) * (1f - t)
        }

    /**
     * These two take their offset from the piece's gravity, while the four below move in fixed
     * board directions whatever the gravity.
     */
    fun moveVolumeUp(): Boolean = shiftByGravityVolume(up = true)
    fun moveVolumeDown(): Boolean = shiftByGravityVolume(up = false)
    fun moveLeft(): Boolean = shiftAbsolute(-1, 0)
    fun moveRight(): Boolean = shiftAbsolute(1, 0)
    fun moveUp(): Boolean = shiftAbsolute(0, -1)
    fun moveDown(): Boolean = shiftAbsolute(0, 1)

    private fun shiftByGravityVolume(up: Boolean): Boolean {
        val p = current ?: return false
        if (inputLocked || paused) return false
        val (dx, dy) = if (up) p.gravity.volumeUp() else p.gravity.volumeDown()
        pieceLerpMs = AnimTiming.PIECE_LERP_MS
        return tryMove(p, p.x + dx, p.y + dy, p.rotation)
    }

    private fun shiftAbsolute(dx: Int, dy: Int): Boolean {
        val p = current ?: return false
        if (inputLocked || paused) return false
        pieceLerpMs = AnimTiming.PIECE_LERP_MS
        return tryMove(p, p.x + dx, p.y + dy, p.rotation)
    }

    fun rotate(): Boolean {
        val p = current ?: return false
        if (inputLocked || paused) return false
        // Cycles 0 to 3; canPlace reduces it modulo the type's shape count.
        val nextRot = (p.rotation + 1) % 4
        // Offsets are tried in order, and the first that fits wins: no shift first, then one cell,
        // two cells, then diagonals.
        val kicks = listOf(
            0 to 0, -1 to 0, 1 to 0, 0 to -1, 0 to 1,
            -2 to 0, 2 to 0, 0 to -2, 0 to 2,
            -1 to -1, 1 to -1, -1 to 1, 1 to 1,
        )
        for ((kx, ky) in kicks) {
            if (tryMove(p, p.x + kx, p.y + ky, nextRot)) {
                pieceLerpMs = AnimTiming.PIECE_LERP_MS
                return true
            }
        }
        return false
    }

    fun softDrop(): Boolean {
        val p = current ?: return false
        if (inputLocked || paused) return false
        val g = p.gravity
        pieceLerpMs = AnimTiming.PIECE_LERP_MS
        // Each cell moved scores 1; a blocked drop locks the piece at once, which is how a tick
        // ends a piece's fall.
        if (tryMove(p, p.x + g.dx, p.y + g.dy, p.rotation)) {
            score += 1
            return true
        }
        lockPiece()
        return false
    }

    fun hardDrop() {
        val p = current ?: return
        if (inputLocked || paused) return
        val g = p.gravity
        var moved = 0
        // Steps along gravity until blocked, scoring 2 per cell, so a 10-cell fall adds 20.
        while (tryMove(p, p.x + g.dx, p.y + g.dy, p.rotation)) moved++
        score += moved * 2
        pieceLerpMs = AnimTiming.HARD_DROP_LERP_MS
        // Places the visual on the landing cell so no glide is drawn for the drop.
        pieceVisualX = p.x.toFloat()
        pieceVisualY = p.y.toFloat()
        lockPiece()
    }

    fun ghostCells(): List<Pair<Int, Int>> {
        val p = current ?: return emptyList()
        val g = p.gravity
        var gx = p.x
        var gy = p.y
        // Same walk as hardDrop, but it only reads the board and leaves the piece where it is.
        while (canPlace(p.type, gx + g.dx, gy + g.dy, p.rotation)) {
            gx += g.dx
            gy += g.dy
        }
        return p.type.shapes[p.rotation % p.type.shapes.size].map { (cx, cy) ->
            (gx + cx) to (gy + cy)
        }
    }

    /**
     * Mutates the piece only when the whole target placement fits, so a failed move leaves it
     * untouched.
     */
    private fun tryMove(p: ActivePiece, nx: Int, ny: Int, rot: Int): Boolean {
        if (!canPlace(p.type, nx, ny, rot)) return false
        p.x = nx
        p.y = ny
        p.rotation = rot
        return true
    }

    private fun canPlace(type: PieceType, px: Int, py: Int, rot: Int): Boolean {
        val shapes = type.shapes
        val shape = shapes[rot % shapes.size]
        for ((cx, cy) in shape) {
            val x = px + cx
            val y = py + cy
            // Any cell off the board blocks the placement, so pieces cannot leave through any
            // edge.
            if (x !in 0 until size || y !in 0 until size) return false
            if (board[y][x] != 0) return false
        }
        return true
    }

    private fun lockPiece() {
        val p = current ?: return
        settleGravity = p.gravity
        val code = p.cellCode()
        for ((x, y) in p.cells()) {
            if (x in 0 until size && y in 0 until size) {
                board[y][x] = code
            }
        }
        // With current null during the animation, no piece is drawn, ghostCells is empty and
        // inputs return false.
        current = null
        awaitingSpawn = true
        beginClearOrSpawn()
    }

    private fun beginClearOrSpawn() {
        val clear = findClearSegments()
        // Reached both right after a lock and at the end of each chain step; spawning only happens
        // when a lock is still waiting.
        if (clear.cells.isEmpty()) {
            if (awaitingSpawn) {
                awaitingSpawn = false
                spawnPiece()
            }
            return
        }
        // Sparks capture the codes now, because the board keeps these cells until finishClearing.
        clearSparks = clear.cells.map { (x, y) -> ClearSpark(x, y, board[y][x]) }
        pendingClearRows = clear.rows
        pendingClearCols = clear.cols
        pendingClearUnits = clear.units
        animPhase = AnimPhase.CLEARING
        animT = 0f
    }

    private fun finishClearing() {
        for (s in clearSparks) {
            if (s.x in 0 until size && s.y in 0 until size) {
                board[s.y][s.x] = 0
            }
        }
        // Level is recomputed only after the score uses the old level: 23 lines gives level 3.
        lines += pendingClearUnits
        score += lineScore(pendingClearUnits) * level
        level = 1 + lines / 10
        lastClearedRows = pendingClearRows.toList()
        lastClearedCols = pendingClearCols.toList()
        clearSparks = emptyList()

        // Slides are computed for every occupied cell on the board, not only those next to the
        // cleared lines.
        val slides = computeSlides(settleGravity)
        if (slides.any { it.moves }) {
            for (s in slides) {
                if (s.moves && s.fromX.toInt() in 0 until size && s.fromY.toInt() in 0 until size) {
                    val fx = s.fromX.toInt()
                    val fy = s.fromY.toInt()
                    // Blanks each moving block's source cell so the block is drawn only by its
                    // slide; the code check skips a source cell that now holds another code.
                    if (board[fy][fx] == s.code) board[fy][fx] = 0
                }
            }
            slideCells = slides
            animPhase = AnimPhase.COMPACTING
            animT = 0f
        } else {
            // Nothing moves; look for further clears or spawn the next piece.
            slideCells = emptyList()
            animPhase = AnimPhase.NONE
            animT = 0f
            // Rescans the board, which either starts another clear or spawns the pending piece.
            beginClearOrSpawn()
        }
    }

    private fun finishCompacting() {
        for (s in slideCells) {
            if (s.toX in 0 until size && s.toY in 0 until size) {
                // Writes every slide's destination, including blocks that do not move, whose
                // destination equals their source.
                board[s.toY][s.toX] = s.code
            }
        }
        slideCells = emptyList()
        animPhase = AnimPhase.NONE
        animT = 0f
        beginClearOrSpawn()
    }

    /** Compute where surviving blocks land after clearing — compact toward settle gravity. */
    private fun computeSlides(g: Gravity): List<SlideCell> {
        val slides = mutableListOf<SlideCell>()
        when (g) {
            // Keeps each column's top-to-bottom order and packs it against the bottom: on a
            // 32-cell board, three blocks land in rows 29, 30 and 31.
            Gravity.DOWN -> {
                for (x in 0 until size) {
                    val stack = buildList {
                        for (y in 0 until this@GameEngine.size) {
                            if (board[y][x] != 0) add(y to board[y][x])
                        }
                    }
                    for ((i, pair) in stack.withIndex()) {
                        val fromY = pair.first
                        val code = pair.second
                        val toY = size - stack.size + i
                        slides += SlideCell(code, x.toFloat(), fromY.toFloat(), x, toY)
                    }
                }
            }
            // Packs each column upward into rows 0 to n−1, in the same order.
            Gravity.UP -> {
                for (x in 0 until size) {
                    val stack = buildList {
                        for (y in 0 until this@GameEngine.size) {
                            if (board[y][x] != 0) add(y to board[y][x])
                        }
                    }
                    for ((i, pair) in stack.withIndex()) {
                        val fromY = pair.first
                        val code = pair.second
                        slides += SlideCell(code, x.toFloat(), fromY.toFloat(), x, i)
                    }
                }
            }
            // Packs each row into columns 0 to n−1.
            Gravity.LEFT -> {
                for (y in 0 until size) {
                    val stack = buildList {
                        for (x in 0 until this@GameEngine.size) {
                            if (board[y][x] != 0) add(x to board[y][x])
                        }
                    }
                    for ((i, pair) in stack.withIndex()) {
                        val fromX = pair.first
                        val code = pair.second
                        slides += SlideCell(code, fromX.toFloat(), y.toFloat(), i, y)
                    }
                }
            }
            // Packs each row against the right edge, mirroring the DOWN case.
            Gravity.RIGHT -> {
                for (y in 0 until size) {
                    val stack = buildList {
                        for (x in 0 until this@GameEngine.size) {
                            if (board[y][x] != 0) add(x to board[y][x])
                        }
                    }
                    for ((i, pair) in stack.withIndex()) {
                        val fromX = pair.first
                        val code = pair.second
                        val toX = size - stack.size + i
                        slides += SlideCell(code, fromX.toFloat(), y.toFloat(), toX, y)
                    }
                }
            }
        }
        return slides
    }

    private fun findClearSegments(): ClearResult {
        val clear = linkedSetOf<Pair<Int, Int>>()
        val clearedRows = linkedSetOf<Int>()
        val clearedCols = linkedSetOf<Int>()
        var units = 0

        // A run is a stretch of cells with the same faction; cells with no faction are skipped one
        // by one. A run is split into groups of CLEAR_RUN, and only whole groups clear: a run of
        // 19 gives 2 units and clears its first 16 cells, leaving 3.
        for (y in 0 until size) {
            var x = 0
            while (x < size) {
                val code = board[y][x]
                if (code == 0) {
                    x++
                    continue
                }
                val faction = CellCodec.faction(code)
                if (faction == null) {
                    x++
                    continue
                }
                val start = x
                while (x < size && CellCodec.faction(board[y][x]) == faction) x++
                val len = x - start
                val groups = len / CLEAR_RUN
                if (groups > 0) {
                    units += groups
                    clearedRows.add(y)
                    for (xx in start until start + groups * CLEAR_RUN) {
                        clear.add(xx to y)
                    }
                }
            }
        }

        // Same scan down each column; a cell in both a row run and a column run is stored once in
        // the set, but each run adds its own units.
        for (x in 0 until size) {
            var y = 0
            while (y < size) {
                val code = board[y][x]
                if (code == 0) {
                    y++
                    continue
                }
                val faction = CellCodec.faction(code)
                if (faction == null) {
                    y++
                    continue
                }
                val start = y
                while (y < size && CellCodec.faction(board[y][x]) == faction) y++
                val len = y - start
                val groups = len / CLEAR_RUN
                if (groups > 0) {
                    units += groups
                    clearedCols.add(x)
                    for (yy in start until start + groups * CLEAR_RUN) {
                        clear.add(x to yy)
                    }
                }
            }
        }

        return ClearResult(clear, units, clearedRows, clearedCols)
    }

    private fun lineScore(n: Int) = when (n) {
        1 -> 100
        2 -> 300
        3 -> 500
        4 -> 800
        else -> n * 100 + (n - 4).coerceAtLeast(0) * 200
    }

    private fun spawnPiece() {
        val type = nextType
        val faction = nextFaction
        nextType = PieceType.random()
        nextFaction = BlockFaction.random()
        // With randomGravity, each piece falls in its own random direction.
        gravity = if (randomGravity) Gravity.random() else Gravity.DOWN
        val spawn = spawnPosition()
        val piece = ActivePiece(
            type = type,
            rotation = 0,
            x = spawn.first,
            y = spawn.second,
            gravity = gravity,
            faction = faction,
        )
        pieceVisualX = piece.x.toFloat()
        pieceVisualY = piece.y.toFloat()
        pieceLerpMs = AnimTiming.PIECE_LERP_MS
        // A blocked spawn ends the game but still stores the piece so it can be drawn; gameOver
        // then locks input.
        if (!canPlace(type, piece.x, piece.y, 0)) {
            gameOver = true
            current = piece
            return
        }
        current = piece
    }

    private fun spawnPosition(): Pair<Int, Int> {
        // Spawns near the centre because gravity can point any way: a 32-cell board gives (14,
        // 14).
        val mid = size / 2 - 2
        return mid to mid
    }

    companion object {
        const val CLEAR_RUN = 8
    }
}
