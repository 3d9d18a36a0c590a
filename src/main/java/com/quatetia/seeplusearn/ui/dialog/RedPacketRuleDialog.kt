/*
 * Shows a rules dialog using the FullScreenDialog style with an inflated view binding. Taps
 * outside it are ignored, so the close icon is the only way to dismiss it.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.content.Context
import android.view.LayoutInflater

import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseDialog
import com.quatetia.seeplusearn.databinding.RedPacketRuleDialogBinding

class RedPacketRuleDialog(context: Context) :
    BaseDialog<RedPacketRuleDialogBinding>(context, R.style.FullScreenDialog) {
    override fun getViewBinding(inflater: LayoutInflater): RedPacketRuleDialogBinding {
        return RedPacketRuleDialogBinding.inflate(inflater)
    }


    override fun initData() {
        setCanceledOnTouchOutside(false)
    }

    override fun initClick() {
        binding.ivClose.setOnClickListener { dismissDialog() }
    }


}
