/*
 * Counts createDatabase calls on a W_Database subclass that builds a score table, showing that the
 * first open and each higher version create it while an equal or lower version does not and keeps
 * the stored version.
 */
package com.prinoria.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class W_DatabaseTest {

	private final Activity mActivity = Robolectric.buildActivity(Activity.class).create().get();

	/**
	 * The counter is per instance, so each construction reports only its own creations.
	 */
	static class ScoreDatabase extends W_Database {
		int mCreations;

		ScoreDatabase(Activity activity, int version) {
			super(activity, "scores.db", version);
		}

		@Override
		protected void createDatabase() {
			mCreations++;
			// The subclass opens and closes its handle itself around the statement.
			openDataBase();
			mSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS score (name TEXT, points INTEGER)");
			closeDataBase();
		}
	}

	@Test
	public void createsOnFirstOpenAndRebuildsOnlyForAHigherVersion() {
		assertEquals(1, new ScoreDatabase(mActivity, 1).mCreations);
		assertTrue(mActivity.getDatabasePath("scores.db").exists());
		assertEquals(1, version());

		assertEquals(1, new ScoreDatabase(mActivity, 2).mCreations);
		assertEquals(2, version());
		assertEquals(0, new ScoreDatabase(mActivity, 2).mCreations);
		assertEquals(0, new ScoreDatabase(mActivity, 1).mCreations);
		assertEquals(2, version());
	}

	private int version() {
		SQLiteDatabase db = mActivity.openOrCreateDatabase("scores.db", Activity.MODE_PRIVATE, null);
		try {
			// Querying the table first makes the check fail if it was never created.
			db.rawQuery("SELECT name, points FROM score", null).close();
			return db.getVersion();
		} finally {
			db.close();
		}
	}
}
