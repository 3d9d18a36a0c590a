/*
 * Wraps the Ks content SDK's short-video feed. ensureInit initialises and starts the SDK unless
 * its own init flag is already set. loadVideoFeed asks the load manager for a KsContentPage at
 * VIDEO_POS_ID, attaches logging listeners and a pause callback, and mounts the page's fragment
 * into a container of the host fragment. loadVideoFeedWithRetry repeats that load on the host
 * view's message queue until it succeeds or the retries run out. Failures surface only as logs and
 * null results, never as thrown exceptions. dumpSelfSignature logs the package name with MD5 and
 * SHA-1 digests of the first signing certificate, for matching against the backend's settings.
 */
package com.quatetia.seeplusearn.ad.ks

import android.app.Application
import android.content.pm.PackageManager
import android.util.Log
import androidx.fragment.app.Fragment
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.SdkConfig
import java.security.MessageDigest
import kotlin.jvm.Volatile

/**
 * 快手短视频 Feed 流（内容联盟 KsContentPage）封装。
 */
object KsVideoHolder {

    private const val TAG = "KsVideoHolder"
    /** 短视频内容位 posId */
    const val VIDEO_POS_ID = 33951000143L
    /** 记录 SDK 初始化结果 */
    @Volatile
    private var sdkInited = false

    /** 初始化 SDK，已初始化过则直接返回 */
    fun ensureInit(application: Application) {
        // The SDK's own init flag short-circuits the call, so calling ensureInit repeatedly skips
        // init and start after the first success.
        if (KsAdSDK.sHasInit.get()) {
            sdkInited = true
            return
        }
        // Any throwable from building the config, init, start or the logging is caught and logged.
        // If init itself throws, sdkInited keeps its previous value.
        try {
            val config = SdkConfig.Builder()
                .debug(true)
                .appId("YOUR_KS_APP_ID")
                .appName("光影次元阁")
                .build()
            // 初始化过程中的异常统一捕获并打印
            val ok = KsAdSDK.init(application, config)
            // start is called whatever init returned; only init's boolean is stored in sdkInited.
            val startResult = KsAdSDK.start()
            sdkInited = ok
            Log.d(
                TAG,
                "KsAdSDK.init result=$ok, startResult=$startResult, sdkVersion=${KsAdSDK.getSDKVersion()}, " +
                    "getAppId=${KsAdSDK.getAppId()}, debugLogEnable=${KsAdSDK.isDebugLogEnable()}"
            )
            // 打印包名与签名，便于与快手后台配置核对
            dumpSelfSignature(application)
        } catch (e: Throwable) {
            Log.e(TAG, "KsAdSDK.init 异常: ${e.javaClass.simpleName}: ${e.message}", e)
        }
    }

    /**
     * 打印当前进程实际使用的包名 + 签名 MD5 / SHA1，便于和快手后台绑定的「应用包名 + 签名」
     * 进行核对。
     */
    fun dumpSelfSignature(application: Application) {
        // Failures such as missing package info, a null signatures array or an empty one all land
        // in the catch below, so this method never throws to its callers.
        try {
            val pkg = application.packageName
            val sig = application.packageManager
                .getPackageInfo(pkg, PackageManager.GET_SIGNATURES)
                .signatures!!
                .first().toByteArray()
            // Both digests hash the same raw bytes of the first certificate and are printed as
            // uppercase hex with no separators.
            val md5 = md5Hex(sig)
            val sha1 = sha1Hex(sig)
            Log.d(
                TAG,
                "【快手三要素核对】包名=$pkg, 签名MD5=${md5}, 签名SHA1=${sha1}。" +
                    "请与快手后台该内容位绑定的包名/签名逐一比对"
            )
        } catch (e: Throwable) {
            Log.e(TAG, "dumpSelfSignature 异常: ${e.message}", e)
        }
    }

    private fun md5Hex(data: ByteArray): String {
        val digest = MessageDigest.getInstance("MD5").digest(data)
        return digest.toHex()
    }

