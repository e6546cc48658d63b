/*
 * Scales an image file or bitmap so its height matches the requested height, keeping the aspect
 * ratio, and returns the result as JPEG bytes at quality 97. For files it first decodes only the
 * bounds and lets the decoder subsample by a power of two. A matrix then does the remaining
 * scaling, which keeps memory use lower for large images.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

public class BasicImageScaler  extends ImageScaler{
	
	final String tag = "ImageUtils";
	
	public BasicImageScaler(){ }
	
	@Override
	public final byte[] scaleFile(String path, int width, int height) {
		
		 BitmapFactory.Options bounds = new BitmapFactory.Options();
         bounds.inJustDecodeBounds = true;

         BitmapFactory.decodeFile(path, bounds);

         float factor;
         int scale = 1;
         int targetWidth = bounds.outWidth;
         int targetHeight = bounds.outHeight;

         // Halves while half the height still exceeds the target: a 1200-high file with target 150
         // stops at 300 high with scale 4, since 150 is not above 150.
         if (targetHeight / 2 > height) {

             while (targetHeight / 2 > height) {
                 targetHeight /= 2;
                 scale *= 2;
             }
         } 
         
         // The matrix finishes the job from the subsampled height, here 150 / 300 = 0.5; a file
         // already at or below the target keeps scale 1 and may be enlarged.
         factor = ((float) height / (float) targetHeight);

         bounds.inJustDecodeBounds = false;
         bounds.inDither = false;
         bounds.inSampleSize = scale;
         bounds.inScaled = false;
         bounds.inPreferredConfig = Bitmap.Config.ARGB_8888;

         Bitmap bitmap = BitmapFactory.decodeFile(path, bounds);
         Matrix matrix = new Matrix();
         matrix.postScale(factor, factor);
         
         Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);          
         ByteArrayOutputStream stream = new ByteArrayOutputStream();  
         scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 97, stream);
       
         return stream.toByteArray();
	}
	
@Override
	public final byte[] scaleBitmap(Bitmap bitmap, int width, int height) {
		
		// There is no subsampling here, so the factor is taken against the full bitmap height. For
		// height 1000 and target 150, factor 0.15 gives 150 high.
		int targetWidth = bitmap.getWidth();
		float factor;
		int targetHeight = bitmap.getHeight();
		
		factor = ((float) height / (float) targetHeight);
		 
	    Matrix matrix = new Matrix();
	    matrix.postScale(factor, factor);

	    Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);          
	      
	    ByteArrayOutputStream stream = new ByteArrayOutputStream();  
	    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 97, stream);
		  
		return stream.toByteArray();
	}
}
