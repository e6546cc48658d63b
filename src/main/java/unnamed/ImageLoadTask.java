/*
 * Loads a bitmap for a URL through ImageStorage and places it into an ImageView; AsyncTask runs
 * doInBackground on a worker thread and onPostExecute on the UI thread, so the view is only
 * touched on the UI thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

final class ImageLoadTask extends AsyncTask {

    private final String url;
    private final ImageView imageView;
    private final Context context;

    ImageLoadTask(Context context, String url, ImageView imageView) {
        this.context = context;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadBitmap();
    }

    @Override
    protected void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        // A null result leaves whatever the view already shows, such as a default image.
        if (bitmap != null) {
        	imageView.setImageBitmap(bitmap);
        }
    }

    private Bitmap loadBitmap() {
        new ImageStorage(context);
        return ImageStorage.loadBitmap(url);
    }

    private void showBitmap(Bitmap bitmap) {
        if (bitmap != null) {
        	imageView.setImageBitmap(bitmap);
        }
    }
}
