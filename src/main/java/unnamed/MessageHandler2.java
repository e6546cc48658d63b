/*
 * Reacts to UI event messages for a messages list fragment. For a handled message it hides the
 * fragment's wait layout, may open a message detail screen for an external number, and then clears
 * the stored notification message count. The handler reads and writes state held by its owning
 * MessagesFragment (holder, prefs, externalNumber, pendingExternal, appContext) and calls back
 * into it to start the activity and refresh the list. A lazily built static table maps UiEvent
 * ordinals to fixed codes and is built on the first handled message.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lordera.sip.gui.fragments.activities.MessageDetail;

/**
 * Uses the no-argument Handler constructor, so it is bound to the Looper of the thread that
 * creates it and handleMessage runs on that thread; the view and activity calls below need that
 * thread to be the UI thread.
 */
final class MessageHandler2 extends Handler
{
    /**
     * The fragment must be non-null before the first message arrives, because handleMessage
     * dereferences it without any check.
     */
    MessageHandler2(MessagesFragment fragment)
    {
        owner = fragment;
    }

    /**
     * The event kind does not change the outcome: the same steps run for any message.what value
     * that UiEvent.fromOrdinal accepts.
     */
    @Override
    public final void handleMessage(Message message)
    {
        UiEvent uievent = UiEvent.fromOrdinal(message.what);
        String s = (new StringBuilder()).append("HandlerMessage received: ").append(uievent).toString();
        // Event lookup; no event needs separate handling here
        buildOrdinalCodes();
        uievent.ordinal();
        // 8 is View.GONE, so the wait layout is hidden and also gives up its space in the layout,
        // rather than only being made invisible.
        owner.holder.waitLayout.setVisibility(8);
        // The detail screen opens only when the external number has text and either the fragment
        // marks it as pending or the stored count compares equal to 1; a missing preference reads
        // as 1. Example: number set, pendingExternal false, stored count 3 gives no activity; the
        // same with no stored count opens it.
        if(ValueChecks.hasText(owner.externalNumber) && (owner.pendingExternal || ValueChecks.areEqual(owner.prefs.getInt("prefs_notification_message_count", 1), 1)))
        {
            // The intent is built from the application context held by the fragment and targets
            // MessageDetail; putDestination attaches the external number to it before launch.
            Intent intent = new Intent(owner.appContext, MessageDetail.class);
            MessagesFragment.putDestination(intent, owner.externalNumber);
            owner.startActivity(intent);
            // The list refresh runs as soon as startActivity returns, while the detail screen is
            // still only being launched.
            owner.refreshList();
        }
        // Runs whether or not the detail screen opened, and after the read in the condition, so
        // that check sees the count before it is cleared; commit writes synchronously on this
        // thread and its boolean result is dropped.
        owner.prefs.edit().putInt("prefs_notification_message_count", 0).commit();
    }

