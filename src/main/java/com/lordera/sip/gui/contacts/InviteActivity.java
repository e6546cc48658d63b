/*
 * Lets the user invite contacts in the mode given by the "invite_mode" extra. SMS mode hands off
 * to the device's messaging app with the invite text and finishes, and an intent without extras
 * shows a toast and finishes. Other modes show an expandable list backed by InviteAdapter, filled
 * asynchronously by InviteLoader, which is given this activity as its GroupExpandCallback. A
 * select-all checkbox drives the adapter's selection. The invite button then either sends an email
 * through a chooser with the selected entries as recipients, or, in multi-SMS mode, shows a
 * confirm or failure dialog depending on how many entries are selected.
 */
package com.lordera.sip.gui.contacts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ExpandableListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.lordera.sip.R;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.GroupExpandCallback;
import unnamed.InviteAdapter;
import unnamed.InviteLoader;
import unnamed.InviteViews;
import unnamed.SmsSender;
import unnamed.SyncHelper;

public class InviteActivity extends ExpandableListActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, GroupExpandCallback {
	private static final String TAG = "InviteActivity";
	
	InviteAdapter adapter;
	
	private InviteViews viewHolder;
	//First new dialog id
	private static final int DIALOG_MULTI_SMS = 1;
	private static final int DIALOG_MULTI_SMS_FAILURE = 2;
	private static final int DIALOG_UNUSED_3 = 3;
	
	SharedPreferences preferences;
	
