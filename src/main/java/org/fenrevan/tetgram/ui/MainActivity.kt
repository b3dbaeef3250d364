/*
 * Entry screen that starts the game, high-score and settings screens, and opens the credit links
 * through ACTION_VIEW intents so the system picks the app that handles them. The theme is applied
 * in onResume rather than onCreate, so coming back from settings repaints with the current colors.
 */
package org.fenrevan.tetgram.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.fenrevan.tetgram.R
import org.fenrevan.tetgram.data.SettingsManager
import org.fenrevan.tetgram.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var settings: SettingsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Kept as a field because onResume reads the theme each time this screen returns.
        settings = SettingsManager(this)

        binding.btnNewGame.setOnClickListener {
            startActivity(Intent(this, GameActivity::class.java))
        }

        binding.btnHighScores.setOnClickListener {
            startActivity(Intent(this, HighScoresActivity::class.java))
        }

        binding.btnSettings.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }

        // Credits — open the links in a browser
        val storeUrl = getString(R.string.credit_store)
        // Each URL string is read once here and parsed again on every tap.
        binding.creditStore.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)))
        }

        val musicUrl = getString(R.string.credit_music_url)
        binding.creditMusicUrl.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(musicUrl)))
        }
        // The music credit and its link text both open the same URL.
        binding.creditMusic.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(musicUrl)))
        }
    }

    /**
     * onResume also runs right after the first onCreate, so this call also sets the initial theme.
     */
    override fun onResume() {
        super.onResume()
        // Re-apply theme in case colors have changed (e.g., after changing settings)
        ThemeApplier.apply(this, binding.rootFrame, settings.theme)
    }
}
