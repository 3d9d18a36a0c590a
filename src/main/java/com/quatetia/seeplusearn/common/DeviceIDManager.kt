/*
 * Gathers three device identifiers and passes each to at most one waiting listener per kind: an
 * oaid from DeviceID, a boxId from SmAntiFraud and a umid from UMConfigure. startCollectDeviceId
 * starts the oaid and boxId fetches, but the umid fetch starts only from initUMConfigure. Each
 * get...Async method stores its listener and answers at once if the id is already valid; otherwise
 * the fetch callback answers it later. The oaid and umid are first read from SpUtil, and a valid
 * cached value skips the fetch. cleanListener drops all three listeners.
 */
package com.quatetia.seeplusearn.common

import android.content.Context
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.utils.DeviceUtil
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.IGetter
import com.ishumei.smantifraud.SmAntiFraud
import com.umeng.commonsdk.UMConfigure
import java.util.Timer
import java.util.TimerTask

object DeviceIDManager {

    internal const val TAG = "DeviceIDManager"

    /**
     * Holds the last value read from the cache or the callback, which may be invalid, so readers
     * check it with DeviceUtil.isValidIdentity.
     */
    var oaid: String? = null

    /**
     * Volatile so that a value written by the SmAntiFraud callback is visible to readers on other
     * threads.
     */
    @Volatile
    var boxId: String? = null

    @JvmField
    var umid: String? = null
    private var oaidListener: OaidListener? = null
    private var smRiskListence: SmRiskListence? = null
    private var umidListener: UmidListener? = null
    /**
     * Set when an oaid fetch fails, so later getOaidAsync calls get an error at once instead of
     * waiting; nothing here resets it.
     */
    private var oaidFailed = false
    fun startCollectDeviceId() {
        fetchOaid()
        fetchBoxId()
    }

    /**
     * Shares this object's lock with fetchBoxId's callback, so a listener stored here either gets
     * the id at once or is found by the callback.
     */
    @Synchronized
    fun getBoxIdAsync(listener: SmRiskListence?) {
        smRiskListence = listener
        if (DeviceUtil.isValidIdentity(boxId)) {
            smRiskListence?.getBoxId(boxId?:"")
        } else {
            LogUtil.d(TAG, "awaiting boxId get>>>")
        }
    }

    /**
     * An oaid already held here, or a fetch that already failed, is answered at once; otherwise
     * fetchOaid's callback answers the listener.
     */
    fun getOaidAsync(listener: OaidListener?) {
        oaidListener = listener
        if (DeviceUtil.isValidIdentity(oaid)) {
            LogUtil.d(TAG, "awaiting oaid get>>>111")
            listener?.onSuccess(oaid?:"")
        } else if (oaidFailed) {
            listener?.onError("oaid unavailable")
        } else {
            LogUtil.d(TAG, "awaiting oaid get>>>")
        }
    }

    /**
     * Replaces the in-memory oaid with the value stored under KEY_CACHED_OAID and returns it;
     * callers still check validity.
     */
    fun getCacheOaid():String?{
        oaid = SpUtil.getStringOrEmpty(App.instance, "KEY_CACHED_OAID")
        return oaid
    }
    fun getCacheUmid():String?{
        umid = SpUtil.getStringOrEmpty(App.instance, "KEY_CACHED_UMID")
        return umid
    }

    private fun fetchOaid() {
        LogUtil.e(TAG, "fetchOaid>>>>>>>")
        getCacheOaid()
        // A valid cached oaid ends the fetch here, so no listener is answered from this path;
        // getOaidAsync answers from the field instead.
        if (DeviceUtil.isValidIdentity(oaid)) {
            return
        }
        DeviceID.getOAID(App.instance, object : IGetter {
            override fun onOAIDGetComplete(oaid: String?) {
                LogUtil.e(TAG, "getOaid: $oaid")
                this@DeviceIDManager.oaid = oaid
                // An invalid result is routed through onOAIDGetError with a null exception, so the
                // listener receives "getOaid error: null" and oaidFailed is set.
                if (DeviceUtil.isValidIdentity(this@DeviceIDManager.oaid)) {
                    SpUtil.putString(App.instance, "KEY_CACHED_OAID", this@DeviceIDManager.oaid)
                    oaidListener?.onSuccess(oaid ?: "")
                } else onOAIDGetError(null)
            }

            override fun onOAIDGetError(error: Exception?) {
                LogUtil.e(TAG, "getOaid error: " + error?.message)
                oaidFailed = true
                oaidListener?.onError("getOaid error: " + error?.message)
            }
        })
    }
    /**
     * Reports the policy grant before init and only then starts the umid fetch, so no umid is
     * gathered until this is called.
     */
    fun initUMConfigure() {
        LogUtil.e(TAG, "initUMConfigure>>>>>>>")
        UMConfigure.submitPolicyGrantResult(App.instance, true)
        UMConfigure.init(
            App.instance,
            App.instance.resources.getString(R.string.um_appkey),
            App.instance.resources.getString(R.string.channel),
            UMConfigure.DEVICE_TYPE_PHONE,
            null
        )
        fetchUmid()
    }
    fun getUmidAsync(listener: UmidListener?) {
        umidListener = listener
        if (DeviceUtil.isValidIdentity(umid)) {
            umidListener?.let { it.onSuccess(umid?:"") }
        } else {
            LogUtil.d(TAG, "awaiting umid get>>>")
        }
    }

