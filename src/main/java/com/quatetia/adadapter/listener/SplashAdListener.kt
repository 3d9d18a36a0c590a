/*
 * Receives splash load, show, click and close results; failures carry only a message, and close
 * also carries a closeType.
 */
package com.quatetia.adadapter.listener

import com.quatetia.adadapter.model.AdEcpmInfo

interface SplashAdListener {
    fun onLoadSuccess(adsInfo: AdEcpmInfo?)
    fun onLoadFail(errMsg: String)
    fun onShowSuccess(adsInfo: AdEcpmInfo?)
    fun onShowFail(errMsg: String)
    fun onAdClick(adsInfo: AdEcpmInfo?)
    fun onAdClose(closeType: Int, adsInfo: AdEcpmInfo?)
}
