/*
 * The single background worker of ImageLoader: it takes requests from the shared queue and loads
 * each bitmap from the file cache. When the view still wants that URL, it posts an ImageSetter to
 * the view's activity and keeps the bitmap in the memory cache.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

final class ImageLoadThread extends Thread {

		private final ImageLoader parent;

		ImageLoadThread(ImageLoader parent) {
			this.parent = parent;
		}

		@Override
		public final void run() {
			
			do {
				
				try {
						PhotoRequest request = parent.queue.take();

						if (request != null) { 
							
							  if(!isCancelled(request)) {
								  
								  String url = request.url;
							      Bitmap bitmap = parent.fileCache.loadBitmap(url);
							      
							      // Checked again after the slow load because the view may have
							      // been given another URL meanwhile; such a result is dropped and
							      // not cached.
							      if(!isCancelled(request)) { 
							    	  
							          if (bitmap != null) {
							        	  
							        	  // The view's context must be an Activity for the cast
							        	  // below.
							        	  ImageSetter setter = new ImageSetter(bitmap, request.view);
							        	  ((Activity) request.view.getContext()).runOnUiThread(setter);
							  			  parent.memoryCache.putBitmap(request.url, bitmap);
							          }
							     }
							}    
						}
						
					} catch (InterruptedException e) {
						
						e.printStackTrace();
					}
				
			}while(!Thread.interrupted());
		}
		
			
		private boolean isCancelled(PhotoRequest request) { 
			
			String value = parent.viewUrls.get(request.view.hashCode());
			return !ValueChecks.hasText(request.url) || !ValueChecks.equalsIgnoreCase(value, request.url);
		}
		
		private Bitmap loadBitmap(String url) { 
			
			Bitmap bitmap = parent.fileCache.loadBitmap(url);
			
			if (bitmap == null) 
			 	
				  bitmap = null;
			    
			return bitmap; 
	    }
		
	}
