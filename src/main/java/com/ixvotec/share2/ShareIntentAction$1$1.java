package com.ixvotec.share2;

class ShareIntentAction$1$1 {

	final String text;

	final ShareIntentAction$1 outer;

	/**
	 * Keeps the text alongside the ShareIntentAction$1 it was created from.
	 */
	ShareIntentAction$1$1(ShareIntentAction$1 outer, String text) {
		this.outer = outer;
		this.text = text;
	}
}
