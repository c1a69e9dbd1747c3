/*
 * Shows one gateway's details and the devices found under it, grouped by kind in an expandable
 * list. initData reads category and devno from the launching Intent and asks the presenter for the
 * gateway detail and a device search. The presenter answers through onSuccess or onfailed with a
 * code: 11 fills the header and title, 20 rebuilds parentList, and 21 drops the row picked for
 * deletion. Pull-to-refresh and a GatewayDetailEvent on the EventBus both rerun the device search.
 * The settings screen opened from the title bar can return a delete flag, which closes this
 * screen, or a new name for the title.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.MyExpandXYQClassAdapter;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.GatewayDetailBean;
import com.solrelin.wywl.wygateway.bean.GatewayDetailEvent;
import com.solrelin.wywl.wygateway.bean.ParentItemXYQBean;
import com.solrelin.wywl.wygateway.bean.SeekDevices;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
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
import com.solrelin.wywl.wygateway.view.SignDialog;
import com.solrelin.wywl.wygateway.view.SwipRefreshViewCommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view; myPresenter, titleBar and the loading dialog helpers come from
 * BaseMVPActivity.
 */
public class GatewayDetailActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {


    @BindView(R.id.lt_container)
    LinearLayout ltContainer;

    @BindView(R.id.swip_container)
    SwipRefreshViewCommon swipContainer;

