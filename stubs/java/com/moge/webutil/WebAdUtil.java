// Stand-in for the moge web-promotion library (WebAdUtil): init checks its arguments and answers on the main looper;
// there is no promotion service to load, so a web view handed to initWebView stays as it is.
package com.moge.webutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import com.moge.webutil.myiterface.PromoteWebInitListener;

public class WebAdUtil {
  private static final WebAdUtil INSTANCE = new WebAdUtil();

  public static WebAdUtil getInstance() {
    return INSTANCE;
  }

  public void init(Context context, String serviceKey, String oaid, String packageName, String channel,
      PromoteWebInitListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (TextUtils.isEmpty(serviceKey)) listener.initError("serviceKey is empty");
      else listener.initSuccess();
    });
  }

  public void initWebView(WebView webView) {}
}
