/*
 * Turns incoming messages into UiEvent values and acts on two of them on behalf of an
 * AliasCliNumberFragment. getMessageCodes builds, once, a static table from each event's ordinal
 * to a numeric switch label; handleMessage converts message.what with UiEvent.fromOrdinal, looks
 * the label up and switches on it. Label 40 finishes the owner's activity and label 43 stores
 * message.obj as the owner's list of CLI numbers. Every other label, and every event left out of
 * the table, falls through to the default branch and is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Writes straight into the owner fragment's fields, so the owner must be set up before messages
 * arrive; handleMessage runs on the thread of the Looper this Handler is bound to.
 */
final class FreeSmsMessageHandler extends Handler {
	  /**
	   * Static, so all instances share one table; null until the first call to getMessageCodes.
	   */
	  private static int[] messageCodes;
	  final AliasCliNumberFragment  owner;

	  // Lazily builds the table that maps UiEvent ordinals to the switch labels used in handleMessage.
	  private static int[] getMessageCodes() {
	    // Works on a local copy and returns it, so the caller always gets a fully built array even
	    // if the field is being written.
	    int[] codes = messageCodes;
	    if(codes == null) {
	      // Sized to the number of constants, so every ordinal indexes in range; slots never
	      // assigned stay 0, and no case uses 0.
	      codes = new int[UiEvent.values().length];

	      // Each assignment has its own guard: if a constant is missing from the UiEvent loaded at
	      // run time, NoSuchFieldError skips only that slot and the rest of the table is still
	      // built.
	      try {
	        // The 66 labels assigned here are distinct and run from 1 to 66, so two events never
	        // share a branch. Example: a message whose what gives ALIAS_CLI_FINISH_STEP2 reads
	        // label 40 and finishes the activity, while CONTACTS_LOAD_OK reads 16, which has no
	        // case.
	        codes[UiEvent.ALIAS_CLI_FINISH_STEP2.ordinal()] = 40;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.ALIAS_CLI_NUMBERS_RECEIVED.ordinal()] = 43;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.ALIAS_CLI_SUBSCRIBE_NOK.ordinal()] = 39;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.ALIAS_CLI_SUBSCRIBE_OK.ordinal()] = 38;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.ALIAS_CLI_UNSUBSCRIBE_NOK.ordinal()] = 42;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.ALIAS_CLI_UNSUBSCRIBE_OK.ordinal()] = 41;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.AMESSAGEDETAIL_LONG_CLICK.ordinal()] = 56;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.ATTACHMENT_CREATE_FORMAT_NOK.ordinal()] = 31;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.ATTACHMENT_CREATE_NOK.ordinal()] = 30;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.ATTACHMENT_CREATE_OK.ordinal()] = 29;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.CALLLIST_CDRS_FROM_DB_NOK.ordinal()] = 53;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.CALLLIST_CDRS_FROM_DB_OK.ordinal()] = 52;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.CALLLIST_CDRS_FROM_SERVER_NOK.ordinal()] = 51;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.CALLLIST_CDRS_FROM_SERVER_OK.ordinal()] = 50;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.CALLLIST_SAVE_CDRS_NOK.ordinal()] = 55;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.CALLLIST_SAVE_CDRS_OK.ordinal()] = 54;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.CHECK_IF_SHOULD_START_SIP.ordinal()] = 60;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.CONTACTS_LOAD_NOK.ordinal()] = 17;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.CONTACTS_LOAD_OK.ordinal()] = 16;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.CONTACT_DELETE_NOK.ordinal()] = 15;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.CONTACT_DELETE_OK.ordinal()] = 14;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.CONTACT_IMG_LOAD_OK.ordinal()] = 18;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.CONTACT_INSERT_NOK.ordinal()] = 13;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.CONTACT_INSERT_OK.ordinal()] = 12;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.CONTACT_UPDATE_NOK.ordinal()] = 11;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.CONTACT_UPDATE_OK.ordinal()] = 10;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.DELETE_PREVIEW_OK.ordinal()] = 57;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.DEVICE_UPDATE_START.ordinal()] = 2;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.DEV_SETTINGS_UPDATE.ordinal()] = 59;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.EXCEPTION.ordinal()] = 66;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.FIRST_REGISTER.ordinal()] = 7;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.FORCE_RESTART.ordinal()] = 6;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.LORDERA_SETTINGS_RECEIVED.ordinal()] = 9;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.GET_CREDIT_INFO.ordinal()] = 61;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.GET_CREDIT_INFO_NOK.ordinal()] = 63;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.GET_CREDIT_INFO_OK.ordinal()] = 62;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.LISTVIEW_FINISH_INFLATE.ordinal()] = 49;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.LOG_LOAD_NOK.ordinal()] = 33;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.LOG_LOAD_OK.ordinal()] = 32;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.MESSAGES_LOAD_NOK.ordinal()] = 27;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.MESSAGES_LOAD_OK.ordinal()] = 28;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.MESSAGE_ASK_SENDING_DIALOG.ordinal()] = 23;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.MESSAGE_SELECT_CAMERA.ordinal()] = 26;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.MESSAGE_SELECT_GALLERY.ordinal()] = 25;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.MESSAGE_SENDING_DIALOG.ordinal()] = 24;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.MESSAGE_SEND_NOK.ordinal()] = 22;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.MESSAGE_SEND_OK.ordinal()] = 21;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.MESSAGE_THREAD_LOAD_NOK.ordinal()] = 20;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.MESSAGE_THREAD_LOAD_OK.ordinal()] = 19;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.NOTIFICATION_GET_CONTACT.ordinal()] = 58;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.PACKAGES_NOK.ordinal()] = 45;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.PACKAGES_OK.ordinal()] = 44;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.PAGE_CHANGED.ordinal()] = 3;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.PURCHASE_NOK.ordinal()] = 35;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.PURCHASE_OK.ordinal()] = 34;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.PURCHASE_OPTIONS_NOK.ordinal()] = 37;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.PURCHASE_OPTIONS_OK.ordinal()] = 36;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.REGISTER_NOK.ordinal()] = 5;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.REGISTER_OK.ordinal()] = 4;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.SET_DIAL_CODES.ordinal()] = 8;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.SPINNER_UPDATE.ordinal()] = 1;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.TAPJOY_DIALOG_NOK.ordinal()] = 65;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.TAPJOY_DIALOG_OK.ordinal()] = 64;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.VALIDATION_CODE.ordinal()] = 48;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.VALIDATION_DISMISS_DIALOG.ordinal()] = 47;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      try {
	        codes[UiEvent.VALIDATION_SKIP.ordinal()] = 46;
	      } catch (NoSuchFieldError ignored) {
	        ;
	      }

	      // Published only after every slot is filled; if two threads race here, each builds the
	      // same table and either result works.
	      messageCodes = codes;
	    }

	    return codes;
	  }

	  /**
	   * Binds the handler to the fragment whose activity and number list it updates.
	   */
	  FreeSmsMessageHandler(AliasCliNumberFragment owner) {
		this.owner=owner;
	  }

	  @Override
	  public final void handleMessage(Message message) {
	    // message.what must be an ordinal that fromOrdinal accepts; if it yields null, the
	    // ordinal() call below throws NullPointerException.
	    UiEvent event = UiEvent.fromOrdinal(message.what);

	    switch(getMessageCodes()[event.ordinal()]) {
	      // Finishing the owner's activity closes the screen that hosts the fragment.
	      case 40:
	        this.owner.activity.finish();
	        break;
	      case 43:
	    	  // Only the ArrayList type is checked at run time, not its element type: an obj of
	    	  // another class throws ClassCastException here, and a null obj clears the owner's
	    	  // list.
	    	  this.owner.cliNumbers = (ArrayList<String>) message.obj;
	    	  break;
	      // Covers labels that have no case here and the 0 of unmapped events.
	      default:
	        break;
	    }
	  }
	}
