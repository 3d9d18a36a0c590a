/*
 * Receives banner show, click and close events, each carrying a nullable AdEcpmInfo and transId.
 */
package com.quatetia.adadapter.listener

import com.quatetia.adadapter.model.AdEcpmInfo

interface BannerAdListener {
    fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?)
    fun onAdClick(adEcpmInfo: AdEcpmInfo?, transId: String?)
    fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?)
}
