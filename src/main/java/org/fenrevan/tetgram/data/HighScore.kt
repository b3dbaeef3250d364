/*
 * Immutable score record whose timestamp defaults to the creation time in epoch milliseconds.
 */
package org.fenrevan.tetgram.data

data class HighScore(
    val name: String,
    val score: Int,
    val lines: Int,
    val level: Int,
    val gridSize: Int,
    val timestamp: Long = System.currentTimeMillis()
)
