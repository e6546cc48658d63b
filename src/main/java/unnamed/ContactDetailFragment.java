/*
 * Shows one contact taken from the fragment arguments: its name, its photo, a row for each phone
 * number with call and SMS tap targets, and a row for each email address. onCreate reads the
 * contact and removes the fragment when there is none. onCreateView then inflates the layout,
 * reads the themed row background and builds the click listeners before bindAll fills the rows, so
 * bindAll relies on those fields already being set. Each row stores its number or address as its
 * view tag, and all rows share one listener per action. onActivityResult swaps in the edited
 * contact and binds the whole screen again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.lordera.sip.R;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.Email;
import com.lordera.sip.entity.PhoneP;

public final class ContactDetailFragment extends SherlockFragment {
    /**
     * ContactEditChoiceDialog passes this code when it starts the editor from this fragment, and
     * onActivityResult only reacts to results that carry it.
     */
    static final int REQUEST_CODE_EDIT_CONTACT = 101;
    private View rootView;
    private ContactInfoHolder views;
    private LayoutInflater inflater;
    private Activity activity;
    Context context;
    private OutgoingCallClickListener phoneCallListener;
    private MessageDetailClickListener phoneSmsListener;
    private EmailClickListener emailClickListener;
    /**
     * Drawable applied to every email row; it comes from the theme attribute in onCreateView, with
     * the orange adapter background used when the theme has no value for it.
     */
    private int backgroundResId;
    FragmentManager fragmentManager;
    private ContactManager pictureCache;
    /**
     * Read from the "user_object" argument; while it is null the fragment builds no view, and
     * bindAll is never reached.
     */
    Contact contact = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this.getActivity();
        // The application context is used for the Toast, the ContactManager and the theme lookup,
        // so none of them holds on to the activity.
        this.context = activity.getApplicationContext();
        this.pictureCache = new ContactManager(context);
        fragmentManager = this.getFragmentManager();
        Bundle args = this.getArguments();
        if (args != null)
            contact = args.getParcelable("user_object");
        // With no contact there is nothing to show, so the fragment reports this and removes
        // itself through the activity's support fragment manager.
        if (contact == null) {
            Toast.makeText(context, "Contact object not set",
                    Toast.LENGTH_SHORT).show();
            ((FragmentActivity) activity)
                    .getSupportFragmentManager().beginTransaction().remove(this)
                    .commit();
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        // Pairs with the removal in onCreate: returning no view means bindAll never runs against a
        // null contact.
        if (contact == null)
            return null;
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.activity_contact_detail, container,
                false);
        // Only one attribute is requested, so index 0 in the array below refers to
        // R.attr.background_row_general.
        final TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(new int[] {
                        R.attr.background_row_general
                });
        backgroundResId = typedArray.getResourceId(0,
                R.drawable.background_adapter_user_orange);
        views = new ContactInfoHolder(rootView, context);
        ActivityUtils.tileBackground(rootView.findViewById(R.id.top));
        emailClickListener = new EmailClickListener(activity);
        // The call listener receives the display name at the moment it is created, while the SMS
        // and email listeners only need the activity.
        phoneCallListener = new OutgoingCallClickListener(activity, contact.displayName);
        phoneSmsListener = new MessageDetailClickListener(activity);
        // Must run last, because it uses inflater, views, backgroundResId and all three listeners
        // set above.
        bindAll();
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Fills every view from contact and can be called again: the phone layout is always cleared,
     * and the email layout is cleared in both branches, so a second call replaces rows instead of
     * adding to them.
     */
    private void bindAll() {
        views.userNameView.setText(contact.displayName);
        Bitmap photo;
        // Any failure in the photo lookup is logged and treated as no photo, so the placeholder
        // drawable is shown instead.
        try {
            photo = pictureCache.getContactPhoto(
                    contact.id);
        }
        catch (final Exception e) {
            e.printStackTrace();
            photo = null;
        }
        if (photo == null)
            views.contactImage.setImageResource(R.drawable.ic_contact_picture);
        else
            views.contactImage.setImageBitmap(photo);
        views.phoneNumbersLayout.removeAllViews();
        // Null entries are skipped, and a null or empty list leaves the phone section empty.
        if (ValueChecks.hasItems(contact.phones)) {
            for (final PhoneP phone : contact.phones) {
                if (phone != null) {
                    final View convertView = inflater.inflate(R.layout.row_phone_number, null);
                    final TextView type = (TextView) convertView
                            .findViewById(R.id.tvType);
                    final TextView number = (TextView) convertView
                            .findViewById(R.id.tvNumber);
                    final ImageView forFree = (ImageView) convertView
                            .findViewById(R.id.imFree);
                    final ImageView forFree100 = (ImageView) convertView
                            .findViewById(R.id.imFree100);
                    final RelativeLayout rlSMS = (RelativeLayout) convertView
                            .findViewById(R.id.rlSMSRow);
                    final RelativeLayout rlPhone = (RelativeLayout) convertView
                            .findViewById(R.id.rlPhoneRow);
                    // Type codes map to labels: "2" mobile, "1" home, "3" work, and any other
                    // string other; a null type leaves tvType as the layout inflated it.
                    if (phone.type != null) {
                        if (phone.type.equals("2")) {
                            type.setText(getString(R.string.options_call_mobile));
                        }
                        else {
                            if (phone.type.equals("1"))
                                type.setText(getString(R.string.options_call_home));
                            else if (phone.type.equals("3"))
                                type.setText(getString(R.string.options_call_work));
                            else
                                type.setText(getString(R.string.options_call_other));
                        }
                    }
                    // The 100-free check comes first, so a number that has both flags shows only
                    // the 100 icon and never both.
                    if (phone.is100Free()) {
                        forFree100.setVisibility(View.VISIBLE);
                        forFree.setVisibility(View.GONE);
                    }
                    else if (phone.isForfree()) {
                        forFree.setVisibility(View.VISIBLE);
                        forFree100.setVisibility(View.GONE);
                    }
                    else {
                        forFree.setVisibility(View.GONE);
                        forFree100.setVisibility(View.GONE);
                    }
                    number.setText(phone.phoneNumber);
                    // The shared call and SMS listeners get no other link to the row, so the
                    // number is stored as the tag of each tappable area.
                    rlPhone.setTag(phone.phoneNumber);
                    rlPhone.setOnClickListener(phoneCallListener);
                    rlSMS.setTag(phone.phoneNumber);
                    rlSMS.setOnClickListener(phoneSmsListener);
                    views.phoneNumbersLayout.addView(convertView);
                    // A divider follows every row, including the last one.
                    addDivider(views.phoneNumbersLayout);
                }
            }
        }
        // The email header and its delimiter are shown only when at least one email exists;
        // otherwise the else branch hides them both.
        if (ValueChecks.hasItems(contact.emails)) {
            views.emailsLayout.removeAllViews();
            views.mailView.setVisibility(View.VISIBLE);
            views.mailDelimiterView.setVisibility(View.VISIBLE);
            for (final Email email : contact.emails) {
                if (email != null) {
                    final View convertView = inflater.inflate(R.layout.row_email, null);
                    final TextView address = (TextView) convertView.findViewById(R.id.tvEmail);
                    final LinearLayout root = (LinearLayout) convertView.findViewById(R.id.llEmail);
                    final TextView type = (TextView) convertView.findViewById(R.id.tvType);
                    if (email.getType() != null) {
                        if (email.getType().equals("2")) {
                            type.setText(getString(R.string.options_call_mobile));
                        }
                        else {
                            if (email.getType().equals("1"))
                                type.setText(getString(R.string.options_call_home));
                            else if (email.getType().equals("3"))
                                type.setText(getString(R.string.options_call_work));
                            else
                                type.setText(getString(R.string.options_call_other));
                        }
                    }
                    // The address becomes the tag of the tappable row for the shared email
                    // listener.
                    root.setTag(email.getAddress());
                    root.setBackgroundResource(backgroundResId);
                    root.setOnClickListener(emailClickListener);
                    address.setText(email.getAddress());
                    views.emailsLayout.addView(convertView);
                    addDivider(views.emailsLayout);
                }
            }
        }
        else {
            views.mailView.setVisibility(View.GONE);
            views.mailDelimiterView.setVisibility(View.GONE);
            views.emailsLayout.removeAllViews();
        }
    }

    /**
     * Uses the same lookup and placeholder fallback as the photo step in bindAll, and changes only
     * the image view.
     */
    private void updatePhoto() {
        Bitmap contactPicture = null;
        try {
            contactPicture = pictureCache.getContactPhoto(contact.id);
        }
        catch (final Exception e) {
            e.printStackTrace();
            contactPicture = null;
        }
        if (contactPicture == null)
            views.contactImage.setImageResource(R.drawable.ic_contact_picture);
        else
            views.contactImage.setImageBitmap(contactPicture);
    }

    /**
     * Rebuilds only the phone section, using addPhoneRow and then a divider for each non-null
     * entry.
     */
    private void bindPhones() {
        views.phoneNumbersLayout.removeAllViews();
        if (ValueChecks.hasItems(contact.phones)) {
            for (final PhoneP phone : contact.phones) {
                if (phone != null) {
                    addPhoneRow(phone);
                    addDivider(views.phoneNumbersLayout);
                }
            }
        }
    }

    /**
     * Rebuilds only the email section, with the same visibility rules as bindAll.
     */
    private void bindEmails() {
        if (ValueChecks.hasItems(contact.emails)) {
            views.emailsLayout.removeAllViews();
            views.mailView.setVisibility(View.VISIBLE);
            views.mailDelimiterView.setVisibility(View.VISIBLE);
            for (final Email email : contact.emails) {
                if (email != null) {
                    addEmailRow(email);
                    addDivider(views.emailsLayout);
                }
            }
        }
        else {
            views.mailView.setVisibility(View.GONE);
            views.mailDelimiterView.setVisibility(View.GONE);
            views.emailsLayout.removeAllViews();
        }
    }

    /**
     * Inflates a new divider view for each call, because a single view cannot be added to a layout
     * twice.
     */
    private void addDivider(final LinearLayout root) {
        root.addView(inflater.inflate(R.layout.custom_line_white,
                null));
    }

    /**
     * Builds and appends one phone row with the same type label, free-call icon, tag and listener
     * rules as the loop in bindAll; the caller adds any divider.
     */
    private void addPhoneRow(final PhoneP phone) {
        final View convertView = inflater.inflate(R.layout.row_phone_number, null);
        final TextView type = (TextView) convertView.findViewById(R.id.tvType);
        final TextView number = (TextView) convertView
                .findViewById(R.id.tvNumber);
        final ImageView forFree = (ImageView) convertView
                .findViewById(R.id.imFree);
        final ImageView forFree100 = (ImageView) convertView
                .findViewById(R.id.imFree100);
        final RelativeLayout rlSMS = (RelativeLayout) convertView
                .findViewById(R.id.rlSMSRow);
        final RelativeLayout rlPhone = (RelativeLayout) convertView
                .findViewById(R.id.rlPhoneRow);
        if (phone.type != null) {
            if (phone.type.equals("2")) {
                type.setText(getString(R.string.options_call_mobile));
            }
            else {
                if (phone.type.equals("1"))
                    type.setText(getString(R.string.options_call_home));
                else if (phone.type.equals("3"))
                    type.setText(getString(R.string.options_call_work));
                else
                    type.setText(getString(R.string.options_call_other));
            }
        }
        if (phone.is100Free()) {
            forFree100.setVisibility(View.VISIBLE);
            forFree.setVisibility(View.GONE);
        }
        else if (phone.isForfree()) {
            forFree.setVisibility(View.VISIBLE);
            forFree100.setVisibility(View.GONE);
        }
        else {
            forFree.setVisibility(View.GONE);
            forFree100.setVisibility(View.GONE);
        }
        number.setText(phone.phoneNumber);
        rlPhone.setTag(phone.phoneNumber);
        rlPhone.setOnClickListener(phoneCallListener);
        rlSMS.setTag(phone.phoneNumber);
        rlSMS.setOnClickListener(phoneSmsListener);
        views.phoneNumbersLayout.addView(convertView);
    }

    /**
     * Builds and appends one email row the same way the email loop in bindAll does, applying the
     * themed background and the shared listener.
     */
    private void addEmailRow(final Email email) {
        final View convertView = inflater.inflate(R.layout.row_email, null);
        final TextView address = (TextView) convertView.findViewById(R.id.tvEmail);
        final LinearLayout root = (LinearLayout) convertView.findViewById(R.id.llEmail);
        final TextView type = (TextView) convertView.findViewById(R.id.tvType);
        if (email.getType() != null) {
            if (email.getType().equals("2")) {
                type.setText(getString(R.string.options_call_mobile));
            }
            else {
                if (email.getType().equals("1"))
                    type.setText(getString(R.string.options_call_home));
                else if (email.getType().equals("3"))
                    type.setText(getString(R.string.options_call_work));
                else
                    type.setText(getString(R.string.options_call_other));
            }
        }
        root.setTag(email.getAddress());
        root.setBackgroundResource(backgroundResId);
        root.setOnClickListener(emailClickListener);
        address.setText(email.getAddress());
        views.emailsLayout.addView(convertView);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        // Other request codes, and cancelled edits, leave the shown contact as it is.
        if (requestCode == REQUEST_CODE_EDIT_CONTACT && resultCode == Activity.RESULT_OK) {
            contact = (Contact) data.getParcelableExtra("user_object");
            // bindAll clears the rows before filling them, so the edited contact replaces the old
            // rows instead of being appended below them.
            bindAll();
        }
    }

}
