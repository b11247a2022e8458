/*
 * Passes every broadcast it receives to the registered BRInteraction through setText, whatever the
 * broadcast's action or extras. With no listener it does nothing.
 */
package com.velvizo.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvizo.pengyouq.BRInteraction;

/**
 * 广播接收：到达时通知界面（粮友圈据此刷新未读数）
 *
 */
public class MyReceiver extends BroadcastReceiver {

	private BRInteraction brInteraction;

	public void setBRInteractionListener(BRInteraction brInteraction) {
		this.brInteraction = brInteraction;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (brInteraction != null) {
			brInteraction.setText();
		}
	}
}
