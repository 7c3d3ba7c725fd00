/*
 * Abstract base activity that runs the game's startup and then hosts the game view. In onCreate,
 * initSettings fills in the defaults and creates the game view, getScreenSizeInfo measures the
 * display against the virtual size, a main-thread Handler is created, and StartGame launches a
 * worker thread. That thread runs the subclass's initDuringWelcome, waits out the rest of the
 * welcome time, and then posts a message so the Handler swaps the game view in on the UI thread.
 * Other threads use the same Handler to show toasts or pass custom messages, and scene queries are
 * forwarded to the game view.
 */
package com.prinoria.basic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.prinoria.layers.W_Sprite;

/**
 * 游戏中的主要Activity，可以说是整个游戏的流程控制器。处理欢迎场景，主要场景的切换，处理本地化资源，管理其他Activity,处理手机分辨率。 
 */
public abstract class W_MainActivity extends Activity implements Runnable {

	/* 手机实际的分辨率得到 */
	protected int mScreenWidth;
	protected int mScreenHeight;
	/**
	 * Real size divided by virtual size; multiply a virtual coordinate by this to get screen
	 * pixels.
	 */
	protected float mWidthRatio;
	protected float mHeightRatio;

	/* 虚拟的屏幕的分辨率，默认是320*560，以此为准，在取值时乘以相应的比例即可 */
	protected int mVirtualScreenWidth;
	protected int mVirtualScreenHeight;

	/* 默认的虚拟屏幕的分辨率 */
	public static final int DEFAULT_VIRTUAL_SCREEN_WIDTH = 320;
	public static final int DEFAULT_VIRTUAL_SCREEN_HEIGHT = 560;

	/* 默认欢迎时间为1000ms */
	public static final int DEFAULT_WELCOME_TIME = 1000;

	/* 默认只支持单点触屏 */
	public static final int DEFAULT_MAX_FINGER_NUM = 1;

	/* 默认游戏的时间步为50ms */
	public static final int DEFAULT_TIME_STEP = 50;

	/* 切换到GameView的消息码 */
	public static final int CHANGE_TO_GAMEVIEW_MSG = 0;
	/* makeToast的消息码 */
	public static final int MAKE_TOAST_MSG = 1;

	/**
	 * Game time step in milliseconds, read through getTimeStep.
	 */
	protected int mTimeStep;

	/* 本地化资源 */
	public Resources mResources = null;

	/* mainactivity与其他类的通信Handler供子类使用 */
	public Handler mHandler = null;

	/* 游戏的引擎GameView */
	protected PrinoRiaView mGameView = null;

	/* 欢迎场景时间 */
	protected int mWelcomTime;

	/* 支持最多固定点的触屏 */
	private int mMaxFingerNum = DEFAULT_MAX_FINGER_NUM;

