/*
 * Builds one scene of the example each time it starts: a two-frame sprite, a label with the scene
 * id, a Next button that plays the click and asks the activity for the other scene, and a black
 * mask that fades from opaque to clear. tick flips the sprite frame on a counter before the base
 * tick, and releaseScene empties the layer manager so the next start rebuilds from scratch.
 */
package com.prinoria.example;

import com.prinoria.basic.W_EventListener;
import com.prinoria.basic.W_Scene;
import com.prinoria.layers.W_BlackMask;
import com.prinoria.layers.W_SingleLineText;
import com.prinoria.layers.W_Sprite;
import com.prinoria.layers.W_TextButton;

/**
 * One scene of the example: a two-frame sprite, its name, a button that goes to the other scene,
 * and a black mask that fades out when the scene starts.
 */
public class ExampleScene extends W_Scene {
	/* 精灵每隔多少次tick换一帧 */
	public static final int TICKS_PER_FRAME = 10;

	private ExampleActivity mActivity;
	private int mOtherSceneId;
	private W_Sprite mSprite;
	private int mTickCount;

	public ExampleScene(ExampleActivity activity, int sceneId, int otherSceneId) {
		super(sceneId, 4, activity.getmVirtualScreenWidth(), activity.getmVirtualScreenHeight());
		mActivity = activity;
		mOtherSceneId = otherSceneId;
	}

	@Override
	public void initScene() {
		mTickCount = 0;
		mSprite = new W_Sprite(32, 32, 0, mActivity.mSheet, new int[] { 0, 1 });
		mSprite.setCenterPosition(160, 200);
		mLM.append(mSprite);

		W_SingleLineText name = new W_SingleLineText(320, 40, 1, "Scene " + getmSceneId());
		name.setPosition(0, 60);
		mLM.append(name);

		W_TextButton next = new W_TextButton("Next", 120, 48, 1);
		next.setPosition(100, 400);
		next.setmHasBorder(true);
		next.setmEventListener(new W_EventListener() {
			public void event() {
				mActivity.mSound.playSound(R.raw.click, 1, 1);
				mActivity.changeSceneBySceneId(mOtherSceneId);
			}
		});
		mLM.append(next);

		W_BlackMask mask = new W_BlackMask(320, 560, 1);
		mask.startDecreaseAlpha(255, 0);
		mLM.append(mask);
	}

	@Override
	public void tick() {
		// Pre-increment makes counts 10, 20, 30 and so on flip the frame; with two frames
		// nextFrame wraps 1 back to 0.
		if (++mTickCount % TICKS_PER_FRAME == 0)
			mSprite.nextFrame();
		super.tick();
	}

	@Override
	public void releaseScene() {
		mLM.removeAllLayers();
	}
}
