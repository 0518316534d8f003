/*
 * Captures a product item id and result code so a later run call hands both to
 * JniUtility.buyProductItemResult.
 */
package com.meltavex.mushroomhero;

final class BuyProductItemResultTask implements Runnable {
  final int resultCode;
  final String productItemId;

  BuyProductItemResultTask(String productItemId, int resultCode) {
    this.productItemId = productItemId;
    this.resultCode = resultCode;
  }

  public void run() {
    JniUtility.buyProductItemResult(productItemId, resultCode);
  }
}
