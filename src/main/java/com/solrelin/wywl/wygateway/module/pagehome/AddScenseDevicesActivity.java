/*
 * Lets the user choose which devices belong to a scene, from every device in
 * HomePageFragment.myHomeDevices, shown in an expandable list grouped by tag. The devices already
 * added arrive as JSON in the "data" extra and are marked selected on the shared device list.
 * Tapping a child row flips its select flag and adds the device to devicesBeans or removes it.
 * Save returns devicesBeans as JSON in the "json" extra with RESULT_OK. The select flags are set
 * on the static device objects themselves, so this screen changes state that other screens share.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.MyExpandAdapter;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.MyHomeDevices;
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

/**
 *  智能详细页面  增加设备
 */

public class AddScenseDevicesActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    /**
     * Distinct group labels. A HashSet has no fixed order, so the group order can differ from one
     * run to the next.
     */
    private Set<String> devTagset = new HashSet<>();
    private ArrayList<ParentItemBean> parentList;
    @BindView(R.id.rt_container)
    RelativeLayout rtContainer;
    @BindView(R.id.expandableLv)
    ExpandableListView expandableListView;
    private VaryViewHelper varyViewHelper;
    private MyHomeDevices myHomeDevices;
    /**
     * Arrives as the "data" extra, which the loops below read. It is an empty list when the
     * extra is empty.
     */
    private List<DeviceDateBean> devicesBeans;//已添加的设备
    private MyExpandAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_adddevices;
    }


    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.add_devices));
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));

    }

    @Override
    protected void initData() {
        // The helper wraps the container and gets no retry listener, so the empty view offers no
        // reload.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, rtContainer, null);
        //集体所有设备
        myHomeDevices = HomePageFragment.myHomeDevices;
        parentList = new ArrayList<>();
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            devicesBeans = (List<DeviceDateBean>) JsonUtils.parseJsonToList(data, new TypeToken<List<DeviceDateBean>>() {
            }.getType());
        }
        // Any null left here, whether from an empty extra or from the parser, becomes an empty
        // list, so the loops and click handler never see null.
        if (devicesBeans == null) {
            devicesBeans = new ArrayList<>();
        }
        //数据微调
        for (int i = 0; i < myHomeDevices.getData().size(); i++) {
            // Clears the flag first, so a selection left on the shared list by an earlier visit
            // does not carry over. A device is then selected if its devNo matches any
            // already-added device.
            myHomeDevices.getData().get(i).setSelect(false);
            for (int j = 0; j < devicesBeans.size(); j++) {
                if (devicesBeans.get(j).getDevNo().equals(myHomeDevices.getData().get(i).getDevNo())) {
                    LogUtils.d("getDevNo===" + devicesBeans.get(j).getDevNo());
                    myHomeDevices.getData().get(i).setSelect(true);
                }
            }
            String devTag = myHomeDevices.getData().get(i).getDevTag();
            String groupName = "";
            if (TextUtils.isEmpty(devTag)) {
                groupName = UIUtils.getString(this, R.string.noclass);
            } else {
                // The group label is the text before the first "-". For example, "light-01" gives
                // "light".
                groupName = devTag.substring(0, devTag.indexOf("-"));
            }
            // Every device with an empty tag falls into one group under the localized "no class"
            // label.
            devTagset.add(groupName);
        }
        Iterator<String> iterator = devTagset.iterator();
        while (iterator.hasNext()) {
            ParentItemBean parentItemBean = new ParentItemBean();
            parentItemBean.setData(new ArrayList<DeviceDateBean>());
            parentItemBean.setDevTag(iterator.next());
            parentList.add(parentItemBean);
        }
        // The empty view shows only when there are no devices at all. The adapter is still set up
        // below.
        if (parentList.size() == 0) {
            varyViewHelper.showEmptyView();
        }

        LogUtils.d(JsonUtils.parseBeantojson(parentList));
        LogUtils.d("devicesBeans="+JsonUtils.parseBeantojson(devicesBeans));
        LogUtils.d("myHomeDevices="+JsonUtils.parseBeantojson(myHomeDevices));

        // Groups are filled by label: a group takes every device whose tag starts with its label
        // followed by "-", e.g. "light" takes "light-01" but not "lightbar-2".
        for (int i = 0; i < parentList.size(); i++) {
            for (int j = 0; j < myHomeDevices.getData().size(); j++) {
                if (myHomeDevices.getData().get(j).getDevTag() != null) {
                    if (myHomeDevices.getData().get(j).getDevTag().startsWith(parentList.get(i).getDevTag() + "-")) {
                        // The group icon ends up as the icon of the last device that matched. num
                        // counts the group's members.
                        parentList.get(i).setIcon(myHomeDevices.getData().get(j).getIcon());
                        parentList.get(i).setNum(parentList.get(i).getNum() + 1);
                        parentList.get(i).getData().add(myHomeDevices.getData().get(j));
                    }
                }
                // The "no class" group collects every device whose tag is null or empty, which the
                // prefix test above skips.
                if (parentList.get(i).getDevTag().equals(UIUtils.getString(this, R.string.noclass))) {
                    if (TextUtils.isEmpty(myHomeDevices.getData().get(j).getDevTag())) {
                        parentList.get(i).setIcon(myHomeDevices.getData().get(j).getIcon());
                        parentList.get(i).setNum(parentList.get(i).getNum() + 1);
                        parentList.get(i).getData().add(myHomeDevices.getData().get(j));
                    }
                }
            }
        }
        LogUtils.d("myHomeDevices==="+JsonUtils.parseBeantojson(myHomeDevices));
        initAdapter();
    }

    private void initAdapter() {
        adapter = new MyExpandAdapter(this, parentList,true);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {


                // The flag is read before it is flipped. A selected device has its devNo entries
                // removed from devicesBeans, and an unselected one is appended. So one tap adds a
                // device and a second tap removes it.
                boolean select = parentList.get(groupPosition).getData().get(childPosition).isSelect();
                for (int i = 0; i < devicesBeans.size(); i++) {
                    if (devicesBeans.get(i).getDevNo().equals(parentList.get(groupPosition).getData().get(childPosition).getDevNo())) {
                        if (select) {
                            devicesBeans.remove(i);
                        }
                    }
                }
                if (!select) {
                    devicesBeans.add(parentList.get(groupPosition).getData().get(childPosition));
                }
                parentList.get(groupPosition).getData().get(childPosition).setSelect(!select);
                adapter.notifyDataSetChanged();
                // Returning false leaves the click unconsumed, so the list's default child
                // handling still runs.
                return false;
            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Group taps are not consumed, so groups expand and collapse as usual.
                return false;
            }
        });

    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);

        switch (view.getId()) {
            case R.id.title_right:
                LogUtils.d(JsonUtils.parseBeantojson(devicesBeans));
                Intent intent = new Intent();
                // Returns the current selection, including devices passed in that were never
                // untapped.
                intent.putExtra("json", JsonUtils.parseBeantojson(devicesBeans));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void onSuccess(int requestCode, Object response) {

    }


    @Override
    public void onfailed(int code, String message) {

    }


    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }



}
