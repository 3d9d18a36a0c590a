// Stand-in for the Umeng analytics SDK (MobclickAgent): events are written to the log, nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;
import java.util.Map;

public class MobclickAgent {
  public static void onEvent(Context context, String eventId) {
    Log.d("MobclickAgent", "onEvent " + eventId);
  }

  public static void onEvent(Context context, String eventId, Map<String, String> params) {
    Log.d("MobclickAgent", "onEvent " + eventId + " " + params);
  }
}
