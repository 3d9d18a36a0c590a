/*
 * Adds nothing of its own and passes the view model and trigger value straight to
 * NativeAdStateDelegate.
 */
package com.quatetia.seeplusearn.ui.activity.video

import com.quatetia.seeplusearn.ad.adaction.NativeAdStateDelegate
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel

class NativeAdDelegate(
    model: AdsViewModel, triggerValue: String) : NativeAdStateDelegate(model,triggerValue)
