/*
 * Defines two block factions with numeric codes and labels, plus random choice and code lookup.
 */
package org.fenrevan.tetgram.game

import kotlin.random.Random

enum class BlockFaction(
    val code: Int,
    val label: String,
) { AMBER(1, "AMBER"), GREEN(2, "GREEN");

    companion object {
        fun random(): BlockFaction = if (Random.nextBoolean()) AMBER else GREEN
        /**
         * Any code other than 1 or 2 yields null.
         */
        fun fromCode(code: Int): BlockFaction? = when (code) {
            AMBER.code -> AMBER; GREEN.code -> GREEN; else -> null
        }
    }
}
