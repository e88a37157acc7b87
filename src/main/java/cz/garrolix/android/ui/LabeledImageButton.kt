package cz.garrolix.android.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageButton

/**
 * An icon button that shows its content description as a word under the icon, so that a
 * placeholder icon still says what the button does.
 */
class LabeledImageButton(context: Context, attrs: AttributeSet? = null) : ImageButton(context, attrs, 0) {

    private val wordPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }

    /** The word's line goes under the icon, at the top of the bottom padding. */
    init {
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + wordPaint.fontSpacing.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val word = contentDescription ?: return
        canvas.drawText(word, 0, word.length, width / 2f,
                height - paddingBottom + wordPaint.fontSpacing - wordPaint.descent(), wordPaint)
    }
}
