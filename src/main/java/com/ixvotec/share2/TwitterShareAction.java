/*
 * Reuses the system share flow with type 4 and request code 4002, but sends the intent straight to
 * the configured package instead of a chooser.
 */
package com.ixvotec.share2;

import android.app.Activity;
import android.content.Intent;

import com.ixvotec.share.ShareConfig;

/**
 * A share to the Twitter app (share type 4).
 */
public class TwitterShareAction extends SystemShareAction {

	public TwitterShareAction(Activity activity) {
		super(activity, ShareConfig.Twitter, 4, 4002);
	}

	@Override
	Intent target(Intent send) {
		return send.setPackage(config.getPackageName());
	}
}
