/*
 * Chooses which startup dialog to show when the main screen is entered. A launch count decides
 * between a one-time coin gift dialog on the first launch and an optional newbie sign-in dialog on
 * later launches. onEnterMain gets the count either from the caller's openCount or from a counter
 * kept in SpUtil, then hands off to showFirstGift or showSignInIfNeeded. Caller callbacks run only
 * from inside the dialogs' own lambdas.
 */
package com.quatetia.seeplusearn.common.utils

import android.content.Context
import com.quatetia.seeplusearn.ui.dialog.LaunchGiftDialog
import com.quatetia.seeplusearn.ui.dialog.LaunchSignInDialog

/**
 * 功能：APP 启动时的引导弹窗管理器。
 * 业务：统一管理启动次数，第1次冷启动弹出首次赠送金币弹窗，第2次冷启动及之后弹出新人签到弹窗。
 */
object AppLaunchGuideManager {

    private const val TAG = "AppLaunchGuideManager"

    /**
     * 进入 MainActivity 后调用。
     * @param context Activity 上下文
     * @param openCount 冷启动次数，不大于 0 时改用本地累计的启动次数
     * @param firstOpenGiftCoins 首次赠送金币数
     * @param needNewbieSignIn 是否需要弹出新人签到弹窗
     * @param onGoSignIn 签到弹窗去签到回调
     * @param onFirstGiftClosed 首次赠送弹窗关闭回调
     */
    fun onEnterMain(
        context: Context,
        openCount: Int,
        firstOpenGiftCoins: Int,
        needNewbieSignIn: Boolean = false,
        onGoSignIn: (() -> Unit)? = null,
        onFirstGiftClosed: (() -> Unit)? = null
    ) {
        // A positive openCount is used as given and leaves the stored counter untouched; only 0 or
        // a negative value bumps it. For example, openCount=3 takes the sign-in path with no
        // write, while openCount=0 on a fresh store reads 0, saves 1 and shows the gift.
        val launchCount = if (openCount > 0) openCount else increaseLaunchCount(context)
        LogUtil.d(TAG, "当前打开次数: $launchCount (openCount=$openCount, firstOpenGiftCoins=$firstOpenGiftCoins, needNewbieSignIn=$needNewbieSignIn)")
        // Only a count of exactly 1 picks the gift; every other count goes to the sign-in branch.
        if (launchCount == 1) {
            showFirstGift(context, firstOpenGiftCoins, onFirstGiftClosed)
        } else {
            showSignInIfNeeded(context, needNewbieSignIn, onGoSignIn)
        }

    }

    /**
     * 本地启动次数加 1 并保存，返回新的次数。
     */
    private fun increaseLaunchCount(context: Context): Int {
        // Read, add one and write back under one key with default 0, so the first call on an empty
        // store returns 1.
        val count = SpUtil.getInt(context, "KEY_APP_LAUNCH_COUNT", 0) + 1
        SpUtil.putInt(context, "KEY_APP_LAUNCH_COUNT", count)
        return count
    }

    /**
     * 第1次冷启动：弹出首次赠送金币弹窗。
     */
    private fun showFirstGift(context: Context, firstOpenGiftCoins: Int, onFirstGiftClosed: (() -> Unit)?) {
        // The coin amount is widened to Long for the dialog; on close the lambda marks the gift as
        // granted in SpUtil before calling onFirstGiftClosed.
        LaunchGiftDialog(context, firstOpenGiftCoins.toLong()) { coins ->
            SpUtil.putBoolean(context,"KEY_FIRST_GIFT_GRANTED", true)
            LogUtil.d(TAG, "首次赠送金币弹窗关闭，金币到账：$coins")
            onFirstGiftClosed?.invoke()
        }.show()
    }

    /**
     * 第2次冷启动及之后：若 needNewbieSignIn=true 则弹出新人签到弹窗。
     */
    private fun showSignInIfNeeded(context: Context, needNewbieSignIn: Boolean, onGoSignIn: (() -> Unit)?) {
        // When sign-in is not needed, no dialog is built and onGoSignIn is never called.
        if (!needNewbieSignIn) {
            LogUtil.d(TAG, "needNewbieSignIn=false，不弹出签到弹窗")
            return
        }
        LogUtil.d(TAG, "弹出签到弹窗")
        // onGoSignIn is reached only through the dialog's onSignIn; closing the dialog only logs.
        LaunchSignInDialog(
            context,
            onSignIn = { onGoSignIn?.invoke() },
            onClose = { LogUtil.d(TAG, "签到弹窗关闭") }
        ).show()
    }

 }