    private fun sha1Hex(data: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA1").digest(data)
        return digest.toHex()
    }

    private fun ByteArray.toHex(): String {
        val sb = StringBuilder()
        // Masking with 0xFF turns the signed byte into 0..255 before formatting. For example, byte
        // -1 becomes 255 and prints "FF", and byte 10 prints "0A", so every byte yields exactly
        // two characters.
        for (b in this) sb.append(String.format("%02X", b.toInt() and 0xFF))
        return sb.toString()
    }

    /**
     * 加载短视频 Feed 流。
     * loadContentPage 返回 null 表示本次未成功获得 ContentPage，外接方可自行决定是否重试。
     *
     * @param host 宿主 Fragment
     * @param containerId 承载 Feed 流 child fragment 的容器 id
     * @param onVideoPaused 可选：视频播放暂停回调
     * @return 加载成功的 KsContentPage；null 表示本次未拿到，可重试
     */
    fun loadVideoFeed(
        host: Fragment,
        containerId: Int,
        onVideoPaused: (() -> Unit)? = null
    ): KsContentPage? {
        // 启动前快速健康检查：方便在 logcat 中直接看出 SDK 是否就绪、posId 是否设对
        val hasInit = KsAdSDK.sHasInit.get()
        // runCatching keeps this health-check log from throwing if the SDK getters fail before
        // init; "n/a" is logged instead.
        val appId = runCatching { KsAdSDK.getAppId() }.getOrDefault("n/a")
        val sdkVersion = runCatching { KsAdSDK.getSDKVersion() }.getOrDefault("n/a")
        Log.d(
            TAG,
            "准备加载短视频：" +
                "sHasInit=$hasInit, getAppId=$appId, sdkVersion=$sdkVersion, posId=${VIDEO_POS_ID}"
        )
        val loadManager = KsAdSDK.getLoadManager()
        // A null load manager means the SDK is not ready. Returning null lets the caller or the
        // retry loop try again later.
        if (loadManager == null) {
            Log.e(
                TAG,
                "getLoadManager 返回 null：快手 SDK 未初始化完成（sHasInit=${KsAdSDK.sHasInit.get()}），" +
                    "无法加载短视频。请先调用 ensureInit(application) 并确保 init 返回 true"
            )
            return null
        }

        // loadContentPage returns the page directly or null, with no callback, so success is known
        // before any listener is attached.
        val contentPage = loadManager.loadContentPage(
            KsScene.Builder(VIDEO_POS_ID).build()
        ) ?: run {
            // Before returning null, this path also logs the signature check once more. It goes
            // through the host's application context, wrapped in runCatching because
            // requireContext throws when the host is detached.
            Log.e(
                TAG,
                "loadContentPage 返回 null：posId=$VIDEO_POS_ID。" +
                    "可能原因：①内容位未开通「短视频内容联盟」样式；②posId 与包名/签名不匹配；" +
                    "③后台应用状态异常（未审核/封禁/停用）；④SDK 初始化后配置未拉取完成，需稍后重试。" +
                    "请先核对下方『快手三要素核对』日志中的包名/签名是否与后台一致，并查看 Logcat 中 kwad 原始日志"
            )
            // 额外打印一次三要素，方便和快手后台做交叉核对
            runCatching { dumpSelfSignature(host.requireContext().applicationContext as Application) }
            return null
        }

        Log.d(TAG, "短视频 Feed 流加载成功：posId=$VIDEO_POS_ID")

        // 监听页面加载回调并打印日志：
        //   - onLoadStart：页面开始加载
        //   - onLoadFinish：页面加载完成
        //   - onLoadError：出错，附带常见错误码说明
        contentPage.addPageLoadListener(object : KsContentPage.OnPageLoadListener {
            // All three page-load callbacks only write logs; they do not change the returned page
            // or notify the caller.
            override fun onLoadStart(page: KsContentPage, pageCount: Int) {
                Log.d(TAG, "KsContentPage onLoadStart pageCount=$pageCount posId=$VIDEO_POS_ID")
            }

            override fun onLoadFinish(page: KsContentPage, pageCount: Int) {
                Log.d(TAG, "KsContentPage onLoadFinish pageCount=$pageCount posId=$VIDEO_POS_ID")
            }

            override fun onLoadError(page: KsContentPage, msg: String) {
                Log.e(TAG, "KsContentPage onLoadError posId=$VIDEO_POS_ID, msg=$msg " +
                    " （对照文档错误码表：310004=包名不一致, 330001=posId未注册, 330002=posId无效, 330004=posId与appId不一致）")
            }
        })

        // 视频播放生命周期监听
        contentPage.setVideoListener(object : KsContentPage.VideoListener {
            override fun onVideoPlayStart(contentItem: KsContentPage.ContentItem) {}
            override fun onVideoPlayCompleted(contentItem: KsContentPage.ContentItem) {}
            override fun onVideoPlayError(contentItem: KsContentPage.ContentItem, errorCode: Int, errorUrl: Int) {}
            override fun onVideoPlayResume(contentItem: KsContentPage.ContentItem) {}
            // Only the pause event is forwarded to the caller; start, completion, error and resume
            // are ignored.
            override fun onVideoPlayPaused(contentItem: KsContentPage.ContentItem) {
                onVideoPaused?.invoke()
            }
        })

        // 将内容页 Fragment 挂载到宿主容器
        val kwadFragment: Fragment = contentPage.getFragment()
        // replace swaps out any fragment already in the container, so each successful load shows
        // the newest page. commitAllowingStateLoss lets the transaction run even after the host's
        // state has been saved.
        host.childFragmentManager.beginTransaction()
            .replace(containerId, kwadFragment)
            .commitAllowingStateLoss()
        return contentPage
    }

