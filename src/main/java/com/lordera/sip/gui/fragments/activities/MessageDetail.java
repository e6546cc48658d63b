/*
 * Shows one message thread by hosting a MessageDetailFragment under the tag "FMessageDetail". The
 * "destination_number" intent extra is passed to the fragment as an argument and also picks the
 * action bar title. When that number is blank, the options menu adds a contact search field with
 * autocomplete, focuses it and forces the soft keyboard open. Android calls onCreate before
 * onCreateOptionsMenu, so destinationNumber is already set when the menu decides whether to add
 * the field.
 */
package com.lordera.sip.gui.fragments.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lordera.sip.R;
import com.lordera.sip.entity.Contact;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import unnamed.ActivityUtils;
import unnamed.ContactAutoCompleteAdapter;
import unnamed.ContactRepository;
import unnamed.MessageDetailFragment;
import unnamed.ScreenId;
import unnamed.ValueChecks;

public class MessageDetail extends SherlockFragmentActivity {
	
    /**
     * Created on first launch; on re-creation it is looked up by tag instead, because the fragment
     * manager has already restored it.
     */
    MessageDetailFragment contentFragment = null;
    public String destinationNumber = null;
    /**
     * Stays null unless onCreateOptionsMenu ran with a blank destinationNumber.
     */
    public AutoCompleteTextView contactSearch = null;
    ContactAutoCompleteAdapter contactAdapter = null;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActivityUtils.addMenuItems(menu, this);

        // The search field appears only while destinationNumber is blank. onCreate sets that field
        // from the extras on every creation.
        if (ValueChecks.isBlank(this.destinationNumber)) {
            LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout layout = (RelativeLayout) inflator.inflate(R.layout.action_bar_search, null);

            // The item id is the ordinal of ScreenId.SEARCH, which onOptionsItemSelected passes to
            // ScreenId.fromCode.
            MenuItem item = menu.add(0, ScreenId.SEARCH.ordinal(), 0, "");
            item.setActionView(layout);
            // always show the search field in the action bar
            item.setShowAsAction(2);

            this.contactSearch = (AutoCompleteTextView) layout.findViewById(R.id.acToContacts);
            ContactAutoCompleteAdapter contactAdapter = new ContactAutoCompleteAdapter(this);
            this.contactAdapter = contactAdapter;
            this.contactSearch.setAdapter(contactAdapter);
            this.contactSearch.setOnItemClickListener(new MessageDetailItemClickListener(this));
            this.contactSearch.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED opens the keyboard without a tap on the field, so the user can start
            // typing a contact name at once.
            imm.showSoftInput(this.contactSearch, InputMethodManager.SHOW_FORCED);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ScreenId id = ScreenId.fromCode(item.getItemId());

        switch (id) {
            case SEARCH: {
                break;
            }
        }

        // Every item, the search item included, reaches ActivityUtils.handleMenuItem, and
        // returning true reports each one as handled.
        ActivityUtils.handleMenuItem(item, this);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Runs before super.onCreate so the theme is in place before any view is created.
    	ActivityUtils.applyTheme(this);

        super.onCreate(savedInstanceState);
        ActionBar aB = getSupportActionBar();
        aB.setHomeButtonEnabled(true);

        aB.setDisplayHomeAsUpEnabled(true);

        Intent i = getIntent();
        Bundle extras = i.getExtras();

        // A null state means first creation. On a restore the fragment already exists, and adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            this.contentFragment = new MessageDetailFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // Without extras the fragment gets no arguments, and destinationNumber stays null,
            // which makes the menu show the search field.
            if (extras != null) {
                Bundle b = new Bundle();
                this.destinationNumber = extras.getString("destination_number");
                b.putString("destination_number", this.destinationNumber);
                contentFragment.setArguments(b);
            }

            ft.add(android.R.id.content, contentFragment, "FMessageDetail");
            ft.commit();
        } else {
            this.contentFragment = (MessageDetailFragment) getSupportFragmentManager().findFragmentByTag("FMessageDetail");
        }

        // Runs on every creation, including restores, so destinationNumber is refreshed from the
        // intent here. The title is the contact's display name when a matching contact has one;
        // otherwise it is the raw number. If extras exist but the number is blank, no title is
        // set.
        if (extras != null) {
        	String d = extras.getString("destination_number");
        	this.destinationNumber = d;
            if (ValueChecks.hasText(d)) {
            	ContactRepository instance = ContactRepository.getInstance();
                Contact c = instance.findContactByNumber(d);
                if ((c != null) && ValueChecks.hasText(c.displayName))
                    aB.setTitle(c.displayName);
                else
                    aB.setTitle(d);
            }
        }
        else {
            aB.setTitle(getString(R.string.ab_title_message));
        }
    }
    
    
    /**
     * Set up the autoCompleteTextView for contact search recipient field
     */
    private void setupAutoComplete(AutoCompleteTextView v) {
        ContactAutoCompleteAdapter adapter = new ContactAutoCompleteAdapter(this);
        this.contactAdapter = adapter;

        v.setAdapter(adapter);
        v.setOnItemClickListener(new MessageDetailItemClickListener(this));
    }
}