	private int inviteMode;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_invite);
        
        viewHolder = new InviteViews(this);
        
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        
        // -1 marks "no mode". It remains only when the intent has no extras, since getInt returns
        // 0 for a missing key when extras exist.
        inviteMode = -1;
        
        if(getIntent().getExtras() != null) {
        	inviteMode = getIntent().getExtras().getInt("invite_mode");
        }
        
        if(inviteMode == InviteAdapter.MODE_SMS) {
        	try {
	        	// The smsto: URI with no recipient opens a compose screen prefilled only with the
	        	// body. If startActivity throws, the fallback opens the messaging app by its MIME
	        	// type with the same body.
	        	Uri smsUri = Uri.parse("smsto:");
	        	Intent sms = new Intent(android.content.Intent.ACTION_SENDTO, smsUri);
				sms.putExtra("sms_body", getString(R.string.invite_sms_text));
				startActivity(sms);
				finish();
        	} catch (Exception e) {
        		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
	    		sendIntent.putExtra("sms_body", getString(R.string.invite_sms_text)); 
	    		sendIntent.setType("vnd.android-dir/mms-sms");
	    		startActivity(sendIntent);
	    		finish();
        	}
        }
        
        // Without a mode the user gets a toast and the screen closes before any list is set up.
        if(inviteMode == -1) {
        	Toast.makeText(this, "Please select a mode", Toast.LENGTH_SHORT).show();
        	this.finish();
        } else {
			// Passing null removes the expand and collapse arrows from group rows.
			this.getExpandableListView().setGroupIndicator(null); 
	        
	        adapter = new InviteAdapter(this, inviteMode);
			setListAdapter(adapter);
			
			//Async loader for suggestions, on them will notify the adapter
			new InviteLoader(InviteActivity.this, this, adapter).execute();
			
			// The invite button and select-all listeners are bound only in this list branch.
			SyncHelper.bindListeners(this,  viewHolder.inviteButton);
			viewHolder.selectAllCheckBox.setOnCheckedChangeListener(this);
        }
	}
    
    private void resetAdapter() {
    	this.getExpandableListView().setGroupIndicator(null); 
        
        adapter = new InviteAdapter(this, inviteMode);
		setListAdapter(adapter);
    }
    
    private void openSmsApp() {
        try {
        	Uri smsUri = Uri.parse("smsto:");
        	Intent sms = new Intent(android.content.Intent.ACTION_SENDTO, smsUri);
			sms.putExtra("sms_body", getString(R.string.invite_sms_text));
			startActivity(sms);
			finish();
    	} catch (Exception e) {
    		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
    		sendIntent.putExtra("sms_body", getString(R.string.invite_sms_text)); 
    		sendIntent.setType("vnd.android-dir/mms-sms");
    		startActivity(sendIntent);
    		finish();
    	}
    }
    
    @Override
    public final void expandAllGroups() {
    	// Expands every group, from last to first, using the group count at the time of the call.
    	for(int i = adapter.getGroupCount() - 1; i >= 0; i--) {
			viewHolder.activity.getExpandableListView().expandGroup(i);
		}
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvInvite:
				if(inviteMode == InviteAdapter.MODE_EMAIL) {
					// Email mode sends one ACTION_SEND whose EXTRA_EMAIL recipients are the
					// adapter's selected entries, shown through a chooser with an empty title.
					Intent i = new Intent(Intent.ACTION_SEND);
					i.putExtra(Intent.EXTRA_EMAIL,selectedNumbersArray());
					i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_email_subject));
					i.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_email_text));
					i.setType("text/plain");
					startActivity(Intent.createChooser(i, ""));
				} else if(inviteMode == InviteAdapter.MODE_MULTI_SMS) {
					// Two or more selected opens the confirm dialog; fewer than two opens the
					// failure dialog.
					if (adapter.getSelectedCount() >= 2) {
						showDialog(DIALOG_MULTI_SMS);
					} else {
						showDialog(DIALOG_MULTI_SMS_FAILURE);
					}
				}
				break;
		}
	}
    
    @Override
	protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        
        switch (id) {
        	case DIALOG_MULTI_SMS:
	        	// Dialogs are built on the parent activity when there is one, as this screen may be
	        	// shown inside a group. The button listeners receive this activity.
	        	dialog = new AlertDialog.Builder(this.getParent() != null ? this.getParent() : this)
	        	.setTitle(getString(R.string.invite_multi_sms))
				.setMessage(getString(R.string.invite_multi_sms_desc))
				.setPositiveButton(getString(R.string.invite_multi_sms_ok), new InviteConfirmListener(this))
	        	.setNegativeButton(getString(R.string.invite_multi_sms_cancel), new InviteCancelListener(this))
	        	.create();
			break;
	        case DIALOG_MULTI_SMS_FAILURE:
	        	// The failure dialog has a single button.
	        	dialog = new AlertDialog.Builder(this.getParent() != null ? this.getParent() : this)
				.setTitle(getString(R.string.invite_multi_sms_failure))
				.setMessage(getString(R.string.invite_multi_sms_failure_desc))
				.setPositiveButton(getString(R.string.invite_multi_sms_failure_sms_ok), new InviteFailureListener(this))
				.create();
			break;
        }
        return dialog;
	}
    
    private void inviteAllAndActivate() {
        // Copies the selected entries into a list and sends the invite SMS to all of them through
        // SmsSender. It then sets "free_minutes_activated" in the default shared preferences;
        // commit() writes synchronously.
        Iterator<String> iter = adapter.getSelectedNumbers().iterator();
        
        ArrayList<String> selectedNumbers = new ArrayList<String>();
        while(iter.hasNext()) {
        	selectedNumbers.add(iter.next());
        }
        
        SmsSender.getInstance().send(selectedNumbers, this.getString(R.string.invite_sms_text));
        
        preferences.edit().putBoolean("free_minutes_activated", true).commit();
    }
    
    private ArrayList<String> selectedNumbers() {
    	Iterator<String> iter = adapter.getSelectedNumbers().iterator();
        
        ArrayList<String> selectedNumbers = new ArrayList<String>();
        
        while(iter.hasNext()) {
        	selectedNumbers.add(iter.next());
        }
        
        return selectedNumbers;
    }
    
    private String[] selectedNumbersArray() {
        // The array is sized from one getSelectedNumbers() call and filled from a second, so the
        // selection must not change in between. The order follows the collection's iterator.
        String[] selectedNumbers = new String[adapter.getSelectedNumbers().size()];
        
        Iterator<String> iter = adapter.getSelectedNumbers().iterator();
        
        int i = 0;
        while(iter.hasNext()) {
        	selectedNumbers[i] = iter.next();
        	i++;
        }
        
        return selectedNumbers;
    }
    
    @Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// No checkbox state is kept here; each toggle hands the whole selection over to the
		// adapter's selectAll or deselectAll.
		if(isChecked) {
			adapter.selectAll();
		} else {
			adapter.deselectAll();
		}
	}
}
