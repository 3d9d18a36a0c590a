/*
 * Checks that VideoLevelAdapter pages 45 episodes as 30 and then 15, and that setting the same
 * list again replaces the data.
 */
package com.quatetia.seeplusearn.ui.adapter.video

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.quatetia.seeplusearn.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The episode buttons: one button a episode of the shown page of 30, and a reload replaces the pages. */
@RunWith(RobolectricTestRunner::class)
class VideoLevelAdapterTest {
    @Test
    fun showsThePagesEpisodesAndReloadsDoNotPileUp() {
        val context = ApplicationProvider.getApplicationContext<App>()
        val adapter = VideoLevelAdapter(context)
        val episodes = (1..45).map { "$it" }
        adapter.setList(episodes)
        // The same 45 episodes set twice still give 30 items on page 0, so a reload replaces the
        // data rather than appending.
        adapter.setList(episodes)
        assertEquals(30, adapter.itemCount)
        adapter.page = 1
        // Page 1 holds the remaining 15 episodes, 45 − 30.
        assertEquals(15, adapter.itemCount)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        // Position 0 on page 1 is the 31st episode.
        assertEquals("31", holder.level!!.text.toString())
    }
}
