/*
 * Lets the user edit their nickname. The field starts with the cached value from
 * App.instance.userInfo, and the trimmed input must be non-empty and at most 20 characters before
 * viewModel.updateUserNickname is called. The nickname field is the state shared between the click
 * handler and the loadingState observer: the handler stores the value it submits, and on Success
 * the observer copies it into the shared user info and closes the screen. The value is saved and
 * restored across recreation so that a late Success still has it.
 */
package com.quatetia.seeplusearn.ui.activity

import android.os.Bundle
import android.text.TextUtils
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.base.LoadingState
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.databinding.ActivityNicknameChangeBinding
import com.quatetia.seeplusearn.viewmodel.UserViewModel

class NickNameChangeActivity : BaseActivity<ActivityNicknameChangeBinding, UserViewModel>() {

    /**
     * Holds the last value typed on a save click, which may be one that failed validation. The
     * Success branch reads it, so it must be set before the request starts.
     */
    private var nickname = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored before the observers are registered, so a Success delivered after recreation
        // still writes back the submitted value.
        nickname = savedInstanceState?.getString("nickname") ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("nickname", nickname)
    }

    override fun getViewBinding() = ActivityNicknameChangeBinding.inflate(layoutInflater)

    override fun getViewModelClass() = UserViewModel::class.java

    override fun useCommonTitleBar() = true

    override fun initData() {
        setTitle(getString(R.string.modify_nickname))
        // 默认填入当前昵称
        binding.etNickname.setText(App.instance.userInfo.nickname ?: "")
        binding.btnSave.setOnClickListener {
            // Trimming means that input of only spaces becomes empty and is rejected below.
            nickname = binding.etNickname.text.toString().trim()
            if (TextUtils.isEmpty(nickname)) {
                ToastUtil.showMessage("请输入昵称")
                return@setOnClickListener
            }
            // Kotlin length counts UTF-16 units, so exactly 20 units passes and 21 is rejected.
            if (nickname.length > 20) {
                ToastUtil.showMessage("昵称不能超过20个字符")
                return@setOnClickListener
            }
            viewModel.updateUserNickname(nickname)
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.loadingState.observe(this) { state ->
            when (state) {
                is LoadingState.Loading -> loadingDialog.show()
                is LoadingState.Success -> {
                    loadingDialog.dismiss()
                    // The shared cache is updated only after the server call succeeds.
                    // SettingActivity reads this value again in onResume.
                    App.instance.userInfo.nickname = nickname
                    ToastUtil.showMessage("修改成功")
                    finish()
                }

                is LoadingState.Error -> {
                    // On Error the screen stays open and the cached nickname is left unchanged.
                    loadingDialog.dismiss()
                    ToastUtil.showMessage("修改失败")
                }

            }
        }

    }


}
