/*
 * Picks and creates a directory path for app files on external storage. It prefers the
 * app-specific external files dir and otherwise builds Android/data/<package>/files under the
 * shared storage root.
 */
package com.ixvotec.runtime;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageDirs {
	
	/**
     * 获取path
     */
    public static String getStoragePath(Context context) {
    	String path = null;
    	File externalDir = null;
        try {
            externalDir = getExternalFilesDirSafe(context);
		} catch (NullPointerException e) {
			
		}
    	
    	// A dir the system returned but that does not exist still triggers the fallback.
    	if (externalDir != null && externalDir.exists())
    		path = externalDir.getAbsolutePath();
        try {
        	if (path == null && Environment.getExternalStorageDirectory() != null) {
        		path = new File(Environment.getExternalStorageDirectory(), "Android" + File.separator + "data" + File.separator
                        + context.getPackageName() + File.separator + "files").getAbsolutePath();
        	}
			// The mkdirs result is ignored; the path is returned whether or not creation
			// succeeded.
			new File(path + File.separator).mkdirs();
		} catch (Exception e) {
			e.printStackTrace();
		}
        return path;
    }
    
    private static File getExternalFilesDirSafe(Context context) {
    	File externalDir = null;
        try {
            // These exceptions are swallowed so a failure reads as null and the caller falls back.
            externalDir = context.getExternalFilesDir(null);
		} catch (NullPointerException e) {
			
		} catch (SecurityException e) {
			
		} catch (ArrayIndexOutOfBoundsException e) {
			
		}
        return externalDir;
	}
}
