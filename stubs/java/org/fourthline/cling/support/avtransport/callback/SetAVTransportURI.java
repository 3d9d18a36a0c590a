// Stand-in for the Cling UPnP/DLNA library: the AVTransport SetAVTransportURI action (instance 0).
package org.fourthline.cling.support.avtransport.callback;

import android.util.Log;
import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

/**
 * Unlike Cling, which looks up the service's SetAVTransportURI action, this accepts any service.
 */
public abstract class SetAVTransportURI extends ActionCallback {
  public SetAVTransportURI(Service service, String uri, String metadata) {
    super(new ActionInvocation(service, "SetAVTransportURI"));
    actionInvocation.setInput("InstanceID", "0");
    actionInvocation.setInput("CurrentURI", uri);
    actionInvocation.setInput("CurrentURIMetaData", metadata);
  }

  @Override
  public void success(ActionInvocation invocation) { Log.d("SetAVTransportURI", "Execution successful"); }
}
