// Stand-in for the jingzhixing common utils' GlideUtil: image loading handed on to Glide.
package com.jingzhixing.fj.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class GlideUtil {
  public static void loadImage(Context context, String url, ImageView img) {
    loadImage(context, url, img, null);
  }

  /** onLoaded runs once the image is shown. */
  public static void loadImage(Context context, String url, ImageView img, Runnable onLoaded) {
    if (img == null) return;
    Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
          boolean isFirstResource) {
        if (onLoaded != null) onLoaded.run();
        return false;
      }
    }).into(img);
  }

  /** Loads url, or fallbackUrl when url is empty or fails. */
  public static void loadImageFallback(Context context, String url, String fallbackUrl, ImageView img) {
    if (img == null) return;
    Glide.with(context).load(TextUtils.isEmpty(url) ? fallbackUrl : url).error(Glide.with(context).load(fallbackUrl)).into(img);
  }

  public static void loadResource(Context context, int resId, ImageView img) {
    Glide.with(context).load(resId).into(img);
  }

  public static void loadSplashImage(Context context, String url, ImageView img) {
    Glide.with(context).load(url).into(img);
  }
}
