// Stand-in for the Cling UPnP/DLNA library: a device's service; it keeps every action executed on it.
package org.fourthline.cling.model.meta;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.types.ServiceType;

public class Service<D extends Device, S extends Service> {
  private final ServiceType serviceType;
  private final List<ActionInvocation> invocations = new CopyOnWriteArrayList<>();

  public Service(ServiceType serviceType) { this.serviceType = serviceType; }

  public ServiceType getServiceType() { return serviceType; }
  public List<ActionInvocation> getInvocations() { return invocations; }
}
