/*
 * Holds fixed folder paths under the external storage root and a few static file helpers: guessing
 * a MIME type from an extension, copying a stream into a file, deleting one file, and opening a
 * text file with a charset picked from its leading bytes. The paths are built once when the class
 * loads, and the helpers share no state. Failures stay inside the helpers: the copy prints the
 * stack trace and the reader comes back null.
 */
package itop.mobile.simplenote.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * @ClassName FileHelper
 * @Description file utils
 */
public final class FileHelper {
	/**
	 * Read once at class load, and every folder below is a string prefix of it; nothing here
	 * creates the folders on disk.
	 */
	public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
	private static String appRootDir = externalStoragePath + "/" + "simplenote" + "/";
	/**
	 * This path and the next two have no trailing slash, unlike saverDir and the ones after it, so
	 * callers add the separator before a file name.
	 */
	public static final String tempFilesDir = externalStoragePath + "/" + "simplenote" + "/tempfiles";
	public static final String apksDir = externalStoragePath + "/" + "simplenote" + "/apks";
	public static final String backupDir = externalStoragePath + "/" + "simplenote" + "/bakfiles";
	public static final String saverDir = externalStoragePath + "/" + "simplenote" + "/saver/";
	public static final String thumbnailDir = externalStoragePath + "/" + "simplenote" + "/thumbnail/";
	public static final String backgroundDir = externalStoragePath + "/" + "simplenote" + "/background/";
	public static final String fontsInfoDir = externalStoragePath + "/" + "simplenote" + "/fontsInfo/";
	public static final String inputTypeDir = externalStoragePath + "/" + "simplenote" + "/inputtype/";
	public static final String systemFilesDir = externalStoragePath + "/" + "simplenote" + "/systempfiles/";
	public static final String audioDir = externalStoragePath + "/" + "simplenote" + "/audio/";
	
	// ================================================================================
	// binding mime type of file
	// ================================================================================
	
	/**
	 * get file mime type
	 * @param f
	 * @return String
	 */
	public static String getMimeType(File f) {
    	// Stays null for a null file, an empty name, an empty extension or an extension not listed
    	// below, so callers must handle null.
    	String mimeType = null;
    	
    	if (f == null) {
    		return mimeType;
    	} else {
    		String name = f.getName();
    		if (TextUtils.isEmpty(name)) {
    			return mimeType;
    		} else {
    			String type = name.substring(name.lastIndexOf(".")+1,name.length()).toLowerCase();
    			if (TextUtils.isEmpty(type)) {
    				return mimeType;
    			} else if (type.equals("apk")) {
    				mimeType = "application/vnd.android.package-archive";
    			} else if (type.equals("m4a") || type.equals("mp3") || type.equals("mid") || type.equals("wav") || type.equals("xmf") || type.equals("ogg")) {
    				mimeType = "audio/*";
    			} else if (type.equals("3gp") || type.equals("mp4") || type.equals("wmv") || type.equals("rmvb") || type.equals("avi")) {
    				mimeType = "video/*";
    			} else if (type.equals("jpg") || type.equals("png") || type.equals("jpeg") || type.equals("gif") || type.equals("bmp")) {
    				mimeType = "image/*";
    			}
    		}
    		
    		return mimeType;
    	}
    }
	
	// ================================================================================
	// stream
	// ================================================================================
	
	/**
	 * write input stream to file
	 * @param is InputStream
	 * @param outfile 
	 * @return void
	 */
	public static void copyStreamToFile(final InputStream is, final String outfile) {
		// A null stream or path returns silently. FileOutputStream overwrites an existing file at
		// outfile.
		if (is == null || outfile == null) return ;
		
		final int BUFFER_WRITE_FILE_SIZE = 1024;
		final byte[] buf = new byte[BUFFER_WRITE_FILE_SIZE];
		
		try {
			File f = new File(outfile);
			OutputStream os = new FileOutputStream(f);
			
			// Each write copies only the len bytes actually read, so a short last read is never
			// padded with stale buffer contents.
			int len = is.read(buf);
			while (len != -1) {
				os.write(buf, 0, len);
				len = is.read(buf);
			}
			
			// The input stream is closed here too, so the caller hands over ownership of it.
			is.close();
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// ================================================================================
	// delete file
	// ================================================================================
	
	/**
	 * delete file
	 * @param outfile
	 * @return boolean
	 */
	public static boolean deleteFile(String outfile) {
		// True means a regular file was found and delete was called. A directory or a missing path
		// returns false without touching anything.
		boolean result = false;
		File f = new File(outfile);
		if (f.isFile() && f.exists()) {
			f.delete();
			result = true;
		}
		return result;
	}
	
	// ================================================================================
	// text reader
	// ================================================================================
	
	/**
     * check txt file char set name
     * @param file
     * @return BufferedReader
     */
    public static BufferedReader openTextReader(File file) {
    	BufferedReader reader = null;
    	
    	try {
	    	BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
	    	// Marking before the read lets reset rewind, so the marker bytes stay in the stream
	    	// given to the reader. A file shorter than three bytes leaves the unread slots at zero
	    	// and falls through to GBK.
	    	bis.mark(4);
	    	byte[] first3bytes = new byte[3];
	    	bis.read(first3bytes);
	    	bis.reset();
	    	// Compares the first bytes with byte-order marks. Only the UTF-8 check uses all three
	    	// bytes; the others decide on the first two. Anything unrecognised is read as GBK.
	    	if (first3bytes[0] == (byte)0xEF && first3bytes[1] == (byte)0xBB
	    			&& first3bytes[2] == (byte)0xBF) {// utf-8
	    		reader = new BufferedReader(new InputStreamReader(bis, "utf-8"));
	    	} else if (first3bytes[0] == (byte)0xFF && first3bytes[1] == (byte)0xFE) {  
	    		reader = new BufferedReader(new InputStreamReader(bis, "unicode"));
	    	} else if(first3bytes[0] == (byte)0xFE && first3bytes[1] == (byte)0xFF) {  
	    		reader = new BufferedReader(new InputStreamReader(bis, "utf-16be"));
	    	} else if(first3bytes[0] == (byte)0xFF && first3bytes[1] == (byte)0xFF) {  
	    		reader = new BufferedReader(new InputStreamReader(bis, "utf-16le"));
	    	} else {  
	    		reader = new BufferedReader(new InputStreamReader(bis, "GBK"));
	    	}
    	} catch (Exception e) {
    		// A missing or unreadable file yields null rather than an exception.
    		reader = null;
    	}
    	
    	return reader;
    }
	
}
