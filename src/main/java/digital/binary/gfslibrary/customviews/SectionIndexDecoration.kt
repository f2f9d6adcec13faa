/*
 * Draws the fast-scroll section index beneath the list items on every frame, reading its layout
 * values and state from the parent, which must be a FastScrollRecyclerView. When showLetter is set
 * and the current section is not empty, it first dims the whole view and prints the section large
 * in the centre. It then draws every section as a column of letters and highlights the current
 * one. Any exception is logged and ends drawing for that frame.
 */
package digital.binary.gfslibrary.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import digital.binary.gfslibrary.R

/**
 * Draws the section index of a [FastScrollRecyclerView] and, while a letter is being shown,
 * a dimmed overlay with the current section in the middle of the list.
 */
class SectionIndexDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val context: Context = context

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        try {
            // If the parent is not a FastScrollRecyclerView, the cast throws and the outer catch
            // logs it, so nothing is drawn.
            val scaledWidth = (parent as FastScrollRecyclerView).scaledWidth
            val sx = parent.sx
            val scaledHeight = parent.scaledHeight
            val sy = parent.sy
            val sections = parent.sections
            var section = parent.section
            var showLetter = parent.showLetter

            if (showLetter && section != "") {
                try {
                    Paint().let {
                        it.color = Color.BLACK
                        // An alpha of 100 out of 255 gives a translucent black layer, so the items
                        // stay visible under it.
                        it.alpha = 100
                        c.drawRect(
                            0f,
                            0f,
                            parent.width.toFloat(),
                            parent.height.toFloat(), it
                        )
                    }
                } catch (e: Exception) {
                    Log.e("FastRecyclerView Error:", Log.getStackTraceString(e))
                    // Returning here also skips the index column for this frame.
                    return
                }

                try {
                    val textSize =
                        context.resources.getDimension(R.dimen.fast_scroll_overlay_text_size)
                    Paint().let {
                        it.color = Color.WHITE
                        it.textSize = textSize
                        it.isAntiAlias = true
                        it.isFakeBoldText = true
                        it.style = Paint.Style.FILL

                        // Centres the text horizontally by treating its width as equal to
                        // textSize. For example, a 1080 px canvas and 200 px text give x = 440.
                        val x = (c.width - textSize.toInt()) / 2
                        // Ascent is negative, so this moves the baseline down to centre the glyphs
                        // vertically. For example, a height of 1920, ascent -150 and descent 40
                        // give y = 960 + 55 = 1015.
                        val y = c.height / 2 - ((it.descent() + it.ascent()) / 2)
                        c.drawText(section?.toUpperCase(), x.toFloat(), y, it)
                    }
                } catch (e: Exception) {
                    Log.e("FastRecyclerView Error:", Log.getStackTraceString(e))
                    return
                }

            }

            try {
                Paint().let {
                    it.isAntiAlias = true
                    it.style = Paint.Style.FILL
                    val sectionLength = sections!!.size
                    // The baseline of entry i is paddingTop + sy + (i + 1) * scaledHeight. With
                    // paddingTop 0, sy 100 and scaledHeight 50, entry 0 sits at 150 and entry 2 at
                    // 250.
                    for (i in 0 until sectionLength) {
                        // The match ignores case and applies only while the overlay condition
                        // holds, so every entry equal to the section is highlighted.
                        if (showLetter && section != "" && sections[i]?.toUpperCase().equals(
                                section!!.toUpperCase()
                            )
                        ) {
                            // Current section: bold white letter with a bullet in front of it
                            with(it) {
                                color = Color.WHITE
                                alpha = 255
                                isFakeBoldText = true
                                textSize = scaledWidth / 2f
                            }
                            if (c != null) {
                                c.drawText(
                                    sections[i]?.toUpperCase() ?: throw NullPointerException(),
                                    sx + it.textSize / 2,
                                    parent.paddingTop + sy + (i + 1) * scaledHeight,
                                    it
                                )
                            }
                            // The bullet uses the full scaledWidth size. It sits left of the
                            // letter at sx - textSize/3 and is lowered by a third of a row.
                            it.textSize = scaledWidth
                            c.drawText(
                                "•",
                                sx - it.textSize / 3,
                                parent.paddingTop + sy + (i + 1) * scaledHeight + scaledHeight / 3,
                                it
                            )
                        } else {
                            // One Paint is shared by all entries, so every property is reset here.
                            // Otherwise the entries after a highlighted one would stay white and
                            // bold.
                            with(it) {
                                color = Color.LTGRAY
                                alpha = 200
                                isFakeBoldText = false
                                textSize = scaledWidth / 2f
                            }
                            c.drawText(
                                sections[i]?.toUpperCase() ?: throw NullPointerException(),
                                sx + it.textSize / 2,
                                parent.paddingTop + sy + (i + 1) * scaledHeight,
                                it
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("FastRecyclerView Error:", Log.getStackTraceString(e))
                return
            }
        } catch (e: Exception) {
            Log.e("FastRecyclerView Error:", Log.getStackTraceString(e))
            return
        }
    }
}
