package com.ixvotec.share2;

import com.ixvotec.util.NativeUtil;

class ShareBase$1
  implements Runnable
{

	@Override
	public void run() {
        // The share type goes out as requestCode and the result as resultCode.
        NativeUtil.shareCallback(requestCode, resultCode);
    }
	
	ShareBase$1(ShareBase owner, final int _type, final int _result) {
        this.owner = owner;
        this.requestCode = _type;
        this.resultCode = _result;
    }

	final ShareBase owner;
	
	final int requestCode;
	
	final int resultCode;
}
