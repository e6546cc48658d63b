/*
 * Exercises MessageDetail against the server object from MainScreen. setUp gives the device
 * credit, an image loader, mounted external storage and one phonebook contact, Bob Ray, in
 * ContactRepository. Tests type, attach and send through the screen's own views, then read what
 * reached the server's outbox and what the thread list's adapter holds. Dialogs and pickers are
 * driven through Robolectric shadows, and several tests recreate the screen with a dialog showing
 * to check that it still acts on the new instance. Waits use MainScreen.runUntil on the visible
 * effect of each step.
 */
package com.lordera.sip.gui.fragments.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.R;
import com.lordera.sip.entity.Attachment;
import com.lordera.sip.entity.SmsMessage2;
import com.lordera.sip.gui.activities.ImageGallery;
import com.lordera.sipstack.utils.PreferenceReader;

import server.ServerStandIn;
import unnamed.CallOptionsDialog;
import unnamed.ContactManager;
import unnamed.ContactRepository;
import unnamed.GalleryAdapter;
import unnamed.ConversationManager;
import unnamed.GeoNoPositionDialog;
import unnamed.ImageLoader;
import unnamed.ImageLoaderSingleton;
import unnamed.SmileyDialogFragment;

/** Messaging: recipient by name, text, picture, position and smileys sent through the server; the thread and the gallery show them. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailTest {

    private MainScreen device;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        device = new MainScreen();
        device.server.setCredit(device.cli, 5);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationManager.initialize(host);
        // The shared image loader is initialised with the app before any screen decodes a preview.
        ImageLoaderSingleton.getInstance().init(device.app);
        // Code that checks Environment.getExternalStorageState sees MEDIA_MOUNTED.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContactManager manager = new ContactManager(device.app);
        manager.insertContact(MainScreen.phonebookContact("Bob Ray", "0171 3333333"));
        ContactRepository.getInstance();
        // Bob can be found by name only because the repository is filled here.
        ContactRepository.setContacts(manager.getAllContacts());
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /**
     * A null intent opens the screen with no recipient, as the name-search tests need.
     */
    private static MessageDetail open(Intent intent) {
        return Robolectric.buildActivity(MessageDetail.class, intent).setup().get();
    }

    private MessageDetail openWithBob() {
        return open(new Intent(device.app, MessageDetail.class).putExtra("destination_number", "0171 3333333"));
    }

    /** Picked from the attachment dialog, the camera's photo comes back to the screen, which stores it and shows its preview. */
    private static View attachPhoto(MessageDetail screen) throws Exception {
        // has_camera is set before the source list is built; in that list position 1 is the camera
        // and position 0 the gallery, as the gallery test picks.
        new PreferenceReader(screen).setPreferenceBooleanValue("has_camera", true);
        screen.findViewById(R.id.ibAddAttachment).performClick();
        ListView sources = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alertList);
        sources.performItemClick(null, 1, 1);
        // Lets the click's posted work start the capture intent before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The result carries a 640×480 bitmap in the "data" extra.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)));
        // the footer's picture, beside the message field; the bubbles have their own
        View picture = ((View) screen.findViewById(R.id.tvChatText).getParent()).findViewById(R.id.ivPicture);
        // The preview becomes visible only after the photo is stored, which does not happen
        // synchronously here.
        MainScreen.runUntil(() -> picture.getVisibility() == View.VISIBLE);
        return picture;
    }

    /**
     * Returns once the field is empty; a send that is stopped keeps its text, so the
     * positionWithoutAFix test does not use this helper.
     */
    private static EditText send(MessageDetail screen, CharSequence message) throws Exception {
        EditText text = (EditText) screen.findViewById(R.id.tvChatText);
        text.setText(message);
        screen.findViewById(R.id.ibSend).performClick();
        MainScreen.runUntil(() -> text.length() == 0);
        return text;
    }

    /**
     * Formats the last outbox entry as "recipient text", e.g. "+491713333333 hello"; an empty
     * outbox makes get(-1) throw.
     */
    private String lastSms() {
        List<ServerStandIn.Sms> outbox = device.server.outbox();
        return outbox.get(outbox.size() - 1).to + " " + outbox.get(outbox.size() - 1).text;
    }

    @Test
    public void textPictureAndPositionGoToTheRecipientPickedByName() throws Exception {
        // A last known GPS fix gives the position attachment a location; without one the send
        // stops, as the positionWithoutAFix test shows.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.52);
        here.setLongitude(13.405);
        here.setAltitude(34);
        here.setAccuracy(10);
        shadowOf((LocationManager) device.app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MessageDetail screen = open(null);
        screen.contactSearch.setText("bob");
        MainScreen.runUntil(() -> screen.contactSearch.getAdapter().getCount() > 0);
        // Picks the first suggestion, after which the action bar title must show the contact's
        // name.
        screen.contactSearch.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("Bob Ray", screen.getSupportActionBar().getTitle());
        View picture = attachPhoto(screen);
        screen.findViewById(R.id.ibAddGeo).performClick();
        send(screen, "hello");

        assertEquals(View.GONE, picture.getVisibility());
        // The national number 0171 3333333 reaches the server as +491713333333.
        assertEquals("+491713333333 hello", lastSms());
        ListView thread = (ListView) screen.findViewById(android.R.id.list);
        SmsMessage2 sent = (SmsMessage2) thread.getAdapter().getItem(0);
        assertEquals("hello", sent.text);
        // The position attachment is at index 0 and the picture at index 1, even though the
        // picture was attached first.
        assertEquals(52.52, sent.getAttachments().get(0).latitude, 1e-6);
        assertTrue(sent.getAttachments().get(1).isValidImage());
        BitmapFactory.Options preview = new BitmapFactory.Options();
        preview.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sent.getAttachments().get(1).previewImagePath, preview);
        // Only the bounds are decoded: the 640×480 photo's preview must be 150 pixels high.
        assertEquals(150, preview.outHeight);
        View bubble = thread.getAdapter().getView(0, null, thread);
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.ivGeoPosition).getVisibility());
        bubble.findViewById(R.id.ivPicture).performClick();
        // The gallery intent is started through host, not the message screen, so it is read from
        // host's shadow.
        ImageGallery gallery = Robolectric.buildActivity(ImageGallery.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ImageView image = (ImageView) gallery.findViewById(R.id.ivImageView);
        // The wait skips any bitmap 32 pixels wide or less, then expects the full picture at 427
        // pixels wide.
        MainScreen.runUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 32);
        assertEquals(427, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void galleryCellReusedForAnAttachmentWithoutPreviewDropsTheOldPicture() throws Exception {
        // A 40×30 JPEG in the cache directory serves as the first attachment's preview.
        File file = new File(device.app.getCacheDir(), "preview.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Attachment withPreview = new Attachment();
        withPreview.previewImagePath = file.getPath();
        GalleryAdapter adapter = new GalleryAdapter(host, new ImageLoader(host));
        // Position 0 has a preview path and position 1 has none.
        adapter.setAttachments(new ArrayList<Attachment>(Arrays.asList(withPreview, new Attachment())));
        View cell = adapter.getView(0, null, null);
        ImageView image = (ImageView) cell.findViewById(R.id.galleryItem);
        // The wait ends when the 40-pixel preview is shown in the cell.
        MainScreen.runUntil(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 40);

        // Passes the same cell back as convertView for the attachment with no preview.
        adapter.getView(1, cell, null);
        // Passes if the image holds no bitmap or a different one; only the leftover 40-pixel
        // preview fails.
        assertTrue(!(image.getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() != 40);
    }

    @Test
    public void recipientIsPickedByNameAfterTheScreenIsRecreated() throws Exception {
        // A null intent, and the screen is recreated before the search is used.
        ActivityController<MessageDetail> controller = Robolectric.buildActivity(MessageDetail.class, null).setup();
        controller.recreate();
        MessageDetail screen = controller.get();
        screen.contactSearch.setText("bob");
        MainScreen.runUntil(() -> screen.contactSearch.getAdapter().getCount() > 0);
        screen.contactSearch.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("Bob Ray", screen.getSupportActionBar().getTitle());
    }

    @Test
    public void galleryPickThatNoPictureProviderAnswersIsIgnored() throws Exception {
        MessageDetail screen = openWithBob();
        screen.findViewById(R.id.ibAddAttachment).performClick();
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alertList)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        // No registered provider serves this content URI; the footer picture must stay hidden
        // rather than the screen failing.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos/picked/1")));
        shadowOf(Looper.getMainLooper()).idle();
        View picture = ((View) screen.findViewById(R.id.tvChatText).getParent()).findViewById(R.id.ivPicture);
        assertEquals(View.GONE, picture.getVisibility());
    }

    @Test
    public void smileyIsInsertedAtTheCursorAndSentAsItsTextCode() throws Exception {
        MessageDetail screen = openWithBob();
        EditText text = (EditText) screen.findViewById(R.id.tvChatText);
        text.setText("hi");
        // Cursor between "h" and "i".
        text.setSelection(1);
        screen.findViewById(R.id.ibAddSmiley).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SmileyDialogFragment picker = (SmileyDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("smileyDialog");
        picker.getView().findViewById(R.id.e056).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("h\uE056i", text.getText().toString());
        assertEquals(2, text.getSelectionStart());
        // The picker closes itself after a pick.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("smileyDialog"));
        send(screen, text.getText());
        // On sending, the inserted character goes out as ":-)".
        assertEquals("+491713333333 h:-)i", lastSms());
    }

    @Test
    public void smileyPickerOpenWhileTheScreenIsRecreatedStillInserts() throws Exception {
        ActivityController<MessageDetail> controller = Robolectric.buildActivity(MessageDetail.class,
                new Intent(device.app, MessageDetail.class).putExtra("destination_number", "0171 3333333")).setup();
        controller.get().findViewById(R.id.ibAddSmiley).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker survives recreate and is looked up again by its tag on the new screen.
        controller.recreate();
        MessageDetail screen = controller.get();
        SmileyDialogFragment picker = (SmileyDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("smileyDialog");
        picker.getView().findViewById(R.id.e056).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The field was empty, so the inserted character is the whole text.
        assertEquals("\uE056", ((EditText) screen.findViewById(R.id.tvChatText)).getText().toString());
    }

    @Test
    public void positionWithoutAFixStopsTheSendAndKeepsTheText() throws Exception {
        MessageDetail screen = openWithBob();
        EditText text = (EditText) screen.findViewById(R.id.tvChatText);
        text.setText("where am I");
        // No last known location is set in this test.
        screen.findViewById(R.id.ibAddGeo).performClick();
        screen.findViewById(R.id.ibSend).performClick();
        // Idling lets the position check run and show its dialog.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowAlertDialog.getLatestDialog() instanceof GeoNoPositionDialog);
        assertEquals("where am I", text.getText().toString());
        assertTrue(screen.findViewById(R.id.ibSend).isEnabled());
        // No outbox entry carries the kept text.
        assertTrue(device.server.outbox().stream().noneMatch(sms -> sms.text.equals("where am I")));
    }

    @Test
    public void longPressOnABubbleKeepsThePendingPictureWhichOnlyItsOwnDeleteDiscards() throws Exception {
        MessageDetail screen = openWithBob();
        send(screen, "first");
        View picture = attachPhoto(screen);
        ListView thread = (ListView) screen.findViewById(android.R.id.list);
        // A long press on the first bubble opens CallOptionsDialog; it must not clear the pending
        // picture.
        thread.getAdapter().getView(0, null, thread).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestDialog() instanceof CallOptionsDialog);
        assertEquals(View.VISIBLE, picture.getVisibility());

        // The picture's own long press asks to delete it, and the positive button confirms.
        picture.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, picture.getVisibility());
        send(screen, "second");
        // "second" sits at index 1 after "first"; it has no attachments, so the discarded photo is
        // not sent with it.
        SmsMessage2 last = (SmsMessage2) thread.getAdapter().getItem(1);
        assertEquals("second", last.text);
        assertTrue(last.getAttachments().isEmpty());
    }
}
