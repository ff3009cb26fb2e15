package com.ixvotec.share2;

import com.ixvotec.share.ShareHelper;
import com.ixvotec.util.share.AnalyticsTracker;

/**
 * Turns a finished share into analytics events, a tab report, a game callback and closing the
 * share screen. As the session's ShareCallback it also hears of a share that could not go.
 */
class ShareResultHandler<RESULT> implements ShareCallback {
    final ShareIntentAction session;

    ShareResultHandler(ShareIntentAction session) {
        this.session = session;
    }

    public void onSuccess(RESULT result) {
        AnalyticsTracker.getInstance().reportEvent(eventName(1));
        // Each event is sent twice, plain and with the session suffix, e.g.
        // "at_fb_timeline_success" then "at_fb_timeline_success" + eventSuffix.
        AnalyticsTracker.getInstance().reportEvent(eventName(1) + session.eventSuffix);
        // Tab result code 3 marks success; onCancel reports 4.
        ShareHelper.getInstance().reportShareTab(session.shareTab, session.shareSource, 3);
        session.notifyShareCallback(shareType(), 1);
        ShareHelper.getInstance().unregisterActivityResult(session);
        // The share screen is closed last, after the callback is queued and the session
        // unregistered.
        session.closeShareActivity();
    }

    public void onCancel() {
        AnalyticsTracker.getInstance().reportEvent(eventName(2));
        AnalyticsTracker.getInstance().reportEvent(eventName(2) + session.eventSuffix);
        ShareHelper.getInstance().reportShareTab(session.shareTab, session.shareSource, 4);
        session.notifyShareCallback(shareType(), 2);
        ShareHelper.getInstance().unregisterActivityResult(session);
        session.closeShareActivity();
    }

    @Override
    public void onComplete(boolean success, String message, String s1) {
        if (success) {
            onSuccess(null);
        } else {
            onError(message);
        }
    }

    /**
     * A share that could not go: the game hears 0, as from the offline path.
     */
    @Override
    public void onError(String message) {
        AnalyticsTracker.getInstance().reportEvent(eventName(3));
        AnalyticsTracker.getInstance().reportEvent(eventName(3) + session.eventSuffix);
        session.notifyShareCallback(shareType(), 0);
        ShareHelper.getInstance().unregisterActivityResult(session);
        session.closeShareActivity();
    }

    /**
     * outcome is 1 for success, 2 for cancel, 3 for failure; the share type must be 1 to 3,
     * otherwise "unknow" is returned.
     */
    private String eventName(int outcome) {
        switch (outcome) {
            case 1:
                switch (session.shareType) {
                    case 1:
                        return "at_fb_invite_success";
                    case 2:
                        return "at_fb_timeline_success";
                    case 3:
                        return "at_fb_messenger_success";
                }
                return "unknow";
            case 2:
                switch (session.shareType) {
                    case 1:
                        return "at_fb_invite_cancel";
                    case 2:
                        return "at_fb_timeline_cancel";
                    case 3:
                        return "at_fb_messenger_cancel";
                }
                return "unknow";
            case 3:
                switch (session.shareType) {
                    case 1:
                        return "at_fb_invite_faild";
                    case 2:
                        return "at_fb_timeline_faild";
                    case 3:
                        return "at_fb_messenger_faild";
                }
                return "unknow";
        }
        return "unknow";
    }

    /**
     * Types 1 to 3 pass through unchanged; any other type becomes -1.
     */
    private int shareType() {
        int type;
        switch (session.shareType) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
            default:
                type = -1;
                break;
        }
        return type;
    }
}
