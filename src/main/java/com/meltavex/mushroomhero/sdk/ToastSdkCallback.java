package com.meltavex.mushroomhero.sdk;

import android.content.Context;
import android.widget.Toast;

import com.meltavex.mushroomhero.GameHelper;
import com.meltavex.mushroomhero.JniUtility;

/**
 * Initialization goes to the native game library; toasts are the only other behaviour.
 */
public final class ToastSdkCallback implements GameHelper {

  public void initialize() {
    JniUtility.initGameLib();
  }

  public void showToast(Context context, String toastTag, String message) {
    // A null context skips the toast silently. With tag "pay" and message "ok" the text reads "++
    // pay ++, ok".
    if (context != null) {
      Toast.makeText(context, String.format("++ %s ++, %s", toastTag, message), Toast.LENGTH_LONG).show();
    }
  }
}
