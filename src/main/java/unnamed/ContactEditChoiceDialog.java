/*
 * Asks whether to open the contact editor for the contact shown in a ContactDetailFragment. The
 * detail fragment is stored as the target fragment, so onCreate can read it back after the dialog
 * is recreated. OK starts the editor from that fragment, and both buttons remove the dialog.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.lordera.sip.R;
import com.lordera.sip.gui.fragments.activities.ContactEdit;

public final class ContactEditChoiceDialog extends SherlockDialogFragment implements View.OnClickListener {
    /** The target fragment, which the fragment manager hands back when it recreates the dialog. */
    ContactDetailFragment detailFragment;

    /**
     * Kept so the framework can recreate the dialog without arguments; the target fragment is then
     * restored by the fragment manager.
     */
    public ContactEditChoiceDialog() {
    }

    public ContactEditChoiceDialog(ContactDetailFragment detailFragment) {
        setTargetFragment(detailFragment, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any click, because onClick reads the context, contact and fragment
        // manager from detailFragment.
        detailFragment = (ContactDetailFragment) getTargetFragment();
        setStyle(STYLE_NORMAL, android.R.style.Theme_Panel);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_edit_contact, container, false);
        final Button ok = (Button) rootView.findViewById(R.id.dEditContactOk);
        final Button nok = (Button) rootView.findViewById(R.id.dEditContactNok);
        ok.setOnClickListener(this);
        nok.setOnClickListener(this);
        return rootView;
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
        case R.id.dEditContactOk:
            final Intent intent = new Intent(detailFragment.context, ContactEdit.class);
            intent.putExtra("user_object", detailFragment.contact);
            // Started through the detail fragment, so the result reaches its onActivityResult with
            // the matching request code.
            detailFragment.startActivityForResult(intent, ContactDetailFragment.REQUEST_CODE_EDIT_CONTACT);
            detailFragment.fragmentManager.beginTransaction().remove(ContactEditChoiceDialog.this).commit();
            break;
        case R.id.dEditContactNok:
            detailFragment.fragmentManager.beginTransaction().remove(ContactEditChoiceDialog.this).commit();
            break;
        }
    }
}
