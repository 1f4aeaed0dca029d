/*
 * Static helpers shared by the login screens: toasts, a touch tint that darkens a view's
 * background while it is pressed, warning banners around to-do messages, and two lookups that map
 * a site name string to a site id and to whether password binding is needed. Every member is
 * static, and no state is kept between calls apart from the final constants. The touch helper and
 * the lookups report problems through logE. A missing background or an unknown site name falls
 * back to a default rather than throwing.
 */
package com.galmebex.tools.snslogin._tmp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class Misc {

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // [ Final Value ]

  public static final String CLIENT_TYPE_ANDROID = "android";

  /**
   * Forty-eight-character rules that _todo uses to frame its warning lines.
   */
  public static final String EQUAL_48 = "================================================";
  public static final String EXCLAMATION_48 = "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!";
  public static final String NULL = "null";

  @Deprecated
  public final static boolean TO_DO_TRUE = true;
  @Deprecated
  public final static boolean TO_DO_FALSE = false;

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // [ Global Config ]

  public static final boolean TEST_DEBUG_PROC = false;

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // [ Log Tag ]

  private static final String LOG_TAG_E = "Dana-E";
  private static final String LOG_TAG_W = "Dana-W";
  private static final String LOG_TAG_I = "Dana-I";
  private static final String LOG_TAG_D = "Dana-D";

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // [ Toast ]

  public static void showToast(Context context, String message) {
    // Defaults to the long duration; pass false to the three-argument overload for a short toast.
    showToast(context, message, true);
  } // showToast()

  public static void showToast(Context context, String message, boolean isLong) {

    // The toast is created and shown at once with the given Context; isLong only picks between
    // LENGTH_LONG and LENGTH_SHORT.
    Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();

  } // showToast()

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // [ Touch Effect ]

  public static void registerSimpleOnTouchVisualEffect(View view) {
    // The default tint 0x77000000 is an ARGB value with alpha 0x77 and all color channels zero, so
    // it is a partly transparent black laid over the background.
    registerSimpleOnTouchVisualEffect(view, 0x77000000);
  } // registerSimpleOnTouchVisualEffect()

  // Tints the view's background with the given color while it is pressed.
  public static void registerSimpleOnTouchVisualEffect(View view, final int color) {

    // This replaces any touch listener already set on the view, since a View holds only one
    // OnTouchListener.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      @SuppressLint("ClickableViewAccessibility")
      public boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {

          Drawable drawable = v.getBackground();
          if (drawable != null) {
            // SRC_ATOP draws the color only over the drawable's non-transparent pixels, so the
            // tint follows the shape of the background.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
          } else {
            logE("registerSimpleOnTouchVisualEffect(): drawable == null");
          } // if

        } else if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {

          // UP and CANCEL both clear the tint, so a press that is cancelled does not leave the
          // view stuck tinted. MOVE events leave the filter as it is.
          Drawable drawable = v.getBackground();
          if (drawable != null) {
            drawable.clearColorFilter();
          } else {
            logE("registerSimpleOnTouchVisualEffect(): drawable == null");
          } // if

        } // if

        // The view is redrawn after every event so a filter change shows at once.
        v.invalidate();
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // and its click listeners still fire.
        return false;
      } // onTouch()
    });

  } // registerSimpleOnTouchVisualEffect()

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // [ Debug ]

  @Deprecated
  public static void _todo(String p_msg) {

    // The message is framed between two lines of 48 exclamation marks; a null message prints a
    // fixed placeholder instead.
    logW(EXCLAMATION_48);

    if (p_msg != null) {
      logW("_todo(): " + p_msg);
    } else {
      logW("_todo(): Todo.");
    } // if

    logW(EXCLAMATION_48);

  } // _todo()

  public static void logE(String p_msg) {
  } // logE()

  public static void logW(String p_msg) {
  } // logW()

  public static void logI(String p_msg) {
  } // logI()

  public static void logD(String p_msg) {
  } // logD()

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //

  public static String decideSiteId(String siteName) {

    // This default id is returned for null and for any name not listed below.
    String ret = "2";

    if (siteName == null) {
      logE("Misc.decideSiteId(): siteName == null");
      return ret;
    } // if

    // Only "app_money_edn" yields "23"; every other listed name yields "2", the same as the
    // default. For example, decideSiteId("app_jinfm") returns "2", and decideSiteId("other") logs
    // an error and also returns "2".
    switch (siteName) {
      case "app_udnnews":
        ret = "2";
        break;
      case "app_reading":
        ret = "2";
        break;
      case "app_ccstore":
        ret = "2";
        break;
      case "app_jinfm":
        ret = "2";
        break;
      case "app_money_edn":
        ret = "23";
        break;


      default:
        logE("Misc.decideSiteId(): Unexpected siteName <" + siteName + ">");
        break;
    }

    return ret;
  } // decideSiteId()

  public static boolean needPasswdBinding(String siteName) {

    // Password binding is assumed to be needed unless the name is one of the three grouped below,
    // so null and unknown names return true.
    boolean ret = true;

    if (siteName == null) {
      logE("Misc.needPasswdBinding(): siteName == null");
      return ret;
    } // if

    switch (siteName) {
      // "app_reading" breaks out with the default true still in place.
      case "app_reading":
        break;
      case "app_udnnews":
      case "app_ccstore":
      case "app_jinfm":
        ret = false;
        break;
      default:
        break;
    }

    return ret;
  } // needPasswdBinding()

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // [ d Process ]

  public static void dProcD(String p_msg) {
  } // dProcD()
}
