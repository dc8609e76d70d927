package com.EVVEZO.laikeNewLife.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out as words in a paragraph: left to right, a new row when the next one no longer
 * fits the width. With isScrollable false the list shows all rows and does not scroll (for a list
 * that wraps its content, as in a popup).
 */
class FlowLayoutManager(context: Context?, private val isScrollable: Boolean) : RecyclerView.LayoutManager() {

    private var verticalOffset = 0
    private var totalHeight = 0

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0) {
            totalHeight = 0
            return
        }
        val left = paddingLeft
        val right = width - paddingRight
        var x = left
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until itemCount) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val lp = child.layoutParams as RecyclerView.LayoutParams
            val w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin
            val h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin
            if (x + w > right && x > left) {
                x = left
                y += rowHeight
                rowHeight = 0
            }
            layoutDecoratedWithMargins(child, x, y - verticalOffset, x + w, y + h - verticalOffset)
            x += w
            rowHeight = maxOf(rowHeight, h)
        }
        totalHeight = y + rowHeight + paddingBottom
    }

    override fun canScrollVertically(): Boolean = isScrollable

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val maxOffset = maxOf(0, totalHeight - height)
        val target = (verticalOffset + dy).coerceIn(0, maxOffset)
        val consumed = target - verticalOffset
        verticalOffset = target
        offsetChildrenVertical(-consumed)
        return consumed
    }
}
