/*
 * Declares an empty fragment type with no members of its own.
 */
package com.belmeno.rprtgnet;

import android.app.Fragment;

public class Logcat extends Fragment {
}
