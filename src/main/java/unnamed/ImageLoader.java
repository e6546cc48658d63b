/*
 * Shows images in ImageViews using a soft-reference memory cache and one low-priority background
 * thread. A cache hit is set at once. A miss shows a placeholder, records the view's URL in
 * viewUrls and queues a PhotoRequest, which ImageLoadThread loads and checks against viewUrls
 * before setting.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lordera.sip.R;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class ImageLoader {

	static final String TAG = "ImageLoader";
	protected ContactManager cache;
	/**
	 * Keyed by view hash code; holds the URL most recently requested for each view.
	 */
	protected ConcurrentHashMap<Integer, String> viewUrls = new ConcurrentHashMap<Integer, String>();
	protected Context context;
	protected ImageStorage fileCache;
	protected MemoryCache memoryCache = new MemoryCache();
	protected LinkedBlockingQueue<PhotoRequest> queue = new LinkedBlockingQueue<PhotoRequest>();

	private ImageLoadThread loaderThread = new ImageLoadThread(this);

	public ImageLoader(Context context) {

		this.loaderThread.setPriority(Thread.MIN_PRIORITY);
		this.context = context;
		this.fileCache = new ImageStorage(context);
		this.cache = new ContactManager(context);
	}

	public final void displayImage(String url, ImageView view) {

		loadImage(url, view);
	}

	public final void loadImage(String url, ImageView view) {

		Bitmap bitmap = memoryCache.getBitmap(url);

		if (bitmap != null)
			view.setImageBitmap(bitmap);

		else {

			view.setImageResource(R.drawable.empty);
			// A request is skipped only when this view already maps to this URL and a matching
			// request still waits: asking twice for "a.png" before the thread takes it queues
			// once, and asking after it was taken queues again.
			boolean contains = ValueChecks.equalsIgnoreCase(viewUrls.get(Integer.valueOf(view.hashCode())), url)
					&& isQueued(url, view);

			if (!contains) {

				PhotoRequest request = new PhotoRequest(url, view);
				// The map is updated before the offer so the thread sees the new URL when it
				// checks.
				viewUrls.put(view.hashCode(), url);
				queue.offer(request);

				// The thread starts with the first queued request and is never started twice.
				if (loaderThread.getState() == Thread.State.NEW)
					loaderThread.start();
			}
		}
	}

	/**
	 * True while a request for this view and URL still waits in the queue. A request the thread
	 * has taken, or one whose load ended without a bitmap, no longer counts.
	 */
	private boolean isQueued(String url, ImageView view) {

		for (PhotoRequest request : queue) {
			if (request.view == view && ValueChecks.equalsIgnoreCase(request.url, url))
				return true;
		}
		return false;
	}

	private Bitmap getCachedBitmap(String url) {

		return memoryCache.getBitmap(url);
	}

	private void stopThread() {

		loaderThread.interrupt();
	}

	/**
	 * The worker keeps running; a request it already took can still put its bitmap in the memory
	 * cache.
	 */
	public final void clearCache() {

		memoryCache.clear();
		queue.clear();
		viewUrls.clear();
	}

	private void queueLoad(String url, ImageView view) {

				boolean contains = ValueChecks.equalsIgnoreCase(viewUrls.get(Integer.valueOf(view.hashCode())), url);
	
				if (!contains) {
					
					PhotoRequest request = new PhotoRequest(url, view);
					viewUrls.put(view.hashCode(), url);
					queue.offer(request);
	
					if (loaderThread.getState() == Thread.State.NEW)
						loaderThread.start();
				}
	}

	private boolean isUrlBound(ImageView view, String url) {

		String value = viewUrls.get(Integer.valueOf(view.hashCode()));
		return ValueChecks.equalsIgnoreCase(value, url);
	}
}
