package com.prinoria.basic;

import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/** A game with no welcome time that records the messages and key presses reaching it. */
public class TestGame extends W_MainActivity {
	public final List<String> mEvents = new ArrayList<String>();

	@Override
	protected void initSettings() {
		super.initSettings();
		// With a welcome time of 0, the game view can be used without waiting.
		setmWelcomTime(0);
	}

	@Override
	protected void initDuringWelcome() {
	}

	@Override
	protected void customHandleMessage(Message msg) {
		// The suffix records whether the message was handled on the main looper, so a test can
		// check that messages sent from another thread arrive there.
		mEvents.add(msg.what + " " + msg.obj + (Looper.myLooper() == Looper.getMainLooper() ? " on UI" : ""));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		mEvents.add("key " + keyCode);
		// Returning true marks every key passed here as handled.
		return true;
	}
}
