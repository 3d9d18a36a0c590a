/*
 * Discovers DLNA media renderers and controls playback on a chosen one. initialize binds Cling's
 * AndroidUpnpServiceImpl through the App context. When the service connects, a registry listener
 * keeps mDevices in step with MediaRenderer devices and forwards each add and remove to
 * OnDeviceDiscoveryListener, and a search is started. Callers then pick an index from getDevices
 * with selectDevice. playVideo and castVideo send SetAVTransportURI with DIDL-Lite metadata and
 * then Play, and stopCast sends Stop. isServiceBound marks that a service instance is held, while
 * isBindRequested marks that a bind is outstanding, so unbinding happens at most once per bind.
 */
package com.quatetia.seeplusearn.touping

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.quatetia.seeplusearn.App
import java.util.concurrent.CopyOnWriteArrayList
import org.fourthline.cling.android.AndroidUpnpService
import org.fourthline.cling.android.AndroidUpnpServiceImpl
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.LocalDevice
import org.fourthline.cling.model.meta.RemoteDevice
import org.fourthline.cling.model.types.DeviceType
import org.fourthline.cling.model.types.UDADeviceType
import org.fourthline.cling.model.types.UDAServiceType
import org.fourthline.cling.registry.DefaultRegistryListener
import org.fourthline.cling.registry.Registry
import org.fourthline.cling.support.avtransport.callback.Play
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI
import org.fourthline.cling.support.avtransport.callback.Stop

class DlnaCastManager() {
    val TAG = "DlnaCastManager"
    private var mUpnpService: AndroidUpnpService? = null
    /**
     * Registry callbacks arrive on other threads while callers read the list. Copy-on-write lets
     * them add and remove while a caller iterates without a ConcurrentModificationException.
     */
    private val mDevices: MutableList<Device<*, *, *>> = CopyOnWriteArrayList()

    // UPnP标准的媒体渲染设备类型
    private val MEDIA_RENDERER_TYPE: DeviceType = UDADeviceType("MediaRenderer")
    private var mDiscoveryListener: OnDeviceDiscoveryListener? = null
    /**
     * True only after an AndroidUpnpService instance is actually obtained, not merely after
     * bindService returns. bindUpnpService uses it to skip a second bind.
     */
    private var isServiceBound = false  // 记录服务绑定状态
    // True while a bindService call that returned true has not been matched by unbindService.
    private var isBindRequested = false

    // 设备发现监听回调接口
    interface OnDeviceDiscoveryListener {
        fun onDeviceAdded(device: Device<*, *, *>)
        fun onDeviceRemoved(device: Device<*, *, *>)
        fun onNoDevicesFound()
        fun onServiceBindFailed()  // 服务绑定失败回调
    }

    // 服务连接（支持直接转换和反射两种方式）
    private val mServiceConnection: ServiceConnection = object : ServiceConnection {
        // The instance is obtained either by a direct cast of the binder or, if that cast throws,
        // by calling a public no-argument getService on it. Every failure path ends in
        // handleBindFailure.
        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            Log.d(TAG, "服务连接成功，尝试获取服务实例")
            try {
                // 直接转换
                mUpnpService = service as AndroidUpnpService
                // Both fields are set before setupUpnpService runs because that method reads
                // mUpnpService and returns early when it is null.
                isServiceBound = true
                setupUpnpService()
            } catch (e: ClassCastException) {
                // 若直接转换失败，回退到反射方式
                Log.e(TAG, "直接转换失败，尝试通过Binder获取", e)
                try {
                    // 常见服务绑定方式：Service Binder 提供 getService() 方法
                    val getServiceMethod = service.javaClass.getMethod("getService")
                    val upnpService = getServiceMethod.invoke(service)
                    if (upnpService is AndroidUpnpService) {
                        mUpnpService = upnpService
                        isServiceBound = true
                        setupUpnpService()
                    } else {
                        handleBindFailure()
                    }
                } catch (ex: Exception) {
                    Log.e(TAG, "通过反射获取服务失败", ex)
                    handleBindFailure()
                }
            }
        }

        // isBindRequested stays true here because the binding itself is still registered with the
        // system. destroy must still unbind it.
        override fun onServiceDisconnected(name: ComponentName?) {
            Log.d(TAG, "服务断开连接")
            mUpnpService = null
            isServiceBound = false
        }

