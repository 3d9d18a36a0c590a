/*
 * Drives AdShowManager's reward, interstitial, native, banner and splash calls from a bare
 * AppCompatActivity after a silent login. Each delegate is subclassed to record its callbacks and
 * then call super, so the delegates' own reporting still runs. Tests that need the SDK call
 * initAds first. records reads what the server stored for an ad, so assertions check what reached
 * the server and not only what the delegates saw. The tests cover one transId across callbacks and
 * records, the order of each format's show and close, release of an ad when its screen is
 * destroyed, work queued before init, and the block on a flagged user.
 */
package com.quatetia.seeplusearn.ad

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.TestSupport
import com.quatetia.seeplusearn.ad.adaction.BannerAdStateDelegate
import com.quatetia.seeplusearn.ad.adaction.IntersAdStateDelegate
import com.quatetia.seeplusearn.ad.adaction.NativeAdStateDelegate
import com.quatetia.seeplusearn.ad.adaction.RewardAdStateDelegate
import com.quatetia.seeplusearn.ad.adaction.SplashAdStateDelegate
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.data.repository.UserRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Ads through AdShowManager as the screens call it, on the SDK stand-ins and the server. */
@RunWith(RobolectricTestRunner::class)
class AdShowManagerTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    private lateinit var activity: AppCompatActivity
    /**
     * A getter, so each use reads App.adsViewModel as it is at that moment instead of keeping the
     * instance seen when the test class was built.
     */
    private val vm get() = App.adsViewModel

    @Before
    fun setUp() {
        TestSupport.host(app)
        // Stores a token (see RepositoryTest) that later server calls, including the ad record
        // sync, send in their satoken header.
        runBlocking { UserRepository().login("0") }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private fun initAds() {
        app.initADSDK()
        // App.initAdSdkSuccess is static, so a test that resets it (see
        // workQueuedBeforeInitRunsOnceInitSucceeds) must call this again before showing ads.
        TestSupport.waitUntil { App.initAdSdkSuccess }
    }

    /** What the server's ad/syncAdRecord recorded under [adUniqueId]. */
    private fun records(adUniqueId: String): List<com.google.gson.JsonObject> {
        // Reads a private field by reflection; if the server's field names change, this throws
        // NoSuchFieldException instead of returning nothing.
        fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        val backend = TestSupport.server.field("backend")
        val byId = backend.field("adRecords") as Map<*, *>
        // Reads under the backend's own lock, which the server holds while answering. Each stored
        // record is turned into a string and parsed back as JSON, and an unknown id gives an empty
        // list.
        return synchronized(backend) { (byId[adUniqueId] as List<*>?).orEmpty().map { JsonParser.parseString(it.toString()).asJsonObject } }
    }

    /**
     * setContentView replaces the activity's content, so each call gives the next ad a fresh
     * container and detaches the previous one.
     */
    private fun container() = FrameLayout(activity).also { activity.setContentView(it) }

    /**
     * Clicks the one view whose content description contains "close"; single() fails the test if
     * the ad view has no such view or more than one.
     */
    private fun close(container: FrameLayout) = arrayListOf<View>()
        .also { container.findViewsWithText(it, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single().performClick()

    @Test
    fun rewardedAdGivesOneTransIdToDelegateAndServer() {
        initAds()
        val transIds = mutableListOf<String?>()
        lateinit var uniqueId: String
        val delegate = object : RewardAdStateDelegate(vm, AdTrigger.OUT_REWARDED.value) {
            // Runs while the delegate is being built, after the superclass has set adUniqueId, so
            // the test knows the id the records are filed under before the ad is shown.
            init { uniqueId = adUniqueId }
            override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) { transIds += transId; super.onAdShow(adEcpmInfo, transId) }
            override fun onReward(adEcpmInfo: AdEcpmInfo?, transId: String?, isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                // Only a valid reward is counted, so a normal run adds exactly three entries:
                // show, reward and close.
                if (isRewardValid) transIds += transId
                super.onReward(adEcpmInfo, transId, isRewardValid, rewardType, extraInfo)
            }
            override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) { transIds += transId; super.onAdClose(adEcpmInfo, transId) }
        }
        AdShowManager.showRewardAd(activity, delegate, false)
        // Waits on the server's records and not on the callbacks, because the upload finishes
        // after the callbacks have fired.
        TestSupport.waitUntil { records(uniqueId).size == 3 }
        // distinct().single() fails unless all three callbacks got the same id.
        val transId = transIds.distinct().single()
        assertNotNull(transId)
        assertEquals(3, transIds.size)
        // request, show, and close after the reward (not skip)
        val byBehavior = records(uniqueId).associateBy { it["adBehavior"].asString }
        assertEquals(setOf("1", "2", "4"), byBehavior.keys)
        // Only the show and close records are checked against the delegate's transId; the request
        // record's id is not compared.
        assertEquals(listOf(transId, transId), listOf("2", "4").map { byBehavior.getValue(it)["adRequestId"].asString })
    }

    @Test
    fun otherFormatsReachTheirDelegatesShowAndClose() {
        initAds()
        val events = mutableListOf<String>()
        AdShowManager.showIntersAd(activity, object : IntersAdStateDelegate(vm, "t") {
            override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) { events += "inters show"; super.onAdShow(adEcpmInfo, transId) }
            override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) { events += "inters close"; super.onAdClose(adEcpmInfo, transId) }
        }, false)
        // Each format must close before the next one starts, which keeps the events in the order
        // asserted below.
        TestSupport.waitUntil { "inters close" in events }

        val feed = container()
        AdShowManager.showNativeAd(activity, feed, object : NativeAdStateDelegate(vm, "t") {
            override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) { events += "native show"; super.onAdShow(adEcpmInfo, transId) }
            override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) { events += "native close"; super.onAdClose(adEcpmInfo, transId) }
        }, false)
        TestSupport.waitUntil { "native show" in events }
        close(feed)

        val banner = container()
        AdShowManager.showBannerAd(activity, banner, object : BannerAdStateDelegate(vm, "t") {
            override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) { events += "banner show"; super.onAdShow(adEcpmInfo, transId) }
            override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) { events += "banner close"; super.onAdClose(adEcpmInfo, transId) }
        }, false)
        TestSupport.waitUntil { "banner show" in events }
        close(banner)

        // The splash delegate has its own callbacks, onShowSuccess and onAdClose with a close
        // type, unlike the other formats.
        AdShowManager.showSplashAd(activity, container(), object : SplashAdStateDelegate(vm, AdTrigger.LOAD_SPLASH.value) {
            override fun onShowSuccess(adsInfo: AdEcpmInfo?) { events += "splash show"; super.onShowSuccess(adsInfo) }
            override fun onAdClose(closeType: Int, adsInfo: AdEcpmInfo?) { events += "splash close $closeType"; super.onAdClose(closeType, adsInfo) }
        })
        TestSupport.waitUntil { events.any { it.startsWith("splash close") } }
        assertEquals(listOf("inters show", "inters close", "native show", "native close", "banner show", "banner close",
            "splash show", "splash close 2"), events)
    }

    @Test
    fun nativeAdLeftOpenIsReleasedWhenItsScreenIsDestroyed() {
        initAds()
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val feed = FrameLayout(screen.get()).also { screen.get().setContentView(it) }
        var shown = false
        AdShowManager.showNativeAd(screen.get(), feed, object : NativeAdStateDelegate(vm, "t") {
            override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) { shown = true; super.onAdShow(adEcpmInfo, transId) }
        }, false)
        TestSupport.waitUntil { shown }
        // The ad is never closed; the assertion holds only if destroying the screen removes the
        // ad's view from its container.
        screen.pause().stop().destroy()
        assertEquals(0, feed.childCount)
    }

    @Test
    fun workQueuedBeforeInitRunsOnceInitSucceeds() {
        // The flag is static and an earlier test in the same JVM may have set it, so the queued
        // work would otherwise run at once.
        App.initAdSdkSuccess = false
        var runs = 0
        app.runAfterAdInit { runs++ }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, runs)
        initAds()
        // A second init after success must not run the queued work again, so runs stays at 1.
        app.initADSDK()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, runs)
    }

    @Test
    fun riskyUserGetsNoAd() {
        initAds()
        // The stored risk status is set only after init, so the ad SDK is ready and the block
        // comes from this status alone.
        SpUtil.putString(app, "RISK_STATUS", "1")
        var shown = 0
        lateinit var uniqueId: String
        AdShowManager.showRewardAd(activity, object : RewardAdStateDelegate(vm, "t") {
            init { uniqueId = adUniqueId }
            // This override does not call super, so only the counter records a show.
            override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) { shown++ }
        }, false)
        AdShowManager.showIntersAd(activity, object : IntersAdStateDelegate(vm, "t") {
            override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) { shown++ }
        }, false)
        // Five seconds of looper time gives any ad that was started time to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(0, shown)
        // Not even the request record is filed for the reward delegate's id.
        assertTrue(records(uniqueId).isEmpty())
    }
}
