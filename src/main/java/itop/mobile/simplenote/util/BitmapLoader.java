/*
 * Decodes an image file to a Bitmap scaled down toward a requested size. readImageSize first reads
 * only the header dimensions through the bounds-only options. decodeSampledBitmap then derives a
 * sample factor from those dimensions and decodes the pixels through the shared decode options.
 * Each step opens its own stream on the file and closes it in finally, and a missing file or
 * unreadable bounds yield null.
 */
package itop.mobile.simplenote.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader {
	/**
	 * Sentinel that readImageSize returns when the file is missing; decodeSampledBitmap compares
	 * against it with equals.
	 */
	private static final IntPair emptySize = new IntPair(0, 0);
	
	private static final BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
	/**
	 * Shared by all callers, so its sample size is set and consumed under a lock on this object.
	 */
	private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	
	static {
		boundsOptions.inJustDecodeBounds = true;
	}
	
	public static Bitmap decodeSampledBitmap(final String file, final int reqWidth, final int reqHeight) {
		Bitmap result = null;
		
		final File f = new File(file);
		if (f.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(f);
				
				// First decode with inJustDecodeBounds=true to check dimensions
				final IntPair iBounds = readImageSize(file);
				if (iBounds.equals(emptySize)) return result;
		        
		        // Calculate inSampleSize
		        final int sizeHint = Math.max(iBounds.getWidth() / reqWidth, iBounds.getHeight() / reqHeight);
		        
		        // Decode bitmap with inSampleSize set
		        synchronized (decodeOptions) {
			        decodeOptions.inSampleSize = sizeHint;
			        
			        result = BitmapFactory.decodeStream(fis, null, decodeOptions);
		        }
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				closeStream(fis);
			}
		}
		
		return result;
	}
	
	private static IntPair readImageSize(final String file) {
		IntPair iBounds = emptySize;
		
		final File f = new File(file);
		if (f.exists()) {
			FileInputStream fis = null;
			
			try {
				fis = new FileInputStream(f);
				BitmapFactory.decodeStream(fis, null, boundsOptions);
				iBounds = new IntPair(boundsOptions.outWidth, boundsOptions.outHeight);
			} catch (FileNotFoundException e) {
				iBounds = emptySize;
			} finally {
				closeStream(fis);
			}
		}
		
		return iBounds;
	}
	
	private static void closeStream(final InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
