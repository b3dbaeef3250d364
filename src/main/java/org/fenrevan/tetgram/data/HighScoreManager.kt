package org.fenrevan.tetgram.data

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * Persistent score history (up to [MAX_HISTORY] runs) plus a derived top-[MAX_TOP]
 * board for menus. Migrates legacy `top10` on first use.
 */
class HighScoreManager(context: Context) {
    companion object {
        const val MAX_TOP = 10
        /** Alias of MAX_TOP, so both always name the same board size. */
        const val MAX = MAX_TOP

        /** Maximum number of runs kept in history; the oldest are dropped beyond this. */
        const val MAX_HISTORY = 500

        private const val PREFS = "tetgram_scores"
        private const val KEY_HISTORY = "history"
        /**
         * The legacy key is still written after each added score; it is read only when the history
         * key is missing.
         */
        private const val KEY_SCORES = "top10"
    }

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Top scores for leaderboard display (highest score first). */
    fun getScores(): List<HighScore> =
        getHistory().sortedByDescending { it.score }.take(MAX_TOP)

    /** Full personal history, newest first. */
    fun getHistory(): List<HighScore> {
        migrateIfNeeded()
        return parseList(prefs.getString(KEY_HISTORY, "[]") ?: "[]")
            .sortedByDescending { it.timestamp }
            .take(MAX_HISTORY)
    }

    /** Distinct player names seen in local history, A→Z. */
    fun getPlayerNames(): List<String> =
        getHistory().map { it.name }.distinct().sorted()

    /** Runs for one profile, oldest first. */
    fun getScoresForPlayer(name: String): List<HighScore> {
        // Trimming strips surrounding spaces; case is ignored by the comparison anyway.
        val key = name.trim().uppercase()
        return getHistory()
            .filter { it.name.equals(key, ignoreCase = true) }
            .sortedBy { it.timestamp }
    }

    /** True if this score would qualify for top-10 board (or board has room). */
    fun qualifies(score: Int): Boolean {
        // Zero and negative scores never qualify, even when the board has room.
        if (score <= 0) return false
        val board = getScores()
        if (board.size < MAX_TOP) return true
        // Strictly greater: with a full board whose lowest score is 1200, a score of 1200 does not
        // qualify.
        return score > (board.minOfOrNull { it.score } ?: 0)
    }

    /**
     * @return 1-based rank on the top-10 board, or -1 if the run did not reach
     *   the board (still saved in full history).
     */
    fun addScore(entry: HighScore): Int {
        migrateIfNeeded()
        // A timestamp of zero or less is replaced with the current time, so the run sorts as
        // newest.
        val stamped = if (entry.timestamp > 0L) entry
        else entry.copy(timestamp = System.currentTimeMillis())

        // Trimming keeps the newest 500 by time, so an old run is dropped even if its score is
        // high.
        val history = (getHistory() + stamped)
            .sortedByDescending { it.timestamp }
            .take(MAX_HISTORY)
        saveHistory(history)
        saveLegacyTop(getScores())

        // Ranks are 1-based: a match at index 2 returns 3.
        return getScores().indexOfFirst { it.name == stamped.name.take(12) && it.score == stamped.score && it.timestamp == stamped.timestamp }
            .let { if (it >= 0) it + 1 else -1 }
    }

    /** Wipe all local history. */
    fun clear() {
        // Writing "[]" keeps the history key present, so migrateIfNeeded never re-imports old
        // scores after a wipe.
        prefs.edit()
            .putString(KEY_HISTORY, "[]")
            .putString(KEY_SCORES, "[]")
            .apply()
    }

    private fun migrateIfNeeded() {
        // Any stored history value, even "[]", marks migration as done, so legacy scores are
        // imported at most once.
        if (prefs.contains(KEY_HISTORY)) return
        val legacy = parseList(prefs.getString(KEY_SCORES, "[]") ?: "[]")
        // An empty legacy board still writes "[]", so later calls return early at the check above.
        if (legacy.isNotEmpty()) saveHistory(legacy)
        else prefs.edit().putString(KEY_HISTORY, "[]").apply()
    }

    private fun parseList(raw: String): List<HighScore> =
        try {
            val arr = JSONArray(raw)
            buildList(arr.length()) {
                for (i in 0 until arr.length()) {
                    // A non-object element throws here, and the catch below then drops the whole
                    // list, not just that entry.
                    val o = arr.getJSONObject(i)
                    add(
                        HighScore(
                            name = o.optString("name", "ANON"),
                            score = o.optInt("score", 0),
                            lines = o.optInt("lines", 0),
                            level = o.optInt("level", 1),
                            gridSize = o.optInt("grid", 32),
                            timestamp = o.optLong("ts", 0L)
                        )
                    )
                }
            }
        } catch (_: Exception) {
            emptyList()
        }

    private fun saveHistory(list: List<HighScore>) {
        prefs.edit().putString(KEY_HISTORY, toJson(list)).apply()
    }

    private fun saveLegacyTop(board: List<HighScore>) {
        prefs.edit().putString(KEY_SCORES, toJson(board.take(MAX_TOP))).apply()
    }

    private fun toJson(list: List<HighScore>): String {
        val arr = JSONArray()
        // Names are stored cut to 12 characters, so a longer name reads back shorter.
        list.forEach { s ->
            arr.put(
                JSONObject()
                    .put("name", s.name.take(12))
                    .put("score", s.score)
                    .put("lines", s.lines)
                    .put("level", s.level)
                    .put("grid", s.gridSize)
                    .put("ts", s.timestamp)
            )
        }
        return arr.toString()
    }
}
