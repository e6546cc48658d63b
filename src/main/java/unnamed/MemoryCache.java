/*
 * Caches bitmaps by URL through soft references, so the collector may free them under memory
 * pressure, after which getBitmap returns null just as for an unknown URL.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public final class MemoryCache {

	private ConcurrentHashMap<String, SoftReference<Bitmap>> cache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

	public final Bitmap getBitmap(String url) {

		return !cache.containsKey(url) ? null : cache.get(url).get();
	}

	public final void putBitmap(String url, Bitmap bitmap) {

		cache.put(url, new SoftReference<Bitmap>(bitmap));
	}

	public final void clear() {

		cache.clear();
	}
}
