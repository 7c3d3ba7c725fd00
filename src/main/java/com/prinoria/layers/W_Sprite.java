/*
 * Animates a sprite by cutting its bitmap into a grid of equal frames and drawing one frame at a
 * time. The grid is built from the bitmap size and the frame size. A sequence array picks which
 * grid frames play and in what order, and mCurFrame is a position in that array. tick steps
 * through the sequence only when mCurFrameChange is set, and paint copies the current frame into a
 * destination rectangle at the layer's position.
 */
package com.prinoria.layers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.prinoria.basic.W_Layer;
import com.prinoria.basic.W_LayerManager;

/**
 * simple sprite without physics model
 * 
 */
public class W_Sprite extends W_Layer {

	protected Bitmap mBitmap;	
	/*
	 * judges if current frame has changed
	 */
	protected boolean mCurFrameChange;
	
	/**
	 * Holds grid frame indices in play order; mCurFrame indexes this array, not the grid.
	 */
	protected int mFrameSquence[];
	
	protected int mFrameNum;
	protected int mCurFrame;
	
	/*
	 * locate frame by index value
	 */
	protected int mFrameXCor[], mFrameYCor[];
	
	public Rect mSrcRect = null;
	public Rect mDstRect = null;
	
	/**
	 * constructor
	 * @param width
	 * @param height
	 * @param bmp		sprite bmp used to show sprite
	 * @param frameSquence      sequence of frame indices to play
	 */
	public W_Sprite(int width, int height, int level, Bitmap bmp, int frameSquence[]) {
		super(width, height, level);
		mBitmap = bmp;
		mFrameNum = 0;
		if (bmp != null)
			initializeFrames(bmp, width, height);
		mFrameSquence = frameSquence;
		mCurFrame = 0;
		mCurFrameChange = false;
		mSrcRect = new Rect();
		mDstRect = new Rect();
	}

	public W_Sprite(int width, int height, int level, Bitmap bmp) {
		super(width, height, level);		
		mBitmap = bmp;
		if (mBitmap != null)
			initializeFrames(bmp, width, height);
		mFrameNum = 1;
		// A one-entry sequence holding 0, so this sprite always shows grid frame 0.
		mFrameSquence = new int[1];
		mCurFrame = 0;
		mCurFrameChange = false;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mSrcRect = new Rect();
		mDstRect = new Rect();
	}
	

	public void tick() {
		if (mCurFrameChange == true) {
			nextFrame();
		}
	}

	/**
	 * by default, respect to the position of paint
	 */
	public void paint(Canvas canvas, W_LayerManager lm) {

		if (isOutOfView(lm)) 
			return;

		if (mBitmap != null) {
			// The source rectangle uses the frame size mWidth by mHeight, but the destination uses
			// mDstWidth by mDstHeight, so drawBitmap scales the frame when they differ.
			mSrcRect.left = mFrameXCor[mFrameSquence[mCurFrame]];
			mSrcRect.right = mSrcRect.left + mWidth;
			mSrcRect.top = mFrameYCor[mFrameSquence[mCurFrame]];
			mSrcRect.bottom = mSrcRect.top + mHeight;
			mDstRect.left = getX();
			mDstRect.top = getY();
			mDstRect.right = mDstRect.left + mDstWidth;
			mDstRect.bottom = mDstRect.top + mDstHeight;
			canvas.drawBitmap(mBitmap, mSrcRect, mDstRect, mPaint);
		}
	}

	public boolean nextFrame() {
		// Past the last sequence entry it wraps to position 0 and returns false, so a caller can
		// tell when a loop has finished.
		if (mCurFrame + 1 >= mFrameSquence.length) {
			setCurFrame(0);
			return false;
		}
		setCurFrame(mCurFrame + 1);
		return true;
	}
	
	public boolean prevFrame() {
		if (mCurFrame - 1 < 0) {
			setCurFrame(mFrameSquence.length - 1);
			return false;
		}
		setCurFrame(mCurFrame - 1);
		return true;
	}
	
	// exceptions should be handled out side
	public void setCurFrame(int newFrame) {
		if (newFrame < 0 || newFrame >= mFrameSquence.length) {
			throw new IndexOutOfBoundsException();
		}
		mCurFrame = newFrame;
		return;
	}
	
	public int getCurFrame() {
		return mCurFrame;
	}
	
	public void setCenterPosition(int center_x, int center_y) {
		// Integer division: with mDstWidth 33 the left edge sits 16 pixels left of center.
		mX = center_x - mDstWidth / 2;
		mY = center_y - mDstHeight / 2;
	}

	public int getCenterX() {
		return mX + mDstWidth / 2;
	}
	
	public int getCenterY() {
		return mY + mDstHeight / 2;
	}
	
	private void initializeFrames(Bitmap bmp, int fWidth, int fHeight) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		// Leftover pixels past a whole frame are dropped. A 96x64 bitmap with 32x32 frames gives 3
		// columns, 2 rows and 6 frames, numbered row by row; frame 4 sits at x 32, y 32.
		int xnum = width / fWidth;
		int ynum = height / fHeight;
		mFrameNum = xnum * ynum;
		mFrameXCor = new int[mFrameNum];
		mFrameYCor = new int[mFrameNum];
		for (int i = 0; i < mFrameNum; i++) {
			mFrameXCor[i] = (i % xnum) * fWidth;
		}
		for (int i = 0; i < mFrameNum; i++) {
			mFrameYCor[i] = (i / xnum) * fHeight;
		}
	}

	public final void setBMP(Bitmap newBmp, int width, int height) {
		mBitmap = newBmp;
		mWidth = width;
		mHeight = height;
		mDstWidth = width;
		mDstHeight = height;
		if (newBmp != null)
			initializeFrames(newBmp, width, height);
	}
	

}
