/*
 * Static factories for centred custom toasts made from the rt_dialog layout: an icon, a message
 * and a rounded background. Every overload turns a string resource into text where needed and ends
 * in the five-argument makeText. makeNotification uses the OK icon, makeWarn the error icon, and
 * both keep the default background colour.
 */
package com.velvara.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.velvara.ui.utils.RoundCornerDrawable;

import ui.dahua.com.uiframe.R;

public class RectToast {
  /**
   * Behaves the same as makeNotification with a string resource: success icon and default
   * background.
   */
  public static Toast makeText(Context context, int resId, int duration) {
    return makeNotification(context, context.getString(resId), duration);
  }

  public static Toast makeNotification(Context context, @StringRes int resId,
      int duration) {
    return makeNotification(context, context.getString(resId), duration);
  }

  public static Toast makeNotification(Context context, CharSequence text,
      int duration) {
    return makeText(context, text, R.drawable.tip_icon_ok, 0, duration);
  }

  public static Toast makeWarn(Context context, @StringRes int resId,
      int duration) {
    return makeWarn(context, context.getString(resId), duration);
  }

  public static Toast makeWarn(Context context, CharSequence text,
      int duration) {
    return makeText(context, text, R.drawable.tip_icon_error, 0, duration);
  }

  /**
   * The toast is only built, not shown; callers must call show on the result.
   */
  public static Toast makeText(Context context, CharSequence text,
      @DrawableRes int icon, @ColorRes int bgColor, int duration) {
    Toast res = new Toast(context);

    LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layout = inflater.inflate(R.layout.rt_dialog, null);
    // A bgColor of 0 means none was given, so colour resource C4 is used.
    int color = R.color.C4;
    if (bgColor != 0) {
      color = bgColor;
    }
    layout.setBackground(getBgDrawable(context, color));
    ImageView view = layout
            .findViewById(R.id.icon);
    view.setImageResource(icon);
    TextView dhToast_message = layout
            .findViewById(R.id.message);
    dhToast_message.setText(text);

    res.setView(layout);
    res.setDuration(duration);
    // Horizontal centring with zero offsets; no vertical gravity is set.
    res.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
    return res;
  }

  private static Drawable getBgDrawable(Context context, @ColorRes int color) {
    // The colour resource is resolved to a colour value first; the drawable gets corner value 10.
    return RoundCornerDrawable.getDrawable(context.getResources().getColor(
            color), 10);
  }
}
