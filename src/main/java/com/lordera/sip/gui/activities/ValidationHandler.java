/*
 * Dispatches messages for the Validation screen: msg.what is mapped to a UiEvent, and each event
 * either starts background work (settings fetch, registration, validation-code task) or updates
 * the screen's views and dialogs. Several cases cast msg.obj, so senders must attach the type that
 * case expects. Some cases post further events through validation.handler, so one event can chain
 * into another.
 */
package com.lordera.sip.gui.activities;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.lordera.sip.entity.AccountSettings2;
import com.lordera.sip.service.SyncGuiHandler;

import java.util.ArrayList;

import unnamed.CheckNumberDialog;
import unnamed.RegisterTask;
import unnamed.SettingsFetchThread;
import unnamed.UiEvent;
import unnamed.ValidationCodeTask;
import unnamed.ValueChecks;

/**
 * Handle messages for the validation screen.
 */
final class ValidationHandler extends Handler {
    final Validation validation;

    ValidationHandler(final Validation validation) {
        super();
        this.validation = validation;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // msg.what must be a UiEvent ordinal, as senders build it with UiEvent.X.ordinal().
        final UiEvent state = UiEvent.fromOrdinal(msg.what);

        switch (state) {
        case DEVICE_UPDATE_START:
            // The fetch thread gets this handler, and the screen is registered with
            // SyncGuiHandler.
            new SettingsFetchThread(validation, this, false).start();
            SyncGuiHandler.getInstance().setActivity(validation);
            break;
        case SET_DIAL_CODES:
            // msg.obj must be a Boolean here, and unboxing a null would throw.
            final boolean service = (Boolean) msg.obj;
            if (service) {
                // The confirm dialog appears only with a number entered, showing dial code plus
                // input, e.g. "+31" and "612345678" give "+31612345678".
                if (ValueChecks.hasText(validation.views.phoneNumberInput.getText().toString())) {
                    //Number entered -> show the check number dialog
                    final String checkNumberMsg = validation.dialCode + validation.views.phoneNumberInput.getText().toString();
                    final Dialog dialog = new CheckNumberDialog(validation).build(validation.handler, checkNumberMsg);
                    dialog.show();
                }
            } else {
                validation.views.okButton.setEnabled(true);
            }
            break;
        case SPINNER_UPDATE:
            try {
                // Any exception from the cast or the update is swallowed, so a bad payload leaves
                // the screen unchanged.
                final ArrayList countryList = (ArrayList) msg.obj;
                if (ValueChecks.hasItems(countryList)) {
                    validation.setCountryList(countryList);
                    // The stored phone number is loaded only while the number is not yet marked
                    // valid.
                    if (!validation.numberValid) {
                        validation.loadPhoneNumber();
                    }
                }
            } catch (Exception ignored) {
                
            }
            break;
        case VALIDATION_CODE:
            final boolean isValid = (Boolean) msg.obj;
            validation.finishValidation(isValid);
            break;
        case VALIDATION_DISMISS_DIALOG:
            validation.dismissSendingDialog();
            break;
        case VALIDATION_SKIP:
            new SettingsFetchThread(validation, this, false).start();
            SyncGuiHandler.getInstance().setActivity(validation);
            // Skipping does the same setup as DEVICE_UPDATE_START and also runs the
            // validation-code task with a null code.
            new ValidationCodeTask(validation, this).execute((String) null);
            break;
        case LORDERA_SETTINGS_RECEIVED:
            // The dismissal is posted as a message, and only while a request is in progress.
            if (validation.isBusy) {
                validation.handler.sendEmptyMessage(UiEvent.VALIDATION_DISMISS_DIALOG.ordinal());
            }
            break;
        case MESSAGE_ASK_SENDING_DIALOG:
            validation.showSendingDialog();
            // The dialog is shown first; the task gets the typed number and dial code separately,
            // plus validation.handler.
            new RegisterTask(validation, validation.handler, validation.views.phoneNumberInput.getText().toString(),
                    validation.dialCode).execute();
            break;
        case MESSAGE_SENDING_DIALOG:
            validation.handleSendingDialog();
            break;
        case FIRST_REGISTER:
            // The dialog is dismissed and OK re-enabled even without a reply; only a non-null
            // reply is passed on.
            validation.dismissSendingDialog();
            validation.views.okButton.setEnabled(true);
            final AccountSettings2 reply = (AccountSettings2) msg.obj;
            if (reply != null) {
                validation.onValidationInfo(reply);
            }
            break;
        default:
            break;
        }
    }
}
