// Stand-in for the Android_CN_OAID library (DeviceIdentifier): remembers the application for DeviceID.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public class DeviceIdentifier {
  static Application app;

  public static void register(Application application) {
    app = application;
  }
}
