/*
 * Converts dp to rounded pixels; e.g. 10dp at density 2.75 is 27.5, and adding 0.5 then truncating
 * gives 28.
 */
package com.quatetia.seeplusearn.common.utils

import android.content.Context

object PixelUtils {
    fun dip2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
