/*
 * Feeds a fixed list of fragments and tab titles to a ViewPager through FragmentPagerAdapter. It
 * keeps the FragmentManager so callers can remove fragments from it directly. Page ids come from
 * each fragment's hashCode, not its position.
 */
package com.solrelin.wywl.wygateway.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private String[] tabTitleArray;
    private FragmentManager mFragmentManager;

    public CommonFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] tabTitleArray) {
        super(fm);
        this.mFragmentManager = fm;
        this.fragmentList = fragmentList;
        this.tabTitleArray = tabTitleArray;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        super.getItemId(position);
        // FragmentPagerAdapter tags and finds attached fragments by this id. An id tied to the
        // fragment instance means a different fragment placed at the same position is not matched
        // to the old one. Positions past the list end fall back to the base id.
        if (fragmentList != null && position < fragmentList.size()) {
            return fragmentList.get(position).hashCode();
        } else {
            return super.getItemId(position);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap by position modulo the array length: with two titles, position 3 uses index
        // 1. A null array gives an empty title.
        return tabTitleArray != null ? tabTitleArray[position % tabTitleArray.length] : "";
    }

    /**
     * 从FragmentManager中移除Fragment
     */
    public void removeFragmentInternal(Fragment fragment) {
        // commitNow applies the removal synchronously, before this method returns.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.remove(fragment);
        ft.commitNow();
    }

    /**
     * 批量从FragmentManager中移除Fragment
     */
    public void removeFragmentsInternal(List<Fragment> removeFragmentList) {
        // All removals go into one transaction, applied together by a single commitNow.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < removeFragmentList.size(); i++) {
            ft.remove(removeFragmentList.get(i));
        }
        ft.commitNow();
    }
}