	// 互斥锁
	public static Object mMutex = new Object();

	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: initSettings sets the virtual size that getScreenSizeInfo
		// divides by, and mHandler must exist before StartGame, because the worker thread posts to
		// it.
		super.onCreate(savedInstanceState);
		initSettings();
		getScreenSizeInfo();
		mResources = this.getResources();
		// The Handler is created here on the main thread, so handleMessage always runs on the UI
		// thread even when another thread sent the message.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// A toast message needs a non-null obj, because toString is called on it. Any
				// other code is passed to customHandleMessage.
				if (msg.what == W_MainActivity.CHANGE_TO_GAMEVIEW_MSG)
					W_MainActivity.this.changeToGameView();
				else if (msg.what == W_MainActivity.MAKE_TOAST_MSG)
					W_MainActivity.this.makeToast(msg.obj.toString());
				else
					W_MainActivity.this.customHandleMessage(msg);
			}
		};
		StartGame();
	}

	/**
	 * 切换到GameView的场景
	 */
	protected void changeToGameView() {
		// Fills the whole window, replacing any welcome layout that was set with setWelcomView.
		setContentView(mGameView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
	}

	/**
	 * 子类可重载自定义handler中的事件
	 * */
	protected void customHandleMessage(Message msg) {

	}

	/**
	 * 一些常规的设置可以放在这里
	 */
	protected void initSettings() {
		// 屏幕设置成竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 设置软件可调节多媒体音量
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// 设置虚拟屏幕分辨率
		setVirtualScreenSize(DEFAULT_VIRTUAL_SCREEN_WIDTH,
				DEFAULT_VIRTUAL_SCREEN_HEIGHT);
		// 设置欢迎场景的时间
		setmWelcomTime(DEFAULT_WELCOME_TIME);
		// 设置游戏的时间步
		setTimeStep(DEFAULT_TIME_STEP);
		// 设置最多支持的触点数
		setmMaxFingerNum(DEFAULT_MAX_FINGER_NUM);
		// 创建游戏view
		setmGameView(new PrinoRiaView(this));
	}

	/**
	 * 创建一个线程来进行游戏线程的处理 欢迎场景至少停留mWelcomTime毫秒
	 */
	protected void StartGame() {
		(new Thread(this)).start();
	}

	/**
	 * 线程运行函数
	 */
	public void run() {
		// The time is taken before initDuringWelcome, so its run time counts toward the welcome
		// time. For example, with a 1000 ms welcome and 700 ms of init, the loop waits only about
		// 300 ms more, and init that takes longer than the welcome time adds no wait.
		long tTime = System.currentTimeMillis();
		initDuringWelcome();
		while (System.currentTimeMillis() - tTime < mWelcomTime);
		// 发送切换到GameView的命令
		mHandler.sendEmptyMessage(CHANGE_TO_GAMEVIEW_MSG);
	}

	/**
	 * 游戏欢迎场景时发生的事情
	 */
	protected abstract void initDuringWelcome();

	/**
	 * 获得手机的真实分辨率
	 */
	private void getScreenSizeInfo() {
		Display currentDisplay = null;
		// Queries the display again until it reports a non-zero width, so the ratios are never
		// computed from an empty size.
		while ((currentDisplay == null) || (mScreenWidth == 0)) {
			currentDisplay = ((WindowManager) (this
					.getSystemService(Context.WINDOW_SERVICE)))
					.getDefaultDisplay();
			mScreenWidth = currentDisplay.getWidth();
			mScreenHeight = currentDisplay.getHeight();
		}
		// For example, a 480x800 screen against the 320x560 default gives a width ratio of 1.5 and
		// a height ratio of about 1.43. If the virtual size were zero, the float division would
		// give Infinity.
		mWidthRatio = (float) mScreenWidth / mVirtualScreenWidth;
		mHeightRatio = (float) mScreenHeight / mVirtualScreenHeight;
	}

	// 设置菜单选项
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	/*
	 * 返回按钮表示退出程序
	 */
	@Override
	public void onBackPressed() {
		// Ends the whole process instead of only finishing the activity, so the back key never
		// returns to an earlier activity.
		System.exit(0);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		}
	}

	/**
	 * 忽略长按菜单键产生的重复事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Repeat events from holding the menu key are swallowed, and only the first press is passed
		// on.
		if (event.getRepeatCount() > 0 && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 按资源自身的密度解码图片，不做缩放 用法与BitmapFactory.decodeResource一样
	 * */

	public static Bitmap myDecodeResource(Resources r, int id) {
		TypedValue value = new TypedValue();
		// Reading the resource's value fills it with the density the resource was stored at.
		r.getValue(id, value, true);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// decodeResource sets inDensity from the same resource value, so the target matches the
		// source and the scale factor is 1. A 160-dpi image on a 240-dpi screen keeps its pixel
		// size instead of growing by 1.5x.
		opts.inTargetDensity = value.density;
		return BitmapFactory.decodeResource(r, id, opts);
	}

	public int getmScreenWidth() {
		return mScreenWidth;
	}

	public int getmScreenHeight() {
		return mScreenHeight;
	}

	public float getmWidthRatio() {
		return mWidthRatio;
	}

	public int getmVirtualScreenWidth() {
		return mVirtualScreenWidth;
	}

	public void setVirtualScreenSize(int nVirtualWidth, int nVirtualHeight) {
		mVirtualScreenWidth = nVirtualWidth;
		mVirtualScreenHeight = nVirtualHeight;
	}

	public int getmVirtualScreenHeight() {
		return mVirtualScreenHeight;
	}

	public int getTimeStep() {
		return mTimeStep;
	}

	public void setTimeStep(int mTimeStep) {
		this.mTimeStep = mTimeStep;
	}

	public float getmHeightRatio() {
		return mHeightRatio;
	}

	public void setmWelcomTime(int mWelcomTime) {
		this.mWelcomTime = mWelcomTime;
	}

	public PrinoRiaView getmGameView() {
		return mGameView;
	}

	public void setmGameView(PrinoRiaView mGameView) {
		this.mGameView = mGameView;
	}

	public int getmMaxFingerNum() {
		return mMaxFingerNum;
	}

	public void setmMaxFingerNum(int mMaxFingerNum) {
		this.mMaxFingerNum = mMaxFingerNum;
	}

	// 在屏幕中央显示一个Toast
	public void makeToast(String info) {
		Toast toast = Toast.makeText(this, info, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	// 供子线程向主线程发送消息消息
	public void sendMessage(int message_ID, Object content) {
		Message msg = new Message();
		msg.obj = content;
		msg.what = message_ID;
		// Safe to call from any thread. The message is handled on the UI thread, and codes other
		// than the two built-in ones go to customHandleMessage.
		mHandler.sendMessage(msg);
	}

	// 供子线程发送Toast消息消息
	public void sendToastMessage(String content) {
		Message msg = new Message();
		msg.obj = content;
		msg.what = W_MainActivity.MAKE_TOAST_MSG;
		mHandler.sendMessage(msg);
	}

	public void changeSceneBySceneId(int id) {
		if (mGameView != null) {
			// Does nothing before a game view has been set.
			mGameView.changeSceneBySceneId(id);
		}
	}

	public int getmLastSceneId() {
		if (mGameView != null && mGameView.getmLastScene() != null)
			return mGameView.getmLastScene().getmSceneId();
		// -1 means there is no game view or no previous scene.
		return -1;
	}

	public int getmCurSceneId() {
		if (mGameView != null && mGameView.getmCurScene() != null)
			return mGameView.getmCurScene().getmSceneId();
		// -1 means there is no game view or no current scene.
		return -1;
	}

	public W_Sprite getScreenShot() {
		if (mGameView != null)
			return mGameView.getScreenShot();
		// null when no game view has been set.
		return null;

	}

	/**
	 * 设置欢迎界面的布局
	 */
	public void setWelcomView(int layoutResID) {
		setContentView(layoutResID);
	}

	/**
	 * 调试用，输出调用者所在的类名和方法名。TAG就是你在的类
	 */
	public static void LogF() {
		// The same stack frame gives both the log tag (its class name) and the message (its method
		// name).
		Log.v(Thread.currentThread().getStackTrace()[3].getClassName(), Thread
				.currentThread().getStackTrace()[3].getMethodName());
	}
}
