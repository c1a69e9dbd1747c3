/*
 * Shows one infrared controller: the remote devices learned under it, ending in an "add" row, the
 * number of keys it can still learn, and an offline banner. initView parses the controller from
 * the intent's "data" JSON, sets the title and registers for EventBus events. Each onResume
 * requests the device list (code 141) and the key usage (code 142), and onSuccess either rebuilds
 * the list with a fresh adapter or updates the key count. Connection events from EventBus and
 * results from the settings screen both feed setSwitch, which shows or hides the banner.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.IrKeyParams;
import com.solrelin.wywl.wygateway.bean.KeyUseStatus;
import com.solrelin.wywl.wygateway.bean.MyHomeDevices;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InfraredActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.tv_text_keynum)
    TextView tvTextKeynum;
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.include_outline)
    View includeOutline;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    /**
     * Recreated on each list response and bound to whatever list mDatas refers to at that moment.
     */
    private CommonRecyclerViewAdapter<DeviceDateBean> adapter;
    private List<DeviceDateBean> mDatas = new ArrayList<>();
    /**
     * The controller parsed from the intent, replaced when the settings screen returns new data;
     * its devNo is used for every request and to match events.
     */
    private DeviceDateBean databean;

    private final static int REQUESTCODE = 110;

    /**
     * The last position, getItemCount()-1, is the footer placeholder added in onSuccess; it uses
     * its own layout and gets no data bound.
     */
    private void initAdapter() {
        adapter = new CommonRecyclerViewAdapter<DeviceDateBean>(this, mDatas) {

            @Override
            public void convert(CommonRecyclerViewHolder holder, DeviceDateBean item, int position) {
                // the last item is the "add" footer and has no data
                if (position != adapter.getItemCount() - 1) {
                    // devParams2 is a JSON array of learned keys, and the name shows its size:
                    // three entries give "Name(3个键)", and a null string gives "(0个键)".
                    String json = item.getDevParams2();
                    List<IrKeyParams> list = null;
                    if (json != null) {
                        list = JsonUtils.parseJsonToList(json, new TypeToken<List<IrKeyParams>>() {
                        }.getType());
                    }
                    holder.setText(R.id.tv_devname, (list != null ? item.getDevName() + "(" + list.size() + "个键)" : item.getDevName() + "(0个键)"));
                    holder.setText(R.id.tv_roomname, item.getRoomName());
                    holder.setImage(R.id.iv_image, item.getIcon());
                }

            }

            @Override
            public int getLayoutViewId(int position) {
                if (position == adapter.getItemCount() - 1) {
                    return R.layout.activity_homepage_infraredir_item_botom;
                }
                return R.layout.activity_homepage_infraredir_item;
            }

        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvRecyclerview.setLayoutManager(layoutManager);
        // The divider is added only when no adapter is set yet, so rebuilding the adapter on each
        // resume does not stack dividers.
        if (rvRecyclerview.getAdapter() == null) {
            rvRecyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        }
        rvRecyclerview.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent;
                // The footer opens device-type selection for this controller's devno; any other
                // row opens that device's screen with the item passed as JSON.
                if (position == adapter.getItemCount() - 1) {
                    intent = new Intent(InfraredActivity.this, SelectDeviceTypeActivity.class);
                    intent.putExtra("devno", databean.getDevNo());
                } else {
                    intent = new Intent(InfraredActivity.this, SwitchInfraredActivity.class);
                    intent.putExtra("data", JsonUtils.parseBeantojson(adapter.getItem(position)));
                }
                UIUtils.startActivity(intent);
            }
        });
    }


    /**
     * Only a connected value of 1 hides the banner; a null object or any other value shows it.
     */
    private void setSwitch(DeviceObject deviceObject) {
        if (deviceObject != null && deviceObject.getConnected() == 1) {
            includeOutline.setVisibility(View.GONE);
        } else {
            includeOutline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_infraredir;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_image_right:
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                // Uses request code 110; onActivityResult handles the result by resultCode alone.
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
        }
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }


    @Override
    protected void initData() {
        // Routes help clicks to the same handler as the title button.
        tvHelp.setOnClickListener(this::onChildClick2);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        String data = getIntent().getStringExtra("data");
        LogUtils.d("RGB =============" + data);
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        if (databean != null) {
            // A homeId of 0 gets the add icon and the category name as title; any other homeId
            // gets the settings icon and the device name.
            if (databean.getHomeId() == 0) {
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                titleBar.titleMiddle.setText(databean.getCategoryName());
            } else {
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                titleBar.titleMiddle.setText(databean.getDevName());
            }
            setSwitch(databean.getDeviceObject());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // When the settings screen reports deletion the activity is finished; the bean and
                // title below are still updated from the returned data, with the title always set
                // to the device name.
                if (data.getBooleanExtra("delete", false)) {
                    finish();
                }
                databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
                if (databean != null) {
                    titleBar.titleMiddle.setText(databean.getDevName());
                    if (databean.getHomeId() == 0) {
                        titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                    } else {
                        titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                    }
                    setSwitch(databean.getDeviceObject());
                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(final DeviceObject devone) {
        LogUtils.d("name=========" + InfraredActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(devone));
        if (databean.getDevNo().equals(devone.getDevno())) {
            LogUtils.d("更改状态=" + devone.getState());
            setSwitch(devone);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list and key count reflect changes made in
        // screens opened from here.
        if (databean != null) {
            myPresenter.irList(databean.getDevNo());
            myPresenter.keyusedstatus(databean.getDevNo());
        }

    }

    @Override
    public void onSuccess(int code, Object data) {
        if (code == 141) {
            MyHomeDevices myHomeInfraredir = (MyHomeDevices) data;
            if (myHomeInfraredir != null) {
                // Appends an empty DeviceDateBean as the footer: two devices from the server give
                // three rows, the last being the add row.
                if (myHomeInfraredir.getData() != null) {
                    // placeholder entry for the "add" footer
                    myHomeInfraredir.getData().add(new DeviceDateBean());
                }
            }
            if (myHomeInfraredir != null && myHomeInfraredir.getData() != null) {
                mDatas = myHomeInfraredir.getData();
            } else {
                mDatas = new ArrayList<>();
                mDatas.add(new DeviceDateBean());
            }
            initAdapter();

        } else if (code == 142) {
            KeyUseStatus status = (KeyUseStatus) data;
            // Shows how many more keys can be learned (还可以学习N个键).
            tvTextKeynum.setText("还可以学习" + status.getData().getUsableCount() + "个键");
        }
    }

    @Override
    public void onfailed(int code, String message) {
        UIUtils.showToast(message);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }


}
