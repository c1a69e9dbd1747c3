/*
 * Lets the user pick a device subclass from a two-level expandable list. The icon, category and
 * protoInfo extras come from the intent, and category and protoInfo go to the presenter's
 * productsTypeicons request. Result code 24 delivers the group list; the adapter is built only
 * then, and the empty or data view is chosen by list size. Tapping a child returns its icon and a
 * "group-child" label to the caller and closes the screen. A failed request shows the empty view.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.MyExpandDeviceClassAdapter;
import com.solrelin.wywl.wygateway.bean.SelectDeviceClassBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceClassActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract
        .View {
    @BindView(R.id.rt_container)
    RelativeLayout rtContainer;

    @BindView(R.id.expandableLv)
    ExpandableListView expandableListView;

    private MyExpandDeviceClassAdapter adapter;
    /**
     * Starts empty and is replaced by the server list, which the child click handler indexes into.
     */
    private List<SelectDeviceClassBean.DataBean> parentList;
    /**
     * Starts as the caller's icon and is overwritten with the tapped child's icon before it is
     * returned.
     */
    private String icon;
    private VaryViewHelper varyViewHelper;
    private String category;  //大类型
    private String protoInfo; //小类型

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_adddevices;
    }

    @Override
    protected void initData() {
        icon = getIntent().getStringExtra("icon");
        category = getIntent().getStringExtra("category");
        protoInfo = getIntent().getStringExtra("protoInfo");
        parentList = new ArrayList<>();
        myPresenter.productsTypeicons(category, protoInfo);
        // Switches rtContainer between the empty view and the data view in onSuccess and onfailed.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, rtContainer, null);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.selectdeviceclass));
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // A new adapter is built on each response because parentList is replaced rather than
        // filled.
        adapter = new MyExpandDeviceClassAdapter(this, parentList, icon);
        expandableListView.setAdapter(adapter);

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Positions index straight into parentList, so the adapter must show groups and
                // children in that same order.
                icon = parentList.get(groupPosition).getChildren().get(childPosition).getIcon();
                // For example, group label "Light" and child label "Bulb" give devTag
                // "Light-Bulb".
                String devTag = parentList.get(groupPosition).getLabel() + "-" + parentList.get(groupPosition)
                        .getChildren().get(childPosition).getLabel();
                adapter.notifySelect(icon);
                Intent intent = new Intent();
                intent.putExtra("icon", icon);
                intent.putExtra("devTag", devTag);
                setResult(RESULT_OK, intent);
                finish();
                return false;
            }
        });

        // 主分类点击事件
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false leaves the group click unhandled, so the list still expands and
                // collapses the group itself.
                return false;
            }
        });
    }

    /**
     * 显示加载动画
     */
    @Override
    public void showLoading() {
        showLoaddialog();
    }

    /**
     * 隐藏加载动画
     */
    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    /**
     * 得到请求数据
     */
    @Override
    public void onSuccess(int code, Object result) {
        switch (code) {
            case 24:
                // Code 24 carries a SelectDeviceClassBean; other codes are ignored.
                parentList = ((SelectDeviceClassBean) result).getData();
                initAdapter();
                // A zero-length list still gets an adapter but shows the empty view.
                if (parentList.size() == 0) {
                    varyViewHelper.showEmptyView();
                } else {
                    varyViewHelper.showDataView();
                }
                break;
        }

    }

    /**
     * 请求失败，返回失败码和原因
     */
    @Override
    public void onfailed(int code, String msg) {
        // Any failure shows the empty view, with no message.
        varyViewHelper.showEmptyView();
    }
}
