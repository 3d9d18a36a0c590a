/*
 * Wraps the user-account endpoints of UserApiService: login checks, device-based login, password
 * and code login, verification codes, phone binding and unbinding, user-info lookup and nickname
 * changes. Each suspend method builds its request from its arguments, device IDs, the channel
 * string resource or app data. It runs the call through requestIO and handleResult and returns
 * what checkResponse yields from the HTTP code, message and body. Two methods also write shared
 * state: login stores TOKEN, RISK_ID and RISK_STATUS through SpUtil, and findUserInfo sets
 * App.instance.userInfo and RISK_STATUS. No call order is required between methods.
 */
package com.quatetia.seeplusearn.data.repository

import android.os.Build
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.DeviceIDManager
import com.quatetia.seeplusearn.common.base.BaseRepository
import com.quatetia.seeplusearn.common.utils.EquipmentInfo
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.common.utils.VersionUtil
import com.quatetia.seeplusearn.data.api.CheckByOtherAccountRequest
import com.quatetia.seeplusearn.data.api.FindUserInfoRequest
import com.quatetia.seeplusearn.data.api.NewLoginRequest
import com.quatetia.seeplusearn.data.api.ObtainVerificationCodeRequest
import com.quatetia.seeplusearn.data.api.UpdateUserInfoRequest
import com.quatetia.seeplusearn.data.api.UserApiService
import com.quatetia.seeplusearn.data.api.UserBindPhoneRequest
import com.quatetia.seeplusearn.data.api.config.RetrofitConfig
import com.quatetia.seeplusearn.data.model.local.AppDataManager
import com.quatetia.seeplusearn.data.model.remote.user.LoginData
import com.quatetia.seeplusearn.data.model.remote.user.LoginValidAndUmidData
import com.quatetia.seeplusearn.data.model.remote.user.UserInfoData
import okhttp3.FormBody

/**
 * 用户账号 Repository
 */
class UserRepository : BaseRepository() {

    /**
     * RetrofitConfig builds the service on the first request made through this repository, and
     * every later call on the same instance reuses it.
     */
    private val apiService: UserApiService by lazy {
        RetrofitConfig.createService(UserApiService::class.java)
    }

