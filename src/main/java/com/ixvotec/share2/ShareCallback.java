package com.ixvotec.share2;

/**
 * onComplete(false, null, null) is what ShareIntentAction.ResultListener sends on failure.
 */
public interface  ShareCallback {
	void onComplete(boolean success, String message, String s1);
	
	void onError(String message);
}
