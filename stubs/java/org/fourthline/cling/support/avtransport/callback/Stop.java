// Stand-in for the Cling UPnP/DLNA library: the AVTransport Stop action (instance 0).
package org.fourthline.cling.support.avtransport.callback;

import android.util.Log;
import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Stop extends ActionCallback {
  public Stop(Service service) {
    super(new ActionInvocation(service, "Stop"));
    actionInvocation.setInput("InstanceID", "0");
  }

  /**
   * Logs through android.util.Log, whereas Cling's own Stop logs through java.util.logging.
   */
  @Override
  public void success(ActionInvocation invocation) { Log.d("Stop", "Execution successful"); }
}
