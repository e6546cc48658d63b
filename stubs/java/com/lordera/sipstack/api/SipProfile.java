package com.lordera.sipstack.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

/**
 * Stand-in for the SIP stack's account record: one row of the table "accounts" (the app creates
 * the table, see unnamed.AccountDbHelper). Only the fields the app fills.
 */
public class SipProfile {

    /** Every column of "accounts", "id" first. */
    public static final String[] FULL_PROJECTION = {
        "id", "active", "wizard", "display_name", "priority", "acc_id", "reg_uri", "mwi_enabled",
        "publish_enabled", "reg_timeout", "ka_interval", "pidf_tuple_id", "force_contact",
        "allow_contact_rewrite", "contact_rewrite_method", "contact_params", "contact_uri_params",
        "transport", "use_srtp", "use_zrtp", "proxy", "reg_use_proxy", "realm", "scheme", "username",
        "datatype", "data", "sip_stack", "vm_nbr", "reg_dbr", "try_clean_reg"
    };

    /** Separates the proxies in the column "proxy". */
    private static final String PROXY_SEPARATOR = "|";

    /** -1 until the profile has a row. */
    public long id = -1;
    public String displayName;
    public String accId;
    public String regUri;
    public String realm;
    public String username;
    /** The password, for dataType 0. */
    public String data;
    public String scheme;
    public String forceContact;
    public String voicemailNumber;
    public String wizard;
    public int dataType;
    public int transport;
    public int publishEnabled;
    public int regTimeout;
    public int useSrtp;
    public int contactRewriteMethod;
    public int sipStack;
    public boolean allowContactRewrite;
    public boolean active;
    public String[] proxies;

    /** The columns of this profile; "id" only when it has one. */
    public ContentValues getDbContentValues() {
        ContentValues values = new ContentValues();
        if (id >= 0) {
            values.put("id", id);
        }
        values.put("active", active ? 1 : 0);
        values.put("wizard", wizard);
        values.put("display_name", displayName);
        values.put("acc_id", accId);
        values.put("reg_uri", regUri);
        values.put("publish_enabled", publishEnabled);
        values.put("reg_timeout", regTimeout);
        values.put("force_contact", forceContact);
        values.put("allow_contact_rewrite", allowContactRewrite ? 1 : 0);
        values.put("contact_rewrite_method", contactRewriteMethod);
        values.put("transport", transport);
        values.put("use_srtp", useSrtp);
        values.put("proxy", proxies == null ? null : TextUtils.join(PROXY_SEPARATOR, proxies));
        values.put("realm", realm);
        values.put("scheme", scheme);
        values.put("username", username);
        values.put("datatype", dataType);
        values.put("data", data);
        values.put("sip_stack", sipStack);
        values.put("vm_nbr", voicemailNumber);
        return values;
    }

    /** Fills this profile from the current row of a cursor over "accounts". */
    public void createFromDb(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        active = getInt(cursor, "active") != 0;
        wizard = getString(cursor, "wizard");
        displayName = getString(cursor, "display_name");
        accId = getString(cursor, "acc_id");
        regUri = getString(cursor, "reg_uri");
        publishEnabled = getInt(cursor, "publish_enabled");
        regTimeout = getInt(cursor, "reg_timeout");
        forceContact = getString(cursor, "force_contact");
        allowContactRewrite = getInt(cursor, "allow_contact_rewrite") != 0;
        contactRewriteMethod = getInt(cursor, "contact_rewrite_method");
        transport = getInt(cursor, "transport");
        useSrtp = getInt(cursor, "use_srtp");
        String proxy = getString(cursor, "proxy");
        proxies = TextUtils.isEmpty(proxy) ? null : TextUtils.split(proxy, "\\" + PROXY_SEPARATOR);
        realm = getString(cursor, "realm");
        scheme = getString(cursor, "scheme");
        username = getString(cursor, "username");
        dataType = getInt(cursor, "datatype");
        data = getString(cursor, "data");
        sipStack = getInt(cursor, "sip_stack");
        voicemailNumber = getString(cursor, "vm_nbr");
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }
}
