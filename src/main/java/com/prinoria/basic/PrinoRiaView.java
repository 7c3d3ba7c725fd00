/*
 * Runs a game loop on its own thread while the surface exists. Each frame ticks the current scene,
 * paints it onto the locked surface canvas scaled from virtual to real pixels, waits out the
 * activity's time step, and then posts the frame. Scenes are kept in a list, and a switch is
 * requested by scene ID but takes effect only at the next tick, where the pending scene is
 * initialised and the old one released. Touches arrive on the UI thread, are converted to virtual
 * coordinates, and go to the current scene.
 */
package com.prinoria.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.prinoria.layers.W_Sprite;

import java.util.ArrayList;
import java.util.List;

// 複数のSceneを切り替えて描画するゲーム画面
public class PrinoRiaView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	private W_MainActivity mMainActivity = null;
	private SurfaceHolder mSurfaceHolder = null;

	/**
	 * Holds the event being handled so that getPointerX and getPointerY can read it without taking
	 * it as a parameter.
	 */
	private static MotionEvent staticMotionEvent = null;
	/**
	 * While true, isTouchAcceptable and isKeyAcceptable return false, and onTouchEvent drops every
	 * touch.
	 */
	private boolean mBusy = false;
	static final int MS_PER_FRAME = 50;

	// Multi Scene対応
	private volatile boolean mRun = false;
	private Thread mThread = null;
	public static final int DEFAULT_SCENE_NUM = 32;
	private List<W_Scene> mGameScenes = new ArrayList<W_Scene>(
			DEFAULT_SCENE_NUM);
	private W_Scene mCurScene;
	private W_Scene mLastScene;
	/**
	 * The scene waiting to become current; it stays non-null only until the next tick applies it.
	 */
	private W_Scene mChangingScene;

	public PrinoRiaView(W_MainActivity mainActivity) {
		super(mainActivity);
		mMainActivity = mainActivity;
		setFocusable(true);
		setFocusableInTouchMode(true);

		mSurfaceHolder = this.getHolder();
		mSurfaceHolder.addCallback(this);

		setLongClickable(true);
	}

	public PrinoRiaView(Context context) {
		super(context);
	}

	// Gameに新しいSceneを設定しまする。
	public void addGameScene(W_Scene newScene) {
		// The first scene added becomes pending, so the first tick initialises it while mCurScene
		// is still null.
		if (mChangingScene == null) {
			mChangingScene = newScene; // 最初に追加したSceneから開始
		}
		mGameScenes.add(newScene);
	}

	private void initScene(W_Scene scene) {
		if (scene != null) {
			scene.initScene();
		}
	}

	private void releaseScene(W_Scene scene) {
		if (scene != null) {
			scene.releaseScene();
		}
	}

	public void tick() {
		// The new scene is initialised before the current one is released, and the outgoing scene
		// is kept as the last scene; a change to the current scene releases it and then
		// initialises it again.
		if (mChangingScene != null) { // 如果出现场景改变
			if (mChangingScene == mCurScene)
				releaseScene(mCurScene);
			initScene(mChangingScene); // 初始化新场景
			if (mChangingScene != mCurScene)
				releaseScene(mCurScene); // release current
			mLastScene = mCurScene; // move Current to Last
			mCurScene = mChangingScene;
			mChangingScene = null;
		}
		// 当該場景をTickする
		if (mCurScene != null)
			mCurScene.tick();
	}

	public void paint(Canvas canvas) {
		// 当該場景をPaintする
		if (mCurScene != null)
			mCurScene.paint(canvas);
	}

	// タッチイベントを仮想画面座標に変換して当該場景に渡す
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true even for ignored touches keeps the view subscribed to the rest of the
		// gesture.
		if (!isTouchAcceptable() || mCurScene == null) {
			return true;
		}
		staticMotionEvent = event;
		int pointerIndex = event.getActionIndex();
		int pointerID = event.getPointerId(pointerIndex);
		// Pointer IDs count up from 0, so with a maximum of 2 fingers only IDs 0 and 1 are passed
		// on.
		if (pointerID >= mMainActivity.getmMaxFingerNum()) {
			// 最大指数を超えた指は処理しない
			return true;
		}

		int x, y;

		x = getPointerX(pointerIndex);
		y = getPointerY(pointerIndex);
		// Masking removes the pointer-index bits so that secondary-finger down and up actions
		// match their cases; for a move the action index is 0, so its coordinates come from the
		// first pointer in the event.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			mCurScene.myDownEvent(pointerID, x, y);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mCurScene.myUpEvent(pointerID, x, y);
			break;

		case MotionEvent.ACTION_MOVE:
			mCurScene.myMoveEvent(pointerID, x, y); // 這個可能會被呼叫多次！
			break;
		default:
			break;
		}
		return true;
	}

	public W_Sprite getScreenShot() {
		W_Sprite screenShot = null;
		if (mCurScene != null) {
			// The bitmap has the real screen size, and the scale set below lets the scene paint in
			// virtual coordinates just as it does on the live surface.
			Bitmap bitmap = Bitmap.createBitmap(
					mMainActivity.getmScreenWidth(),
					mMainActivity.getmScreenHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas bitCanvas = new Canvas(bitmap);
			bitCanvas.save();
			// 描画レートの調整（画面は大きくなる場合、描画内容に合わせるため）
			bitCanvas.scale(mMainActivity.getmWidthRatio(),
					mMainActivity.getmHeightRatio());
			mCurScene.paint(bitCanvas);
			bitCanvas.restore();
			screenShot = new W_Sprite(mMainActivity.getmScreenWidth(),
					mMainActivity.getmScreenHeight(),
					0, bitmap);
			// The sprite keeps the real-size bitmap but is drawn at the virtual screen size, which
			// fills the screen once the frame scale is applied.
			screenShot
					.setDstSize(mMainActivity.getmVirtualScreenWidth(),
							mMainActivity.getmVirtualScreenHeight());
		}
		return screenShot;
	}

	public void surfaceCreated(SurfaceHolder arg0) {
		// Each surface creation starts a new loop thread; surfaceDestroyed clears mRun and waits
		// until the running loop exits after its current frame.
		setmRun(true);

		// メインループを開始
		mThread = new Thread(this);
		mThread.start();

	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	/**
	 * Blocks the UI thread until the loop finishes its current frame, so the surface is not drawn
	 * on after it is destroyed; an interrupt during the wait is re-flagged on the thread.
	 */
	public void surfaceDestroyed(SurfaceHolder arg0) {
		setmRun(false);
		try {
			mThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public boolean isTouchAcceptable() {
		if (mBusy) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isKeyAcceptable() {
		if (!isTouchAcceptable()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Divides the raw coordinate by the width ratio; with a ratio of 2.0, a touch at x 300 becomes
	 * virtual x 150.
	 */
	int getPointerX(int pointerIndex) {
		// 実座標を仮想画面の座標に変換する
		return (int) ((staticMotionEvent.getX(pointerIndex) / mMainActivity
				.getmWidthRatio()));
	}

	int getPointerY(int pointerIndex) {
		return (int) ((staticMotionEvent.getY(pointerIndex) / mMainActivity
				.getmHeightRatio()));
	}

	@Override
	public void run() {
		while (mRun) {
			// Frame start time, used below to pad each frame out to the time step.
			long start = System.currentTimeMillis();

			tick();
			// キャンバスをロック
			synchronized (mSurfaceHolder) {
				Canvas canvas = mSurfaceHolder.lockCanvas();
				if (canvas != null) {
					// 描画レートの調整（画面は大きくなる場合、描画内容に合わせるため）
					canvas.save();
					// Scales virtual units to real pixels, so the clip that follows is given in
					// virtual screen size.
					canvas.scale(mMainActivity.getmWidthRatio(),
							mMainActivity.getmHeightRatio());

					// 画面アウトの描画を制御する。
					canvas.clipRect(0, 0,
							mMainActivity.getmVirtualScreenWidth(),
							mMainActivity.getmVirtualScreenHeight());
					paint(canvas);
					canvas.restore();
				}

				// 1フレームの時間が経つまで待つ
				long end;
				// Spins until the time step has passed since the frame started; with a step of 50
				// and a frame that took 12 ms, it spins for about 38 ms with the canvas still
				// locked, then posts.
				for (end = System.currentTimeMillis(); end - start < mMainActivity
						.getTimeStep(); end = System.currentTimeMillis())
					;
				// 塗り終わったらキャンバスをアンロック、ポスト
				if (canvas != null) {
					mSurfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}

	public boolean ismRun() {
		return mRun;
	}

	public void setmRun(boolean run) {
		mRun = run;
	}

	// 某SceneIDに対する Scene Indexの求め。
	private int getSceneIndexBySceneId(int sceneId) {
		// Linear search that returns the index of the first scene with a matching ID, or -1.
		for (int i = 0; i < mGameScenes.size(); i++) {
			if (mGameScenes.get(i).getmSceneId() == sceneId) {
				return i;
			}
		}
		return -1;
	}

	public W_Scene getmLastScene() {
		return mLastScene;
	}

	public W_Scene getmCurScene() {
		return mCurScene;
	}

	// 某SceneIdの画面に切り替え(tickingより)
	public void changeSceneBySceneId(int sceneId) {
		// An unknown ID leaves any pending change as it is, and a later request before the next
		// tick replaces an earlier one.
		int index = getSceneIndexBySceneId(sceneId);
		if (index >= 0) {
			mChangingScene = mGameScenes.get(index);
		}
	}
}
