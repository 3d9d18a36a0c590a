/*
 * Keeps a fixed table of the third-party SDKs in use, with what each collects and how often, and
 * builds a numbered disclosure text from it. It also stores the user's consent through SpUtil.
 * hasConsent, grantConsent and revokeConsent share the "SDK_CONSENT" key, and revoking also clears
 * "PRIVACY_AGREED".
 */
package com.quatetia.seeplusearn.common

import android.content.Context
import com.quatetia.seeplusearn.common.utils.SpUtil

object SdkConsentManager {
    private const val SP_KEY_SDK_CONSENT = "sdk_consent_granted"

    /**
     * One row of the disclosure; all four fields are display text.
     */
    data class SdkCollectionInfo(
        val sdkName: String,
        val sdkPurpose: String,
        val collectedData: String,
        val collectionFrequency: String
    )

    /**
     * The order of this list sets the numbering in getSdkFrequencyDescription.
     */
    val sdkCollectionList = listOf(
        SdkCollectionInfo(
            sdkName = "穿山甲广告SDK（Gromore）",
            sdkPurpose = "广告投放、广告监测、反作弊",
            collectedData = "设备信息（IMEI/IMSI/Android_ID/OAID/MAC地址）、应用安装列表、位置信息（粗略位置）、网络信息、设备传感器信息",
            collectionFrequency = "广告请求时收集：应用启动时、页面切换时、广告展示/点击时触发，单次广告请求仅收集一次"
        ),
        SdkCollectionInfo(
            sdkName = "友盟+ SDK",
            sdkPurpose = "用户统计、数据分析、设备标识",
            collectedData = "设备信息（IMEI/MAC地址/Android_ID/OAID）、应用列表、网络信息、运行进程信息",
            collectionFrequency = "应用启动时收集一次；应用使用期间每5分钟采集一次设备状态"
        ),
        SdkCollectionInfo(
            sdkName = "数美设备指纹SDK",
            sdkPurpose = "风险控制、反欺诈、设备标识",
            collectedData = "设备信息（设备型号、系统版本、分辨率）、网络信息（IP地址、WIFI信息）、应用列表、传感器信息",
            collectionFrequency = "应用启动时收集一次，仅在首次初始化时采集"
        ),
        SdkCollectionInfo(
            sdkName = "OAID标识获取SDK",
            sdkPurpose = "获取匿名设备标识符，用于广告标识",
            collectedData = "OAID（匿名设备标识符）",
            collectionFrequency = "应用启动时获取一次，缓存后不再重复获取"
        )
    )

    @JvmStatic
    fun getSdkFrequencyDescription(): String {
        val sb = StringBuilder()
        sb.append("我们集成的第三方SDK可能会在以下频率收集您的个人信息：\n\n")
        /**
         * index starts at zero, so the first entry is shown as "1." and the fourth as "4."; each
         * entry ends with a blank line.
         */
        sdkCollectionList.forEachIndexed { index, info ->
            sb.append("${index + 1}. ${info.sdkName}\n")
            sb.append("   使用目的：${info.sdkPurpose}\n")
            sb.append("   收集信息：${info.collectedData}\n")
            sb.append("   收集频率：${info.collectionFrequency}\n\n")
        }
        sb.append("点击\"同意并使用\"即表示您同意上述SDK按照所述频率收集您的个人信息。\n")
        sb.append("您可以在\"设置\"中随时撤回同意。")
        return sb.toString()
    }

    @JvmStatic
    fun hasConsent(context: Context): Boolean {
        // Returns false when nothing has been stored, so consent counts only after grantConsent.
        return SpUtil.getBoolean(context, "SDK_CONSENT", false)
    }

    @JvmStatic
    fun grantConsent(context: Context) {
        SpUtil.putBoolean(context, "SDK_CONSENT", true)
    }

    @JvmStatic
    fun revokeConsent(context: Context) {
        SpUtil.putBoolean(context, "SDK_CONSENT", false)
        // Revoking also sets PRIVACY_AGREED to false; grantConsent leaves that key unchanged.
        SpUtil.putBoolean(context, "PRIVACY_AGREED", false)
    }
}
