/*
 * Draws vision-test charts into a new ARGB bitmap, scaling every feature by pixels per degree so
 * angular sizes hold for the configured viewing distance. render converts degPerPx to that scale
 * and hands the canvas to one chart painter chosen by Source. Each chart painter fills its
 * background, draws its pattern and ends with caption, which adds a legend and the image width in
 * degrees. Random choices use fixed seeds, so repeated calls place letters, ring openings and dots
 * identically. Colours given as linear floats go through srgb before they reach a Paint.
 */
package de.solritec.vision.chart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import de.solritec.vision.sim.ColorPlates
import de.solritec.vision.sim.Machado
import java.util.Locale
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * Renderers for the standard vision-test charts. Each is drawn in true optical scale
 * for the angular size [degPerPx] of one screen pixel.
 */
object TestCharts {

    /**
     * The caller receives and owns the new bitmap; CAMERA only yields a black frame. Example:
     * degPerPx 0.02 gives ppd 50 pixels per degree.
     */
    fun render(source: Source, w: Int, h: Int, degPerPx: Float): Bitmap {
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        val ppd = 1f / degPerPx
        when (source) {
            Source.AMSLER -> amsler(c, w, h, ppd)
            Source.ACUITY -> acuity(c, w, h, ppd)
            Source.COLOR_PLATES -> colorPlates(c, w, h, ppd)
            Source.CONTRAST -> contrast(c, w, h, ppd)
            Source.READING -> reading(c, w, h, ppd)
            Source.CAMERA -> c.drawColor(Color.BLACK)
        }
        return bmp
    }

    // ---------------------------------------------------------------- Amsler

