/*
 * Spaces RecyclerView grid items evenly by setting each item's offsets from its column, taken as
 * adapter position modulo span count. Edge mode pads the outer borders and every row's bottom; the
 * other mode leaves the outer borders bare. Any layout manager other than GridLayoutManager throws
 * on the first offset pass.
 */
package com.quatetia.seeplusearn.common.utils

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spacing: Int,
    private val includeEdge: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // NO_POSITION shows up while an item is being removed; returning leaves that item's
        // offsets untouched.
        val position = parent.getChildAdapterPosition(view)

        // 排除无效的位置
        if (position == RecyclerView.NO_POSITION) return

        val layoutManager = parent.layoutManager as? GridLayoutManager
            ?: throw IllegalStateException("GridSpacingItemDecoration can only be used with GridLayoutManager")

        val spanCount = layoutManager.spanCount
        // This assumes every item spans one column; wider spans would shift later columns.
        val column = position % spanCount

        if (includeEdge) {
            // 包括边缘的间距
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            if (position < spanCount) { // 顶部行
                outRect.top = spacing
            }
            outRect.bottom = spacing // 所有项的底部
        } else {
            // 不包括边缘的间距
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount

            if (position >= spanCount) { // 不是第一行
                outRect.top = spacing
            }
        }
    }
}
