/*
 * Draws one layer at a time into an 80x50 bitmap and reads pixels to check sprite frames, button
 * pointer tracking, text placement and decoration, the text button's pressed colour and black mask
 * alpha steps, using a four-frame colour sheet and one click-counting listener.
 */
package com.prinoria.layers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.prinoria.basic.TestScene;
import com.prinoria.basic.W_EventListener;
import com.prinoria.basic.W_Layer;
import com.prinoria.basic.W_LayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayersTest {

	private int mClicks;

	private final W_EventListener mListener = new W_EventListener() {
		public void event() {
			mClicks++;
		}
	};

	/** A 20x20 sheet of four 10x10 frames: red, green on the first row, blue, yellow on the second. */
	private static Bitmap sheet() {
		int[] colors = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };
		Bitmap sheet = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 20; y++)
			for (int x = 0; x < 20; x++)
				sheet.setPixel(x, y, colors[(y / 10) * 2 + x / 10]);
		return sheet;
	}

	private static Bitmap draw(W_Layer layer) {
		W_LayerManager lm = new W_LayerManager(1, 80, 50);
		lm.append(layer);
		return TestScene.draw(lm, 80, 50);
	}

	@Test
	public void spriteDrawsTheFrameOfItsSequenceAndWraps() {
		// The first entry, sheet frame 3, is yellow, and setDstSize stretches the 10x10 frame to
		// 20x20, covering (4, 4) to (23, 23).
		W_Sprite sprite = new W_Sprite(10, 10, 0, sheet(), new int[] { 3, 1 });
		sprite.setPosition(4, 4);
		sprite.setDstSize(20, 20);
		Bitmap drawn = draw(sprite);
		assertEquals(0, drawn.getPixel(3, 3));
		assertEquals(Color.YELLOW, drawn.getPixel(8, 8));
		assertEquals(Color.YELLOW, drawn.getPixel(19, 19));
		assertEquals(0, drawn.getPixel(24, 24));

		// nextFrame gives true moving 0 to 1 and false wrapping 1 to 0; prevFrame from 0 wraps to
		// 1, also false; 2 lies past the two-entry sequence.
		assertTrue(sprite.nextFrame());
		assertEquals(Color.GREEN, draw(sprite).getPixel(10, 10));
		assertFalse(sprite.nextFrame());
		assertEquals(0, sprite.getCurFrame());
		assertFalse(sprite.prevFrame());
		assertEquals(1, sprite.getCurFrame());
		assertThrows(IndexOutOfBoundsException.class, () -> sprite.setCurFrame(2));
	}

	@Test
	public void buttonClicksOnceWhenTheSamePointerReleasesInside() {
		W_Button button = new W_Button(10, 10, 0, sheet(), new int[] { 0, 1 });
		button.setPosition(10, 10);
		button.setmEventListener(mListener);
		// Pointer 0 presses and shows frame 1; pointer 1 is refused while 0 holds it, and only 0's
		// up inside clicks and restores frame 0.
		assertTrue(button.myDownEvent(0, 15, 15));
		assertEquals(1, button.getCurFrame());
		assertFalse(button.myDownEvent(1, 15, 15));
		assertFalse(button.myUpEvent(1, 15, 15));
		assertTrue(button.ismOn());
		assertTrue(button.myUpEvent(0, 15, 15));
		assertEquals(1, mClicks);
		assertEquals(0, button.getCurFrame());

		button.myDownEvent(0, 15, 15);
		// Releasing outside clears the press without a click; hidden or unclickable buttons refuse
		// the down.
		assertFalse(button.myUpEvent(0, 30, 30));
		assertFalse(button.ismOn());
		button.setVisible(false);
		assertFalse(button.myDownEvent(0, 15, 15));
		button.setVisible(true);
		button.setmClickAble(false);
		assertFalse(button.myDownEvent(0, 15, 15));
		assertEquals(1, mClicks);
	}

	/** Left, top, right and bottom of the white text pixels. */
	private static int[] textBounds(Bitmap drawn) {
		// Red and blue both above 200 pick out the white text, excluding the blue background and
		// red border.
		int[] bounds = { drawn.getWidth(), drawn.getHeight(), -1, -1 };
		for (int y = 0; y < drawn.getHeight(); y++)
			for (int x = 0; x < drawn.getWidth(); x++)
				if (Color.red(drawn.getPixel(x, y)) > 200 && Color.blue(drawn.getPixel(x, y)) > 200) {
					bounds[0] = Math.min(bounds[0], x);
					bounds[1] = Math.min(bounds[1], y);
					bounds[2] = Math.max(bounds[2], x);
					bounds[3] = Math.max(bounds[3], y);
				}
		return bounds;
	}

	@Test
	public void singleLineTextIsCentredOnItsBackgroundWithItsBorder() {
		W_SingleLineText text = new W_SingleLineText(60, 30, 0, "Hi");
		text.setPosition(10, 10);
		text.setmHasBackGround(true);
		text.setmBackGroundColor(Color.BLUE);
		Bitmap drawn = draw(text);
		int[] bounds = textBounds(drawn);
		// The 60x30 box at (10, 10) centres on (40, 25), and the text's centre must be within 2
		// pixels of it.
		assertEquals(40, (bounds[0] + bounds[2]) / 2.0, 2);
		assertEquals(25, (bounds[1] + bounds[3]) / 2.0, 2);
		assertEquals(Color.BLUE, drawn.getPixel(10, 10));
		assertEquals(0, drawn.getPixel(9, 10));

		text.setmAlignKind(W_SingleLineText.LEFT);
		assertEquals(10, textBounds(draw(text))[0], 2);

		text.setmIsRoundRect(true);
		assertEquals(0, Color.alpha(draw(text).getPixel(10, 10)));

		text.mHasBorder = true;
		text.setmBorderColor(Color.RED);
		// The red border shows at the left edge, mid height.
		assertTrue(Color.red(draw(text).getPixel(10, 25)) > 100);
	}

	@Test
	public void textButtonShowsItsPressedColourWhileHeld() {
		W_TextButton button = new W_TextButton("Go", 60, 30, 0);
		button.setPosition(10, 10);
		button.setmEventListener(mListener);
		Bitmap idle = draw(button);
		// The idle face is opaque black; while held it turns 0xFF888888 and returns after the up
		// clicks once.
		assertEquals(0xFF000000, idle.getPixel(12, 12));
		assertTrue(textBounds(idle)[2] > 0);

		button.myDownEvent(0, 20, 20);
		assertEquals(0xFF888888, draw(button).getPixel(12, 12));
		button.myUpEvent(0, 20, 20);
		assertEquals(1, mClicks);
		assertEquals(0xFF000000, draw(button).getPixel(12, 12));
	}

	private static int[] alphas(W_BlackMask mask, int ticks) {
		int[] alphas = new int[ticks];
		for (int i = 0; i < ticks; i++) {
			mask.tick();
			alphas[i] = mask.getmAlpha();
		}
		return alphas;
	}

	@Test
	public void blackMaskMovesItsAlphaToTheTargetAndStops() {
		W_BlackMask mask = new W_BlackMask(10, 10, 0);
		mask.startIncreaseAlpha(0, 60);
		// Steps of 25 clamped at the target: 0, 25, 50, 60, 60.
		assertArrayEquals(new int[] { 25, 50, 60, 60 }, alphas(mask, 4));
		// A start above 255, an increase starting above its target, a decrease below its target
		// and a negative start all leave the next tick at 60.
		mask.startIncreaseAlpha(300, 10);
		mask.startIncreaseAlpha(50, 20);
		mask.startDecreaseAlpha(10, 50);
		mask.startIncAndDec(-1, 0);
		assertArrayEquals(new int[] { 60 }, alphas(mask, 1));

		mask.startDecreaseAlpha(60, 20);
		assertArrayEquals(new int[] { 35, 20, 20 }, alphas(mask, 3));
		mask.startIncAndDec(230, 200);
		// Starts at 230, reaches 255, then falls 25 a tick to stop at 200.
		assertArrayEquals(new int[] { 255, 255, 230, 205, 200, 200 }, alphas(mask, 6));

		// Drawn as black at the mask's alpha; setNoChangeAlpha(0) makes it fully clear.
		assertEquals(Color.argb(200, 0, 0, 0), draw(mask).getPixel(5, 5));
		mask.setNoChangeAlpha(0);
		assertEquals(0, draw(mask).getPixel(5, 5));
	}
}
