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
			ShareIntentAction$1 failure = new ShareIntentAction$1();
			failure.session = this;
			failure.notifyFailed();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_SHARE) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			new ShareResultHandler<Intent>(this).onSuccess(data);
		} else {
			new ShareResultHandler<Intent>(this).onCancel();
		}
	}
}
