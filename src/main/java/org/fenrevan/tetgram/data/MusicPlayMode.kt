package org.fenrevan.tetgram.data

/** How the app chooses the next bundled track. */
enum class MusicPlayMode {
    /** Repeat the current track. */
    LOOP_ONE,
    /** Random track order. */
    SHUFFLE,
    /** Fixed track order. */
    SEQUENTIAL;

    /**
     * Cycles LOOP_ONE → SHUFFLE → SEQUENTIAL → LOOP_ONE.
     */
    fun next(): MusicPlayMode = when (this) {
        LOOP_ONE -> SHUFFLE
        SHUFFLE -> SEQUENTIAL
        SEQUENTIAL -> LOOP_ONE
    }

    fun shortLabel(): String = when (this) {
        LOOP_ONE -> "1×"
        SHUFFLE -> "SHUF"
        SEQUENTIAL -> "SEQ"
    }

    companion object {
        /**
         * A null or unrecognised name falls back to LOOP_ONE.
         */
        fun fromName(name: String?): MusicPlayMode =
            entries.find { it.name == name } ?: LOOP_ONE
    }
}
