/*
 * Shows one carousel item as an image and a title, and opens VideoSelectActivity with that item's
 * title and id when tapped. newInstance stores the CarouselsData as JSON in the fragment arguments
 * along with the id. initData parses both back into recordsData and id, and the click handler
 * later reads those fields.
 */
package com.quatetia.seeplusearn.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.common.base.BaseBlockFragment
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.data.model.remote.video.CarouselsData
import com.quatetia.seeplusearn.databinding.FragmentBannerBinding
import com.quatetia.seeplusearn.ui.activity.video.VideoSelectActivity
import com.google.gson.Gson
import com.jingzhixing.fj.common.utils.GlideUtil

class BannerFragment : BaseBlockFragment<FragmentBannerBinding, BaseViewModel>() {

    private var recordsData: CarouselsData? = null
    private var id: String? = null
    private val TAG = "BannerFragment"
    private val adsViewModel by lazy { App.adsViewModel }
    /**
     * newInstance uses the new fragment's own Gson instance inside apply.
     */
    val gson = Gson()
    companion object {
        private const val ARG_RECORDS_DATA = "arg_records_data"
        private const val ARG_ID = "arg_id"
        fun newInstance(recordsData: CarouselsData?, id: String?) =
            BannerFragment().apply {
                arguments = Bundle().apply {
                    // A null recordsData is written as the JSON text null, and that text parses
                    // back to null.
                    putString(ARG_RECORDS_DATA, gson.toJson(recordsData))
                    putString(ARG_ID, id)
                }
            }
    }

    /**
     * The JSON is parsed only once, on first access.
     */
    private val detailsBeanArg: CarouselsData? by lazy {
        arguments?.getString(ARG_RECORDS_DATA)?.let {
            gson.fromJson(
                it,
                CarouselsData::class.java
            )
        }
    }

    private val idArg: String by lazy {
        // A missing id becomes an empty string, so id is never null after initData.
        arguments?.getString(ARG_ID) ?: ""
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun getViewBinding(): FragmentBannerBinding =
        FragmentBannerBinding.inflate(layoutInflater)

    override fun initData() {
        super.initData()

        recordsData = detailsBeanArg
        id = idArg

        // When no data was passed, the image and title keep their layout defaults.
        if (recordsData != null) {
            if (TextUtils.isEmpty(recordsData?.imageUrl)) {
                GlideUtil.loadImage(requireActivity(), recordsData?.imageUrl, binding.img)

            } else {
                GlideUtil.loadImage(requireActivity(), recordsData?.imageUrl, binding.img)
            }
            binding.name.setText(recordsData?.title)
        }
    }

    override fun initObserver() {
        super.initObserver()
    }

    override fun initClick() {
        super.initClick()
        binding.rootView.setOnClickListener {
            val context: Context = requireActivity()
            val pairs = arrayOf<Pair<String, Any?>>(
                "name" to recordsData?.title,
                "id" to id
            )
            val intent = Intent(context, VideoSelectActivity::class.java)
            // 按值类型放入 extra，null 值不放
            for ((key, value) in pairs) {
                when (value) {
                    is String -> intent.putExtra(key, value)
                    is Int -> intent.putExtra(key, value)
                    is Long -> intent.putExtra(key, value)
                    is Boolean -> intent.putExtra(key, value)
                    is Float -> intent.putExtra(key, value)
                    is Double -> intent.putExtra(key, value)
                }
            }
            // The activity is started from an Activity context, so no new-task flag is needed.
            context.startActivity(intent)
        }
    }

}
