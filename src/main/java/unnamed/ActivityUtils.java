/*
 * Static helpers shared by the app's activities: an invite share sheet, tiled bitmap backgrounds,
 * a theme taken from saved preferences, and one options menu with its click handling. addMenuItems
 * uses a ScreenId ordinal as each item id, and handleMenuItem turns the id back with
 * ScreenId.fromCode, so the two only agree while fromCode maps an ordinal back to its own
 * constant. handleMenuItem also answers ids such as NEW_MESSSAGE, CREATE_CONTACT and BACK_BUTTON,
 * which addMenuItems never adds. applyTheme calls Context.setTheme, which Android applies only to
 * views created after the call.
 */
package unnamed;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;

import com.lordera.sip.R;
import com.lordera.sip.gui.fragments.activities.AliasCLIIntro;
import com.lordera.sip.gui.fragments.activities.CallList;
import com.lordera.sip.gui.fragments.activities.ContactEdit;
import com.lordera.sip.gui.fragments.activities.DeveloperSettings;
import com.lordera.sip.gui.fragments.activities.LorderaIntro;
import com.lordera.sip.gui.fragments.activities.LorderaWebView;
import com.lordera.sip.gui.fragments.activities.MessageDetail;
import com.lordera.sip.gui.fragments.activities.Packages;
import com.lordera.sip.gui.fragments.activities.RedeemCode;
import com.lordera.sip.gui.fragments.activities.SettingsActivity;
import com.lordera.sip.gui.fragments.activities.Topup;

