// Stand-in for the Cling UPnP/DLNA library: the UPnP Android service. Its binder is the AndroidUpnpService,
// holding one registry and control point. There is no network here, so only devices added to the registry exist.
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public class AndroidUpnpServiceImpl extends Service {
  protected final Binder binder = new Binder();
  private final Registry registry = new Registry();
  private final ControlPoint controlPoint = new ControlPoint();

  @Override
  public IBinder onBind(Intent intent) { return binder; }

  protected class Binder extends android.os.Binder implements AndroidUpnpService {
    @Override public Registry getRegistry() { return registry; }
    @Override public ControlPoint getControlPoint() { return controlPoint; }
  }
}
