/*
 * Shows a full-screen dialog whose content is an animated loading GIF, which Glide loads into the
 * layout's image view when the dialog is created.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.quatetia.seeplusearn.R

class LoadingDialog(context: Context) : Dialog(context, R.style.FullScreenDialog) {
    private lateinit var img: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        // The !! throws if dialog_loading has no view with id img.
        img = findViewById<ImageView>(R.id.img)!!
        Glide.with(context).asGif()
            .load(R.drawable.loading_gif).into(img)
    }
}
