/*
 * Drives the PrinoRiaView of a created TestGame: scene changes are checked through the log
 * TestScene writes, the game loop through the surface callbacks, and touches through the
 * real-to-virtual screen ratios.
 */
package com.prinoria.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.prinoria.layers.W_Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrinoRiaViewTest {

	private final TestGame mGame = Robolectric.buildActivity(TestGame.class).create().get();
	private final PrinoRiaView mView = mGame.getmGameView();
	private final List<String> mLog = new ArrayList<String>();

	@Test
	public void switchesScenesAtTheNextTick() {
		TestScene first = new TestScene(1, mLog);
		mView.addGameScene(first);
		mView.addGameScene(new TestScene(2, mLog));
		// The first tick starts the first scene added and ticks it once.
		assertEquals(-1, mGame.getmCurSceneId());
		mView.tick();
		assertEquals(1, mGame.getmCurSceneId());
		assertEquals(1, first.mTicks);

		mView.changeSceneBySceneId(2);
		// The request waits for the next tick, which starts scene 2 before releasing scene 1, as
		// the log order shows.
		assertEquals(1, mGame.getmCurSceneId());
		mView.tick();
		assertEquals(2, mGame.getmCurSceneId());
		assertEquals(1, mGame.getmLastSceneId());
		assertEquals(Arrays.asList("init 1", "init 2", "release 1"), mLog);

		// An id with no scene is ignored: scene 2 stays and nothing is logged.
		mGame.changeSceneBySceneId(9);
		mView.tick();
		assertEquals(2, mGame.getmCurSceneId());
		assertEquals(3, mLog.size());

		// Asking for the current scene restarts it, releasing 2 before starting 2 again.
		mView.changeSceneBySceneId(2);
		mView.tick();
		assertEquals(Arrays.asList("init 1", "init 2", "release 1", "release 2", "init 2"), mLog);
	}

	@Test
	public void loopTicksUntilTheSurfaceIsDestroyed() throws InterruptedException {
		TestScene scene = new TestScene(1, mLog);
		mView.addGameScene(scene);
		// The loop ticks on its own thread, so the test polls the volatile counter for up to five
		// seconds.
		mView.surfaceCreated(mView.getHolder());
		long end = System.currentTimeMillis() + 5000;
		while (scene.mTicks < 3 && System.currentTimeMillis() < end)
			Thread.sleep(10);
		assertTrue(scene.mTicks >= 3);
		mView.surfaceDestroyed(mView.getHolder());
		// After a 200 ms grace the count must stay still, so the loop has ended.
		Thread.sleep(200);
		int ticks = scene.mTicks;
		Thread.sleep(200);
		assertEquals(ticks, scene.mTicks);
	}

	@Test
	@Config(qualifiers = "w480dp-h840dp")
	public void touchReachesAButtonInVirtualCoordinates() {
		TestScene scene = new TestScene(1, mLog);
		// Window at virtual (100, 50), drawn shifted by (20, 10): virtual screen (80, 220) is
		// window (80 - 20 + 100, 220 - 10 + 50), inside the 40x40 button at (150, 250).
		scene.mLM.setViewWindow(100, 50, 320, 560);
		scene.mLM.setmScreenX(20);
		scene.mLM.setmScreenY(10);
		W_Button button = new W_Button(40, 40, 0, null);
		button.setPosition(150, 250);
		final int[] clicks = new int[1];
		button.setmEventListener(new W_EventListener() {
			public void event() {
				clicks[0]++;
			}
		});
		scene.mLM.append(button);
		mView.addGameScene(scene);
		mView.tick();

		// view (160, 260) is virtual screen (80, 220)
		float x = 80.5f * mGame.getmWidthRatio();
		float y = 220.5f * mGame.getmHeightRatio();
		// A down from pointer 1 does not press the button; pointer 0's down and up do, firing one
		// click.
		mView.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, x, y));
		assertFalse(button.ismOn());
		mView.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, x, y));
		assertTrue(button.ismOn());
		mView.onTouchEvent(touch(MotionEvent.ACTION_UP, 0, x, y));
		assertEquals(1, clicks[0]);
	}

	private static MotionEvent touch(int action, int pointerId, float x, float y) {
		MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
		properties.id = pointerId;
		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		coords.x = x;
		coords.y = y;
		return MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[] { properties },
				new MotionEvent.PointerCoords[] { coords }, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
