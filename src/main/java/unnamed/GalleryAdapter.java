/*
 * Backs a list of attachment preview images. setAttachments copies the attachments in, and getView
 * inflates or reuses a cell that keeps its GalleryItemHolder in the tag. The cell's image view is
 * then passed to the ImageLoader together with the attachment's preview path.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lordera.sip.R;
import com.lordera.sip.entity.Attachment;

import java.util.ArrayList;

public final class GalleryAdapter extends BaseAdapter {
	
	private Context context ;
	private ArrayList<Attachment> attachments;
	private ImageLoader imageLoader;
	
	public GalleryAdapter(final Context context, final ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		this.context = context;
		attachments = new ArrayList<Attachment>(); 
	}	
	
	/**
	 * A null or empty list keeps the current attachments; a non-empty list replaces them with a
	 * copy of its elements.
	 */
	public final void setAttachments(final ArrayList<Attachment> currentAttachments) {
		if(ValueChecks.hasItems(currentAttachments)) {
			attachments.clear();
			attachments.addAll(currentAttachments);
		}
	}
	
	private Attachment getAttachment(final int position) {
		Attachment result = null;
	
		// Negative and past-the-end positions give null, and getView then shows the placeholder.
		if(position >= 0 && attachments.size() > position) {
			result = attachments.get(position);
		}
		
		return result;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final Object getItem(final int position) {
		return getAttachment(position);
	}

	@Override
	public final int getCount() {
		int result = 0;
		if(attachments != null) {
			result = attachments.size();
		}
		
		return result;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		final GalleryItemHolder galleryItemHolder;
        // A cell is inflated only when no recycled view is passed in; otherwise its holder comes
        // back from the tag set here.
        if (convertView == null) {
          convertView = View.inflate(context, R.layout.adapter_gallery, null);
          galleryItemHolder = new GalleryItemHolder(this, convertView);
          convertView.setTag(galleryItemHolder);
        } else {
        	galleryItemHolder = (GalleryItemHolder) convertView.getTag();
        }
        
        final Attachment attachment = getAttachment(position);
        if(attachment != null && ValueChecks.hasText(attachment.previewImagePath)) {
        	// Loading is left to imageLoader and is keyed by the preview path; rows without a path
        	// get the empty placeholder.
        	imageLoader.displayImage(attachment.previewImagePath, galleryItemHolder.image);
        	convertView.setTag(galleryItemHolder);
        } else {
        	// A reused cell drops the picture it showed.
        	galleryItemHolder.image.setImageResource(R.drawable.empty);
        }
        
       return convertView;        
	}		
}
