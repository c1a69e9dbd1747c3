/*
 * Creates and caches the main tab fragments in two static maps. create(int) maps a tab position to
 * a fragment class and caches the result by position. create(Class) instantiates a fragment by
 * class name through the app context and caches it by class. Because the position path goes
 * through the class path, positions that map to the same class share one instance. The caches are
 * static, so fragments are kept for the life of the process.
 */
package com.solrelin.wywl.wygateway.factory;

import android.support.v4.app.Fragment;

import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.fragment.MineFragment;
import com.solrelin.wywl.wygateway.module.fragment.SmartFragment;
import com.solrelin.wywl.wygateway.module.fragment.StatisticFragment;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {

    public static final int TAB_HOMEPAGE = 0;
    public static final int TAB_FENLEI = 1;
    public static final int TAB_GWC = 2;
    public static final int TAB_DINGDAN = 3;
    public static final int TAB_MINE = 4;
    private static Map<Integer, Fragment> mFragmentMap = new HashMap<>();
    private static Map<Class<?>, Fragment> mFragmentPage = new HashMap<>();

    public static Fragment create(int position) {
        Fragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            switch (position) {
                case TAB_HOMEPAGE:
                    fragment = create(HomePageFragment.class);
                    break;
                case TAB_FENLEI:
                    fragment = create(SmartFragment.class);
                    break;
                case TAB_GWC:
                    fragment = create(StatisticFragment.class);

                    break;
                case TAB_DINGDAN:
                // TAB_DINGDAN falls through to TAB_MINE, so positions 3 and 4 both return the one
                // cached MineFragment.
                case TAB_MINE:
                    fragment = create(MineFragment.class);
                    break;
            }
            // A position outside 0 to 4 leaves fragment null, and null is stored. A later call
            // with that position finds null again, reruns the switch and still returns null.
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    public static Fragment create(Class<?> pClass) {
        Fragment fragment = mFragmentPage.get(pClass);
        if (fragment == null) {
            // Fragment.instantiate builds the fragment reflectively from its class name, which
            // needs a public no-argument constructor.
            fragment = Fragment.instantiate(UIUtils.getContext(), pClass.getName());
            mFragmentPage.put(pClass, fragment);
        }
        return fragment;
    }

}
