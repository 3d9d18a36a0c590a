// Stand-in for the Cling UPnP/DLNA library: a UPnP device: identity (UDN), type, details and services.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

public abstract class Device<DI, D extends Device, S extends Service> {
  private final DI identity;
  private final DeviceType type;
  private final DeviceDetails details;
  private final S[] services;

  protected Device(DI identity, DeviceType type, DeviceDetails details, S[] services) {
    this.identity = identity;
    this.type = type;
    this.details = details;
    this.services = services;
  }

  public DeviceType getType() { return type; }
  public DeviceDetails getDetails() { return details; }
  public String getDisplayString() { return details.getFriendlyName() + " (" + type + ")"; }

  /**
   * Searches only this device's own services; Cling also searches embedded devices.
   */
  public S findService(ServiceType serviceType) {
    for (S s : services) if (s.getServiceType().equals(serviceType)) return s;
    return null;
  }

  @Override public boolean equals(Object o) { return o instanceof Device && identity.equals(((Device<?, ?, ?>) o).identity); }
  @Override public int hashCode() { return identity.hashCode(); }
}
