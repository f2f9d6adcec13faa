/*
 * Turns a strip near the right edge of this RecyclerView into an alphabetical index. Each draw
 * reads the keys of the adapter's IndexedContent index map, sorts them into sections and works out
 * where the strip sits. Touches in the strip map the vertical offset to a key and scroll to the
 * adapter position the map stores for that key. The fields section and showLetter hold the current
 * key, and lifting the finger clears showLetter after a short delay. Touch handling reads the
 * sections built during drawing.
 */
package digital.binary.gfslibrary.customviews

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.ifNotNull
import digital.binary.gfslibrary.fragments.IndexedContent

class FastScrollRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    companion object {
        /**
         * Sizes in dp, multiplied by the display density; at density 2 they become 50 by 36
         * pixels.
         */
        private const val defaultWidth = 25
        private const val defaultHeight = 18

        val DEFAULT_WIDTH
            get() = defaultWidth

        val DEFAULT_HEIGHT
            get() = defaultHeight
    }

    var scaledWidth = 0f
    var scaledHeight = 0f
    var sections: Array<String?>? = null
    var sx = 0f
    var sy = 0f
    var section: String = ""
    var showLetter = false
    private var listHandler: Handler? = null
    private var ctx: Context? = null
    private var sectionsReady = false

    init {
        ctx = context
    }

    private fun updateSections() {
        val keys = (adapter as? IndexedContent)?.indexMap?.keys
        keys
                .ifNotNull {
                    // Keys are sorted in natural String order, so sections run top to bottom in
                    // that order.
                    val list = ArrayList(keys!!)
                    list.sort()
                    sections = arrayOfNulls(list.size)
                    var i = 0
                    for (s in list) {
                        sections!![i++] = s
                    }
                    scaledWidth = DEFAULT_WIDTH * ctx!!.resources.displayMetrics.density
                    scaledHeight = DEFAULT_HEIGHT * ctx!!.resources.displayMetrics.density
                    // The strip's left reference sits 1.2 widths in from the right padding; width
                    // 1080 with no padding and scaledWidth 50 gives 1020.
                    sx = width.toFloat() - paddingRight - (scaledWidth * 1.2).toFloat()
                    // Centres the strip vertically: height 1920 with 26 sections of 36 gives (1920
                    // - 936) / 2 = 492.
                    sy = (height.toFloat() - scaledHeight * sections!!.size) / 2

                    sectionsReady = true
                }
    }

    override fun onDraw(c: Canvas) {
        try {
            // Runs on every draw, so changes to the adapter's map and the view's size reach the
            // strip; failures are logged and drawing continues.
            updateSections()
        } catch (e: Exception) {
            Log.e("FastRecyclerView Error:", Log.getStackTraceString(e))
        }

        super.onDraw(c)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        val action = event.action

        if (action == MotionEvent.ACTION_DOWN) {
            // The hit area starts one strip width left of sx (970 in the example above); touches
            // outside it fall through to normal scrolling.
            if (x < sx - scaledWidth || y < sy || y > sy + scaledHeight * sections!!.size) {
                return super.onTouchEvent(event)
            }

            // Band index from the bar top; with sy 492 and scaledHeight 36, y 600 gives
            // floor(3.0) = 3.
            var touchSec = Math.floor(((y - sy) / scaledHeight).toDouble()).toInt()
            // Clamping keeps the index inside the sections array at the strip's edges.
            if (touchSec < 0) touchSec = 0
            if (touchSec >= sections!!.size) touchSec = sections!!.size - 1
            section = sections!![touchSec]!!
            showLetter = true

            var position = 0

            // Lookup uses the upper-cased section; if that key is missing, position stays 0 and
            // the list jumps to the top.
            if((adapter as? IndexedContent)?.indexMap?.containsKey(section.toUpperCase())!!) {
                position = (adapter as? IndexedContent)?.indexMap!![section.toUpperCase()]!!
            }

            scrollToPosition(position)
            invalidate()
            return true
        } else if (action == MotionEvent.ACTION_UP) {
            // Each lift posts a message that fires after 100 ms to hide the letter.
            listHandler = ListHandler()
            listHandler!!.sendEmptyMessageDelayed(0, 100)
            if (x < sx - scaledWidth || y < sy || y > sy + scaledHeight * sections!!.size) {
                return super.onTouchEvent(event)
            }
            return true
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Once a letter is showing, a drag keeps tracking outside the strip and clamps to the
            // first or last section.
            if (!showLetter) {
                if (x < sx - scaledWidth || y < sy || y > sy + scaledHeight * sections!!.size) {
                    return super.onTouchEvent(event)
                }
            }


            var touchSec = Math.floor(((y - sy) / scaledHeight).toDouble()).toInt()
            if (touchSec < 0) {
                touchSec = 0
            }
            if (touchSec >= sections!!.size) touchSec = sections!!.size - 1
            section = sections!![touchSec]!!
            showLetter = true

            var position = 0

            if((adapter as? IndexedContent)?.indexMap?.containsKey(section.toUpperCase())!!) {
                position = (adapter as? IndexedContent)?.indexMap!![section.toUpperCase()]!!
            }

            scrollToPosition(position)
            invalidate()
        }

        // Other actions are consumed without scrolling.
        return true
    }

    // Hides the section letter shortly after the finger is lifted
    private inner class ListHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            showLetter = false
            invalidate()
        }
    }
}
