// Stand-in for the Cling UPnP/DLNA library: a service type (urn:namespace:service:type:version).
package org.fourthline.cling.model.types;

public class ServiceType {
  private final String namespace, type;
  private final int version;

  /**
   * Accepts any namespace and type; Cling rejects illegal characters.
   */
  public ServiceType(String namespace, String type, int version) {
    this.namespace = namespace;
    this.type = type;
    this.version = version;
  }

  @Override public String toString() { return "urn:" + namespace + ":service:" + type + ":" + version; }
  @Override public boolean equals(Object o) { return o instanceof ServiceType && toString().equals(o.toString()); }
  @Override public int hashCode() { return toString().hashCode(); }
}
