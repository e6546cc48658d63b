/*
 * Applies UI events for a MessageDetailFragment by mapping each message code to a UiEvent and
 * changing the owner's views and fields in one switch case. The payload in msg.obj depends on the
 * event: a ServiceException, a Bitmap, an Attachment or an SmsMessage2. State such as the image
 * attachment and destination number lives in the owner and is shared with it. Any toast a case
 * prepares is shown once, after the switch.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.lordera.sip.R;
import com.lordera.sip.entity.Attachment;
import com.lordera.sip.entity.SmsMessage2;

/**
 * Processes messages that update the state of the message detail fragment.
 */
final class MessageHandler extends Handler {

	/**
	 * Every case reads or changes this fragment's views and fields.
	 */
	private final MessageDetailFragment owner;
	
	MessageHandler(final MessageDetailFragment parent) {
		this.owner = parent;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		// A toast prepared by one of the cases is shown after the switch
		if (ValueChecks.isPresent(msg.what)) {

			// Senders and this switch must agree on how UiEvent values map to message codes.
			UiEvent ev = UiEvent.fromOrdinal(msg.what);
			
			
			// Only the two attachment-failure cases set this, and only when appContext is
			// non-null.
			Toast toast = null;
			switch (ev) {
				case MESSAGE_SEND_OK:
					// The number is copied to the activity before the options menu is invalidated,
					// so the rebuilt menu sees it.
					owner.selectContactByNumber(owner.destinationNumber);
					this.owner.activity.destinationNumber = owner.destinationNumber;
					this.owner.activity.invalidateOptionsMenu();
					
					if (owner.activity != null) {
						// The title falls back to the raw number when there is no contact or its
						// display name has no text.
						if (owner.contact != null && ValueChecks.hasText(owner.contact.displayName)) {
							owner.activity.getSupportActionBar().setTitle(owner.contact.displayName);
						} else {
							owner.activity.getSupportActionBar().setTitle(owner.destinationNumber);
						}
					}
					// After a send, the input is cleared, the progress is hidden and the controls
					// and send button are enabled again.
					owner.clearInput();
					owner.inputViews.sendingProgress.setVisibility(View.GONE);
					owner.messageViews.setControlsEnabled(true);
					owner.messageViews.sendButton.setEnabled(true);
					break;
				case MESSAGE_SEND_NOK:
					try {
						// If msg.obj is not a ServiceException or the dialog fails, the exception
						// is swallowed and the input is still re-enabled below.
						final ServiceException secx = (ServiceException) msg.obj;
						new MessageDialog(owner.messageViews.activity, secx.buildMessage()).show();
					} catch (final Exception ignored) {

					}
					owner.inputViews.sendingProgress.setVisibility(View.GONE);
					owner.messageViews.setControlsEnabled(true);
					owner.messageViews.sendButton.setEnabled(true);
					break;
				// A successful load scrolls to the bottom, then falls through to the bitmap step
				// it shares with the failure case.
				case MESSAGES_LOAD_OK:
					owner.scrollListToBottom();
					// no break: the loaded bitmap is shown as well
				case MESSAGES_LOAD_NOK:
					// msg.obj may be null in either case, and the contact image changes only when
					// a bitmap came with it.
					final Bitmap loadedPix = (Bitmap) msg.obj;
					if (loadedPix != null) {
						owner.inputViews.contactImage.setImageBitmap(loadedPix);
					}
					break;
				case ATTACHMENT_CREATE_NOK:
					if (owner.appContext != null) {
						toast = Toast.makeText(owner.appContext, owner.getText(R.string.messages_attach_no_success), Toast.LENGTH_SHORT);
					}
					break;
				case ATTACHMENT_CREATE_OK:
					// The attachment is stored even when null, but its preview loads only when it
					// has a preview path with text.
					owner.imageAttachment = (Attachment) msg.obj;
					if (owner.imageAttachment != null && ValueChecks.hasText(owner.imageAttachment.previewImagePath)) {
						owner.inputViews.picture.setVisibility(View.VISIBLE);
						owner.repository.loadImage(owner.imageAttachment.previewImagePath, owner.inputViews.picture);
					}
					break;
				case ATTACHMENT_CREATE_FORMAT_NOK:
					if (owner.appContext != null) {
						toast = Toast.makeText(owner.appContext, owner.getText(R.string.messages_not_supported), Toast.LENGTH_SHORT);
					}
					break;
				case MESSAGE_SELECT_GALLERY:
					final Intent photoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					// The result comes back with this ordinal as its request code.
					owner.startActivityForResult(photoIntent, RequestCode.GALLERY_IMAGE.ordinal());
					break;
				case MESSAGE_SELECT_CAMERA:
					final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					owner.startActivityForResult(cameraIntent, RequestCode.CAPTURE_IMAGE.ordinal());
					break;
				case AMESSAGEDETAIL_LONG_CLICK:
					final SmsMessage2 smsMessage = (SmsMessage2) msg.obj;
					// The action bar title becomes the contact name only when it has text;
					// otherwise the dialog gets null.
					String contactName = null;
					if (ValueChecks.hasText(owner.activity.getSupportActionBar().getTitle())
							&& owner.activity != null) {
						contactName = owner.activity.getSupportActionBar().getTitle().toString();
					}
					
					if (owner.activity != null) {
						final CallOptionsDialog callOptDial = new CallOptionsDialog(owner.activity, smsMessage, contactName);
						callOptDial.build().show();
					}
					break;
				case DELETE_PREVIEW_OK:
					owner.imageAttachment = null;
					owner.inputViews.picture.setVisibility(View.GONE);
					break;
				// Any other event only hides the sending progress.
				default:
					owner.inputViews.sendingProgress.setVisibility(View.GONE);
					break;
			}
			
			if (toast != null) {
				toast.show();
			}
		}
	}
}
