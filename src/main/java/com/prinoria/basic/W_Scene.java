package com.prinoria.basic;

import android.graphics.Canvas;

/**
 * Base class for one game screen: it owns a layer manager sized to the view, and paint, tick and
 * the three touch handlers forward to that manager. Subclasses supply initScene and releaseScene.
 * The touch handlers ignore the manager's result and always return false.
 */
public abstract class W_Scene {

	/* 场景Id */
	private int mSceneId;

	// 该场景上有的层
	protected W_LayerManager mLM = null;

	// 构造函数
	public W_Scene(int sceneId, int nLayerNum, int view_Width, int view_Height) {
		this.mSceneId = sceneId;
		// nLayerNum and the view size go straight to the layer manager, which holds all of the
		// scene's layers.
		mLM = new W_LayerManager(nLayerNum, view_Width, view_Height);
	}

	// 初始化这个场景
	public abstract void initScene();

	// 释放场景资源
	public abstract void releaseScene();

	// 界面绘制函数
	public void paint(Canvas canvas) {
		mLM.paint(canvas);
	}

	// 游戏循环主体，一次刷新
	public void tick() {
		mLM.tick();
	}

	// 按下事件
	public boolean myDownEvent(int pointerID, int x, int y) {
		mLM.myDownEvent(pointerID,x,y);
		return false;
	}

	// 抬起事件
	public boolean myUpEvent(int pointerID, int x, int y) {
		mLM.myUpEvent(pointerID,x,y);
		return false;
	}

	// 移动事件
	public boolean myMoveEvent(int pointerID, int x, int y) {
		mLM.myMoveEvent(pointerID,x,y);
		return false;
	}

	public int getmSceneId() {
		return mSceneId;
	}

	public void setmSceneId(int mSceneId) {
		this.mSceneId = mSceneId;
	}
	
}
