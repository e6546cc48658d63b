/*
 * Dispatches messages posted to the verification screen by converting each message's what field
 * into a UiEvent and switching on it. Only VALIDATION_CODE has an effect: its Boolean payload is
 * passed to the screen's onCodeChecked. Every other listed event is received and dropped, and
 * there is no default branch.
 */
package com.lordera.sip.gui.activities;

import android.os.Handler;
import android.os.Message;

import unnamed.UiEvent;

final class VerificationHandler extends Handler {
    
    /**
     * The verification screen whose onCodeChecked receives validation results; assigned once in
     * the constructor.
     */
    final Verification verification;
    
    VerificationHandler(Verification v) {
        // With no Looper argument the handler binds to the constructing thread's Looper, so it
        // must be created on a thread that has one, and handleMessage then runs on that thread.
        super();
        this.verification = v;
    }

    @Override
    public final void handleMessage(final Message m) {
        // Senders must put a UiEvent ordinal in what; for example, a message whose what equals
        // VALIDATION_CODE's ordinal reaches the only branch that does work.
        final UiEvent handlerEvent = UiEvent.fromOrdinal(m.what);

        switch (handlerEvent) {

            // Cases containing only a break accept the event with no effect, so these events are
            // ignored while this screen handles messages.
            case SPINNER_UPDATE: {
                break;
            }
            case DEVICE_UPDATE_START: {
                break;
            }
            case PAGE_CHANGED: {
                break;
            }
            case REGISTER_OK: {
                break;
            }
            case REGISTER_NOK: {
                break;
            }
            case FORCE_RESTART: {
                break;
            }
            case FIRST_REGISTER: {
                break;
            }
            case SET_DIAL_CODES: {
                break;
            }
            case LORDERA_SETTINGS_RECEIVED: {
                break;
            }
            case CONTACT_UPDATE_OK: {
                break;
            }
            case CONTACT_UPDATE_NOK: {
                break;
            }
            case CONTACT_INSERT_OK: {
                break;
            }
            case CONTACT_INSERT_NOK: {
                break;
            }
            case CONTACT_DELETE_OK: {
                break;
            }
            case CONTACT_DELETE_NOK: {
                break;
            }
            case CONTACTS_LOAD_OK: {
                break;
            }
            case CONTACTS_LOAD_NOK: {
                break;
            }
            case CONTACT_IMG_LOAD_OK: {
                break;
            }
            case MESSAGE_THREAD_LOAD_OK: {
                break;
            }
            case MESSAGE_THREAD_LOAD_NOK: {
                break;
            }
            case MESSAGE_SEND_OK: {
                break;
            }
            case MESSAGE_SEND_NOK: {
                break;
            }
            case MESSAGE_ASK_SENDING_DIALOG: {
                break;
            }
            case MESSAGE_SENDING_DIALOG: {
                break;
            }
            case MESSAGE_SELECT_GALLERY: {
                break;
            }
            case MESSAGE_SELECT_CAMERA: {
                break;
            }
            case ATTACHMENT_CREATE_OK: {
                break;
            }
            case ATTACHMENT_CREATE_NOK: {
                break;
            }
            case ATTACHMENT_CREATE_FORMAT_NOK: {
                break;
            }
            case LOG_LOAD_OK: {
                break;
            }
            case LOG_LOAD_NOK: {
                break;
            }
            // Purchase results, like the contact, message and call-list results above, are not
            // acted on by this screen.
            case PURCHASE_OK: {
                break;
            }
            case PURCHASE_NOK: {
                break;
            }
            case PURCHASE_OPTIONS_OK: {
                break;
            }
            case PURCHASE_OPTIONS_NOK: {
                break;
            }
            case ALIAS_CLI_SUBSCRIBE_OK: {
                break;
            }
            case ALIAS_CLI_SUBSCRIBE_NOK: {
                break;
            }
            case ALIAS_CLI_FINISH_STEP2: {
                break;
            }
            case ALIAS_CLI_UNSUBSCRIBE_OK: {
                break;
            }
            case ALIAS_CLI_UNSUBSCRIBE_NOK: {
                break;
            }
            case ALIAS_CLI_NUMBERS_RECEIVED: {
                break;
            }
            case PACKAGES_OK: {
                break;
            }
            case PACKAGES_NOK: {
                break;
            }
            // The skip and dismiss-dialog validation events are also ignored here; only the
            // code-check result below is handled.
            case VALIDATION_SKIP: {
                break;
            }
            case VALIDATION_DISMISS_DIALOG: {
                break;
            }
            case VALIDATION_CODE: {
                // The message's obj must be a Boolean: a null obj fails on unboxing with a
                // NullPointerException and any other type with a ClassCastException, both thrown
                // from this handler.
                boolean res = (Boolean) m.obj;
                // True or false is forwarded unchanged, leaving the screen's onCodeChecked to
                // decide how to react to an accepted or rejected code.
                this.verification.onCodeChecked(res);
                break;
            }
            case LISTVIEW_FINISH_INFLATE: {
                break;
            }
            case CALLLIST_CDRS_FROM_SERVER_OK: {
                break;
            }
            case CALLLIST_CDRS_FROM_SERVER_NOK: {
                break;
            }
            case CALLLIST_CDRS_FROM_DB_OK: {
                break;
            }
            case CALLLIST_CDRS_FROM_DB_NOK: {
                break;
            }
            case CALLLIST_SAVE_CDRS_OK: {
                break;
            }
            case CALLLIST_SAVE_CDRS_NOK: {
                break;
            }
            case AMESSAGEDETAIL_LONG_CLICK: {
                break;
            }
            case DELETE_PREVIEW_OK: {
                break;
            }
            case NOTIFICATION_GET_CONTACT: {
                break;
            }
            case DEV_SETTINGS_UPDATE: {
                break;
            }
            // Start-up, credit and dialog events reach this handler too but trigger nothing.
            case CHECK_IF_SHOULD_START_SIP: {
                break;
            }
            case GET_CREDIT_INFO: {
                break;
            }
            case GET_CREDIT_INFO_OK: {
                break;
            }
            case GET_CREDIT_INFO_NOK: {
                break;
            }
            case TAPJOY_DIALOG_OK: {
                break;
            }
            case TAPJOY_DIALOG_NOK: {
                break;
            }
            // EXCEPTION is ignored as well, so an error reported through this handler leaves the
            // verification screen unchanged.
            case EXCEPTION: {
                break;
            }
        }
    }
}
