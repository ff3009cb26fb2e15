/*
 * Contract for passing an activity's result on to a share action.
 */
package com.ixvotec.share;

import android.content.Intent;

public interface ActivityResultListener {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
