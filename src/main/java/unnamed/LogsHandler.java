/*
 * Handler for the call log fragment that turns each incoming message's what value into a UiEvent
 * and reacts by hiding the fragment's loading overlay. The event is mapped through a lazily built
 * table that gives each UiEvent ordinal a fixed int code, and the switch in handleMessage branches
 * on that code. The table is built on the first message and cached in a static field shared by all
 * instances. Every branch of the switch, including the default, does the same thing, so any
 * message at all ends the loading state. It holds a strong reference to the fragment given at
 * construction and reads its waitLayout field directly.
 */
package unnamed;

final class LogsHandler extends android.os.Handler {
  /**
   * Cached lookup from UiEvent ordinal to int code; null until createEventCodes first runs.
   */
  private static int[] eventCodes;
  /**
   * Fragment whose waitLayout each message hides; it is set once in the constructor and never
   * replaced.
   */
  final LogsFragment fragment;

  LogsHandler(LogsFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Builds the table once and returns the cached one afterwards. There is no locking, so two
   * threads racing here may each build a table; both hold the same values and the last assignment
   * to eventCodes wins.
   */
  private static int[] createEventCodes() {
    int[] codes = eventCodes;
    if (codes == null) {
      // Sized by the run-time count of UiEvent constants, so any ordinal that handleMessage looks
      // up is in range; ordinals not assigned below keep the int default of 0.
      codes = new int[UiEvent.values().length];
	      // Each entry sits in its own try so that a constant missing from the UiEvent class
	      // loaded at run time raises NoSuchFieldError for that entry only; the entry is skipped
	      // and stays 0 while the rest of the table still fills.
	      try {
	          codes[UiEvent.ALIAS_CLI_FINISH_STEP2.ordinal()] = 40;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.ALIAS_CLI_NUMBERS_RECEIVED.ordinal()] = 43;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.ALIAS_CLI_SUBSCRIBE_NOK.ordinal()] = 39;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.ALIAS_CLI_SUBSCRIBE_OK.ordinal()] = 38;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.ALIAS_CLI_UNSUBSCRIBE_NOK.ordinal()] = 42;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.ALIAS_CLI_UNSUBSCRIBE_OK.ordinal()] = 41;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.AMESSAGEDETAIL_LONG_CLICK.ordinal()] = 56;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.ATTACHMENT_CREATE_FORMAT_NOK.ordinal()] = 31;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.ATTACHMENT_CREATE_NOK.ordinal()] = 30;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.ATTACHMENT_CREATE_OK.ordinal()] = 29;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.CALLLIST_CDRS_FROM_DB_NOK.ordinal()] = 53;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.CALLLIST_CDRS_FROM_DB_OK.ordinal()] = 52;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.CALLLIST_CDRS_FROM_SERVER_NOK.ordinal()] = 51;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.CALLLIST_CDRS_FROM_SERVER_OK.ordinal()] = 50;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.CALLLIST_SAVE_CDRS_NOK.ordinal()] = 55;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.CALLLIST_SAVE_CDRS_OK.ordinal()] = 54;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.CHECK_IF_SHOULD_START_SIP.ordinal()] = 60;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.CONTACTS_LOAD_NOK.ordinal()] = 17;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.CONTACTS_LOAD_OK.ordinal()] = 16;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.CONTACT_DELETE_NOK.ordinal()] = 15;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.CONTACT_DELETE_OK.ordinal()] = 14;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.CONTACT_IMG_LOAD_OK.ordinal()] = 18;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.CONTACT_INSERT_NOK.ordinal()] = 13;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.CONTACT_INSERT_OK.ordinal()] = 12;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.CONTACT_UPDATE_NOK.ordinal()] = 11;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.CONTACT_UPDATE_OK.ordinal()] = 10;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.DELETE_PREVIEW_OK.ordinal()] = 57;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.DEVICE_UPDATE_START.ordinal()] = 2;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.DEV_SETTINGS_UPDATE.ordinal()] = 59;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.EXCEPTION.ordinal()] = 66;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.FIRST_REGISTER.ordinal()] = 7;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.FORCE_RESTART.ordinal()] = 6;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.LORDERA_SETTINGS_RECEIVED.ordinal()] = 9;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.GET_CREDIT_INFO.ordinal()] = 61;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.GET_CREDIT_INFO_NOK.ordinal()] = 63;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.GET_CREDIT_INFO_OK.ordinal()] = 62;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.LISTVIEW_FINISH_INFLATE.ordinal()] = 49;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          // LOG_LOAD_NOK maps to 33 and LOG_LOAD_OK on the next entry to 32; these are the
	          // only two codes that handleMessage names in its switch.
	          codes[UiEvent.LOG_LOAD_NOK.ordinal()] = 33;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.LOG_LOAD_OK.ordinal()] = 32;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.MESSAGES_LOAD_NOK.ordinal()] = 27;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.MESSAGES_LOAD_OK.ordinal()] = 28;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.MESSAGE_ASK_SENDING_DIALOG.ordinal()] = 23;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.MESSAGE_SELECT_CAMERA.ordinal()] = 26;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.MESSAGE_SELECT_GALLERY.ordinal()] = 25;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.MESSAGE_SENDING_DIALOG.ordinal()] = 24;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.MESSAGE_SEND_NOK.ordinal()] = 22;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.MESSAGE_SEND_OK.ordinal()] = 21;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.MESSAGE_THREAD_LOAD_NOK.ordinal()] = 20;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.MESSAGE_THREAD_LOAD_OK.ordinal()] = 19;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.NOTIFICATION_GET_CONTACT.ordinal()] = 58;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.PACKAGES_NOK.ordinal()] = 45;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.PACKAGES_OK.ordinal()] = 44;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.PAGE_CHANGED.ordinal()] = 3;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.PURCHASE_NOK.ordinal()] = 35;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.PURCHASE_OK.ordinal()] = 34;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.PURCHASE_OPTIONS_NOK.ordinal()] = 37;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.PURCHASE_OPTIONS_OK.ordinal()] = 36;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.REGISTER_NOK.ordinal()] = 5;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.REGISTER_OK.ordinal()] = 4;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.SET_DIAL_CODES.ordinal()] = 8;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.SPINNER_UPDATE.ordinal()] = 1;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.TAPJOY_DIALOG_NOK.ordinal()] = 65;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.TAPJOY_DIALOG_OK.ordinal()] = 64;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.VALIDATION_CODE.ordinal()] = 48;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.VALIDATION_DISMISS_DIALOG.ordinal()] = 47;
	      } catch (NoSuchFieldError ignored) {
	      }
	      try {
	          codes[UiEvent.VALIDATION_SKIP.ordinal()] = 46;
	      } catch (NoSuchFieldError ignored) {
	      }
	      // Stored only after every entry is written, so a later call never sees a partly filled
	      // cached table.
	      eventCodes = codes;
    }
    // Returns the local reference, which holds the same table whether it was just built or taken
    // from the cache.
    return codes;
  }

  @Override
  public final void handleMessage(android.os.Message msg) {
    // fromOrdinal is taken to give a non-null UiEvent; a null result would throw on the ordinal()
    // call in the switch.
    UiEvent event = UiEvent.fromOrdinal(msg.what);
    // Example: a message whose what is the ordinal of LOG_LOAD_OK reads 32 from the table and
    // takes the first case, while an unmapped event reads 0 and falls to the default.
    switch (createEventCodes()[event.ordinal()]) {
      case 32:
        // Visibility value 8 is View.GONE, so the overlay is hidden and takes no layout space;
        // this relies on onCreateView having already set waitLayout.
        this.fragment.waitLayout.setVisibility(8);
        break;
      case 33:
        this.fragment.waitLayout.setVisibility(8);
        break;
      // Reached by every other event, including ones left at 0 in the table, and hides the overlay
      // as well, so the result is the same whatever message arrives.
      default:
        this.fragment.waitLayout.setVisibility(8);
        break;
    }
  }
}
