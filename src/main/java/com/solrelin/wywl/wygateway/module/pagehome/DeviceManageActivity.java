package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tuya.smart.android.panel.TuyaPanelSDK;
import com.tuya.smart.android.panel.api.ITuyaPanelLoadCallback;
import com.tuya.smart.android.panel.api.ITuyaPressedRightMenuListener;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.GatewaysOfHome;
import com.solrelin.wywl.wygateway.bean.States;
import com.solrelin.wywl.wygateway.cache.SPutils;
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
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the gateways of the current home in a grid, with total, online and offline counts above
 * it, and opens the matching detail page for the tapped item.
 */
public class DeviceManageActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.gv_gridview)
    GridView gvGridview;
    @BindView(R.id.rt_container)
    RelativeLayout rtContainer;
    private CommonAdapter<GatewaysOfHome.DataBean> adapter;
    @BindView(R.id.tv_alldevice)
    TextView tvAlldevice;
    @BindView(R.id.tv_onlinedevice)
    TextView tvOnlinedevice;
    @BindView(R.id.tv_unlinedevice)
    TextView tvUnlinedevice;
    private List<GatewaysOfHome.DataBean> mDatas = new ArrayList<>();
    private int all, unline;
    private VaryViewHelper varyViewHelper;
    @BindView(R.id.lt_container)
    ConstraintLayout ltContainer;
    @BindView(R.id.swiprefresh)
    PulltoRefreshview swiprefresh;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_devicemanager;
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("网关设备");
    }


    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so status events reach the activity only
        // while it exists.
        EventBus.getDefault().register(this);
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, rtContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPresenter.gateways(HomePageFragment.HOOMID);
            }
        });
        // The loading placeholder stays up until onSuccess or onfailed replaces it.
        varyViewHelper.showLoadingView();
        initAdapter();

        // Only the home owner may see the gateway list
        if ((HomePageFragment.OWNERID + "").equals(SPutils.get("userid"))) {
            myPresenter.gateways(HomePageFragment.HOOMID);
            varyViewHelper.setUpText(UIUtils.getString(this, R.string.add_nowadddevices));
        } else {
            varyViewHelper.setUpText(UIUtils.getString(this, R.string.string_nolimitlook));
            varyViewHelper.showEmptyView();
            ltContainer.setVisibility(View.GONE);
        }
        setSwipRefresh();
    }

    private void initAdapter() {
        adapter = new CommonAdapter<GatewaysOfHome.DataBean>(DeviceManageActivity.this, mDatas, R.layout.item_devicemanage_gateway) {
            @Override
            public void convert(ViewHolder holder, GatewaysOfHome.DataBean data, int position) {
                holder.setImageByUrl(R.id.iv_image, data.getIcon());
                holder.setText(R.id.tv_name, data.getDevName());
                holder.setText(R.id.tv_devno, data.getDevNo());
                // The IP stays empty when there is no version info. Example: market code A with
                // version 1.0.3 shows.
                String type = "", version = "";
                if (data.getVersion() != null) {
                    if (data.getMarketCode() != null) {
                        version = data.getMarketCode() + "-" + data.getVersion().getVersion();
                    } else {
                        version = data.getVersion().getVersion();
                    }
                    holder.setText(R.id.tv_gateway, version);
                    type = data.getVersion().getIp();
                } else {
                    holder.setText(R.id.tv_gateway, "");
                }
                holder.setText(R.id.tv_ip, type);
                if (data.getStates().getConnected() == 1) {
                    holder.setImageResource(R.id.iv_online, R.drawable.bg_themcolor_online);
                    holder.getView(R.id.lt_container).setBackgroundResource(R.drawable.bgwhite_oval_5);
                } else {
                    holder.setImageResource(R.id.iv_online, R.drawable.bg_gray_unline);
                    holder.getView(R.id.lt_container).setBackgroundResource(R.drawable.bgwhite_oval_stroke_outline);
                }
                // Show the update badge when a newer firmware version exists
                if (data.getVersion() != null && data.getNewVersion() != null && !data.getNewVersion().equals(data.getVersion().getVersion())) {
                    holder.getView(R.id.iv_update).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_update).setVisibility(View.GONE);
                }
            }
        };
        gvGridview.setAdapter(adapter);
        gvGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.d("============" + JsonUtils.parseBeantojson(adapter.getItem(position)));
                Intent intent = new Intent();
                // Tuya devices of type 60 fall through to the shared extras below. Other Tuya
                // devices open the panel and return early, so they never get those extras.
                if ("Tuya".equals(adapter.getItem(position).getBrand())) {
                    if (adapter.getItem(position).getDevType() == 60) {
                        intent.setClass(DeviceManageActivity.this, GatewayTuyaActivity.class);
                    } else {
                        startTuyaActivity(adapter.getItem(position).getDevNo(), JsonUtils.parseBeantojson(adapter.getItem(position)));
                        return;
                    }
                } else {
                    if (adapter.getItem(position).getDevType() == 10) {
                        // For type 10, the listed categories open GatewayActivity, GBGS3 opens
                        // GatewayMeshActivity, and any other category opens GatewayDetailActivity.
                        // The category must be non-null here.
                        intent.setClass(DeviceManageActivity.this, adapter.getItem(position).getCategory().equals("G1S") || adapter.getItem(position).getCategory().equals("G4S") || adapter.getItem(position).getCategory().equals("GW1")
                                || adapter.getItem(position).getCategory().equals("GW1P") || adapter.getItem(position).getCategory().equals("GW3") || adapter.getItem(position).getCategory().equals("GW3W")
                                || adapter.getItem(position).getCategory().equals("GW1ML") || adapter.getItem(position).getCategory().equals("GW1MLD") || adapter.getItem(position).getCategory().equals("GMB1")
                                || adapter.getItem(position).getCategory().equals("GH1") ? GatewayActivity.class : adapter.getItem(position).getCategory().equals("GBGS3") ?
                                GatewayMeshActivity.class : GatewayDetailActivity.class);
                    } else if (adapter.getItem(position).getDevType() == 20) {
                        // For type 20, the page receives the matching record from the home device
                        // list, looked up by device number, not the gateway item itself. If
                        // nothing matches, nothing opens.
                        for (int i = 0; i < HomePageFragment.myHomeDevices.getData().size(); i++) {
                            if (adapter.getItem(position).getDevNo().equals(HomePageFragment.myHomeDevices.getData().get(i).getDevNo())) {
                                intent = new Intent(DeviceManageActivity.this, SwitchActivity.class);
                                intent.putExtra("data", JsonUtils.parseBeantojson(HomePageFragment.myHomeDevices.getData().get(i)));
                                UIUtils.startActivity(intent);
                                return;
                            }
                        }
                        return;
                    } else {
                        // The permission flags are written onto the list item itself before it is
                        // serialized, so the opened page receives full rights.
                        adapter.getItem(position).setCanDelete("yes");
                        adapter.getItem(position).setCanRead("yes");
                        adapter.getItem(position).setCanWrite("yes");
                        StartActivityUtils.startActivity(DeviceManageActivity.this, adapter.getItem(position).getCategory(), JsonUtils.parseBeantojson(adapter.getItem(position)));
                        // Makes onResume reload the list when the user comes back.
                        SPutils.put("refresh", "refresh");
                        return;
                    }
                }
                // Reached only for Tuya type 60 and non-Tuya type 10. Both targets read the
                // category and device number.
                intent.putExtra("category", adapter.getItem(position).getCategory());
                intent.putExtra("devno", adapter.getItem(position).getDevNo());
                UIUtils.startActivity(intent);
            }
        });
    }

    private void setSwipRefresh() {
        swiprefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // As in initData, only the home owner may load the list
                if ((HomePageFragment.OWNERID + "").equals(SPutils.get("userid"))) {
                    myPresenter.gateways(HomePageFragment.HOOMID);
                } else {
                    swiprefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
        // Also stops the pull-to-refresh indicator, so it ends after every request, whether it
        // succeeded or failed.
        swiprefresh.setRefreshing(false);
    }

    @Override
    public void onSuccess(int tag, Object object) {
        // Only results tagged 18 are handled; other tags are ignored. Example: 5 gateways with 2
        // at connected == 0 give 全部:5, 离线:2 and 在线:3.
        if (tag == 18) {
            // The offline count is reset before recounting so that repeated loads do not add to
            // the previous total.
            unline = 0;
            GatewaysOfHome gatewaysOfHome = (GatewaysOfHome) object;
            if (gatewaysOfHome != null && gatewaysOfHome.getData() != null) {
                all = gatewaysOfHome.getData().size();
                for (int i = 0; i < gatewaysOfHome.getData().size(); i++) {
                    // Only connected == 0 counts as offline here, while the grid item shows online
                    // styling only for connected == 1.
                    if (gatewaysOfHome.getData().get(i).getStates().getConnected() == 0) {
                        unline++;
                    }
                }
                tvAlldevice.setText("全部:" + all);
                tvUnlinedevice.setText("离线:" + unline);
                tvOnlinedevice.setText("在线:" + (all - unline));
            }
            adapter.reloadListView(gatewaysOfHome.getData(), true);
            // An empty result shows the empty placeholder and hides the count header.
            if (adapter.getCount() == 0) {
                ltContainer.setVisibility(View.GONE);
                varyViewHelper.showEmptyView();
            } else {
                varyViewHelper.showDataView();
                ltContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onfailed(int tag, String msg) {
        // Any failure shows the error view, whatever the tag.
        varyViewHelper.showErrorView();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(States states) {
        LogUtils.d("name=========" + DeviceManageActivity.class.getName());
        LogUtils.d("接收到数据了网关状态------" + JsonUtils.parseBeantojson(states));
        // Only the first gateway whose number matches is updated. The offline count is then
        // rebuilt over the whole list, but the total is the value from the last list load.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (states.getGatewayNo().equals(adapter.getItem(i).getDevNo())) {
                adapter.getItem(i).getStates().setConnected(states.getConnected());
                adapter.notifyDataSetChanged();
                // Reset before the full recount, as in onSuccess.
                unline = 0;
                for (int j = 0; j < adapter.getCount(); j++) {
                    if (adapter.getItem(j).getStates().getConnected() == 0) {
                        unline++;
                    }
                }
                tvUnlinedevice.setText("离线:" + unline);
                tvOnlinedevice.setText("在线:" + (all - unline));
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload the list when a device page asked for a refresh and the user is the home owner
        if (!TextUtils.isEmpty(SPutils.get("refresh")) && (HomePageFragment.OWNERID + "").equals(SPutils.get("userid"))) {
            myPresenter.gateways(HomePageFragment.HOOMID);
        }
    }

    /**
     * Opens the Tuya panel for this device in the current home. The right-menu listener is set
     * again on each call, so settings always open with the JSON of the last device opened.
     */
    private void startTuyaActivity(String devno, String json) {
        LogUtils.d("TUYA===========homeId:" + HomePageFragment.mCurrentHomeId);
        LogUtils.d("TUYA===========devId:" + devno);
        ITuyaPanelLoadCallback callback = new ITuyaPanelLoadCallback() {
            @Override
            public void onStart(String devId) {
                // The progress shown here is hidden on either success or error. Progress updates
                // are ignored.
                ProgressUtils.showLoadingViewFullPage(DeviceManageActivity.this, "Loading...");
            }

            @Override
            public void onSuccess(String devId) {
                ProgressUtils.hideLoadingViewFullPage();
            }

            @Override
            public void onError(String devId, int errorCode, String errorMsg) {
                ProgressUtils.hideLoadingViewFullPage();
                Log.e("Load Error", "errorCode:" + errorCode + ",errorString:" + errorMsg);
            }

            @Override
            public void onProgress(String devId, int percent) {

            }
        };
        TuyaPanelSDK.getPanelInstance().gotoPanelViewControllerWithDevice(DeviceManageActivity.this, HomePageFragment.mCurrentHomeId, devno, callback);
        TuyaPanelSDK.getPanelInstance().setPressedRightMenuListener(new ITuyaPressedRightMenuListener() {
            @Override
            public void onPressedRightMenu(String devId, long id) {
                Intent intent = new Intent(DeviceManageActivity.this, DeviceSettingActivity.class);
                intent.putExtra("data", json);
                intent.putExtra("brand", "Tuya");
                UIUtils.startActivity(intent);
            }
        });
    }
}
