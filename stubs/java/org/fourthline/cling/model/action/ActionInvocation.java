// Stand-in for the Cling UPnP/DLNA library: one action sent to a service: its name and input arguments.
package org.fourthline.cling.model.action;

import java.util.LinkedHashMap;
import java.util.Map;
import org.fourthline.cling.model.meta.Service;

public class ActionInvocation<S extends Service> {
  private final S service;
  private final String actionName;
  private final Map<String, String> input = new LinkedHashMap<>();

  public ActionInvocation(S service, String actionName) {
    this.service = service;
    this.actionName = actionName;
  }

  public S getService() { return service; }
  public String getActionName() { return actionName; }
  public Map<String, String> getInput() { return input; }
  public void setInput(String name, String value) { input.put(name, value); }
  /** The stand-in's actions never fail. */
  public Exception getFailure() { return null; }

  @Override
  public String toString() { return actionName + input; }
}
