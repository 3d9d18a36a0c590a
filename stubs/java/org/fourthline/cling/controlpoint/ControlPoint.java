// Stand-in for the Cling UPnP/DLNA library: the control point. search has no network to ask, so it finds nothing
// new; execute records the action on its service (Service.getInvocations) and answers success on the main looper.
package org.fourthline.cling.controlpoint;

import android.os.Handler;
import android.os.Looper;
import org.fourthline.cling.model.action.ActionInvocation;

public class ControlPoint {
  public void search() {}

  public void execute(ActionCallback callback) {
    ActionInvocation invocation = callback.getActionInvocation();
    invocation.getService().getInvocations().add(invocation);
    new Handler(Looper.getMainLooper()).post(() -> callback.success(invocation));
  }
}
