package com.lordera.sipstack.api;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the SIP stack's network helper: names a connection from its type and subtype.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** The name of a connection type (ConnectivityManager) and mobile subtype (TelephonyManager). */
    public static String getNetworkType(int type, int subtype) {
        if (type == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (type == ConnectivityManager.TYPE_ETHERNET) {
            return "ethernet";
        }
        if (type != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "gprs";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "edge";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "umts";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "hsdpa";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "hsupa";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "hspa";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "hspa+";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "lte";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "cdma";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "1xrtt";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "evdo";
            default:
                return "mobile";
        }
    }
}
