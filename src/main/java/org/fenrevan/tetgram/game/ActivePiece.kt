package org.fenrevan.tetgram.game

/** The falling piece. */
data class ActivePiece(
    val type: PieceType,
    var rotation: Int = 0,
    var x: Int = 0,
    var y: Int = 0,
    val gravity: Gravity,
    val faction: BlockFaction,
) {
    /** Occupied grid cells: the current rotation's shape offset by x/y. */
    fun cells(): List<Pair<Int, Int>> {
        // Rotation runs 0..3 via rotated(); the modulo maps it onto pieces with fewer shapes, e.g.
        // rotation 3 with two shapes picks shape 1.
        val shape = type.shapes[rotation % type.shapes.size]
        return shape.map { (cx, cy) -> Pair(x + cx, y + cy) }
    }

    fun cellCode(): Int = CellCodec.pack(faction, type)

    /** Copy turned to the next of four rotations. */
    fun rotated(): ActivePiece = copy(rotation = (rotation + 1) % 4)
}
