/*
 * Keeps one native ad loader and one ATNativeView for the whole process, so an ad can be preloaded
 * and moved between containers. load derives size extras and layout params from the last
 * container, creates the loader and view on first use and starts a request. showAd switches the
 * target container, renders a ready ad if there is one and always starts another request; with
 * none ready it sets the container's tag to true and loads, and the load callback calls showAd
 * again for that container. destroyAd empties and hides whichever container is still referenced.
 */
package com.quatetia.takuad

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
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
import java.lang.ref.WeakReference

object GlobalFeedManager {
    internal const val TAG = "GlobalFeedManager"

    private var mATNative: ATNative?=null

    private var mNativeAd: NativeAd? = null

    private var atNativeView: ATNativeView? = null

    internal var feedAdShowListener: FeedAdManager.FeedAdShowListener? = null

    /**
     * Weak so this object does not keep the last container alive; every use goes through get() and
     * skips the step when the container has been collected.
     */
    private var containerRef: WeakReference<ViewGroup>?=null

    /**
     * Before any showAd no container is referenced and the screen width is used; afterwards the
     * width is that of the container from the latest showAd, as it reports it at this moment.
     */
    fun load(context: Context){
        val container = containerRef?.get()
        val width = if (container==null) context.applicationContext.resources.displayMetrics.widthPixels else container.width
        val height = dip2px(context, 110f)

        val localExtra: MutableMap<String, Any> = HashMap()
        //设置ATNativeView的宽高
        localExtra["key_width"] = width
        localExtra["key_height"] = height

        localExtra["tt_image_height"] = 0

        localExtra["gdtad_height"] = FrameLayout.LayoutParams.WRAP_CONTENT


        // 设置ATNativeView自适应高度+宽度全填充
        val layoutParams: ViewGroup.LayoutParams = when (container) {
            is RelativeLayout -> {
                // Chosen from the referenced container's class; with no container, null matches
                // neither branch and the base ViewGroup.LayoutParams is used.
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
        // The view is made once, with the application context, and reused for every container.
        if (atNativeView==null){
            atNativeView = ATNativeView(context.applicationContext)
        }
        atNativeView?.layoutParams = layoutParams

        if (mATNative==null){
            val atNative = ATNative(context.applicationContext, ADManager.sdkConfig?.feedId, object : ATNativeNetworkListener {
                override fun onNativeAdLoaded() {
                    LogUtil.d("$TAG:onNativeAdLoaded>>>")
                    // 展示时无可用广告的容器，加载完成后再展示
                    val waitingContainer = containerRef?.get()
                    // The tag true is the waiting mark set by showAd when no ad was ready; an
                    // unmarked or collected container is skipped and the loaded ad stays cached
                    // for the next showAd.
                    if (waitingContainer != null && waitingContainer.tag == true) {
                        showAd(waitingContainer, feedAdShowListener)
                    }
                }

                override fun onNativeAdLoadFail(adError: AdError?) {
                    LogUtil.d("$TAG:onNativeAdLoadFail>>>${adError?.code}; ${adError?.fullErrorInfo}")
                }
            })
            atNative.setAdSourceStatusListener(DefaultAdSourceStatusListener())

            this.mATNative = atNative
        }
        // Extras are reapplied on every call, before the request, because the referenced container
        // may have changed.
        mATNative?.setLocalExtra(localExtra)
        mATNative?.makeAdRequest()
    }

    fun showAd(container: ViewGroup, feedAdShowListener: FeedAdManager.FeedAdShowListener?){
        LogUtil.e("$TAG:showAd>>>")
        this.feedAdShowListener = feedAdShowListener
        // Emptying the previous container detaches the shared atNativeView, which Android needs
        // before the view can join another parent; when the same container is passed again this
        // also clears it before the view is re-added.
        containerRef?.get()?.removeAllViews()
        containerRef = WeakReference(container)
        containerRef?.get()?.tag=false

        val nativeAd = mATNative?.getNativeAd(getATShowConfig())
        // A request is started whether or not an ad was ready, so a later showAd can find one
        // waiting.
        mATNative?.makeAdRequest()
        if (nativeAd != null) {
            container.addView(atNativeView)
            container.visibility= View.VISIBLE
            mNativeAd?.destory()
            mNativeAd = nativeAd
            nativeAd.setVideoMute(true)//设置视频播放的过程中是否有声音
            nativeAd.setAdRevenueListener(DefaultAdRevenueListener())
            // These callbacks capture the listener given to this call, not whatever the property
            // holds later.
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
            nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener {
                override fun onAdCloseButtonClick(p0: ATNativeAdView?, p1: ATAdInfo) {
                    feedAdShowListener?.onClose(EcpmInfo.convertNativeAdEcpmInfo(p1), p1.requestId)
                    destroyAd()
                }
            })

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
        }else{
            // Marks this container as waiting. For example, the first showAd after start finds no
            // ad, sets the tag and loads; the load callback then sees tag true and calls showAd
            // with this container, which resets the tag to false, so one load result fills it
            // once.
            container.tag=true
            load(container.context)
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
     * Leaves mNativeAd and containerRef as they are, and only a referenced container that still
     * exists is emptied and hidden.
     */
    internal fun destroyAd(){
        mNativeAd?.destory()
        containerRef?.get()?.removeAllViews()
        containerRef?.get()?.visibility= View.GONE
    }


    fun dip2px(context: Context, dipValue: Float): Int {
        val scale = context.applicationContext.resources.displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }
}
