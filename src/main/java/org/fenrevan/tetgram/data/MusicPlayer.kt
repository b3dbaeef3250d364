/*
 * Plays MusicCatalog tracks through a single MediaPlayer, which playIndex releases and rebuilds on
 * every track change. In LOOP_ONE the player loops by itself, while the other modes attach a
 * completion listener that leads to onTrackEnded. The enabled and started flags together gate
 * sound, so track changes only play between start and stop.
 */
package org.fenrevan.tetgram.data

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer

class MusicPlayer(private val context: Context) {
    private var player: MediaPlayer? = null
    private var currentIndex = 0
    private var enabled = true
    private var started = false
    private var playMode = MusicPlayMode.LOOP_ONE

    val trackIndex: Int get() = currentIndex
    val currentTitle: String get() = MusicCatalog.get(currentIndex).title
    val isPlaying: Boolean get() = player?.isPlaying == true
    val mode: MusicPlayMode get() = playMode

    /** Called when the track changes, including the automatic switch after a track ends. */
    var onTrackChanged: ((Int) -> Unit)? = null

    /**
     * Forces enabled back on, and skips onTrackChanged for the initial track.
     */
    fun start(index: Int = currentIndex) {
        enabled = true
        playIndex(index, autoStart = true, notify = false)
        started = true
    }

    /**
     * Adjusts the live player in place so the current track keeps its position; with no player,
     * the new mode applies at the next load.
     */
    fun setPlayMode(mode: MusicPlayMode) {
        if (mode == playMode) return
        playMode = mode
        player?.let { mp ->
            runCatching {
                mp.isLooping = playMode == MusicPlayMode.LOOP_ONE
                if (playMode == MusicPlayMode.LOOP_ONE) {
                    mp.setOnCompletionListener(null)
                } else {
                    mp.setOnCompletionListener { onTrackEnded() }
                }
            }
        }
    }

    fun cyclePlayMode(): MusicPlayMode {
        setPlayMode(playMode.next())
        return playMode
    }

    fun setTrack(index: Int) {
        val i = index.coerceIn(0, MusicCatalog.tracks.lastIndex)
        // The index is clamped, so 9 with five tracks selects 4; reselecting the loaded track does
        // not restart it.
        if (i == currentIndex && player != null) return
        playIndex(i, autoStart = enabled && started)
    }

    fun next() {
        // Modes other than SHUFFLE wrap forward, including LOOP_ONE: from index 4 of five tracks,
        // (4 + 1) % 5 gives 0.
        val idx = when (playMode) {
            MusicPlayMode.SHUFFLE -> randomOtherIndex()
            else -> (currentIndex + 1) % MusicCatalog.tracks.size
        }
        playIndex(idx, autoStart = enabled && started)
    }

    fun previous() {
        // Ignores play mode and wraps from 0 to the last index.
        val idx = if (currentIndex == 0) MusicCatalog.tracks.lastIndex else currentIndex - 1
        playIndex(idx, autoStart = enabled && started)
    }

    fun pause() {
        runCatching { player?.takeIf { it.isPlaying }?.pause() }
    }

    fun resume() {
        if (!enabled || !started) return
        // A player that throws on start is rebuilt by reloading the current track; with no player
        // the call does nothing.
        runCatching { player?.start() }.onFailure { playIndex(currentIndex, autoStart = true) }
    }

    fun stop() {
        release()
        started = false
    }

    fun setEnabled(on: Boolean) {
        enabled = on
        if (!on) pause() else if (started) resume()
    }

    private fun onTrackEnded() {
        if (!enabled || !started) return
        val nextIndex = when (playMode) {
            MusicPlayMode.SEQUENTIAL -> (currentIndex + 1) % MusicCatalog.tracks.size
            MusicPlayMode.LOOP_ONE -> currentIndex
            MusicPlayMode.SHUFFLE -> randomOtherIndex()
        }
        playIndex(nextIndex, autoStart = true)
    }

    /**
     * Redraws until the result differs from currentIndex; with at most one track it returns
     * currentIndex rather than looping forever.
     */
    private fun randomOtherIndex(): Int {
        val n = MusicCatalog.tracks.size
        if (n <= 1) return currentIndex
        var idx: Int
        do {
            idx = kotlin.random.Random.nextInt(n)
        } while (idx == currentIndex)
        return idx
    }

    private fun playIndex(index: Int, autoStart: Boolean, notify: Boolean = true) {
        // currentIndex moves even when the player cannot be created; in that case player stays
        // null and onTrackChanged is not called.
        currentIndex = index.coerceIn(0, MusicCatalog.tracks.lastIndex)
        val track = MusicCatalog.get(currentIndex)
        release()
        try {
            val mp = MediaPlayer.create(context, track.rawResId) ?: return
            mp.isLooping = playMode == MusicPlayMode.LOOP_ONE
            mp.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            if (playMode != MusicPlayMode.LOOP_ONE) {
                mp.setOnCompletionListener { onTrackEnded() }
            }
            player = mp
            if (autoStart && enabled) mp.start()
            if (notify) onTrackChanged?.invoke(currentIndex)
        } catch (_: Exception) {
            player = null
        }
    }

    private fun release() {
        // Detaching the listener first keeps a discarded player from reaching onTrackEnded; each
        // step is wrapped separately so one failure does not skip the rest.
        runCatching { player?.setOnCompletionListener(null) }
        runCatching { player?.stop() }
        runCatching { player?.release() }
        player = null
    }
}
