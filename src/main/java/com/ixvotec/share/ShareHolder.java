/*
 * Holds the single ShareHelper that ShareHelper.getInstance returns.
 */
package com.ixvotec.share;

public final class ShareHolder {
    public static final ShareHelper instance = new ShareHelper();
}
