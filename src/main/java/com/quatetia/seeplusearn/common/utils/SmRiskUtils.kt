/*
 * Starts the SmAntiFraud SDK and passes the server-issued box id to one registered listener.
 * getBoxId registers the server-id callback first, then builds options from string resources and
 * creates the SDK on a new thread. This order puts the callback in place before creation. The
 * listener must be set before the callback fires; box ids that arrive with no listener are neither
 * stored nor reported.
 */
package com.quatetia.seeplusearn.common.utils

import android.text.TextUtils
import android.util.Log

import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.ishumei.smantifraud.SmAntiFraud

import java.util.HashSet

class SmRiskUtils {
    private var smRiskListence: SmRiskListence? = null

    public fun getBoxId() {

        SmAntiFraud.registerServerIdCallback(object : SmAntiFraud.IServerSmidCallback {
            override fun onSuccess(boxId: String) {
                Log.d("设备信息2", boxId)
                // "BOX_ID" in SpUtil holds the last value delivered. The first id is stored and
                // reported, and later only a different id is, so repeated ids are suppressed.
                if (TextUtils.isEmpty(SpUtil.getString(App.instance, "BOX_ID"))) {
                    if (smRiskListence != null) {
                        SpUtil.putString(App.instance, "BOX_ID", boxId)
                        smRiskListence?.getBoxId(boxId);
                    }
                } else {
                    if (smRiskListence != null && SpUtil.getString(App.instance, "BOX_ID") != boxId) {
                        SpUtil.putString(App.instance, "BOX_ID", boxId)
                        smRiskListence?.getBoxId(boxId);
                    }
                }
            }

            // Errors are ignored, so the listener never hears of a failure.
            override fun onError(errCode: Int) {
            }
        })


        val option = SmAntiFraud.SmOption()
        option.setOrganization(App.instance.resources.getString(R.string.sm_appid))
        option.appId = "default"
        option.publicKey = App.instance.resources.getString(R.string.sm_key)
        var notCollect: HashSet<String> = HashSet<String>();
        // "oaid" is put in the notCollect set passed to the SDK.
        notCollect.add("oaid");
        option.notCollect = notCollect
        // SDK creation runs off the calling thread, so getBoxId returns at once. The create result
        // is only logged, never given to the listener.
        Thread {
            // 在子线程中创建 SDK
            val result = SmAntiFraud.create(App.instance, option)
            if (result) {

                val deviceId = SmAntiFraud.getDeviceId()
                LogUtil.d("SmRiskUtils", "deviceId: $deviceId")

            } else {
                LogUtil.d("SmRiskUtils", "create failed")
            }
        }.start()

    }

    fun setSmRiskListence(smRiskListence: SmRiskListence?) {
        this.smRiskListence = smRiskListence
    }

    interface SmRiskListence {
        fun getBoxId(boxId: String)
    }
}
