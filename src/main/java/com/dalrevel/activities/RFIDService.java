/*
 * Accessibility service that watches hardware key presses. Key codes 220, 221 and 137 send a
 * broadcast with the action com.exmaple.broadcaster.UHF, and every other key goes to the default
 * handling.
 */
package com.dalrevel.activities;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

public class RFIDService extends AccessibilityService {

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {

	}

	@Override
	public void onInterrupt() {

	}

	@Override
	protected boolean onKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == 220 || event.getKeyCode() == 221
				|| event.getKeyCode() == 137) {
			Intent downintent = new Intent("com.exmaple.broadcaster.UHF");
			sendBroadcast(downintent);
			// Returning false leaves the key unconsumed, so after the broadcast it still reaches
			// the app in focus.
			return false;
		}else {
			return super.onKeyEvent(event);
		}
	}
}
