/*
 * Gathers four device identifiers into one DeviceIdentity: the secure-settings ANDROID_ID, the
 * Widevine DRM device-unique ID as hex, an MD5 over build and display properties, and the Umeng
 * UMID. getDeviceIdentitySync calls the private getters one after another. The ANDROID_ID, DRM,
 * UMID and MD5 helpers catch exceptions and return an empty string, so callers get blank fields
 * rather than errors and must check them. getDeviceIdentityAsync builds on the sync path and
 * passes the result to a callback. The UMID read uses App.instance, not the passed context.
 */
package com.quatetia.seeplusearn.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaDrm
import android.os.Build
import android.provider.Settings

import com.quatetia.seeplusearn.App
import com.umeng.commonsdk.UMConfigure

import java.security.MessageDigest
import java.util.UUID

object DeviceIdManager {

    private const val TAG = "DeviceIdManager"

    data class DeviceIdentity(
        val androidId: String,
        val drmId: String,
        val fingerprint: String,
        val umid: String
    ) {
        /**
         * The fingerprint field is stored under the key "deviceFingerprint"; the other keys match
         * the property names.
         */
        fun toMap(): Map<String, String> = mapOf(
            "androidId" to androidId,
            "drmId" to drmId,
            "deviceFingerprint" to fingerprint,
            "umid" to umid
        )

        /**
         * True only when all four fields are blank, so a single usable identifier makes it false.
         */
        fun isEmpty(): Boolean {
            return androidId.isBlank() &&
                    drmId.isBlank() &&
                    fingerprint.isBlank() &&
                    umid.isBlank()
        }

        // drmId 只输出前 8 位
        override fun toString(): String =
            "DeviceIdentity(androidId=$androidId, drmId=${drmId.take(8)}, fingerprint=$fingerprint, umid=$umid)"
    }

    /**
     * 获取设备身份信息（同步）
     */
    @SuppressLint("HardwareIds")
    fun getDeviceIdentitySync(context: Context): DeviceIdentity {
        val androidId = getAndroidId(context)
        val drmId = getDrmId()
        val fingerprint = getDeviceFingerprint(context)

        // Only the first 8 characters of drmId are logged, matching toString.
        LogUtil.d(TAG, "Sync identity: androidId=$androidId, drmId=${drmId.take(8)}, fp=$fingerprint")

        return DeviceIdentity(
            androidId = androidId,
            drmId = drmId,
            fingerprint = fingerprint,
            umid = getUMid()
        )
    }

    /**
     * 获取完整设备身份信息（含 UMID）
     */
    fun getDeviceIdentityAsync(context: Context, callback: (DeviceIdentity) -> Unit) {
        // Runs entirely on the calling thread: umid is read once more through copy, and the
        // callback fires before this function returns.
        val identity = getDeviceIdentitySync(context).copy(umid = getUMid())
        LogUtil.d(TAG, "Full identity: $identity")
        callback(identity)
    }

    /**
     * 获取 ANDROID_ID（带验证）
     */
    @SuppressLint("HardwareIds")
    private fun getAndroidId(context: Context): String {
        return try {
            val id = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )

            // 验证是否是已知的有问题ID
            val knownBadIds = setOf(
                "9774d56d682e549c",
                "unknown",
                "null",
                ""
            )

            // A null, blank or listed value becomes "", so downstream code only ever sees a usable
            // id or an empty string.
            if (id.isNullOrBlank() || id in knownBadIds) {
                LogUtil.w(TAG, "ANDROID_ID 无效: $id")
                ""
            } else {
                id
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "获取 ANDROID_ID 失败: ${e.message}")
            ""
        }
    }

    /**
     * 获取 DRM ID（Widevine）
     */
    @SuppressLint("HardwareIds")
    private fun getDrmId(): String {
        return try {
            val widevineUUID = UUID(
                -0x121074568629b532L,
                -0x5c37d8232ae2de13L
            )
            // The constructor throws if the scheme is unsupported, and the outer catch turns that
            // into "".
            val drm = MediaDrm(widevineUUID)
            val drmIdBytes = try {
                drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
            } finally {
                // The release sits in finally, so the MediaDrm object is released even when the
                // property read throws.
                drm.release()
            }

            // Each byte becomes two lowercase hex digits, and a negative byte is formatted as
            // unsigned, e.g. -1 gives "ff".
            val drmIdHex = drmIdBytes.joinToString("") { "%02x".format(it) }

            // A result of 16 or more hex digits that are all '0' is discarded as ""; shorter
            // strings are returned as they are.
            if (drmIdHex.length >= 16 && drmIdHex.all { it == '0' }) {
                ""
            } else {
                drmIdHex
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 设备指纹（硬件与屏幕信息的 MD5）
     */
    @SuppressLint("HardwareIds")
    private fun getDeviceFingerprint(context: Context): String {
        // Fields are joined with '|' in a fixed order, so reordering or adding any field changes
        // every stored hash.
        val info = StringBuilder()
        info.append(Build.BRAND).append("|")
        info.append(Build.MODEL).append("|")
        info.append(Build.MANUFACTURER).append("|")
        info.append(Build.HARDWARE).append("|")
        info.append(Build.FINGERPRINT).append("|")
        info.append(Build.BOARD).append("|")
        info.append(Build.PRODUCT).append("|")
        info.append(Build.DISPLAY).append("|")
        info.append(Build.SUPPORTED_ABIS.joinToString(",")).append("|")

        val dm = context.resources.displayMetrics
        // For example, a 1080x2340 screen at 440 dpi appends "1080x2340|440".
        info.append(dm.widthPixels).append("x").append(dm.heightPixels).append("|")
        info.append(dm.densityDpi)

        // MD5 哈希
        return md5(info.toString())
    }

    /**
     * 获取 UMID
     */
    private fun getUMid(): String {
        return try {
            UMConfigure.getUMIDString(App.instance)
        } catch (e: Exception) {
            LogUtil.w(TAG, "获取 UMID 失败: ${e.message}")
            ""
        }
    }

    private fun md5(input: String): String {
        return try {
            // The digest is 16 bytes, so a successful result is always 32 lowercase hex
            // characters; toByteArray encodes the input as UTF-8.
            val md = MessageDigest.getInstance("MD5")
            md.digest(input.toByteArray())
                .joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            LogUtil.e(TAG, "MD5 计算失败: ${e.message}")
            ""
        }
    }
}
