/*
 * Robolectric tests of ContactEdit, both opened from ContactDetail and started directly with a
 * contact or a phone number. setUp backs the contacts authority with PhonebookProvider,
 * initializes ConversationManager with a bare activity and calls ContactRepository.getInstance()
 * before any screen is built. The tests check what a save writes to ContactManager,
 * ContactRepository and CallLogDao, and the result handed back to the detail screen. They also
 * check the toasts shown when a save is refused, and that the rows survive a stop and restart.
 */
package com.lordera.sip.gui.fragments.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.R;
import com.lordera.sip.entity.CallLogEntry;
import com.lordera.sip.entity.Contact;

import host.contacts.PhonebookProvider;
import unnamed.CallLogDao;
import unnamed.ContactManager;
import unnamed.ContactRepository;
import unnamed.ConversationManager;
import unnamed.ScreenId;

/** Contact edit: an edit from the detail screen is saved and shown there; a new contact takes over its number's history. */
@RunWith(RobolectricTestRunner.class)
public class ContactEditTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PhonebookProvider.class, ContactsContract.AUTHORITY);
        ConversationManager.initialize(Robolectric.buildActivity(Activity.class).setup().get());
        // The returned repository is not kept; later steps use ContactRepository's static methods.
        ContactRepository.getInstance();
    }

    @Test
    public void editFromDetailIsSavedAndShown() throws Exception {
        ContactManager manager = new ContactManager(app);
        int id = manager.insertContact(MainScreen.phonebookContact("Ann Lee", "0171 2222222"));
        // The detail screen is given the contact as the repository holds it.
        ContactRepository.setContacts(manager.getAllContacts());
        ContactDetail detail = Robolectric.buildActivity(ContactDetail.class,
                new Intent(app, ContactDetail.class).putExtra("user_object", ContactRepository.getContactById(id))).setup().get();

        // Editing asks for confirmation first; the dialog's positive button starts ContactEdit for
        // a result.
        shadowOf(detail).clickMenuItem(ScreenId.EDIT_CONTACT.ordinal());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted main-looper work, so the start request is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        ContactEdit edit = Robolectric.buildActivity(ContactEdit.class, started.intent).setup().get();
        ((EditText) edit.findViewById(R.id.tvLastName)).setText("Smith");
        // Saving builds the display name from first and last name, so changing only the last name
        // to "Smith" turns "Ann Lee" into "Ann Smith".
        shadowOf(edit).clickMenuItem(ScreenId.SAVE_CONTACT.ordinal());
        MainScreen.runUntil(edit::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Ann Smith", manager.getAllContacts().get(id).displayName);
        assertEquals("Ann Smith", ContactRepository.getContactById(id).displayName);
        // Hands the edit's result back to the detail screen, which must show the new name once the
        // looper has run.
        shadowOf(detail).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann Smith", MainScreen.text(detail, R.id.tvUserName));
    }

    @Test
    public void contactCreatedForAHistoryNumberTakesOverItsHistory() throws Exception {
        CallLogEntry call = new CallLogEntry();
        call.setNumber("+4930777");
        call.setState(1);
        CallLogDao.addHistory(app, call);
        ContactEdit edit = Robolectric.buildActivity(ContactEdit.class,
                new Intent(app, ContactEdit.class).putExtra("phone_number", "+4930777")).setup().get();
        ((EditText) edit.findViewById(R.id.tvFistName)).setText("Joe");
        shadowOf(edit).clickMenuItem(ScreenId.SAVE_CONTACT.ordinal());
        // The save ends by linking the history entry to the new contact: its foreign key turns
        // positive and is the new contact's id.
        MainScreen.runUntil(() -> CallLogDao.getHistory(app).get(0).getForeignKey() > 0);

        int id = CallLogDao.getHistory(app).get(0).getForeignKey();
        assertTrue(edit.isFinishing());
        assertEquals("Joe", new ContactManager(app).getAllContacts().get(id).displayName);
        // The phone number passed in the intent becomes the contact's first phone.
        assertEquals("+4930777", ContactRepository.getContactById(id).phones.get(0).phoneNumber);
    }

    @Test
    public void unchangedOrNamelessContactIsNotSaved() throws Exception {
        ContactManager manager = new ContactManager(app);
        int id = manager.insertContact(MainScreen.phonebookContact("Ann Lee", "0171 2222222"));
        ContactEdit edit = Robolectric.buildActivity(ContactEdit.class,
                new Intent(app, ContactEdit.class).putExtra("user_object", manager.getAllContacts().get(id))).setup().get();
        // Saving a contact with nothing changed is refused with error_update_contact.
        shadowOf(edit).clickMenuItem(ScreenId.SAVE_CONTACT.ordinal());
        MainScreen.runUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.error_update_contact), ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.tvFistName)).setText("");
        ((EditText) edit.findViewById(R.id.tvLastName)).setText("");
        // With both names empty the save is refused with error_values_not_correct, and the screen
        // stays open.
        shadowOf(edit).clickMenuItem(ScreenId.SAVE_CONTACT.ordinal());
        assertEquals(app.getString(R.string.error_values_not_correct), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void rowsAreShownAgainAfterLeavingAndComingBack() throws Exception {
        ContactManager manager = new ContactManager(app);
        int id = manager.insertContact(MainScreen.phonebookContact("Ann Lee", "0171 2222222"));
        ActivityController<ContactEdit> controller = Robolectric.buildActivity(ContactEdit.class,
                new Intent(app, ContactEdit.class).putExtra("user_object", manager.getAllContacts().get(id))).setup();
        // Takes the screen through a full pause, stop and restart with saved state; the phone
        // number row must be filled again afterwards.
        controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();

        EditText number = (EditText) controller.get().findViewById(R.id.etPhoneNumber);
        assertEquals("0171 2222222", number.getText().toString());
    }
}
