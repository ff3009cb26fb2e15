/*
 * Records once per process whether the running process name contains ":service", and answers
 * main-versus-service queries from that cached flag. Until detectServiceProcess succeeds, every
 * process reads as main.
 */
package com.ixvotec.runtime;

import android.content.Context;

public class ProcessChecker {
	private static boolean serviceProcess = false;
	private static boolean detected = false;
	private static String serviceProcessSuffix = ":service";
	public static boolean isServiceProcess() {
		return serviceProcess;
	}
	
	public static boolean isMainProcess() {
		return !isServiceProcess();
	}
	
	public static void checkServiceProcess() {
		if (isServiceProcess()) {
			return;
		}
		
		throw new RuntimeException("Must run in Service Process");
	}
	
	public static void detectServiceProcess(Context context) {
		if (detected) {
			return;
		}
		
		String processName = ProcessNameReader.getCurrentProcessName(context);
		// A null name leaves detected false, so a later call tries again.
		if (processName == null) {
			return;
		}
		
		if (processName.contains(serviceProcessSuffix)) {
			serviceProcess = true;
		}
		
		detected = true;
	}
}
