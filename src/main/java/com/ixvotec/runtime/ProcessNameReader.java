/*
 * Finds the running process's name from the first line of /proc/self/cmdline. It falls back to the
 * application's configured process name when that file is missing, empty or unreadable.
 */
package com.ixvotec.runtime;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ProcessNameReader {

	public static String getCurrentProcessName(Context context)
	{
	    File cmdlineFile = new File("/proc/self/cmdline");
	    if(!cmdlineFile.exists() || cmdlineFile.isDirectory())
	        return context.getApplicationInfo().processName;
	    
	    BufferedReader cmdlineFileReader = null;
	    try
	    {
	    	cmdlineFileReader = new BufferedReader(new InputStreamReader(new FileInputStream(cmdlineFile)));
	        // cmdline separates arguments with NUL bytes rather than newlines, so readLine returns
	        // the whole content; trim() then strips the trailing NULs, since it removes every char
	        // at or below space.
	        String cmdline = cmdlineFileReader.readLine();
	        if (!TextUtils.isEmpty(cmdline))
	        	return cmdline.trim();
	      	return context.getApplicationInfo().processName;
	    } catch(Exception e)
	    {
	        e.printStackTrace();
	        return context.getApplicationInfo().processName;
	    } finally
	    {
	        // Closing here covers the early returns inside the try as well.
	        if(cmdlineFileReader != null)
	            try
	            {
	            	cmdlineFileReader.close();
	            }
	            catch(Exception e)
	            {
	                e.printStackTrace();
	            }
	    }
	}

}
