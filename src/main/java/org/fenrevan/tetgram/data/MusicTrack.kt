/*
 * Holds one playable track's metadata and its raw audio resource id.
 */
package org.fenrevan.tetgram.data

data class MusicTrack(
    val id: Int,
    val title: String,
    val rawResId: Int,
    val album: String
)