    @BindView(R.id.iv_gateway)
    ImageView ivGateway;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_name2)
    TextView tvName2;

    private Context context;


    @BindView(R.id.listView)
    ExpandableListView listView;
    /**
     * One group per distinct tag, in the same order as devTagset. It is cleared and refilled in
     * place, and the adapter built on it is then notified.
     */
    private List<ParentItemXYQBean> parentList;
    private MyExpandXYQClassAdapter adapter;
    /**
     * Distinct group labels in first-seen order; the contains() checks keep each label once, and
     * index i here matches index i in parentList.
     */
    private List<String> devTagset = new ArrayList<>();
    /**
     * Child and group index of the row confirmed for deletion, kept until the code 21 result
     * arrives and used to remove that row.
     */
    public int REMOVEPOSITION;
    private int removeGroupPosition;
    private VaryViewHelper varyViewHelper;
    /**
     * Identify this gateway; read from the Intent in initData and passed to every presenter call
     * and to the settings screen.
     */
    private String category, devno;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_gatewaydetail;
    }

    @Override
    protected void initView() {
        // Kept for the UIUtils.getString calls in listeners and callbacks.
        context = this;
        // Must be paired with the unregister in onDestroy, or events would still be delivered to a
        // destroyed screen.
        EventBus.getDefault().register(this);
        // Switches swipContainer between the data view and an empty view whose text is set on the
        // next line.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, swipContainer, null);
        varyViewHelper.setUpText(UIUtils.getString(context, R.string.notfountdevice));
        // The right title button opens the settings screen through onChildClick2.
        titleBar.titleRight.setText(UIUtils.getString(context, R.string.set));
        titleBar.titleRight.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        if (v.getId() == R.id.title_right) {
            Intent intent = new Intent(GatewayDetailActivity.this, GatewaySettingActivity.class);
            intent.putExtra("category", category);
            intent.putExtra("devno", devno);
            // 110 equals REQUESTCODE, so the result comes back to onActivityResult.
            UIUtils.startActivityForResult(intent, 110);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE) {
                // A true "delete" extra closes this screen; any other OK result is read as a
                // rename carried in "name".
                if (data.getBooleanExtra("delete", false)) {
                    finish();
                } else {
                    // databean is filled only after the code 11 detail response, so it is
                    // updated only when that response has already arrived.
                    if (databean != null) {
                        databean.setDevName(data.getStringExtra("name"));
                    }
                    // The visible title is updated even when databean is still null.
                    titleBar.titleMiddle.setText(data.getStringExtra("name"));
                }
            }
        }
    }

    /**
     * Last gateway detail from the code 11 response; null until that response arrives.
     */
    private GatewayDetailBean.DataBean databean;
    private static final int REQUESTCODE = 110;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //在ui线程执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(GatewayDetailEvent event) {
        // Reruns the device search; the code 20 response rebuilds the list.
        myPresenter.seekdevices(HomePageFragment.HOOMID, category, devno);
    }

    @Override
    protected void initData() {
        // Must exist before initAdapter, which hands this list to the adapter.
        parentList = new ArrayList<>();
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        LogUtils.d("category=" + category);
        LogUtils.d("devno=" + devno);

        // The detail request (answered as code 11) goes out before the adapter and refresh
        // listener are set up; the device search (code 20) goes out last.
        myPresenter.gatewayDetail(category, devno);
        initAdapter();
        setRefresh();
        myPresenter.seekdevices(HomePageFragment.HOOMID, category, devno);
    }

    private void initAdapter() {
        adapter = new MyExpandXYQClassAdapter(this, parentList);
        adapter.setOnClickListenerEditOrDelete(new MyExpandXYQClassAdapter.OnClickListenerEditOrDelete() {
            @Override
            public void OnClickListenerDelete(int groupposition, int childposition) {
                // The left button only closes the dialog; the right one sends the delete request.
                signDialog = new SignDialog.Builder(GatewayDetailActivity.this)
                        .setTitleText(UIUtils.getString(context, R.string.string_alarm))
                        .setContentText(UIUtils.getString(context, R.string.confirm_deletedevice))
                        .setLeftOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                signDialog.dismiss();
                            }
                        }).
                                setRightOnClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        signDialog.dismiss();
                                        // Category and devNo are read here; the row itself is
                                        // removed only when the delete result (code 21) arrives.
                                        myPresenter.deletFindDevice(category, devno, parentList.get(groupposition).getData().get(childposition).getCategory(), parentList.get(groupposition).getData().get(childposition).getDevNo());
                                        // Indexes are saved when the request is sent so the code
                                        // 21 handler knows which row to remove.
                                        REMOVEPOSITION = childposition;
                                        removeGroupPosition = groupposition;
                                    }
                                })
                        .create();
                signDialog.show();
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // Opens a screen chosen by the child's category, passing the child serialized as
                // JSON; returning false leaves the click unconsumed.
                LogUtils.d("========" + JsonUtils.parseBeantojson(parentList.get(groupPosition).getData().get(childPosition)));
                StartActivityUtils.startActivity(GatewayDetailActivity.this, parentList.get(groupPosition).getData().get(childPosition).getCategory(),
                        JsonUtils.parseBeantojson(parentList.get(groupPosition).getData().get(childPosition)));
                return false;
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Orders devices by devName with String.compareTo, so the order is case-sensitive and a null
     * lhs name throws NullPointerException.
     */
    class MapComparator implements Comparator<DeviceDateBean> {
        @Override
        public int compare(DeviceDateBean lhs, DeviceDateBean rhs) {
            return lhs.getDevName().compareTo(rhs.getDevName());
        }
    }

    @Override
    public void onSuccess(int code, Object object) {
        // Code 20 is the device search result; the list is rebuilt in three passes over the sorted
        // data.
        if (code == 20) {
            listView.setVisibility(View.VISIBLE);
            SeekDevices seekDevices = (SeekDevices) object;
            // Sorting in place first means each group's children come out in name order, since
            // every group is filled by scanning this list.
            Collections.sort(seekDevices.getData(), new MapComparator());
            // Both lists are cleared so a refresh does not append duplicate groups.
            devTagset.clear();
            parentList.clear();
            // First pass picks tags. For example, protoInfo "p…" with category ACC gives the
            // central air tag, "p…" with any category other than PAD, ACC or GAC gives the zigbee
            // tag, and empty protoInfo gives the 设备类 tag. "m…" with a category other than MPAD
            // adds no tag.
            for (int i = 0; i < seekDevices.getData().size(); i++) {
                if (!TextUtils.isEmpty(seekDevices.getData().get(i).getProtoInfo())) {
                    if (seekDevices.getData().get(i).getProtoInfo().startsWith("p")) {
                        if (seekDevices.getData().get(i).getCategory().equals("PAD")) {
                            if (!devTagset.contains("面板协议器")) {
                                devTagset.add("面板协议器");
                            }
                        } else if (seekDevices.getData().get(i).getCategory().equals("ACC") || seekDevices.getData().get(i).getCategory().equals("GAC")) {
                            if (!devTagset.contains("中央空调协议器")) {
                                devTagset.add("中央空调协议器");
                            }
                        } else {
                            if (!devTagset.contains("zigbee协议器")) {
                                devTagset.add("zigbee协议器");
                            }
                        }
                    } else if (seekDevices.getData().get(i).getProtoInfo().startsWith("m")) {
                        if (seekDevices.getData().get(i).getCategory().equals("MPAD") && !devTagset.contains("M面板类")) {
                            devTagset.add("M面板类");
                        }
                    } else if (seekDevices.getData().get(i).getProtoInfo().startsWith("s")) {
                        if (seekDevices.getData().get(i).getCategory().equals("SPAD") && !devTagset.contains("S面板类")) {
                            devTagset.add("S面板类");
                        }
                    } else {
                        if (!devTagset.contains("设备类")) {
                            devTagset.add("设备类");
                        }
                    }
                } else {
                    if (!devTagset.contains("设备类")) {
                        devTagset.add("设备类");
                    }

                }
            }

            // Second pass creates one empty group per tag and picks its icon by tag; several tags
            // share the same icon.
            for (int i = 0; i < devTagset.size(); i++) {
                ParentItemXYQBean parentItemXYQBean = new ParentItemXYQBean();
                parentItemXYQBean.setData(new ArrayList<DeviceDateBean>());
                parentItemXYQBean.setDevTag(devTagset.get(i));
                switch (devTagset.get(i)) {
                    case "zigbee协议器":
                        parentItemXYQBean.setIcon(R.mipmap.zigbee_icon);
                        break;
                    case "M面板类":
                        parentItemXYQBean.setIcon(R.mipmap.mbxyq_icon);
                        break;
                    case "S面板类":
                        parentItemXYQBean.setIcon(R.mipmap.mbxyq_icon);
                        break;
                    case "中央空调协议器":
                        parentItemXYQBean.setIcon(R.mipmap.zykt_icon);
                        break;
                    case "面板协议器":
                        parentItemXYQBean.setIcon(R.mipmap.mbxyq_icon);
                        break;
                    case "设备类":
                        parentItemXYQBean.setIcon(R.mipmap.mbxyq_icon);
                        break;
                }
                parentList.add(parentItemXYQBean);
            }

            // Third pass fills each group by rescanning every device against that group's own
            // test.
            for (int i = 0; i < devTagset.size(); i++) {
                if (devTagset.get(i).equals("面板协议器")) {
                    for (int j = 0; j < seekDevices.getData().size(); j++) {
                        DeviceDateBean bean = seekDevices.getData().get(j);
                        // PAD devices join unless protoInfo is empty or starts with "b".
                        if (bean.getCategory().equals("PAD") && !TextUtils.isEmpty(bean.getProtoInfo())) {
                            if (!bean.getProtoInfo().startsWith("b")) {
                                parentList.get(i).getData().add(bean);
                            }
                        }
                    }
                } else if (devTagset.get(i).equals("中央空调协议器")) {
                    for (int j = 0; j < seekDevices.getData().size(); j++) {
                        DeviceDateBean bean = seekDevices.getData().get(j);
                        // ACC and GAC devices join whatever their protoInfo is.
                        if (bean.getCategory().equals("ACC") || bean.getCategory().equals("GAC")) {
                            parentList.get(i).getData().add(bean);
                        }
                    }
                } else if (devTagset.get(i).equals("zigbee协议器")) {
                    for (int j = 0; j < seekDevices.getData().size(); j++) {
                        DeviceDateBean bean = seekDevices.getData().get(j);
                        // Any protoInfo starting with "p" qualifies, except the PAD, ACC and GAC
                        // categories, which have their own groups.
                        if (bean.getProtoInfo() != null && bean.getProtoInfo().startsWith("p")) {
                            if (!bean.getCategory().equals("GAC") && !bean.getCategory().equals("PAD") && !bean.getCategory().equals("ACC")) {
                                parentList.get(i).getData().add(bean);
                            }
                        }
                    }
                } else if (devTagset.get(i).equals("M面板类")) {
                    for (int j = 0; j < seekDevices.getData().size(); j++) {
                        DeviceDateBean bean = seekDevices.getData().get(j);
                        if (bean.getProtoInfo() != null && bean.getProtoInfo().startsWith("m") && bean.getCategory().equals("MPAD")) {
                            parentList.get(i).getData().add(bean);
                        }
                    }
                } else if (devTagset.get(i).equals("S面板类")) {
                    for (int j = 0; j < seekDevices.getData().size(); j++) {
                        DeviceDateBean bean = seekDevices.getData().get(j);
                        if (bean.getProtoInfo() != null && bean.getProtoInfo().startsWith("s") && bean.getCategory().equals("SPAD")) {
                            parentList.get(i).getData().add(bean);
                        }
                    }
                } else if (devTagset.get(i).equals("设备类")) {
                    for (int j = 0; j < seekDevices.getData().size(); j++) {
                        DeviceDateBean bean = seekDevices.getData().get(j);
                        LogUtils.d("getProtoInfo==" + JsonUtils.parseBeantojson(bean));

                        // Devices with empty protoInfo always join this group; others join only if
                        // protoInfo starts with b, ac, rgb or cw, and the rest are skipped by
                        // continue.
                        if (!TextUtils.isEmpty(bean.getProtoInfo())) {
                            if (!bean.getProtoInfo().startsWith("b") && !bean.getProtoInfo().startsWith("ac") && !bean.getProtoInfo().startsWith("rgb") && !bean.getProtoInfo().startsWith("cw")) {
                                continue;
                            }
                        }
                        parentList.get(i).getData().add(bean);
                    }
                }
            }

            // The empty view shows when no tag was created, for example when the search returned
            // no devices.
            if (parentList.size() == 0) {
                varyViewHelper.showEmptyView();
            } else {
                varyViewHelper.showDataView();
            }
            LogUtils.d(JsonUtils.parseBeantojson(parentList));
            adapter.notifyDataSetChanged();
        } else if (code == 21) {
            // Removes the row from the cached group by the saved indexes instead of reloading the
            // list.
            parentList.get(removeGroupPosition).getData().remove(REMOVEPOSITION);
            adapter.notifyDataSetChanged();
            UIUtils.showToast(UIUtils.getString(context, R.string.string_deletecomplete));
            // Stores a "refresh" value through SPutils after a successful delete.
            SPutils.put("refresh", "refresh");
        } else if (code == 11) {
            GatewayDetailBean bean = (GatewayDetailBean) object;
            // Kept so a later rename from the settings screen can update it.
            databean = bean.getData();
            setGatewayMessage(bean.getData());
        }
    }

    private void setGatewayMessage(GatewayDetailBean.DataBean dataBean) {
        // A response may arrive after the screen has closed. These guards skip the view updates
        // and the Glide load in that case.
        if (dataBean == null) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        titleBar.titleMiddle.setText(dataBean.getDevName());
        tvName.setText(dataBean.getCategory());
        // Appending "" turns the id into a String, so setText shows it as text.
        tvName2.setText(dataBean.getId() + "");
        GlideImgManager.loadImage(GatewayDetailActivity.this, dataBean.getIcon(), ivGateway);
    }

    private SignDialog signDialog;

    @Override
    public void onfailed(int code, String msg) {
        // Every failure shows its message, but only a failed device search (code 20) switches to
        // the empty view and hides the list.
        UIUtils.showToast(msg);
        if (code == 20) {
            varyViewHelper.showEmptyView();
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        // Also stops the pull-to-refresh spinner, which ends a refresh started in setRefresh.
        swipContainer.setRefreshing(false);
        hideLoaddialog();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        // The presenter is bound to this activity as its view.
        return new HomeDataPresenter(this);
    }

    private void setRefresh() {
        //滚动刷新
        swipContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reruns the device search only; the gateway detail is not requested again.
                myPresenter.seekdevices(HomePageFragment.HOOMID, category, devno);
            }
        });
    }
}
