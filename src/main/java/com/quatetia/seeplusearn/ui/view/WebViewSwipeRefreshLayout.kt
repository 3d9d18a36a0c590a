/*
 * Disables pull-to-refresh while an embedded WebView is scrolled down. canChildScrollUp finds the
 * first WebView in the child tree and reports it can scroll whenever its scrollY is above zero, so
 * the swipe scrolls the page. With no WebView, the stock check applies.
 */
package com.quatetia.seeplusearn.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * 包含 WebView 的下拉刷新布局：网页未滚动到顶部时不触发下拉刷新
 */
class WebViewSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    override fun canChildScrollUp(): Boolean {
        val webView = findWebView(this) ?: return super.canChildScrollUp()
        return webView.scrollY > 0
    }

    /**
     * Depth-first search that starts at the view passed in (this layout itself first) and returns
     * the first WebView in child order, or null.
     */
    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findWebView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
