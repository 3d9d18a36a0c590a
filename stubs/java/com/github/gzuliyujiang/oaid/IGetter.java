// Stand-in for the Android_CN_OAID library: the OAID result callback.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
  void onOAIDGetComplete(String result);

  void onOAIDGetError(Exception error);
}
