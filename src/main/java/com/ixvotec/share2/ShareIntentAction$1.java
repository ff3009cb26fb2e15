package com.ixvotec.share2;

class ShareIntentAction$1
{

	public void onResult(Object resultObj) {
	}
	
	/**
	 * Reports a failed share; does nothing when no callback is set.
	 */
	public void notifyFailed() {
		if (session.callback != null)
            session.callback.onComplete(false, null, null);
	}

	ShareIntentAction session;
}
