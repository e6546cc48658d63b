package com.tapjoy;

import android.content.Context;
import android.content.Intent;

import com.tapjoy.activity.TapjoyActivity;

/**
 * Stand-in for the Tapjoy ad SDK (an ad service, not rebuilt): showOffers opens the offer screen
 * (TapjoyActivity), which has no offers, so no user is ever credited; no video ad is offered.
 */
public final class TapjoyConnect {

    private static TapjoyConnect instance;

    private final Context context;

    private TapjoyConnect(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
        // appId and secretKey are ignored here, while the Tapjoy SDK uses them to connect the app
        // to the Tapjoy service.
        instance = new TapjoyConnect(context);
    }

    /** The connection made by requestTapjoyConnect, or null before it. */
    public static TapjoyConnect getTapjoyConnectInstance() {
        return instance;
    }

    /** No video ads here: the notifier is never called. */
    public void initVideoAd(TapjoyVideoNotifier notifier) {
    }

    /** The user that offers would credit; with no offers, nothing is kept. */
    public void setUserID(String userId) {
    }

    public void showOffers() {
        Intent intent = new Intent(context, TapjoyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
