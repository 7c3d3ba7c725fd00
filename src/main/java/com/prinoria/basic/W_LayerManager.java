/*
 * Keeps an ordered list of layers and shows a rectangular view window onto their shared world
 * coordinates at an offset on the screen. paint shifts and clips the canvas and then draws the
 * layers level by level. The touch methods apply the reverse shift before passing coordinates to
 * the layers. List order decides drawing order within a level and which layer sees a touch first,
 * and bubbleSortByY can rebuild that order from Y positions.
 */
package com.prinoria.basic;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class W_LayerManager {
	public static final int DEFAULT_MAX_LAYER_LEVEL_NUM = 2;
	/**
	 * paint draws levels 0 through this value minus one, so with the default of 2 a layer at level
	 * 2 or at a negative level is not drawn.
	 */
	private int mMaxLayerLevelNum = DEFAULT_MAX_LAYER_LEVEL_NUM;

	// 管理するLayerの一覧（LayerLevelの順に描画する）
	private List<W_Layer> mLayers;

	/**
	 * Screen position where the view's top-left corner is drawn; setViewWindow resets it to 0.
	 */
	private int mScreenX; // 画面上の描画開始位置
	private int mScreenY; // Same like mScreenX

	public int mViewX;
	public int mViewY;
	public int mViewWidth;
	public int mViewHeight;

	public W_LayerManager(int initNum, int defaultWidth, int defaultHeight) {
		mLayers = new ArrayList<W_Layer>(initNum);
		mLayers.clear();
		setViewWindow(0, 0, defaultWidth, defaultHeight);
	}

	public void setViewWindow(int x, int y, int w, int h) {
		// A zero width or height is accepted; only negative sizes throw.
		if ((w < 0) || (h < 0)) {
			throw new IllegalArgumentException();
		}

		mViewX = x;
		mViewY = y;
		mViewWidth = w;
		mViewHeight = h;

		mScreenX = 0;
		mScreenY = 0;

	}

	public int getmViewX() {
		return mViewX;
	}

	public int getmViewY() {
		return mViewY;
	}

	public int getmViewWidth() {
		return mViewWidth;
	}

	public int getmViewHeight() {
		return mViewHeight;
	}

	public final int getViewRightBottomX() {
		return mViewX + mViewWidth;
	}

	public final int getViewRightBottomY() {
		return mViewY + mViewHeight;
	}

	public int getmScreenX() {
		return mScreenX;
	}

	public void setmScreenX(int mScreenX) {
		this.mScreenX = mScreenX;
	}

	public int getmScreenY() {
		return mScreenY;
	}

	public void setmScreenY(int mScreenY) {
		this.mScreenY = mScreenY;
	}

	public int getmMaxLayerLevelNum() {
		return mMaxLayerLevelNum;
	}

	public void setmMaxLayerLevelNum(int mMaxLayerLevelNum) {
		this.mMaxLayerLevelNum = mMaxLayerLevelNum;
	}

	public void tick() {
		for (W_Layer layer : mLayers) {
			layer.tick();
		}
	}

	public void paint(Canvas canvas) {
		// View座標を画面座標に合わせる
		canvas.translate(mScreenX - mViewX, mScreenY - mViewY);

		// ViewWindowをクリップングする。
		canvas.clipRect(mViewX, mViewY, getViewRightBottomX(), getViewRightBottomY());

		// LayerLevelの小さい順に描画する
		for (int j = 0; j < mMaxLayerLevelNum; j++) {
			for (W_Layer layer : mLayers) {
				if (layer.getLayerLevel() == j) {
					layer.paint(canvas, this);
				}
			}
		}
		// 平行移動を元に戻す
		canvas.translate(mViewX - mScreenX, mViewY - mScreenY);
	}

	public void append(W_Layer lr) {
		mLayers.add(lr);
	}

	public void remove(W_Layer lr) {
		mLayers.remove(lr);
	}

	public void removeAllLayers() {
		mLayers.clear();
	}

	// Y座標の小さい順に並べ替える
	public void bubbleSortByY() {
		W_Layer tempLayer = null;
		for (int i = 0; i < mLayers.size() - 1; i++) {
			for (int j = 0; j < mLayers.size() - i - 1; j++) {
				// Swaps only when Y is strictly greater, so layers with equal Y keep their
				// relative order.
				if (mLayers.get(j).getY() > mLayers.get(j + 1).getY()) {
					// We need to swap
					tempLayer = mLayers.get(j);
					mLayers.set(j, mLayers.get(j + 1));
					mLayers.set(j + 1, tempLayer);
				}
			}
		}
	}

	public boolean myDownEvent(int pointerID, int x, int y) {

		boolean ret = false;
		// Inverse of the paint translation: with the view at (200, 50), a touch at screen (30, 10)
		// becomes world (230, 60).
		x = x - mScreenX + mViewX; // 画面座標をView座標に変換する。
		y = y - mScreenY + mViewY;

		// Goes through layers in list order, so the earliest layer in the list that accepts the
		// touch takes it.
		for (W_Layer layer : mLayers) {
			if (layer.myDownEvent(pointerID, x, y)) {
				ret = true;
				break; // 最初に処理したLayerで終了
			}
		}

		return ret;
	}

	public boolean myUpEvent(int pointerID, int x, int y) {

		boolean ret = false;
		x = x - mScreenX + mViewX;
		y = y - mScreenY + mViewY;

		// 全てのLayerに通知する
		for (W_Layer layer : mLayers) {
			if (layer.myUpEvent(pointerID, x, y)) {
				ret = true;
			}
		}

		return ret;
	}

	public boolean myMoveEvent(int pointerID, int x, int y) {

		boolean ret = false;
		x = x - mScreenX + mViewX; // 画面座標をView座標に変換する。
		y = y - mScreenY + mViewY;

		for (W_Layer layer : mLayers) {
			if (layer.myMoveEvent(pointerID, x, y)) {
				ret = true;
				break; // 最初に処理したLayerで終了
			}
		}

		return ret;
	}

}
