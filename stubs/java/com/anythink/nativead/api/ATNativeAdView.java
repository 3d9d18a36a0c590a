// Stand-in for the AnyThink (Taku/TopOn) ad SDK: the view a native ad renders into (a plain FrameLayout).
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
  public ATNativeAdView(Context context) { super(context); }
  public ATNativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }
}
