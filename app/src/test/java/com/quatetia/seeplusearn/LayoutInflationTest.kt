/*
 * Checks, under a plain Application instead of App so App's own startup does not run, that the
 * loading dialog's layout inflates through its generated view binding and that its img view sits
 * inside a parent.
 */
package com.quatetia.seeplusearn

import android.app.Application
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.quatetia.seeplusearn.databinding.DialogLoadingBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutInflationTest {
    @Test
    fun loadingLayoutInflatesThroughItsBinding() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val binding = DialogLoadingBinding.inflate(LayoutInflater.from(context))
        assertNotNull(binding.img.parent)
    }
}
