package com.quatetia.seeplusearn.data.api

import com.quatetia.seeplusearn.data.model.remote.BaseResponse
import com.quatetia.seeplusearn.data.model.remote.user.LoginData
import com.quatetia.seeplusearn.data.model.remote.user.LoginValidAndUmidData
import com.quatetia.seeplusearn.data.model.remote.user.UserInfoData
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 用户账号相关 Retrofit API 接口，路径为 user/<方法名>。
 */
interface UserApiService {

    /** 检测登录（satoken）是否有效 */
    @POST("user/loginValid")
    suspend fun loginValid(): Response<BaseResponse<String>>

    /** 检测登录是否有效并返回 umid */
    @POST("user/loginValidAndUmid")
    suspend fun loginValidAndUmid(): Response<BaseResponse<LoginValidAndUmidData>>

    /** 设备登录（boxId / oaid / umid） */
    @POST("user/newLogin")
    suspend fun newLogin(@Body request: NewLoginRequest): Response<BaseResponse<LoginData>>

    /** 获取用户信息 */
    @POST("user/findUserInfo")
    suspend fun findUserInfo(@Body request: FindUserInfoRequest): Response<BaseResponse<UserInfoData>>

    /** 密码登录（表单） */
    @POST("user/passwordLogin")
    suspend fun passwordLogin(@Body body: RequestBody): Response<BaseResponse<LoginData>>

    /** 验证码登录（表单） */
    @POST("user/verificationCodeLogin")
    suspend fun verificationCodeLogin(@Body body: RequestBody): Response<BaseResponse<LoginData>>

    /** 获取验证码 */
    @POST("user/obtainVerificationCode")
    suspend fun obtainVerificationCode(@Body request: ObtainVerificationCodeRequest): Response<BaseResponse<String>>

    /** 检查手机号是否被其他账号绑定 */
    @POST("user/checkPhoneNumberBoundByOtherAccount")
    suspend fun checkPhoneNumberBoundByOtherAccount(@Body request: CheckByOtherAccountRequest): Response<BaseResponse<String>>

    /** 绑定手机号 */
    @POST("user/userBindPhone")
    suspend fun userBindPhone(@Body request: UserBindPhoneRequest): Response<BaseResponse<String>>

    /** 解绑手机号 */
    @POST("user/unbindPhoneNumber")
    suspend fun unbindPhoneNumber(@Body request: UserBindPhoneRequest): Response<BaseResponse<String>>

    /** 更新用户信息（昵称、头像） */
    @POST("user/updateUserInfo")
    suspend fun updateUserInfo(@Body request: UpdateUserInfoRequest): Response<BaseResponse<String>>
}
