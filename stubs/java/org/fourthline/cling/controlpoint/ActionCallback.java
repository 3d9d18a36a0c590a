// Stand-in for the Cling UPnP/DLNA library: an action to execute and its result callbacks.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

public abstract class ActionCallback {
  protected final ActionInvocation actionInvocation;

  protected ActionCallback(ActionInvocation actionInvocation) { this.actionInvocation = actionInvocation; }

  public ActionInvocation getActionInvocation() { return actionInvocation; }

  public abstract void success(ActionInvocation invocation);

  public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
