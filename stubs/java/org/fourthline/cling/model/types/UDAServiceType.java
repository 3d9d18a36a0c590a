// Stand-in for the Cling UPnP/DLNA library: a standard (schemas-upnp-org) service type, version 1.
package org.fourthline.cling.model.types;

public class UDAServiceType extends ServiceType {
  public UDAServiceType(String type) { super("schemas-upnp-org", type, 1); }
}
