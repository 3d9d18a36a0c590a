/*
 * Feedback screen with the common title bar. If the opinion is not blank, it shows a success toast
 * and closes the screen; if it is blank, it shows a prompt and stays open.
 */
package com.quatetia.seeplusearn.ui.activity

import android.text.TextUtils
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.databinding.ActivityFeedbackBinding

/**
 * 用户反馈
 */
class FeedbackActivity : BaseActivity<ActivityFeedbackBinding, BaseViewModel>() {

    override fun getViewBinding(): ActivityFeedbackBinding = ActivityFeedbackBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun useCommonTitleBar(): Boolean = true

    override fun initData() {
        setTitle("用户反馈")
    }

    override fun initClick() {
        binding.btnSubmit.setOnClickListener {
            // The text is trimmed first, so input made only of spaces or newlines counts as empty;
            // for example, "   " takes the prompt branch and keeps the screen open.
            if (TextUtils.isEmpty(binding.etOpinion.text.toString().trim())) {
                ToastUtil.showMessage("请输入意见或建议")
                return@setOnClickListener
            }
            ToastUtil.showMessage("提交成功")
            finish()
        }
    }
}