    /**
     * Builds the table once and caches it in the static field, so later calls return the same
     * array. The array has one slot per UiEvent constant; constants with no assignment keep 0, and
     * the assigned codes run from 1 to 66, so 0 means no code. Example: SPINNER_UPDATE maps to 1
     * and EXCEPTION to 66.
     */
    private static int[] buildOrdinalCodes()
    {
        int codes[] = ordinalCodes;
        if(codes != null)
            return codes;
        codes = new int[UiEvent.values().length];
        // Each assignment is wrapped on its own, so a constant missing from UiEvent at run time
        // (NoSuchFieldError) only leaves that slot at 0 instead of aborting the whole table.
        try { codes[UiEvent.ALIAS_CLI_FINISH_STEP2.ordinal()] = 40; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.ALIAS_CLI_NUMBERS_RECEIVED.ordinal()] = 43; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.ALIAS_CLI_SUBSCRIBE_NOK.ordinal()] = 39; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.ALIAS_CLI_SUBSCRIBE_OK.ordinal()] = 38; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.ALIAS_CLI_UNSUBSCRIBE_NOK.ordinal()] = 42; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.ALIAS_CLI_UNSUBSCRIBE_OK.ordinal()] = 41; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.AMESSAGEDETAIL_LONG_CLICK.ordinal()] = 56; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.ATTACHMENT_CREATE_FORMAT_NOK.ordinal()] = 31; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.ATTACHMENT_CREATE_NOK.ordinal()] = 30; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.ATTACHMENT_CREATE_OK.ordinal()] = 29; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.CALLLIST_CDRS_FROM_DB_NOK.ordinal()] = 53; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.CALLLIST_CDRS_FROM_DB_OK.ordinal()] = 52; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.CALLLIST_CDRS_FROM_SERVER_NOK.ordinal()] = 51; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.CALLLIST_CDRS_FROM_SERVER_OK.ordinal()] = 50; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.CALLLIST_SAVE_CDRS_NOK.ordinal()] = 55; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.CALLLIST_SAVE_CDRS_OK.ordinal()] = 54; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.CHECK_IF_SHOULD_START_SIP.ordinal()] = 60; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.CONTACTS_LOAD_NOK.ordinal()] = 17; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.CONTACTS_LOAD_OK.ordinal()] = 16; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.CONTACT_DELETE_NOK.ordinal()] = 15; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.CONTACT_DELETE_OK.ordinal()] = 14; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.CONTACT_IMG_LOAD_OK.ordinal()] = 18; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.CONTACT_INSERT_NOK.ordinal()] = 13; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.CONTACT_INSERT_OK.ordinal()] = 12; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.CONTACT_UPDATE_NOK.ordinal()] = 11; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.CONTACT_UPDATE_OK.ordinal()] = 10; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.DELETE_PREVIEW_OK.ordinal()] = 57; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.DEVICE_UPDATE_START.ordinal()] = 2; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.DEV_SETTINGS_UPDATE.ordinal()] = 59; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.EXCEPTION.ordinal()] = 66; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.FIRST_REGISTER.ordinal()] = 7; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.FORCE_RESTART.ordinal()] = 6; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.LORDERA_SETTINGS_RECEIVED.ordinal()] = 9; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.GET_CREDIT_INFO.ordinal()] = 61; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.GET_CREDIT_INFO_NOK.ordinal()] = 63; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.GET_CREDIT_INFO_OK.ordinal()] = 62; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.LISTVIEW_FINISH_INFLATE.ordinal()] = 49; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.LOG_LOAD_NOK.ordinal()] = 33; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.LOG_LOAD_OK.ordinal()] = 32; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.MESSAGES_LOAD_NOK.ordinal()] = 27; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.MESSAGES_LOAD_OK.ordinal()] = 28; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.MESSAGE_ASK_SENDING_DIALOG.ordinal()] = 23; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.MESSAGE_SELECT_CAMERA.ordinal()] = 26; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.MESSAGE_SELECT_GALLERY.ordinal()] = 25; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.MESSAGE_SENDING_DIALOG.ordinal()] = 24; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.MESSAGE_SEND_NOK.ordinal()] = 22; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.MESSAGE_SEND_OK.ordinal()] = 21; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.MESSAGE_THREAD_LOAD_NOK.ordinal()] = 20; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.MESSAGE_THREAD_LOAD_OK.ordinal()] = 19; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.NOTIFICATION_GET_CONTACT.ordinal()] = 58; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.PACKAGES_NOK.ordinal()] = 45; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.PACKAGES_OK.ordinal()] = 44; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.PAGE_CHANGED.ordinal()] = 3; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.PURCHASE_NOK.ordinal()] = 35; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.PURCHASE_OK.ordinal()] = 34; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.PURCHASE_OPTIONS_NOK.ordinal()] = 37; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.PURCHASE_OPTIONS_OK.ordinal()] = 36; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.REGISTER_NOK.ordinal()] = 5; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.REGISTER_OK.ordinal()] = 4; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.SET_DIAL_CODES.ordinal()] = 8; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.SPINNER_UPDATE.ordinal()] = 1; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.TAPJOY_DIALOG_NOK.ordinal()] = 65; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.TAPJOY_DIALOG_OK.ordinal()] = 64; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.VALIDATION_CODE.ordinal()] = 48; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.VALIDATION_DISMISS_DIALOG.ordinal()] = 47; } catch(NoSuchFieldError ignored) { }
        try { codes[UiEvent.VALIDATION_SKIP.ordinal()] = 46; } catch(NoSuchFieldError ignored) { }
        // The array is stored only after all slots are filled, so a non-null cached table is
        // always complete.
        ordinalCodes = codes;
        return codes;
    }

    /**
     * Set once in the constructor; its views, preferences and fields are read and changed from
     * handleMessage.
     */
    final MessagesFragment owner;
    /**
     * Stays null until the first buildOrdinalCodes call finishes.
     */
    private static int ordinalCodes[];
}
