/*
 * Layer that draws one line of text inside its box, with an optional filled background and an
 * optional 1-pixel border, each of which can use rounded corners. paint reuses one Paint, setting
 * its style, color and alpha again for each part, so one part's settings never carry into the
 * next. Background, border and text all share mAlpha. tick is empty, so the text changes only
 * through its setters.
 */
package com.prinoria.layers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.RectF;

import com.prinoria.basic.W_Layer;
import com.prinoria.basic.W_LayerManager;

public class W_SingleLineText extends W_Layer {
	/* 内容 */
	public String mContent = "undefined";

	/* 字体大小 */
	public int mTextSize = 16;

	/* 文字颜色 */
	public int mTextColor = Color.WHITE;
	
	/* 对齐的方式 */
	public static final int CENTER = 0;
	public static final int LEFT = 1;
	/**
	 * Any value other than CENTER draws the text left-aligned.
	 */
	public int mAlignKind = CENTER;

	// 是否需要背景
	public boolean mHasBackGround = false;
	
	// 文字背景颜色
	public int mBackGroundColor = Color.BLACK;

	// 是否要边框
	public boolean mHasBorder = false;
	
	// 边框颜色
	public int mBorderColor = Color.WHITE;
	
	// 背景、边框和文字的透明度
	public int mAlpha = 255;
	
	//是否背景是圆角矩形呢
	public boolean mIsRoundRect;

	private RectF mDstRect = new RectF();

	public W_SingleLineText(int nWidth, int nHeight, int nLevel,
			String content) {
		super(nWidth, nHeight, nLevel);
		this.mContent = content;
	}

	public void setmContent(String content) {
		this.mContent = content;
	}

	public final void setTextAttr(int nTextColor, int nTextSize) {
		this.mTextColor = nTextColor;
		this.mTextSize = nTextSize;
	}
	
	public final void setmTextColor(int textColor){
		this.mTextColor = textColor;
	}

	@Override
	public void paint(Canvas canvas, W_LayerManager parent) {
		// Null content skips the whole layer, background and border included.
		if (isOutOfView(parent) || mContent == null)
			return;

		mDstRect.left = mX;
		mDstRect.top = mY;
		mDstRect.right = mX + mDstWidth;
		mDstRect.bottom = mY + mDstHeight;

		/* 背景色块 */
		if (mHasBackGround) {
			mPaint.setColor(mBackGroundColor);
			// Alpha is set after the color, because setColor replaces the alpha with the color's
			// own alpha.
			mPaint.setAlpha(mAlpha);
			mPaint.setStyle(Style.FILL);
			if(this.mIsRoundRect){
				// The corner radius is fixed at 4 pixels on both axes.
				canvas.drawRoundRect(mDstRect, 4.0f, 4.0f, mPaint);
			}
			else{
					canvas.drawRect(mDstRect, mPaint);
			}
		}

		/* 边框 */
		if (mHasBorder) {
			mPaint.setStyle(Style.STROKE);
			mPaint.setColor(mBorderColor);
			mPaint.setAlpha(mAlpha);
			mPaint.setStrokeWidth(1);
			if(this.mIsRoundRect){
				canvas.drawRoundRect(mDstRect, 4.0f, 4.0f, mPaint);
			}
			else{
				canvas.drawRect(mDstRect, mPaint);
			}
		}

		/* 文字 */
		mPaint.setStyle(Paint.Style.FILL);
		//开启抗锯齿
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(mTextSize);
		mPaint.setColor(mTextColor);
		mPaint.setAlpha(mAlpha);
		FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
		// Centers the font's top-to-bottom extent in the box. With mY=0, mDstHeight=30, top=-15
		// and bottom=4: (30-4-15)/2 = 5, so baseline = 0+5+15 = 20, which puts the glyphs between
		// y=5 and y=24.
		int baseline = mY
				+ (mDstHeight - fontMetrics.bottom + fontMetrics.top) / 2
				- fontMetrics.top;

		if (mAlignKind == CENTER) {
			/* 居中 */
			mPaint.setTextAlign(Align.CENTER);
			// With CENTER alignment the x value is the middle of the box, not its left edge.
			canvas.drawText(mContent, mX + mDstWidth / 2, baseline, mPaint);
		} else {// 默认
			mPaint.setTextAlign(Align.LEFT);
			canvas.drawText(mContent, mX, baseline, mPaint);
		}
	}

	@Override
	public void tick() {

	}

	public String getContent() {
		return mContent;
	}

	public int getmAlignKind() {
		return mAlignKind;
	}

	public void setmAlignKind(int mAlignKind) {
		this.mAlignKind = mAlignKind;
	}

	public int getmBorderColor() {
		return mBorderColor;
	}

	public void setmBorderColor(int mBorderColor) {
		this.mBorderColor = mBorderColor;
	}

	public boolean ismHasBackGround() {
		return mHasBackGround;
	}

	public void setmHasBackGround(boolean mHasBackGround) {
		this.mHasBackGround = mHasBackGround;
	}

	public int getmAlpha() {
		return mAlpha;
	}

	public void setmAlpha(int mAlpha) {
		this.mAlpha = mAlpha;
	}

	public int getmBackGroundColor() {
		return mBackGroundColor;
	}

	public void setmBackGroundColor(int mBackGroundColor) {
		this.mBackGroundColor = mBackGroundColor;
	}

	public boolean ismIsRoundRect() {
		return mIsRoundRect;
	}

	public void setmIsRoundRect(boolean mIsRoundRect) {
		this.mIsRoundRect = mIsRoundRect;
	}

}
