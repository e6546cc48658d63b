/*
 * Turns three market billing broadcasts into BillingService starts. A notify becomes a
 * purchase-information request that carries only its notification id. State-change and
 * response-code broadcasts pass through with their own action and all their extras.
 */
package com.lordera.sip.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the market's in-app billing broadcasts and starts BillingService with them, in the
 * actions and extras it handles.
 */
public class BillingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Intent serviceIntent = new Intent(context, BillingService.class);
        if ("com.android.vending.billing.IN_APP_NOTIFY".equals(action)) {
            serviceIntent.setAction("com.example.dungeons.GET_PURCHASE_INFORMATION");
            serviceIntent.putExtra("notification_id", intent.getStringExtra("notification_id"));
        } else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)
                || "com.android.vending.billing.RESPONSE_CODE".equals(action)) {
            serviceIntent.setAction(action);
            serviceIntent.putExtras(intent);
        } else {
            // Unknown actions return before startService, so the service is never started for
            // them.
            return;
        }
        context.startService(serviceIntent);
    }
}
