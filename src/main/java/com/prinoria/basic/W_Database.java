/*
 * Creates or upgrades a SQLite database for an activity by checking whether the file exists under
 * the app's databases directory and comparing its stored version with the requested one.
 * Subclasses supply createDatabase, which runs both on first creation and on every version
 * increase. Each version read or write opens the database and closes it again.
 */
package com.prinoria.basic;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public abstract class W_Database {
	private Activity mActivity;
	private String mAppDatabaseDirPath;
	private String mDatabaseName;
	protected SQLiteDatabase mSQLiteDatabase;

	public W_Database(Activity activity, String dataBaseName, int version) {
		mActivity = activity;
		// データベースディレクトリーパスの獲得
		mAppDatabaseDirPath = mActivity.getFilesDir().getParent()
				+ File.separator + "databases";
		mDatabaseName = dataBaseName;
		// Runs inside the constructor, so a subclass's createDatabase is called before that
		// subclass's own field initialisers and constructor body.
		createOrUpgradeDatabase(version);
	}

	// データベースの作成、またはバージョンが新しい場合の更新
	public void createOrUpgradeDatabase(int version) {
		// データベースファイルのパス
		String absDstFileName = mAppDatabaseDirPath + File.separator
				+ mDatabaseName;

		File dstFile = new File(absDstFileName);
		if (!dstFile.exists()) {
			createDatabase();
			setVersion(version);
		} else {
			// Only a higher version triggers createDatabase; an equal or lower version leaves the
			// file and its stored version unchanged.
			if (version > getVersion()) {
				upgradeDatabase();
				setVersion(version);
			}
		}
	}

	protected abstract void createDatabase();

	private void upgradeDatabase() {
		createDatabase();
	}

	private int getVersion() {
		openDataBase();
		int version = mSQLiteDatabase.getVersion();
		closeDataBase();
		return version;
	}

	private void setVersion(int version) {
		openDataBase();
		mSQLiteDatabase.setVersion(version);
		closeDataBase();
	}

	protected void openDataBase() {
		// Reuses an open handle and opens a new one only when there is none or the previous one
		// was closed.
		if (mSQLiteDatabase == null || !mSQLiteDatabase.isOpen()) {
			mSQLiteDatabase = mActivity.openOrCreateDatabase(mDatabaseName,
					Context.MODE_PRIVATE, null);
		}
	}

	protected void closeDataBase() {
		if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()) {
			mSQLiteDatabase.close();
		}

	}
}
