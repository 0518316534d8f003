/*
 * Running it calls JniUtility.exitApp with argument 0.
 */
package com.meltavex.mushroomhero;

final class ExitAppTask implements Runnable {
  public void run() {
    JniUtility.exitApp(0);
  }
}
