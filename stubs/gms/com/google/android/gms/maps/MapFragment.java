// Stand-in for the Google Maps Android API's MapFragment: the framework-Fragment kind of map fragment, which the code only looks up and removes.
package com.google.android.gms.maps;

import android.app.Fragment;

/**
 * A map fragment for the framework fragment manager.
 */
public class MapFragment extends Fragment {
}