        override fun onBindingDied(name: ComponentName?) {
            Log.e(TAG, "服务绑定已失效，尝试重新绑定")
            isServiceBound = false
            // The dead connection is unbound and the flag cleared before rebinding, so the same
            // ServiceConnection is not bound twice and a later destroy does not unbind it again.
            if (isBindRequested) {
                App.instance!!.unbindService(this)
                isBindRequested = false
            }
            // The rebind passes the guard in bindUpnpService because isServiceBound was just
            // cleared.
            bindUpnpService()
        }
    }

    // 注册表监听（跟踪设备变化）
    private val mRegistryListener: DefaultRegistryListener = object : DefaultRegistryListener() {
        override fun remoteDeviceAdded(registry: Registry?, device: RemoteDevice) {
            Log.d(TAG, "发现远程设备: ${device.displayString}")
            // The contains check keeps a device reported twice from being listed twice or
            // announced twice to the listener.
            if (!mDevices.contains(device)) {
                deviceAdded(device)
            }
        }

        override fun remoteDeviceRemoved(registry: Registry?, device: RemoteDevice) {
            Log.d(TAG, "移除远程设备: ${device.displayString}")
            deviceRemoved(device)
        }

        override fun localDeviceAdded(registry: Registry?, device: LocalDevice) {
            if (!mDevices.contains(device)) {
                deviceAdded(device)
            }
        }

        override fun localDeviceRemoved(registry: Registry?, device: LocalDevice) {
            deviceRemoved(device)
        }


        private fun deviceAdded(device: Device<*, *, *>) {
            // Only devices whose type equals MEDIA_RENDERER_TYPE are kept. A MediaServer, for
            // instance, is never listed and never reported to the listener.
            if (device.type != null && device.type == MEDIA_RENDERER_TYPE) {
                mDevices.add(device)
                mDiscoveryListener?.onDeviceAdded(device)
            }
        }

        private fun deviceRemoved(device: Device<*, *, *>) {
            if (device.type != null && device.type == MEDIA_RENDERER_TYPE) {
                // The listener is told of the removal even when remove finds nothing. A renderer
                // that appeared before this listener was added would still trigger
                // onDeviceRemoved.
                mDevices.remove(device)
                mDiscoveryListener?.onDeviceRemoved(device)
            }
        }
    }

    // 初始化管理器（自动绑定服务）
    fun initialize() {
        bindUpnpService()
    }

    fun bindUpnpService() {
        if (isServiceBound) {
            Log.d(TAG, "服务已绑定，无需重复绑定")
            return
        }
        // 使用Application上下文绑定服务
        val intent = Intent(App.instance, AndroidUpnpServiceImpl::class.java)
        // When bindService returns false, no connection callback will ever arrive. The failure is
        // therefore reported right away, and isBindRequested stays false so nothing gets unbound
        // later.
        val bindSuccess = App.instance!!.bindService(
            intent,
            mServiceConnection,
            Context.BIND_AUTO_CREATE
        )
        if (bindSuccess) {
            isBindRequested = true
        } else {
            Log.e(TAG, "服务绑定失败！bindService返回false")
            mDiscoveryListener?.onServiceBindFailed()
        }
    }

    private fun setupUpnpService() {
        val upnpService = mUpnpService ?: return
        Log.d(TAG, "成功获取AndroidUpnpService实例")

        // 注册注册表监听器
        upnpService.getRegistry().addListener(mRegistryListener)

        // 清除旧设备并主动搜索新设备
        upnpService.getRegistry().removeAllRemoteDevices()
        upnpService.getControlPoint().search()
    }

    // 服务绑定失败处理
    private fun handleBindFailure() {
        // isBindRequested is left unchanged because the bind is still registered and destroy still
        // has to unbind it.
        mUpnpService = null
        isServiceBound = false
        mDiscoveryListener?.onServiceBindFailed()
    }

    // 设置设备发现监听器
    fun setOnDeviceDiscoveryListener(listener: OnDeviceDiscoveryListener?) {
        this.mDiscoveryListener = listener
    }

    // 获取当前发现的设备列表
    fun getDevices(): List<Device<*, *, *>> {
        // This returns the live list, not a copy, so its contents and indexes can change while the
        // caller holds it.
        return mDevices
    }

    // 当前选中的设备
    internal var mSelectedDevice: Device<*, *, *>? = null

    // 选择设备
    fun selectDevice(position: Int) {
        // position must be between 0 and size - 1 of the list as it is now, or an
        // IndexOutOfBoundsException is thrown. For example, with two renderers listed, if the
        // first is removed, position 1 is now out of range.
        mSelectedDevice = mDevices[position]
    }

    fun playVideo(videoUrl: String?) {
        val upnpService = mUpnpService
        if (upnpService == null) {
            Log.e(TAG, "播放失败：mUpnpService为null，请检查服务是否绑定成功")
            return
        }
        val selectedDevice = mSelectedDevice
        if (selectedDevice == null) {
            Log.e(TAG, "未选择设备")
            return
        }

        // 创建视频元数据（DIDL-Lite格式）
        val metadata = createMetadata(videoUrl)

        // 获取AVTransport服务
        val avTransportService = selectedDevice.findService(UDAServiceType("AVTransport"))
        if (avTransportService == null) {
            Log.e(TAG, "设备不支持AVTransport服务，无法播放视频")
            return
        }

        // 执行设置视频地址的Action
        upnpService.controlPoint.execute(object : SetAVTransportURI(avTransportService, videoUrl, metadata) {
            override fun success(invocation: ActionInvocation<*>?) {
                super.success(invocation)
                Log.d(TAG, "视频地址设置成功，准备播放")
                play() // 自动触发播放Action
            }

            override fun failure(invocation: ActionInvocation<*>, operation: UpnpResponse, defaultMsg: String?) {
                Log.e(TAG, "设置视频地址失败: $defaultMsg\n${invocation.failure}")
                Log.e(TAG, "响应状态码: ${operation.statusCode}")
                Log.e(TAG, "请求的视频URL: $videoUrl")
                Log.e(TAG, "设备信息: ${mSelectedDevice!!.details.friendlyName}")
            }
        })
    }

    // 通过DLNACastAction投屏
    fun castVideo(videoUrl: String?, title: String?) {
        // Unlike playVideo, missing service or device returns here without logging. DLNACastAction
        // then performs its own AVTransport lookup and Play chaining.
        val upnpService = mUpnpService ?: return
        if (mSelectedDevice == null) return
        // Like playVideo, this sends DIDL-Lite metadata, here naming title.
        DLNACastAction.cast(upnpService.controlPoint, mSelectedDevice, videoUrl, createMetadata(videoUrl, title.orEmpty()))
    }

    /**
     * Called from the success callback in playVideo. It re-checks the device, the service instance
     * and AVTransport at call time and returns silently if any is missing.
     */
    internal fun play() {
        val selectedDevice = mSelectedDevice ?: return
        val upnpService = mUpnpService ?: return

        // 获取AVTransport服务
        val avTransportService = selectedDevice.findService(UDAServiceType("AVTransport"))
        if (avTransportService == null) return

        // 执行播放Action
        upnpService.controlPoint.execute(object : Play(avTransportService) {
            override fun success(invocation: ActionInvocation<*>?) {
                super.success(invocation)
                Log.d(TAG, "播放成功")
            }

            override fun failure(invocation: ActionInvocation<*>?, operation: UpnpResponse?, defaultMsg: String?) {
                Log.e(TAG, "播放失败: $defaultMsg")
            }
        })
    }

    /**
     * Sends Stop to the selected renderer. The selection is kept, so a later playVideo targets the
     * same device.
     */
    fun stopCast() {
        val selectedDevice = mSelectedDevice ?: return
        val upnpService = mUpnpService ?: return

        // 获取AVTransport服务
        val avTransportService = selectedDevice.findService(UDAServiceType("AVTransport"))
        if (avTransportService == null) return

        // 执行停止Action
        upnpService.controlPoint.execute(object : Stop(avTransportService) {
            override fun success(invocation: ActionInvocation<*>?) {
                super.success(invocation)
                Log.d(TAG, "停止成功")
            }

            override fun failure(invocation: ActionInvocation<*>?, operation: UpnpResponse?, defaultMsg: String?) {
                Log.e(TAG, "停止失败: $defaultMsg")
            }
        })
    }

    // 释放资源
    fun destroy() {
        // The registry listener is removed first so that no more device callbacks reach mDevices.
        // mDevices and mSelectedDevice are kept as they are.
        val upnpService = mUpnpService
        if (upnpService != null) {
            // 移除注册表监听
            upnpService.getRegistry().removeListener(mRegistryListener)
        }
        // Android throws IllegalArgumentException when unbinding a connection that is not bound,
        // so unbindService runs only while a bind is outstanding. A second destroy call is
        // therefore harmless.
        if (isBindRequested) {
            App.instance!!.unbindService(mServiceConnection)
            isBindRequested = false
            isServiceBound = false
        }
        mUpnpService = null
    }

    // 创建DIDL-Lite格式元数据
    private fun createMetadata(videoUrl: String?, title: String = "投屏视频"): String {
        // 转义URL和标题中的XML特殊字符，避免破坏元数据结构
        val escape = { text: String? -> text?.replace("&", "&amp;")?.replace("<", "&lt;")?.replace(">", "&gt;") }
        val escapedUrl = escape(videoUrl)
        // For example, a?x=1&y=2 becomes a?x=1&amp;y=2 inside res, and a null videoUrl is
        // concatenated as the text null. playVideo keeps the default title, and protocolInfo
        // always declares video/mp4.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" " +
                "xmlns:dc=\"http://purl.org/dc/elements/1.1/\" " +
                "xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">" +
                "<item id=\"0\" parentID=\"-1\" restricted=\"1\">" +
                "<dc:title>" + escape(title) + "</dc:title>" +
                "<upnp:class>object.item.videoItem</upnp:class>" +
                "<res protocolInfo=\"http-get:*:video/mp4:*\">" + escapedUrl + "</res>" +
                "</item>" +
                "</DIDL-Lite>"
    }
}
