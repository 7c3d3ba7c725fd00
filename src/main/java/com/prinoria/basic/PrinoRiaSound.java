/*
 * Plays background music through one MediaPlayer, picked from a list of resource IDs, and short
 * effects through a SoundPool keyed by resource ID, with a separate on/off switch for each.
 * setBGMList must come before initBGM or playBGM, and initSound before addSound or playSound.
 * release frees both players.
 */
package com.prinoria.basic;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.io.IOException;
import java.util.Random;

public class PrinoRiaSound {
	/**
	 * ＢＧＭ:MediaPlayer 効果音：SoundPool
	 */
	protected Context mContext = null;
	protected MediaPlayer mBgm = null;
	protected int[] mBgmList = null;
	/**
	 * Read by playBGM and restartBGM before starting; it does not stop music that is already
	 * playing.
	 */
	protected boolean mBgmSH = true; // BGMのオン/オフ
	protected SoundPool mSoundPool = null;
	protected SparseIntArray mSoundMap;
	protected boolean mSoundSH = true; // 効果音のオン/オフ

	public PrinoRiaSound(Context context) {
		mContext = context;
	}

	// 背景音楽の初期化
	public void initBGM(int musicID, boolean loop) {
		// A negative ID picks a random index from 0 to the list length minus one, so playBGM(-1,
		// true) plays a random track on loop.
		if (musicID < 0) {
			// ランダム音楽
			musicID = new Random().nextInt(mBgmList.length); // 选中的歌
		}
		// MediaPlayer.create returns a player that is already prepared, so start can follow
		// without a prepare call.
		mBgm = MediaPlayer.create(mContext, mBgmList[musicID]);
		mBgm.setLooping(loop);
	}

	// 効果音の初期化
	public void initSound(int maxStreams) {
		mSoundMap = new SparseIntArray(maxStreams);
		// maxStreams caps how many effects play at once; the last argument is the sample-rate
		// quality setting.
		mSoundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 100);
	}

	// 指定した音楽をリプレイ（もとの音楽を停止）
	public void playBGM(int musicID, boolean loop) {
		// The old player is released before initBGM replaces the reference, so its native
		// resources are freed.
		if (mBgm != null)
			mBgm.release();
		initBGM(musicID, loop);
		// When BGM is switched off, the player is still created and prepared, so restartBGM can
		// start it once BGM is switched on.
		if (mBgmSH)
			mBgm.start();
	}

	public void stopBGM() {
		if (mBgm.isPlaying()) {
			mBgm.stop();
			// 停止したプレーヤーは準備し直さないと restartBGM で再生できない
			try {
				mBgm.prepare();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public void pauseBGM() {
		if (mBgm.isPlaying())
			mBgm.pause();
	}

	public void restartBGM() {
		if (mBgmSH)
			mBgm.start();
	}

	public boolean isBgmSH() {
		return mBgmSH;
	}

	public boolean isBgmPlaying() {
		return mBgm.isPlaying();
	}

	public void setBGMSH(boolean on) {
		mBgmSH = on;
	}

	// ゲームのBGMリソースIDの一覧を設定
	public void setBGMList(int[] bgmList) {
		mBgmList = bgmList;
	}

	/**
	 * Only the flags change; a track that is already playing keeps playing.
	 */
	public void closeAllSH() {
		mSoundSH = false;
		mBgmSH = false;
	}

	public void openAllSH() {
		mSoundSH = true;
		mBgmSH = true;
	}

	public boolean isSoundSH() {
		return mSoundSH;
	}

	public void setSoundSH(boolean on) {
		mSoundSH = on;
	}

	public void addSound(int resId, int priority) {
		// SoundPool.load returns a sound ID, which is stored under the resource ID so that callers
		// only need the resource ID.
		mSoundMap.put(resId, mSoundPool.load(mContext, resId, priority));
	}

	// 音楽プレーヤーとSoundPoolを解放する（ゲーム画面の終了時に呼ぶ）
	public void release() {
		if (mBgm != null)
			mBgm.release();
		if (mSoundPool != null)
			mSoundPool.release();
	}

	public void playSound(int resId, float leftVol, float rightVol) {
		if (mSoundSH) {
			// SparseIntArray.get returns 0 for a resource ID that was never added.
			int soundId = mSoundMap.get(resId);
			// Priority 1, loop 0 (play once) and rate 1 (normal speed).
			mSoundPool.play(soundId, leftVol, rightVol, 1, 0, 1);
		}
	}
}
