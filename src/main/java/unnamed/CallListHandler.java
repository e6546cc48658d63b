/*
 * Handles UI messages for the call list fragment, turning each message into a UiEvent and acting
 * only on the call-list load and save events. The flow it drives is this: a database load fills
 * the adapter and asks the server for records newer than the last loaded one. A server reply may
 * start a settings fetch and saves its CDRs. A successful save appends those CDRs to the list.
 * Every path reads and changes the views, adapter, activity and handler of the owning fragment.
 * Dispatch goes through a lazily built table that maps each event ordinal to a case label.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.lordera.sip.entity.UserCallRecordDetails;
import com.lordera.sip.entity.UserCallRecordDetailsCdr;

import java.util.ArrayList;

final class CallListHandler extends Handler {
    /**
     * Table from UiEvent ordinal to case label in handleMessage; it stays null until the first
     * getMessageCodes call fills it.
     */
    private static int[] messageCodes;
    /**
     * Fragment whose loading layout, adapter, activity and handler are read on every message.
     */
    final CallListFragment owner;

    CallListHandler(CallListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        // message.what is read as a UiEvent ordinal, so senders must put an ordinal there rather
        // than any other code.
        UiEvent uiEvent = UiEvent.fromOrdinal(message.what);
        new StringBuilder("HandlerMessage received: ").append(uiEvent).toString();
        // Labels come from getMessageCodes: 50 server OK, 51 server NOK, 52 database OK, 53
        // database NOK, 54 save OK, 55 save NOK. Any other event, including one whose slot was
        // left at 0, reaches default.
        switch (getMessageCodes()[uiEvent.ordinal()]) {
            // A failed load from the database or from the server only hides the loading layout (8
            // is View.GONE).
            case 53:
            case 51:
                owner.loadingLayout.setVisibility(8);
                return;
            // A failed save changes neither the list nor the loading layout.
            case 55:
                return;
            case 50:
                UserCallRecordDetails callRecordDetails = (UserCallRecordDetails) message.obj;
                // Each step needs a non-null result and an attached activity, so a reply that
                // arrives after the fragment has lost its activity does no background work.
                if (callRecordDetails != null && callRecordDetails.settingsUpdateForce && owner.activity != null) {
                    new SettingsFetchThread(owner.activity, null, false).start();
                }
                if (callRecordDetails != null && callRecordDetails.cdrs != null && callRecordDetails.cdrs.size() > 0 && owner.activity != null) {
                    // The save task is started only when there are records, and it gets the
                    // fragment's handler.
                    new CdrSaveTask(owner.activity, owner.handler, callRecordDetails.cdrs).execute(new Void[0]);
                }
                // The loading layout is hidden whether or not anything was saved.
                owner.loadingLayout.setVisibility(8);
                return;
            // Database load succeeded: show the stored records, then ask the server for newer
            // ones.
            case 52:
                ArrayList arrayList = (ArrayList) message.obj;
                // Cut-off passed to the server task; it stays 1 when the database returned
                // nothing.
                long j = 1;
                if (!(owner.adapter == null || arrayList == null)) {
                    if (arrayList.size() > 0) {
                        owner.adapter.addItems(arrayList);
                        owner.adapter.notifyDataSetChanged();
                        // The cut-off comes from the last list element, so the list order decides
                        // it. For example, a time of 90000 gives j = 90.
                        j = ((UserCallRecordDetailsCdr) arrayList.get(arrayList.size() - 1)).time / 1000;
                        // With an empty database result the loading layout stays visible until the
                        // server reply hides it in case 50 or 51.
                        owner.loadingLayout.setVisibility(8);
                    }
                    // The server request is still made for an empty list, but not when the adapter
                    // or the list is null.
                    if (owner.activity != null) {
                        new CallRecordsServerTask(owner.activity, owner.handler, j).execute(new Void[0]);
                        return;
                    }
                    return;
                }
                return;
            // Save succeeded: append the saved records. The loading layout was already hidden in
            // case 50.
            case 54:
                ArrayList arrayList2 = (ArrayList) message.obj;
                if (!(owner.adapter == null || arrayList2 == null || arrayList2.size() <= 0)) {
                    owner.adapter.addItems(arrayList2);
                    owner.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            // Events this screen does not handle still hide the loading layout.
            default:
                owner.loadingLayout.setVisibility(8);
                return;
        }
    }

    // Maps each event ordinal to its case label in handleMessage.
    private static int[] getMessageCodes() {
        // The table is built on the first call and reused on every later message.
        int[] iArr = messageCodes;
        if (iArr != null) {
            return iArr;
        }
        // Sized to all UiEvent constants. Slots not assigned below stay 0, which matches no case
        // label.
        iArr = new int[UiEvent.values().length];
        // Each store is wrapped, so a constant absent at run time throws NoSuchFieldError, which
        // is swallowed. That leaves only that slot at 0 instead of failing the whole table.
        try {
            iArr[UiEvent.ALIAS_CLI_FINISH_STEP2.ordinal()] = 40;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[UiEvent.ALIAS_CLI_NUMBERS_RECEIVED.ordinal()] = 43;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[UiEvent.ALIAS_CLI_SUBSCRIBE_NOK.ordinal()] = 39;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr[UiEvent.ALIAS_CLI_SUBSCRIBE_OK.ordinal()] = 38;
        } catch (NoSuchFieldError e4) {
        }
        try {
            iArr[UiEvent.ALIAS_CLI_UNSUBSCRIBE_NOK.ordinal()] = 42;
        } catch (NoSuchFieldError e5) {
        }
        try {
            iArr[UiEvent.ALIAS_CLI_UNSUBSCRIBE_OK.ordinal()] = 41;
        } catch (NoSuchFieldError e6) {
        }
        try {
            iArr[UiEvent.AMESSAGEDETAIL_LONG_CLICK.ordinal()] = 56;
        } catch (NoSuchFieldError e7) {
        }
        try {
            iArr[UiEvent.ATTACHMENT_CREATE_FORMAT_NOK.ordinal()] = 31;
        } catch (NoSuchFieldError e8) {
        }
        try {
            iArr[UiEvent.ATTACHMENT_CREATE_NOK.ordinal()] = 30;
        } catch (NoSuchFieldError e9) {
        }
        try {
            iArr[UiEvent.ATTACHMENT_CREATE_OK.ordinal()] = 29;
        } catch (NoSuchFieldError e10) {
        }
        try {
            iArr[UiEvent.CALLLIST_CDRS_FROM_DB_NOK.ordinal()] = 53;
        } catch (NoSuchFieldError e11) {
        }
        try {
            iArr[UiEvent.CALLLIST_CDRS_FROM_DB_OK.ordinal()] = 52;
        } catch (NoSuchFieldError e12) {
        }
        try {
            iArr[UiEvent.CALLLIST_CDRS_FROM_SERVER_NOK.ordinal()] = 51;
        } catch (NoSuchFieldError e13) {
        }
        try {
            iArr[UiEvent.CALLLIST_CDRS_FROM_SERVER_OK.ordinal()] = 50;
        } catch (NoSuchFieldError e14) {
        }
        try {
            iArr[UiEvent.CALLLIST_SAVE_CDRS_NOK.ordinal()] = 55;
        } catch (NoSuchFieldError e15) {
        }
        try {
            iArr[UiEvent.CALLLIST_SAVE_CDRS_OK.ordinal()] = 54;
        } catch (NoSuchFieldError e16) {
        }
        try {
            iArr[UiEvent.CHECK_IF_SHOULD_START_SIP.ordinal()] = 60;
        } catch (NoSuchFieldError e17) {
        }
        try {
            iArr[UiEvent.CONTACTS_LOAD_NOK.ordinal()] = 17;
        } catch (NoSuchFieldError e18) {
        }
        try {
            iArr[UiEvent.CONTACTS_LOAD_OK.ordinal()] = 16;
        } catch (NoSuchFieldError e19) {
        }
        try {
            iArr[UiEvent.CONTACT_DELETE_NOK.ordinal()] = 15;
        } catch (NoSuchFieldError e20) {
        }
        try {
            iArr[UiEvent.CONTACT_DELETE_OK.ordinal()] = 14;
        } catch (NoSuchFieldError e21) {
        }
        try {
            iArr[UiEvent.CONTACT_IMG_LOAD_OK.ordinal()] = 18;
        } catch (NoSuchFieldError e22) {
        }
        try {
            iArr[UiEvent.CONTACT_INSERT_NOK.ordinal()] = 13;
        } catch (NoSuchFieldError e23) {
        }
        try {
            iArr[UiEvent.CONTACT_INSERT_OK.ordinal()] = 12;
        } catch (NoSuchFieldError e24) {
        }
        try {
            iArr[UiEvent.CONTACT_UPDATE_NOK.ordinal()] = 11;
        } catch (NoSuchFieldError e25) {
        }
        try {
            iArr[UiEvent.CONTACT_UPDATE_OK.ordinal()] = 10;
        } catch (NoSuchFieldError e26) {
        }
        try {
            iArr[UiEvent.DELETE_PREVIEW_OK.ordinal()] = 57;
        } catch (NoSuchFieldError e27) {
        }
        try {
            iArr[UiEvent.DEVICE_UPDATE_START.ordinal()] = 2;
        } catch (NoSuchFieldError e28) {
        }
        try {
            iArr[UiEvent.DEV_SETTINGS_UPDATE.ordinal()] = 59;
        } catch (NoSuchFieldError e29) {
        }
        try {
            iArr[UiEvent.EXCEPTION.ordinal()] = 66;
        } catch (NoSuchFieldError e30) {
        }
        try {
            iArr[UiEvent.FIRST_REGISTER.ordinal()] = 7;
        } catch (NoSuchFieldError e31) {
        }
        try {
            iArr[UiEvent.FORCE_RESTART.ordinal()] = 6;
        } catch (NoSuchFieldError e32) {
        }
        try {
            iArr[UiEvent.LORDERA_SETTINGS_RECEIVED.ordinal()] = 9;
        } catch (NoSuchFieldError e33) {
        }
        try {
            iArr[UiEvent.GET_CREDIT_INFO.ordinal()] = 61;
        } catch (NoSuchFieldError e34) {
        }
        try {
            iArr[UiEvent.GET_CREDIT_INFO_NOK.ordinal()] = 63;
        } catch (NoSuchFieldError e35) {
        }
        try {
            iArr[UiEvent.GET_CREDIT_INFO_OK.ordinal()] = 62;
        } catch (NoSuchFieldError e36) {
        }
        try {
            iArr[UiEvent.LISTVIEW_FINISH_INFLATE.ordinal()] = 49;
        } catch (NoSuchFieldError e37) {
        }
        try {
            iArr[UiEvent.LOG_LOAD_NOK.ordinal()] = 33;
        } catch (NoSuchFieldError e38) {
        }
        try {
            iArr[UiEvent.LOG_LOAD_OK.ordinal()] = 32;
        } catch (NoSuchFieldError e39) {
        }
        try {
            iArr[UiEvent.MESSAGES_LOAD_NOK.ordinal()] = 27;
        } catch (NoSuchFieldError e40) {
        }
        try {
            iArr[UiEvent.MESSAGES_LOAD_OK.ordinal()] = 28;
        } catch (NoSuchFieldError e41) {
        }
        try {
            iArr[UiEvent.MESSAGE_ASK_SENDING_DIALOG.ordinal()] = 23;
        } catch (NoSuchFieldError e42) {
        }
        try {
            iArr[UiEvent.MESSAGE_SELECT_CAMERA.ordinal()] = 26;
        } catch (NoSuchFieldError e43) {
        }
        try {
            iArr[UiEvent.MESSAGE_SELECT_GALLERY.ordinal()] = 25;
        } catch (NoSuchFieldError e44) {
        }
        try {
            iArr[UiEvent.MESSAGE_SENDING_DIALOG.ordinal()] = 24;
        } catch (NoSuchFieldError e45) {
        }
        try {
            iArr[UiEvent.MESSAGE_SEND_NOK.ordinal()] = 22;
        } catch (NoSuchFieldError e46) {
        }
        try {
            iArr[UiEvent.MESSAGE_SEND_OK.ordinal()] = 21;
        } catch (NoSuchFieldError e47) {
        }
        try {
            iArr[UiEvent.MESSAGE_THREAD_LOAD_NOK.ordinal()] = 20;
        } catch (NoSuchFieldError e48) {
        }
        try {
            iArr[UiEvent.MESSAGE_THREAD_LOAD_OK.ordinal()] = 19;
        } catch (NoSuchFieldError e49) {
        }
        try {
            iArr[UiEvent.NOTIFICATION_GET_CONTACT.ordinal()] = 58;
        } catch (NoSuchFieldError e50) {
        }
        try {
            iArr[UiEvent.PACKAGES_NOK.ordinal()] = 45;
        } catch (NoSuchFieldError e51) {
        }
        try {
            iArr[UiEvent.PACKAGES_OK.ordinal()] = 44;
        } catch (NoSuchFieldError e52) {
        }
        try {
            iArr[UiEvent.PAGE_CHANGED.ordinal()] = 3;
        } catch (NoSuchFieldError e53) {
        }
        try {
            iArr[UiEvent.PURCHASE_NOK.ordinal()] = 35;
        } catch (NoSuchFieldError e54) {
        }
        try {
            iArr[UiEvent.PURCHASE_OK.ordinal()] = 34;
        } catch (NoSuchFieldError e55) {
        }
        try {
            iArr[UiEvent.PURCHASE_OPTIONS_NOK.ordinal()] = 37;
        } catch (NoSuchFieldError e56) {
        }
        try {
            iArr[UiEvent.PURCHASE_OPTIONS_OK.ordinal()] = 36;
        } catch (NoSuchFieldError e57) {
        }
        try {
            iArr[UiEvent.REGISTER_NOK.ordinal()] = 5;
        } catch (NoSuchFieldError e58) {
        }
        try {
            iArr[UiEvent.REGISTER_OK.ordinal()] = 4;
        } catch (NoSuchFieldError e59) {
        }
        try {
            iArr[UiEvent.SET_DIAL_CODES.ordinal()] = 8;
        } catch (NoSuchFieldError e60) {
        }
        try {
            iArr[UiEvent.SPINNER_UPDATE.ordinal()] = 1;
        } catch (NoSuchFieldError e61) {
        }
        try {
            iArr[UiEvent.TAPJOY_DIALOG_NOK.ordinal()] = 65;
        } catch (NoSuchFieldError e62) {
        }
        try {
            iArr[UiEvent.TAPJOY_DIALOG_OK.ordinal()] = 64;
        } catch (NoSuchFieldError e63) {
        }
        try {
            iArr[UiEvent.VALIDATION_CODE.ordinal()] = 48;
        } catch (NoSuchFieldError e64) {
        }
        try {
            iArr[UiEvent.VALIDATION_DISMISS_DIALOG.ordinal()] = 47;
        } catch (NoSuchFieldError e65) {
        }
        try {
            iArr[UiEvent.VALIDATION_SKIP.ordinal()] = 46;
        } catch (NoSuchFieldError e66) {
        }
        // Cached only after every slot is filled.
        messageCodes = iArr;
        return iArr;
    }
}
