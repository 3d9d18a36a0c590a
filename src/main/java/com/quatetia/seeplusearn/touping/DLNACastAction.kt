/*
 * Sends the UPnP AVTransport actions SetAVTransportURI, Play and Stop to a device through a
 * caller-supplied ControlPoint. Each method first looks up the device's AVTransport service and
 * returns without doing anything when the device is null or lacks that service. cast sends Play
 * only from the success callback of SetAVTransportURI, so the renderer is told to start only after
 * it has accepted the media address. Outcomes are only logged, and callers get no return value or
 * callback. All members live in the companion object, so no instance is ever created.
 */
package com.quatetia.seeplusearn.touping

import android.util.Log
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.model.types.UDAServiceType
import org.fourthline.cling.support.avtransport.callback.Play
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI
import org.fourthline.cling.support.avtransport.callback.Stop

class DLNACastAction {
    companion object {
        /**
         * The safe call turns a null device into a null service, and every public method below
         * treats that null as a silent no-op.
         */
        private fun getMediaRenderService(device: Device<*, *, *>?): Service<*, *>? {
            return device?.findService(UDAServiceType("AVTransport"))
        }

        /**
         * url and metadata are passed to SetAVTransportURI as given. A null service ends the call
         * before anything is sent, so nothing is logged in that case.
         */
        fun cast(controlPoint: ControlPoint, device: Device<*, *, *>?, url: String?, metadata: String?) {
            val service = getMediaRenderService(device)
            if (service == null) {
                return
            }
            // metadata is the DIDL-Lite text for the third SetAVTransportURI argument, as
            // DlnaCastManager.createMetadata builds it.
            controlPoint.execute(object : SetAVTransportURI(service, url, metadata) {
                override fun success(invocation: ActionInvocation<*>?) {
                    super.success(invocation)
                    Log.d("DlnaCastManager", "播放成功1")
                    // Play is chained here rather than issued right after execute because execute
                    // only queues the action. Sending Play immediately could reach the renderer
                    // before the URI is set.
                    play(controlPoint, device)
                }

                override fun failure(
                    actionInvocation: ActionInvocation<*>?,
                    upnpResponse: UpnpResponse,
                    s: String?
                ) {
                    Log.d("DlnaCastManager", "请求: " + upnpResponse.statusMessage)
                    Log.d("DlnaCastManager", "播放失败1：" + s)
                }
            })
        }

        fun play(controlPoint: ControlPoint, device: Device<*, *, *>?) {
            val service = getMediaRenderService(device)
            if (service == null) {
                return
            }
            // play can also be called on its own, for example to resume a renderer that already
            // holds a URI.
            controlPoint.execute(object : Play(service) {
                override fun success(invocation: ActionInvocation<*>?) {
                    super.success(invocation)
                    Log.d("DlnaCastManager", "播放成功2")
                }

                override fun failure(
                    invocation: ActionInvocation<*>?,
                    upnpResponse: UpnpResponse?,
                    s: String?
                ) {
                    Log.d("DlnaCastManager", "播放失败2：" + s)
                }
            })
        }

        /**
         * stop works independently of cast: it only needs the device's AVTransport service and
         * sends Stop with no URI step.
         */
        fun stop(controlPoint: ControlPoint, device: Device<*, *, *>?) {
            val service = getMediaRenderService(device)
            if (service == null) {
                return
            }
            controlPoint.execute(object : Stop(service) {
                override fun success(invocation: ActionInvocation<*>?) {
                    super.success(invocation)
                    Log.d("DlnaCastManager", "停止成功")
                }

                override fun failure(
                    invocation: ActionInvocation<*>?,
                    upnpResponse: UpnpResponse?,
                    s: String?
                ) {
                    Log.d("DlnaCastManager", "播放失败3：" + s)
                }
            })
        }
    }
}
