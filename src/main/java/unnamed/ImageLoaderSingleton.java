/*
 * One process-wide holder for an ImageLoader; getImageLoader returns null until init has been
 * called, and each init replaces the loader.
 */
package unnamed;

import android.content.Context;

public final class ImageLoaderSingleton {

		private ImageLoader imageLoader;

		private ImageLoaderSingleton() { }

		ImageLoaderSingleton(byte b) {
			this();
		}

		public final void init(Context context) { 
			 
			 imageLoader = new ImageLoader(context);
		}

		public final static ImageLoaderSingleton getInstance() {

		    return SingletonHolder3.INSTANCE;
		}
		
		public final ImageLoader getImageLoader() { 

			return imageLoader; 
		}
}
