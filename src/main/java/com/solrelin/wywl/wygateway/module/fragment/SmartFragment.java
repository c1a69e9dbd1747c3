/*
 * Hosts the smart page: a tab strip over a pager of child pages for recommendations, scenes and
 * links, plus an add button. setTabListener builds the pages and tabs, with three tabs including
 * the recommend page when the stored user id matches HomePageFragment.OWNERID and two tabs
 * otherwise. FRAGMENTID mirrors the selected tab and decides both the add button's visibility and
 * which add screen opens. A click on the add button asks the presenter for applicable gateways,
 * and onSuccess answers code 117 by opening a screen for the scene or link flow. Results come back
 * through onActivityResult to the matching child page, and onHiddenChanged rebuilds the pages when
 * the current home id has changed.
 */
package com.solrelin.wywl.wygateway.module.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonFragmentPagerAdapter;
import com.solrelin.wywl.wygateway.bean.ApplicableGatewayBean;
import com.solrelin.wywl.wygateway.bean.SceneBean;
import com.solrelin.wywl.wygateway.bean.TabEntity;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.pagesmart.AddLinkActivity;
import com.solrelin.wywl.wygateway.module.pagesmart.AddScenseActivity;
import com.solrelin.wywl.wygateway.module.pagesmart.IntelligentCenterActivity;
import com.solrelin.wywl.wygateway.module.pagesmart.SmartLinkFragment;
import com.solrelin.wywl.wygateway.module.pagesmart.SmartRecommendFragment;
import com.solrelin.wywl.wygateway.module.pagesmart.SmartScenesFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.StatusBarColorUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能页面主页
 */

