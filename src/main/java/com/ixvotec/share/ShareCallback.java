/*
 * Receives a configured ShareContent from ShareHelper.share in share mode 0, which hands it off
 * here instead of dispatching it.
 */
package com.ixvotec.share;

public interface ShareCallback {

    /**
     * 图片链接已解析并填充到ShareContent里
     */
    void onShareReady(ShareContent shareContent);
}
