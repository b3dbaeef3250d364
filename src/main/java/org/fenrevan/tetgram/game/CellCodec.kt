package org.fenrevan.tetgram.game

/**
 * A filled cell encodes BOTH faction and piece type: code = faction*10 + (type.ordinal+1).
 * 0 = empty.
 */
object CellCodec {
    /**
     * Example: GREEN with ordinal 2 packs to 2*10 + 3 = 23.
     */
    fun pack(faction: BlockFaction, type: PieceType): Int = faction.code * 10 + (type.ordinal + 1)
    fun isEmpty(v: Int) = v == 0
    fun faction(v: Int): BlockFaction? = if (v == 0) null else BlockFaction.fromCode(v / 10)
    /** 1..7 — the PieceType encoded in the cell, independent of faction; 0 for an empty cell. */
    fun typeIndex(v: Int): Int = if (v == 0) 0 else {
        // The ones digit allows at most nine types; digits outside 1..7 are clamped, not rejected.
        val i = v % 10
        i.coerceIn(1, 7)
    }
}
