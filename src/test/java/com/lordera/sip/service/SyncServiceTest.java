/*
 * Sets up a sender on the server who sends a picture message and leaves a missed call. It then
 * runs SyncService, started either by the main screen or by a message-notification intent, and
 * checks the contacts, messages, stored picture and history that result. bobSendsAPictureAndCalls
 * prepares the server side, the device number and the phonebook. sync then runs the service until
 * the phonebook-sync flag is set. A full sync must upload the phonebook so the sender's number
 * counts as free; a messages-only sync must leave that upload out.
 */
package com.lordera.sip.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.lordera.sip.R;
import com.lordera.sip.entity.Attachment;
import com.lordera.sip.entity.CallLogEntry;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.SmsMessage2;
import com.lordera.sip.gui.MainScreen;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;
import unnamed.CallLogDao;
import unnamed.ContactManager;
import unnamed.ContactRepository;
import unnamed.ConversationManager;
import unnamed.MessageIndex;
import unnamed.RequestBuilder;

/** The background sync as the main screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    private MainScreen screen;
    /**
     * The sent JPEG bytes, kept to compare with the file the sync writes.
     */
    private byte[] jpeg;

    @Before
    public void setUp() throws Exception {
        screen = new MainScreen();
    }

    @After
    public void tearDown() {
        screen.stop();
    }

    /** Bob, a registered number in this phone's phonebook, sends a picture and calls while the app is away. */
    private String bobSendsAPictureAndCalls() throws Exception {
        // The returned number becomes the message-index key and the contact-lookup key in the
        // checks below.
        String bob = screen.validatedNumber("222", "0171 2222222");
        // as SendMessageTask sends it
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // A 40 by 30 RGB image encoded as JPEG supplies real image bytes to upload.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        jpeg = out.toByteArray();
        Attachment picture = new Attachment().createImageAttachment("image/jpeg", null, "/sdcard/lordera/pic.jpg", "/sdcard/lordera/preview/pic.jpg");
        // Addressed to this device's own client number with a leading plus, so the device receives
        // the message.
        JSONObject variables = new JSONObject().put("origin_number", bob).put("destination_number", "+" + screen.cli)
                .put("text", "look").put("data", new JSONArray().put(picture.getRequestJSON()));
        HashMap<String, byte[]> pictures = new HashMap<String, byte[]>();
        // The file bytes are keyed by the attachment's full-size path, the same path its request
        // JSON carries.
        pictures.put(picture.fullsizeImagePath, jpeg);
        ApiClient.sendRequestWithFiles(screen.app, RequestBuilder.buildRequestWithVariables(screen.app, "user_message_send", 1, variables), pictures);
        screen.server.addMissedCall("+" + bob, screen.cli);
        // Called with the device's client number after the send, so the sync below runs on the
        // receiving side.
        screen.use("111", screen.cli);
        // The sender also goes into the Android phonebook, so the sync can match the number to a
        // named contact.
        new ContactManager(screen.app).insertContact(MainScreen.phonebookContact("Bob Ray", "0171 2222222"));
        // Storage is mounted so the received picture and its preview can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return bob;
    }

    private ServiceController<SyncService> sync(Intent intent) throws InterruptedException {
        // The returned controller lets a test check afterwards whether the service stopped itself.
        ServiceController<SyncService> service = Robolectric.buildService(SyncService.class, intent).create().startCommand(0, 1);
        // The phonebookSyncFinished preference is the signal that the sync has finished, and
        // runUntil waits on it.
        MainScreen.runUntil(() -> PreferenceManager.getDefaultSharedPreferences(screen.app).getBoolean("phonebookSyncFinished", false));
        return service;
    }

    @Test
    public void syncBringsFreeContactsMessagesWithPicturesAndMissedCalls() throws Exception {
        String bob = bobSendsAPictureAndCalls();
        screen.start(0, null);
        Intent started = MainScreen.nextStartedService();
        // Starting the main screen must make SyncService the next started service; that intent
        // drives the sync.
        assertEquals(SyncService.class.getName(), started.getComponent().getClassName());
        ServiceController<SyncService> service = sync(started);

        Contact bobContact = ContactRepository.findContactByNumber(bob);
        assertEquals("Bob Ray", bobContact.displayName);
        assertTrue("a registered number is free", bobContact.isFree());
        // Four rows: the service contact and the sender, each under its own header row.
        assertEquals("service and Bob with their headers", 4, ConversationManager.getContactAdapter().getCount());

        SmsMessage2 message = MessageIndex.getEntriesByKey().get(bob).get(0);
        assertEquals("look", message.text);
        Attachment received = message.attachments.get(0);
        assertEquals("image/jpeg", received.type);
        // The preview path lies under external storage, with the message id put in front of the
        // file name.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "lordera/preview/" + message.messageId + "pic.jpg").getPath(),
                received.previewImagePath);
        assertArrayEquals("the picture arrives byte for byte", jpeg, Files.readAllBytes(new File(received.fullsizeImagePath).toPath()));
        assertEquals(1, ConversationManager.getMessageAdapter().getCount());
        assertEquals(screen.app.getString(R.string.alert_new_messages), ShadowToast.getTextOfLatestToast());

        ArrayList<Integer> history = new ArrayList<Integer>();
        // The history is read back in stored order, one state per row.
        for (CallLogEntry entry : CallLogDao.getHistory(screen.app)) {
            history.add(entry.getState());
        }
        // Two rows, states 3 and 4, which the assertion labels as the missed call and the message.
        assertEquals("the missed call and the message", Arrays.asList(3, 4), history);
        // The service must end by stopping itself, not be left running.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void messagesOnlySyncLeavesTheContactUploadOut() throws Exception {
        String bob = bobSendsAPictureAndCalls();
        // A plain activity hosts the conversation manager and the sync GUI handler, since no main
        // screen is started on this path.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationManager.initialize(host);
        SyncGuiHandler.getInstance().setActivity(host);
        // as a message notification starts it
        sync(new Intent(screen.app, SyncService.class).putExtra("sync_only_messages", true));

        assertEquals("look", MessageIndex.getEntriesByKey().get(bob).get(0).text);
        // The sender's number is still in the phonebook but was never uploaded, so it is not
        // marked free.
        assertFalse("not uploaded, so not known as free", ContactRepository.findContactByNumber(bob).isFree());
    }
}
