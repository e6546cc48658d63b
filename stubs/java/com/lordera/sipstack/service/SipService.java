package com.lordera.sipstack.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.IBinder;
import android.text.TextUtils;

import com.lordera.sipstack.api.ConfigServiceStub;
import com.lordera.sipstack.api.SipCallSession;
import com.lordera.sipstack.api.SipProfile;
import com.lordera.sipstack.api.SipServiceStub;
import com.lordera.sipstack.utils.PreferenceReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SIP stack's service (a device and network engine, not rebuilt; it opens no
 * network connection). On start, sipRestart and reAddAccount it reads the account, row 0 of the
 * table "accounts" in the database "lordera_account_db", and broadcasts REGISTRATION_SUCCESS when
 * the row holds what a registration needs, INVALID_ACCOUNT when it lacks the credentials and
 * REGISTRATION_FAILED otherwise. makeCall opens a call session (placed with a registered account,
 * disconnected without one) and broadcasts CALL_CHANGED; hangup disconnects them and broadcasts
 * CALL_CHANGED again. It stops on ACTION_SIP_CAN_BE_STOPPED
 * while the quit flag of PreferenceReader is set.
 */
public class SipService extends Service {

    private static final String PREFIX = "com.lordera.sipstack.service.";
    public static final String REGISTRATION_SUCCESS = PREFIX + "REGISTRATION_SUCCESS";
    public static final String REGISTRATION_FAILED = PREFIX + "REGISTRATION_FAILED";
    public static final String INVALID_ACCOUNT = PREFIX + "INVALID_ACCOUNT";
    public static final String CALL_CHANGED = PREFIX + "CALL_CHANGED";
    public static final String ACTION_SIP_CAN_BE_STOPPED = PREFIX + "ACTION_SIP_CAN_BE_STOPPED";

    private static final String ACCOUNT_DB = "lordera_account_db";

    /** Guards the account database between the app's writes and this service's reads. */
    private static final Object DB_ADAPTER = new Object();

    private final List<SipCallSession> calls = new ArrayList<SipCallSession>();
    private boolean registered;

    private final SipServiceStub binder = new SipServiceStub() {
        @Override
        public void sipRestart() {
            register();
        }

        @Override
        public void reAddAccount() {
            register();
        }

        @Override
        public SipCallSession[] getCalls() {
            synchronized (calls) {
                return calls.toArray(new SipCallSession[calls.size()]);
            }
        }

        @Override
        public void makeCall(String number) {
            boolean placed = registered && !TextUtils.isEmpty(number) && number.matches("\\+?[0-9*#]+");
            synchronized (calls) {
                calls.add(new SipCallSession(placed ? SipCallSession.STATE_CALLING : SipCallSession.STATE_DISCONNECTED));
            }
            sendBroadcast(new Intent(CALL_CHANGED));
        }

        @Override
        public void hangup() {
            synchronized (calls) {
                for (int i = 0; i < calls.size(); i++) {
                    calls.set(i, new SipCallSession(SipCallSession.STATE_DISCONNECTED));
                }
            }
            sendBroadcast(new Intent(CALL_CHANGED));
        }
    };

    private final ConfigServiceStub configBinder = new ConfigServiceStub();

    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (new PreferenceReader(context).isQuit()) {
                stopSelf();
            }
        }
    };

    public static Object getDBAdapter() {
        return DB_ADAPTER;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(stopReceiver, new IntentFilter(ACTION_SIP_CAN_BE_STOPPED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        register();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return ConfigServiceStub.DESCRIPTOR.equals(intent.getAction()) ? configBinder : binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }

    private void register() {
        String result = check(readAccount());
        registered = REGISTRATION_SUCCESS.equals(result);
        sendBroadcast(new Intent(result));
    }

    /** Row 0 of "accounts", or null when there is none. */
    private SipProfile readAccount() {
        synchronized (DB_ADAPTER) {
            String path = getDatabasePath(ACCOUNT_DB).getPath();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
                cursor = db.query("accounts", SipProfile.FULL_PROJECTION, "id=?", new String[] {"0"}, null, null, null);
                if (!cursor.moveToFirst()) {
                    return null;
                }
                SipProfile profile = new SipProfile();
                profile.createFromDb(cursor);
                return profile;
            } catch (SQLiteException e) {
                // no database or no table yet
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /** The registration answer for an account. */
    private static String check(SipProfile profile) {
        if (profile == null || !profile.active) {
            return REGISTRATION_FAILED;
        }
        String user = userOf(profile.accId);
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(profile.username) || TextUtils.isEmpty(profile.data)) {
            return INVALID_ACCOUNT;
        }
        if (TextUtils.isEmpty(hostOf(profile.accId)) || TextUtils.isEmpty(hostOf(profile.regUri))
                || TextUtils.isEmpty(profile.realm)) {
            return REGISTRATION_FAILED;
        }
        return REGISTRATION_SUCCESS;
    }

    /** The part of a SIP URI after "sip:" and before any parameters, without angle brackets. */
    private static String address(String uri) {
        if (uri == null) {
            return "";
        }
        String s = uri.trim();
        int lt = s.indexOf('<');
        int gt = s.lastIndexOf('>');
        if (lt >= 0 && gt > lt) {
            s = s.substring(lt + 1, gt);
        }
        if (!s.regionMatches(true, 0, "sip:", 0, 4)) {
            return "";
        }
        s = s.substring(4);
        int semicolon = s.indexOf(';');
        return semicolon >= 0 ? s.substring(0, semicolon) : s;
    }

    private static String userOf(String uri) {
        String s = address(uri);
        int at = s.indexOf('@');
        return at >= 0 ? s.substring(0, at).trim() : "";
    }

    private static String hostOf(String uri) {
        String s = address(uri);
        s = s.substring(s.indexOf('@') + 1);
        int colon = s.indexOf(':');
        return (colon >= 0 ? s.substring(0, colon) : s).trim();
    }
}
