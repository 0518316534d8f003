/*
 * Reports the index fixed at construction to GameSdkBridge.onDialogChoice on click, ignoring the
 * which argument.
 */
package com.meltavex.mushroomhero;

import android.content.DialogInterface;

final class DialogChoiceListener implements DialogInterface.OnClickListener {
  final int choiceIndex;

  DialogChoiceListener(int idx) {
    choiceIndex = idx;
  }

  public void onClick(DialogInterface dialog, int which) {
    GameSdkBridge.onDialogChoice(choiceIndex);
  }
}
