/*
 * Ties a support-library dialog fragment to its host activity and turns platform menu callbacks
 * into the library's own Menu and MenuItem types. onAttach checks the host type and stores it
 * before the superclass runs, and onDetach clears it. Each final platform overload wraps its menu
 * or item and forwards it to an overridable overload. Those overloads do nothing by default, so a
 * subclass overrides only the wrapped versions.
 */
package com.actionbarsherlock.app;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app._ActionBarSherlockTrojanHorse;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.actionbarsherlock.internal.view.menu.MenuWrapper;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Dialog fragment that attaches only to a SherlockFragmentActivity and routes platform menu
 * callbacks into the Menu overloads that subclasses override.
 */
public class SherlockDialogFragment extends DialogFragment implements _ActionBarSherlockTrojanHorse.OnCreateOptionsMenuListener, _ActionBarSherlockTrojanHorse.OnOptionsItemSelectedListener, _ActionBarSherlockTrojanHorse.OnPrepareOptionsMenuListener {

    private SherlockFragmentActivity sherlockActivity;

    private SherlockFragmentActivity getSherlockActivity() {
        return sherlockActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        // A host of any other type fails here at attach time, so later menu calls can rely on the
        // stored cast.
        if (!(activity instanceof SherlockFragmentActivity)) {
            throw new IllegalStateException(getClass().getSimpleName()
                    + " must be attached to a SherlockFragmentActivity.");
        }
        this.sherlockActivity = (SherlockFragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        this.sherlockActivity = null;
        super.onDetach();
    }

    @Override
    public final void onCreateOptionsMenu(android.view.Menu menu, android.view.MenuInflater inflater) {
        // The platform inflater is ignored and the host's support inflater is used, so this relies
        // on the field set in onAttach.
        onCreateOptionsMenu(new MenuWrapper(menu), this.sherlockActivity.getSupportMenuInflater());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public final void onPrepareOptionsMenu(android.view.Menu menu) {
        onPrepareOptionsMenu(new MenuWrapper(menu));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public final boolean onOptionsItemSelected(android.view.MenuItem item) {
        return onOptionsItemSelected(new MenuItemWrapper(item));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves the item unhandled, so other handlers can still receive the
        // selection.
        return false;
    }
}
