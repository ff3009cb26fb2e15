/*
 * Sends share content to one app's package and reports how it went. setShareContent takes the
 * analytics tab and event suffix from the content's style, then starts the intent for result; if
 * no activity answers, the failure is reported at once. onActivityResult hands an OK result to a
 * success handler and anything else to cancel.
 */
package com.ixvotec.share2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.ixvotec.share.ShareConfig;
import com.ixvotec.share.ShareContent;
import com.ixvotec.util.share.AnalyticsTracker;

/**
 * A share to Facebook (1 invite, 2 timeline) or to Messenger (3).
 */
public class ShareIntentAction extends ShareBase {
	static final int REQUEST_SHARE = 4001;

	final int shareType;
	int shareTab;
	final int shareSource = 0;
	String eventSuffix;
	ShareCallback callback;

	public ShareIntentAction(Activity activity, int shareType) {
		// Type 3 picks the Messenger config; any other type, 1 and 2 included, picks Facebook.
		super(activity, shareType == 3 ? ShareConfig.Messenger : ShareConfig.Facebook);
		this.shareType = shareType;
		this.callback = new ShareResultHandler<Object>(this);
	}

	public void setShareContent(ShareContent content) {
		this.shareTab = AnalyticsTracker.getTabForStyle(content.getStyle());
		this.eventSuffix = "_" + content.getStyle();
		Intent intent = sendIntent(content);
		intent.setPackage(config.getPackageName());
		try {
			((Activity) context).startActivityForResult(intent, REQUEST_SHARE);
		} catch (ActivityNotFoundException e) {
			// No installed activity takes the intent for that package. A throwaway ResultListener
			// tied to this share reports false to the callback.
			ResultListener failure = new ResultListener();
			failure.session = this;
			failure.notifyFailed();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes belong to other flows and are ignored.
		if (requestCode != REQUEST_SHARE) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			new ShareResultHandler<Intent>(this).onSuccess(data);
		} else {
			new ShareResultHandler<Intent>(this).onCancel();
		}
	}

	/**
	 * Hears how the share went.
	 */
	static class ResultListener {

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

		static class ResultText {

			final String text;

			final ResultListener outer;

			/**
			 * Keeps the text alongside the ResultListener it was created from.
			 */
			ResultText(ResultListener outer, String text) {
				this.outer = outer;
				this.text = text;
			}
		}
	}
}
