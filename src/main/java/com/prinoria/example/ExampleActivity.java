/*
 * Runs the example game: initSettings picks the welcome layout, then initDuringWelcome decodes the
 * sprite sheet the scenes draw from, prepares music and a click effect, registers two scenes and
 * starts the music looping; onDestroy releases the sound.
 */
package com.prinoria.example;

import android.graphics.Bitmap;

import com.prinoria.basic.PrinoRiaSound;
import com.prinoria.basic.W_MainActivity;

/**
 * The shortest game on PrinoRia: a welcome screen, then two scenes that a button switches between.
 */
public class ExampleActivity extends W_MainActivity {
	public static final int FIRST_SCENE_ID = 1;
	public static final int SECOND_SCENE_ID = 2;

	/* 两帧的精灵图 */
	Bitmap mSheet;

	PrinoRiaSound mSound;

	@Override
	protected void initSettings() {
		super.initSettings();
		setWelcomView(R.layout.welcome);
	}

	@Override
	protected void initDuringWelcome() {
		mSheet = myDecodeResource(mResources, R.drawable.sheet);
		mSound = new PrinoRiaSound(this);
		mSound.setBGMList(new int[] { R.raw.bgm });
		mSound.initSound(4);
		mSound.addSound(R.raw.click, 1);
		// Crossed ids make each scene's Next button lead to the other.
		mGameView.addGameScene(new ExampleScene(this, FIRST_SCENE_ID, SECOND_SCENE_ID));
		mGameView.addGameScene(new ExampleScene(this, SECOND_SCENE_ID, FIRST_SCENE_ID));
		mSound.playBGM(0, true);
	}

	@Override
	protected void onDestroy() {
		// 音楽と効果音を解放する
		if (mSound != null)
			mSound.release();
		super.onDestroy();
	}
}
