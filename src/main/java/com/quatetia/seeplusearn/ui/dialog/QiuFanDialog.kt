/*
 * Shows an input dialog with one text field. The confirm button hands the trimmed text to
 * tipListener, and the close button dismisses the dialog and then notifies tipListener. Views and
 * click handlers are set up in onCreate, so tipListener only has to be assigned before a button is
 * tapped.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.utils.ToastUtil

class QiuFanDialog(context: Context) : Dialog(context, R.style.FullScreenDialog) {

    private var title: TextView? = null
    private var content: EditText? = null
    private var sure: Button? = null
    var close: Button? = null
    var tipListener: TipListener? = null

    public interface TipListener {
        /**
         * 完成按钮的回调方法
         */
        fun sure(nickname: String)

        /**
         * 关闭按钮的回调方法
         */
        fun close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_qiufan)
        title = findViewById(R.id.title)
        content = findViewById(R.id.content)
        sure = findViewById(R.id.sure)
        close = findViewById(R.id.close)
        init()
    }

    private fun init() {
        close?.setOnClickListener {
            dismiss()
            tipListener?.close()
        }
        sure?.setOnClickListener {
            // Characters up to and including the space, meaning spaces and control characters, are
            // stripped from both ends, so blank input shows a toast instead. A valid submit leaves
            // the dialog open.
            if (content?.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                tipListener?.sure(content?.text.toString().trim { it <= ' ' })
            }else{
                ToastUtil.showMessage("请输入番名")
            }
        }
    }

}
