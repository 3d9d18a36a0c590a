// Stand-in for the Cling UPnP/DLNA library: a device this process hosts.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public class LocalDevice extends Device<String, LocalDevice, Service> {
  public LocalDevice(String udn, DeviceType type, DeviceDetails details, Service... services) {
    super(udn, type, details, services);
  }
}
