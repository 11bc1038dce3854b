package com.RP.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

/**
 * Hands out the one DatabaseNGISHelper of the application, so every Repo works on the same open
 * database. A new application context (a new process) gets a new helper.
 */
public class DatabaseManager<H extends OrmLiteSqliteOpenHelper> {

	private static DatabaseNGISHelper helper;
	private static Context helperContext;

	public DatabaseNGISHelper getNGISHelper(Context context) {
		synchronized (DatabaseManager.class) {
			Context appContext = context.getApplicationContext();
			if (helper == null || helperContext != appContext) {
				helper = new DatabaseNGISHelper(appContext);
				helperContext = appContext;
			}
			return helper;
		}
	}
}
