/*
 * Reports the outcome of ad SDK initialization as success or a coded failure.
 */
package com.quatetia.adadapter.listener

interface AdSdkInitCallback {
    fun onAdInitSuccess()
    fun onAdInitFail(errorCode: Int, errorMsg: String?)
}
