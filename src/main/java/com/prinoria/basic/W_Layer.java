/*
 * Holds a drawable element's top-left position, source size, drawn size, drawing level and
 * visibility, and leaves paint and tick to subclasses. Every bounds test uses the drawn size, not
 * the source size. The touch methods return false by default, which W_LayerManager reads as not
 * handled.
 */
package com.prinoria.basic;

import android.graphics.Canvas;
import android.graphics.Paint;

// 位置とサイズを持つ描画要素の基底 Class
public abstract class W_Layer {

	protected int mX;
	protected int mY;
	protected int mWidth; // imgW
	protected int mHeight; // imgH

	/**
	 * Starts equal to the source size and changes only through setDstSize.
	 */
	protected int mDstWidth; // drawW
	protected int mDstHeight; // drawH

	/**
	 * W_LayerManager paints only levels from 0 up to its maximum level count minus one.
	 */
	protected int mLayerLevel; // 数値が大きいほど手前に描画する。
	protected boolean mVisible; // 当Layerは可視状態か

	/**
	 * Only stored and read here; nothing in this class changes behaviour because of it.
	 */
	protected boolean mStill; // 位置が変わるでもm サイズが変わるなど、描画内容は変動するがない。

	protected Paint mPaint = null; // 画像表現のため

	public W_Layer(int width, int height, int layerLevel) {
		mX = 0;
		mY = 0;
		mWidth = width; // VirtualImage
		mHeight = height; // VirtualImage
		mDstWidth = width;
		mDstHeight = height;
		mLayerLevel = layerLevel;
		mVisible = true;
		mStill = false;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}

	public int getX() {
		return mX;
	}

	public int getY() {
		return mY;
	}

	public void setPosition(int x, int y) {
		mX = x;
		mY = y;
	}

	/**
	 * Centres by the drawn size; with a drawn size of 40x20, a centre of (100, 80) gives a
	 * top-left of (80, 70).
	 */
	public void setCenterPosition(int x, int y) {
		mX = x - mDstWidth / 2;
		mY = y - mDstHeight / 2;
	}

	public final int getWidth() {
		return mWidth;
	}

	public final int getHeight() {
		return mHeight;
	}

	public final int getDstWidth() {
		return mDstWidth;
	}

	public final int getDstHeight() {
		return mDstHeight;
	}

	public final void setDstSize(int dstWidth, int dstHeight) {
		// 0以下のサイズは無視する
		if (dstWidth <= 0 || dstHeight <= 0) {
			return;
		}

		mDstWidth = dstWidth;
		mDstHeight = dstHeight;
	}

	public final int getDstRightBottomX() {
		return mX + mDstWidth;
	}

	public final int getDstRightBottomY() {
		return mY + mDstHeight;
	}

	public final void setLayerLevel(int level) {
		mLayerLevel = level;
	}

	public final int getLayerLevel() {
		return mLayerLevel;
	}

	public final boolean isVisible() {
		return mVisible;
	}

	public final void setVisible(boolean b) {
		mVisible = b;
	}

	public final boolean isStill() {
		return mStill;
	}

	public final void setStill(boolean b) {
		mStill = b;
	}

	public Paint getPaint() {
		return mPaint;
	}

	public void setPaint(Paint paint) {
		mPaint = paint;
	}

	// GolbalPositionに関連するDownEventの位置判定
	public boolean myDownEvent(int pointerID, int x, int y) {
		return false;
	}

	// GolbalPositionに関連するUpEventの位置判定
	public boolean myUpEvent(int pointerID, int x, int y) {
		return false;
	}

	public boolean myMoveEvent(int pointerID, int x, int y) {
		return false;
	}

	/**
	 * Strict comparisons mean a layer that only touches the view edge counts as out; with the view
	 * at x 0 to 100, a layer at x 100 is out. An invisible layer is out whatever its position.
	 */
	public boolean isOutOfView(W_LayerManager lm) {
		if (mVisible) {
			if (getX() < lm.getViewRightBottomX()
					&& getY() < lm.getViewRightBottomY()
					&& (getX() + mDstWidth) > lm.getmViewX()
					&& (getY() + mDstHeight) > lm.getmViewY()) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	public boolean rectContain(int x, int y) {
		// Edges are inclusive: a layer at x 10 with drawn width 20 contains x 10 through x 30.
		if (x < mX || x > mX + mDstWidth || y < mY || y > mY + mDstHeight) {
			return false;
		} else {
			return true;
		}
	}

	public abstract void paint(Canvas canvas,
			W_LayerManager lm);

	public abstract void tick();

}
