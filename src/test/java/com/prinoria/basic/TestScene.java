package com.prinoria.basic;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.prinoria.layers.W_Sprite;

import java.util.List;

/** A scene that logs its start and release and counts its ticks, with helpers to draw layers. */
public class TestScene extends W_Scene {
	private final List<String> mLog;
	/**
	 * The game loop thread increments this while the test thread reads it.
	 */
	public volatile int mTicks;

	public TestScene(int sceneId, List<String> log) {
		// 320x560 is the default virtual screen size.
		super(sceneId, 4, 320, 560);
		mLog = log;
	}

	@Override
	public void initScene() {
		mLog.add("init " + getmSceneId());
	}

	@Override
	public void releaseScene() {
		mLog.add("release " + getmSceneId());
	}

	@Override
	public void tick() {
		mTicks++;
		super.tick();
	}

	/** A solid 10x10 sprite of one colour at x, y. */
	public static W_Sprite block(int color, int x, int y, int level) {
		Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		W_Sprite sprite = new W_Sprite(10, 10, level, bitmap);
		sprite.setPosition(x, y);
		return sprite;
	}

	/** What the layer manager draws into a clear bitmap of the given size. */
	public static Bitmap draw(W_LayerManager lm, int width, int height) {
		// A new ARGB_8888 bitmap starts fully transparent, so undrawn pixels read 0, which is what
		// the tests compare against.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		lm.paint(new Canvas(bitmap));
		return bitmap;
	}
}
