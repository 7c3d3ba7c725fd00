/*
 * Draws a button as a single-line text label whose background color follows whether the button is
 * on. The styling accessors forward to the fields of the wrapped W_SingleLineText, and paint hands
 * drawing to it after choosing the background.
 */
package com.prinoria.layers;

import android.graphics.Canvas;
import android.graphics.Color;

import com.prinoria.basic.W_LayerManager;

public class W_TextButton extends W_Button {

	protected W_SingleLineText mText = null;

	/* background color when cursor is not on this menu */
	protected int mNotOnBackGroundColor = Color.BLACK;

	/* background color when cursor is on this menu */
	protected int mOnBackGroundColor = Color.GRAY;

	public W_TextButton(String text, int fWidth, int fHeight, int level) {
		// No bitmap is passed to the parent; the text label does all drawing.
		super(fWidth, fHeight, level, null);
		mText = new W_SingleLineText(fWidth, fHeight, level, text);
		mText.setmHasBackGround(true);
	}

	/**
	 * paint the image and text on it
	 */
	public void paint(Canvas canvas, W_LayerManager lm) {

		if (isOutOfView(lm)) {
			return;
		}

		mDstRect.left = mX;
		mDstRect.top = mY;
		// When mStill is set, the rectangle is shifted by the layer manager's view offset; the
		// text below is still positioned at mX, mY.
		if (mStill == true) {
			mDstRect.left = mX + lm.mViewX;
			mDstRect.top = mY + lm.mViewY;
		}
		mDstRect.right = mDstRect.left + mDstWidth;
		mDstRect.bottom = mDstRect.top + mDstHeight;

		// This overwrites the label's background color on every paint, so a value set through
		// setmBackGroundColor lasts only until the next paint.
		if (mOn) {
			mText.setmBackGroundColor(mOnBackGroundColor);
		} else {
			mText.setmBackGroundColor(mNotOnBackGroundColor);
		}

		mText.setPosition(mX, mY);
		mText.paint(canvas, lm);

	}

	public W_SingleLineText getmText() {
		return mText;
	}

	public void setmText(W_SingleLineText mText) {
		this.mText = mText;
	}

	/**
	 * The border and round-rect flags live on the label; this class keeps only the two background
	 * colors.
	 */
	public boolean ismHasBorder() {
		return mText.mHasBorder;
	}

	public void setmHasBorder(boolean mHasBorder) {
		this.mText.mHasBorder = mHasBorder;
	}

	public int getmBorderColor() {
		return mText.mBorderColor;
	}

	public void setmBorderColor(int mBorderColor) {
		this.mText.mBorderColor = mBorderColor;
	}

	public boolean ismHasBackground() {
		return mText.mHasBackGround;
	}

	public void setmHasBackground(boolean mHasBackground) {
		this.mText.mHasBackGround = mHasBackground;
	}

	public int getmBackGroundColor() {
		return mText.mBackGroundColor;
	}

	public void setmBackGroundColor(int mBackGroundColor) {
		this.mText.mBackGroundColor = mBackGroundColor;
	}

	/**
	 * getmOnBackGroundColor and getOnBackGroundColor read the same field, and their setters write
	 * it; getmText and getText both return the same label.
	 */
	public int getmOnBackGroundColor() {
		return mOnBackGroundColor;
	}

	public void setmOnBackGroundColor(int mOnBackGroundColor) {
		this.mOnBackGroundColor = mOnBackGroundColor;
	}

	public void setmTextContent(String content) {
		// Skips the update when mText is null.
		if (mText != null)
			mText.setmContent(content);
	}

	public boolean isIsRoundRect() {
		return mText.mIsRoundRect;
	}

	public void setIsRoundRect(boolean isRoundRect) {
		this.mText.mIsRoundRect = isRoundRect;
	}

	public int getOnBackGroundColor() {
		return mOnBackGroundColor;
	}

	public void setOnBackGroundColor(int onBackGroundColor) {
		mOnBackGroundColor = onBackGroundColor;
	}

	public W_SingleLineText getText() {
		return mText;
	}

	public void setText(W_SingleLineText text) {
		mText = text;
	}

	public int getNotOnBackGroundColor() {
		return mNotOnBackGroundColor;
	}

	public void setNotOnBackGroundColor(int notOnBackGroundColor) {
		mNotOnBackGroundColor = notOnBackGroundColor;
	}
}