    private fun amsler(c: Canvas, w: Int, h: Int, ppd: Float) {
        c.drawColor(Color.WHITE)
        val line = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The stroke is 0.03° wide but never thinner than 1.5 px; at ppd 40 that is 1.2 px, so
            // 1.5 is used.
            color = Color.BLACK; strokeWidth = (0.03f * ppd).coerceAtLeast(1.5f)
        }
        // square grid: one line per degree, symmetric around centre
        val step = ppd
        val cx = w / 2f; val cy = h / 2f
        // Half the longer side in degrees, plus one, so lines stepped from the centre reach every
        // edge. Example: h 2400, ppd 50 gives 24 + 1 = 25 lines each way.
        val reach = (maxOf(w, h) / ppd / 2f).toInt() + 1
        for (i in -reach..reach) {
            val x = cx + i * step; val y = cy + i * step
            c.drawLine(x, 0f, x, h.toFloat(), line)
            c.drawLine(0f, y, w.toFloat(), y, line)
        }
        // central fixation dot
        line.style = Paint.Style.FILL
        // The same paint is reused, now filled, for a dot of radius 0.15°.
        c.drawCircle(cx, cy, 0.15f * ppd, line)
        caption(c, w, h, ppd, "Amsler-Gitter · Kästchen = 1° · Blick auf den Punkt")
    }

    // ---------------------------------------------------------------- Acuity (Landolt C)

    private fun acuity(c: Canvas, w: Int, h: Int, ppd: Float) {
        c.drawColor(Color.WHITE)
        val rng = Random(42)
        val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textSize = (h / 55f).coerceAtLeast(14f) }
        val black = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
        val white = Paint().apply { color = Color.WHITE }

        // logMAR rows 1.3 (visus 0.05) down to 0.0 (visus 1.0)
        val logMars = (0..13).map { 1.3f + it * -0.1f }
        var y = h * 0.04f
        for (lm in logMars) {
            // Decimal acuity from logMAR, e.g. 1.3 gives about 0.05 and 0.0 gives 1.0.
            val visus = 10f.pow(-lm)
            // At acuity 1 the gap is one arc minute, ppd/60 px; at ppd 50 and acuity 0.5 it is
            // 1.67 px and the ring 8.3 px.
            val gap = ppd / 60f / visus                 // landolt gap at this acuity
            val size = gap * 5f                         // outer diameter of the C
            // Rows only get smaller, so once a ring would be under 3 px no later row can be drawn
            // either.
            if (size < 3f) break                        // render limit reached
            val rowH = size * 1.8f
            // Rows stop at 93% of the height to leave room for the caption.
            if (y + rowH > h * 0.93f) break
            // As many rings as fit in 78% of the width at a pitch of 1.6 ring sizes, clamped to
            // 1..5.
            val n = (w * 0.78f / (size * 1.6f)).toInt().coerceIn(1, 5)
            var x = w * 0.2f + size * 0.8f
            repeat(n) { i ->
                val dir = rng.nextInt(8)                // 8-direction Landolt variant
                val cx = x + i * size * 1.6f
                landolt(c, cx, y + rowH / 2f, size, gap, dir, black, white)
            }
            // German locale prints a decimal comma, e.g. 0,05.
            val label = "%.2f".format(Locale.GERMANY, visus)
            c.drawText(label, w * 0.02f, y + rowH / 2f + labelPaint.textSize / 3f, labelPaint)
            y += rowH
        }
        caption(c, w, h, ppd, "Visus (dezimal) · Landolt-Ringe · Öffnung = 1 Winkelminute × 1/Visus")
    }

    /** Landolt C = annulus pierced at one of 8 angles. */
    private fun landolt(c: Canvas, cx: Float, cy: Float, size: Float, gap: Float, dir: Int, ink: Paint, paper: Paint) {
        // With size = 5 × gap, the ring thickness r − (r − gap) equals the gap width.
        val r = size / 2f
        c.drawCircle(cx, cy, r, ink)
        c.drawCircle(cx, cy, r - gap, paper)
        // dir 0..7 maps to multiples of 45°.
        val angle = dir * Math.PI / 4          // opening direction
        // punch the opening as paper-coloured rectangle that overlaps the rim
        c.save()
        // Negative rotation makes positive angles turn counterclockwise on a y-down canvas;
        // save/restore keeps it from leaking into later draws.
        c.rotate(-Math.toDegrees(angle).toFloat(), cx, cy)
        // The bar runs from the centre to 1 px past the outer rim, so no ink is left at the
        // opening's edge.
        c.drawRect(cx, cy - gap / 2f, cx + r + 1f, cy + gap / 2f, paper)
        c.restore()
    }

    // ---------------------------------------------------------------- Ishihara plates

    private fun colorPlates(c: Canvas, w: Int, h: Int, ppd: Float) {
        c.drawColor(Color.rgb(235, 232, 225))
        // Radius chosen so the 2×2 grid of plates fits both width and height.
        val r = minOf(w / 4.3f, h / 4.6f)
        val centres = listOf(
            0.27f to 0.30f, 0.73f to 0.30f, 0.27f to 0.68f, 0.73f to 0.68f
        ).map { (fx, fy) -> fx * w to fy * h }
        val bg = floatArrayOf(0.34f, 0.30f, 0.12f)
        // plates for protan, deutan and tritan confusion, followed by a control plate
        val plates = listOf(
            Triple("12", Machado.PROTAN, "protan"),
            Triple("74", Machado.DEUTAN, "deutan"),
            Triple("5", Machado.TRITAN, "tritan")
        )
        val rng = Random(7)
        plates.forEachIndexed { i, (digits, type, _) ->
            val dir = ColorPlates.confusionDirection(Machado.matrix(type, 1f))
            // platePair yields background and figure colours; tritan plates start from a different
            // base colour than the shared bg.
            val (b, f) = ColorPlates.platePair(if (type === Machado.TRITAN) floatArrayOf(0.30f, 0.32f, 0.30f) else bg, dir)
            plate(c, centres[i].first, centres[i].second, r, digits, b, f, rng)
        }
        // control plate: 8 shown by plain lightness contrast
        plate(c, centres[3].first, centres[3].second, r, "8", floatArrayOf(0.45f, 0.40f, 0.20f), floatArrayOf(0.08f, 0.07f, 0.05f), rng)
        caption(c, w, h, ppd, "Farbtafeln: oben Protan / Deutan, unten Tritan / Kontrolle")
    }

    private fun plate(c: Canvas, cx: Float, cy: Float, r: Float, digits: String, bg: FloatArray, fig: FloatArray, rng: Random) {
        // alpha mask of the digits; a dot takes the figure colour when its centre lies on them
        val maskSize = (2 * r).roundToInt().coerceAtLeast(8)
        val mask = Bitmap.createBitmap(maskSize, maskSize, Bitmap.Config.ALPHA_8)
        val mc = Canvas(mask)
        val mp = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 1.1f * r; typeface = Typeface.DEFAULT_BOLD; textAlign = Paint.Align.CENTER
        }
        // Baseline sits 0.36 text sizes below the centre to roughly centre the digits vertically.
        mc.drawText(digits, r, mp.textSize * 0.36f + r, mp)

        val dp = Paint(Paint.ANTI_ALIAS_FLAG)
        val placed = ArrayList<FloatArray>()
        var tries = 0
        // Stops at 900 dots or 9000 attempts, rejected ones included, so crowded plates still end.
        while (placed.size < 900 && tries++ < 9000) {
            // Dot radius is 2.2% to 5.7% of the plate radius.
            val dr = (0.022f + rng.nextFloat() * 0.035f) * r
            val ang = rng.nextFloat() * 6.2832f
            // sqrt makes dots uniform per area; subtracting dr keeps each dot inside the plate.
            val rad = sqrt(rng.nextFloat()) * (r - dr)
            val x = cx + cos(ang) * rad
            val y = cy + sin(ang) * rad
            // Rejects a dot that would come within 1 px of any placed one; each check scans all
            // placed dots.
            if (placed.any { (px, py, pr) -> (px - x) * (px - x) + (py - y) * (py - y) < (pr + dr + 1f) * (pr + dr + 1f) }) continue
            placed.add(floatArrayOf(x, y, dr))
            val mx = (x - cx + r).toInt().coerceIn(0, maskSize - 1)
            val my = (y - cy + r).toInt().coerceIn(0, maskSize - 1)
            // Alpha above 128 counts as lying on the digits.
            val onFigure = (mask.getPixel(mx, my) ushr 24) > 128
            val col = if (onFigure) fig else bg
            // random per-dot lightness variation
            val v = 0.75f + rng.nextFloat() * 0.5f
            dp.color = Color.rgb(srgb(col[0] * v), srgb(col[1] * v), srgb(col[2] * v))
            c.drawCircle(x, y, dr, dp)
        }
        // The mask is only needed while placing dots.
        mask.recycle()
    }

    // --------------------------------------------------- Sloan contrast sensitivity

    private fun contrast(c: Canvas, w: Int, h: Int, ppd: Float) {
        // Linear grey 0.80 background; srgb turns it into about 231 per channel.
        val grey = 0.80f
        c.drawColor(Color.rgb(srgb(grey), srgb(grey), srgb(grey)))
        val rng = Random(3)
        // Letters are 1.2° tall unless the width or height needs smaller.
        val charH = minOf(1.2f * ppd, w / 7.5f, h / 11f)
        val p = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // textSize = charH / 0.72, so capitals taken as 0.72 em come out charH tall.
            textSize = charH / 0.72f; typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            textAlign = Paint.Align.CENTER
        }
        val tiny = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textSize = (h / 60f).coerceAtLeast(12f) }
        var y = h * 0.10f
        var logc = 0f
        // Up to 8 rows × 2 columns, logc rising 0.15 per step from 0 to 2.25.
        for (row in 0 until 8) {
            for (col in 0 until 2) {
                // Letter-to-background contrast (grey − v)/grey equals 10^-logc: logc 0 gives
                // black letters, logc 0.15 gives v ≈ 0.23.
                val contrast = 1f - 10f.pow(-logc)
                val v = grey * contrast
                p.color = Color.rgb(srgb(v), srgb(v), srgb(v))
                repeat(3) { ch ->
                    val letter = "HSRZKVDCNO"[rng.nextInt(10)]
                    c.drawText(letter.toString(), w * (0.20f + col * 0.42f + ch * 0.12f), y + charH, p)
                }
                c.drawText(String.format(Locale.GERMANY, "%.2f", logc), w * (0.08f + col * 0.42f), y + charH, tiny)
                logc += 0.15f
            }
            y += charH * 1.35f
            // Later rows are skipped once the next would cross 95% of the height.
            if (y + charH > h * 0.95f) break
        }
        caption(c, w, h, ppd, "Kontrastempfindlichkeit (log CS) · je 3 Buchstaben pro Stufe")
    }

    // ---------------------------------------------------------------- Reading size

    private fun reading(c: Canvas, w: Int, h: Int, ppd: Float) {
        c.drawColor(Color.rgb(250, 248, 240))
        val sizesArcmin = listOf(30f, 20f, 14f, 10f, 7f, 5f)   // x-height in arc minutes
        val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.rgb(25, 25, 25); typeface = Typeface.SERIF
        }
        val label = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; textSize = (h / 60f).coerceAtLeast(12f) }
        var y = h * 0.06f
        for (arc in sizesArcmin) {
            // Arc minutes to pixels, e.g. 10′ at ppd 50 gives 8.33 px and textSize 16.7.
            val xHeightPx = arc / 60f * ppd
            text.textSize = xHeightPx / 0.5f            // x-height ≈ 0.5 × em for serif text
            // Sizes only shrink, so the first one under 4 px ends the chart.
            if (text.textSize < 4f) break
            c.drawText(String.format(Locale.GERMANY, "x-Höhe %.0f′", arc), w * 0.05f, y + label.textSize, label)
            y += label.textSize * 1.4f
            val lines = wrap("Sehen ist mehr als Sehschärfe: Kontraste, Farben, das Gesichtsfeld und die Anpassung an Licht bestimmen, wie wir die Welt erleben.", text, w * 0.90f)
            // Up to three wrapped lines per size; the break at 93% leaves only this loop, and the
            // check after it ends the chart.
            for (line in lines.take(3)) {
                y += text.textSize * 1.25f
                if (y > h * 0.93f) break
                c.drawText(line, w * 0.05f, y, text)
            }
            y += text.textSize * 0.8f
            if (y > h * 0.9f) break
        }
        caption(c, w, h, ppd, "Zeitungsdruck ≈ 10–14′ x-Höhe beim Leseabstand")
    }

    /**
     * Greedy wrap: a word joins the line while it fits. A word wider than maxW still gets a line
     * of its own, and empty text returns an empty list.
     */
    private fun wrap(text: String, p: Paint, maxW: Float): List<String> {
        val out = ArrayList<String>(); var line = ""
        for (word in text.split(" ")) {
            val next = if (line.isEmpty()) word else "$line $word"
            if (p.measureText(next) > maxW && line.isNotEmpty()) { out += line; line = word } else line = next
        }
        if (line.isNotEmpty()) out += line
        return out
    }

    // ---------------------------------------------------------------- helpers

    private fun caption(c: Canvas, w: Int, h: Int, ppd: Float, text: String) {
        val p = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.GRAY; textSize = (h / 65f).coerceAtLeast(11f); textAlign = Paint.Align.CENTER
        }
        // Two centred lines at the bottom: the chart legend, then the scale note.
        c.drawText(text, w / 2f, h - p.textSize * 1.2f, p)
        // Image width in degrees is w/ppd, e.g. 1080 / 50 prints 21,6.
        val scaleLine = String.format(Locale.GERMANY, "Bildbreite %.1f° · 1:1 für den eingestellten Abstand", w / ppd)
        c.drawText(scaleLine, w / 2f, h - p.textSize * 0.1f, p)
    }

    private fun srgb(v: Float): Int {
        val x = v.coerceIn(0f, 1f)
        // The sRGB transfer curve, linear below 0.0031308 and a 1/2.4 power above; the input is
        // clamped to 0..1 first.
        val s = if (x <= 0.0031308f) 12.92f * x else 1.055f * x.pow(1f / 2.4f) - 0.055f
        return (s * 255f).roundToInt().coerceIn(0, 255)
    }
}
