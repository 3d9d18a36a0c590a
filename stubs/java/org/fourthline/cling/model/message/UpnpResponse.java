// Stand-in for the Cling UPnP/DLNA library: a UPnP response status.
package org.fourthline.cling.model.message;

public class UpnpResponse {
  private final int statusCode;
  private final String statusMessage;

  public UpnpResponse(int statusCode, String statusMessage) {
    this.statusCode = statusCode;
    this.statusMessage = statusMessage;
  }

  public int getStatusCode() { return statusCode; }
  public String getStatusMessage() { return statusMessage; }
}
