package com.belmeno.user;

import android.util.Log;

import com.CALROMEX.database.model.logcaterror;
import com.RP.database.Repologcaterror;
import com.belmeno.rprtgnet.SplashScreen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Records a caught exception in the local logcaterror table.
 */
public class PostLogcatErrors {

	/**
	 * Stores one row for the exception: a new DBLogID (one above the highest stored), the time as
	 * "yyyy-MM-dd HH:mm:ss", the class that reports it, and what the exception's own members
	 * return. Never throws: when the row cannot be stored, that is only logged.
	 */
	public void PostLogcatErorrs(Exception e) {
		try {
			Log.e(PostLogcatErrors.class.getName(), "Error", e);
			logcaterror logcat = new logcaterror();
			logcat.setCurrentTimeStamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
			logcat.setClassName(new Throwable().getStackTrace()[1].getClassName());
			logcat.setErrorMSG(e.toString());
			logcat.setRowStatus("A");
			logcat.setHashCode(e.hashCode());
			logcat.setGetLocalizedMessage(e.getLocalizedMessage());
			logcat.setGetMessage(e.getMessage());
			logcat.setToString(e.toString());
			logcat.setGetCause(String.valueOf(e.getCause()));
			logcat.setGetClass(e.getClass().getName());
			logcat.setGetStackTrace(Log.getStackTraceString(e));
			synchronized (PostLogcatErrors.class) {
				Repologcaterror rlogcat = SplashScreen.getRepo().rlogcat;
				int lastID = 0;
				List<logcaterror> stored = rlogcat.getAllActions();
				for (logcaterror row : stored) {
					lastID = Math.max(lastID, row.getDBLogID());
				}
				logcat.setDBLogID(lastID + 1);
				rlogcat.create(logcat);
			}
		} catch (Exception ex) {
			Log.e(PostLogcatErrors.class.getName(), "Error not stored", ex);
		}
	}
}
