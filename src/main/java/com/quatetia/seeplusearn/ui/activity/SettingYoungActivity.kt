/*
 * A six-digit password screen that runs in one of three modes, taken from the "mode" extra: set a
 * new password, verify to enable, or verify to disable. initData picks the labels for the mode and
 * adds a watcher that fills six dot views as the user types. initClick checks the input and passes
 * it to handleSet or handleVerify. Those two share state only through the SpUtil keys
 * YOUNG_MODE_PASSWORD and YOUNG_MODE_ENABLED, and handleVerify compares against the value
 * handleSet wrote.
 */
package com.quatetia.seeplusearn.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.databinding.ActivitySettingYoungBinding

class SettingYoungActivity : BaseActivity<ActivitySettingYoungBinding, BaseViewModel>() {

    /**
     * Any value other than the three known modes leaves the labels unchanged, and the confirm
     * button then does nothing after validation.
     */
    private var mode = "set"
    /**
     * Index i is the dot for password position i; initData fills the array before the watcher is
     * added.
     */
    private val dots = arrayOfNulls<View>(6)

    override fun getViewBinding(): ActivitySettingYoungBinding =
        ActivitySettingYoungBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initData() {
        super.initData()
        setupWindowInsetsForTopBar()

        dots[0] = binding.dot0
        dots[1] = binding.dot1
        dots[2] = binding.dot2
        dots[3] = binding.dot3
        dots[4] = binding.dot4
        dots[5] = binding.dot5

        // A missing extra falls back to "set".
        mode = intent.getStringExtra("mode") ?: "set"

        when (mode) {
            "set" -> {
                binding.title.text = "设置密码"
                binding.hintText.text = "请设置6位数字密码"
                binding.openYoungMode.text = "确认开启"
            }
            "verify_enable" -> {
                binding.title.text = "验证密码"
                binding.hintText.text = "请输入6位数字密码"
                binding.openYoungMode.text = "确认开启"
            }
            "verify_disable" -> {
                binding.title.text = "验证密码"
                binding.hintText.text = "请输入6位数字密码以关闭"
                binding.openYoungMode.text = "关闭并退出"
            }
        }

        // 实时更新小圆点状态
        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // For example, with "123" typed len is 3, so dots 0–2 get the active shape and
                // dots 3–5 gray; deleting characters recolours them the same way.
                val len = s?.length ?: 0
                for (i in 0 until 6) {
                    dots[i]?.setBackgroundResource(
                        if (i < len) R.drawable.shape_young_dot_active
                        else R.drawable.shape_young_dot_gray
                    )
                }
            }
        })
    }

    override fun initClick() {
        super.initClick()
        binding.back.setOnClickListener { finish() }

        binding.openYoungMode.setOnClickListener {
            val pwd = binding.passwordInput.text.toString().trim()
            // Trimming happens first, so surrounding spaces are removed before the six-digit
            // check.
            if (pwd.length != 6 || !pwd.all { it.isDigit() }) {
                ToastUtil.showMessage("密码必须为6位数字")
                return@setOnClickListener
            }

            when (mode) {
                "set" -> {
                    handleSet(pwd)
                }
                "verify_enable" -> {
                    handleVerify(pwd, false)
                }
                "verify_disable" -> {
                    handleVerify(pwd, true)
                }
            }
        }
    }

    private fun handleSet(password: String) {
        // Overwrites any earlier password without asking for it twice, then marks the mode as
        // enabled.
        SpUtil.putString(this, "YOUNG_MODE_PASSWORD", password)
        SpUtil.putBoolean(this, "YOUNG_MODE_ENABLED", true)
        ToastUtil.showMessage("青少年模式已开启")
        finish()
    }

    private fun handleVerify(password: String, shouldExitApp: Boolean) {
        val savedPwd = SpUtil.getString(this, "YOUNG_MODE_PASSWORD", "")
        // If no password is saved, the mode is switched off and the screen closes without
        // comparing.
        if (savedPwd.isNullOrEmpty()) {
            ToastUtil.showMessage("密码异常，请重新设置")
            SpUtil.putBoolean(this, "YOUNG_MODE_ENABLED", false)
            finish()
            return
        }

        if (password == savedPwd) {
            // Disabling restarts the app: the launch intent with NEW_TASK and CLEAR_TASK clears
            // the current task so the launch screen starts fresh.
            if (shouldExitApp) {
                SpUtil.putBoolean(this, "YOUNG_MODE_ENABLED", false)
                ToastUtil.showMessage("青少年模式已关闭")

                // 以新任务重新打开应用启动页
                val intent = packageManager.getLaunchIntentForPackage(packageName)
                intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            } else {
                // Enabling keeps the existing saved password and only sets the flag.
                SpUtil.putBoolean(this, "YOUNG_MODE_ENABLED", true)
                ToastUtil.showMessage("青少年模式已开启")
            }
            finish()
        } else {
            // On a mismatch the screen stays open and the typed input is kept for another try.
            ToastUtil.showMessage("密码错误")
        }
    }
}
