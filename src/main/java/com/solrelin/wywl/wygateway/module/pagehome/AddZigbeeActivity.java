/*
 * Lists devices passed as JSON in the intent and lets the user add each one to the current home.
 * Rows with homeId 0 show an add button, and other rows show a progress bar. Tapping add fills in
 * home, owner, name and room on the bean, then calls the presenter: tuyaAddDiscovery for Tuya,
 * addDevice with the bean as JSON otherwise. Tapped positions queue in pendingPositions; a success
 * drops the oldest and a failure pops it and resets its homeId and ownerId to 0, so the add button
 * comes back. Confirm sets a refresh flag and returns to MainActivity.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.GatewayDetailEvent;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddZigbeeActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.lv_listview)
    ListView lvListview;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private String dataDevice;
    private List<DeviceDateBean> devicelist=new ArrayList<>();
    private CommonAdapter<DeviceDateBean> adapter;
    /**
     * The row reset on failure: taken from the head of pendingPositions when the queue is not
     * empty, otherwise the last tapped row.
     */
    private int AddPosition;
    /**
     * Results are matched to taps oldest first, e.g. tapping rows 2 then 5 makes the first failure
     * reset row 2.
     */
    private List<Integer> pendingPositions=new ArrayList<>();
    private String factory;
    private String devno;

    private void initAdapter() {
        adapter=new CommonAdapter<DeviceDateBean>(this,devicelist,R.layout.item_addzigbee) {

            private TextView tvDevicename;

            @Override
            public void convert(ViewHolder holder, DeviceDateBean item, final int position) {
                tvDevicename = (TextView) holder.getView(R.id.tv_devicename);
                final ProgressBar progressBar=(ProgressBar)holder.getView(R.id.pb_loading);
                final TextView addText=(TextView)holder.getView(R.id.tv_add);
                tvDevicename.setText(item.getCategoryName());
                // homeId 0 means not added yet. Any other value, such as the HOOMID set by start,
                // shows the progress bar with the done drawable from stop once the list redraws.
                if (item.getHomeId()==0){
                    addText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }else{
                    addText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    stop(progressBar);
                }

                // The listener is set again on every redraw, and it captures this row's final
                // position.
                addText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // remember the item being added so a failure resets the right one
                        AddPosition=position;
                        pendingPositions.add(position);
                        progressBar.setVisibility(View.VISIBLE);
                        addText.setVisibility(View.GONE);
                        start(progressBar,position);
                    }
                });
            }
        };
        lvListview.setAdapter(adapter);
    }

    /**
     * Swaps in the loading drawable and writes the home, owner, name and room onto the bean before
     * sending. A redraw after success therefore shows the row as added.
     */
    public void start(ProgressBar progressBar,int position){
        LogUtils.d("position="+position);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.custom_progress_bar2));
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.custom_progress_bar2));

        devicelist.get(position).setHomeId(HomePageFragment.HOOMID);
        String userid=SPutils.get("userid");
        devicelist.get(position).setDevName(devicelist.get(position).getCategoryName());
        // An owner id is set only when a user id is stored.
        if (!TextUtils.isEmpty(userid)){
            devicelist.get(position).setOwnerId(Integer.parseInt(userid));
        }
        // A device without a room name is put in the default room with
        // HomePageFragment.DefaultRoomid.
        if (TextUtils.isEmpty(devicelist.get(position).getRoomName())) {
            devicelist.get(position).setRoomName(UIUtils.getString(this, R.string.default_name));
            devicelist.get(position).setRoomId(HomePageFragment.DefaultRoomid);
        }
        // Tuya sends the gateway devno and the item's devNo, while other factories post the whole
        // bean as JSON.
        if ("Tuya".equals(factory)){
            myPresenter.tuyaAddDiscovery(devno,devicelist.get(position).getDevNo(),HomePageFragment.HOOMID,null,null);
        }else {
            myPresenter.addDevice(JsonUtils.parseBeantojson(devicelist.get(position)));
        }
    }

    public void stop(ProgressBar progressBar){
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.yesthem));
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.yesthem));
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_homepage_addzigbee;
    }

    @Override
    protected void initData() {
        dataDevice=getIntent().getStringExtra("data");
        factory=getIntent().getStringExtra("factory");
        devno=getIntent().getStringExtra("devno");
        // Empty or missing data leaves devicelist as the empty list, so the adapter shows no rows.
        if (!TextUtils.isEmpty(dataDevice)){
            devicelist = JsonUtils.parseJsonToList(dataDevice,new TypeToken<List<DeviceDateBean>>(){}.getType());
        }

        initAdapter();
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the refresh flag before returning to MainActivity.
                SPutils.put("refresh","refresh");
                UIUtils.startActivity(MainActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(R.string.devicelist));
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(int apicode, Object data) {
        // Only codes 23 and 101 count as a finished add; other success codes change nothing.
        if (apicode==23 ||apicode==101){
            UIUtils.showToast(UIUtils.getString(this,R.string.addsuccess));
            if (!pendingPositions.isEmpty()){
                pendingPositions.remove(0);
            }
            // Posted sticky, so a subscriber that registers later still receives the event.
            EventBus.getDefault().postSticky(new GatewayDetailEvent(true));
            SPutils.put("refresh","refresh");
            LogUtils.d("devicelist="+JsonUtils.parseBeantojson(devicelist));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onfailed(int apicode, String message) {
        UIUtils.showToast(message);
        if (!pendingPositions.isEmpty()){
            AddPosition=pendingPositions.remove(0);
        }
        // Clearing homeId makes the redraw show the add button again for that row.
        devicelist.get(AddPosition).setHomeId(0);
        devicelist.get(AddPosition).setOwnerId(0);
        adapter.notifyDataSetChanged();
    }
}
