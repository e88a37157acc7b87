/*
 * Splits each gesture between the children and itself. onInterceptTouchEvent lets taps reach the
 * cells until the finger moves past the touch slop on either axis. After that, onTouchEvent
 * receives the events and scrolls by each move's delta. scrollTo sets the limits, and scrollBy
 * passes through it. onScrollChanged reports every change to onScrollChangedListener.
 */
package cz.garrolix.android.ui.twodadapter.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A frame that scrolls its one child both ways by dragging, within the child's size.
 */
class TwoDScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs) {

    /**
     * How far in pixels a finger may move before it counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastX = 0f
    private var lastY = 0f
    private var isDragging = false

    /** Told the new scroll position (x, y) on every scroll. */
    var onScrollChangedListener: ((Int, Int) -> Unit)? = null

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                isDragging = false
            }
            // lastX and lastY stay at the down point, so the first move handled by onTouchEvent
            // scrolls by the whole distance from there.
            MotionEvent.ACTION_MOVE -> if (abs(event.x - lastX) > touchSlop || abs(event.y - lastY) > touchSlop) {
                isDragging = true
            }
        }
        // Once true, the children get a cancel and the later events go to onTouchEvent.
        return isDragging
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // The content follows the finger: moving right by 10 px changes scroll x by −10.
                scrollBy((lastX - event.x).toInt(), (lastY - event.y).toInt())
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isDragging = false
        }
        // Consumes every event, including a down that no child takes, so the later moves arrive
        // here.
        return true
    }

    override fun scrollTo(x: Int, y: Int) {
        // Without a child there is nothing to scroll.
        val child = getChildAt(0) ?: return
        // A child 3000 px wide in a 1000 px view limits x to 0..2000; a child narrower than the
        // view limits it to 0.
        super.scrollTo(x.coerceIn(0, (child.width - width).coerceAtLeast(0)),
                y.coerceIn(0, (child.height - height).coerceAtLeast(0)))
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Called after super, so the listener sees the position already applied.
        onScrollChangedListener?.invoke(l, t)
    }
}
