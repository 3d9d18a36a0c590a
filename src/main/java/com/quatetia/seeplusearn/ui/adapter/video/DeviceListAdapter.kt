package com.quatetia.seeplusearn.ui.adapter.video

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import org.fourthline.cling.model.meta.Device

/**
 * One row per found renderer, showing its friendly name. It shows the caller's list itself, so the
 * caller changes that list and then calls notifyDataSetChanged.
 */
class DeviceListAdapter(context: Context, devices: List<Device<*, *, *>>) :
    ArrayAdapter<Device<*, *, *>>(context, android.R.layout.simple_list_item_1, devices) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        view.text = getItem(position)?.details?.friendlyName
        return view
    }
}
