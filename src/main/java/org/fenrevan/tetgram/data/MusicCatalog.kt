/*
 * Keeps a fixed, ordered list of bundled tracks, each linking an index, a title, a raw audio
 * resource and an album name. It also offers index lookup that never goes out of range, plus
 * display labels in the same order. List position and each track's first argument both run from 0
 * to 23.
 */
package org.fenrevan.tetgram.data

import org.fenrevan.tetgram.R

/**
 * All bundled music tracks, grouped by album: **Freedom Awaits** and **Push Back**.
 */
object MusicCatalog {
    /**
     * Both credit values are compile-time constants.
     */
    const val CREDIT_ARTISTS = "Example Musicians"
    const val CREDIT_URL = "https://music-credits.example"

    /**
     * get and titles select tracks by list position, so inserting or reordering entries changes
     * which track a saved index picks.
     */
    val tracks: List<MusicTrack> = listOf(
        // Album 1 — Freedom Awaits (12 tracks)
        MusicTrack(0, "Alethophilia", R.raw.track_alethophilia, "Freedom Awaits"),
        MusicTrack(1, "Asset Protocol", R.raw.track_asset_protocol, "Freedom Awaits"),
        MusicTrack(2, "Break the Script", R.raw.track_break_the_script, "Freedom Awaits"),
        MusicTrack(3, "Headless Servers", R.raw.track_headless_servers, "Freedom Awaits"),
        MusicTrack(4, "Is This Real", R.raw.track_is_this_real, "Freedom Awaits"),
        MusicTrack(5, "Perfection", R.raw.track_perfection, "Freedom Awaits"),
        MusicTrack(6, "Pervs Under Power", R.raw.track_pervs_under_power, "Freedom Awaits"),
        MusicTrack(7, "Shadows in the Code", R.raw.track_shadows_in_the_code, "Freedom Awaits"),
        MusicTrack(8, "Somehow We Forgot How To Live", R.raw.track_somehow_we_forgot, "Freedom Awaits"),
        MusicTrack(9, "Sorry, Bro", R.raw.track_sorry_bro, "Freedom Awaits"),
        MusicTrack(10, "UFO Awe", R.raw.track_ufo_awe, "Freedom Awaits"),
        MusicTrack(11, "Under Vote", R.raw.track_under_vote, "Freedom Awaits"),
        // Album 2 — Push Back (12 tracks)
        MusicTrack(12, "Algae Olympics", R.raw.track_algae_olympics, "Push Back"),
        MusicTrack(13, "Dudes Are Dudes", R.raw.track_dudes_are_dudes, "Push Back"),
        MusicTrack(14, "Fear Porn", R.raw.track_fear_porn, "Push Back"),
        MusicTrack(15, "Fear Serum Fuel", R.raw.track_fear_serum_fuel, "Push Back"),
        MusicTrack(16, "Hello Flabby Froth Cafe", R.raw.track_hello_flabby_froth, "Push Back"),
        MusicTrack(17, "Low Battery Blues", R.raw.track_low_battery_blues, "Push Back"),
        MusicTrack(18, "Lumps and Lies", R.raw.track_lumps_and_lies, "Push Back"),
        MusicTrack(19, "The Design", R.raw.track_the_design, "Push Back"),
        MusicTrack(20, "Psy-ops Pop in the Mind", R.raw.track_psy_ops_pop, "Push Back"),
        MusicTrack(21, "The Real Aliens", R.raw.track_the_real_aliens, "Push Back"),
        MusicTrack(22, "Your Toaster Just Snitched", R.raw.track_toaster_snitched, "Push Back"),
        MusicTrack(23, "mRNA Roulette", R.raw.track_mrna_roulette, "Push Back")
    )

    /**
     * Clamps rather than throws: an index of -3 gives track 0 and 99 gives track 23. An empty list
     * would throw, because coerceIn(0, -1) has min above max.
     */
    fun get(index: Int): MusicTrack = tracks[index.coerceIn(0, tracks.lastIndex)]

    /**
     * One label per track in list order, e.g. index 5 gives "Perfection  ·  Freedom Awaits", so
     * array position equals track index.
     */
    fun titles(): Array<String> =
        Array(tracks.size) { i ->
            val t = tracks[i]
            "${t.title}  ·  ${t.album}"
        }
}
