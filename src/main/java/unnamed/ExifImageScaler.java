/*
 * Scales an image file or bitmap so its height matches the requested height and returns JPEG
 * bytes; for files it also turns the picture by the angle in the EXIF orientation tag. File
 * scaling reads the tag, decodes only the bounds and subsamples by a power of two. It then scales
 * and rotates in one matrix. Bitmaps are scaled only, with no rotation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ExifImageScaler  extends ImageScaler{
	
	final String tag = "ImageUtils";
	
	public ExifImageScaler(){ }
	
	@Override
	public final byte[] scaleFile(String path, int width, int height) {
		
		 byte[] image = null;
		
		 // Exactly 200 by 150 selects JPEG quality 98 instead of 97.
		 boolean thumbnail = width == 200 && height == 150;
		
		 BitmapFactory.Options bounds = new BitmapFactory.Options();
         bounds.inJustDecodeBounds = true;
         
         ExifInterface exif = null;
		
			try {
				
				// An unreadable EXIF block is only printed; exif stays null and the orientation
				// falls back to normal, so no rotation happens.
				exif = new ExifInterface(path);
				
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
         BitmapFactory.decodeFile(path, bounds);

         int orientation = ExifInterface.ORIENTATION_NORMAL;

         if (exif != null && exif.getAttribute(ExifInterface.TAG_ORIENTATION) != null) {
        	 
             String text = "Orientation image: " + exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        	 
             // A tag value that is not a number throws NumberFormatException out of this method.
             orientation = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_ORIENTATION).trim());

         } else
        	 
             orientation = ExifInterface.ORIENTATION_NORMAL;

         float factor;
         float degrees = 0;
         int targetWidth = bounds.outWidth;
         int targetHeight = bounds.outHeight;
         int scale = 1;         
		 
	     // Only these four values set an angle; any other orientation value leaves degrees at 0.
	     if (orientation == ExifInterface.ORIENTATION_NORMAL) {
	
	         degrees = 0;
	
	     } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
	
	         degrees = 90;
	
	     } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
	
	         degrees = 180;
	
	     } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
	
	         degrees = 270;
	     }
	     
	     if (targetHeight / 2 > height) {
	
	         while (targetHeight / 2 > height) {
	             targetHeight /= 2;
	             scale *= 2;
	         }
	     }

	     factor = ((float) height / (float) targetHeight);
	 
         bounds.inJustDecodeBounds = false;
         bounds.inDither = false;
         bounds.inSampleSize = scale;
         bounds.inScaled = false;
         bounds.inPreferredConfig = Bitmap.Config.ARGB_8888;
         
         Bitmap bitmap = BitmapFactory.decodeFile(path, bounds);
         
        // decodeFile gives null when the file can't be decoded, and the method then returns null
        // rather than bytes.
        if (bitmap != null) {

        	Matrix matrix = new Matrix();
            matrix.postScale(factor, factor);
            // The height factor is applied before the turn, so at 90 or 270 degrees the requested
            // height becomes the width: a 1600 by 1200 file with target 150 decodes at scale 4 to
            // 400 by 300, scales by 0.5 to 200 by 150, and ends 150 wide and 200 high.
            matrix.postRotate(degrees);
            	
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);          
 	            
 	        ByteArrayOutputStream stream = new ByteArrayOutputStream();
 	         
 	        if (thumbnail)
 	              scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 98, stream);
 	         else 
 	              scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 97, stream);
 	         
 	         image = stream.toByteArray();
        }
       
         return image;
	}
	
	@Override
	public final byte[] scaleBitmap(Bitmap bitmap, int width, int height) {

		boolean thumbnail = width == 200 && height == 150;
		
		int targetWidth = bitmap.getWidth();
		float factor;
		int targetHeight = bitmap.getHeight();
		
		factor = ((float) height / (float) targetHeight);
		 
	    Matrix matrix = new Matrix();
	    matrix.postScale(factor, factor);

	    Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);          
	      
	    ByteArrayOutputStream stream = new ByteArrayOutputStream();  
	    
	    if(thumbnail) 
	    	 scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 98, stream);
	    else
	    	 scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 97, stream);
		  
		return stream.toByteArray();
	}
}
