/*
 * Checks the cast screen against a Cling UPnP service that Robolectric builds and binds in place
 * of the system. The binder from onBind is registered with the shadow application, so the
 * activity's bindService receives it. The same binder then gives the test the registry. The test
 * adds one media server and one renderer and idles the main looper so that updates reach the list.
 * After a tap on the renderer, it inspects the actions recorded on the renderer's AVTransport
 * service.
 */
package com.quatetia.seeplusearn.ui.activity.video

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.TestSupport
import org.fourthline.cling.android.AndroidUpnpService
import org.fourthline.cling.android.AndroidUpnpServiceImpl
import org.fourthline.cling.model.meta.DeviceDetails
import org.fourthline.cling.model.meta.RemoteDevice
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.model.types.UDADeviceType
import org.fourthline.cling.model.types.UDAServiceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The cast screen lists the renderers the UPnP service finds and casts the URL to the one tapped. */
@RunWith(RobolectricTestRunner::class)
class DlnaCastTest {
    @Test
    fun tappedRendererGetsTheUrlThenPlay() {
        val app = ApplicationProvider.getApplicationContext<App>()
        TestSupport.host(app)
        // what the system does when the screen binds the declared UPnP service
        val intent = Intent(app, AndroidUpnpServiceImpl::class.java)
        // Creates the service and keeps its binder. The same binder goes to the activity and is
        // used below to reach the registry.
        val binder = Robolectric.buildService(AndroidUpnpServiceImpl::class.java).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, AndroidUpnpServiceImpl::class.java), binder
        )
        // The query holds an &, so comparing CurrentURI shows that the URL arrives unchanged.
        val url = TestSupport.server.baseUrl() + "media/1.mp4?a=1&b=2"
        val activity = Robolectric.buildActivity(
            DlnaCastActivity::class.java, Intent(app, DlnaCastActivity::class.java).putExtra("url", url)
        ).setup().get()
        // Idling lets the bind and the screen's setup complete before devices are added.
        shadowOf(Looper.getMainLooper()).idle()

        val avTransport = Service<RemoteDevice, Service<*, *>>(UDAServiceType("AVTransport"))
        val registry = (binder as AndroidUpnpService).registry
        registry.addDevice(RemoteDevice("uuid:nas", UDADeviceType("MediaServer"), DeviceDetails("NAS")))
        // Only this device is a MediaRenderer with AVTransport. The NAS is a MediaServer, so the
        // list must leave it out.
        registry.addDevice(RemoteDevice("uuid:tv", UDADeviceType("MediaRenderer"), DeviceDetails("客厅电视"), avTransport))
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.binding.deviceList
        assertEquals(1, list.adapter.count) // renderers only

        // Taps row 0, the renderer. performItemClick with a null view still calls the list's
        // item-click listener.
        list.performItemClick(null, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val sent = avTransport.invocations
        // Exactly two actions, in this order: first the URI with DIDL-Lite metadata, then Play.
        assertEquals(listOf("SetAVTransportURI", "Play"), sent.map { it.actionName })
        assertEquals(url, sent[0].input["CurrentURI"])
        assertTrue(sent[0].input["CurrentURIMetaData"]!!.contains("<DIDL-Lite"))
    }
}