    /**
     * 检测登录是否有效
     */
    suspend fun loginValid(): String? {
        // The call is wrapped by requestIO, passed through handleResult, and its HTTP code,
        // message and body go to checkResponse. Nothing is stored, so the caller gets only what
        // checkResponse returns.
        val response = handleResult(requestIO { apiService.loginValid() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 检测登录是否有效并获取umid
     */
    suspend fun loginValidAndUmid(): LoginValidAndUmidData? {
        val response = handleResult(requestIO { apiService.loginValidAndUmid() })
        val body = response.body()
        // The body is read once, so the logged object is the one handed to checkResponse.
        LogUtil.d("UserRepository", "loginValidAndUmid response: httpCode=${response.code()} bodyCode=${body?.code} data=${body?.data}")
        return checkResponse(response.code(), response.message(), body)
    }

    /**
     * 使用 boxId、oaid、umid 登录
     * @param adId AD SDK 的用户 ID
     */
    suspend fun login(adId: String): LoginData? {
        // The three IDs are read from DeviceIDManager at call time, so the request carries
        // whatever values it holds at that moment.
        val boxId = DeviceIDManager.boxId.toString()
        val oaidInfo = DeviceIDManager.oaid
        val umidInfo = DeviceIDManager.umid
        // adBool is always "0", the channel comes from the string resource of the build, and
        // versionId comes from VersionUtil.
        val request = NewLoginRequest(
            boxId = boxId,
            oaid = oaidInfo,
            umiId = umidInfo,
            deviceBrand = Build.MANUFACTURER,
            channel = App.instance.resources.getString(R.string.channel),
            deviceModel = Build.MODEL,
            adBool = "0",
            adId = adId,  // AD SDK 用户 ID
            versionId = VersionUtil.versionCode
        )
        LogUtil.d("UserRepository", "login request: boxId=${request.boxId} oaid=${request.oaid} adId=$adId")
        val response = handleResult(requestIO { apiService.newLogin(request) })
        val loginResponse = response.body()
        LogUtil.d("UserRepository", "login response: httpCode=${response.code()} bodyCode=${loginResponse?.code}")
        // checkResponse throws unless data came back, so a failed call keeps the stored TOKEN.
        val loginData = checkResponse(response.code(), response.message(), loginResponse)
        // A response without a token yields an empty string, so TOKEN is overwritten with ""
        // rather than kept.
        val loginToken = loginResponse?.data?.token ?: ""
        SpUtil.putString(App.instance.applicationContext, "TOKEN", loginToken)
        // 保存 riskId 和 riskStatus
        val riskId = loginResponse?.data?.riskId ?: ""
        // Like TOKEN, this is stored only when data is returned, and it is empty when the response
        // carries no riskId.
        SpUtil.putString(App.instance.applicationContext, "RISK_ID", riskId)
        // Falls back to "0" when absent. findUserInfo writes the same key with the same default,
        // so the value stored is the one from whichever of the two ran last.
        val riskStatus = loginResponse?.data?.riskStatus ?: "0"
        SpUtil.putString(App.instance.applicationContext, "RISK_STATUS", riskStatus)
        return loginData
    }

    /**
     * 获取用户最新信息
     * adId 会自动从 AppDataManager.systemInfoData?.ad?.id 获取，为空则默认为"0"
     */
    suspend fun findUserInfo(): UserInfoData? {
        // adId 优先从 systemInfoData 获取，为空则默认为"0"
        val adId = AppDataManager.systemInfoData?.ad?.id ?: ""
        // The elvis above means adId is never null here, so this tests only for emptiness. A
        // missing or "" id becomes "0", and an id such as "123" is passed through unchanged.
        val actualAdId = if (adId.isNullOrEmpty()) {
            "0"

        } else {
            adId
        }
        val request = FindUserInfoRequest(adId = actualAdId)
        LogUtil.d("UserRepository", "findUserInfo request: adId=${request.adId}")
        val response = handleResult(requestIO { apiService.findUserInfo(request) })
        val userBaseResponse = response.body()
        LogUtil.d("UserRepository", "findUserInfo response: httpCode=${response.code()} bodyCode=${userBaseResponse?.code} data=${userBaseResponse?.data}")
        // This block runs before checkResponse, so userInfo and RISK_STATUS are updated whenever
        // the body carries data, whatever checkResponse then decides about the codes.
        userBaseResponse?.data?.let {
            App.instance.userInfo = it
            // 保存 riskStatus
            SpUtil.putString(App.instance.applicationContext, "RISK_STATUS", it.riskStatus ?: "0")
        }
        // The returned value comes from the same body whose data was just cached in
        // App.instance.userInfo.
        return checkResponse(response.code(), response.message(), userBaseResponse)
    }

    /**
     * 密码登录
     */
    suspend fun passwordLogin(phone: String, password: String): LoginData? {
        // Phone and password go as form fields in an OkHttp FormBody rather than as a request
        // object.
        val body = FormBody.Builder()
            .add("phone", phone)
            .add("password", password)
            .build()
        val response = handleResult(requestIO { apiService.passwordLogin(body) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 验证码登录
     */
    suspend fun verificationCodeLogin(phone: String, code: String): LoginData? {
        // Built like the body in passwordLogin, with the verification code in place of the
        // password.
        val body = FormBody.Builder()
            .add("phone", phone)
            .add("code", code)
            .build()
        val response = handleResult(requestIO { apiService.verificationCodeLogin(body) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 获取验证码
     * @param phone 手机号
     */
    suspend fun obtainVerificationCode(phone: String): String? {
        // With no UUID, the code is requested with an empty deviceId.
        val deviceId = EquipmentInfo.getUUID() ?: ""
        // The request pairs the device UUID with the phone number that should receive the code.
        val request = ObtainVerificationCodeRequest(deviceId = deviceId, phoneNumber = phone)
        val response = handleResult(requestIO { apiService.obtainVerificationCode(request) });
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 检查手机号是否被其他账号绑定
     */
    suspend fun checkPhoneNumberBoundByOtherAccount(phoneNumber: String): String? {
        // The channel is read from the string resource on each call and sent with the number being
        // checked.
        val channel = App.instance.resources.getString(R.string.channel)
        val request = CheckByOtherAccountRequest(phoneNumber = phoneNumber, channel = channel)
        val response = handleResult(requestIO { apiService.checkPhoneNumberBoundByOtherAccount(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 绑定手机号
     * @param phone 手机号
     * @param code 验证码
     */
    suspend fun userBindPhone(phone: String, code: String): String? {
        val channel = App.instance.resources.getString(R.string.channel)
        val request = UserBindPhoneRequest(
            phoneNumber = phone,
            verificationCode = code,
            channel = channel
        )
        val response = handleResult(requestIO { apiService.userBindPhone(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 解绑手机号
     * @param phone 当前绑定的手机号
     * @param code 验证码
     */
    suspend fun unbindPhoneNumber(phone: String, code: String): String? {
        val channel = App.instance.resources.getString(R.string.channel)
        // This uses the same request type and fields as userBindPhone, so only the endpoint
        // separates binding from unbinding.
        val request = UserBindPhoneRequest(
            phoneNumber = phone,
            verificationCode = code,
            channel = channel
        )
        val response = handleResult(requestIO { apiService.unbindPhoneNumber(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 更新用户昵称
     */
    suspend fun updateUserNickname(nickname: String): String? {
        // Only the nickname is filled in, and the avatar is always sent as an empty string.
        val request = UpdateUserInfoRequest(userName = nickname, avatar = "")
        val response = handleResult(requestIO { apiService.updateUserInfo(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }
}
