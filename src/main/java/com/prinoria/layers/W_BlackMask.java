/*
 * Sprite that draws a black rectangle whose alpha can be animated over ticks. Each start method
 * checks its alphas, sets the start value, target and mode, and tick then moves mAlpha by
 * mChangeSpeed per call until the target is passed. At that point it clamps to the target and
 * switches to NO_CHANGE. paint fills the sprite's rectangle with black at the current alpha over
 * whatever is already drawn.
 */
package com.prinoria.layers;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.prinoria.basic.W_LayerManager;

/**
 * 
 * 黑色蒙版层
 * 
 */
public class W_BlackMask extends W_Sprite {
	// 初始的透明度 默认是255
	private int mAlpha = 255;
	
	//目标透明度
	private int mDstAlpha = 0;
	
	//改变的方式
	private AlphaChangeType mAlphaChangeType = AlphaChangeType.NO_CHANGE;
	
	//默认的透明度改变速度
	public static final int DEFAULT_ALPHA_CHANGE_SPEED = 25;
	
	//透明度改变的速度
	private int mChangeSpeed = DEFAULT_ALPHA_CHANGE_SPEED;
	
	//是否已经增加过透明度了
	private boolean mHasIncresed;

	/**
	 * No bitmap is passed, because the mask is drawn as a plain rectangle.
	 */
	public W_BlackMask(int nWidth, int nHeight, int nLayerLevel) {
		super(nWidth, nHeight, nLayerLevel, null);
	}

	@Override
	public void tick() {
		switch (mAlphaChangeType) {
		// For example, from 0 to 100 at speed 25, the alpha goes 25, 50, 75, 100. Since 100 is not
		// greater than the target, the fifth tick reaches 125, is clamped to 100, and the
		// animation stops.
		case INCREASE:
			// 慢慢增加
			mAlpha += mChangeSpeed;
			if (mAlpha > mDstAlpha){
				mAlpha = mDstAlpha;
				//到达目标后停止变化
				mAlphaChangeType = AlphaChangeType.NO_CHANGE;
			}
			break;
		case DECREASE:
			mAlpha -= mChangeSpeed;
			if (mAlpha < mDstAlpha){
				mAlpha = mDstAlpha;
				mAlphaChangeType = AlphaChangeType.NO_CHANGE;
			}
			break;
		// This runs in two phases: the alpha rises until it passes 255, then falls to mDstAlpha.
		// From 200 at speed 25 it goes 225, 250, then 275 is clamped to 255 and the fall begins.
		case INC_AND_DEC:
			// 增加一次，再次倒向
			if (!mHasIncresed) {
				mAlpha += mChangeSpeed;
				if (mAlpha > 255) {
					mAlpha = 255;
					mHasIncresed = true;
				}
			} else {
				mAlpha -= mChangeSpeed;
				if (mAlpha < mDstAlpha){
					mAlpha = mDstAlpha;
					mAlphaChangeType = AlphaChangeType.NO_CHANGE;
				}
			}
			break;
		case NO_CHANGE:
			break;
		}
	}

	@Override
	public void paint(Canvas canvas, W_LayerManager parent) {
		// A fully transparent mask draws nothing.
		if (isOutOfView(parent) || (mAlpha == 0))
			return;
		if (mAlpha != 0){
			// 刷上画笔
			mPaint.setARGB(mAlpha, 0, 0, 0);
			// SRC_OVER blends the black over the pixels beneath, so alpha 128 darkens the scene by
			// about half.
			mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			// 设置绘制的方框
			mDstRect.left = mX;
			mDstRect.top = mY;
			mDstRect.right = mDstRect.left + mDstWidth;
			mDstRect.bottom = mDstRect.top + mDstHeight;
			canvas.drawRect(mDstRect, mPaint);
		}
	}
	
	/**
	 * 开始从某起始透明度不断增加到某个目标透明度
	 * @param startAlpha
	 * @param dstAlpha
	 */
	public void startIncreaseAlpha(int startAlpha,int dstAlpha){
		// Values outside 0..255, or a target below the start, are ignored silently and leave the
		// current animation running.
		if (!(startAlpha < 256 && startAlpha >= 0 && dstAlpha < 256 && dstAlpha >= 0))
			return;
		if (dstAlpha < startAlpha)
			return;
		mAlpha = startAlpha;
		mDstAlpha = dstAlpha;
		mAlphaChangeType = AlphaChangeType.INCREASE;
	}
	
	/**
	 * 透明度逐渐降低到某个目标值
	 * @param startAlpha
	 * @param dstAlpha
	 */
	
	public void startDecreaseAlpha(int startAlpha,int dstAlpha){
		if (!(startAlpha < 256 && startAlpha >= 0 && dstAlpha < 256 && dstAlpha >= 0))
			return;
		// A target above the start is ignored, just as out-of-range values are.
		if (startAlpha < dstAlpha)
			return;
		mAlpha = startAlpha;
		mDstAlpha = dstAlpha;
		mAlphaChangeType = AlphaChangeType.DECREASE;
	}
	
	/**
	 * 不发生透明度改变
	 * @param alpha
	 */
	public void setNoChangeAlpha(int alpha){
		if(!(alpha < 256 && alpha >= 0))
			return;
		mAlpha = alpha;
		mAlphaChangeType = AlphaChangeType.NO_CHANGE;
	}
	
	/**
	 * 慢慢增加透明度到255然后再减小到目标透明度
	 *@param startAlpha
	 *@param dstAlpha
	 */
	
	public void startIncAndDec(int startAlpha,int dstAlpha){
		// There is no ordering check here, since the alpha always climbs to 255 first.
		if (!(startAlpha < 256 && startAlpha >= 0 && dstAlpha < 256 && dstAlpha >= 0))
			return;
		mAlpha = startAlpha;
		mDstAlpha = dstAlpha;
		mAlphaChangeType = AlphaChangeType.INC_AND_DEC;
		//不然可能是减小或者不变
		mHasIncresed = false;
	}
	
	/**
	 * Speed is not checked: a speed of 0 never reaches the target, so the mode never ends.
	 */
	public int getmChangeSpeed() {
		return mChangeSpeed;
	}

	public void setmChangeSpeed(int mChangeSpeed) {
		this.mChangeSpeed = mChangeSpeed;
	}

	public int getmAlpha() {
		return mAlpha;
	}

}
