/*
 * A FrameLayout that lets its first child be larger than itself and pans it in both axes with drag
 * and fling. onInterceptTouchEvent takes over the gesture from children once the finger moves past
 * the touch slop. onTouchEvent then moves the content with scrollBy, and on release hands the
 * tracked velocity to OverScroller.fling. computeScroll advances that fling each frame and
 * requests another frame until it ends. Every scroll position passes through the overridden
 * scrollTo, which clamps it to the child's size. The touch handlers share isDragging, lastTouchX/Y
 * and velocityTracker.
 */
package app.scroll

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.OverScroller
import kotlin.math.abs
import kotlin.math.max

@SuppressLint("ViewConstructor")
class ScrollContainer(context: Context) : FrameLayout(context) {
    /**
     * Assigned in initScroller, which init calls, so it is ready before any touch or computeScroll
     * reaches it.
     */
    lateinit var scroller: OverScroller
    lateinit var velocityTracker: VelocityTracker
    /**
     * Pixel thresholds scaled for screen density by ViewConfiguration; they stay 0 until
     * initScroller runs.
     */
    var touchSlop = 0
    var minFlingVelocity = 0
    var maxFlingVelocity = 0
    var isDragging = false
    /**
     * The last position that scroll deltas are measured from, set on down and updated only while
     * dragging.
     */
    var lastTouchX = 0f
    var lastTouchY = 0f

    // 初始化方法
    init {
        initScroller(context)
        isScrollContainer = true  // 将其标记为滚动容器
    }

    fun initScroller(context: Context) {
        scroller = OverScroller(context)
        velocityTracker = VelocityTracker.obtain()
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        maxFlingVelocity = configuration.scaledMaximumFlingVelocity
        minFlingVelocity = configuration.scaledMinimumFlingVelocity
    }

    /**
     * 计算 scroller 的偏移量
     */
    override fun computeScroll() {
        // 判断是否对其进行继续
        if (scroller.computeScrollOffset()) {
            // 保存当前位置 oldX, oldY，方便后面判断有无变化的逻辑判断
            val oldX = scrollX
            val oldY = scrollY
            // 获取 scroller 当前的 x, y
            val x: Int = scroller.currX
            val y: Int = scroller.currY
            // With no child the scroller still runs and requests frames, but nothing moves.
            if (childCount > 0) {
                val child = getChildAt(0)
                // Example: width 1080 with no padding and child width 1500 gives a range of
                // 0..420, so currX 500 becomes 420.
                val clampedX: Int =
                    clampOffset(x, width - paddingRight - paddingLeft, child.width)
                val clampedY: Int =
                    clampOffset(y, height - paddingBottom - paddingTop, child.height)
                if (clampedX != oldX || clampedY != oldY) {
                    scrollTo(clampedX, clampedY)
                }
            }
            // postInvalidate() 来刷新View，进而再次回调 computeScroll() 函数
            postInvalidate()
        }
    }

