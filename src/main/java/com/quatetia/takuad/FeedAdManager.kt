/*
 * Drives a single native ad request through ATNative and places the result into a caller's
 * container. The init block builds the loader, hands it size extras, starts the request, prepares
 * atNativeView's layout params and, when the context is a LifecycleOwner, ties ON_DESTROY to
 * destroyAd. The load callback schedules showAd, which attaches atNativeView, takes the loaded
 * NativeAd, routes impression, click and close events to feedAdShowListener and renders the ad.
 * mNativeAd keeps the shown ad so it can be released later.
 */
package com.quatetia.takuad

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.core.api.ATShowConfig
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventExListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativeView
import com.anythink.nativead.api.NativeAd
import com.quatetia.takuad.listener.DefaultAdRevenueListener
import com.quatetia.takuad.listener.DefaultAdSourceStatusListener
import com.quatetia.takuad.util.LogUtil
import com.quatetia.takuad.util.getMainHandler

/**
 * Loads one native ad as soon as it is constructed and shows it in container once loaded. Closing
 * the ad, or destroying the host screen, empties and hides container.
 */
class FeedAdManager(private val context: Context,private val container: ViewGroup, private val feedAdShowListener: FeedAdShowListener?) {
    private val TAG = "FeedAdManager"

    private val mATNative: ATNative

    /**
     * Null until showAd receives an ad; a newer ad destroys the previous one before taking its
     * place, and destroyAd releases it but leaves the field set.
     */
    private var mNativeAd: NativeAd? = null

    val atNativeView = ATNativeView(context)
    init {
        val atNative = ATNative(context, ADManager.sdkConfig?.feedId, object: ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                LogUtil.d("$TAG:onNativeAdLoaded>>>")
                // Posting instead of calling showAd directly means it runs only after the current
                // call returns and at least 500 ms later, so init has finished and atNativeView
                // already has its layout params.
                getMainHandler().postDelayed({
                    showAd()
                }, 500)

            }

            // A failure is only logged; no retry follows and container stays as it was.
            override fun onNativeAdLoadFail(adError: AdError?) {
                LogUtil.d("$TAG:onNativeAdLoadFail>>>${adError?.code}; ${adError?.fullErrorInfo}")
            }
        })
        atNative.setAdSourceStatusListener(DefaultAdSourceStatusListener())
        this.mATNative = atNative

        // A width of zero or less falls back to the screen width in pixels.
        val width = if (container.width<=0) context.applicationContext.resources.displayMetrics.widthPixels else container.width
        val height = dip2px(110f)

        val localExtra: MutableMap<String, Any> = HashMap()
        //设置ATNativeView的宽高
        localExtra["key_width"] = width
        localExtra["key_height"] = height

        localExtra["tt_image_height"] = 0

        localExtra["gdtad_height"] = FrameLayout.LayoutParams.WRAP_CONTENT
        mATNative.setLocalExtra(localExtra)

        mATNative.makeAdRequest()


        // 设置ATNativeView自适应高度+宽度全填充
        val layoutParams: ViewGroup.LayoutParams= when (container) {
            is RelativeLayout -> {
                // Each branch builds the container's own LayoutParams type so addView in showAd
                // can use them as given; any other ViewGroup gets the base type.
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            is FrameLayout -> {
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            else -> {
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        atNativeView.layoutParams = layoutParams
        // An ad still shown when the host screen is destroyed is released with it.
        (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) destroyAd()
        })
    }


    /**
     * container is cleared, given atNativeView and made visible before the ad is fetched, so when
     * getNativeAd returns null it shows only the empty atNativeView and no listener is wired.
     */
    private fun showAd(){
        LogUtil.d("$TAG:showAd>>>")
        container.removeAllViews()
        container.addView(atNativeView)
        container.visibility= View.VISIBLE
        val nativeAd = mATNative.getNativeAd(getATShowConfig())
        if (nativeAd != null) {
            mNativeAd?.destory()
            mNativeAd = nativeAd
            nativeAd.setVideoMute(true)//设置视频播放的过程中是否有声音
            nativeAd.setAdRevenueListener(DefaultAdRevenueListener())
            // Impressions and clicks reach feedAdShowListener with the EcpmInfo converted from the
            // ATAdInfo and its requestId as transId.
            nativeAd.setNativeEventListener(object : ATNativeEventExListener {
                override fun onAdImpressed(p0: ATNativeAdView?, p1: ATAdInfo) {
                    feedAdShowListener?.onAdShow(EcpmInfo.convertNativeAdEcpmInfo(p1), p1.requestId)
                }

                override fun onAdClicked(p0: ATNativeAdView?, p1: ATAdInfo) {
                    feedAdShowListener?.onAdClick(EcpmInfo.convertNativeAdEcpmInfo(p1), p1.requestId)
                }

                override fun onAdVideoStart(p0: ATNativeAdView?) {

                }

                override fun onAdVideoEnd(p0: ATNativeAdView?) {

                }

                override fun onAdVideoProgress(p0: ATNativeAdView?, p1: Int) {

                }

                override fun onDeeplinkCallback(p0: ATNativeAdView?, p1: ATAdInfo?, p2: Boolean) {
                }
            })
            // The listener hears onClose before destroyAd runs, so the ad views are still in
            // container at that moment.
            nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener {
                override fun onAdCloseButtonClick(p0: ATNativeAdView?, p1: ATAdInfo) {
                    feedAdShowListener?.onClose(EcpmInfo.convertNativeAdEcpmInfo(p1), p1.requestId)
                    destroyAd()
                }
            })

            // Template ads get renderAdContainer followed by prepare, others prepare only; an
            // exception from either is logged and swallowed, leaving mNativeAd set and container
            // visible.
            try {
                if (nativeAd.isNativeExpress) {
                    //1、Native模板类型广告，使用renderAdContainer
                    nativeAd.renderAdContainer(atNativeView, null)
                }
                // 2、自渲染广告素材，需再调用如下prepare方法准备视图。
                nativeAd.prepare(atNativeView, null)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.e("$TAG:renderError>>>${e.message}")
            }
        }
    }

    private fun getATShowConfig(): ATShowConfig {
        val scenario = "NATIVE_AD_SCENARIO"

        val showCustomExt = "NATIVE_AD_SHOW_CUSTOM_EXT"
        val builder = ATShowConfig.Builder()
        builder.scenarioId(scenario)
        builder.showCustomExt(showCustomExt)
        return builder.build()
    }

    /**
     * This is called from the close button callback, after the listener has been told, and when
     * the host screen is destroyed.
     */
    private fun destroyAd(){
        mNativeAd?.destory()
        container.removeAllViews()
        // GONE, not INVISIBLE, so the empty container takes no space in the layout.
        container.visibility= View.GONE
    }


    /**
     * Reused by GlobalFeedManager; each method gets the EcpmInfo converted from the ad's ATAdInfo
     * and that info's requestId as transId.
     */
    interface FeedAdShowListener: AdStateListener {
        fun onAdShow(ecpmInfo: EcpmInfo, transId: String?)
        fun onAdClick(ecpmInfo: EcpmInfo, transId: String?)
        fun onClose(ecpmInfo: EcpmInfo, transId: String?)
    }
    /**
     * Converts dp to whole pixels with the display density; adding 0.5 before toInt rounds
     * positive values to nearest, e.g. 110 dp at density 2.75 gives 302.5 + 0.5 = 303.0, so 303.
     */
    fun dip2px(dipValue: Float): Int {
        val scale = context.applicationContext.resources.displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }



}
