/*
 * Any click on the attached button closes the dialog through GameSdkBridge.instance.
 */
package com.meltavex.mushroomhero;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
  public void onClick(DialogInterface dialog, int which) {
    GameSdkBridge.instance.closeDialog();
  }
}
