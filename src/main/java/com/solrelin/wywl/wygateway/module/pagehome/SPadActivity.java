/*
 * Shows one pad device as two lists: a grid of its keys and a list of linked devices, both read
 * from the device bean's devParams JSON. initData parses the intent's "data" bean and fills the
 * two shared lists from devParams. It then derives the column count and key count from the
 * protocol prefix and builds the adapters, seeding blank keys when devParams is empty. The
 * settings, key-editor and device-guide screens report back through onActivityResult, which writes
 * the new devParams onto databean and, when the pad belongs to a home, sends it through the
 * presenter. A successful save with code 55 posts a copy of the bean as a sticky EventBus event.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.PadDevparamsBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SPadActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    /**
     * Each request code routes one child screen's result in onActivityResult: settings, key editor
     * and linked-device guide.
     */
    private static final int REQUESTCODE = 110;
    private static final int REQUESTCODE2 = 111;
    private static final int REQUEST_CODE_DEVICES = 112;

    @BindView(R.id.recyclerview_device)
    RecyclerView recyclerviewDevice;
    @BindView(R.id.lt_adddevice)
    LinearLayout ltAdddevice;
    @BindView(R.id.recyclerview_key)
    RecyclerView recyclerviewKey;

    /**
     * Protocol string from the bean; its text before the first '-' picks the pad model in
     * getDevTag.
     */
    private String devtag;
    /**
     * Device record from the intent; its devParams string is the JSON handed to the key editor and
     * sent to the server, so key and device edits are written back here.
     */
    private DeviceDateBean databean;
    /**
     * Parsed form of devParams, reserialized into databean after blank keys are seeded or devices
     * change.
     */
    private PadDevparamsBean padDevparamsBean;

    /**
     * Backing list of the device adapter; it is filled before the adapter is built, so initial
     * entries show without a refresh.
     */
    private List<PadDevparamsBean.DevMapBean> doDevicesList = new ArrayList<>();
    private CommonRecyclerViewAdapter<PadDevparamsBean.DevMapBean> adapterdevice;

    /**
     * Set by getDevTag: itemType is the key grid's column count (1 or 2) and itemNum the number of
     * keys seeded for a pad without devParams; both stay 0 for an unknown model.
     */
    private int itemNum, itemType;
    private CommonRecyclerViewAdapter<PadDevparamsBean.MapBean> adapterkey;
    /**
     * Backing list of the key adapter, filled from devParams or by setPadUi.
     */
    private List<PadDevparamsBean.MapBean> mDatas = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_spad;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        devtag = databean.getProtoInfo();
        // Order matters: the lists must be filled and itemType set before the adapters read them,
        // and setPadUi needs adapterkey to exist.
        initTitleAndData();
        getDevTag(devtag);
        initdeviceAdapter();
        initkeyAdapter();
        // Only a pad with no stored devParams gets blank keys; for example an s306 pad gets six
        // empty keys, each shown as not set.
        if (databean != null && TextUtils.isEmpty(databean.getDevParams())) {
            setPadUi(itemNum);
        }
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        // The right title icon is always shown; initTitleAndData chooses its image.
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        ViewUtils.setOnClickListeners(this, ltAdddevice);
        recyclerviewDevice.setFocusable(false);
        recyclerviewKey.setFocusable(false);
    }

    /**
     * Maps the model prefix to a layout in two steps: the prefix selects a tag 0 to 5, and the tag
     * selects column count and key count. For "s510-..." the tag is 5, giving itemType 2 and
     * itemNum 10; an unmatched prefix leaves tag -1, so neither field changes. A string without
     * '-' is used whole as the prefix.
     */
    private void getDevTag(String devtag) {
        if (devtag != null) {
            String[] strArray = devtag.split("-");
            int tag = -1;
            switch (strArray[0]) {
                case "s200":
                    tag = 0;
                    break;
                case "s300":
                    tag = 1;
                    break;
                case "s500":
                    tag = 2;
                    break;
                case "s204":
                    tag = 3;
                    break;
                case "s306":
                    tag = 4;
                    break;
                case "s510":
                    tag = 5;
                    break;
            }
            switch (tag) {
                case 0:
                    itemType = 1;
                    itemNum = 2;
                    break;
                case 1:
                    itemType = 1;
                    itemNum = 3;
                    break;
                case 2:
                    itemType = 1;
                    itemNum = 5;
                    break;
                case 3:
                    itemType = 2;
                    itemNum = 4;
                    break;
                case 4:
                    itemType = 2;
                    itemNum = 6;
                    break;
                case 5:
                    itemType = 2;
                    itemNum = 10;
                    break;
            }
        }
    }

    /**
     * Title icon is add when homeId is 0 and settings otherwise; title text is the category name
     * when id is 0 and the device name otherwise. Key and device entries from devParams are
     * appended to the shared lists, and a null map or devMap leaves that list empty.
     */
    private void initTitleAndData() {
        if (databean != null) {

            if (databean.getHomeId() == 0) { //未配网
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
            } else {
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
            }
            if (databean.getId() == 0) {
                titleBar.titleMiddle.setText(databean.getCategoryName());
            } else {
                titleBar.titleMiddle.setText(databean.getDevName());
            }
            if (!TextUtils.isEmpty(databean.getDevParams())) {
                padDevparamsBean = JsonUtils.parseJsonToBean(databean.getDevParams(), PadDevparamsBean.class);
                if (padDevparamsBean != null) {
                    if (padDevparamsBean.getMap() != null)
                        mDatas.addAll(padDevparamsBean.getMap());
                    if (padDevparamsBean.getDevMap() != null)
                        doDevicesList.addAll(padDevparamsBean.getDevMap());
                }
            }
        }
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        Intent intent;
        switch (v.getId()) {

            // The settings screen gets the whole bean as JSON and may return an updated bean or a
            // delete flag.
            case R.id.title_image_right:
                intent = new Intent(SPadActivity.this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            // Adding a device passes the current list and column type but no "item" extra, unlike
            // a tap on an existing entry.
            case R.id.lt_adddevice:
                intent = new Intent(SPadActivity.this, SpadDeviceLeadActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(doDevicesList));
                intent.putExtra("itemType", itemType);
                UIUtils.startActivityForResult(intent, REQUEST_CODE_DEVICES);
                break;
        }

    }

    /**
     * Vertical list with one linked device per row, each row showing its icon and name.
     */
    private void initdeviceAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerviewDevice.setLayoutManager(layoutManager);
        // 设置分割线
        recyclerviewDevice.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(2), 1));
        adapterdevice = new CommonRecyclerViewAdapter<PadDevparamsBean.DevMapBean>(this, doDevicesList) {

            @Override
            public void convert(CommonRecyclerViewHolder holder, PadDevparamsBean.DevMapBean itemData, int posiotion) {
                holder.setImage(R.id.iv_image, itemData.getIcon());
                holder.setText(R.id.tv_name, itemData.getName());
            }

            @Override
            public int getLayoutViewId(int viewType) {
                int layoutId;
                layoutId = R.layout.item_adddevice3;
                return layoutId;
            }

        };
        recyclerviewDevice.setAdapter(adapterdevice);
        adapterdevice.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(SPadActivity.this, SpadDeviceLeadActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(doDevicesList));
                intent.putExtra("itemType", itemType);
                // The tapped entry is also sent as JSON so the guide screen opens on that device.
                intent.putExtra("item", JsonUtils.parseBeantojson(adapterdevice.getItem(position)));
                UIUtils.startActivityForResult(intent, REQUEST_CODE_DEVICES);
            }
        });
        // The add row is hidden only when the list holds exactly eight entries; the same check
        // reruns after devices change.
        if (adapterdevice.getItemCount() == 8) {
            ltAdddevice.setVisibility(View.GONE);
        } else {
            ltAdddevice.setVisibility(View.VISIBLE);
        }

    }

    private void initkeyAdapter() {
        // itemType is both the grid span (at least one column) and the key layout choice: 1 picks
        // item_mpad_key3, anything else picks item_mpad_key2.
        GridLayoutManager layoutManager = new GridLayoutManager(this, Math.max(itemType, 1));
        recyclerviewKey.setLayoutManager(layoutManager);
        // 设置分割线
        recyclerviewKey.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(2), itemType));
        adapterkey = new CommonRecyclerViewAdapter<PadDevparamsBean.MapBean>(this, mDatas) {

            // These view fields are reassigned on every convert call, so they only hold the most
            // recently bound row.
            private RelativeLayout ltBg;
            private TextView tvKeyname;
            private TextView tvAction;
            private ImageView ivNext;

            @Override
            public void convert(CommonRecyclerViewHolder holder, PadDevparamsBean.MapBean itemData, int posiotion) {
                ltBg = (RelativeLayout) holder.getView(R.id.lt_bg);
                tvKeyname = (TextView) holder.getView(R.id.tv_keyname);
                tvAction = (TextView) holder.getView(R.id.tv_action);
                ivNext = (ImageView) holder.getView(R.id.iv_next);
                // A key with an empty name is unassigned: black tile, not-set label, arrow hidden
                // but still taking space, action line removed from layout.
                if (TextUtils.isEmpty(itemData.getName())) {
                    ltBg.setBackgroundColor(UIUtils.getColor(R.color.black));
                    tvKeyname.setText(UIUtils.getString(SPadActivity.this, R.string.notset));
                    tvKeyname.setTextColor(UIUtils.getColor(R.color.halfwhite7));
                    ivNext.setVisibility(View.INVISIBLE);
                    tvAction.setVisibility(View.GONE);
                } else {
                    ltBg.setBackgroundColor(UIUtils.getColor(R.color.white));
                    tvAction.setText(itemData.getInstruction());
                    tvKeyname.setText(itemData.getName());
                    tvKeyname.setTextColor(UIUtils.getColor(R.color.black));
                    tvAction.setVisibility(View.VISIBLE);
                    ivNext.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public int getLayoutViewId(int viewType) {
                int layoutId;
                // 按列数选择按键布局
                if (itemType == 1) {
                    layoutId = R.layout.item_mpad_key3;
                } else {
                    layoutId = R.layout.item_mpad_key2;
                }

                return layoutId;
            }

        };
        recyclerviewKey.setAdapter(adapterkey);
        adapterkey.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(SPadActivity.this, PadTouchSetActivity.class);
                // The key editor gets the full devParams JSON, the key index and the pad's device,
                // home and gateway, which it saves with. It returns the full updated devParams
                // under the same name.
                intent.putExtra("devParams", databean.getDevParams());
                intent.putExtra("position", position);
                intent.putExtra("gatewayCategory", databean.getGatewayCategory());
                intent.putExtra("gatewayDevno", databean.getGatewayNo());
                intent.putExtra("homeId", databean.getHomeId());
                intent.putExtra("devno", databean.getDevNo());
                intent.putExtra("id", databean.getId());
                UIUtils.startActivityForResult(intent, REQUESTCODE2);
            }
        });
    }

    /**
     * Seeds num blank keys, stores num as the pad type and writes the result to databean's
     * devParams so the key editor receives JSON for every key. For num 0 the key list ends empty;
     * an existing parsed bean is reused.
     */
    private void setPadUi(int num) {
        mDatas.clear();
        if (padDevparamsBean == null) {
            padDevparamsBean = new PadDevparamsBean();
        }
        for (int i = 0; i < num; i++) {
            mDatas.add(new PadDevparamsBean.MapBean());
        }

        adapterkey.notifyDataSetChanged();
        padDevparamsBean.setType(num);
        padDevparamsBean.setMap(mDatas);
        databean.setDevParams(JsonUtils.parseBeantojson(padDevparamsBean));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored. A "delete" flag of true closes this screen.
        if (resultCode == RESULT_OK) {
            // finish() does not return early, so the switch below still processes the result
            // before the screen closes.
            boolean del = data.getBooleanExtra("delete", false);
            if (del) {
                finish();
            }
            switch (requestCode) {
                case REQUESTCODE:
                    // The returned bean replaces databean; the title then shows devName even when
                    // id is 0.
                    String signgedData = data.getStringExtra("data");
                    databean = JsonUtils.parseJsonToBean(signgedData, DeviceDateBean.class);
                    if (databean != null) {
                        titleBar.titleMiddle.setText(databean.getDevName());
                        if (databean.getHomeId() == 0) { //未配网
                            titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                        } else {
                            titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
                        }
                    }

                    break;

                case REQUESTCODE2:
                    String devParnms = data.getStringExtra("devParams");
                    // The editor returns the full devParams; it is stored first so the upload and
                    // later editor launches use it.
                    databean.setDevParams(devParnms);
                    // homeId 0 means the pad is not in a home, so changes stay local; otherwise
                    // devNo, id and homeId as strings plus devParams are sent as one JSON object.
                    if (databean.getHomeId() != 0) {
                        Map<Object, Object> values = new HashMap<>();
                        values.put("devNo", databean.getDevNo());
                        values.put("id", databean.getId() + "");
                        values.put("homeId", databean.getHomeId() + "");
                        values.put("devParams", databean.getDevParams());
                        myPresenter.setConfigParams(JsonUtils.parseBeantojson(values));
                    }
                    if (!TextUtils.isEmpty(devParnms)) {
                        // Reparsed so the key grid reflects the returned key map.
                        padDevparamsBean = JsonUtils.parseJsonToBean(devParnms, PadDevparamsBean.class);
                        adapterkey.refreshDatas(padDevparamsBean.getMap(), true);
                    }
                    break;

                case REQUEST_CODE_DEVICES:
                    // The guide screen returns the whole device list as JSON under "json".
                    String dataJson = data.getStringExtra("json");
                    List<PadDevparamsBean.DevMapBean> dataList2 = JsonUtils.parseJsonToList(dataJson, new TypeToken<List<PadDevparamsBean.DevMapBean>>() {
                    }.getType());
                    LogUtils.d("设备数据===========" + JsonUtils.parseBeantojson(dataList2));
                    adapterdevice.refreshDatas(dataList2, true);

                    if (adapterdevice.getItemCount() == 8) {
                        ltAdddevice.setVisibility(View.GONE);
                    } else {
                        ltAdddevice.setVisibility(View.VISIBLE);
                    }

                    // Orders are rewritten 1-based by position, so three entries get 1, 2 and 3,
                    // before the list is stored as devMap.
                    for (int i = 0; i < doDevicesList.size(); i++) {
                        PadDevparamsBean.DevMapBean item = doDevicesList.get(i);
                        item.setOrder(i + 1);
                    }
                    padDevparamsBean.setDevMap(doDevicesList);
                    // The device change is serialized into devParams and, as with key edits,
                    // uploaded only for a pad in a home.
                    databean.setDevParams(JsonUtils.parseBeantojson(padDevparamsBean));
                    if (databean.getHomeId() != 0) {
                        Map<Object, Object> values = new HashMap<>();
                        values.put("devNo", databean.getDevNo());
                        values.put("id", databean.getId() + "");
                        values.put("homeId", databean.getHomeId() + "");
                        values.put("devParams", databean.getDevParams());
                        myPresenter.setConfigParams(JsonUtils.parseBeantojson(values));
                    }

                    break;


            }

        }

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(int code, Object result) {
        // Only result code 55 is handled. The bean is round-tripped through JSON so the sticky
        // event carries a separate copy that later edits to databean do not change.
        switch (code) {
            case 55:
                String json = JsonUtils.parseBeantojson(databean);
                DeviceDateBean bean = JsonUtils.parseJsonToBean(json, DeviceDateBean.class);
                //eventbus保存数据
                EventBus.getDefault().postSticky(bean);
                break;
        }
    }

    @Override
    public void onfailed(int code, String result) {

    }
}
