/*
 * Builds a pick list of home devices grouped by tag class and returns the picked ones to the
 * calling screen. initData reads the device list held in HomePageFragment.myHomeDevices and makes
 * one group per distinct tag prefix. It fills each group with its matching devices, then hands the
 * groups to an ExpandableListView adapter. Tapping a child toggles its select flag only when the
 * device has no room name yet. The save button in the title bar gathers every selected device,
 * converts it to the room device type through JSON, and returns the list as the activity result
 * before closing.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.MyExpandAdapter;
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
import java.util.List;
import java.util.Set;

public class AddDevicesActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.rt_container)
    RelativeLayout rtContainer;
    @BindView(R.id.expandableLv)
    ExpandableListView expandableListView;
    private VaryViewHelper varyViewHelper;
    private Context context;
    private MyExpandAdapter adapter;
    /**
     * Distinct group names. Because this is a HashSet, several devices sharing one prefix collapse
     * into one group, and the group order shown later follows the set's unspecified iteration
     * order.
     */
    private Set<String> devTagset = new HashSet<>();
    /**
     * Groups built in initData. The adapter, the child click handler and the save handler all
     * share this list and index it by group and child position.
     */
    private ArrayList<ParentItemBean> parentList;
    private MyHomeDevices myHomeDevices;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_adddevices;

    }

    @Override
    protected void initView() {
        context = this;
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.add_devices));
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(context, R.string.save));

    }

    @Override
    protected void initData() {
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, rtContainer, null);
        // Reads the static list on HomePageFragment directly, so it must hold data before this
        // screen opens.
        myHomeDevices = HomePageFragment.myHomeDevices;
        //将从设备列表中取出的设备的 “设备” 根据 class 分类
        parentList = new ArrayList<>();
        String devTag;
        for (int j = 0; j < myHomeDevices.getData().size(); j++) {
            devTag = myHomeDevices.getData().get(j).getDevTag();
            if (TextUtils.isEmpty(devTag)) {
                // Devices with no tag are grouped under the localized no-class label.
                devTag = UIUtils.getString(this, R.string.noclass);
            } else {  //截取的class 按照‘-’
                if (devTag.contains("-")) {
                    // Only the text before the first '-' is kept: "light-2-a" gives "light", while
                    // "light" stays as it is.
                    devTag = devTag.substring(0, devTag.indexOf("-"));
                }
            }
            devTagset.add(devTag);

        }

        for (String p : devTagset) {
            ParentItemBean b = new ParentItemBean();
            b.setData(new ArrayList<>());
            b.setDevTag(p);
            parentList.add(b);
        }
        // The set is empty only when there are no devices, since every device adds one name to it.
        if (parentList.size() == 0) {
            varyViewHelper.showEmptyView();
        }
        LogUtils.d(JsonUtils.parseBeantojson(parentList));
        //将设备列表中的 设备 的设备，放到对应的parentItem中
        for (int i = 0; i < parentList.size(); i++) {
            for (int j = 0; j < myHomeDevices.getData().size(); j++) {
                // A device joins the group whose name equals its tag or its tag's part before the
                // first '-'. Tag "ab-1" counts toward group "ab", "abc-1" does not.
                if (myHomeDevices.getData().get(j).getDevTag() != null
                        && (myHomeDevices.getData().get(j).getDevTag().equals(parentList.get(i).getDevTag())
                        || myHomeDevices.getData().get(j).getDevTag().startsWith(parentList.get(i).getDevTag() + "-"))) {
                    // The group's icon ends up as the icon of the last matching device, and num
                    // counts the matches.
                    parentList.get(i).setIcon(myHomeDevices.getData().get(j).getIcon());
                    parentList.get(i).setNum(parentList.get(i).getNum() + 1);
                    parentList.get(i).getData().add(myHomeDevices.getData().get(j));
                }
                // Only this test puts untagged devices into the no-class group. For every other
                // group it is false, because the name check fails.
                if (parentList.get(i).getDevTag().equals(UIUtils.getString(context, R.string.noclass)) && TextUtils.isEmpty(myHomeDevices.getData().get(j).getDevTag())) {
                    parentList.get(i).setIcon(myHomeDevices.getData().get(j).getIcon());
                    parentList.get(i).setNum(parentList.get(i).getNum() + 1);
                    parentList.get(i).getData().add(myHomeDevices.getData().get(j));
                }

            }

        }

        initAdapter();

    }

    private void initAdapter() {
        // The adapter is given the same parentList, so select flags changed in the click handler
        // show up after notifyDataSetChanged.
        adapter = new MyExpandAdapter(this, parentList);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only devices without a room name can be toggled. Others keep their select flag
                // and show a notice instead.
                if (TextUtils.isEmpty(parentList.get(groupPosition).getData().get(childPosition).getRoomName())) {
                    boolean select = parentList.get(groupPosition).getData().get(childPosition).isSelect();
                    parentList.get(groupPosition).getData().get(childPosition).setSelect(!select);
                    //刷新UI
                    adapter.notifyDataSetChanged();

                } else {
                    UIUtils.showToast(UIUtils.getString(context, R.string.device_allreadyhaveroom));
                }
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets the list expand and collapse the group as usual.
                return false;
            }
        });


    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.title_right:   //保存

                //储存的是增添的设备
                List<MyRooms.DataBean.DevicesBean> devData = new ArrayList<>();

                for (int i = 0; i < parentList.size(); i++) {

                    for (int j = 0; j < parentList.get(i).getData().size(); j++) {
                        if (parentList.get(i).getData().get(j).isSelect()) {
                            // Each selected device is copied by serializing it to JSON and reading
                            // it back as a room device bean, so the result carries its values in
                            // the room device type.
                            MyRooms.DataBean.DevicesBean d = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(parentList.get(i).getData().get(j)), MyRooms.DataBean.DevicesBean.class);
                            devData.add(d);
                        }
                    }

                }

                LogUtils.d(JsonUtils.parseBeantojson(devData));
                Intent intent = new Intent();
                intent.putExtra("json", JsonUtils.parseBeantojson(devData));
                // The caller reads the "json" extra, which can be an empty array
                // when nothing was ticked.
                setResult(RESULT_OK, intent);
                finish();

                break;
            default:
                break;
        }
    }


    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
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
    public void onSuccess(int requestCode, Object o) {

    }

    @Override
    public void onfailed(int requestCode, String error) {

    }


}
