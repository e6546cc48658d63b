/*
 * Pairs the image source with the view that asked for it, so a finished load can be set on that
 * view.
 */
package unnamed;

import android.widget.ImageView;

/**
 * One queued image load: the URL (a file path in ImageStorage) and the view that waits for it.
 */
final class PhotoRequest {

	final String url;
	final ImageView view;

	PhotoRequest(String url, ImageView view) {
		this.url = url;
		this.view = view;
	}
}
