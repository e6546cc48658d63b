/*
 * Edits an existing contact or creates a new one from first and last name fields plus a growing
 * list of phone and email rows. onCreate chooses the mode: a "user_object" argument means edit,
 * with a clone kept as the original, and anything else means new, optionally with a prefilled
 * "phone_number". Each editable field keeps the entity it was built from as its tag, and
 * collectPhones and collectEmails compare the current text with that tag to either reuse the entry
 * or build a new one. saveContact checks the input and hands the result to an insert or update
 * task that reports to resultHandler. onSaveInstanceState stores a snapshot and empties the rows,
 * and onResume rebuilds them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.lordera.sip.R;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.Email;
import com.lordera.sip.entity.PhoneP;

import java.util.ArrayList;
import java.util.Vector;

public final class ContactEditFragment extends SherlockFragment implements
        View.OnClickListener {

    private static final String TAG = "FContactEdit";
    /**
     * Edit mode: there is an originalContact, and saving sends an update.
     */
    private static final int MODE_EDIT = 1;
    /**
     * New mode: saving inserts a contact built from the fields.
     */
    private static final int MODE_NEW = 2;
    /**
     * Default type for new phone and email entries; the detail screen shows code "2" with the
     * mobile label.
     */
    private static final String TYPE_MOBILE = "2";
    /**
     * Marks an entry whose phoneDataId is not carried over; the collect methods treat both -1 and
     * 0 as absent.
     */
    private static final int NO_PHONE_DATA_ID = -1;
    private static final int NO_ID = -1;
    private int mode;
    ContactEditHolder contactEditViews;
    /**
     * Filled in the same order as the rows are added, so the collect methods return entries in
     * screen order.
     */
    Vector<EditText> phoneNumberFields, emailFields;
    Activity activity;
    private Context context;
    /**
     * Stays empty unless the arguments supply "phone_number", so a new contact's first phone row
     * starts blank.
     */
    private String prefilledPhoneNumber = "";
    Contact contact = null;
    /**
     * The contact as it was before editing; it is passed to ContactUpdateTask next to the edited
     * contact, and its id is copied onto the edited one.
     */
    private Contact originalContact = null;
    /**
     * Only the first phone row added after this is set to true gets no delete action; onResume
     * sets it back to true before rebuilding the rows.
     */
    private boolean isFirstPhoneRow = true;
    /**
     * Passed to the insert and update tasks so their results come back through this fragment.
     */
    private Handler resultHandler = new ContactEditHandler(this);

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this.getActivity();
        this.context = activity.getApplicationContext();
        this.phoneNumberFields = new Vector<EditText>();
        this.emailFields = new Vector<EditText>();
        // A fresh start reads the arguments, while a recreation restores mode and both contacts
        // from the state saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            final Bundle bundle = this.getArguments();
            if (bundle == null) {
                mode = MODE_NEW;
                contact = null;
            }
            else {
                if (bundle.getParcelable("user_object") != null) {
                    this.contact = bundle.getParcelable("user_object");
                    // The original is kept as a separate object, so the update can receive both
                    // versions.
                    this.originalContact = contact.clone();
                    mode = MODE_EDIT;
                }
                else {
                    if (bundle.getString("phone_number") != null)
                        this.prefilledPhoneNumber = bundle.getString("phone_number");
                    contact = null;
                    mode = MODE_NEW;
                }
            }
        }
        else {
            // The restored contact is the snapshot taken in onSaveInstanceState; "contactOld" is
            // only stored when an original existed, so new contacts come back with a null
            // original.
            mode = savedInstanceState.getInt("mode");
            this.contact = savedInstanceState.getParcelable("contact");
            this.originalContact = savedInstanceState.getParcelable("contactOld");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activity_edit_contact, container,
                false);
        this.contactEditViews = new ContactEditHolder(rootView);
        ViewUtil.setClickListeners(this, contactEditViews.addPhoneButton, contactEditViews.addEmailButton);
        ActivityUtils.tileBackground(rootView.findViewById(R.id.top));
        // A new contact restored after recreation takes this branch too, because its snapshot
        // contact is not null, so the typed values are shown again.
        if (mode != MODE_NEW || contact != null) {
            contactEditViews.firstNameField.setText(contact.firstName);
            contactEditViews.lastNameField.setText(contact.lastName);
            // At least one phone row is always present; the first one gets a blank mobile entry
            // when the contact has no phones.
            if (ValueChecks.isEmpty(contact.phones)) {
                final PhoneP phone = new PhoneP();
                phone.phoneNumber = "";
                phone.type = TYPE_MOBILE;
                this.addPhoneRow(phone);
            }
            else {
                for (final PhoneP phone : contact.phones) {
                    if (phone != null)
                        this.addPhoneRow(phone);
                }
            }
            // At least one email row is always present, even when the contact has no emails.
            if (ValueChecks.isEmpty(contact.emails))
                this.addEmptyEmail();
            else {
                for (final Email email : contact.emails) {
                    if (email != null) {
                        this.addEmailRow(email);
                    }
                }
            }
        }
        else {
            final PhoneP phone = new PhoneP();
            phone.phoneNumber = this.prefilledPhoneNumber;
            phone.type = TYPE_MOBILE;
            this.addPhoneRow(phone);
            this.addEmptyEmail();
        }
        contactEditViews.firstNameField.requestFocus();
        return rootView;
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // Must run before the row layouts are cleared below, because it reads the text fields in
        // those rows.
        final ArrayList<PhoneP> savedPhones = this.collectPhones();
        final ArrayList<Email> savedEmails = this.collectEmails();
        // The snapshot has no id; when an edit is saved later, the id is taken from
        // originalContact, which is saved separately.
        this.contact = new Contact();
        // For example "Ann" and "" give "Ann ", which trim turns into "Ann"; with both names
        // filled in, the single space between them stays.
        final String nameWithSpace = contactEditViews.firstNameField.getText()
                .toString() + " "
                + contactEditViews.lastNameField.getText()
                        .toString();
        this.contact.displayName = nameWithSpace.trim();
        this.contact.firstName = contactEditViews.firstNameField.getText()
                .toString()
                .trim();
        this.contact.lastName = contactEditViews.lastNameField.getText()
                .toString().trim();
        this.contact.phones = savedPhones;
        this.contact.emails = savedEmails;
        outState.putParcelable("contact", this.contact);
        outState.putInt("mode", mode);
        if (this.originalContact != null)
            outState.putParcelable("contactOld", this.originalContact);
        // Emptying the rows is what makes onResume rebuild them from the snapshot, since it only
        // does so when the phone layout has no children.
        contactEditViews.phonesLayout.removeAllViews();
        contactEditViews.emailsLayout.removeAllViews();
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Before onCreateView has run, contactEditViews is null; after a normal create the phone
        // layout already holds a row, so nothing is rebuilt.
        if (contactEditViews != null && contactEditViews.phonesLayout.getChildCount() == 0) {
            // The old EditText references belong to the removed rows, so they are dropped before
            // populateFields adds new ones.
            phoneNumberFields.clear();
            emailFields.clear();
            isFirstPhoneRow = true;
            populateFields();
        }
    }

    /**
     * Uses the same branch rules as onCreateView, and runs when onResume rebuilds the rows after a
     * state save.
     */
    private void populateFields() {
        if (mode != MODE_NEW || contact != null) {
            contactEditViews.firstNameField.setText(contact.firstName);
            contactEditViews.lastNameField.setText(contact.lastName);
            if (ValueChecks.isEmpty(contact.phones)) {
                final PhoneP phone = new PhoneP();
                phone.phoneNumber = "";
                phone.type = TYPE_MOBILE;
                addPhoneRow(phone);
            }
            else {
                for (final PhoneP phone : contact.phones) {
                    if (phone != null)
                        addPhoneRow(phone);
                }
            }
            if (ValueChecks.isEmpty(contact.emails))
                addEmptyEmail();
            else {
                for (final Email email : contact.emails) {
                    if (email != null) {
                        addEmailRow(email);
                    }
                }
            }
        }
        else {
            final PhoneP phone = new PhoneP();
            phone.phoneNumber = this.prefilledPhoneNumber;
            phone.type = TYPE_MOBILE;
            addPhoneRow(phone);
            addEmptyEmail();
        }
    }

    /**
     * Backs the add-phone button and returns the new field so onClick can focus it.
     */
    private EditText addEmptyPhone() {
        PhoneP phone = new PhoneP();
        phone.phoneNumber = "";
        phone.type = TYPE_MOBILE;
        return addPhoneRow(phone);
    }

    /**
     * Appends one phone row. The field's tag is the PhoneP it was built from, and the row's tag is
     * the field, so later code can get from the row to its entity.
     */
    private EditText addPhoneRow(final PhoneP phone) {
        final LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout phoneNumberRow = (LinearLayout) inflater.inflate(
                R.layout.edit_contact_row_phone_number, null);
        final EditText phoneTextField = (EditText) phoneNumberRow.findViewById(R.id.etPhoneNumber);
        final ImageView removeFirst = (ImageView) phoneNumberRow.findViewById(R.id.ivDeletePhone);
        String number = "number: " + phone.phoneNumber;
        phoneTextField.setText(phone.phoneNumber);
        phoneTextField.setTag(phone);
        phoneNumberRow.setTag(phoneTextField);
        // the first phone row cannot be deleted
        if (isFirstPhoneRow) {
            // INVISIBLE rather than GONE, so the icon still takes its space and the first row
            // lines up with the others.
            removeFirst.setVisibility(View.INVISIBLE);
            isFirstPhoneRow = false;
        }
        else
            removeFirst.setOnClickListener(new RemoveFirstRowClickListener(ContactEditFragment.this));
        contactEditViews.phonesLayout.addView(phoneNumberRow);
        this.phoneNumberFields.add(phoneTextField);
        return phoneTextField;
    }

    /**
     * Appends one email row; unlike the phone rows, every email row gets a delete action,
     * including the first.
     */
    private EditText addEmailRow(final Email email) {
        final LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout emailLayout = (LinearLayout) inflater.inflate(
                R.layout.edit_contact_row_mail_address, null);
        final EditText emailTextField = (EditText) emailLayout.findViewById(R.id.etMailAddress);
        final ImageView imDelete = (ImageView) emailLayout.findViewById(R.id.ivDeleteMail);
        emailTextField.setText(email.getAddress());
        emailTextField.setTag(email);
        emailLayout.setTag(emailTextField);
        imDelete.setOnClickListener(new RemoveSecondRowClickListener(
                ContactEditFragment.this));
        contactEditViews.emailsLayout.addView(emailLayout);
        emailFields.add(emailTextField);
        return emailTextField;
    }

    private EditText addEmptyEmail() {
        final Email email = new Email();
        email.setAddress("");
        return addEmailRow(email);
    }

    /**
     * Valid only when at least one phone field has text and the first or last name has text. For
     * example, the number "123" with both names empty gives false, and so does a name with no
     * number. Lengths are measured before trimming, so a name made only of spaces counts.
     */
    private boolean hasAnyInput() {
        boolean hasPhoneNumber = false;
        if (phoneNumberFields != null && phoneNumberFields.size() > 0)
            for (final EditText phoneNumberField : phoneNumberFields) {
                if (phoneNumberField.length() > 0)
                    hasPhoneNumber = true;
            }
        boolean hasNamePresent = false;
        if (hasPhoneNumber && (contactEditViews.firstNameField.length() > 0 || contactEditViews.lastNameField.length() > 0))
            hasNamePresent = true;
        return hasNamePresent;
    }

    /**
     * Uses the same steps as the edit branch of saveContact, without the input check.
     */
    private void updateContact() {
        if (contact != null) {
            contact.firstName = contactEditViews.firstNameField.getText()
                    .toString().trim();
            contact.lastName = contactEditViews.lastNameField.getText()
                    .toString()
                    .trim();
            contact.displayName = new StringBuilder(contact.firstName).append(" ").append(contact.lastName).toString()
                    .trim();
            // The id comes from originalContact, because the working contact may be a snapshot
            // from onSaveInstanceState, and that snapshot carries no id.
            contact.id = originalContact.id;
            contact.phones = this.collectPhones();
            contact.emails = this.collectEmails();
            final ContactUpdateTask updateTask = new ContactUpdateTask(
                    context, resultHandler);
            updateTask.execute(contact, this.originalContact);
        }
    }

    /**
     * Uses the same steps as the new-contact branch of saveContact, without the input check.
     */
    private void createContact() {
        this.contact = new Contact();
        this.contact.firstName = contactEditViews.firstNameField.getText()
                .toString()
                .trim();
        this.contact.lastName = contactEditViews.lastNameField.getText()
                .toString()
                .trim();
        this.contact.displayName = new StringBuilder(this.contact.firstName).append(" ").append(this.contact.lastName).toString().trim();
        this.contact.phones = this.collectPhones();
        this.contact.emails = this.collectEmails();
        final InsertContactTask insertTask = new InsertContactTask(context,
                contact, resultHandler);
        insertTask.execute();
    }

    /**
     * Turns the phone fields into entries and skips empty ones. An unchanged number reuses its tag
     * with a new normalized number. A changed or new number gets a fresh PhoneP. In edit mode,
     * that PhoneP inherits the tag's phoneDataId and type when the id is usable. For example,
     * "555" changed to "556" on an entry with phoneDataId 42 gives "556", id 42 and the original
     * type; otherwise the type is mobile and the id is -1.
     */
    private ArrayList<PhoneP> collectPhones() {
        final ArrayList<PhoneP> phones = new ArrayList<PhoneP>();
        for (final EditText field : this.phoneNumberFields)
            if (field != null && field.getText().length() > 0) {
                final PhoneP tag = (PhoneP) field.getTag();
                // an unchanged number keeps its original entry
                if (tag != null && ValueChecks.hasText(tag.phoneNumber)
                        && tag.phoneNumber.equals(field.getText().toString())) {
                    tag.normalizedNumber = PhoneNumberNormalizer.normalize(tag.phoneNumber);
                    phones.add(tag);
                    continue;
                }
                final PhoneP phone = new PhoneP();
                phone.phoneNumber = field.getText().toString();
                phone.normalizedNumber = PhoneNumberNormalizer.normalize(field.getText().toString());
                // The display name here is not trimmed, so an empty last name leaves a trailing
                // space.
                phone.displayName = contactEditViews.firstNameField.getText().toString() + " "
                        + contactEditViews.lastNameField.getText().toString();
                if (mode == MODE_EDIT && tag != null && ValueChecks.isPresent(this.contact.id)) {
                    phone.contactId = this.contact.id;
                    // Only when this check succeeds does the new entry keep the original data id
                    // and type; any other case falls through and becomes a new mobile entry with
                    // no usable id.
                    if (ValueChecks.isPresent(tag.phoneDataId) && (tag.phoneDataId != NO_PHONE_DATA_ID) && (tag.phoneDataId != 0)) {
                        phone.phoneDataId = tag.phoneDataId;
                        phone.type = tag.type;
                        phones.add(phone);
                        continue;
                    }
                }
                phone.type = TYPE_MOBILE;
                phone.phoneDataId = NO_PHONE_DATA_ID;
                phones.add(phone);
            }
        return phones;
    }

    /**
     * Follows the same rules as collectPhones. An unchanged address returns its tag as it is,
     * without updating its name. A changed address in edit mode keeps the tag's data id and type
     * only when that id is usable; otherwise it becomes mobile with -1.
     */
    private ArrayList<Email> collectEmails() {
        final ArrayList<Email> mails = new ArrayList<Email>();
        for (final EditText field : this.emailFields)
            if (field != null)
                if (field.getText().length() > 0) {
                    final Email tag = (Email) field.getTag();
                    // an unchanged address keeps its original entry
                    if (tag != null && ValueChecks.hasText(tag.getAddress()) && tag.getAddress().equals(field.getText().toString())) {
                        mails.add(tag);
                        continue;
                    }
                    final Email mail = new Email();
                    mail.setName(new StringBuilder(contactEditViews.firstNameField.getText().toString()).append(" ")
                            .append(contactEditViews.lastNameField.getText().toString()).toString().trim());
                    mail.setAddress(field.getText().toString());
                    if (mode == MODE_EDIT && tag != null && ValueChecks.isPresent(this.contact.id)) {
                        mail.setContactID(this.contact.id);
                        if (ValueChecks.isPresent(tag.getPhoneDataID()) && (tag.getPhoneDataID() != NO_PHONE_DATA_ID) && (tag.getPhoneDataID() != 0)) {
                            mail.setPhoneDataID(tag.getPhoneDataID());
                            mail.setType(tag.getType());
                        }
                        else {
                            mail.setPhoneDataID(NO_PHONE_DATA_ID);
                            mail.setType(TYPE_MOBILE);
                        }
                    }
                    else {
                        mail.setType(TYPE_MOBILE);
                        mail.setPhoneDataID(NO_PHONE_DATA_ID);
                    }
                    mails.add(mail);
                }
        return mails;
    }

    private void cancelEdit() {
        // Marks the host activity's result as cancelled before the fragment removes itself.
        activity.setResult(Activity.RESULT_CANCELED);
        ((FragmentActivity) activity).getSupportFragmentManager()
                .beginTransaction()
                .remove(ContactEditFragment.this).commit();
    }

    @Override
    public final void onClick(final View v) {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
        case R.id.btAddPhone:
            final EditText newPhoneNumber = this.addEmptyPhone();
            newPhoneNumber.requestFocus();
            // The flag value 1 is InputMethodManager.SHOW_IMPLICIT, which asks for the keyboard
            // without forcing it open.
            imm.showSoftInput(newPhoneNumber, 1);
            break;
        case R.id.btAddEmail:
            final EditText newEmail = this.addEmptyEmail();
            newEmail.requestFocus();
            imm.showSoftInput(newEmail, 1);
            break;
        }
    }

    /**
     * Creating requires new mode and editing requires edit mode, and both need hasAnyInput to
     * pass; if the check fails in either mode, an error toast is shown. In edit mode with a null
     * contact, nothing happens. The outcome comes back through resultHandler, not as a return
     * value.
     */
    public final void saveContact() {
        if (mode == MODE_NEW && hasAnyInput()) {
            this.contact = new Contact();
            this.contact.firstName = contactEditViews.firstNameField.getText()
                    .toString()
                    .trim();
            this.contact.lastName = contactEditViews.lastNameField.getText()
                    .toString()
                    .trim();
            this.contact.displayName = new StringBuilder(this.contact.firstName).append(" ").append(this.contact.lastName).toString().trim();
            this.contact.phones = this.collectPhones();
            this.contact.emails = this.collectEmails();
            final InsertContactTask insertTask = new InsertContactTask(
                    context, contact, resultHandler);
            insertTask.execute();
        }
        else
            if (mode == MODE_EDIT && hasAnyInput()) {
                if (contact != null) {
                    contact.firstName = contactEditViews.firstNameField.getText()
                            .toString()
                            .trim();
                    contact.lastName = contactEditViews.lastNameField.getText()
                            .toString()
                            .trim();
                    contact.displayName = new StringBuilder(contact.firstName).append(" ").append(contact.lastName).toString()
                            .trim();
                    // The id comes from originalContact, since the working contact may be a
                    // restored snapshot without one.
                    contact.id = originalContact.id;
                    contact.phones = this.collectPhones();
                    contact.emails = this.collectEmails();
                    new ContactUpdateTask(context, resultHandler).execute(
                            contact, this.originalContact);
                }
            }
            else
                Toast.makeText(context, getString(R.string.error_values_not_correct), Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes only this fragment and sets no activity result, unlike cancelEdit.
     */
    private void closeFragment() {
        ((FragmentActivity) activity)
                .getSupportFragmentManager().beginTransaction().remove(this)
                .commit();
    }
}
