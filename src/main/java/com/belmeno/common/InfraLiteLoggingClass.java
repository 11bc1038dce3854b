/*
 * Sends log output to android.util.Log, controlled by three static flags that all start false, so
 * nothing is written until a caller sets them. Each entry is tagged with the module tag's
 * toString. An exception goes to error output, verbose output or both, and the verbose entry adds
 * the stack trace. Debug and info share one flag.
 */
package com.belmeno.common;

import android.util.Log;

import java.util.Arrays;

// Log writing class
public class InfraLiteLoggingClass {
	public static class LoggingClass {
		public static boolean ErrorLog = false; //set this variable depending on the type of log u want
		public static boolean VerboseLog = false;
		public static boolean DebugInfoLog = false; //set this variable to get debug,info log

		public enum LogLevel {
			ERROR, VERBOSE, DEBUG, INFO
		}

		public static void LogException(Exception mException,
				BackStackingManager.ModulesTagsClass.EnumModuleTags mEnumModuleTags) {

			// A failure while logging, such as a null module tag, is printed and not rethrown.
			try {
				if (ErrorLog) {
					Log.e(mEnumModuleTags.toString(), mException.getMessage());
				}

				if (VerboseLog) {
					Log.v(mEnumModuleTags.toString(),
							mException.getMessage() + " | "
									+ Arrays.toString(mException.getStackTrace()));
				}
			} catch (Exception mException1) {
				mException1.printStackTrace();
			}
		}

		public static void LogDebug(String debuginfo,
				BackStackingManager.ModulesTagsClass.EnumModuleTags mEnumModuleTags) {

			if (DebugInfoLog) {
				Log.d(mEnumModuleTags.toString(), debuginfo);
			}
		}

		public static void LogInfo(String debuginfo,
				BackStackingManager.ModulesTagsClass.EnumModuleTags mEnumModuleTags) {

			if (DebugInfoLog) {
				Log.i(mEnumModuleTags.toString(), debuginfo);
			}
		}


	}

}
