/*
 * Holds static log-level flags, all off by default, and two logging methods with empty bodies.
 */
package com.belmeno.common;

public class DebugErrorLogClass {

    public static class LogLevels {
        public static boolean EnableErrorLog = false;
        public static boolean VerboseLog = false;
        public static boolean DebugInfoLog = false;


        public static void LogErrors(Exception ex) {
        }

        public static void LogDebugInfo(String debugInfo) {
        }

    }


}
