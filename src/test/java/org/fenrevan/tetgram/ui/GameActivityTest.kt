package org.fenrevan.tetgram.ui

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.fenrevan.tetgram.AMBER_CELL
import org.fenrevan.tetgram.GREEN_CELL
import org.fenrevan.tetgram.R
import org.fenrevan.tetgram.data.ConsoleTheme
import org.fenrevan.tetgram.data.HighScoreManager
import org.fenrevan.tetgram.data.MusicCatalog
import org.fenrevan.tetgram.data.MusicPlayMode
import org.fenrevan.tetgram.data.MusicPlayer
import org.fenrevan.tetgram.data.SettingsManager
import org.fenrevan.tetgram.field
import org.fenrevan.tetgram.game.GameEngine
import org.fenrevan.tetgram.game.Gravity
import org.fenrevan.tetgram.game.PieceType
import org.fenrevan.tetgram.place
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val settings = SettingsManager(app).apply { randomGravity = false }

    init {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    }

    private val controller by lazy { Robolectric.buildActivity(GameActivity::class.java).setup() }
    private val activity by lazy { controller.get() }
    private val engine: GameEngine get() = activity.field("engine")
    private val music: MusicPlayer get() = activity.field("music")

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun touch(id: Int, action: Int) {
        activity.findViewById<View>(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
    }
    private fun tap(id: Int) {
        touch(id, MotionEvent.ACTION_DOWN)
        touch(id, MotionEvent.ACTION_UP)
    }
    private fun key(code: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        idle(50)
    }
    private fun click(id: Int) = activity.findViewById<View>(id).performClick()
    private fun press(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle(20)
    }
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Fills the spawn box and puts an O piece in a corner, so the next spawn is blocked. */
    private fun blockSpawn(pieceY: Int, game: GameEngine = engine) {
        for (y in 14..17) for (x in 14..17) game.board[y][x] = if ((x + y) % 2 == 0) AMBER_CELL else GREEN_CELL
        game.place(PieceType.O, 0, pieceY)
    }

    @Test
    fun pieceSpawnsFallsLocksAndTheNextSpawns() {
        val piece = engine.current!!
        assertEquals(14 to 14, piece.x to piece.y)
        assertEquals(Gravity.DOWN.symbol, text(R.id.gravityValue))
        assertEquals(31, engine.ghostCells().maxOf { it.second })
        idle(engine.dropIntervalMs() + 20)
        assertEquals(15, piece.y)
        assertEquals("1", text(R.id.scoreValue))
        idle(20_000)
        assertNotSame(piece, engine.current)
        assertTrue(piece.cells().all { (x, y) -> engine.board[y][x] == piece.cellCode() })
        assertEquals(31, piece.cells().maxOf { it.second })
    }

    @Test
    fun buttonsMoveRotateDropAndPause() {
        val piece = engine.current!!
        touch(R.id.btnMoveLeft, MotionEvent.ACTION_DOWN)
        repeat(8) { idle(50) }
        touch(R.id.btnMoveLeft, MotionEvent.ACTION_UP)
        // A 400 ms hold moves at 0, 180, 250, 320 and 390 ms; the release ends the repeat.
        assertEquals(9, piece.x)
        idle(200)
        assertEquals(9, piece.x)
        tap(R.id.btnMoveRight)
        assertEquals(10, piece.x)
        tap(R.id.btnRotate)
        assertEquals(1, piece.rotation)

        tap(R.id.btnPause)
        assertTrue(engine.paused)
        assertEquals(activity.getString(R.string.resume), text(R.id.btnPause))
        val y = piece.y
        idle(3_000)
        assertEquals(y, piece.y)
        tap(R.id.btnPause)
        assertFalse(engine.paused)

        tap(R.id.btnDrop)
        assertNotSame(piece, engine.current)
        assertEquals(31, piece.cells().maxOf { it.second })
    }

    @Test
    fun keysMoveRotateDropPauseMuteAndChangeTrack() {
        val piece = engine.current!!
        key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(13, piece.x)
        key(KeyEvent.KEYCODE_D)
        assertEquals(14, piece.x)
        key(KeyEvent.KEYCODE_S)
        assertEquals(15, piece.y)
        key(KeyEvent.KEYCODE_W)
        assertEquals(1, piece.rotation)
        key(KeyEvent.KEYCODE_VOLUME_UP)
        assertEquals(13, piece.x)
        key(KeyEvent.KEYCODE_PERIOD)
        assertEquals(1, settings.musicTrackIndex)
        key(KeyEvent.KEYCODE_LEFT_BRACKET)
        assertEquals(0, settings.musicTrackIndex)
        key(KeyEvent.KEYCODE_M)
        assertEquals("MUTED  ${MusicCatalog.get(0).title}", text(R.id.musicTitle))
        key(KeyEvent.KEYCODE_P)
        assertTrue(engine.paused)
        key(KeyEvent.KEYCODE_P)
        key(KeyEvent.KEYCODE_ENTER)
        assertNotSame(piece, engine.current)
    }

    @Test
    fun aKeyBoundInSettingsWinsOverItsDefault() {
        val piece = engine.current!!
        settings.rotateKeyCode = KeyEvent.KEYCODE_DPAD_LEFT
        settings.moveRightKeyCode = KeyEvent.KEYCODE_Q
        key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(14 to 1, piece.x to piece.rotation)
        key(KeyEvent.KEYCODE_Q)
        assertEquals(15, piece.x)
    }

    @Test
    fun aRunOfEightClearsAndTheHudCountsIt() {
        for (x in 0..7) engine.board[31][x] = AMBER_CELL
        engine.place(PieceType.O, 24, 0)
        tap(R.id.btnDrop)
        assertTrue(engine.isAnimating)
        idle(1_000)
        assertTrue((0..7).all { engine.board[31][it] == 0 })
        assertEquals("1", text(R.id.linesValue))
        assertEquals("1", text(R.id.levelValue))
        assertEquals("${100 + 29 * 2}", text(R.id.scoreValue))
    }

    @Test
    fun gameOverWithAScoreSavesTheNamedRun() {
        blockSpawn(0)
        tap(R.id.btnDrop)
        idle(20)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("TOP TEN // SCORE: 58", dialog.findViewById<TextView>(R.id.dialogScore)!!.text.toString())
        dialog.findViewById<EditText>(R.id.nameInput)!!.setText("ace")
        press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
        val saved = HighScoreManager(app).getScores().single()
        assertEquals("ACE" to 58, saved.name to saved.score)
    }

    @Test
    fun anEmptyNameSavesTheDefaultAndQuitSavesNothing() {
        blockSpawn(0)
        tap(R.id.btnDrop)
        idle(20)
        press(AlertDialog.BUTTON_POSITIVE)
        assertEquals(activity.getString(R.string.default_name), HighScoreManager(app).getScores().single().name)

        val second = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        val engine2: GameEngine = second.field("engine")
        blockSpawn(0, engine2)
        engine2.hardDrop()
        idle(20)
        press(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(second.isFinishing)
        assertEquals(1, HighScoreManager(app).getHistory().size)
    }

    @Test
    fun gameOverAtZeroShowsThePlainDialog() {
        blockSpawn(29)
        tap(R.id.btnDrop)
        idle(20)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertNull(dialog.findViewById<EditText>(R.id.nameInput))
        press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
        assertTrue(HighScoreManager(app).getHistory().isEmpty())
    }

    @Test
    fun leavingPausesGameAndMusicAndComingBackResumesOnlyMusic() {
        assertTrue(music.isPlaying)
        controller.pause()
        assertTrue(engine.paused)
        assertFalse(music.isPlaying)
        assertEquals(activity.getString(R.string.resume), text(R.id.btnPause))
        controller.resume()
        assertTrue(music.isPlaying)
        assertTrue(engine.paused)
    }

    @Test
    fun musicBarChangesTrackModeAndMuteAndSavesThem() {
        assertEquals("1/24  ${MusicCatalog.get(0).title}", text(R.id.musicTitle))
        click(R.id.btnMusicNext)
        assertEquals("2/24  ${MusicCatalog.get(1).title}", text(R.id.musicTitle))
        click(R.id.btnMusicPrev)
        click(R.id.btnMusicPrev)
        assertEquals(23, settings.musicTrackIndex)
        assertEquals("24/24  ${MusicCatalog.get(23).title}", text(R.id.musicTitle))

        click(R.id.btnMusicMode)
        click(R.id.btnMusicMode)
        assertEquals(MusicPlayMode.SEQUENTIAL, settings.musicPlayMode)
        assertEquals(activity.getString(R.string.music_mode_sequential), text(R.id.btnMusicMode))
        // The end of a track moves on to the next one, and the screen and settings follow.
        shadowOf(music.field<MediaPlayer>("player")).invokeCompletionListener()
        idle(20)
        assertEquals(0, settings.musicTrackIndex)
        assertEquals("1/24  ${MusicCatalog.get(0).title}", text(R.id.musicTitle))

        click(R.id.btnMusicPick)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 5, 5L)
        assertEquals(5, settings.musicTrackIndex)
        assertTrue(music.isPlaying)

        click(R.id.btnMusicMute)
        assertFalse(settings.musicEnabled)
        assertFalse(music.isPlaying)
        assertEquals("MUTED  ${MusicCatalog.get(5).title}", text(R.id.musicTitle))
        click(R.id.btnMusicMute)
        assertTrue(music.isPlaying)

        click(R.id.musicCredit)
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to MusicCatalog.CREDIT_URL, link.action to link.dataString)
    }

    @Test
    fun savedSettingsShapeTheNextGame() {
        settings.theme = ConsoleTheme.SULFUR
        settings.gridSize = 40
        settings.scanlines = false
        settings.colorBlindMode = true
        settings.musicEnabled = false
        assertEquals(40, engine.size)
        assertEquals(18 to 18, engine.current!!.x to engine.current!!.y)
        assertEquals(Gravity.DOWN, engine.gravity)
        val root = activity.findViewById<View>(R.id.rootLayout)
        assertEquals(ConsoleTheme.SULFUR.bg, (root.background as android.graphics.drawable.ColorDrawable).color)
        assertTrue(text(R.id.factionValue) in listOf("BLUE", "ORANGE"))
        val view = activity.findViewById<GameView>(R.id.gameView)
        assertEquals(ConsoleTheme.SULFUR, view.field<ConsoleTheme>("theme"))
        assertFalse(view.field<Boolean>("scanlines"))
        assertFalse(music.isPlaying)
        assertTrue(text(R.id.musicTitle).startsWith("MUTED"))
    }
}
