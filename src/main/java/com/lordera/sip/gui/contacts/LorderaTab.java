/*
 * Shows the contacts from ContactListManager.getLordera() and starts LorderaLoader on that adapter
 * once it is bound. Its menu, invite dialog, key handling and detail navigation follow the same
 * flow as the favorites tab. Add and invite appear only after the "phonebookSyncFinished"
 * preference is true, invite leads to InviteActivity with an "invite_mode" extra, and tapping a
 * contact opens ContactDetail. Its two buttons switch to the contacts and favorites tabs.
 */
package com.lordera.sip.gui.contacts;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.lordera.sip.R;
import com.lordera.sip.entity.contact.Contact;

import unnamed.ContactActions;
import unnamed.ContactListManager;
import unnamed.DialogFactory;
import unnamed.LorderaAdapter;
import unnamed.LorderaLoader;
import unnamed.LorderaViews;
import unnamed.InviteCallback;
import unnamed.SyncHelper;

/**
 * Tab listing contacts from ContactListManager.getLordera(), hosted inside ContactsGroup. Tab
 * switches and dialogs go through getParent().
 */
public class LorderaTab extends ListActivity implements View.OnClickListener, InviteCallback {
	private static final String TAG = "LorderaTab";
	
	private LorderaAdapter adapter;
	
	private LorderaViews viewHolder;
	private SharedPreferences preferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    
	    setContentView(R.layout.activity_lordera);
	    
	    viewHolder = new LorderaViews(this);
	    
	    SyncHelper.bindListeners(this, viewHolder.lorderaTabButton, viewHolder.contactsTabButton, viewHolder.favoritesTabButton);
	    
		adapter = ContactListManager.getLordera();
	    setListAdapter(adapter);
	    
	    // LorderaLoader gets the bound adapter itself, so the list shows loaded entries without
	    // rebinding.
	    new LorderaLoader(adapter).execute();
	}
	
	private void reloadAdapter() {
		adapter = ContactListManager.getLordera();
		setListAdapter(adapter);
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        
        // Each return to this tab tells the favorites adapter from ContactListManager that its
        // data changed.
        ContactListManager.getFavorites().notifyDataSetChanged();
    }
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The chosen Contact is passed to ContactDetail as the "user_object" parcelable extra.
		Contact current = adapter.getItem((int)position);
		
		String name = current.getName();
		
		// A tap on a single-character name with a null phone list does nothing. An exception from
		// this check, such as one from a null name, is ignored and the detail screen opens.
		try {
			if(name.length() == 1 && current.getPhones() == null) {
				return;
			}
		} catch (Exception e) {
			//do nothing
		}
		
		Intent intent = new Intent(LorderaTab.this, ContactDetail.class);
		intent.putExtra("user_object", current);
        startActivity(intent);
		
	}
	
	//Sets up the options menu
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Rebuilt on every menu preparation from "phonebookSyncFinished" (default false). Add
        // (105) and invite (101) show only after sync, while top-up (102) is always present.
        menu.clear();
        
        boolean active = preferences.getBoolean("phonebookSyncFinished", false);
        
        if (active) {
	        menu.add(0, 105, 0, getString(R.string.menu_add)).setIcon(R.drawable.ic_menu_add);
	        menu.add(0, 101, 0, getString(R.string.menu_invite)).setIcon(R.drawable.ic_menu_invite);
        }
        
        menu.add(0, 102, 0, getString(R.string.menu_topup)).setIcon(R.drawable.ic_menu_topup);
        
        return true;
	}
	
	//Sets up the options menu
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Builds the same items for the first display of the menu.
        menu.clear();
        
        boolean active = preferences.getBoolean("phonebookSyncFinished", false);
        
        if (active) {
	        menu.add(0, 105, 0, getString(R.string.menu_add)).setIcon(R.drawable.ic_menu_add);
	        menu.add(0, 101, 0, getString(R.string.menu_invite)).setIcon(R.drawable.ic_menu_invite);
        }
        
        menu.add(0, 102, 0, getString(R.string.menu_topup)).setIcon(R.drawable.ic_menu_topup);
        
        return true;
    }
	
	//Activate actions when user selects any menu item
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case 101:
			// Invite shows dialog 1002, which onCreateDialog builds on the parent group with this
			// tab as the callback for the chosen mode.
			showDialog(1002);
			break;
		case 102:
			ContactActions.openTopUp(this);
			break;
		case 105:
			startActivity(new Intent(this, EditContactActivity.class));
			break;
		}
		return true;
    }
	
	//Create uncached dialog windows
    @Override
	protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
    	
    	switch (id) {
			case 1002:
				dialog = DialogFactory.createInviteDialog(getParent(), this);
				break;
		}
        return dialog;
	}
    
    @Override
    public final void openInvite(int mode) {
    	// Uses the parent as the context. InviteActivity reads "invite_mode", and it finishes with
    	// a toast only when it receives no extras at all.
    	Intent intent = new Intent(getParent(), InviteActivity.class);
		intent.putExtra("invite_mode", mode);
        startActivity(intent);
    }
    
	@Override // consume all key downs
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Since every key down is consumed, back and menu act at key up. Back closes the tab, and
		// menu opens the options panel by passing a synthetic menu key down to openPanel.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			this.finish();
		} else if(keyCode == KeyEvent.KEYCODE_MENU){
			getWindow().openPanel(Window.FEATURE_OPTIONS_PANEL,
					new KeyEvent(KeyEvent.ACTION_DOWN,
							KeyEvent.KEYCODE_MENU));
		} 
		return true;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		
		switch (v.getId()) {
			// Both buttons ask the ContactsGroup parent to open the other tab under the given tag.
			// The cast fails if the parent is any other type.
			case R.id.button_contacts_2:
				intent = new Intent(this.getParent(), ContactsTab.class);
				((ContactsGroup)this.getParent()).openTab("ContactsTab", intent);
				break;
			case R.id.button_contacts_3:
				intent = new Intent(this.getParent(), FavoritesTab.class);
				((ContactsGroup)this.getParent()).openTab("FavoritesTab", intent);
				break;
		}
	}
}
