/*
 * Shows the devices found under one gateway or box as a single expandable group. The gateway
 * arrives as a JSON extra and its category and device number drive a presenter search in the
 * current home. The search result fills the list, and tapping a device hands its category and JSON
 * to a shared launcher.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.MyBoxExpandAdapter;
import com.solrelin.wywl.wygateway.bean.BoxParentItemBean;
import com.solrelin.wywl.wygateway.bean.GatewaySeek;
import com.solrelin.wywl.wygateway.bean.SeekDevices;
import com.solrelin.wywl.wygateway.manager.StartActivityUtils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;

import java.util.ArrayList;

public class BoxDevicesActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.rt_container)
    RelativeLayout rtContainer;
    private VaryViewHelper varyViewHelper;
    @BindView(R.id.expandableLv)
    ExpandableListView expandableListView;
    private ArrayList<BoxParentItemBean> parentList;
    private MyBoxExpandAdapter adapter;
    private GatewaySeek gatewaySeek;

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 20:
                SeekDevices seekDevices = (SeekDevices) data;
                // Each response replaces the whole list with exactly one group, so the adapter and
                // the group index 0 used below always refer to this group.
                parentList = new ArrayList<>();
                BoxParentItemBean parentItemBean0 = new BoxParentItemBean();
                parentItemBean0.setData(new ArrayList<>());
                // Without a gateway extra, the group has no tag or icon and the title keeps the
                // default set in `initView`.
                if (gatewaySeek != null) {
                    titleBar.titleMiddle.setText(gatewaySeek.getData().getCategoryName());
                    parentItemBean0.setDevTag(gatewaySeek.getData().getCategoryName());
                    parentItemBean0.setIcon(gatewaySeek.getData().getIcon());
                }
                parentItemBean0.setData(seekDevices.getData());
                parentItemBean0.setNum(seekDevices.getData().size());
                parentList.add(parentItemBean0);
                // With no devices, the empty view is shown, but the adapter is still built with an
                // empty group.
                if (seekDevices.getData().size() == 0) {
                    varyViewHelper.showEmptyView();
                }
                LogUtils.d(JsonUtils.parseBeantojson(parentList));
                initAdapter();
                break;
        }
    }

    private void initAdapter() {
        adapter = new MyBoxExpandAdapter(this, parentList);
        expandableListView.setAdapter(adapter);
        // Expands the only group by default, with animation.
        expandableListView.expandGroup(0, true);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The launcher receives the tapped device's category and the device serialised to
                // JSON.
                StartActivityUtils.startActivity(BoxDevicesActivity.this,
                        parentList.get(groupPosition).getData().get(childPosition).getCategory(),
                        JsonUtils.parseBeantojson(parentList.get(groupPosition).getData().get(childPosition)));
                // Returning false leaves the click unconsumed, so the list's default child
                // handling still runs.
                return false;
            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets the list expand or collapse the group as normal.
                return false;
            }
        });
    }

    @Override
    public void onfailed(int code, String msg) {
        // Any failure shows the empty view over the container.
        varyViewHelper.showEmptyView();
    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");
        // The helper is created before the request is made, because both result callbacks use it.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, rtContainer,null);
        // Without the "data" extra, no search is sent and the list stays empty.
        if (!TextUtils.isEmpty(data)){
            gatewaySeek = JsonUtils.parseJsonToBean(data, GatewaySeek.class);
            myPresenter.seekdevices(HomePageFragment.HOOMID, gatewaySeek.getData().getCategory(), gatewaySeek.getData().getDevNo());
        }
    }

    @Override
    protected void initView() {
        // Placeholder title, replaced by the gateway's category name once results arrive.
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.smart_pdg));
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_boxdevices;
    }
}
