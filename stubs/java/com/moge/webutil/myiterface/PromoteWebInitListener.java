// Stand-in for the moge web-promotion library: its init result callback.
package com.moge.webutil.myiterface;

public interface PromoteWebInitListener {
  void initError(String errorMessage);

  void initSuccess();
}
