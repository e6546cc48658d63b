/*
 * Caches account, SIP, server and device settings in static fields that are backed by the default
 * SharedPreferences. load(Context) fills most fields from their stored keys, falling back to
 * defaults, then derives a device id and sets initialized, so until it runs most getters return
 * null or zero. Each setter updates its field and commits the matching key at once, while
 * saveAccountSettings writes many values together and then deletes the stored accounts through
 * AccountDatabase. createAccount passes the cached values to AccountCreator and records the
 * outcome in the "accountcreated" key. Exit and trunk codes are stored as comma-joined strings,
 * which their getters split lazily.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lordera.sip.R;
import com.lordera.sipstack.utils.PreferenceReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class SipPreferences
{
   
   /**
    * Filled by load() and the setters; deviceId is assigned only inside load().
    */
   private static        String  validatedCli, accountPass, country3Letters, deviceId;
   
   private static  final String  prefsFileName    = "LorderaValues";
   private static  final String  prefsFileNameAlt = "LorderaValues";
   
   /**
    * exitCode and trunkCode hold comma-joined lists as stored, while the remaining strings stay
    * null until load() or a setter assigns them.
    */
   private static        String  exitCode,
                                 trunkCode,
                                 accountServer,
                                 sipRealm,
                                 sipProxy,
                                 stunServer;
   
   /**
    * Split forms of exitCode and trunkCode, built lazily by their getters and reset to null by
    * saveCodes so that the next get splits again.
    */
   private static        String  exitCodes[];
   private static        ArrayList<String> trunkCodes;
   /**
    * Three states: null means the setter has never run, which isConfigured tests for, while
    * isAccountCreated and isLorderaPrefsSet read null as false; load() does not touch these
    * fields.
    */
   private static        Boolean accountCreated  = null;
   private static        Boolean lorderaPrefsSet = null;
   
   /**
    * Held only in memory: setBalance writes no preference key and load() does not restore it.
    */
   private static        double balance;
   private static        String clientCountryCode;
   /**
    * Both resync times are in seconds as stored; the Ms getters multiply by 1000, so load()'s
    * default of 600 becomes 600000.
    */
   private static        int messageResyncTime;
   private static        int messageViewResyncTime;
   private static        String messageServer;
   private static        String phonebookServer;
   
   private static        boolean allowMobileData;
   private static        boolean appUpdate;
   
   private static        String pushToken;
   private static        String language;
   private static        String deviceModel;
   private static        String osVersion;
   private static        int    appVersionCode;
   private static        boolean onlyInternational;
   private static        boolean use3gCalls;
   
   /**
    * Set to true only at the end of load(), and nothing here resets it.
    */
   public static boolean initialized = false;
   
   public static String getDeviceId2()
   {
      return deviceId;
   }
   public static String getValidatedCli()
   {
      // Falls back to a fixed number when the cached value is null or has no text, and otherwise
      // returns it trimmed; load() uses the same literal as the default for the stored key.
      return ValueChecks.hasText(validatedCli) ? validatedCli.trim(): "435246546546546";
   }
   public static String getAccountPass()
   {
      return accountPass;
   }
   public static String getCountry3Letters()
   {
      return country3Letters;
   }
   public static String getAccountServer()
   {
      return accountServer;
   }
   public static String getSipRealm()
   {
      return sipRealm;
   }
   public static String getSipProxy()
   {
      return sipProxy;
   }
   public static double getBalance()
   {
      return balance;
   }
   public static String getClientCountryCode()
   {
      return clientCountryCode;
   }
   public static int getMessageResyncTimeMs()
   {
      // The int multiplication overflows for values above 2147483 seconds.
      return messageResyncTime * 1000;
   }
   public static int getMessageViewResyncTimeMs()
   {
      return messageViewResyncTime * 1000;
   }
   public static String getMessageServer()
   {
      return messageServer;
   }
   
   public static String getPhonebookServer()
   {
      return phonebookServer;
   }
   
   private static boolean isAllowMobileData()
   {
      return allowMobileData;
   }
   private static boolean isAppUpdate()
   {
      return appUpdate;
   }
   
   private static boolean isOnlyInternational()
   {
      return onlyInternational;
   }
   
   public static String getLanguage2()
   {
      // Returns "en" until load() records a non-empty locale language.
      return ValueChecks.hasText(language) ? language: "en";
   }
   
   public static String getDeviceModel()
   {
      return deviceModel;
   }
   
   public static String getOsVersion()
   {
      return osVersion;
   }
   
   public static int getAppVersionCode()
   {
      return appVersionCode;
   }
   
   public static String[] getExitCodes()
   {
      // Split once and cached. Example: "00,011" gives {"00","011"}; when exitCode has no text,
      // for instance after saveCodes with an empty array, nothing is split and the method returns
      // null.
      if (exitCodes == null && ValueChecks.hasText(exitCode))
         exitCodes = exitCode.split(",");

      return exitCodes;
   }
   
   public static String getStunServer()
   {
      return stunServer;
   }
   
   public static ArrayList<String> getTrunkCodes()
   {
      // Entries equal to the text "null" are dropped and only set flag. When more than one code is
      // left, the codes are sorted longest first and a null entry is appended only if flag was
      // set.
      if (trunkCodes == null && ValueChecks.hasText(trunkCode))
      {
         ArrayList<String> codes = new ArrayList<String>();
         String[] aux  = trunkCode.split(",");
         boolean  flag = false;

         if (aux.length > 0)
            for (String code : aux)
               if (code.equals("null"))
                  flag = true;
               else
                  codes.add(code);
         
         // Example: "0,00,null" gives codes ["0","00"] with flag true, which is sorted to
         // ["00","0"] and returned as ["00","0",null] without being cached.
         if (codes.size() > 1)
         {
            // Collections.sort is stable, so codes of equal length keep their stored order.
            Collections.sort(codes, new LengthComparator());
            
            if (flag)
               codes.add(null);

            // A sorted list is not cached and is rebuilt on every call
            return codes;
         } else
         {
            // With zero or one remaining code, a null entry is appended whether or not flag was
            // set, and the list is cached: the default "0" gives ["0",null], and "null" alone
            // gives [null].
            codes.add(null);
         }

         trunkCodes = codes;
      }
      
      return trunkCodes;
   }
   
   public static String getPushToken()
   {
      return pushToken;
   }
   
   private static boolean is3gCalls()
   {
      return use3gCalls;
   }

   public static boolean isAccountCreated()
   {
      return accountCreated != null ? accountCreated.booleanValue(): false; 
   }
   
   public static boolean isLorderaPrefsSet()
   {
      return lorderaPrefsSet != null ? lorderaPrefsSet.booleanValue(): false;
   }
   
   public static boolean isReady()
   {
      // Both Booleans are unboxed, so a field still null throws NullPointerException; because &&
      // short-circuits, a false accountCreated skips the unboxing of lorderaPrefsSet. Check
      // isConfigured first.
      return accountCreated && lorderaPrefsSet;
   }
   
   public static boolean isConfigured()
   {
      // True once both setters have run, whatever values they stored.
      return accountCreated != null && lorderaPrefsSet != null;
   }
   
   /**
    * Changes only the in-memory field; the "accountcreated" key is written by createAccount and
    * saveAccountSettings.
    */
   public static void setAccountCreated(boolean accountCreated)
   {
      SipPreferences.accountCreated = accountCreated;
   }
   public static void setLorderaPrefsSet(boolean lorderaPrefsSet)
   {
      SipPreferences.lorderaPrefsSet = lorderaPrefsSet;
   }
   private static void setMessageResyncTime(int messageResyncTime)
   {
      SipPreferences.messageResyncTime = messageResyncTime;
   }
   private static void setMessageViewResyncTime(int messageViewResyncTime)
   {
      SipPreferences.messageViewResyncTime = messageViewResyncTime;
   }
   /**
    * messageServer must not be null. The field and the key both hold the normalized URL, which
    * load() reads back as stored.
    */
   public static void setMessageServer(Context ctx, String messageServer)
   {
      SharedPreferences       prefs  = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
      SipPreferences.messageServer   = normalizeServerUrl(messageServer);
      prefs.edit().putString("messageserver", SipPreferences.messageServer).commit();
   }
   
   public static void setPhonebookServer(Context ctx, String phonebookServer)
   {
      // phonebookServer must not be null, because normalizeServerUrl calls startsWith on it.
      SharedPreferences       prefs  = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
      SipPreferences.phonebookServer   = normalizeServerUrl(phonebookServer);
      prefs.edit().putString("phonebookserver", SipPreferences.phonebookServer).commit();
   }
   private static void setAllowMobileData(boolean allowMobileData)
   {
      SipPreferences.allowMobileData = allowMobileData;
   }
   private static void setAppUpdate(boolean appUpdate)
   {
      SipPreferences.appUpdate = appUpdate;
   }
   public static void setValidatedCli(Context ctx, String newCli)
   {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
      validatedCli = newCli;
      // commit() writes to storage before returning, on the calling thread, and its boolean result
      // is ignored here as in the other setters.
      prefs.edit().putString("validatedcli", newCli).commit();
   }
   public static void setAccountPass(Context ctx, String accountPass)
   {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
      SipPreferences.accountPass = accountPass;
      prefs.edit().putString("accountpass", SipPreferences.accountPass).commit();
   }
   public static void setCountry3Letters(Context ctx, String country3Letters)
   {
      // Null or blank input is ignored, which leaves both the field and the stored key unchanged.
      if (ValueChecks.hasText(country3Letters))
      {
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
         SipPreferences.country3Letters = country3Letters;
         prefs.edit().putString("country3letters", country3Letters).commit();
      }
   }
   
   public static void setBalance(double balance)
   {      
      SipPreferences.balance = balance;
   }
   
   public static void setClientCountryCode(Context ctx, String clientCountryCode)
   {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
      SipPreferences.clientCountryCode = clientCountryCode;
      prefs.edit().putString("clicountrycode", clientCountryCode).commit();
   }
   
   private static void setOnlyInternational(Context ctx, boolean intCalls)
   {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
      SipPreferences.onlyInternational = intCalls;
      prefs.edit().putBoolean("only_international", intCalls).commit();
   }
   
   private static void set3gCalls(Context ctx,boolean use3GCalls)
   {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
      SipPreferences.use3gCalls = use3GCalls;
      prefs.edit().putBoolean("3g_calls", use3GCalls).commit();
   }
   
   /**
    * Both arrays must be non-null. Each array is joined with commas and no trailing comma, so
    * {"00","011"} becomes "00,011" and an empty array becomes "".
    */
   public static void saveCodes(Context ctx, String[] exitCodes, String[] trunkCodes)
   {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
      String exits  = "";
      String trunks = "";
      
      for (int i = 0; i < exitCodes.length; i++)
         if (i < exitCodes.length - 1)
            exits += exitCodes[i] + ",";
         else
            exits += exitCodes[i];

      // A null element is concatenated as the text "null", which getTrunkCodes later turns back
      // into a trailing null entry.
      for (int i = 0; i < trunkCodes.length; i++)
         if (i < trunkCodes.length - 1)
            trunks += trunkCodes[i] + ",";
         else
            trunks += trunkCodes[i];

      SipPreferences.exitCode  = exits;
      SipPreferences.trunkCode = trunks;
      // the lists split from the old codes are dropped, so the getters split the new ones
      SipPreferences.exitCodes  = null;
      SipPreferences.trunkCodes = null;

      // A single editor commits both keys together.
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("exit_code", SipPreferences.exitCode);
      editor.putString("trunk_code",SipPreferences.trunkCode);
      editor.commit();
   }

   public static void setPushToken(Context ctx, String pushToken)
   {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
      SipPreferences.pushToken = pushToken;
      prefs.edit().putString("push_token", pushToken).commit();
   }
   
   public static void setAccountServer(Context ctx, String serverHost)
   {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
      SipPreferences.accountServer = serverHost;
      prefs.edit().putString("accountserver", serverHost).commit();
   }
   
   public static void setSipProxy(Context ctx, String sipProxy)
   {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
      SipPreferences.sipProxy = sipProxy;
      prefs.edit().putString("sipproxy", sipProxy).commit();
   }
   
   public static void setSipRealm(Context ctx, String sipRealm)
   {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
      SipPreferences.sipRealm = sipRealm;
      prefs.edit().putString("siprealm", sipRealm).commit();
   }

   public static void setStunServer(Context ctx, String stunServer)
   {
      PreferenceReader pr    = new PreferenceReader(ctx.getApplicationContext());
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
      SipPreferences.stunServer = stunServer;
      prefs.edit().putString("stun_server", stunServer).commit();
      
      // Push the STUN setting to the SIP stack preferences
      pr.setStunServer(stunServer);
      // STUN is enabled exactly when the server has text, so passing null or "" stores that value
      // and switches STUN off in the stack.
      if (ValueChecks.hasText(stunServer))
         pr.enableStun(true);
      else
         pr.enableStun(false);
   }

   /**
    * Call this before relying on the getters; each key that is absent takes the default given
    * beside it.
    */
   public static void load(Context ctx)
   {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
      
      validatedCli       = prefs.getString("validatedcli", "435246546546546");
      accountPass        = prefs.getString("accountpass",  "");
      country3Letters    = prefs.getString("country3letters",  "");
      
      // With these defaults, getExitCodes returns {"00"} and getTrunkCodes returns ["0",null].
      exitCode           = prefs.getString("exit_code",  "00");
      trunkCode          = prefs.getString("trunk_code", "0");
      accountServer      = prefs.getString("accountserver", null);
      sipRealm           = prefs.getString("siprealm",      null);
      sipProxy           = prefs.getString("sipproxy",      null);
      stunServer         = prefs.getString("stun_server",   null);
      
      clientCountryCode  = prefs.getString("clicountrycode", null);
      messageResyncTime  = prefs.getInt("messageresynctime", 600);
      messageViewResyncTime = prefs.getInt("messageviewresynctime", 600);

      messageServer      = prefs.getString("messageserver", AppSettings.DEFAULT_SERVER);
      phonebookServer    = prefs.getString("phonebookserver", AppSettings.DEFAULT_SERVER);
               
      allowMobileData    = prefs.getBoolean("allowmobiledata", true);
      appUpdate          = prefs.getBoolean("appupdate", false);
      onlyInternational  = prefs.getBoolean("only_international", false);
      use3gCalls         = prefs.getBoolean("3g_calls", true);
      pushToken          = prefs.getString("push_token", "");
      
      TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
      deviceId = tm.getDeviceId();

      // A null or blank id, or one of two fixed placeholder values, triggers the fallbacks: the
      // Wi-Fi MAC address first, then ANDROID_ID.
      if(deviceId == null || "000000000000000".equals(deviceId) || ValueChecks.isBlank(deviceId) || ValueChecks.equalsIgnoreCase(deviceId, "004999010640000"))
      {
         WifiManager wm;
         String wifiAddress = "";
         String wifiAddressLog;
         
         // Any exception while reading the MAC leaves wifiAddress as the empty string.
         try
         {
            wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            wifiAddress = wm.getConnectionInfo().getMacAddress(); 
         }
         catch (Exception ex)
         {}
         
         wifiAddressLog = "WifiAddress: " + wifiAddress;
         deviceId = wifiAddress;

         if (ValueChecks.isBlank(deviceId))
         {
            String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            
            // The prefix records the source, BBBB for ANDROID_ID and AAAA for the MAC. Both
            // prefixes are hex letters, so they survive the filter below.
            deviceId = "BBBB"+androidId;

         } else
         {
            deviceId = "AAAA" + deviceId;
         }
         
         try
         {
            // Removes every non-hex character. Example: "AAAA" plus the MAC "02:00:00:00:00:00"
            // becomes "AAAA020000000000", and a null ANDROID_ID, concatenated as "BBBBnull", is
            // reduced to "BBBB".
            deviceId = deviceId.replaceAll("[^0-9a-fA-F]+", "");
            deviceId = deviceId.trim();
            
            // Ids of 127 or more characters are cut to their first 50, so lengths from 51 to 126
            // pass unchanged.
            if (deviceId.length() >= 127)
               deviceId = deviceId.substring(0, 50);
            
         } catch (Exception e)
         {
            // On any exception a fixed fallback id is used instead.
            deviceId = "CCCCCCCCCCCC";
         }
         
      }
      
      // The language, model and OS version are read fresh on every load rather than stored.
      language = Locale.getDefault().getLanguage();
      
      deviceModel = Build.MODEL;
            
      osVersion = Build.VERSION.RELEASE;
                  
      try
      {
         // If the package is not found, appVersionCode keeps its previous value, which is 0 before
         // any successful load.
         appVersionCode = ctx.getPackageManager().getPackageInfo("com.lordera.sip", 0).versionCode;
         
      } catch (final PackageManager.NameNotFoundException e1)
      {}
      
      initialized = true;
   }
   
   /**
    * A null stunSrv, localPort, messageServer or phonebookServer leaves that setting unchanged,
    * while the remaining values are overwritten even when null. localPort is applied alike to the
    * stack's TCP, UDP and TLS ports.
    */
   public static void saveAccountSettings(Context ctx,
                                          String stunSrv,        String localPort,   String accountServer, String sipRealm,    String sipProxy, 
                                          int    messageResyncTime, int messageViewResyncTime, String messageServer, String phonebookServer,  boolean allowMobileData, boolean appUpdate)
   {
      SharedPreferences        prefs = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
      SharedPreferences.Editor edit  = prefs.edit();
      PreferenceReader pr    = new PreferenceReader(ctx.getApplicationContext());
      
      if (stunSrv != null)
      {
         stunServer = stunSrv;
         edit.putString("stun_server", stunServer);
         // Unlike setStunServer, this does not enable or disable STUN in the stack.
         pr.setStunServer(stunSrv);
      }
   
      
      if (localPort != null)
      {
         pr.setPreferenceStringValue("network_tcp_transport_port", localPort);
         pr.setPreferenceStringValue("network_udp_transport_port", localPort);
         pr.setPreferenceStringValue("network_tls_transport_port", localPort);
      }
      
      SipPreferences.accountServer       = accountServer;
      SipPreferences.sipRealm            = sipRealm;
      SipPreferences.sipProxy            = sipProxy;
      SipPreferences.messageResyncTime   = messageResyncTime;
      SipPreferences.messageViewResyncTime = messageViewResyncTime;
      SipPreferences.allowMobileData     = allowMobileData;
      SipPreferences.appUpdate           = appUpdate;
      
      edit.putString("accountserver", accountServer);
      edit.putString("siprealm", sipRealm);
      edit.putString("sipproxy", sipProxy);
      edit.putInt("messageresynctime", messageResyncTime);
      edit.putInt("messageviewresynctime", messageViewResyncTime);
      edit.putBoolean("allowmobiledata", allowMobileData);
      edit.putBoolean("appupdate", appUpdate);

      if (messageServer != null)
      {
         SipPreferences.messageServer = normalizeServerUrl(messageServer);
         edit.putString("messageserver", SipPreferences.messageServer);
         
      }
      
      if (phonebookServer != null)
      {
         SipPreferences.phonebookServer = normalizeServerUrl(phonebookServer);
         edit.putString("phonebookserver", SipPreferences.phonebookServer);
         
      }
      
      // Only the stored flag is written. The in-memory lorderaPrefsSet field is left as it was.
      edit.putBoolean("forfoneprefsset", true);
      // The preferences are committed before the account wipe, so they persist even if the
      // database step fails.
      edit.commit();
      
      // Deletes every stored account and then stores accountcreated=false, so createAccount has to
      // run again; any exception here is swallowed and skips that flag write.
      AccountDatabase db = new AccountDatabase(ctx);
      try
      {
         db.open();
         db.deleteAllAccounts();
         db.close();
         
         edit = prefs.edit();
         edit.putBoolean("accountcreated", false);
         edit.commit();
         
      } catch(Exception ex)
      {}
   }
   
   /**
    * url must not be null. BASE_URL is prefixed unless the text starts with "http", which also
    * covers "https", and URL_SUFFIX is appended unless already present. Example: "host" becomes
    * BASE_URL + "host" + URL_SUFFIX.
    */
   private static String normalizeServerUrl(String url)
   {
      if (!url.startsWith("http"))
         url = AppSettings.BASE_URL + url;
      
      if (!url.endsWith(AppSettings.URL_SUFFIX))
         url += AppSettings.URL_SUFFIX;
      
      return url;
   }
   
   /**
    * Creates the account from the in-memory values read by load() or set since then. Only the
    * stored flags are updated; the accountCreated and lorderaPrefsSet fields are not changed.
    */
   public static void createAccount(final Activity activity)
   {
      final AccountDatabase                accountDb        = new AccountDatabase(activity);
      final AccountCreator                 accountCreator   = new AccountCreator(accountDb);
      // The cached fields are passed as they are, so when load() has not run they may still be
      // null.
      boolean                                              created           = accountCreator.createAccount(validatedCli, accountServer, accountPass, sipRealm, sipProxy);

      final SharedPreferences              prefs            = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      final SharedPreferences.Editor       edit             = prefs.edit();
      
      if (created)
      {
         // Save creation:
         edit.putBoolean("accountcreated", true).commit();
         
      } else
      {
         // Clear both flags and tell the user the account could not be created
         edit.putBoolean("accountcreated", false).commit();
         // On failure both stored flags become false, so the next saveAccountSettings has to set
         // "forfoneprefsset" again.
         edit.putBoolean("forfoneprefsset", false).commit();

         try
         {
            // Any exception while building or showing the dialog is swallowed, so the method still
            // returns normally.
            final MessageDialog d = new MessageDialog(activity, activity.getResources().getString(R.string.create_account_error_msg), true);
            d.show();
            
         } catch(Exception ex)
         {      
         }
      }
   }

}
