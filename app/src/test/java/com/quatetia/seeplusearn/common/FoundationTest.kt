/*
 * Checks that SpUtil stores an object and reads it back equal, with null for a key never written,
 * and that both click debounces drop repeats inside their interval and let clicks through again
 * once Robolectric's clock has moved exactly that far.
 */
package com.quatetia.seeplusearn.common

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.common.extensions.setOnSafeClickListener
import com.quatetia.seeplusearn.common.utils.ClickDelay
import com.quatetia.seeplusearn.common.utils.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** SpUtil's object storage and the two click debounces. */
@RunWith(RobolectricTestRunner::class)
class FoundationTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun spUtilObjectRoundTrip() {
        val info = AdEcpmInfo(placementId = "p1", loadPriority = 2, headerBidding = true, ecpm = "1.5")
        SpUtil.putObject(app, "obj", info)
        assertEquals(info, SpUtil.getObject(app, "obj", AdEcpmInfo::class.java))
        // A key that was never written reads as null, not as an object with default values.
        assertNull(SpUtil.getObject(app, "missing", AdEcpmInfo::class.java))
    }

    @Test
    fun repeatedClicksWithinTheIntervalAreDropped() {
        // ClickDelay: per id, 1 s
        assertEquals(listOf(true, false, true), listOf(ClickDelay.isFastClick(-71), ClickDelay.isFastClick(-71), ClickDelay.isFastClick(-72)))
        // In the assertion above, true marks a click let through and false one dropped, and each
        // id has its own window: -72 passes right after -71. After exactly 1000 ms, -71 is let
        // through again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000))
        assertEquals(true, ClickDelay.isFastClick(-71))
        // setOnSafeClickListener: per view, 800 ms
        var clicks = 0
        val view = View(app).apply { setOnSafeClickListener { clicks++ } }
        view.performClick(); view.performClick()
        assertEquals(1, clicks)
        // Exactly 800 ms after the first accepted click is enough for the next one to count.
        ShadowSystemClock.advanceBy(Duration.ofMillis(800))
        view.performClick()
        assertEquals(2, clicks)
    }
}
