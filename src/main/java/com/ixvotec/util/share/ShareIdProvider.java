/*
 * Builds this device's share page URL by formatting the share_page_url string resource with the id
 * that PhoneInfoUtil persists.
 */
package com.ixvotec.util.share;

import com.altenix.xvpiano.GameApp;
import com.altenix.xvpiano.R;
import com.ixvotec.util.device.PhoneInfoUtil;

public class ShareIdProvider {

    /**
     * The share page of this device's share id.
     */
    public String getShareUrl() {
        return GameApp.appContext.getString(R.string.share_page_url, PhoneInfoUtil.getUuid(GameApp.appContext));
    }
}
