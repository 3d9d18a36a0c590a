// Stand-in for the Cling UPnP/DLNA library: a device type (urn:namespace:device:type:version).
package org.fourthline.cling.model.types;

public class DeviceType {
  private final String namespace, type;
  private final int version;

  /**
   * Accepts any namespace and type; Cling rejects illegal characters.
   */
  public DeviceType(String namespace, String type, int version) {
    this.namespace = namespace;
    this.type = type;
    this.version = version;
  }

  @Override public String toString() { return "urn:" + namespace + ":device:" + type + ":" + version; }
  @Override public boolean equals(Object o) { return o instanceof DeviceType && toString().equals(o.toString()); }
  @Override public int hashCode() { return toString().hashCode(); }
}
