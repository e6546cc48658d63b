/*
 * Keeps the single image view of a gallery cell, so GalleryAdapter can rebind it when the cell is
 * reused.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.lordera.sip.R;

final class GalleryItemHolder {
	final GalleryAdapter adapter;
	
	ImageView image; 
    
    public GalleryItemHolder(final GalleryAdapter adapter, final View v) {
    	this.adapter = adapter;    	
    	image = (ImageView) v.findViewById(R.id.galleryItem);
    }
}
