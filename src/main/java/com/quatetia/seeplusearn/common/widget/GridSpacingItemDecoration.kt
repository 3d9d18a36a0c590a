/*
 * Gives each grid cell left, right and top offsets so that columns get equal gaps, including the
 * outer edges. The dp spacing is converted to pixels on every call.
 */
package com.quatetia.seeplusearn.common.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/*
网格布局间距装饰器
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacingDp: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The dp-to-pixel result is truncated by toInt().
        val spacingPx = (spacingDp * view.context.resources.displayMetrics.density).toInt()
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // With spanCount 3 and 30px: column 0 gets left 30, right 10; column 1 gets 20, 20; column
        // 2 gets 10, 30. Each inner gap sums to 30.
        outRect.left = spacingPx - column * spacingPx / spanCount
        outRect.right = (column + 1) * spacingPx / spanCount
        // Only rows after the first get a top offset, and no bottom offset is ever set.
        if (position >= spanCount) {
            outRect.top = spacingPx
        }
    }
}