    private fun fetchUmid() {
        getCacheUmid()
        if (DeviceUtil.isValidIdentity(umid)) {
            LogUtil.d(TAG, "cache umid: $umid >>>")
            return
        }
        // Poll for the umid every 200 ms; a second timer stops the polling after 5 s
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // getUmid returns true for any non-null string, even one DeviceUtil rejects; the
                // task then cancels itself and its Timer thread.
                if(getUmid()){
                    umidListener?.onSuccess(umid ?: "")
                    LogUtil.e(TAG, "Timer cancel; getUmid success: $umid")
                    cancel()
                    timer.cancel()
                }
            }
        }, 0, 200)

        Timer().schedule(object : TimerTask() {
            override fun run() {
                // Timer.cancel may be called repeatedly. After a success this extra call has no
                // effect, and no error is reported.
                timer.cancel()
                // A non-null umid means polling found a value, so only a timeout with no value
                // reaches onError; a cached umid never gets here because fetchUmid returned early.
                if (umid != null) return
                LogUtil.e(TAG, "Timer cancel; getUmid timeout")
                umidListener?.onError("getUmid timeout")
            }
        }, 5000)
    }

    /**
     * Only a valid umid is written to the cache, but any non-null value counts as found.
     */
    private fun getUmid():Boolean {
        umid = UMConfigure.getUMIDString(App.instance)
        LogUtil.e(TAG, "getUmid: $umid")
        umid?.let {
            if (DeviceUtil.isValidIdentity(umid)) {
                SpUtil.putString(App.instance, "KEY_CACHED_UMID", umid)
            }
            return true
        }
        return false
    }

    private fun fetchBoxId() {
        // The callback is registered before create runs on its own thread.
        SmAntiFraud.registerServerIdCallback(object : SmAntiFraud.IServerSmidCallback {
            override fun onSuccess(deviceId: String) {
                LogUtil.e(TAG, "onSuccess boxId: $deviceId")
                // An invalid id is ignored: boxId stays unset and a waiting listener stays in
                // place.
                if (DeviceUtil.isValidIdentity(deviceId)) {
                    // Locks this object so that setting the id, reading and clearing the listener
                    // happen as one step.
                    synchronized(this@DeviceIDManager) {
                        boxId = deviceId
                        if (DeviceIDManager.smRiskListence != null) {
                            val listence = DeviceIDManager.smRiskListence
                            listence?.getBoxId(deviceId)
                            // The listener is cleared after one delivery, so any later id reaches
                            // no one unless getBoxIdAsync is called again.
                            DeviceIDManager.smRiskListence = null
                        }
                    }
                }
            }

            override fun onError(errorCode: Int) {
                LogUtil.e(TAG, "设备信息获取失败，onError: $errorCode")
            }
        })
        val smOption = SmAntiFraud.SmOption().apply {
            setOrganization(App.instance.resources.getString(R.string.sm_appid))
            appId = "default"
            publicKey = App.instance.resources.getString(R.string.sm_key)
            notCollect = HashSet<String>()
        }
        // create runs on a new thread, so startCollectDeviceId returns without waiting; a failure
        // is only logged.
        Thread {
            val result = SmAntiFraud.create(App.instance, smOption)
            if (!result) {
                LogUtil.e(TAG, "数美设备信息:初始化失败")
            }
        }.start()
    }

    /**
     * Fetches already under way still update the fields; they simply answer no one.
     */
    fun cleanListener() {
        umidListener = null
        smRiskListence = null
        oaidListener = null
    }

    /**
     * Receives the boxId either at once from getBoxIdAsync or later from fetchBoxId's callback.
     */
    interface SmRiskListence {
        fun getBoxId(boxId:String)
    }
    interface OaidListener {
        fun onSuccess(oaid: String)
        fun onError(errorMsg: String)
    }

    interface UmidListener {
        fun onSuccess(umid: String)
        fun onError(errorMsg: String)
    }
}
