/*
 * Plays PrinoRiaSound against Robolectric's media shadows and reads back the player's source,
 * looping flag and playing state through pause, restart and stop, then checks that the music and
 * effect switches block restart and playSound.
 */
package com.prinoria.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.prinoria.example.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PrinoRiaSoundTest {

	@Test
	public void playsTheGamesTracksAndEffectsWhileSwitchedOn() {
		// A one-second duration with no preparation delay for every source lets the shadow
		// MediaPlayer prepare the track.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		PrinoRiaSound sound = new PrinoRiaSound(RuntimeEnvironment.getApplication());
		sound.setBGMList(new int[] { R.raw.bgm });

		sound.playBGM(0, true);
		assertEquals(R.raw.bgm, shadowOf(sound.mBgm).getSourceResId());
		assertTrue(sound.isBgmPlaying());
		assertTrue(sound.mBgm.isLooping());
		sound.pauseBGM();
		assertFalse(sound.isBgmPlaying());
		sound.restartBGM();
		assertTrue(sound.isBgmPlaying());
		sound.stopBGM();
		assertFalse(sound.isBgmPlaying());

		// An index of -1 still plays the list's only track, here without looping.
		sound.playBGM(-1, false);
		assertEquals(R.raw.bgm, shadowOf(sound.mBgm).getSourceResId());
		assertTrue(sound.isBgmPlaying());
		assertFalse(sound.mBgm.isLooping());
		sound.pauseBGM();
		sound.setBGMSH(false);
		sound.restartBGM();
		assertFalse(sound.isBgmPlaying());

		sound.initSound(2);
		sound.addSound(R.raw.click, 1);
		sound.setSoundSH(false);
		sound.playSound(R.raw.click, 1, 1);
		// The effect is only recorded on the SoundPool shadow once the switch is back on.
		assertFalse(shadowOf(sound.mSoundPool).wasResourcePlayed(R.raw.click));
		sound.setSoundSH(true);
		sound.playSound(R.raw.click, 1, 1);
		assertTrue(shadowOf(sound.mSoundPool).wasResourcePlayed(R.raw.click));
	}
}
