/*
 * Shows saved high scores as a ranked list and a chart of one player's score history, with
 * controls to choose that player, erase all scores, or go back. onCreate wires up the views and
 * listeners. refreshList then rebuilds the adapter from scoreManager and hands off to
 * refreshChart, which checks selectedPlayer against the stored player names before drawing.
 * selectedPlayer is the shared state: row taps, the picker dialog and the clear action all set it
 * and then call refreshChart, so the chart and the picker button label follow it.
 */
package org.fenrevan.tetgram.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.fenrevan.tetgram.R
import org.fenrevan.tetgram.data.HighScore
import org.fenrevan.tetgram.data.HighScoreManager
import org.fenrevan.tetgram.data.SettingsManager
import org.fenrevan.tetgram.databinding.ActivityHighScoresBinding

class HighScoresActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHighScoresBinding
    private lateinit var settings: SettingsManager
    private lateinit var scoreManager: HighScoreManager

    /** Player whose score history is shown on the chart. */
    private var selectedPlayer: String? = null

    /**
     * A single formatter is shared by every row the adapter binds; Locale.US keeps digits and
     * separators the same whatever the device locale.
     */
    private val dateTimeFmt = SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.US)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHighScoresBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both managers must exist before the theme call and the refresh calls below, which read
        // them.
        settings = SettingsManager(this)
        scoreManager = HighScoreManager(this)

        // Apply the selected theme colors at runtime.
        ThemeApplier.apply(this, binding.rootLayout, settings.theme)

        // The RecyclerView needs a layout manager to show any rows; it is set before refreshList
        // installs the adapter.
        binding.scoresList.layoutManager = LinearLayoutManager(this)
        refreshList()
        refreshChart()

        binding.btnPickPlayer.setOnClickListener { showPlayerPicker() }

        binding.btnClear.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(R.string.clear_scores)
                .setMessage("Erase all high scores and history?")
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    scoreManager.clear()
                    // Clearing the selection lets refreshChart pick from whatever names remain;
                    // with none left it stays null and the button shows the pick prompt.
                    selectedPlayer = null
                    refreshList()
                    refreshChart()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
        binding.btnBack.setOnClickListener { finish() }
    }

    /**
     * Each call builds a fresh adapter rather than updating the old one; with no scores only the
     * visibility of the list and the empty text changes.
     */
    private fun refreshList() {
        val items = scoreManager.getScores()
        if (items.isEmpty()) {
            binding.scoresList.visibility = View.GONE
            binding.emptyText.visibility = View.VISIBLE
        } else {
            binding.scoresList.visibility = View.VISIBLE
            binding.emptyText.visibility = View.GONE
            // Theme colors are read now, so rows keep them until the next refresh; a row tap
            // changes the selection and redraws only the chart.
            binding.scoresList.adapter =
                ScoreAdapter(items, settings.theme.fg, settings.theme.dim, dateTimeFmt) { name ->
                    selectedPlayer = name
                    refreshChart()
                }
            // Default the chart to the first listed player
            if (selectedPlayer == null) selectedPlayer = items.firstOrNull()?.name
        }
        // Runs in both branches so the chart also falls back or clears when the list is empty.
        refreshChart()
    }

    /** Keep the chart and its player label in sync with [selectedPlayer]. */
    private fun refreshChart() {
        val players = scoreManager.getPlayerNames()
        // Fall back to a known player when the selection is missing or unknown
        if (selectedPlayer == null || players.none { it.equals(selectedPlayer, true) }) {
            selectedPlayer = players.firstOrNull()
        }
        binding.btnPickPlayer.text = selectedPlayer ?: getString(R.string.pick_operative)
        val history = selectedPlayer?.let { scoreManager.getScoresForPlayer(it) } ?: emptyList()
        // With no selection the chart gets an empty name and an empty history.
        binding.scoreChart.bind(settings.theme, selectedPlayer.orEmpty(), history)
    }

    private fun showPlayerPicker() {
        val players = scoreManager.getPlayerNames()
        if (players.isEmpty()) {
            AlertDialog.Builder(this)
                .setMessage(R.string.no_operatives)
                .setPositiveButton(android.R.string.ok, null)
                .show()
            return
        }
        // indexOfFirst gives -1 when the selection isn't listed; coerceAtLeast turns that into 0,
        // so the first name is pre-checked.
        val checked = players.indexOfFirst { it.equals(selectedPlayer, true) }.coerceAtLeast(0)
        AlertDialog.Builder(this)
            .setTitle(R.string.pick_operative)
            .setSingleChoiceItems(players.toTypedArray(), checked) { dialog, which ->
                selectedPlayer = players[which]
                // which indexes the same players list that was shown; a single-choice list doesn't
                // close on tap, so the dialog is dismissed here.
                refreshChart()
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Shows the items in the order given without sorting, so a row's rank is just its list
     * position.
     */
    private class ScoreAdapter(
        private val items: List<HighScore>,
        private val color: Int,
        private val dimColor: Int,
        private val dateFmt: SimpleDateFormat,
        private val onNameClick: (String) -> Unit
    ) : RecyclerView.Adapter<ScoreAdapter.VH>() {

        /**
         * The four text views are looked up once per inflated row, so rebinding a recycled row
         * skips findViewById.
         */
        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val rank: TextView = view.findViewById(R.id.rankText)
            val name: TextView = view.findViewById(R.id.nameText)
            val date: TextView = view.findViewById(R.id.dateText)
            val score: TextView = view.findViewById(R.id.scoreText)
        }

        /**
         * attachToRoot is false because RecyclerView attaches the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_high_score, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            holder.rank.setTextColor(color)
            holder.name.setTextColor(color)
            holder.date.setTextColor(dimColor)
            holder.score.setTextColor(color)

            // Rank is 1-based: position 0 shows "1".
            holder.rank.text = (position + 1).toString()
            holder.name.text = item.name
            holder.score.text = item.score.toString()
            // Timestamps are treated as epoch milliseconds; a value of zero or less shows a dash
            // instead of a date.
            holder.date.text =
                if (item.timestamp > 0) dateFmt.format(Date(item.timestamp)) else "—"

            // The listener is replaced on every bind, so a recycled row reports the name of the
            // item it now shows.
            holder.itemView.setOnClickListener { onNameClick(item.name) }
        }

        override fun getItemCount(): Int = items.size
    }
}
