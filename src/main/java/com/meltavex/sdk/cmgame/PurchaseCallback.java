/*
 * Turns each billing result into a Bundle holding the paycode and a result code, then sends it as
 * msg.obj with MSG_PURCHASE_RESULT to PurchaseHandler.
 */
package com.meltavex.sdk.cmgame;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import cn.cmgame.billing.api.GameInterface;

/**
 * 计费接口IAP的回调， 把支付结果发给PurchaseHandler
 *
 */
public final class PurchaseCallback implements GameInterface.IPayCallback {
	private final String TAG = "PurchaseListener";
	private Context mContext;
	private PurchaseHandler iapHandler;

	public PurchaseCallback(Context context, PurchaseHandler handler) {
		this.mContext = context;
		this.iapHandler = handler;
	}

	@Override
	public void onResult(int resultCode, String paycode, Object extinfo) {
		String result;
		// Stays 0 for failure, cancel and any unknown resultCode.
		int code = 0;
		Bundle bundle = new Bundle();
		bundle.putString("paycode", paycode);

		switch (resultCode) {
		// 购买成功
		case 1:
			// extinfo 为 "10" 时不算成功
			if (!"10".equals(extinfo.toString()))
			{
				result = "购买道具：[" + paycode + "] 成功！";
				code = 1;
			}
			break;
		case 2:
			result = "购买道具：[" + paycode + "] 失败！";
			break;
		default:
			result = "购买道具：[" + paycode + "] 取消！";
			break;
		}

		// The receiver reads "code", so resultCode 2 and resultCode 3 both arrive as 0.
		bundle.putInt("code", code);
		Message message = iapHandler.obtainMessage(PurchaseHandler.MSG_PURCHASE_RESULT);
		message.obj = bundle;
		message.sendToTarget();
	}

}
