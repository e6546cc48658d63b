/*
 * Hosts the phone tab's stack of child activities, starting with the dialer, PhoneTab, under the
 * id "PhoneTab". The last id in the list is treated as the visible child, and key-up events are
 * routed to it. onResume may reset the stack to a fresh dialer, depending on
 * StartActivity.currentTab.
 */
package com.lordera.sip.gui.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lordera.sip.StartActivity;
import com.lordera.sip.TabGroupActivity;

import java.util.ArrayList;

public class PhoneGroup extends TabGroupActivity {
    private final String tag = "PhoneGroup";


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The id list is emptied before the dialer starts, so the dialer is the only tracked
        // child.
        super.setIdList(new ArrayList<String>());
        super.startChildActivity("PhoneTab", new Intent(getParent(), PhoneTab.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows key-downs; the top child gets its keys in onKeyUp.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    		// The last id names the child on top; Back finishes it and any other key is forwarded
    		// to its onKeyUp.
    		int length = super.getIdList().size();
        Activity current = getLocalActivityManager().getActivity(super.getIdList().get(length - 1));
        if (length > 0 && keyCode == KeyEvent.KEYCODE_BACK) {
            current.finish();
        } else {
            current.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (StartActivity.currentTab != "PhoneP" || StartActivity.currentTab == null || StartActivity.currentTab.equals("")) {
            super.setIdList(new ArrayList<String>());
            super.startChildActivity("PhoneTab", new Intent(getParent(), PhoneTab.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
