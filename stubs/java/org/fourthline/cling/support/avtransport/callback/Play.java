// Stand-in for the Cling UPnP/DLNA library: the AVTransport Play action (instance 0, speed 1).
package org.fourthline.cling.support.avtransport.callback;

import android.util.Log;
import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

/**
 * Unlike Cling, which looks up the service's Play action, this accepts any service.
 */
public abstract class Play extends ActionCallback {
  public Play(Service service) {
    super(new ActionInvocation(service, "Play"));
    actionInvocation.setInput("InstanceID", "0");
    actionInvocation.setInput("Speed", "1");
  }

  @Override
  public void success(ActionInvocation invocation) { Log.d("Play", "Execution successful"); }
}
