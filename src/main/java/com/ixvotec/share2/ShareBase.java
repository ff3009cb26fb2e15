package com.ixvotec.share2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvotec.share.ActivityResultListener;
import com.ixvotec.share.ShareConfig;
import com.ixvotec.share.ShareContent;
import com.ixvotec.util.GameStats;
import com.ixvotec.util.NativeUtil;
import com.altenix.xvpiano.ui.ShareActivity;

import java.io.File;

public abstract class ShareBase implements ActivityResultListener{

	
	protected Context context;
	
	protected ShareConfig config;

	public ShareBase(Context _context, ShareConfig _config) {
		this.config = _config;
		this.context = _context;
	}
	
	/**
	 * config stays null with this constructor.
	 */
	public ShareBase(Context _context) {
		this.context=_context;
	}

	/**
	 * 通知游戏分享回调
	 * @param _type 分享类型
	 * @param _result 分享结果
	 */
	protected void notifyShareCallback(final int _type, final int _result) {
		// The native callback is not called directly; it is wrapped in a Runnable and handed to
		// GameStats.post.
		GameStats.post(new ShareCallbackTask(this, _type, _result));
	}
	
	/**
	 * 关闭分享界面
	 */
	protected void closeShareActivity() {
		// Only a ShareActivity context is finished; any other context is left open.
		if (context instanceof ShareActivity) {
			((Activity) context).finish();
		}
	}
	
	/**
	 * The send of a share: its text and URL and, where it has one, its image file.
	 */
	protected Intent sendIntent(ShareContent content) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, content.getAppName());
		intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(content.getText()) ? content.getUrl() : content.getText() + " " + content.getUrl());
		if (TextUtils.isEmpty(content.getImagePath())) {
			intent.setType("text/plain");
		} else {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(content.getImagePath())));
		}
		return intent;
	}

	/**
	 * Hands a share's type and result to the game.
	 */
	private static class ShareCallbackTask implements Runnable {

		@Override
		public void run() {
			NativeUtil.shareCallback(shareType, shareResult);
		}

		ShareCallbackTask(ShareBase owner, final int _type, final int _result) {
			this.owner = owner;
			this.shareType = _type;
			this.shareResult = _result;
		}

		final ShareBase owner;

		final int shareType;

		final int shareResult;
	}
}
