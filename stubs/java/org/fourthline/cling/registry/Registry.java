// Stand-in for the Cling UPnP/DLNA library: the device registry. Adding or removing a device tells the listeners
// at once, on the caller's thread.
package org.fourthline.cling.registry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;

public class Registry {
  private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();
  private final CopyOnWriteArrayList<RemoteDevice> remoteDevices = new CopyOnWriteArrayList<>();
  private final CopyOnWriteArrayList<LocalDevice> localDevices = new CopyOnWriteArrayList<>();

  public void addListener(RegistryListener l) { listeners.add(l); }
  public void removeListener(RegistryListener l) { listeners.remove(l); }

  public void addDevice(RemoteDevice device) {
    if (remoteDevices.addIfAbsent(device)) for (RegistryListener l : listeners) l.remoteDeviceAdded(this, device);
  }

  /**
   * No removal exists for local devices here, unlike Cling's removeDevice(LocalDevice), so
   * localDeviceRemoved is never called.
   */
  public void addDevice(LocalDevice device) {
    if (localDevices.addIfAbsent(device)) for (RegistryListener l : listeners) l.localDeviceAdded(this, device);
  }

  public boolean removeDevice(RemoteDevice device) {
    if (!remoteDevices.remove(device)) return false;
    for (RegistryListener l : listeners) l.remoteDeviceRemoved(this, device);
    return true;
  }

  public void removeAllRemoteDevices() {
    for (RemoteDevice d : remoteDevices) removeDevice(d);
  }
}
