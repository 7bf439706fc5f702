// Stand-in for SolriTec Vision's GLSurfaceView, which renders the simulation on the GPU and is not
// rebuilt here: a plain View that shows the chart bitmap, or black for the camera (see
// VisionRenderer). It renders at view size.
package de.solritec.vision.gl

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View

class VisionGLView(context: Context) : View(context) {
    val renderer = VisionRenderer()
    private var onViewSize: (Int, Int, Int, Int) -> Unit = { _, _, _, _ -> }

    /** Called with view width and height and render width and height when the size changes. */
    fun setOnViewSize(listener: (Int, Int, Int, Int) -> Unit) { onViewSize = listener }

    fun requestRender() = postInvalidate()

    /**
     * Both do nothing here, whereas GLSurfaceView's onResume and onPause resume and pause its
     * rendering thread.
     */
    fun onResume() {}

    fun onPause() {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        renderer.surfaceCreated()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        renderer.renderWidth = w
        renderer.renderHeight = h
        onViewSize(w, h, w, h)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.BLACK)
        renderer.chart?.let { canvas.drawBitmap(it.bitmap, null, Rect(0, 0, width, height), null) }
    }
}
