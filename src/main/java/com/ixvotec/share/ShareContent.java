/*
 * Holds what one share needs: text, link, image URL, local image path, app name, target platform
 * and style. The constructor fills in a default link and the app name. configure records the
 * platform and style, picks the preview image URL and replaces the link with one built for that
 * pair. Call configure before ShareHelper.dispatchShare, which routes by platform. A setUrl meant
 * to last must come after configure.
 */
package com.ixvotec.share;

import android.content.res.Resources;
import android.text.TextUtils;

import com.ixvotec.util.PreferenceUtil;
import com.ixvotec.util.share.AnalyticsTracker;
import com.ixvotec.util.share.ShareIdProvider;
import com.ixvotec.util.share.ShareSettings;
import com.altenix.xvpiano.GameApp;
import com.altenix.xvpiano.R;

public class ShareContent {

    private String imageUrl;
    private String url;
    private String text;
    private String appName;
    private String imagePath;
    private int platform;
    private int style;
    /**
     * There is no setter, so every instance reports display mode 1.
     */
    private int displayMode = 1;
    ShareIdProvider idProvider = new ShareIdProvider();
    
    public ShareContent(){
        url = idProvider.getShareUrl();
        Resources res = GameApp.appContext.getResources();
        appName = res.getString(R.string.app_name);
    }
    
    public void configure(int platform, int style){
        this.platform = platform;
        this.style = style;
        // For styles 2 and 5 in share mode 0 this also sends a tab report, so each configure call
        // is counted.
        resolveImageUrl(this.style);
        this.url = ShareSettings.buildShareUrl(platform,style);
        
    }

    /**
     * For styles 2 and 5 the fallback order is stored preference, then a formatted string
     * resource, then a fixed default URL. Other styles always get a fixed URL. In share modes
     * other than 0 and 1, styles 2 and 5 leave imageUrl as it was.
     */
    private void resolveImageUrl(int style) {
        switch(style){
        case 2:
        case 5:
            //优先取截图URL
            if(1 == ShareSettings.shareMode){
                imageUrl = PreferenceUtil.getString("key_screenshot_url", null);
                if(TextUtils.isEmpty(imageUrl)){
                    imageUrl = GameApp.appContext.getResources().getString(R.string.result_page_screen_shoot_share_preview_img_url, ShareSettings.getImageUrlArgument());
                }
                if(TextUtils.isEmpty(imageUrl)){
                    imageUrl = "http://images.example/beta/tmp/005.jpg";
                }
            }else if(0 == ShareSettings.shareMode){
                if(ShareSettings.useShareBanner){
                    imageUrl = PreferenceUtil.getString("key_share_bannner_url", null);
                    if(TextUtils.isEmpty(imageUrl)){
                        imageUrl = GameApp.appContext.getResources().getString(R.string.result_page_share_preview_img_url, ShareSettings.getImageUrlArgument());
                    }
                }else{
                    // Without the banner no resource fallback is tried, so an empty preference
                    // goes straight to the default below.
                    imageUrl = PreferenceUtil.getString("key_share_preview_image_url", null);
                }
                int tab = AnalyticsTracker.getTabForStyle(style);
                // Report type 5 marks the default cover and type 6 a stored or resource image. The
                // tab is derived from the style.
                if(TextUtils.isEmpty(imageUrl)){
                    imageUrl = "http://images.example/beta/tmp/003-1.jpg";
                    AnalyticsTracker.getInstance().reportEvent("at_use_default_cover");
                    ShareHelper.getInstance().reportShareTab(tab, 0, 5);
                }else{
                    ShareHelper.getInstance().reportShareTab(tab, 0, 6);
                }
            }
            break;
        default:
            imageUrl = "http://images.example/beta/tmp/001-1.png";
            break;
        }
        
    }

    public String getUrl() {
        return url;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getAppName() {
        return appName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
    
    public int getPlatform() {
        return platform;
    }
    
    public int getStyle() {
        return style;
    }

    public int getDisplayMode() {
        return displayMode;
    }
}
