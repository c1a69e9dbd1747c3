/*
 * A shell page for a single-tab configuration. It builds a TabPresenter over the model and adds
 * the first fragment into the fl_main container once, with no tab switching. getFragments returns
 * a new list holding only that fragment, and onItem ignores selection.
 */
package com.tuya.smart.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.tuya.smart.appshell.R;
import com.tuya.smart.appshell.activity.AppShellPage;
import com.tuya.smart.appshell.view.IAppShellView;

import java.util.ArrayList;
import java.util.List;

public class TabShellPage extends AppShellPage implements IAppShellView {
    private Fragment currentFragment;

    private TabPresenter presenter;

    public TabShellPage(FragmentActivity context, TabModel model, int orientation) {
        super(context, model, orientation);
        setupFragment(model);
    }

    private void setupFragment(TabModel model) {
        presenter = new TabPresenter(this, model);
        // The model's fragment list must be non-empty or get(0) throws; a single-config TabModel
        // guarantees one fragment.
        currentFragment = presenter.getFragments().get(0);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state. The fragment's toString value serves as its tag.
        transaction.add(R.id.fl_main, currentFragment, currentFragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(currentFragment);
        return fragments;
    }

    @Override
    public void onItem(int index, boolean smoothScroll) {
        // single page, so nothing to do
    }
}
