/*
 * Private overloads that all end in loadImageInto, which shows an optional default drawable at
 * once and then starts an ImageLoadTask to replace it with the image at the URL.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageUtils
{
	
	
    private static void loadImage(ImageView imageview, String url, int defaultImageResId)
    {
    	Drawable defImg = null;
    	
        // A resource id of 0 means no default image.
        if (defaultImageResId != 0)
            defImg = imageview.getResources().getDrawable(defaultImageResId);  
        
        loadImageInto(imageview.getContext(), imageview, url, defImg);     
    }
    
    private static void loadImage(ImageView imageview, String url)
    {
    	loadImageInto(imageview.getContext(), imageview, url, null);     
    }
    
    private static void loadImage(ImageView imageview, String url, Drawable defaultImg)
    {
    	loadImageInto(imageview.getContext(), imageview, url, defaultImg);     
    }

    private static void loadImage(Context context, ImageView imageview, String url, int defaultImageResId)
    {
    	Drawable defImg = null;
    	
        if (defaultImageResId != 0)
            defImg = imageview.getResources().getDrawable(defaultImageResId);    
    	
        loadImageInto(context, imageview, url, defImg);
    }

    private static void loadImageInto(Context context, ImageView imageview, String url, Drawable defaultImg)
    {
        // The default is set before the URL check, so a view given an empty URL still shows it.
        if(defaultImg != null)
        {
        	imageview.setImageDrawable(defaultImg);        	
        }
        
		if (!ValueChecks.hasText(url) || imageview == null)
			return;
        
		ImageLoadTask task = new ImageLoadTask(context, url, imageview);
        // The empty array only fills the varargs; ImageLoadTask ignores its execute parameters and
        // uses the URL passed to its constructor.
        task.execute(new Void[0]);
    }        
}
