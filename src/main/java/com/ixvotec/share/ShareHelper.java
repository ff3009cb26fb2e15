/*
 * Starts shares to Facebook, Messenger, Twitter or the system chooser and forwards activity
 * results to the action that started them. Each shareTo method clears the listener list and
 * registers one new action, so onActivityResult reaches only the latest share. The Facebook,
 * Messenger and Twitter paths first check the network and that the target package is installed.
 * share and the invite methods build a ShareContent and configure it with a platform and style.
 * They then route it by which packages are installed, or by platform number through dispatchShare.
 * reportShareTab sends tab analytics and adds a second report for some tabs, chosen by test group
 * or signature parity.
 */
package com.ixvotec.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvotec.share2.ShareIntentAction;
import com.ixvotec.share2.SystemShareAction;
import com.ixvotec.share2.TwitterShareAction;
import com.ixvotec.util.DeviceInfo;
import com.ixvotec.util.GameStats;
import com.ixvotec.util.LocaleSetup;
import com.ixvotec.util.LogUtil;
import com.ixvotec.util.NativeUtil;
import com.ixvotec.util.TempFileManager;
import com.ixvotec.util.share.AnalyticsTracker;
import com.ixvotec.util.share.ShareSettings;
import com.altenix.xvpiano.GameApp;
import com.altenix.xvpiano.R;

