/*
 * Posted to the UI thread by ImageLoadThread, it fades in the loaded bitmap on its view; a null
 * bitmap leaves the view unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lordera.sip.R;

final class ImageSetter implements Runnable {

	private final ImageView view;
	private final Bitmap bitmap;

	public ImageSetter(Bitmap bitmap, ImageView view) {
		this.bitmap = bitmap;
		this.view = view;
	}

	@Override
	public final void run() {
		
		if (bitmap != null) {
			view.setAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in_image));
			view.setImageBitmap(bitmap);
		}
	}
}
