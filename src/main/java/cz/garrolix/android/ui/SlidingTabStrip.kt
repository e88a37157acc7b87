/*
 * Builds each tab as a LabeledImageButton child through addTab, with equal weight and extra bottom
 * padding for the indicator. currentPosition names the tab under the bar. dispatchDraw paints the
 * bar after the children, so it lies over them. addIconTabActive stores the ImageTabActive in the
 * view tag so changeActiveTab can swap icons. addIconTab stores the testing tag there instead, so
 * those tabs keep one icon.
 */
package cz.garrolix.android.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import cz.garrolix.android.common.testing.TestingTag

/**
 * A row of icon tabs of equal width, each with its title as a word, and a bar under the active one.
 * A tap makes the tab active and then reports its position; changeActiveTab only moves the bar.
 */
class SlidingTabStrip(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * A tab that shows [activeIconRes] while it is active.
     */
    class ImageTabActive(@DrawableRes val iconRes: Int, @DrawableRes val activeIconRes: Int)

    private val indicatorPaint = Paint().apply { color = Color.WHITE }
    /**
     * 3 dp in pixels, for example 9 px at density 3.
     */
    private val indicatorHeight = 3 * resources.displayMetrics.density
    private var onTabClickListener: ((Int) -> Unit)? = null

    /**
     * Not checked against childCount; a position with no child draws no bar.
     */
    var currentPosition = 0
        private set

    init {
        orientation = HORIZONTAL
        setWillNotDraw(false)
    }

    fun clearTab() {
        removeAllViews()
        // Moves the bar back to the first tab; the listener is kept.
        currentPosition = 0
    }

    fun addIconTab(@DrawableRes iconRes: Int, title: String, testingTag: TestingTag) {
        addTab(iconRes, title).tag = testingTag.tag
    }

    fun addIconTabActive(tab: ImageTabActive, title: String) {
        addTab(tab.iconRes, title).tag = tab
    }

    fun setOnTabClickListener(listener: (position: Int) -> Unit) {
        onTabClickListener = listener
    }

    /**
     * Does not call the click listener, so code can move the bar without a click event.
     */
    fun changeActiveTab(position: Int) {
        currentPosition = position
        for (i in 0 until childCount) {
            val tab = getChildAt(i) as ImageView
            // The selected state follows position; tabs tagged with ImageTabActive also swap their
            // drawable.
            tab.isSelected = i == position
            (tab.tag as? ImageTabActive)?.let { tab.setImageResource(if (i == position) it.activeIconRes else it.iconRes) }
        }
        // The bar is not a child view, so it is redrawn by hand.
        invalidate()
    }

    private fun addTab(@DrawableRes iconRes: Int, title: String): ImageView {
        // Taken before the view is added, so tabs get positions 0, 1, 2 in the order they are
        // added.
        val position = childCount
        return LabeledImageButton(context).apply {
            setImageResource(iconRes)
            contentDescription = title
            // Sets only the bottom padding: the button's current bottom, already raised for its
            // word, plus the indicator height. Left, right and top padding become 0.
            setPadding(0, 0, 0, paddingBottom + indicatorHeight.toInt())
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setOnClickListener {
                // The bar moves first, so the listener already sees the new currentPosition.
                changeActiveTab(position)
                onTabClickListener?.invoke(position)
            }
            this@SlidingTabStrip.addView(this, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val tab = getChildAt(currentPosition) ?: return
        // Covers the active tab from its left to its right edge, indicatorHeight tall, at the
        // strip's bottom.
        canvas.drawRect(tab.left.toFloat(), height - indicatorHeight, tab.right.toFloat(), height.toFloat(), indicatorPaint)
    }
}
