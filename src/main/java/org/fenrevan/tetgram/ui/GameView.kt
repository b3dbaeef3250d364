/*
 * Draws a square game board from a GameEngine on every redraw, sizing it to fit the view with a
 * framed shell, an optional grid, the locked blocks, the ghost, the active piece, labels,
 * scanlines, a vignette and a pause or game-over banner. onDraw recomputes cellSize, originX and
 * originY first, and the block helpers turn grid coordinates into pixels using those fields, so
 * they only work when called from inside onDraw. Blocks are drawn by drawBlockAt or
 * drawBlockColored, which take fractional grid coordinates plus an alpha and a scale, so the
 * clearing and sliding animations reuse the same routine.
 */
package org.fenrevan.tetgram.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import org.fenrevan.tetgram.data.ConsoleTheme
import org.fenrevan.tetgram.game.AnimPhase
import org.fenrevan.tetgram.game.BlockFaction
import org.fenrevan.tetgram.game.GameEngine

/**
 * Board view: locked blocks, ghost, active piece and pause / game-over overlay.
 */
class GameView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Stays null until bind is called, and onDraw draws nothing at all while it is null, not even
     * the background.
     */
    private var engine: GameEngine? = null
    private var theme: ConsoleTheme = ConsoleTheme.AMBER
    private var scanlines: Boolean = true
    private var colorBlind: Boolean = false

    /**
     * Layout state rewritten at the start of every onDraw and read by the block helpers; cellSize
     * is pixels per cell and the origin is the board's top-left pixel.
     */
    private var cellSize = 0f
    private var originX = 0f
    private var originY = 0f

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 1f }
    private val cellPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val cellEdgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 1f }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 2f }
    private val thickBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4f }
    private val ghostPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 2f }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { typeface = Typeface.MONOSPACE; textAlign = Paint.Align.CENTER }
    private val scanPaint = Paint().apply { style = Paint.Style.FILL }
    private val vignettePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val hazardPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val flashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val boardRect = RectF()
    private val outerRect = RectF()

    /**
     * Replaces all four settings at once; because colorBlind defaults to false, a rebind that
     * omits it turns pattern mode off.
     */
    fun bind(engine: GameEngine, theme: ConsoleTheme, scanlines: Boolean, colorBlind: Boolean = false) {
        this.engine = engine
        this.theme = theme
        this.scanlines = scanlines
        this.colorBlind = colorBlind
        invalidate()
    }

    fun setTheme(theme: ConsoleTheme) { this.theme = theme; invalidate() }
    fun setColorBlind(enabled: Boolean) { this.colorBlind = enabled; invalidate() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val eng = engine ?: return
        bgPaint.color = theme.bg
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bgPaint)

        val n = eng.size
        val availW = width.toFloat() - 12f
        val availH = height.toFloat() - 12f
        // Cells stay square and the board fits the smaller side less a 6px margin on each edge;
        // for a 412x500 view and n = 10, availW = 400 and availH = 488, so cellSize = 40 and the
        // board is 400x400.
        cellSize = minOf(availW / n, availH / n)
        val boardW = cellSize * n
        val boardH = cellSize * n
        // Centres the board on both axes; with the numbers above, originX = 6 and originY = 50.
        originX = (width.toFloat() - boardW) / 2f
        originY = (height.toFloat() - boardH) / 2f
        boardRect.set(originX, originY, originX + boardW, originY + boardH)
        // The shell extends 4px beyond the board on every side, and the labels and corner brackets
        // are placed against it.
        outerRect.set(boardRect.left - 4f, boardRect.top - 4f, boardRect.right + 4f, boardRect.bottom + 4f)

        // Cassette outer shell
        bgPaint.color = theme.panel
        canvas.drawRect(outerRect, bgPaint)
        thickBorderPaint.color = theme.dim
        canvas.drawRect(outerRect, thickBorderPaint)
        borderPaint.color = theme.fg
        canvas.drawRect(outerRect.left + 3f, outerRect.top + 3f, outerRect.right - 3f, outerRect.bottom - 3f, borderPaint)

        drawCornerBrackets(canvas)

        // The play area is always opaque black, whatever the theme's background colour.
        bgPaint.color = 0xFF000000.toInt()
        canvas.drawRect(boardRect, bgPaint)

        // Grid lines are skipped when cells are under 5px, where they would cover most of each
        // cell.
        if (cellSize >= 5f) {
            gridPaint.color = theme.grid
            for (i in 0..n) {
                val x = originX + i * cellSize
                val y = originY + i * cellSize
                canvas.drawLine(x, originY, x, originY + boardH, gridPaint)
                canvas.drawLine(originX, y, originX + boardW, y, gridPaint)
            }
        }

        // Gap between a block and its cell edge, 6% of the cell with a floor of 0.4px; a 40px cell
        // gives 2.4px.
        val inset = (cellSize * 0.06f).coerceAtLeast(0.4f)

        // Draw locked blocks (or clearing animation)
        val sparks = eng.clearSparks.associateBy { it.x to it.y }
        val ease = eng.animEase
        when (eng.animPhase) {
            AnimPhase.CLEARING -> {
                for (y in 0 until n) for (x in 0 until n) {
                    val v = eng.board[y][x]
                    if (v != 0) {
                        val spark = sparks[x to y]
                        if (spark != null) drawClearingBlock(canvas, x.toFloat(), y.toFloat(), spark.code, inset, ease)
                        else drawBlockAt(canvas, x.toFloat(), y.toFloat(), v, inset, 1f, 1f)
                    }
                }
            }
            AnimPhase.COMPACTING -> {
                // Draw the board, then the moving cells at their interpolated positions.
                for (y in 0 until n) for (x in 0 until n) {
                    val v = eng.board[y][x]
                    if (v != 0) drawBlockAt(canvas, x.toFloat(), y.toFloat(), v, inset, 1f, 1f)
                }
                // Cells flagged as not moving are skipped; each moving cell is drawn at fractional
                // grid coordinates that drawBlockAt converts to pixels directly.
                for (s in eng.slideCells) {
                    if (!s.moves) continue
                    val gx = s.xAt(ease)
                    val gy = s.yAt(ease)
                    drawBlockAt(canvas, gx, gy, s.code, inset, 1f, 1f)
                }
            }
            AnimPhase.NONE -> for (y in 0 until n) for (x in 0 until n) {
                val v = eng.board[y][x]
                if (v != 0) drawBlockAt(canvas, x.toFloat(), y.toFloat(), v, inset, 1f, 1f)
            }
        }

        // Ghost (faction-colored outline with a diagonal)
        eng.current?.let { active ->
            val paletteIsAmber = active.faction == BlockFaction.AMBER
            // Ghost colour depends only on the piece's faction and the colour-blind flag, not on
            // the piece type.
            ghostPaint.color = ConsoleTheme.ghostColor(paletteIsAmber, colorBlind)
            for ((gx, gy) in eng.ghostCells()) {
                // Ghost cells outside the board are skipped so no outline is drawn over the frame.
                if (gx !in 0 until n || gy !in 0 until n) continue
                val l = originX + gx * cellSize + inset
                val t = originY + gy * cellSize + inset
                val r = originX + (gx + 1) * cellSize - inset
                val b = originY + (gy + 1) * cellSize - inset
                canvas.drawRect(l, t, r, b, ghostPaint)
                canvas.drawLine(l, t, r, b, ghostPaint)
            }
        }

        // Active piece
        eng.current?.let { active ->
            val paletteIsAmber = active.faction == BlockFaction.AMBER
            // Colour is chosen from the faction, the piece type's ordinal and the colour-blind
            // flag, so each type keeps one colour within a faction.
            val color = ConsoleTheme.blockColor(paletteIsAmber, active.type.ordinal, colorBlind)
            val ox = eng.pieceVisualX
            val oy = eng.pieceVisualY
            // The modulo keeps any rotation count within the type's shape list; rotation 5 with
            // four shapes uses shape 1.
            val shape = active.type.shapes[active.rotation % active.type.shapes.size]
            for ((cx, cy) in shape) {
                val gx = ox + cx; val gy = oy + cy
                drawBlockColored(canvas, gx, gy, color, inset, paletteIsAmber, 1f, 1f)
            }
        }

        // Inner cassette window frame
        borderPaint.color = theme.fg
        // The window frame is drawn partly transparent, and alpha is restored to 255 straight
        // after because borderPaint is reused by the banner outline and the corner brackets.
        borderPaint.alpha = 180
        canvas.drawRect(boardRect, borderPaint)
        borderPaint.alpha = 255

        // Labels
        if (outerRect.top >= 10f) {
            textPaint.color = theme.dim
            textPaint.textSize = 9f
            textPaint.textAlign = Paint.Align.LEFT
            // Drawn only when at least 10px of space is left above the shell, with the text
            // baseline 1px above its top edge.
            canvas.drawText("MATRIX // ${eng.size}²", outerRect.left + 2f, outerRect.top - 1f, textPaint)
        }
        // The theme label sits 10px below the shell's bottom edge and is right-aligned to its
        // right edge, so it is drawn only when that much room remains.
        if (height - outerRect.bottom >= 10f) {
            textPaint.color = theme.dim
            textPaint.textSize = 9f
            textPaint.textAlign = Paint.Align.RIGHT
            canvas.drawText(theme.label, outerRect.right - 2f, outerRect.bottom + 10f, textPaint)
        }
        // Centre alignment is restored because the banner text below is positioned by its centre.
        textPaint.textAlign = Paint.Align.CENTER

        // Scanlines + glint
        if (scanlines) {
            // Bars 1.2px tall every 3px in a translucent background colour; a 400px board gets 134
            // bars.
            scanPaint.color = withAlpha(theme.bg, 102)
            var y = originY
            while (y < originY + boardH) {
                canvas.drawRect(originX, y, originX + boardW, y + 1.2f, scanPaint)
                y += 3f
            }
            scanPaint.color = withAlpha(theme.dim, 64)
            // One brighter band at 37% of the board's height, 148px down on a 400px board.
            val band = originY + boardH * 0.37f
            canvas.drawRect(originX, band, originX + boardW, band + 2f, scanPaint)
        }

        // Vignette
        vignettePaint.color = withAlpha(0xFF000000.toInt(), 85)
        // The stroke is centred on the board edge, so 9px of the 18px falls inside the board as a
        // dark rim.
        vignettePaint.strokeWidth = 18f
        canvas.drawRect(boardRect, vignettePaint)

        // PAUSE / GAME OVER
        if (eng.paused || eng.gameOver) {
            // A mostly opaque wash over the board keeps the banner readable against the blocks
            // beneath it.
            scanPaint.color = withAlpha(theme.bg, 208)
            canvas.drawRect(boardRect, scanPaint)

            hazardPaint.color = theme.hazard
            val cx = boardRect.centerX(); val cy = boardRect.centerY()
            val stripH = 28f
            canvas.drawRect(boardRect.left, cy - stripH, boardRect.right, cy + stripH, hazardPaint)
            borderPaint.color = theme.warn
            canvas.drawRect(boardRect.left, cy - stripH, boardRect.right, cy + stripH, borderPaint)

            textPaint.color = theme.bright
            // Title size scales with board width, limited to 22 to 56px; a 400px board gives 40px
            // and a 150px board gives 22px.
            textPaint.textSize = (boardW * 0.1f).coerceIn(22f, 56f)
            val msg = if (eng.gameOver) "// SYSTEM FAILURE //" else "// PROTOCOL HALTED //"
            canvas.drawText(msg, cx, cy + textPaint.textSize * 0.3f, textPaint)
            textPaint.color = theme.dim
            textPaint.textSize = 12f
            val sub = if (eng.gameOver) "MATRIX COLLAPSE" else "AWAITING OPERATOR"
            canvas.drawText(sub, cx, cy + 22f, textPaint)
        }
    }

    /**
     * Clear animation: a faction-colored flash burst fades over the first quarter while the cell
     * shrinks and fades out from t = 0.15 on. [t] is 0..1 across the phase.
     */
    private fun drawClearingBlock(canvas: Canvas, gx: Float, gy: Float, code: Int, inset: Float, t: Float) {
        // Worked values: at t = 0.1 the flash is 0.6 and the block is still full size; at t =
        // 0.575, fadeT = 0.5, so the block is drawn at scale 0.575 and half alpha; at t = 1 it is
        // at scale 0.15 and fully transparent.
        val holdT = 0.25f
        val flash = if (t < holdT) 1f - t / holdT else 0f
        val fadeT = ((t - 0.15f) / 0.85f).coerceIn(0f, 1f)
        val scale = 1f - 0.85f * fadeT
        val alpha = 1f - fadeT
        drawBlockAt(canvas, gx, gy, code, inset, alpha, scale)
        // The flash stops once it falls to 0.05 or below, which happens when t is about 0.2375.
        if (flash > 0.05f) {
            // The block code's tens digit holds the faction, so a code of 12 belongs to faction 1.
            val paletteIsAmber = (code / 10) == BlockFaction.AMBER.code
            flashPaint.color = withAlpha(ConsoleTheme.flashColor(paletteIsAmber, colorBlind), (200 * flash).toInt().coerceIn(0, 255))
            val cx = originX + (gx + 0.5f) * cellSize
            val cy = originY + (gy + 0.5f) * cellSize
            // The square's half-size grows with the flash strength, from 0.55 cells to 0.77 cells
            // at full strength, so a burst spreads past the cell's edges.
            val len = cellSize * 0.55f * (1f + 0.4f * flash)
            canvas.drawRect(cx - len, cy - len, cx + len, cy + len, flashPaint)
        }
    }

    /**
     * Used for locked and sliding blocks, where only the stored code is known; the faction comes
     * from its tens digit and the colour from the full code.
     */
    private fun drawBlockAt(canvas: Canvas, gx: Float, gy: Float, code: Int, inset: Float, alpha: Float, scale: Float) {
        val faction = code / 10
        val paletteIsAmber = faction == BlockFaction.AMBER.code
        val color = ConsoleTheme.blockColor(code, colorBlind)
        drawBlockColored(canvas, gx, gy, color, inset, paletteIsAmber, alpha, scale)
    }

    private fun drawBlockColored(
        canvas: Canvas, gx: Float, gy: Float, color: Int, inset: Float, paletteIsAmber: Boolean, alpha: Float, scale: Float
    ) {
        val cx = originX + (gx + 0.5f) * cellSize
        val cy = originY + (gy + 0.5f) * cellSize
        // Half of the block's side after the inset, scaled about the cell centre; a 40px cell with
        // a 2.4px inset gives 17.6px.
        val half = (cellSize * 0.5f - inset) * scale
        // Blocks that have shrunk to a tiny size are skipped instead of being drawn as specks.
        if (half <= 0.2f) return
        val l = cx - half; val t = cy - half; val r = cx + half; val b = cy + half
        // Every layer below derives its alpha from this value, so one fade controls the fill,
        // shading, pattern and edge together.
        val a = (255 * alpha).toInt().coerceIn(0, 255)
        cellPaint.color = withAlpha(color, a)
        canvas.drawRect(l, t, r, b, cellPaint)
        // Faction-aware top highlight and dark bottom shadow.
        cellPaint.color = withAlpha(ConsoleTheme.highlightColor(paletteIsAmber, colorBlind), (a * 0.35f).toInt())
        // The top 22% of the block gets a highlight band, and the line below darkens the bottom
        // 18%.
        canvas.drawRect(l, t, r, t + (b - t) * 0.22f, cellPaint)
        cellPaint.color = withAlpha(0xFF000000.toInt(), (a * 0.35f).toInt())
        canvas.drawRect(l, b - (b - t) * 0.18f, r, b, cellPaint)
        // Colorblind: geometric pattern on top of palette/texture (amber diagonals, blue dots).
        if (colorBlind && half > 3f) {
            // The pattern only draws when half exceeds 3px, so small cells never show it.
            cellEdgePaint.color = withAlpha(0xFF000000.toInt(), (a * 0.45f).toInt())
            cellEdgePaint.strokeWidth = 1.2f
            if (paletteIsAmber) {
                canvas.drawLine(l + 1f, t + 1f, r - 1f, b - 1f, cellEdgePaint)
                val d = half * 0.55f
                canvas.drawLine(l + 1f, t + d, l + d, t + 1f, cellEdgePaint)
                canvas.drawLine(r - d, b - 1f, r - 1f, b - d, cellEdgePaint)
            } else {
                val d = (half * 0.18f).coerceAtLeast(1.2f)
                cellPaint.color = withAlpha(0xFF000000.toInt(), (a * 0.5f).toInt())
                canvas.drawCircle(cx, cy, d, cellPaint)
                canvas.drawCircle(l + half * 0.45f, t + half * 0.45f, d * 0.7f, cellPaint)
                canvas.drawCircle(r - half * 0.45f, b - half * 0.45f, d * 0.7f, cellPaint)
            }
            // Stroke width goes back to 1px because the accent edge below uses the same paint.
            cellEdgePaint.strokeWidth = 1f
        }
        // Faction accent stroke.
        cellEdgePaint.color = withAlpha(ConsoleTheme.edgeColor(paletteIsAmber, colorBlind), (a * 0.7f).toInt())
        // The outline is drawn last so it sits over the fill, the shading and any pattern.
        canvas.drawRect(l, t, r, b, cellEdgePaint)
    }

    private fun drawCornerBrackets(canvas: Canvas) {
        val len = 8f
        val o = outerRect
        // Brackets are 8px strokes along each corner of the shell, drawn in the theme's bright
        // colour.
        borderPaint.color = theme.bright
        borderPaint.strokeWidth = 2f
        canvas.drawLine(o.left, o.top, o.left + len, o.top, borderPaint)
        canvas.drawLine(o.left, o.top, o.left, o.top + len, borderPaint)
        canvas.drawLine(o.right, o.top, o.right - len, o.top, borderPaint)
        canvas.drawLine(o.right, o.top, o.right, o.top + len, borderPaint)
        canvas.drawLine(o.left, o.bottom, o.left + len, o.bottom, borderPaint)
        canvas.drawLine(o.left, o.bottom, o.left, o.bottom - len, borderPaint)
        canvas.drawLine(o.right, o.bottom, o.right - len, o.bottom, borderPaint)
        canvas.drawLine(o.right, o.bottom, o.right, o.bottom - len, borderPaint)
        borderPaint.strokeWidth = 2f
    }

    /**
     * Replaces the top byte of a colour with the clamped alpha and keeps its RGB; alpha 102 on
     * 0xFF112233 gives 0x66112233, and alpha 300 is clamped to 255.
     */
    private fun withAlpha(color: Int, alpha: Int): Int =
        (alpha.coerceIn(0, 255) shl 24) or (color and 0x00FFFFFF)
}
