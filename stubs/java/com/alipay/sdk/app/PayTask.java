// Stand-in for the Alipay SDK (PayTask), a billing stand-in: no payment can be made here, so payV2 answers unpaid
// (resultStatus "6001", cancelled). Only a test's own call to setPaidForTest(true) makes it answer paid ("9000").
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
  private static volatile boolean paidForTest;

  public PayTask(Activity activity) {}

  /** For tests only. */
  public static void setPaidForTest(boolean paid) {
    paidForTest = paid;
  }

  public Map<String, String> payV2(String orderInfo, boolean showLoading) {
    Map<String, String> result = new HashMap<>();
    result.put("resultStatus", paidForTest ? "9000" : "6001");
    result.put("memo", paidForTest ? "" : "用户中途取消");
    result.put("result", "");
    return result;
  }
}
