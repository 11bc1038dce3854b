/*
 * Keeps one static back stack of fragments in three parallel lists that hold each entry's
 * fragment, tag and screen title, with index 0 as the screen on top. AddtoStack pushes a new
 * screen unless its tag matches the top, and BackStack pops the top by swapping fragments in the
 * given container. The lists and the current and previous fields are static, so every caller
 * shares them.
 */
package com.belmeno.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

public class BackStackingManager {

    public static class ModuleFragmentBackStackingClass {
        /**
         * The three lists must stay the same length and order; each push or pop changes all three
         * together.
         */
        public static ArrayList<Fragment> backstackArraylist = new ArrayList<Fragment>();
        public static ArrayList<ModulesTagsClass.EnumModuleTags> backstacktagArraylist = new ArrayList<ModulesTagsClass.EnumModuleTags>();
        public static ArrayList<String> backstacktitleArraylist = new ArrayList<String>();
        public static Fragment currentFragment;
        public static ModulesTagsClass.EnumModuleTags currentFragmentTag;
        public static Fragment previousFragment;
        public static ModulesTagsClass.EnumModuleTags previousFragmentTag;

        /**
         * With two or more entries, this removes the top fragment, adds the next one to the
         * container under its tag name, drops the top from all three lists and returns true: [B,
         * A] becomes [A], with A current. With one entry or none it returns false, so the caller
         * handles back itself. An exception is logged and gives false.
         */
        public static boolean BackStack(int contaionerViewId, FragmentManager fragmentmanager) {
            boolean consumedBackKey = false;

            try {

                if (backstackArraylist.size() > 1) {

                    fragmentmanager.beginTransaction().remove(backstackArraylist.get(0)).commit();
                    fragmentmanager.beginTransaction()
                            .add(contaionerViewId, backstackArraylist.get(1),
                                    (backstacktagArraylist.get(1))
                                            .toString()).commit();


                    if (backstackArraylist.size() > 1) {
                        backstacktagArraylist.remove(0);
                        backstackArraylist.remove(0);
                        backstacktitleArraylist.remove(0);
                    }
                    currentFragment = backstackArraylist.get(0);
                    currentFragmentTag = backstacktagArraylist.get(0);
                    consumedBackKey = true;

                } else {
                    consumedBackKey = false;
                }
            } catch (Exception e) {
                InfraLiteLoggingClass.LoggingClass.LogException(e, ModulesTagsClass.EnumModuleTags.BACKSTACKINGMANAGER);
            }

            return consumedBackKey;
        }

        /**
         * Always moves the old current fragment into previous and makes the given one current,
         * even when it is not pushed. It goes to the front only when its tag name differs from the
         * top's, so reopening the top screen adds nothing, while B after [A] gives [B, A]. Returns
         * false only on an exception.
         */
        public static boolean AddtoStack(Fragment fragment, ModulesTagsClass.EnumModuleTags TAG, String screenTitle) {
            boolean AddtoStackFlag = false;

            try {

                // for identifying previous fragment
                if (currentFragment != null)  // Previous fragment change
                {
                    previousFragment = currentFragment;
                    previousFragmentTag = currentFragmentTag;
                }

                currentFragment = fragment;
                currentFragmentTag = TAG;

                if (backstackArraylist.size() > 0) {
                    if (backstacktagArraylist.get(0).toString() != currentFragmentTag.toString()) {
                        backstackArraylist.add(0, currentFragment);
                        backstacktagArraylist.add(0, currentFragmentTag);
                        backstacktitleArraylist.add(0, screenTitle);

                    }

                } else {
                    backstackArraylist.add(currentFragment);
                    backstacktagArraylist.add(currentFragmentTag);
                    backstacktitleArraylist.add(screenTitle);
                }

                AddtoStackFlag = true;
            } catch (Exception ex) {
                InfraLiteLoggingClass.LoggingClass.LogException(ex, ModulesTagsClass.EnumModuleTags.BACKSTACKINGMANAGER);
            }

            return AddtoStackFlag;
        }
    }

    public static class ModulesTagsClass {

        /**
         * Constant names serve as fragment tags in BackStack; BACKSTACKINGMANAGER tags this
         * class's own log entries.
         */
        public enum EnumModuleTags {
            BACKSTACKINGMANAGER,
            MainFragment,
            User_Places_ListView,
            Retailers_Login_Page,
            Retailers_Posting_Details,
            User_deals,
            SinglePlaceActivity,
            Slider_User_ListView,
            App_Setting,
            FavoriteListFragment,
            Retailers_Registration_Page,
            UploadActivity,
            PlacesMapActivity,
            Recent_Chat,
            MessagingFragment,
            MailingFragment,
            CallingFragment,
            Rating_Listview,
            Retailers_options_page,
            RetailerOfferViewPage,
            BarGetfragment,
            Messaging,
            mReserveUserList,
            retailer_place_list
          ;
        }

    }
}
