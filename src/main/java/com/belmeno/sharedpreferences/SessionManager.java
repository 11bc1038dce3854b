/*
 * Stores small app settings as strings and ints in one private SharedPreferences file and reads
 * them back, one key per method. The constructor opens the file and creates a single Editor that
 * every create method reuses: each one puts one value under a public KEY constant and commits it
 * at once. Each get method reads one key with a fixed default and returns it in a new one-entry
 * HashMap keyed by that same constant, so callers look the value up with the constant. Exceptions,
 * including those from a null Context, are caught and printed; getters then return null and
 * setters store nothing.
 */
package com.belmeno.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

@SuppressWarnings("unused")
public class SessionManager {

    /**
     * Name of the preferences file. Every SessionManager opened with this name reads and writes
     * the same stored values, so instances created in different screens see each other's writes.
     * Renaming it leaves values saved under the old name unread.
     */
    private static final String PREF_NAME = "InfraPref";
    /**
     * The string values of these public keys are the names written to the file. Changing one makes
     * any value saved under the old name unreachable. Callers also use them to read entries out of
     * the maps the getters return.
     */
    public static final String KEY_PageID = "PageID";
    public static final String KEY_GCM_Regid = "GCM_Regid";
    public static final String KEY_ToDeviceId = "ToDeviceId";
    public static final String KEY_UserID = "UserID";
    public static final String KEY_DeviceId = "DeviceId";
    public static final String KEY_RadiousName = "RadiousName";
    public static final String KEY_DurationSetting = "DurationSetting";
    public static final String KEY_CheckBoxArr = "CheckBoxArr";
    /**
     * The stored name is "SelectedCount", not the constant's name. This key and the two other
     * SelectedCountId keys hold ints written by putInt, so they must be read with getInt, as the
     * getters do.
     */
    public static final String KEY_SelectedCountId = "SelectedCount";
    public static final String KEY_DropDown = "DropDown";
    public static final String KEY_SlideMenu_CheckBoxArr = "SlideMenuCheckBoxArr";
    public static final String KEY_SlideMenu_SelectedCountId = "SlideMenuSelectedCountId";
    public static final String KEY_SlideMenu_DropDown = "SlideMenuDropDown";
    public static final String KEY_Vendorid = "Vendorid";
    public static final String KEY_Keyid = "Keyid";
    public static final String KEY_PushMenu_CheckBoxArr = "PushMenuCheckBoxArr";
    public static final String KEY_PushMenu_SelectedCountId = "PushMenuSelectedCountId";
    public static final String KEY_PushMenu_DropDown = "PushMenuDropDown";
    public static final String KEY_Lat = "Lat";
    public static final String KEY_Lng = "Lng";
    /**
     * Stored on disk under the single-letter name "f", so any other code reading this value must
     * use this constant.
     */
    public static final String key_Fragmentloaded = "f";
    public static final String KEY_Login = "Login";
    public static final String KEY_LoginVendor = "LoginVendor";
    public static final String KEY_Sortby = "Sortby";
    public static final String KEY_LoginVendorAddressId = "LoginVendorAddressId";
    public static final String KEY_TimeSlot = "timeslot";
    /**
     * Kept only so the constructor can open the preferences; no other method uses it.
     */
    Context _context;
    /**
     * Stays null when the constructor gets a null Context. Every getter then throws
     * NullPointerException inside its try and returns null instead of a map.
     */
    SharedPreferences pref;
    /**
     * One Editor shared by all setters. Each setter commits right after its single put, so no edit
     * is left pending between calls.
     */
    SharedPreferences.Editor editor;
    /**
     * Context.MODE_PRIVATE, so the file can only be opened by this app.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    public SessionManager(Context context) {
        this._context = context;

        // Without this check a null Context would throw from the constructor. With it, the object
        // is built but unusable: pref and editor stay null.
        if (this._context != null) {
            pref = this._context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            // The Editor is created once here and reused for the life of this object, not per
            // write.
            editor = pref.edit();
        }

    }

    public HashMap<String, String> getRadiousName() {
        HashMap<String, String> user = null;
        // Every getter follows this pattern: read one key with a default, wrap it in a fresh map,
        // and return null on any exception. An example is a ClassCastException when the stored
        // value has a different type than the one read.
        try {
            user = new HashMap<String, String>();
            // When nothing has been saved yet, the radius reads as "500". It is not persisted
            // until createRadiousName is called.
            user.put(KEY_RadiousName, pref.getString(KEY_RadiousName, "500"));
        } catch (Exception e) {
            e.printStackTrace();
            // A null return, rather than an empty map, is the failure signal, so callers that call
            // get on the result without checking will throw.
            user = null;
        }
        return user;
    }
    public HashMap<String, String> gettimeSlot() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            // With nothing saved, the map still holds KEY_TimeSlot mapped to null. containsKey is
            // true, but get returns null.
            user.put(KEY_TimeSlot, pref.getString(KEY_TimeSlot, null));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, String> getDurationSetting() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            // Default "0" when nothing is saved; the value is kept as a string, so callers parse
            // it themselves.
            user.put(KEY_DurationSetting, pref.getString(KEY_DurationSetting, "0"));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }
    public HashMap<String, String> getLat() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            // Latitude comes back as the string "0" until createLatsession stores one, so parsing
            // it gives 0.0 rather than signalling that no location is saved.
            user.put(KEY_Lat, pref.getString(KEY_Lat, "0"));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, String> getLng() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            // Same as latitude: the string "0" until createLngsession stores a value.
            user.put(KEY_Lng, pref.getString(KEY_Lng, "0"));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }
    public HashMap<String, String> getSortby() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            user.put(KEY_Sortby, pref.getString(KEY_Sortby, null));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, String> getVendorId() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            user.put(KEY_Vendorid, pref.getString(KEY_Vendorid, null));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, String> getLogin() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            user.put(KEY_Login, pref.getString(KEY_Login, null));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }
    public HashMap<String, String> getLoginVendor() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            user.put(KEY_LoginVendor, pref.getString(KEY_LoginVendor, null));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, String> getLoginVendorAddressId() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            user.put(KEY_LoginVendorAddressId, pref.getString(KEY_LoginVendorAddressId, null));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, String> getCheckBox() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            user.put(KEY_CheckBoxArr, pref.getString(KEY_CheckBoxArr, null));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, Integer> getSelectedCount() {
        HashMap<String, Integer> user = null;
        try {
            user = new HashMap<String, Integer>();
            // Returns 0 when unset. The value was written with putInt by createSelectedCount, so
            // it is read with getInt to match the stored type.
            user.put(KEY_SelectedCountId, pref.getInt(KEY_SelectedCountId, 0));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, String> getDropDown() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            user.put(KEY_DropDown, pref.getString(KEY_DropDown, null));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, String> getPageChangID() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            // Defaults to "0" before createPageID has stored anything.
            user.put(KEY_PageID, pref.getString(KEY_PageID, "0"));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, String> getGCM_Regid() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            // Null until a value is stored; callers must check the map value for null.
            user.put(KEY_GCM_Regid, pref.getString(KEY_GCM_Regid, null));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, String> getToDeviceId() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            user.put(KEY_ToDeviceId, pref.getString(KEY_ToDeviceId, null));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, String> getUserID() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            user.put(KEY_UserID, pref.getString(KEY_UserID, null));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, String> getDeviceId() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            // Unlike getToDeviceId, which defaults to null, this defaults to "0", so an unset
            // device ID reads as "0".
            user.put(KEY_DeviceId, pref.getString(KEY_DeviceId, "0"));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, String> getSlideMenuCheckBox() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            user.put(KEY_SlideMenu_CheckBoxArr, pref.getString(KEY_SlideMenu_CheckBoxArr, null));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, Integer> getSlideMenuSelectedCount() {
        HashMap<String, Integer> user = null;
        try {
            user = new HashMap<String, Integer>();
            // Int key written by createSlideMenuSelectedCount; the default is 0.
            user.put(KEY_SlideMenu_SelectedCountId, pref.getInt(KEY_SlideMenu_SelectedCountId, 0));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, String> getSlideMenuDropDown() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            user.put(KEY_SlideMenu_DropDown, pref.getString(KEY_SlideMenu_DropDown, null));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, String> getfragmentloaded() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            // Reads the key "f"; null means createfragmentloadedsession has never stored a value.
            user.put(key_Fragmentloaded, pref.getString(key_Fragmentloaded, null));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, Integer> getPushMenuSelectedCount() {
        HashMap<String, Integer> user = null;
        try {
            user = new HashMap<String, Integer>();
            // Int key written by createPushMenuSelectedCount; the default is 0.
            user.put(KEY_PushMenu_SelectedCountId, pref.getInt(KEY_PushMenu_SelectedCountId, 0));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public HashMap<String, String> getPushMenuDropDown() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            user.put(KEY_PushMenu_DropDown, pref.getString(KEY_PushMenu_DropDown, null));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }


    public HashMap<String, String> getKeyID() {
        HashMap<String, String> user = null;
        try {
            user = new HashMap<String, String>();
            // Null until createKeyID stores a value.
            user.put(KEY_Keyid, pref.getString(KEY_Keyid, null));
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }


    public void createPageID(String PageID) {
        try {
            // Passing null removes the key on commit, so getPageChangID afterwards returns the
            // default "0" again.
            editor.putString(KEY_PageID, PageID);
            // commit writes synchronously on the calling thread. Its boolean result is ignored, so
            // a failed write is not reported to the caller.
            editor.commit();
        } catch (Exception e) {
            // Reached with a NullPointerException when the constructor got a null Context; the
            // value is then silently not saved.
            e.printStackTrace();
        }
    }

    /**
     * The value is stored under KEY_ToDeviceId, not KEY_PageID.
     */
    public void createToDeviceId(String ToDeviceId) {
        try {
            editor.putString(KEY_ToDeviceId, ToDeviceId);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createLoginSession(String login) {
        try {
            // The same Editor commits here as in every other setter; one key is written per call.
            editor.putString(KEY_Login, login);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void createLoginVendorSession(String r_UserName) {
        try {
            // The r_UserName argument is stored under KEY_LoginVendor and read back by
            // getLoginVendor.
            editor.putString(KEY_LoginVendor, r_UserName);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createsortbySession(String sortBy) {
        try {
            editor.putString(KEY_Sortby, sortBy);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createLoginVendorAddressSession(String vendorAddressID) {
        try {
            // Read back by getLoginVendorAddressId, which returns null when nothing is stored.
            editor.putString(KEY_LoginVendorAddressId, vendorAddressID);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void createUserID(String UserID) {
        try {
            editor.putString(KEY_UserID, UserID);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createTimeslot(String timeslot) {
        try {
            editor.putString(KEY_TimeSlot, timeslot);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createDeviceId(String DeviceId) {
        try {
            editor.putString(KEY_DeviceId, DeviceId);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createRadiousName(String radiousName) {
        try {
            // After this commit, getRadiousName returns the stored string instead of the "500"
            // default.
            editor.putString(KEY_RadiousName, radiousName);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createDurationSetting(String durationSetting) {
        try {
            editor.putString(KEY_DurationSetting, durationSetting);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createCheckBox(String checkBoxArr) {
        try {
            editor.putString(KEY_CheckBoxArr, checkBoxArr);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createSelectedCount(Integer selectedCount) {
        try {
            // putInt unboxes the Integer, so a null argument throws NullPointerException. The
            // exception is caught below and nothing is stored, and getSelectedCount keeps
            // returning the previous value or 0.
            editor.putInt(KEY_SelectedCountId, selectedCount);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createDropDown(String dropDown) {
        try {
            editor.putString(KEY_DropDown, dropDown);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void CreateSlideMenuCheckBoxVal(String CheckBoxArr) {
        try {
            // Read back by getSlideMenuCheckBox under KEY_SlideMenu_CheckBoxArr.
            editor.putString(KEY_SlideMenu_CheckBoxArr, CheckBoxArr);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createSlideMenuSelectedCount(Integer selectedCount) {
        try {
            // A null Integer fails unboxing here, the same way as in createSelectedCount.
            editor.putInt(KEY_SlideMenu_SelectedCountId, selectedCount);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createSlideMenuDropDown(String dropDown) {
        try {
            editor.putString(KEY_SlideMenu_DropDown, dropDown);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createPushMenuSelectedCount(Integer selectedCount) {
        try {
            // A null Integer fails unboxing here too; getPushMenuSelectedCount then returns the
            // old value or 0.
            editor.putInt(KEY_PushMenu_SelectedCountId, selectedCount);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createPushMenuDropDown(String dropDown) {
        try {
            editor.putString(KEY_PushMenu_DropDown, dropDown);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createVendorId(String vendorId) {
        try {
            editor.putString(KEY_Vendorid, vendorId);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createKeyID(String key) {
        try {
            editor.putString(KEY_Keyid, key);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createLatsession(String latitude) {
        try {
            // Latitude is stored as a string exactly as given; no number check is done, so getLat
            // returns whatever text was passed.
            editor.putString(KEY_Lat, latitude);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createLngsession(String longitude) {
        try {
            // Stored as given, like latitude; a null argument removes the key, and getLng falls
            // back to "0".
            editor.putString(KEY_Lng, longitude);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createfragmentloadedsession(String fragmentAlreadyLoaded) {
        try {
            // Written under the key "f", the value key_Fragmentloaded holds, which
            // getfragmentloaded reads back.
            editor.putString(key_Fragmentloaded, fragmentAlreadyLoaded);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
