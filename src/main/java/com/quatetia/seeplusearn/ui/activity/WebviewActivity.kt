/*
 * Shows a web page under the common title bar: the title extra becomes the title and the url extra
 * is loaded in a WebView with JavaScript on. Load progress drives a progress bar, a finished page
 * ends the pull-to-refresh spinner, and a pull reloads the page.
 */
package com.quatetia.seeplusearn.ui.activity

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.databinding.ActivityWebviewBinding

/**
 * 网页页（用户协议、隐私政策等）：extras title 为标题，url 为要打开的地址
 */
class WebviewActivity : BaseActivity<ActivityWebviewBinding, BaseViewModel>() {

    override fun getViewBinding(): ActivityWebviewBinding = ActivityWebviewBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun useCommonTitleBar() = true

    override fun initData() {
        setTitle(intent.getStringExtra("title") ?: "")
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Clears the spinner a pull started once the reload it triggered has finished.
                binding.swipeRefreshLayout.isRefreshing = false
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.progressBar.progress = newProgress
                // At 100 the bar hides; any lower value, such as 40 on the next load, shows it
                // again.
                binding.progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
        binding.swipeRefreshLayout.setOnRefreshListener { binding.webView.reload() }
        // A missing url extra becomes an empty string, which is still passed to loadUrl.
        binding.webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onBackPressed() {
        // 网页可后退时先后退
        if (binding.webView.canGoBack()) binding.webView.goBack() else super.onBackPressed()
    }
}
