// Stand-in for the Cling UPnP/DLNA library: a RegistryListener that ignores everything unless overridden.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;

public class DefaultRegistryListener implements RegistryListener {
  @Override public void remoteDeviceAdded(Registry registry, RemoteDevice device) {}
  @Override public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {}
  @Override public void localDeviceAdded(Registry registry, LocalDevice device) {}
  @Override public void localDeviceRemoved(Registry registry, LocalDevice device) {}
}
