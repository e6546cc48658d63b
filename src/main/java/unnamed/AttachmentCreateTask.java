/*
 * Builds an image attachment off the UI thread: an image given either as a Bitmap or as a file
 * path is scaled into a full-size and a preview JPEG, both saved under one generated file name.
 * The constructor prepares storage and the shared Attachment. doInBackground scales, writes and
 * fills that Attachment. onPostExecute then turns the result code into a UiEvent message on the
 * Handler.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;

import com.lordera.sip.entity.Attachment;

public final class AttachmentCreateTask extends AsyncTask
{        	
	//BEGIN fields
	private Activity activity;
	private Handler handler;
	private Bitmap bitmap;
	private String path;
	private ImageStorage fileStorage;
 	private ImageScaler imageResizer;
	private Attachment attachment;
	//END fields
	
	//BEGIN constant fields
	private final static int RESULT_OK = 111;
	private final static int RESULT_FAILED = 222;
	//END constant fields
	
	public AttachmentCreateTask(Activity activity, Handler handler, Bitmap bitmap)
	{
		this.activity = activity;
		this.handler = handler;
		this.bitmap = bitmap;
		this.path = null;
		
		// Storage is built from the application context and its directories are created here, so
		// they exist before doInBackground writes into them.
		this.fileStorage = new ImageStorage(this.activity.getApplicationContext());
		this.fileStorage.createDirectories();
		this.imageResizer = ImageScaler.getInstance();
		attachment = new Attachment();
	}
	
	public AttachmentCreateTask(Activity activity, Handler handler, String path)
	{
		this.activity = activity;
		this.handler = handler;
		this.bitmap = null;
		// Bitmap is cleared because doInBackground checks it first; with it null, the path branch
		// runs.
		this.path = path;
		
		this.fileStorage = new ImageStorage(this.activity.getApplicationContext());
		this.fileStorage.createDirectories();
		this.imageResizer = ImageScaler.getInstance();
		this.attachment = new Attachment();
	}

	@SuppressWarnings("unused")
	private Integer createImages()
	{		
		boolean fullSuccess = false;
		boolean previewSucess = false;
		String uniqueFilename = ImageStorage.generateFileName("jpg");
		String fullpath = this.fileStorage.getFullsizeDir() + uniqueFilename;
		String previewpath = this.fileStorage.getPreviewDir() + uniqueFilename;
		
		this.attachment.fullsizeImagePath = fullpath;
		this.attachment.previewImagePath = previewpath;
		this.attachment.type = "image/jpeg";
		
		if (this.bitmap != null)
		{
			fullSuccess = ImageStorage.writeBytes(fullpath, this.imageResizer.scaleBitmap(this.bitmap, 427, 320));
			previewSucess = ImageStorage.writeBytes(previewpath, this.imageResizer.scaleBitmap(this.bitmap, 200, 150));
		}
		else if (this.path != null)
		{
			byte[] imageData = this.imageResizer.scaleFile(this.path, 427, 320);
			byte[] previewData = this.imageResizer.scaleFile(this.path, 200, 150);
			
			if (imageData == null || previewData == null)
				return RESULT_FAILED;
			
			fullSuccess = ImageStorage.writeBytes(fullpath, imageData);
			previewSucess = ImageStorage.writeBytes(previewpath, previewData);
		}
		
		if (fullSuccess && previewSucess)
			return RESULT_OK;
		else
			return RESULT_FAILED;
	}

	@SuppressWarnings("unused")
	private void notifyResult(Integer result)
	{
		super.onPostExecute(result);
		
		switch (result)
		{
			case RESULT_OK:
				this.handler.sendMessage(this.handler.obtainMessage(UiEvent.ATTACHMENT_CREATE_OK.ordinal(), this.attachment));
			break;
			
			case RESULT_FAILED:
				this.handler.sendMessage(this.handler.obtainMessage(UiEvent.ATTACHMENT_CREATE_NOK.ordinal()));
			break;
		
			default:
				this.handler.sendMessage(this.handler.obtainMessage(UiEvent.ATTACHMENT_CREATE_NOK.ordinal()));
			break;				
		}
	}
	
	//BEGIN AsyncTask overrides
	@Override
	protected final Object doInBackground(Object... params)
	{
		boolean fullSuccess = false;
		boolean previewSucess = false;
		// One generated name serves both files, so the full-size and preview images differ only by
		// directory.
		String uniqueFilename = ImageStorage.generateFileName("jpg");		
		String fullpath = this.fileStorage.getFullsizeDir() + uniqueFilename;
		String previewpath = this.fileStorage.getPreviewDir() + uniqueFilename;
		
		// Paths and type are set before any writing, so they are filled even when the task fails;
		// only the OK message hands the attachment on.
		this.attachment.fullsizeImagePath = fullpath;
		this.attachment.previewImagePath = previewpath;
		this.attachment.type = "image/jpeg";
		
		if (this.bitmap != null)
		{
			// Full size is scaled with 427 and 320, the preview with 200 and 150; each write
			// result is kept apart.
			fullSuccess = ImageStorage.writeBytes(fullpath, this.imageResizer.scaleBitmap(this.bitmap, 427, 320));
			previewSucess = ImageStorage.writeBytes(previewpath, this.imageResizer.scaleBitmap(this.bitmap, 200, 150));
		}
		else if (this.path != null)
		{
			byte[] imageData = this.imageResizer.scaleFile(this.path, 427, 320);
			byte[] previewData = this.imageResizer.scaleFile(this.path, 200, 150);
			
			// A null from either scale call fails the task before anything is written.
			if (imageData == null || previewData == null)
				return RESULT_FAILED;
			
			fullSuccess = ImageStorage.writeBytes(fullpath, imageData);
			previewSucess = ImageStorage.writeBytes(previewpath, previewData);
		}
		
		// Both writes must succeed; with neither bitmap nor path set, both flags stay false and
		// the task fails.
		if (fullSuccess && previewSucess)
			return RESULT_OK;
		else
			return RESULT_FAILED;
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		// The cast holds because doInBackground only returns the boxed result codes.
		Integer resultCode = (Integer)result;
		
		super.onPostExecute(resultCode);
		
		switch (resultCode)
		{
			case RESULT_OK:
				// The message's what field is the UiEvent ordinal, so the receiver matches on
				// ordinals; reordering that enum changes the codes sent.
				this.handler.sendMessage(this.handler.obtainMessage(UiEvent.ATTACHMENT_CREATE_OK.ordinal(), this.attachment));
			break;
			
			case RESULT_FAILED:
				this.handler.sendMessage(this.handler.obtainMessage(UiEvent.ATTACHMENT_CREATE_NOK.ordinal()));
			break;
		
			default:
				// Any other code is reported as failure too.
				this.handler.sendMessage(this.handler.obtainMessage(UiEvent.ATTACHMENT_CREATE_NOK.ordinal()));
			break;				
		}
	}
	//END AsyncTask overrides
}