public final class ActivityUtils
{   
	private static final String TAG = "ActivityUtils";
	
    
	/**
	 * Builds a plain-text ACTION_SEND intent whose subject and body come from the invite string
	 * resources, then opens it through a system chooser so the user picks the target app.
	 */
	public static void shareInvite(Context context)
	{    
    	Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.invite_subject));		
		intent.putExtra(android.content.Intent.EXTRA_TEXT, context.getString(R.string.invite_text));

		Intent chooser = android.content.Intent.createChooser(intent, "Share with");
		// setFlags replaces the chooser's flags with FLAG_ACTIVITY_NEW_TASK, which Android
		// requires when startActivity is called on a Context that is not an Activity.
		chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}   

    /**
     * Makes a view's bitmap background repeat on both axes instead of stretching; a null view, or
     * a background that is missing or not a BitmapDrawable, is left as it is.
     */
    public static void tileBackground(View view)
    {
    	
        if (view == null)
            return;
        
        Drawable drawable = view.getBackground();
        if (drawable != null && (drawable instanceof BitmapDrawable))
        {
            BitmapDrawable bitmapdrawable = (BitmapDrawable)drawable;
            // mutate gives this view its own drawable state, so the tile mode does not spread to
            // other views that loaded the same resource and share its constant state.
            bitmapdrawable.mutate();
            bitmapdrawable.setTileModeXY(android.graphics.Shader.TileMode.REPEAT, android.graphics.Shader.TileMode.REPEAT);
        }
    }
    
    /**
     * Reads the saved theme index, applies the matching style and returns the index as stored, not
     * the theme that was applied. With no saved value the THEME_CLASSIC ordinal is used, and the
     * default branch also falls back to the classic style.
     */
    public static int applyTheme(Context context)
    {
        // The application context makes every caller read the same default preferences file,
        // whichever activity passes itself in.
        SharedPreferences sharedprefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        int i = sharedprefs.getInt("prefs_theme_settings", ThemeType.THEME_CLASSIC.ordinal());
        ThemeType themetype = ThemeType.fromOrdinal(i);
        switch (themetype)
        {   
	        case THEME_CLASSIC:
	        	context.setTheme(R.style.Theme_Lordera_Classic);
	            break;
            
	        case THEME_ELECTRIC:
	        	context.setTheme(R.style.Theme_Lordera_Electric);
	            break;
            
	        case THEME_LIME:
	        	context.setTheme(R.style.Theme_Lordera_Lime);
	            break;
            
	        case THEME_CLASSIC_DARK:
	        	context.setTheme(R.style.Theme_Lordera_ClassicDark);
	            break;
            
	        case THEME_ELECTRIC_DARK:
	        	context.setTheme(R.style.Theme_Lordera_ElectricDark);
	            break;
            
	        case THEME_LIME_DARK:
	        	context.setTheme(R.style.Theme_Lordera_LimeDark);
	            break;
	
	        default:
	        	context.setTheme(R.style.Theme_Lordera_Classic);
	        	break;        
        }
        return i;
    }
    
    /**
     * Adds the shared options-menu entries, each titled from a string resource. All use order
     * Menu.NONE, so they appear in the order added here; moving these calls reorders the menu.
     */
    public static void addMenuItems(Menu menu_param, Activity activity)
    {
    	MenuItem item = menu_param.add(Menu.NONE, ScreenId.INTRODUCTION.ordinal(), Menu.NONE, activity.getString(R.string.settings_introduction));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        item = menu_param.add(Menu.NONE, ScreenId.TOPUP.ordinal(), Menu.NONE, activity.getString(R.string.settings_topup));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    	
    	item = menu_param.add(Menu.NONE, ScreenId.TAPJOY_MENU.ordinal(), Menu.NONE, activity.getString(R.string.tapjoy_menu));
    	item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    	
        item = menu_param.add(Menu.NONE, ScreenId.INVITE_FRIENDS.ordinal(), Menu.NONE, activity.getString(R.string.invite_friends));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        item = menu_param.add(Menu.NONE, ScreenId.PACKAGES.ordinal(), Menu.NONE, activity.getString(R.string.settings_packages));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        
        item = menu_param.add(Menu.NONE, ScreenId.CALLLIST.ordinal(), Menu.NONE, activity.getString(R.string.settings_calllist));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);

	    item = menu_param.add(Menu.NONE, ScreenId.REDEEM_CODE.ordinal(), Menu.NONE, activity.getString(R.string.settings_redeem_code)); 
	    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        
        item = menu_param.add(Menu.NONE, ScreenId.HELP.ordinal(), Menu.NONE, activity.getString(R.string.settings_help));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        
        item = menu_param.add(Menu.NONE, ScreenId.SETTINGS.ordinal(), Menu.NONE, activity.getString(R.string.settings_general));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);       
        
        // The ALIAS_CLI entry is only added when the stored three-letter country code is "DEU";
        // hasText is checked before equals is called on the value.
        if (ValueChecks.hasText(SipPreferences.getCountry3Letters()) && SipPreferences.getCountry3Letters().equals("DEU"))
        {
        	item = menu_param.add(Menu.NONE, ScreenId.ALIAS_CLI.ordinal(), Menu.NONE, activity.getString(R.string.settings_free_sms));
        	item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }          
        
        // The developer settings entry exists only while AppSettings.developerMode is set.
        if(AppSettings.developerMode)
        {
    	    item = menu_param.add(Menu.NONE, ScreenId.DEV_SETTINGS.ordinal(), Menu.NONE, activity.getString(R.string.settings_developer));
    	    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        } 
    }
    
    /**
     * Decodes the item id into a ScreenId and, for most screens, starts the matching activity with
     * an explicit intent from the given activity. Does nothing if either argument is null.
     */
    public static void handleMenuItem(MenuItem item, Activity activity)
    {
    	if (item == null || activity == null)
			return;
	    
	    ScreenId screen = ScreenId.fromCode(item.getItemId());
	    String selected = "Selected OptionsItem: " + screen;
	    switch (screen)
	    {      	    	
	        case INTRODUCTION:
	        	activity.startActivity(new Intent(activity, LorderaIntro.class));
	            break;
	            
	        case TOPUP:
	        	activity.startActivity(new Intent(activity, Topup.class));    			
	            break;
	            
	        case PACKAGES:
	        	activity.startActivity(new Intent(activity, Packages.class));    			
	        	break;	        	
	
	        case SETTINGS:
	        	activity.startActivity(new Intent(activity, SettingsActivity.class));    			
	        	break;
	            
            // return has the same effect as break here, since nothing follows the switch.
            case DEV_SETTINGS:
            	activity.startActivity(new Intent(activity, DeveloperSettings.class));
                return;        
                
	        case CALLLIST:
	        	activity.startActivity(new Intent(activity, CallList.class));
                break;
                
	        case REDEEM_CODE:
	        	activity.startActivity(new Intent(activity, RedeemCode.class));
	        	break;
	        	
	        case HELP:
	        	Intent it = new Intent(activity, LorderaWebView.class);
	        	// The web view activity receives the page to load under the "url" extra.
	        	it.putExtra("url", "http://support.voip.example/");
	        	activity.startActivity(it);
	        	break;
                
	        case ALIAS_CLI:
	        	activity.startActivity(new Intent(activity, AliasCLIIntro.class));
	        	break;
	        	
	        case INVITE_FRIENDS:
            	shareInvite(activity);    			
                break;
	                
	        case NEW_MESSSAGE:
	        	activity.startActivity(new Intent(activity, MessageDetail.class));    			
	            break;
	            
	        case CREATE_CONTACT:
	        	activity.startActivity(new Intent(activity, ContactEdit.class));    			
	            break;
	            
	        // BACK_BUTTON starts nothing; it closes the current activity.
	        case BACK_BUTTON:
	    	    activity.finish();
	    	    break;
	    	    
	        case TAPJOY_MENU:
	        	// Sets TAPJOY_SHOWN to true before launching; commit writes synchronously, so the
	        	// flag is stored before the new activity starts.
	        	PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putBoolean("TAPJOY_SHOWN", true).commit();
	    	    android.content.Intent intent = new android.content.Intent(activity, com.tapjoy.activity.TapjoyActivity.class);
	    	    
	    	    activity.startActivity(intent);
	        	break;
	
	        // Ids with no case here are ignored.
	        default:
		}
    }    
}
