/*
 * Lets the user pick devices of one gateway from an expandable list grouped by tag, and hands the
 * choice back to the calling activity as JSON. initData reads the gateway number from the
 * launching intent and the shared device list from HomePageFragment. It builds one group per
 * distinct tag prefix, fills each group with that gateway's devices, and then sets up the adapter.
 * Tapping a child returns that one device at once, while the title's right button returns every
 * selected device as a JSON array. Both replies use the "json" extra with RESULT_OK.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.MyExpandAdapter;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.MyHomeDevices;
import com.solrelin.wywl.wygateway.bean.MyRooms;
import com.solrelin.wywl.wygateway.bean.ParentItemBean;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PadTouchAddDevicesActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    /**
     * Holds the distinct group names: each tag cut at its first '-', or the no-class label for an
     * empty tag. Because it is a hash set, the order of the groups is unspecified.
     */
    private Set<String> devTagset = new HashSet<String>();
    private MyHomeDevices myHomeDevices;
    @BindView(R.id.expandableLv)
    ExpandableListView expandableListView;
    private MyExpandAdapter adapter;
    private ArrayList<ParentItemBean> parentList;


    /**
     * Must run after parentList is filled, since the adapter and both listeners read that list
     * directly.
     */
    private void initAdapter() {
        adapter = new MyExpandAdapter(PadTouchAddDevicesActivity.this, parentList, true);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The positions index straight into parentList, so the adapter's groups and
                // children must keep the same order as this list.
                DeviceDateBean childitem = (DeviceDateBean) parentList.get(groupPosition).getData().get(childPosition);
                Intent in = new Intent();
                String jsondata = JsonUtils.parseBeantojson(childitem);
                in.putExtra("json", jsondata);
                setResult(RESULT_OK, in);
                finish();
                return false;
            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false keeps the list's normal expand and collapse on a group tap.
                return false;
            }
        });

    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_homepage_adddevices;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.title_right:

                // Selection is read from each child's isSelect flag, so only ticked children from
                // all groups are sent. With none ticked, the reply is an empty JSON array.
                List<Object> dataList = new ArrayList<>();
                for (int j = 0; j < parentList.size(); j++) {
                    for (int a = 0; a < parentList.get(j).getData().size(); a++) {
                        if (((DeviceDateBean) parentList.get(j).getData().get(a)).isSelect()) {

                            // Converts the DeviceDateBean into a DevicesBean by serializing it and
                            // parsing the text back as the other type.
                            MyRooms.DataBean.DevicesBean devicesBean = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(parentList.get(j).getData().get(a)), MyRooms.DataBean.DevicesBean.class);
                            dataList.add(devicesBean);
                        }
                    }
                }
                LogUtils.d(JsonUtils.parseBeantojson(dataList));

                Intent in = new Intent();
                String jsondata = JsonUtils.parseBeantojson(dataList);
                in.putExtra("json", jsondata);
                setResult(RESULT_OK, in);
                finish();
                break;

        }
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
    public void onSuccess(int type, Object o) {

    }

    @Override
    public void onfailed(int type, String s) {

    }

    @Override
    protected void initData() {
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, rtContainer, null);
        gatewayCategory = getIntent().getStringExtra("gatewayCategory");
        gatewayDevno = getIntent().getStringExtra("gatewayDevno");
        // This static field and its data list must be non-null here, or the loops below throw.
        myHomeDevices = HomePageFragment.myHomeDevices;
        // 初始化父View 数据源
        parentList = new ArrayList<ParentItemBean>();

        for (int i = 0; i < myHomeDevices.getData().size(); i++) {
            String s = myHomeDevices.getData().get(i).getDevTag();
            if (!TextUtils.isEmpty(s)) {
                // For example, "light-2" becomes "light" and "a-b-c" becomes "a".
                if (s.contains("-")) {
                    String jsonstring = s.substring(0, s.indexOf("-"));
                    s = jsonstring;
                }
            } else {
                // Null and empty tags both fall into one group named by the no-class string.
                s = UIUtils.getString(this, R.string.noclass);
            }
            devTagset.add(s);
        }


        Iterator<String> it = devTagset.iterator();
        while (it.hasNext()) {//遍历
            ParentItemBean parent = new ParentItemBean();
            List<DeviceDateBean> list = new ArrayList<>();
            parent.setData(list);
            parent.setDevTag(it.next());
            parentList.add(parent);
        }

        // Groups come from every device, not only this gateway's devices, so the empty view shows
        // only when the shared list has no devices at all. A group can still end up with no
        // children.
        if (parentList.size() == 0) {
            varyViewHelper.showEmptyView();
        }

        for (int j = 0; j < parentList.size(); j++) {
            for (int k = 0; k < myHomeDevices.getData().size(); k++) {
                if (myHomeDevices.getData().get(k).getDevTag() != null) {
                    // Matching compares the tag's part before its first '-', so "light-2" joins the
                    // "light" group.
                    String devTag = myHomeDevices.getData().get(k).getDevTag();
                    String groupTag = parentList.get(j).getDevTag();
                    if (devTag.equals(groupTag) || devTag.startsWith(groupTag + "-")) {
                        // Only devices whose gateway number equals the one passed in are added, so
                        // with no gatewayDevno in the intent every group stays empty. Each added
                        // device raises the count by one, and the group's icon ends up as the icon
                        // of the last match.
                        if (gatewayDevno != null) {
                            if (gatewayDevno.equals(myHomeDevices.getData().get(k).getGatewayNo())) {
                                parentList.get(j).setIcon(myHomeDevices.getData().get(k).getIcon());
                                parentList.get(j).setNum(parentList.get(j).getNum() + 1);
                                parentList.get(j).getData().add(myHomeDevices.getData().get(k));
                            }
                        }
                    }
                }
                // The no-class group takes the devices with null or empty tags, which the block
                // above either skips or cannot match.
                if (parentList.get(j).getDevTag().equals(UIUtils.getString(this, R.string.noclass))) {
                    if (TextUtils.isEmpty(myHomeDevices.getData().get(k).getDevTag())) {
                        if (gatewayDevno != null) {
                            if (gatewayDevno.equals(myHomeDevices.getData().get(k).getGatewayNo())) {
                                parentList.get(j).setIcon(myHomeDevices.getData().get(k).getIcon());
                                parentList.get(j).setNum(parentList.get(j).getNum() + 1);
                                parentList.get(j).getData().add(myHomeDevices.getData().get(k));

                            }
                        }
                    }
                }

            }
        }
        initAdapter();

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.add_devices));
    }

    @BindView(R.id.rt_container)
    RelativeLayout rtContainer;
    private VaryViewHelper varyViewHelper;

    private String gatewayCategory;
    private String gatewayDevno;


}
