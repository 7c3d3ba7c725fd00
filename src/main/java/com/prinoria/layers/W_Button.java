/*
 * Sprite that acts as a push button and is claimed by a single touch pointer. myDownEvent captures
 * the pointer when the press lands inside the button's box, and setmOn switches the frame to show
 * the pressed state. myUpEvent reacts only to the captured pointer: it fires the listener if the
 * release is still inside, then always releases the pointer and clears the pressed state.
 */
package com.prinoria.layers;

import android.graphics.Bitmap;

import com.prinoria.basic.W_EventListener;

public class W_Button extends W_Sprite {
	/* 按钮是否处于按下状态 */
	protected boolean mOn = false;

	/* 按钮是否可以点击 */
	protected boolean mClickAble = true;

	/* 点击事件的监听器 */
	protected W_EventListener mEventListener = null;

	/* 当前捕捉到此事件的pointerID */
	protected int mCurPointerID = -1;

	public W_Button(int nWidth, int nHeight, int nLayerLevel,
			Bitmap bmp) {
		super(nWidth, nHeight, nLayerLevel, bmp);
	}

	public W_Button(int nWidth, int nHeight, int nLayerLevel,
			Bitmap bmp, int[] frameSquence) {
		super(nWidth, nHeight, nLayerLevel, bmp, frameSquence);
	}

	/**
	 * 判断按钮是否在这范围内
	 */
	@Override
	public boolean rectContain(int x, int y) {
		// Edges are inclusive, so a point exactly at mX + mWidth still counts as a hit.
		if (x >= mX && x <= (mX + mWidth) && y >= mY && y <= (mY + mHeight))
			return true;
		return false;
	}

	/**
	 * 判断点在圆形区域内
	 */
	public boolean circleContain(int x, int y, int r) {
		// Compares squared distances, so no square root is needed. With mX=0, mWidth=40, mY=0,
		// mHeight=40 the center is (20,20), and (26,28) gives 36+64=100, which is inside for r=10.
		int midX = mX + mWidth / 2;
		int midY = mY + mHeight / 2;
		if ((x - midX) * (x - midX) + (y - midY) * (y - midY) <= r * r)
			return true;
		return false;
	}

	public boolean ismOn() {
		return mOn;
	}

	public void setmOn(boolean mOn) {
		this.mOn = mOn;
		// Resets to frame 0 and calls nextFrame only when the button is pressed, so the frame
		// sequence must hold the released image first and the pressed image next.
		setCurFrame(0);
		if (mOn)
			nextFrame();
	}

	@Override
	public boolean myDownEvent(int pointerID, int x, int y) {
		boolean ret = false;
		// While another pointer holds the button, a second finger cannot take it over.
		if (mCurPointerID != -1)
			return ret;
		if (mVisible && mClickAble && rectContain(x, y)) {
			mCurPointerID = pointerID;
			setmOn(true);
			ret = true;
		}
		return ret;
	}

	@Override
	public boolean myUpEvent(int pointerID, int x, int y) {
		boolean ret = false;
		if (mCurPointerID == pointerID){
			// Sliding off the button before release cancels the click, but the pointer is still
			// freed below.
			if (mVisible && mClickAble && mOn && rectContain(x, y)) {
				ret = true;
				if (mEventListener != null)
					mEventListener.event();
			}
			this.mCurPointerID = -1;
			setmOn(false);
		}
		return ret;
	}

	public void setmEventListener(W_EventListener mEventListener) {
		this.mEventListener = mEventListener;
	}

	public boolean ismClickAble() {
		return mClickAble;
	}

	public void setmClickAble(boolean mClickAble) {
		this.mClickAble = mClickAble;
	}

	public int getmCurPointerID() {
		return mCurPointerID;
	}

	public void setmCurPointerID(int mCurPointerID) {
		this.mCurPointerID = mCurPointerID;
	}

	/**
	 * Releases any captured pointer without firing the listener.
	 */
	public void resetBtn() {
		mCurPointerID = -1;
		setmOn(false);
	}
}
