/*
 * Follows ExampleActivity from its welcome layout to the game view, then checks the default
 * virtual size, the real-to-virtual ratios, that music plays, and that the first tick starts the
 * first scene.
 */
package com.prinoria.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinoria.basic.W_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

	@Test
	public void startsFromWelcomeToFirstScene() throws Exception {
		// Every media source gets a one-second duration so the player can prepare.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).create();
		ExampleActivity activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Straight after create the content holds the welcome layout, whose first child reads
		// PrinoRia.
		assertEquals("PrinoRia", ((TextView) content.getChildAt(0)).getText().toString());
		controller.start().resume().visible();
		long end = System.currentTimeMillis() + 10000;
		// The game view arrives later through the main looper, so the loop idles it every 20 ms
		// for up to ten seconds.
		while (content.getChildAt(0) != activity.getmGameView() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertSame(activity.getmGameView(), content.getChildAt(0));
		assertEquals(W_MainActivity.DEFAULT_VIRTUAL_SCREEN_WIDTH, activity.getmVirtualScreenWidth());
		assertEquals(W_MainActivity.DEFAULT_VIRTUAL_SCREEN_HEIGHT, activity.getmVirtualScreenHeight());
		// The ratio is real pixels per virtual pixel: 640 pixels wide gives 640 / 320 = 2.
		assertEquals(activity.getmScreenWidth() / 320f, activity.getmWidthRatio(), 1e-6);
		assertEquals(activity.getmScreenHeight() / 560f, activity.getmHeightRatio(), 1e-6);
		assertTrue(activity.mSound.isBgmPlaying());
		activity.getmGameView().tick();
		assertEquals(ExampleActivity.FIRST_SCENE_ID, activity.getmCurSceneId());
	}
}
