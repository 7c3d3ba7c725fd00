/*
 * Draws solid 10x10 blocks through W_LayerManager into bitmaps and reads pixels to check level
 * order with hidden layers, the right-edge out-of-view test, how window and screen offset shift
 * the picture, and that bubbleSortByY changes draw order.
 */
package com.prinoria.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.prinoria.layers.W_Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class W_LayerManagerTest {

	@Test
	public void drawsLevelsInOrderBelowTheMaximumAndSkipsHiddenLayers() {
		W_LayerManager lm = new W_LayerManager(4, 40, 40);
		W_Sprite hidden = TestScene.block(Color.YELLOW, 0, 0, 1);
		hidden.setVisible(false);
		lm.append(TestScene.block(Color.BLUE, 0, 0, 1));
		lm.append(TestScene.block(Color.RED, 0, 0, 0));
		lm.append(TestScene.block(Color.GREEN, 0, 0, 2));
		lm.append(hidden);
		// Only the visible level-1 blue shows at (5, 5): neither the level-2 green nor the hidden
		// yellow covers it.
		assertEquals(Color.BLUE, TestScene.draw(lm, 40, 40).getPixel(5, 5));

		// With a 40-wide view, x 40 begins past the edge; at 39 one column still overlaps.
		assertTrue(TestScene.block(Color.RED, 40, 0, 0).isOutOfView(lm));
		assertFalse(TestScene.block(Color.RED, 39, 0, 0).isOutOfView(lm));
	}

	@Test
	public void viewWindowAndScreenOffsetMoveWhatIsDrawn() {
		W_LayerManager lm = new W_LayerManager(1, 40, 40);
		lm.setViewWindow(20, 0, 40, 40);
		lm.setmScreenX(5);
		// x 20 lands at screen 20 - 20 + 5 = 5, covering columns 5 through 14.
		lm.append(TestScene.block(Color.RED, 20, 0, 0));
		Bitmap drawn = TestScene.draw(lm, 40, 40);
		assertEquals(0, drawn.getPixel(4, 5));
		assertEquals(Color.RED, drawn.getPixel(5, 5));
		assertEquals(Color.RED, drawn.getPixel(14, 5));
		assertEquals(0, drawn.getPixel(15, 5));
	}

	@Test
	public void bubbleSortByYDrawsLowerLayersLater() {
		W_LayerManager lm = new W_LayerManager(2, 40, 40);
		lm.append(TestScene.block(Color.RED, 0, 5, 0));
		lm.append(TestScene.block(Color.BLUE, 0, 0, 0));
		assertEquals(Color.BLUE, TestScene.draw(lm, 40, 40).getPixel(5, 7));
		lm.bubbleSortByY();
		assertEquals(Color.RED, TestScene.draw(lm, 40, 40).getPixel(5, 7));
	}
}