    /**
     * 拉取短视频 Feed 流，失败时按固定间隔自动重试。
     *
     * @param host 宿主 Fragment
     * @param containerId 承载 child fragment 的容器 id
     * @param onVideoPaused 可选：视频播放暂停回调
     * @param maxRetry 最大重试次数（不含首次），默认 3 次
     * @param delayMs 每次重试的间隔（ms）
     * @param onResult 最终结果回调：成功给 KsContentPage，重试耗尽为 null
     */
    fun loadVideoFeedWithRetry(
        host: Fragment,
        containerId: Int,
        onVideoPaused: (() -> Unit)? = null,
        maxRetry: Int = 3,
        delayMs: Long = 1500L,
        onResult: ((KsContentPage?) -> Unit)? = null
    ) {
        // retries counts retries, not attempts, and the local function tryLoad captures it. With
        // maxRetry = 3, attempts 1 to 3 fail and raise retries to 3. After attempt 4 fails, 3 >= 3
        // ends the loop with onResult(null), giving at most four loads.
        var retries = 0
        fun tryLoad() {
            val page = loadVideoFeed(host, containerId, onVideoPaused)
            if (page != null) {
                onResult?.invoke(page)
                return
            }
            if (retries >= maxRetry) {
                Log.e(TAG, "重试 $maxRetry 次后仍加载失败 posId=$VIDEO_POS_ID")
                onResult?.invoke(null)
                return
            }
            retries++
            Log.d(TAG, "第 $retries 次重试加载短视频（共 $maxRetry 次），${delayMs}ms 后重试...")
            // If host.view is already null, nothing is posted and onResult is never called. The
            // posted block re-checks isAdded and view, so a host that detaches during the delay
            // ends the chain the same way.
            host.view?.postDelayed({ if (host.isAdded && host.view != null) tryLoad() }, delayMs)
        }
        // The first attempt runs synchronously on the caller's thread; only the retries go through
        // the view's queue.
        tryLoad()
    }

    fun destroy(contentPage: KsContentPage?) {
        // 预留接口，暂无实现
    }
}