public class SmartFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.rt_title)
    RelativeLayout rtTitle;
    @BindView(R.id.smart_tablayout)
    CommonTabLayout tablayout;
    @BindView(R.id.tv_addscense)
    ImageView tvAddscense;
    @BindView(R.id.smart_viewpager)
    NoScrollViewPager viewpager;

    private SmartRecommendFragment smartRecommendFragment;
    private SmartScenesFragment smartScenesFragment;
    private SmartLinkFragment smartLinkFragment;

    private List<Fragment> fragments = new ArrayList<>();
    private CommonFragmentPagerAdapter adapter;
    private String[] tabTitles;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Request codes for the two add flows; onActivityResult uses them to pick which child page
     * receives the result, 110 for scenes and 112 for links.
     */
    private static final int REQUESTCODESCENES = 110;
    private static final int REQUESTCODELINK = 112;
    /**
     * Index of the selected tab, starting at 0; its meaning depends on the layout, since index 1
     * is the scenes page with three tabs but the links page with two.
     */
    private int FRAGMENTID = 0;

    @Override
    public void hideLoading() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart_content;
    }

    @Override
    protected void initData() {
        super.initData();
        // setTabListener runs before the ids are read from SPutils below, so the tab set and
        // CurrentHomeId are based on whatever HomePageFragment held at this moment, while the
        // scenes request uses the freshly read home id.
        setTabListener();

        // The ids go into HomePageFragment's static fields, which setTabListener, onViewClick and
        // onHiddenChanged read later.
        HomePageFragment.HOOMID = SPutils.getInt("homeid2");
        HomePageFragment.OWNERID = SPutils.getInt("ownerid ");
        // The scene list answer arrives in onSuccess as code 25 and may move the pager to the
        // scenes tab.
        myPresenter.scenes(HomePageFragment.HOOMID);
    }

    /**
     * Home id the current pages were built for; onHiddenChanged compares it with
     * HomePageFragment.HOOMID to decide whether to rebuild.
     */
    private int CurrentHomeId;

    private void setTabListener() {
        // The page list is rebuilt from scratch on every call, so repeated calls from
        // onHiddenChanged do not pile up pages.
        fragments.clear();
        CurrentHomeId = HomePageFragment.HOOMID;
        // The owner test compares the owner id as text with the stored user id; a null or
        // different stored value selects the two-tab layout without the recommend page.
        if ((HomePageFragment.OWNERID + "").equals(SPutils.get("userid"))) {
            // On the recommend tab the add button is INVISIBLE, which keeps its space in the title
            // bar; on the other tabs it shows.
            if (FRAGMENTID==0){
                tvAddscense.setVisibility(View.INVISIBLE);
            }else {
                tvAddscense.setVisibility(View.VISIBLE);
            }
            // The three titles match the three pages added, recommend first, so tab index and page
            // index line up.
            tabTitles = new String[3];
            tabTitles[0] = UIUtils.getString(getActivity(), R.string.recommend);
            tabTitles[1] = UIUtils.getString(getActivity(), R.string.scenes);
            tabTitles[2] = UIUtils.getString(getActivity(), R.string.linkes);

            smartRecommendFragment = new SmartRecommendFragment();
            smartScenesFragment = new SmartScenesFragment();
            smartLinkFragment = new SmartLinkFragment();
            fragments.add(smartRecommendFragment);
        } else {
            // Non-owners get no add button at all, and GONE also removes its space.
            tvAddscense.setVisibility(View.GONE);

            tabTitles = new String[2];
            tabTitles[0] = UIUtils.getString(getActivity(), R.string.scenes);
            tabTitles[1] = UIUtils.getString(getActivity(), R.string.linkes);

            smartScenesFragment = new SmartScenesFragment();
            smartLinkFragment = new SmartLinkFragment();
        }

        // Scenes and links are added after the branch in both layouts, giving three pages for
        // owners and two otherwise, always the same count as tabTitles.
        fragments.add(smartScenesFragment);
        fragments.add(smartLinkFragment);

        mTabEntities.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            mTabEntities.add(new TabEntity(tabTitles[i]));
        }
        // Tab data is replaced from the just-cleared list, so a rebuild shows only the new titles.
        tablayout.setTabData(mTabEntities);

        // A new adapter on the child fragment manager replaces the old one on each rebuild,
        // holding the freshly created page instances.
        adapter =  new CommonFragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewpager.setAdapter(adapter);


            tablayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    viewpager.setCurrentItem(position);
                    // FRAGMENTID is updated for every user, but the add button's visibility only
                    // changes for the owner, since non-owners keep it GONE.
                    FRAGMENTID = position;
                    if ((HomePageFragment.OWNERID + "").equals(SPutils.get("userid"))) {
                        if (FRAGMENTID==0){
                            tvAddscense.setVisibility(View.INVISIBLE);
                        }else {
                            tvAddscense.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

    }


    @Override
    protected void initView() {
        // Top padding equal to the status bar height places the title content below the status
        // bar.
        rtTitle.setPadding(0, StatusBarColorUtils.getStatusHeight(getContext()), 0, 0);
        ViewUtils.setOnClickListeners(this, tvAddscense);
        // Language value 2 gets a narrower 1dp tab padding, 0 and 1 get 5dp, and any other value
        // leaves the tab layout's own padding.
        switch (SPutils.getInt("language ")) {
            case 0:
            case 1:
                tablayout.setTabPadding(UIUtils.dip2px(5));
                break;
            case 2:
                tablayout.setTabPadding(UIUtils.dip2px(1));
                break;
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_addscense:
                // The click only fetches gateways for the current home; the screen to open is
                // chosen when the answer comes back in onSuccess.
                myPresenter.applicablegateways(HomePageFragment.HOOMID);
                break;
            default:
                break;
        }


    }

    @Override
    public void onSuccess(int code, Object data) {
        // Code 25 carries a SceneBean; when it holds at least one scene the pager jumps to the
        // scenes tab, index 1 in the owner's three-tab layout and 0 in the two-tab layout. A null
        // or empty list leaves the selection alone.
        if (code == 25) {
            SceneBean sceneBean = (SceneBean) data;
            if (sceneBean.getData() != null && sceneBean.getData().size() > 0) {
                if ((HomePageFragment.OWNERID + "").equals(SPutils.get("userid"))) {
                    FRAGMENTID = 1;
                    tvAddscense.setVisibility(View.VISIBLE);
                } else {
                    FRAGMENTID = 0;
                    tvAddscense.setVisibility(View.INVISIBLE);
                }

                // Pager and tab strip are both set because this fragment registers no pager
                // listener that would move the tab strip.
                viewpager.setCurrentItem(FRAGMENTID);
                tablayout.setCurrentTab(FRAGMENTID);
            }
        } else if (code == 117) {
            // Code 117 carries the applicable gateways, and null data opens nothing. With zero
            // gateways the add screen for a scene or link opens directly; with one or more,
            // IntelligentCenterActivity opens instead. FRAGMENTID 0 or 1 picks the scene flow and
            // any other index the link flow, so for an owner tab 2 (links) starts the link flow
            // while tabs 0 and 1 start the scene flow.
            ApplicableGatewayBean gatewayBean = (ApplicableGatewayBean) data;
            if (gatewayBean.getData() != null) {
                if (gatewayBean.getData().getGateways().size()==0) {
                    if (FRAGMENTID == 0||FRAGMENTID==1) {
                        Intent intent = new Intent(getActivity(), AddScenseActivity.class);
                        intent.putExtra("classtype", 0);
                        intent.putExtra("type", 1);
                        UIUtils.startActivityForResult(intent, REQUESTCODESCENES);
                    } else {
                        Intent intent = new Intent(getActivity(), AddLinkActivity.class);
                        intent.putExtra("classtype", 1);
                        intent.putExtra("type", 1);
                        UIUtils.startActivityForResult(intent, REQUESTCODELINK);
                    }
                } else {
                    if (FRAGMENTID == 0||FRAGMENTID==1) {
                        Intent intent = new Intent(getActivity(), IntelligentCenterActivity.class);
                        intent.putExtra("classtype", 0);
                        intent.putExtra("type", 1);
                        UIUtils.startActivityForResult(intent, REQUESTCODESCENES);
                    } else {
                        Intent intent = new Intent(getActivity(), IntelligentCenterActivity.class);
                        intent.putExtra("classtype", 1);
                        intent.putExtra("type", 1);
                        UIUtils.startActivityForResult(intent, REQUESTCODELINK);
                    }
                }

            }
        }

    }



    @Override
    public void onfailed(int code, String msg) {
        // On any failure the tab strip is given its current entries again.
        tablayout.setTabData(mTabEntities);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, and only to the child page whose request code
        // matches; the call goes to whichever instance setTabListener created last.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTCODESCENES) {
                smartScenesFragment.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == REQUESTCODELINK) {
                smartLinkFragment.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d("setUserVisibleHint" + FRAGMENTID);
        // Rebuild the tabs when the current home changed while hidden
        if (!hidden) {
            // The selection is reset to tab 0 before rebuilding, so after a home change the first
            // tab is shown and FRAGMENTID is 0 when setTabListener sets the add button, hiding it
            // for an owner.
            if (CurrentHomeId != HomePageFragment.HOOMID) {
                FRAGMENTID = 0;
                viewpager.setCurrentItem(0);
                tablayout.setCurrentTab(FRAGMENTID);
                LogUtils.d("FRAGMENTID================" + FRAGMENTID);
                setTabListener();
            }
        }
    }
}
