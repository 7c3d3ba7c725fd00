/*
 * Checks W_MainActivity through a TestGame with no welcome delay: screenshots of the current
 * scene, messages sent from a worker thread, decoding size, swallowing of a repeated menu key, and
 * LogF's log entry.
 */
package com.prinoria.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;

import com.prinoria.example.R;
import com.prinoria.layers.W_Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class W_MainActivityTest {

	private final TestGame mGame = Robolectric.buildActivity(TestGame.class).create().get();

	@Test
	public void screenShotPaintsTheSceneAtRealSizeAndDrawsBackAtVirtualSize() {
		// No scene has started yet, so there is nothing to capture.
		assertNull(mGame.getScreenShot());
		TestScene scene = new TestScene(1, new ArrayList<String>());
		scene.mLM.append(TestScene.block(Color.RED, 100, 200, 0));
		mGame.getmGameView().addGameScene(scene);
		mGame.getmGameView().tick();

		// The shot keeps real screen size; drawn into a 320x560 manager it comes back at virtual
		// size, so the block again covers only (100, 200) to (109, 209).
		W_Sprite shot = mGame.getScreenShot();
		assertEquals(mGame.getmScreenWidth(), shot.getWidth());
		assertEquals(mGame.getmScreenHeight(), shot.getHeight());
		W_LayerManager lm = new W_LayerManager(1, 320, 560);
		lm.append(shot);
		Bitmap back = TestScene.draw(lm, 320, 560);
		assertEquals(Color.RED, back.getPixel(105, 205));
		assertEquals(0, back.getPixel(95, 195));
		assertEquals(0, back.getPixel(115, 215));
	}

	@Test
	public void messagesFromAnotherThreadReachTheUiThread() throws InterruptedException {
		Thread thread = new Thread(() -> {
			mGame.sendToastMessage("hello");
			mGame.sendMessage(5, "five");
		});
		thread.start();
		thread.join();
		// Both messages were posted off the main thread and arrive once the main looper runs: a
		// centred toast, and customHandleMessage seeing what and object on the UI thread.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		assertEquals(Arrays.asList("5 five on UI"), mGame.mEvents);
	}

	@Test
	public void decodesAResourceAtItsOwnSize() {
		Bitmap sheet = W_MainActivity.myDecodeResource(RuntimeEnvironment.getApplication().getResources(),
				R.drawable.sheet);
		// The 64x32 sheet decodes at 64x32, unscaled by screen density.
		assertEquals(64, sheet.getWidth());
		assertEquals(32, sheet.getHeight());
	}

	@Test
	public void repeatedMenuKeyIsSwallowed() {
		// Repeat count 1 is consumed before onKeyDown; repeat 0 gets through.
		assertTrue(mGame.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 1)));
		assertTrue(mGame.mEvents.isEmpty());
		mGame.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 0));
		assertEquals(Arrays.asList("key " + KeyEvent.KEYCODE_MENU), mGame.mEvents);
	}

	@Test
	public void logFLogsAClassAndMethodName() {
		ShadowLog.clear();
		W_MainActivity.LogF();
		ShadowLog.LogItem item = ShadowLog.getLogs().get(0);
		assertEquals(Log.VERBOSE, item.type);
		// The tag is a dotted class name and the message a bare method name, allowing $ and angle
		// brackets.
		assertTrue(item.tag, item.tag.matches("[\\w$]+(\\.[\\w$]+)+"));
		assertTrue(item.msg, item.msg.matches("[\\w$<>]+"));
	}
}
