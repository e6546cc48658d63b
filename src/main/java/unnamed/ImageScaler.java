/*
 * Lazily creates one shared scaler by reflection, ExifImageScaler on SDK level 5 or higher and
 * BasicImageScaler below it; both scale to the requested height and return JPEG bytes.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class ImageScaler {

	private static ImageScaler instance = null;

	protected ImageScaler() {
	}

	public static ImageScaler getInstance() {
		if (instance == null) {
			final String className;
			final boolean useSdk5 = SdkLevel.isAtLeast(5);
			if (useSdk5) {
				className = ExifImageScaler.class.getName();
			} else {
				className = BasicImageScaler.class.getName();
			}
			try {
				instance = Class.forName(className).asSubclass(ImageScaler.class).newInstance();
			} catch (Exception ex) {
				throw new IllegalStateException(ex);
			}
		}
		return instance;
	}

	public abstract byte[] scaleBitmap(Bitmap bitmap, int width, int height);

	public abstract byte[] scaleFile(String path, int width, int height);
}