    /**
     * Only delegates; the fling is driven by computeScroll, not here.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
    }

    override fun measureChild(
        child: View,
        parentWidthMeasureSpec: Int,
        parentHeightMeasureSpec: Int
    ) {

        // UNSPECIFIED leaves the child unbounded in both axes, so it can measure larger than this
        // container and be scrolled. The parent specs are ignored.
        val childWidthMeasureSpec =
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        val childHeightMeasureSpec =
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        child.measure(
            childWidthMeasureSpec,
            childHeightMeasureSpec
        )
    }

    override fun measureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {

        // FrameLayout's own layout params extend MarginLayoutParams; a child with other params
        // throws ClassCastException here.
        val lp = child.layoutParams as ViewGroup.MarginLayoutParams

        // The margin total is carried as the spec size, but the UNSPECIFIED mode leaves the child
        // unbounded.
        val childWidthMeasureSpec: Int =
            MeasureSpec.makeMeasureSpec(
                lp.leftMargin + lp.rightMargin,
                MeasureSpec.UNSPECIFIED
            )

        val childHeightMeasureSpec =
            MeasureSpec.makeMeasureSpec(
                lp.topMargin + lp.bottomMargin,
                MeasureSpec.UNSPECIFIED
            )

        child.measure(
            childWidthMeasureSpec,
            childHeightMeasureSpec
        )
    }

    // 拦截子视图的触摸事件
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops a running fling so the finger catches the content.
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }
                velocityTracker.clear()
                velocityTracker.addMovement(event)
                lastTouchX = event.x
                lastTouchY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                val currentX = event.x
                // Measured from the down point, not from the previous move, so slow movement still
                // adds up to the slop.
                val deltaY = abs(event.y - lastTouchY).toInt()
                val deltaX = abs(currentX - lastTouchX).toInt()
                // 只有当滑动距离大于touchSlop时才考虑拦截事件
                if (deltaY > touchSlop || deltaX > touchSlop) {
                    isDragging = true
                    velocityTracker.addMovement(event)
                    // From here on the gesture goes to onTouchEvent. lastTouch is still the down
                    // point, so down at y=500, intercept at 480 and the next move at 470 scroll by
                    // 30.
                    return true
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                velocityTracker.clear()
            }
        }
        // Otherwise the superclass decides, which leaves events with the child.
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 将触摸事件添加到速度追踪器
        velocityTracker.addMovement(event)

        when (event.action) {
            // Claiming the down makes later move and up events for this gesture arrive here.
            MotionEvent.ACTION_DOWN -> return true

            MotionEvent.ACTION_MOVE -> {
                val currentX = event.x
                val currentY = event.y
                // Previous minus current: a finger moving up gives a positive delta, which raises
                // scrollY.
                val deltaY = lastTouchY - currentY
                val deltaX = lastTouchX - currentX

                if (!isDragging && (abs(deltaY) > touchSlop || abs(deltaX) > touchSlop)) {
                    isDragging = true
                }

                if (isDragging) {
                    // 移动滚动视图
                    scrollBy(deltaX.toInt(), deltaY.toInt())
                    // Updated only while dragging, so movement below the slop keeps adding up from
                    // the same point.
                    lastTouchX = currentX
                    lastTouchY = currentY
                }
            }

            MotionEvent.ACTION_UP -> {
                isDragging = false

                // 计算速度并启动fling动画
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                val velocityX = velocityTracker.xVelocity.toInt()
                val velocityY = velocityTracker.yVelocity.toInt()

                // One axis past the minimum is enough to fling both axes.
                if (abs(velocityX) > minFlingVelocity || abs(velocityY) > minFlingVelocity) {
                    // 取反速度以正确表达滑动方向
                    val fvx = -velocityX
                    val fvy = -velocityY

                    // 计算边界
                    if (childCount > 0) {
                        val parentHeight = height - paddingBottom - paddingTop
                        val parentWidth = width - paddingLeft - paddingRight
                        val childContentHeight = getChildAt(0).height
                        val childContentWidth = getChildAt(0).width

                        // Example: a child 2000 tall in a 1500 viewport gives maxY 500. A smaller
                        // child gives 0, so there is no range to fling.
                        scroller.fling(
                            scrollX,
                            scrollY, // 起始点
                            fvx,
                            fvy, // velocityX,velocityY
                            0,
                            max(0, childContentWidth - parentWidth), // minX, maxX
                            0,
                            max(0, childContentHeight - parentHeight)  // minY, maxY
                        )

                        // 触发重绘
                        invalidate()
                    }
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }
            }
        }

        // Down has already returned true; other actions return the superclass result.
        return super.onTouchEvent(event)
    }

    /**
     * Clamps every scroll position; with no child, scroll requests are ignored.
     */
    override fun scrollTo(x: Int, y: Int) {
        if (childCount > 0) {
            val child = getChildAt(0)
            val clampedX: Int =
                clampOffset(x, width - paddingRight - paddingLeft, child.width)
            val clampedY: Int =
                clampOffset(y, height - paddingBottom - paddingTop, child.height)
            // Skips the framework call when the clamped position is unchanged.
            if (clampedX != scrollX || clampedY != scrollY) {
                super.scrollTo(clampedX, clampedY)
            }
        }
    }

    /**
     * 将偏移量限制在子视图的可滚动范围内
     */
    fun clampOffset(offset: Int, viewSize: Int, childSize: Int): Int {
        // If the container is not smaller than the scrolled view, do not scroll.
        return if (viewSize >= childSize) {
            0
        } else if (offset < 0) {
            0
        } else if (offset + viewSize > childSize) {
            // Clamp values if at the limits.
            childSize - viewSize
        } else {
            offset
        }
    }

}
