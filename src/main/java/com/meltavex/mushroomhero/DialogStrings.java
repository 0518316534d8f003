/*
 * Maps numeric dialog label codes to localized strings read through the static appContext, with an
 * empty string for any other code.
 */
package com.meltavex.mushroomhero;

import android.content.Context;

final class DialogStrings {
  public static final int BUTTON_CANCEL = 17;
  public static final int BUTTON_NO = 20;
  public static final int BUTTON_OK = 16;
  public static final int BUTTON_RETRY = 18;
  public static final int BUTTON_YES = 19;
  public static final int TYPE_INFO = 1;
  public static final int TYPE_NOTICE = 2;
  public static final int TYPE_QUIT = 3;
  /**
   * Must be set before getLabel receives a known code, since the lookup calls getString on it.
   */
  static Context appContext;

  static String getLabel(int labelType) {
    int resId = 0;
    switch (labelType) {
      // TYPE_NOTICE and TYPE_INFO both resolve to the app name.
      case TYPE_NOTICE:
        resId = R.string.app_name;
        break;
      case TYPE_INFO:
        resId = R.string.app_name;
        break;
      case TYPE_QUIT:
        resId = R.string.quit_app_msg;
        break;
      case BUTTON_OK:
        resId = R.string.btn_ok;
        break;
      case BUTTON_CANCEL:
        resId = R.string.btn_cancel;
        break;
      case BUTTON_RETRY:
        resId = R.string.btn_retry;
        break;
      case BUTTON_YES:
        resId = R.string.btn_yes;
        break;
      case BUTTON_NO:
        resId = R.string.btn_no;
        break;
    }
    // Unknown codes such as 5 leave resId at 0, so the empty string returns without touching
    // appContext.
    if (resId != 0) {
      return appContext.getString(resId);
    }
    return "";
  }
}
