/*
 * Accepts broadcasts in onReceive and does nothing with them; neither the context nor the intent
 * is read.
 */
package com.sydedex.office.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetChangedBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
