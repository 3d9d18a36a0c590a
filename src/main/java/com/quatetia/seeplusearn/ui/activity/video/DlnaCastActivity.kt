/*
 * Shows DLNA devices found by a DlnaCastManager and casts the "url" intent extra to the one the
 * user taps. Startup reads the URL, binds a DeviceListAdapter to mDevices and starts discovery.
 * Discovery callbacks add or remove devices in that same list on the UI thread. Refresh clears the
 * list and replaces the manager with a new one, and onDestroy tears the current manager down.
 */
package com.quatetia.seeplusearn.ui.activity.video

import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.common.utils.StatusBarUtil
import com.quatetia.seeplusearn.databinding.ActivityDlnaCastBinding
import com.quatetia.seeplusearn.touping.DlnaCastManager
import com.quatetia.seeplusearn.ui.adapter.video.DeviceListAdapter
import com.quatetia.seeplusearn.ui.dialog.TaskRuleDialog
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import org.fourthline.cling.model.meta.Device

class DlnaCastActivity : BaseActivity<ActivityDlnaCastBinding,BaseViewModel>(), DlnaCastManager.OnDeviceDiscoveryListener {
    /**
     * Nullable because each refresh builds a new manager, and initDlnaManager destroys the
     * previous one first.
     */
    private var mCastManager: DlnaCastManager? = null
    private var mAdapter: DeviceListAdapter? = null
    /**
     * The adapter holds this exact list, so it must be changed in place and followed by
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    private val mDevices: MutableList<Device<*, *, *>> = ArrayList()
    private var mUrl :String? = ""
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }
    override fun getViewBinding(): ActivityDlnaCastBinding {
        return ActivityDlnaCastBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initObserver() {
        super.initObserver()
    }

    override fun initData() {
        super.initData()
        StatusBarUtil.setImmersiveStatusBar(this, false)
        // May be null when the extra is absent; it is passed to playVideo as is.
        mUrl = intent.getStringExtra("url")
        // Built once here and not rebuilt by initDlnaManager, so refreshes reuse this adapter and
        // its list.
        mAdapter = DeviceListAdapter(this, mDevices)
        binding.deviceList.adapter = mAdapter
        binding.refreshButton.setOnClickListener { v: View? -> refreshDevices() }
        initDlnaManager()


    }

    override fun initClick() {
        super.initClick()
    }

    private fun initDlnaManager() {
        // Stops the previous manager before the field is overwritten, so only one manager reports
        // to this listener afterwards.
        if (mCastManager != null) {
            mCastManager!!.destroy()
        }
        // 初始化管理器
        mCastManager = DlnaCastManager()
        mCastManager?.setOnDeviceDiscoveryListener(this)
        mCastManager?.initialize()
        Toast.makeText(this, "正在搜索设备...", Toast.LENGTH_SHORT).show()
        // Each call sets the click listeners again; a View keeps only one listener of each kind,
        // so they replace rather than stack.
        binding.shuoming.setOnClickListener(){
            val content =this.resources.getString(R.string.prompt12)
            TaskRuleDialog(this,"投屏说明",content).show()
        }
        // 设置设备列表点击事件
        binding.deviceList.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
            if (mCastManager != null) {
                // The row position goes to selectDevice before playVideo, so tapping the third row
                // selects index 2 and then casts mUrl.
                mCastManager?.selectDevice(i)
                mCastManager?.playVideo(mUrl)

            }
        })
        binding.deviceList.setOnItemLongClickListener(AdapterView.OnItemLongClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
            if (mCastManager != null) {
                mCastManager?.selectDevice(i)
                mCastManager?.playVideo(mUrl)

            }
            // Returning true consumes the long press.
            true
        })
    }

    /**
     * Clearing first means the list holds only devices reported by the new search.
     */
    private fun refreshDevices() {
        // 清空当前设备列表
        mDevices.clear()
        mAdapter?.notifyDataSetChanged()
        // 重新搜索设备
        initDlnaManager()
    }

    override fun onDeviceAdded(device: Device<*, *, *>) {
        // runOnUiThread runs the block at once on the main thread, or posts it there otherwise, so
        // the list and adapter change only on the UI thread.
        runOnUiThread {
            mDevices.add(device)
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun onDeviceRemoved(device: Device<*, *, *>) {
        runOnUiThread {
            // remove matches by equals; an unknown device leaves the list unchanged.
            mDevices.remove(device)
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun onNoDevicesFound() {
        runOnUiThread { Toast.makeText(this@DlnaCastActivity, "未发现可用投屏设备", Toast.LENGTH_LONG).show() }
    }

    override fun onServiceBindFailed() {
        runOnUiThread { Toast.makeText(this@DlnaCastActivity, "服务绑定失败，无法搜索设备", Toast.LENGTH_LONG).show() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The manager is destroyed here so it is not left running after the screen closes.
        if (mCastManager != null) {
            mCastManager?.destroy()
        }
    }
}
