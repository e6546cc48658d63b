/*
 * Opens ContactDetail for a contact that setUp writes through ContactManager into
 * PhonebookProvider, then loads into ContactRepository and ContactLookup, so all three hold the
 * same id. Row clicks are checked through the intents the screen starts. The favourite menu item
 * is checked through what each store reads back afterwards. The second test recreates the screen
 * while ContactEditChoiceDialog is showing and checks that its OK still reaches the editor with
 * the contact.
 */
package com.lordera.sip.gui.fragments.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import com.lordera.sip.R;
import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.Email;
import com.lordera.sip.gui.activities.CallScreen;

import host.contacts.PhonebookProvider;
import unnamed.ContactDetailFragment;
import unnamed.ContactEditChoiceDialog;
import unnamed.ContactLookup;
import unnamed.ContactManager;
import unnamed.ContactRepository;
import unnamed.ConversationManager;
import unnamed.ScreenId;

/** Contact detail: the phonebook contact's rows call, message and mail; the favourite toggle reaches both stores. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Contact ann;

    @Before
    public void setUp() {
        // Registers PhonebookProvider under the contacts authority, so content-resolver calls for
        // ContactsContract in this test reach it.
        Robolectric.setupContentProvider(PhonebookProvider.class, ContactsContract.AUTHORITY);
        ConversationManager.initialize(Robolectric.buildActivity(Activity.class).setup().get());
        Contact contact = MainScreen.phonebookContact("Ann Lee", "0171 2222222");
        // The e-mail row clicked below exists only because of this address.
        contact.emails.add(new Email("ann@example.org", "1"));
        ContactManager manager = new ContactManager(app);
        // The id that insertContact returns is used to read the contact back, so ann carries the
        // stored id.
        int id = manager.insertContact(contact);
        ContactRepository.getInstance();
        // getInstance is called before the static setContacts, which fills the repository from the
        // provider's current rows.
        ContactRepository.setContacts(manager.getAllContacts());
        ann = ContactRepository.getContactById(id);
        // A third copy, held by ContactLookup; the favourite check below reads this copy as well.
        new ContactLookup(app).saveContact(ann);
    }

    @Test
    public void rowsCallMessageAndMailAndFavouriteIsStoredInBothPhonebooks() {
        ContactDetail detail = Robolectric.buildActivity(ContactDetail.class,
                new Intent(app, ContactDetail.class).putExtra("user_object", ann)).setup().get();
        assertEquals("Ann Lee", MainScreen.text(detail, R.id.tvUserName));
        // Each phone number is a child row of llPhoneNumbers; this contact has only one.
        ViewGroup phoneRow = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.llPhoneNumbers)).getChildAt(0);
        assertEquals("0171 2222222", MainScreen.text(phoneRow, R.id.tvNumber));

        phoneRow.findViewById(R.id.rlPhoneRow).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(CallScreen.class.getName(), call.getComponent().getClassName());
        // The call intent carries the number as stored, space included.
        assertEquals("0171 2222222", call.getStringExtra("extra_number_outgoing_call"));
        assertEquals("Ann Lee", call.getStringExtra("extra_name_outgoing_call"));
        phoneRow.findViewById(R.id.rlSMSRow).performClick();
        Intent message = shadowOf(detail).getNextStartedActivity();
        assertEquals(MessageDetail.class.getName(), message.getComponent().getClassName());
        assertEquals("0171 2222222", message.getStringExtra("destination_number"));
        detail.findViewById(R.id.llEmail).performClick();
        Intent mail = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto address is the scheme-specific part of the SENDTO data.
        assertEquals("ann@example.org", mail.getData().getSchemeSpecificPart());

        // ignored while the phonebook sync runs
        shadowOf(detail).clickMenuItem(ScreenId.EDIT_FAVORITE.ordinal());
        // With phonebookSyncFinished unset, the provider's row, looked up by ann.id, is unchanged.
        assertFalse(new ContactManager(app).getAllContacts().get(ann.id).favorite);
        // commit() writes the flag at once, so the second click already sees the sync as finished.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("phonebookSyncFinished", true).commit();
        shadowOf(detail).clickMenuItem(ScreenId.EDIT_FAVORITE.ordinal());
        assertTrue(new ContactManager(app).getAllContacts().get(ann.id).favorite);
        // After the second click all three stores read the contact back as a favourite.
        assertTrue(ContactLookup.findContactById(app, ann.id).favorite);
        assertTrue(ContactRepository.getContactById(ann.id).favorite);
    }

    @Test
    public void editChoiceOpenWhileTheScreenIsRecreatedStillOpensTheEditor() {
        ActivityController<ContactDetail> controller = Robolectric.buildActivity(ContactDetail.class,
                new Intent(app, ContactDetail.class).putExtra("user_object", ann)).setup();
        // The screen's fragment sits in android.R.id.content; the dialog is built around this
        // instance.
        ContactDetailFragment fragment = (ContactDetailFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        controller.get().getSupportFragmentManager().beginTransaction().add(new ContactEditChoiceDialog(fragment), "editChoice").commit();
        // Runs the dialog's transaction before recreate, so the dialog is part of the saved state.
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        ContactDetail detail = controller.get();
        // The dialog restored after recreate is found by its tag, and its OK must still act for
        // the new screen.
        detail.getSupportFragmentManager().findFragmentByTag("editChoice").getView().findViewById(R.id.dEditContactOk).performClick();

        // ContactEdit is started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ContactEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals("Ann Lee", ((Contact) edit.getParcelableExtra("user_object")).displayName);
    }
}
