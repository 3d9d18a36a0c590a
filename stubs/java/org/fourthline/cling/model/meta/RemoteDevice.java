// Stand-in for the Cling UPnP/DLNA library: a device found on the network (here: one a test adds to the registry).
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public class RemoteDevice extends Device<String, RemoteDevice, Service> {
  public RemoteDevice(String udn, DeviceType type, DeviceDetails details, Service... services) {
    super(udn, type, details, services);
  }
}
