package com.lordera.sipstack.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the SIP stack's settings (the stack is a device engine, not rebuilt): the settings
 * the app reads and writes, kept in the stack's own SharedPreferences file.
 */
public class PreferenceReader {

    private static final String FILE = "sipstack_prefs";
    private static final String HAS_ALREADY_SETUP = "has_already_setup";
    private static final String QUIT = "quit";

    /** The codecs of the engine. */
    private static final String[] CODECS = {
        "G722/16000/1", "PCMA/8000/1", "PCMU/8000/1", "GSM/8000/1", "speex/8000/1", "iLBC/8000/1"
    };

    private final Context context;
    private final SharedPreferences prefs;

    public PreferenceReader(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Set when the app quits; the service stops on ACTION_SIP_CAN_BE_STOPPED only while it is set. */
    public void setQuit(boolean quit) {
        prefs.edit().putBoolean(QUIT, quit).commit();
    }

    public boolean isQuit() {
        return prefs.getBoolean(QUIT, false);
    }

    public boolean hasAlreadySetup() {
        return prefs.getBoolean(HAS_ALREADY_SETUP, false);
    }

    /** Drops every setting but the first-setup flag, and sets the default codec priorities. */
    public void resetAllDefaultValues() {
        boolean setup = hasAlreadySetup();
        prefs.edit().clear().putBoolean(HAS_ALREADY_SETUP, setup).commit();
        CodecSettingsHelper.resetCodecsSettings(this);
    }

    public boolean getPreferenceBooleanValue(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setPreferenceBooleanValue(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public void setPreferenceStringValue(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void setStunServer(String server) {
        prefs.edit().putString("stun_server", server).commit();
    }

    public void enableStun(boolean enable) {
        prefs.edit().putBoolean("enable_stun", enable).commit();
    }

    public boolean getDialPressTone() {
        return prefs.getBoolean("dial_press_tone", true);
    }

    public boolean getDialPressVibrate() {
        return prefs.getBoolean("dial_press_vibrate", true);
    }

    public String[] getCodecList() {
        return CODECS.clone();
    }

    /** The codec band of the current connection: codec_wifi, codec_3g, codec_gprs, codec_edge or codec_other. */
    public String getCurrentBandType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return "codec_other";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return "codec_wifi";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "codec_other";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "codec_gprs";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "codec_edge";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return "codec_3g";
            default:
                return "codec_other";
        }
    }

    public short getCodecPriority(String codec, String band, int defaultValue) {
        return (short) prefs.getInt(band + "_" + codec, defaultValue);
    }

    /** Priority 0 turns the codec off on that band. */
    public void setCodecPriority(String codec, String band, int priority) {
        prefs.edit().putInt(band + "_" + codec, priority).commit();
    }
}
