/*
 * Keeps images on device storage as pairs of files that share one name: a full-size copy in
 * fullsizeDir and a small preview in previewDir. Both directories are chosen once in the
 * constructor from the external-storage state. saveImage and downloadImage each call
 * createDirectories first, then write the full-size bytes. They then derive the preview through
 * ImageScaler.scaleFile and write it with writeBytes, reporting overall success as a boolean. The
 * static helpers turn I/O and security exceptions into false or null results, and loadBitmap and
 * readJpegBytes read stored images back.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.util.ByteArrayBuffer;

public final class ImageStorage {
	
	private final String tag = "StorageOperations";
	
	private final String sdcardRoot = "/sdcard/lordera/";
	private final String sdcardPreviewRoot = "/sdcard/lordera/preview/";
	
	private String fullsizeDir = null;
	private String previewDir = null;
	
	private Context context;
	
	public ImageStorage(Context context){
		this.context = context;

		// Without mounted external storage, the directories sit under /lordera/ at the filesystem
		// root. Both paths end in '/' because file names are appended directly.
		if(isStorageMounted()){	
			this.fullsizeDir = Environment.getExternalStorageDirectory() + "/lordera/";
			this.previewDir = Environment.getExternalStorageDirectory() + "/lordera/preview/";
		} else {
			this.fullsizeDir = "/lordera/";
			this.previewDir = "/lordera/preview/";
		}

	}
	
	/**
	 * Both create calls run on every call, because each result is taken before they are combined.
	 * The result is true only when both directories exist afterwards, and a directory that was
	 * already present counts as success.
	 */
	public final boolean createDirectories()
	{
		final boolean fullsizeDirCreated = this.createFullsizeDirectory();
		final boolean previewDirCreated = this.createPreviewDirectory();
		final boolean everythingExist = fullsizeDirCreated && previewDirCreated;
		if(!everythingExist)
		{
			final String fullSizeFlag = "Fullsize Image folder created: " + fullsizeDirCreated;
			
			final String previewSizeFlag = "Preview Image folder created: " + previewDirCreated;
		}
		return everythingExist;
	}
	
	/**
	 * Creates a path for the fullsize image directory if it doesnt exist yet.
	 *
	 * @return true if the fullsize files directory path exists, false if it doesn't.
	 */
	private boolean createFullsizeDirectory(){
		boolean successful = false;

		final File dir = new File(this.fullsizeDir);
		// The result of mkdirs is ignored; success is decided by checking existence again below,
		// so a SecurityException while creating is the only early false.
		if(!this.fullsizeDirExists()){
			try{
				successful = false;
				dir.mkdirs();
			} catch(SecurityException e){
				return successful;
			}
		}
		successful = this.fullsizeDirExists();
		return successful;
	}
	
	/**
	 * Creates a path for the preview image directory if it doesnt exist yet.
	 *
	 * @return true if the preview image files directory path exists, false if it doesn't.
	 */
	private boolean createPreviewDirectory(){
		boolean successful = false;

		final File dir = new File(this.previewDir);
		if(!this.previewDirExists()){
			try{
				successful = false;
				dir.mkdirs();
			} catch(SecurityException e){
				return successful;
			}
		}
		successful = this.previewDirExists();
		return successful;
	}
	
	/**
	 * Copies file at sourcePath to targetPath. Returns true on success, false otherwise.
	 *
	 * @param sourcePath
	 * @param targetPath
	 *
	 * @return true if the operation was successful, false otherwise.
	 */
	private static boolean copyFile(final String sourcePath, final String targetPath){
		boolean successful = false;

		// An existing target is never overwritten: a missing source and an occupied target both
		// give false without touching the filesystem.
		if(!fileExists(sourcePath)){ // if sourcePath doesn't exist
			successful = false;
		} else if(fileExists(targetPath)){ // if targetPath already exists
			successful = false;
		} else {
			final File sourceFile = new File(sourcePath);
			final File targetFile = new File(targetPath);
			try{
				successful = false;

				targetFile.createNewFile();

				FileChannel filecontent = new FileInputStream(sourceFile).getChannel();
				FileChannel destinationChannel = new FileOutputStream(targetFile).getChannel();
				if(destinationChannel != null && filecontent != null){
					destinationChannel.transferFrom(filecontent, 0, filecontent.size());
				}
				if(filecontent != null){
					filecontent.close();
				}
				if(destinationChannel != null){
					destinationChannel.close();
				}

				// Success is judged only by the target existing afterwards, not by how many bytes
				// transferFrom moved from position 0.
				successful = fileExists(targetPath);
			} catch(IOException e){
				successful = false;
			} catch(SecurityException e){
				successful = false;
			}
		}
		return successful;
	}
	
	/**
	 * Creates a file using filePath and writes byte array to it. Returns true on success, false otherwise.
	 *
	 * @param filePath
	 * @param data
	 *
	 * @return true if the operation was successful, false otherwise.
	 */
	public static boolean writeBytes(final String filePath, final byte[] data){
		boolean successful = false;
		
		File dataFile = new File(filePath);
		String before = " filePath= "+filePath;
		
		try{
			successful = false;
			// FileOutputStream truncates an existing file, so earlier content at filePath is
			// replaced. A missing parent directory surfaces as FileNotFoundException and gives
			// false.
			FileOutputStream fos = new FileOutputStream(dataFile);
			fos.write(data);
			fos.flush();
			fos.close();
		} catch(FileNotFoundException e){
			return successful;
		} catch(IOException e){
			return successful;
		} catch(SecurityException e){
			return successful;
		}
		
		String exists = "SAVING = " + fileExists(filePath) + " path = " + filePath;
		
		successful = fileExists(filePath);
		
		return successful;
	}
	
	/**
	 * Needs both directories. The full-size file receives data unchanged first, then the preview
	 * comes from scaleFile on that path with 200 and 150; a null result writes no preview and
	 * returns false. Both writes must succeed.
	 */
	public final boolean saveImage(byte[] data, String fileName){
		if(this.createDirectories()){
			boolean successful = true;
			
			ImageScaler scaler = ImageScaler.getInstance();
			
			String filePath = this.fullsizeDir+fileName; 
			String previewPath = this.previewDir+fileName;
			
			byte[] imageAsBytes = null;
			
			boolean createdFullsize = writeBytes(filePath, data);
			// scaleFile reads the image back from filePath, so it must run after the full-size
			// write. The result of that write is only combined into the answer at the end.
			imageAsBytes = scaler.scaleFile(filePath, 200, 150);
			
			if(imageAsBytes == null){
				successful = false;
			} else {
				boolean createdPreview = writeBytes(previewPath, imageAsBytes); 
				boolean createdBoth = createdFullsize && createdPreview;
				successful = createdBoth;
			}
			return successful;
		} else {
			return false;
		}
	}
	
	/**
	 * Fetches url over HTTPS into memory and stores it under filename in fullsizeDir, rescaled by
	 * scaleFile to 427 by 320. It then copies that file into previewDir and rescales the copy to
	 * 200 by 150. An IOException gives false; any other exception is rethrown wrapped in a
	 * RuntimeException.
	 */
	public final boolean downloadImage(String filename, URL url){
		boolean successful = true;
		boolean directoryExists = this.createDirectories();

		String filePath = this.fullsizeDir+filename; 
		String previewPath = this.previewDir+filename;
		
		try{
			if(directoryExists){

				boolean solved = false;
				
				long startTime = System.currentTimeMillis();
				File file = new File(filePath);

				try{
					
					SSLContext sc;
					
					// Initializing with null key and trust managers makes the context use the
					// platform defaults. setDefaultSSLSocketFactory then applies it to every
					// HttpsURLConnection opened afterwards in the process, not only this one.
					sc = SSLContext.getInstance("TLS");
					sc.init(null, null, new SecureRandom());
					HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
					
					// The cast requires an https URL; any other scheme throws ClassCastException,
					// which the outer catch rethrows as a RuntimeException.
					HttpsURLConnection urlConnection = (HttpsURLConnection)url.openConnection();
					
					InputStream is = urlConnection.getInputStream();
					BufferedInputStream bis = new BufferedInputStream(is);
					ByteArrayBuffer baf = new ByteArrayBuffer(50);
	
				    int current = 0;
				    // Reads one byte at a time into a growable buffer whose initial capacity is 50
				    // bytes.
				    while((current = bis.read()) != -1){
				        baf.append((byte)current);
				    }
				    
				    // An empty body triggers a fresh connection. When every response is empty,
				    // attempts run at i=1 and i=3 and the loop ends at i=5, so two retries follow
				    // the first read.
				    if(baf.length() == 0){
				    	for(int i=1; i<=3; i++){
				    		String retry = "trying, because nothing received: " + i;
				    		
				    		is.close();
				    		
				    		urlConnection = (HttpsURLConnection)url.openConnection();
				    		
				    		is = urlConnection.getInputStream();
							bis = new BufferedInputStream(is);
							baf = new ByteArrayBuffer(50);
			
						    current = 0;
						    while((current = bis.read()) != -1){
						        baf.append((byte)current);
						    }
						    
						    if(baf.length() == 0){
						    	// an empty retry advances the counter by one more step
						    	i++;
						    } else {
						    	break;
						    }
				    	}
				    }

				    // The buffer is written even when it is still empty, leaving a zero-length
				    // file that fileExists still reports as present.
				    FileOutputStream fos = new FileOutputStream(file);
				    fos.write(baf.toByteArray());
				    fos.close();
	
				    is.close();
				    
				    if(this.fileExists(filePath)){
				    	solved = true;
				    	long endTime = System.currentTimeMillis();
						long elapsedTime = endTime - startTime;
						String time = "download FINISHED after" + (elapsedTime / 1000) + " sec";
						
						// SCALING
						ImageScaler scaler = ImageScaler.getInstance();
						
						byte[] resizedImg = null;
						
						// The full-size file is overwritten with its 427 by 320 scaling; from here
						// on, success is decided by the copy and preview writes.
						resizedImg = scaler.scaleFile(filePath, 427, 320);
						
						if(resizedImg == null){
							solved = false;
						} else {
							writeBytes(filePath, resizedImg);
							
							// copyFile refuses an existing target, so a preview already stored
							// under this name makes the download report false.
							solved = copyFile(filePath, previewPath);
							
							if(solved){
								byte[] preview = scaler.scaleFile(previewPath, 200, 150);
								if(preview == null){
									solved = false;
								} else {
									solved = writeBytes(previewPath, preview);
								}
							} else {
								solved = false;
							}
						}
				    } else {
				    	solved = false;
				    }
				} catch(IOException e){
					solved = false;
				}
				successful = solved;
			} else {
				successful = false;
			}
			return successful;
		} catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns the decoded bitmap, or null when nothing exists at filePath, the file cannot be
	 * opened or BitmapFactory cannot decode it.
	 */
	public static Bitmap loadBitmap(String filePath)
	{
		Bitmap sourceBitmap = null;
		if(ImageStorage.fileExists(filePath))
		{
			final File bitmapFile = new File(filePath);
			try
			{
				sourceBitmap = decodeBitmapFile(bitmapFile);
				if(sourceBitmap != null)
				{
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				}
			}
			catch(final FileNotFoundException e)
			{
				String flag = "File wasnt found! filepath: " + filePath;
			}
		}
		return sourceBitmap;
	}
	
	/**
	 * Decodes the stored image and encodes it again as JPEG at quality 100, so the returned bytes
	 * are a new encoding rather than the file's own content. Returns null under the same
	 * conditions as loadBitmap.
	 */
	public static byte[] readJpegBytes(final String filePath)
	{
		byte[] imageBytes = null;
		if(ImageStorage.fileExists(filePath)){
			Bitmap sourceBitmap = null;
			final File bitmapFile = new File(filePath);
			try
			{
				sourceBitmap = decodeBitmapFile(bitmapFile);
				if(sourceBitmap != null)
				{
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				    imageBytes = baos.toByteArray();
				}
			}
			catch(final FileNotFoundException e)
			{
				String flag = "File wasnt found! filepath: " + filePath;
			}
		}
		return imageBytes;
	}
	
	/**
	 * A failure to open the file propagates as FileNotFoundException; once the file is open,
	 * finally always closes the stream and ignores errors from close.
	 */
	private static Bitmap decodeBitmapFile(final File bitmapFile) throws FileNotFoundException
	{
		final FileInputStream in = new FileInputStream(bitmapFile);
		try
		{
			return BitmapFactory.decodeStream(in);
		}
		finally
		{
			try
			{
				in.close();
			}
			catch(final IOException e)
			{
			}
		}
	}
	
	public final String getFullsizeDir(){
		return this.fullsizeDir;
	}
	
	public final String getPreviewDir(){
		return this.previewDir;
	}
	
	/**
	 * The current epoch time in seconds, as an int, is multiplied by Math.random() and truncated,
	 * so the number lies below that time. For example, a time of 1000 and a random value of 0.25
	 * give "250.jpg" for the extension "jpg".
	 */
	public static String generateFileName(final String nameExtension){
		final int time = (int)(System.currentTimeMillis() / 1000L);
		final int randIndex = (int)(time * Math.random());
		final String filename = randIndex + "." + nameExtension;
		return filename;
	}
	
	private boolean fullsizeDirExists(){
		boolean exists = false; 
		final File dir = new File(this.fullsizeDir);
		try{
			exists = dir.exists();
		} catch(SecurityException e){
			exists = false;
		}
		return exists;
	}
	
	private boolean previewDirExists(){
		boolean exists = false; 
		final File dir = new File(this.previewDir);
		try{
			exists = dir.exists();
		} catch(SecurityException e){
			exists = false;
		}
		return exists;
	}
	
	/**
	 * Only a state that ValueChecks.equalsIgnoreCase matches to Environment.MEDIA_MOUNTED selects
	 * the external-storage paths in the constructor.
	 */
	private static boolean isStorageMounted(){
		final String state = Environment.getExternalStorageState();
		final boolean mounted = ValueChecks.equalsIgnoreCase(Environment.MEDIA_MOUNTED, state);
		return mounted;
	}
	
	/**
	 * Returns true if the file exists or if a directory exists at path.
	 *
	 * @param path
	 * @return true if something exists at path, false otherwise or if path has no text.
	 */
	private static boolean fileExists(final String path){
		boolean exists = false;

		// A path rejected by ValueChecks.hasText gives false without building a File.
		if(ValueChecks.hasText(path)){
			final File file = new File(path);
			try{
				exists = file.exists();
			} catch(SecurityException e){
				exists = false;
			}
		}
		return exists;
	}
}
