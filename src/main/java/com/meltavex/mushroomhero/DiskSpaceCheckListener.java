/*
 * Any click on the attached button answers the disk space check via
 * JniUtility.rspCheckDiskRomSpace.
 */
package com.meltavex.mushroomhero;

import android.content.DialogInterface;

final class DiskSpaceCheckListener implements DialogInterface.OnClickListener {
  public void onClick(DialogInterface dialog, int which) {
    JniUtility.rspCheckDiskRomSpace();
  }
}
