/*
 * Shares content through an intent whose target is chosen by target(), here the system chooser.
 * Subclasses override target() and pass their own share type and request code. On the matching
 * result it reports the share type with 1 or 2, then calls unregisterActivityResult and
 * closeShareActivity.
 */
package com.ixvotec.share2;

import android.app.Activity;
import android.content.Intent;

import com.ixvotec.share.ShareConfig;
import com.ixvotec.share.ShareContent;
import com.ixvotec.share.ShareHelper;

/**
 * A share through the system chooser (share type 5).
 */
public class SystemShareAction extends ShareBase {
	private final int shareType;
	private final int requestCode;

	public SystemShareAction(Activity activity) {
		this(activity, null, 5, 4003);
	}

	SystemShareAction(Activity activity, ShareConfig config, int shareType, int requestCode) {
		super(activity, config);
		this.shareType = shareType;
		this.requestCode = requestCode;
	}

	Intent target(Intent send) {
		return Intent.createChooser(send, null);
	}

	public void setShareContent(ShareContent content) {
		((Activity) context).startActivityForResult(target(sendIntent(content)), requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode) {
			return;
		}
		// RESULT_OK gives 1; any other code, cancel included, gives 2.
		notifyShareCallback(shareType, resultCode == Activity.RESULT_OK ? 1 : 2);
		ShareHelper.getInstance().unregisterActivityResult(this);
		closeShareActivity();
	}
}