import java.io.File;
import java.util.ArrayList;
import java.util.zip.CRC32;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ShareHelper implements ActivityResultListener{

    /**
     * Listeners that receive forwarded activity results. registerActivityResult keeps out entries
     * equal to one already present.
     */
    private ArrayList<com.ixvotec.share.ActivityResultListener> activityResultListeners = new ArrayList<com.ixvotec.share.ActivityResultListener>();
    /**
     * Only share uses this, in share mode 0. When it is null the prepared content is dropped
     * without being dispatched.
     */
    private ShareCallback callback;

    /**
     * Singleton held in ShareHolder, created when that class is first loaded.
     */
    public static ShareHelper getInstance(){
        return ShareHolder.instance;
    }

    public void setShareCallback(ShareCallback callback){
        this.callback = callback;
    }

    /**
     * Unlike the other targets there is no network or package check here, so the chooser is always
     * attempted.
     */
    public void shareToSystem(Activity activity,ShareContent content){
        clearActivityResults();
        SystemShareAction sysShareAction = new SystemShareAction(activity);
        sysShareAction.setShareContent(content);
        LogUtil.debug("MMM", "ShareHelper shareToSystem ");
        registerActivityResult(sysShareAction);

    }

    /**
     * shareType is passed to ShareIntentAction, and dispatchShare passes 1 or 2 to match the
     * content's platform. Returns false, after a toast, when offline or when the app is not
     * installed.
     */
    public boolean shareToFacebook(Activity activity, ShareContent content,int shareType){
        boolean canShare = canShareTo(activity, ShareConfig.Facebook.getPackageName());
        if(canShare){
            clearActivityResults();
            ShareIntentAction action = new ShareIntentAction(activity, shareType);
            action.setShareContent(content);
            registerActivityResult(action);
        }
        return canShare;
    }

    public boolean shareToMessenger(Activity activity, ShareContent content) {
        boolean canShare = canShareTo(activity, ShareConfig.Messenger.getPackageName());
        if(canShare){
            clearActivityResults();
            // Messenger uses ShareIntentAction with a fixed type 3, the same number as its
            // platform.
            ShareIntentAction action = new ShareIntentAction(activity, 3);
            action.setShareContent(content);
            registerActivityResult(action);
        }
        return canShare;
    }

    public boolean shareToTwitter(Activity activity, ShareContent content){
        boolean canShare = canShareTo(activity, ShareConfig.Twitter.getPackageName());
        if(canShare){
            clearActivityResults();
            TwitterShareAction action = new TwitterShareAction(activity);
            action.setShareContent(content);
            registerActivityResult(action);
        }
        return canShare;
    }

    /**
     * The network is checked first, so an offline user sees the no-network toast even when the app
     * is also missing. Only one toast is shown per failure.
     */
    private boolean canShareTo(Activity activity, String pkg){
        if(hasNetwork()){
            if (isPackageInstalled(pkg)) {
                return true;
            }else{
                showToast(activity, R.string.app_not_found);
            }
        }else{
            showToast(activity, R.string.share_fb_have_no_network);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if( null !=activityResultListeners &&  activityResultListeners.size() != 0 )
        {
            LogUtil.debug("MMM", "ShareHelper onActivityResult size="+activityResultListeners.size());
            // Iterates over a copy so a listener can register or unregister during its callback
            // without a ConcurrentModificationException.
            for( ActivityResultListener listener :  new ArrayList<ActivityResultListener>(activityResultListeners) )
            {
                LogUtil.debug("MMM", "ShareHelper onActivityResult "+listener);
                listener.onActivityResult(requestCode, resultCode, data );
            }
        }
    }

    /**
     * getPackageInfo throws when the package is absent, and any exception maps to false. A null or
     * empty name returns false without a lookup.
     */
    public boolean isPackageInstalled(String pkg) {
        boolean result = false;
        if (!TextUtils.isEmpty(pkg)) {
            result = true;
            try {
                GameApp.appContext.getPackageManager().getPackageInfo(pkg, PackageManager.GET_GIDS);
            }
            catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    public  void registerActivityResult(final com.ixvotec.share.ActivityResultListener listener )
    {
        LogUtil.debug("MMM", "ShareHelper registerActivityResult abc "+listener);
        // Both branches add the listener when it is absent. The scan only stops an equal listener
        // from being added twice.
        if( activityResultListeners.size() != 0 ) {

            boolean exist = false;
            for (com.ixvotec.share.ActivityResultListener resultListener : activityResultListeners) {
                if (resultListener.equals(listener)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                LogUtil.debug("MMM", "ShareHelper registerActivityResult add "+listener);
                activityResultListeners.add(listener);
            }else {
                LogUtil.debug("MMM", "ShareHelper registerActivityResult exist,not add"+listener);
            }
            LogUtil.debug("MMM", "ShareHelper after registerActivityResult size="+activityResultListeners.size());
        }else {
            activityResultListeners.add(listener);
            LogUtil.debug("MMM", "ShareHelper registerActivityResult add "+listener);
            LogUtil.debug("MMM", "ShareHelper after registerActivityResult size="+activityResultListeners.size());
        }
    }

    public void unregisterActivityResult(com.ixvotec.share.ActivityResultListener listener )
    {
        if( activityResultListeners.size() != 0 ) {
            int remove = -1;
            LogUtil.debug("MMM", "ShareHelper unRegisterActivityResult "+listener);
            LogUtil.debug("MMM", "ShareHelper before unRegisterActivityResult size="+activityResultListeners.size());
            // Removes only the first equal entry. An unknown listener leaves the list unchanged.
            for (int i = 0; i < activityResultListeners.size(); i++) {
                if (activityResultListeners.get(i).equals(listener)) {
                    remove = i;
                    LogUtil.debug("MMM", "ShareHelper unRegisterActivityResult remove"+listener);
                    break;
                }
            }
            if( remove >= 0 ) {
                activityResultListeners.remove(remove);
            }
            LogUtil.debug("MMM", "ShareHelper after unRegisterActivityResult size="+activityResultListeners.size());
        }

    }
    public void clearActivityResults(){

        activityResultListeners.clear();
        LogUtil.debug("MMM", "ShareHelper mActivityResultList destory ");
    }


    private void showToast(Activity activity, final int msgId){
        // A toast must be shown from a Looper thread, so the message is posted to the activity's
        // UI thread for callers running on other threads.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GameApp.appContext, GameApp.appContext.getString(msgId), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean hasNetwork(){
        return DeviceInfo.isNetworkAvailable(GameApp.appContext);
    }

    /**
     * Invites use a fixed style 4. A platform outside 1 to 5 makes dispatchShare do nothing.
     */
    public void shareInvite(int sharePlatform) {
        Activity context = (Activity) Cocos2dxActivity.getContext();
        Resources res = context.getResources();
        String shareMsg = res.getString(R.string.invite_msg);
        ShareContent shareContent = new ShareContent();
        shareContent.configure(sharePlatform, 4);
        shareContent.setText(shareMsg);
        dispatchShare(context, shareContent);
    }

    public void share(String score,String songName,String imgPath,int shareType){
        // When offline this shows a toast, reports result 0 for this shareType through
        // NativeUtil.shareCallback, and stops before any content is built.
        if(!NativeUtil.isNetworkAvailable()){
            String toastMsg = GameApp.appContext.getResources().getString(R.string.share_fb_have_no_network);
            NativeUtil.toastTip(toastMsg);
            NativeUtil.shareCallback(shareType, 0);
            return;
        }

       ShareSettings.songName = songName;
       ShareSettings.score = score;

        //--分享文案
        String shareMsg = null;
        // shareMsg stays null in mode 1 for scenes other than 1 and 2, and in modes other than 0
        // and 1.
        if(1 == ShareSettings.shareMode){
            //截屏分享
            switch(ShareSettings.shareScene){
                case 1:
                    //audio
                    int starCount = GameStats.getStarCount();
                    String starStr = "";
                    // Up to 3 counts as stars and anything above is shown as crowns after
                    // subtracting 3. For example, 5 becomes 2 crowns while 3 stays 3 stars.
                    if(starCount<=3){
                        starStr = GameApp.appContext.getResources().getString(R.string.stars);
                    }else{
                        starCount = starCount-3;
                        starStr = GameApp.appContext.getResources().getString(R.string.crowns);
                    }
                    shareMsg = GameApp.appContext.getResources().getString(R.string.share_msg_share_img_music, songName, starCount + " " +starStr);
                    break;
                case 2:
                    // Dancing Hall
                    String percentStr = null;
                    // At 50 or more the percent text is used, for example 62.5 gives "62.5%".
                    // Below 50 the score string is shown instead.
                    if(ShareSettings.hallPercent>=50.0f) {
                        percentStr = ShareSettings.hallPercent + "%";
                        shareMsg = GameApp.appContext.getResources().getString(R.string.share_msg_share_img_hall_percent, percentStr);
                    }else{
                        shareMsg = GameApp.appContext.getResources().getString(R.string.share_msg_share_img_hall_speed, score);
                    }
                    break;
            }
        }else if(0 == ShareSettings.shareMode){
            // Type 4 gets its own message text and every other type uses the generic one.
            if(4 == shareType)
                shareMsg = GameApp.appContext.getResources().getString(R.string.share_msg_twitter,songName);
                else
                shareMsg = GameApp.appContext.getResources().getString(R.string.share_msg, songName);
        }

        if(!TextUtils.isEmpty(imgPath)){
            // Makes the image readable by every user, not only its owner, so the receiving app can
            // open the file.
            new File(imgPath).setReadable(true, false);
        }

        // Scene 2 maps to style 5, and scene 1 or any other scene maps to style 2.
        int style = 2;
        switch(ShareSettings.shareScene){
        case 1:
            style = 2;
            break;
        case 2:
            style = 5;
            break;
        default:
            style = 2;
            break;
        }
        ShareContent shareContent = new ShareContent();
        shareContent.setText(shareMsg);
        shareContent.setImagePath(imgPath);
        //--分享渠道
        if(1 == ShareSettings.shareMode){
            //截屏分享
            Activity activity = (Activity) Cocos2dxActivity.getContext();

            // Tries Facebook, then Messenger, then Twitter, then the system chooser, so the
            // screenshot goes to the first installed app. Each target gets the platform number
            // that dispatchShare would use for it.
            if(isPackageInstalled(ShareConfig.Facebook.getPackageName())){
                shareContent.configure(2, style );
                shareToFacebook(activity, shareContent, 2);
            }else if(isPackageInstalled(ShareConfig.Messenger.getPackageName())){
                shareContent.configure(3, style );
                shareToMessenger(activity, shareContent);
            }else if(isPackageInstalled(ShareConfig.Twitter.getPackageName())){
                shareContent.configure(4, style );
                shareToTwitter(activity, shareContent);
            }else{
                shareContent.configure(5, style );
                shareToSystem(activity, shareContent);
            }
        }else if(0 == ShareSettings.shareMode){
            // shareType is used directly as the platform, and the content is handed to the
            // callback instead of being dispatched here.
            shareContent.configure(shareType, style);
            if(callback!=null)
                callback.onShareReady(shareContent);

            // Temp files and directories are cleared right after the hand-off. The event records
            // whether the image upload had finished by then.
            TempFileManager.clearTempFiles();
            TempFileManager.clearTempDirs();
            if(ShareSettings.uploadFinished){
                AnalyticsTracker.getInstance().reportEvent("at_upload_img_finish");
            }else{
                AnalyticsTracker.getInstance().reportEvent("at_upload_img_not_finish");
            }
        }
    }

    /**
     * Routes by the content's platform. Platforms 1 and 2 both go to Facebook with that number as
     * shareType, and any other value does nothing. The share methods' return values are dropped.
     */
    public void dispatchShare(Activity activity, ShareContent shareContent){
    	
        switch(shareContent.getPlatform()){
        case 1:
            shareToFacebook(activity, shareContent, 1);
            break;
        case 2:
            shareToFacebook(activity, shareContent, 2);
            break;
        case 3:
            shareToMessenger(activity, shareContent);
            break;
        case 4:
            shareToTwitter(activity, shareContent);
            break;
        case 5:
            shareToSystem(activity, shareContent);
            break;
        }
    
    }

    /**
     * Platform 1 stays configured even when the system chooser is used. The fallback runs when
     * offline or when Facebook is missing, and true is returned in every case.
     */
    public boolean inviteWithFallback(int tab) {
        ShareContent content = new ShareContent();
        Activity ac = (Activity) Cocos2dxActivity.getContext();
        content.setText(ac.getResources().getString(R.string.invite_msg));
        content.setUrl(ShareSettings.buildShareUrl(1, tab));
        content.configure(1, tab);
        boolean shared = shareToFacebook(ac, content, 1);
        if(!shared){
            shareToSystem(ac, content);
        }
        return true;
    }

    public boolean inviteByDefault(int tab) {
        ShareContent content = new ShareContent();
        Activity ac = (Activity) Cocos2dxActivity.getContext();
        content.setText(ac.getResources().getString(R.string.invite_msg));
        content.setUrl(ShareSettings.buildShareUrl(1, tab));
        // Picks Facebook, then Messenger, then the system chooser. Twitter is never tried, and
        // true is returned in every case.
        if(isPackageInstalled(ShareConfig.Facebook.getPackageName())){
            content.configure(1, tab);
            shareToFacebook(ac, content, 1);
        }else if(isPackageInstalled(ShareConfig.Messenger.getPackageName())){
            content.configure(3, tab);
            shareToMessenger(ac, content);
        }else{
            content.configure(5, tab);
            shareToSystem(ac, content);
        }
        return true;
    }

    /**
     * The given tab is always reported. In mode 0, tab 300 adds 303 or 304 by signature parity and
     * tab 400 adds 401 or 402 by test group. In mode 1, tab 300 adds 350. For example, mode 0 with
     * tab 400 and test group 0 reports 400 and then 401.
     */
    public void reportShareTab(int tab, int frag, int type) {
        NativeUtil.reportTabshowOfShare(tab, frag, type);
        if(0 == ShareSettings.shareMode){
            switch(tab){
                case 300:
                    int newTab = isSignatureEven()?304:303;
                    NativeUtil.reportTabshowOfShare(newTab, frag, type);
                    break;
                case 400:
                    newTab = isBucketZero()?401:402;
                    NativeUtil.reportTabshowOfShare(newTab, frag, type);
                    break;
                default:
                    break;
            }
        }else if(1 == ShareSettings.shareMode){
            if(tab == 300){
                NativeUtil.reportTabshowOfShare(350, frag, type);
            }
        }
    }
    
    /**
     * True only when GameStats reports test group 0.
     */
    public boolean isBucketZero(){
        if(GameStats.getTestGroup()==0){
            return true;
        }else{
            return false;
        }
    }
    
    public boolean isSignatureEven(){
        String sig = LocaleSetup.getSignature(GameApp.appContext);
        CRC32 crc32 = new CRC32();
        crc32.update(sig.getBytes());
        // getValue returns the unsigned 32-bit checksum as a non-negative long, so the modulo is
        // always 0 or 1.
        long crc = crc32.getValue();
        return crc % 2 == 0;
    }
}
