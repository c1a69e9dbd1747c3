/*
 * Shows a wireless multi-key switch device: the key pages in a cover flow and, for the selected
 * key, the images configured for click, double-click and long-press. initData parses the device
 * from the "data" extra and asks the presenter for the key count. The presenter answers through
 * onSuccess: code 201 builds the key pages in setKeyData, and code 129, requested by every
 * onResume, stores padKeyDate and rebuilds the three image lists. currentPosition, keyType and
 * eventType are shared by the page listener, onChildClick2 and start, which opens
 * EditorClickEventActivity for the chosen key and event. onResume dereferences databean, so the
 * "data" extra must parse before the screen resumes.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.PadKeyDate;
import com.solrelin.wywl.wygateway.bean.SceneDetailBean;
import com.solrelin.wywl.wygateway.bean.SwitchCount;
import com.solrelin.wywl.wygateway.callback.OnPageSelectListener;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CoverFlowViewPager;

import java.util.ArrayList;
import java.util.List;

public class SwitchModeKeyActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    /**
     * Set in initView; the anonymous adapters in initAdapter pass it to GlideImgManager for every
     * image they load.
     */
    private Context context;

    @BindView(R.id.include_outline)//最外层布局
            View includeOutline;
    @BindView(R.id.coverflow_viewpager)
    CoverFlowViewPager coverflowViewpager;

    @BindView(R.id.recyclerviewclik)
    RecyclerView recyclerviewclik;
    @BindView(R.id.tv_click)
    TextView tvClick;
    @BindView(R.id.lt_click)
    LinearLayout ltClick;

    @BindView(R.id.recyclerviewdoubleclik)
    RecyclerView recyclerviewdoubleclik;
    @BindView(R.id.tv_doubleclick)
    TextView tvDoubleclick;
    @BindView(R.id.lt_doubleclick)
    LinearLayout ltDoubleclick;

    @BindView(R.id.recyclerviewlongclik)
    RecyclerView recyclerviewlongclik;
    @BindView(R.id.tv_longclick)
    TextView tvLongclick;
    @BindView(R.id.lt_longclick)
    LinearLayout ltLongclick;

    @BindView(R.id.tv_help)
    TextView tvHelp;

    /**
     * Device parsed from the "data" extra in initData and replaced by the result from
     * DeviceSettingActivity; supplies category, devNo, puid and the title text.
     */
    private DeviceDateBean databean;
    /**
     * Latest per-key event data from the 129 response; null until that response arrives, and both
     * initAdapter and onChildClick2 check it for null before reading.
     */
    private PadKeyDate padKeyDate;
    /**
     * Set from the 201 response; setKeyData compares it with "etor" to hide the long-press row and
     * to choose the two-key icons.
     */
    private String producer;//设备制造商
    /**
     * Zero-based cover-flow page; 0 to 3 map to key1 to key4, and it starts at 0 so the first 129
     * response fills key1's lists.
     */
    private int currentPosition;//当前选中键下标
    /**
     * Lets onActivityResult match a result to the DeviceSettingActivity launch in onChildClick2.
     */
    private static final int REQUESTCODE = 110;

    /**
     * Filled by setKeyData and handed to coverflowViewpager; setKeyData appends to it and never
     * clears it.
     */
    private List<View> mViewList = new ArrayList<>();//按键视图集合
    /**
     * Set by the 201 response; setKeyData builds pages only for values 1 to 4, and any other value
     * adds no page.
     */
    private int Items = 1;//键数量
    /**
     * Sent to the editor as the "keyType" extra; it stays "key1" until the page listener picks
     * another key.
     */
    private String keyType = "key1";//选中的键
    /**
     * Each event row in onChildClick2 sets this just before start reads it, so the editor gets the
     * row that was tapped.
     */
    private String eventType = "click";//点击类型

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_modekey;
    }

    @Override
    protected void initView() {
        context = this;
        // The three event rows and the help text send taps to this activity; onChildClick2 handles
        // them by view id.
        ViewUtils.setOnClickListeners(this, ltClick, ltDoubleclick, ltLongclick, tvHelp);
    }

    //跳转点击事件设置界面
    private void start(SceneDetailBean.DataBean data) {
        // Example: on the second page, tapping the double-click row sends keyType "key2" and
        // eventType "doubleclick" with the device's category, devNo and producer.
        Intent intent = new Intent(this, EditorClickEventActivity.class);
        intent.putExtra("category", databean.getCategory());
        intent.putExtra("devno", databean.getDevNo());
        intent.putExtra("eventType", eventType);
        intent.putExtra("keyType", keyType);
        intent.putExtra("producer", producer);
        // A key with no saved event passes null here, so the editor then receives no "data" extra
        // at all.
        if (data != null) {
            intent.putExtra("data", JsonUtils.parseBeantojson(data));
        }
        UIUtils.startActivity(intent);
    }

    /**
     * Rebuilds all three lists for one key each time it runs, with new layout managers and
     * adapters, so nothing from the previously selected key remains. Only positions 0 to 3 are
     * filled; any other position leaves all three lists empty and shows their empty hints.
     */
    private void initAdapter(PadKeyDate padKeyDate, int currentPosition) {
        // Each list gets its own manager because a RecyclerView layout manager can be attached to
        // only one RecyclerView. Disabling horizontal scrolling keeps each image row fixed in
        // place.
        LinearLayoutManager
                layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager
                layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager
                layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The lists start empty and are filled only through refreshDatas, so a missing key or
        // event leaves that adapter at zero items.
        List<String> strListclick = new ArrayList<>();
        List<String> strLisDoubleClick = new ArrayList<>();
        List<String> strLisLongClick = new ArrayList<>();
        // Each row inflates item_link_image and loads its string through GlideImgManager as the
        // image source; the double-click and long-press adapters below work the same way.
        CommonRecyclerViewAdapter<String> adapterClick = new CommonRecyclerViewAdapter<String>(this, strListclick) {
            private ImageView imageLink;

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_link_image;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, String
                    s, int position) {
                imageLink = (ImageView) holder.getView(R.id.image_link);
                GlideImgManager.loadImage(context,
                        s, imageLink);
            }
        };
        CommonRecyclerViewAdapter<String>
                adapterDoubleClick = new CommonRecyclerViewAdapter<String>(this, strLisDoubleClick) {
            private ImageView imageLink;

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_link_image;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, String
                    s, int position) {
                imageLink = (ImageView) holder.getView(R.id.image_link);
                GlideImgManager.loadImage(context,
                        s, imageLink);
            }
        };
        CommonRecyclerViewAdapter<String>
                adapterLongClick = new CommonRecyclerViewAdapter<String>(this, strLisLongClick) {
            private ImageView imageLink;

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_link_image;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, String
                    s, int position) {
                imageLink = (ImageView) holder.getView(R.id.image_link);
                GlideImgManager.loadImage(context,
                        s, imageLink);
            }
        };
        // The managers are attached before the adapters, so each list has its layout when its data
        // arrives.
        recyclerviewclik.setLayoutManager(layoutManager);
        recyclerviewdoubleclik.setLayoutManager(layoutManager1);
        recyclerviewlongclik.setLayoutManager(layoutManager2);
        recyclerviewclik.setAdapter(adapterClick);
        recyclerviewdoubleclik.setAdapter(adapterDoubleClick);
        recyclerviewlongclik.setAdapter(adapterLongClick);
        // Each case refreshes an event's list only when that event is non-null. Example: if key3
        // has click and long-press data but no double-click entry, only the first and third lists
        // get items.
        switch (currentPosition) {
            case 0:
                if (padKeyDate != null && padKeyDate.getData().getKey1() != null) {
                    if (padKeyDate.getData().getKey1().getClick() != null)
                        adapterClick.refreshDatas(padKeyDate.getData().getKey1().getClick().getImages(),
                                true);
                    if (padKeyDate.getData().getKey1().getDoubleclick() != null)
                        adapterDoubleClick.refreshDatas(padKeyDate.getData().getKey1().getDoubleclick().getImages(), true);
                    if (padKeyDate.getData().getKey1().getLongclick() != null)
                        adapterLongClick.refreshDatas(padKeyDate.getData().getKey1().getLongclick().getImages(), true);
                }
                break;
            case 1:
                if (padKeyDate != null && padKeyDate.getData().getKey2() != null) {
                    if (padKeyDate.getData().getKey2().getClick() != null)
                        adapterClick.refreshDatas(padKeyDate.getData().getKey2().getClick().getImages(),
                                true);
                    if (padKeyDate.getData().getKey2().getDoubleclick() != null)
                        adapterDoubleClick.refreshDatas(padKeyDate.getData().getKey2().getDoubleclick().getImages(), true);
                    if (padKeyDate.getData().getKey2().getLongclick() != null)
                        adapterLongClick.refreshDatas(padKeyDate.getData().getKey2().getLongclick().getImages(), true);
                }
                break;
            case 2:
                if (padKeyDate != null && padKeyDate.getData().getKey3() != null) {
                    if (padKeyDate.getData().getKey3().getClick() != null)
                        adapterClick.refreshDatas(padKeyDate.getData().getKey3().getClick().getImages(),
                                true);
                    if (padKeyDate.getData().getKey3().getDoubleclick() != null)
                        adapterDoubleClick.refreshDatas(padKeyDate.getData().getKey3().getDoubleclick().getImages(), true);
                    if (padKeyDate.getData().getKey3().getLongclick() != null)
                        adapterLongClick.refreshDatas(padKeyDate.getData().getKey3().getLongclick().getImages(), true);
                }
                break;
            case 3:
                if (padKeyDate != null && padKeyDate.getData().getKey4() != null) {
                    if (padKeyDate.getData().getKey4().getClick() != null)
                        adapterClick.refreshDatas(padKeyDate.getData().getKey4().getClick().getImages(),
                                true);
                    if (padKeyDate.getData().getKey4().getDoubleclick() != null)
                        adapterDoubleClick.refreshDatas(padKeyDate.getData().getKey4().getDoubleclick().getImages(), true);
                    if (padKeyDate.getData().getKey4().getLongclick() != null)
                        adapterLongClick.refreshDatas(padKeyDate.getData().getKey4().getLongclick().getImages(), true);
                }
                break;
        }
        // The hints are checked after the refresh, so the counts belong to the key just selected.
        // Example: one click image and no long-press images gives tvClick GONE and tvLongclick
        // VISIBLE.
        if (adapterClick.getItemCount() == 0) {
            tvClick.setVisibility(View.VISIBLE);
        } else {
            tvClick.setVisibility(View.GONE);
        }
        if (adapterDoubleClick.getItemCount() == 0) {
            tvDoubleclick.setVisibility(View.VISIBLE);
        } else {
            tvDoubleclick.setVisibility(View.GONE);
        }
        if (adapterLongClick.getItemCount() == 0) {
            tvLongclick.setVisibility(View.VISIBLE);
        } else {
            tvLongclick.setVisibility(View.GONE);
        }
    }

    private void setKeyData() {
        // producer must already be set, which onSuccess does just before calling this method.
        if (producer.equals("etor")) {
            ltLongclick.setVisibility(View.GONE);
        } else {
            ltLongclick.setVisibility(View.VISIBLE);
        }
        // Every case inflates one page per key, sets its icon and numbered label, and appends it
        // to mViewList. Only the two-key case chooses icons by producer; the four-key case always
        // uses the etorkey4x set.
        switch (Items) {
            case 1://1键
                View
                    view1 = LayoutInflater.from(this).inflate(R.layout.item_switchmode_key, null);
                ImageView switchImage1 = (ImageView) view1.findViewById(R.id.iv_switchkey);
                TextView keyName1 = (TextView) view1.findViewById(R.id.tv_switchname);
                switchImage1.setImageResource(R.mipmap.switch_key1);//添加key1图标
                keyName1.setText("无线开关1");
                mViewList.add(view1);
                break;
            case 2://2键
                // The index i chooses both the icon and the label, which is numbered i + 1.
                for (int i = 0; i < Items; i++) {
                    View
                        view2 = LayoutInflater.from(this).inflate(R.layout.item_switchmode_key, null);
                    ImageView switchImage2 = (ImageView) view2.findViewById(R.id.iv_switchkey);
                    TextView keyName2 = (TextView) view2.findViewById(R.id.tv_switchname);
                    if (i == 0) {
                        switchImage2.setImageResource(producer.equals("etor") ? R.mipmap.switch_etorkey21 : R.mipmap.switch_key21);
                        keyName2.setText("无线开关1");
                    } else if (i == 1) {
                        switchImage2.setImageResource(producer.equals("etor") ? R.mipmap.switch_etorkey22 : R.mipmap.switch_key22);
                        keyName2.setText("无线开关2");
                    }
                    mViewList.add(view2);
                }
                break;
            case 3://三键
                for (int i = 0; i < Items; i++) {
                    View
                        view3 = LayoutInflater.from(this).inflate(R.layout.item_switchmode_key, null);
                    ImageView switchImage3 = (ImageView) view3.findViewById(R.id.iv_switchkey);
                    TextView keyName3 = (TextView) view3.findViewById(R.id.tv_switchname);
                    if (i == 0) {
                        switchImage3.setImageResource(R.mipmap.switch_key31);
                        keyName3.setText("无线开关1");
                    } else if (i == 1) {
                        switchImage3.setImageResource(R.mipmap.switch_key32);
                        keyName3.setText("无线开关2");
                    } else if (i == 2) {
                        switchImage3.setImageResource(R.mipmap.switch_key33);
                        keyName3.setText("无线开关3");
                    }
                    mViewList.add(view3);
                }
                break;
            case 4://四键
                for (int i = 0; i < Items; i++) {
                    View
                        view4 = LayoutInflater.from(this).inflate(R.layout.item_switchmode_key, null);
                    ImageView switchImage4 = (ImageView) view4.findViewById(R.id.iv_switchkey);
                    TextView keyName4 = (TextView) view4.findViewById(R.id.tv_switchname);
                    if (i == 0) {
                        switchImage4.setImageResource(R.mipmap.switch_etorkey41);
                        keyName4.setText("无线开关1");
                    } else if (i == 1) {
                        switchImage4.setImageResource(R.mipmap.switch_etorkey42);
                        keyName4.setText("无线开关2");
                    } else if (i == 2) {
                        switchImage4.setImageResource(R.mipmap.switch_etorkey43);
                        keyName4.setText("无线开关3");
                    } else if (i == 3) {
                        switchImage4.setImageResource(R.mipmap.switch_etorkey44);
                        keyName4.setText("无线开关4");
                    }
                    mViewList.add(view4);
                }
                break;
        }
        // The pages are handed over only after the whole list is built, and the listener then
        // drives key selection.
        coverflowViewpager.setViewList(mViewList);
        coverflowViewpager.setOnPageSelectListener(new OnPageSelectListener() {
            @Override
            public void select(int curentPosition) {
                // Stored before initAdapter runs so the lists, and later row taps in
                // onChildClick2, use the new key. Index 3 sets "key4".
                currentPosition = curentPosition;
                initAdapter(padKeyDate, currentPosition);
                // An index outside 0 to 3 leaves keyType unchanged while currentPosition still
                // takes the new value.
                switch (curentPosition) {
                    case 0:
                        keyType = "key1";
                        break;
                    case 1:
                        keyType = "key2";
                        break;
                    case 2:
                        keyType = "key3";
                        break;
                    case 3:
                        keyType = "key4";
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");
        // When the extra is missing or does not parse, databean stays null and no key-count
        // request is made, so no key pages are built.
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        LogUtils.d("databean=============" + data);
        // The right title icon is shown even when databean is null; only its image and the title
        // text depend on the parsed device.
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        if (databean != null) {
            // homeId 0 shows the add icon with the category name as the title; any other value
            // shows the settings icon with the device name.
            if (databean.getHomeId() == 0) {
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                titleBar.titleMiddle.setText(databean.getCategoryName());
            } else {
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                titleBar.titleMiddle.setText(databean.getDevName());
            }
            // The key count returns asynchronously through onSuccess with code 201.
            myPresenter.matedata(databean.getPuid());//根据设备标识获取键数量数据
        }

    }

    @Override
    protected void onChildClick2(View v) {
        // The base class gets the click first; this method then switches on the id of the view
        // that was tapped.
        super.onChildClick2(v);
        // Stays null when padKeyDate, its data or the selected key is missing, or when
        // currentPosition is outside 0 to 3, so the editor opens with no "data" extra.
        SceneDetailBean.DataBean dataBean = null;
        switch (v.getId()) {
            case R.id.title_image_right://设置设备
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                // The device JSON is sent so the settings screen can return an edited copy or a
                // delete flag, which onActivityResult reads.
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.lt_click://点击
                eventType = "click";
                // Each event row follows the same steps: it sets eventType, takes that event from
                // the key at currentPosition, then calls start.
                if (padKeyDate != null && padKeyDate.getData() != null) {
                    switch (currentPosition) {
                        case 0:
                            if (padKeyDate.getData().getKey1() != null)
                                dataBean = padKeyDate.getData().getKey1().getClick();
                            break;
                        case 1:
                            if (padKeyDate.getData().getKey2() != null)
                                dataBean = padKeyDate.getData().getKey2().getClick();
                            break;
                        case 2:
                            if (padKeyDate.getData().getKey3() != null)
                                dataBean = padKeyDate.getData().getKey3().getClick();
                            break;
                        case 3:
                            if (padKeyDate.getData().getKey4() != null)
                                dataBean = padKeyDate.getData().getKey4().getClick();
                            break;
                    }
                }
                start(dataBean);
                break;
            case R.id.lt_doubleclick://双击
                eventType = "doubleclick";
                if (padKeyDate != null && padKeyDate.getData() != null) {
                    switch (currentPosition) {
                        case 0:
                            if (padKeyDate.getData().getKey1() != null)
                                dataBean = padKeyDate.getData().getKey1().getDoubleclick();
                            break;
                        case 1:
                            if (padKeyDate.getData().getKey2() != null)
                                dataBean = padKeyDate.getData().getKey2().getDoubleclick();
                            break;
                        case 2:
                            if (padKeyDate.getData().getKey3() != null)
                                dataBean = padKeyDate.getData().getKey3().getDoubleclick();
                            break;
                        case 3:
                            if (padKeyDate.getData().getKey4() != null)
                                dataBean = padKeyDate.getData().getKey4().getDoubleclick();
                            break;
                    }
                }
                start(dataBean);
                break;
            case R.id.lt_longclick://长按
                eventType = "longclick";
                if (padKeyDate != null && padKeyDate.getData() != null) {
                    switch (currentPosition) {
                        case 0:
                            if (padKeyDate.getData().getKey1() != null)
                                dataBean = padKeyDate.getData().getKey1().getLongclick();
                            break;
                        case 1:
                            if (padKeyDate.getData().getKey2() != null)
                                dataBean = padKeyDate.getData().getKey2().getLongclick();
                            break;
                        case 2:
                            if (padKeyDate.getData().getKey3() != null)
                                dataBean = padKeyDate.getData().getKey3().getLongclick();
                            break;
                        case 3:
                            if (padKeyDate.getData().getKey4() != null)
                                dataBean = padKeyDate.getData().getKey4().getLongclick();
                            break;
                    }
                }
                start(dataBean);
                break;
            case R.id.tv_help://帮助
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for REQUESTCODE is handled; other results change nothing here.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK && requestCode == REQUESTCODE) {
                boolean isDelete = data.getBooleanExtra("delete", false);//删除
                // Calling finish() does not end this method, so the title is still updated from
                // the returned "data" before the activity closes.
                if (isDelete) {
                    finish();
                }
                // On this path the title always shows the device name, and the icon follows the
                // same homeId rule used in initData.
                databean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
                if (databean != null) {
                    titleBar.titleMiddle.setText(databean.getDevName());
                    if (databean.getHomeId() == 0) {
                        titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                    } else {
                        titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so events saved in EditorClickEventActivity
        // appear; the answer comes back as code 129.
        myPresenter.padkeyEventlist(databean.getCategory(), databean.getDevNo());
    }

    @Override
    public void showLoading() {
        // Both presenter callbacks map straight onto the base class loading dialog.
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public void onSuccess(int code, Object o) {
        // Only codes 201 and 129 are handled; the presenter's other codes are ignored. Example:
        // 201 with a switch count of 2 and producer "etor" builds two pages with etor icons and
        // hides the long-press row.
        switch (code) {
            case 201://获取键数量成功
                SwitchCount switchCount = (SwitchCount) o;
                if (switchCount != null && switchCount.getData() != null) {
                    Items = switchCount.getData().getSwitchCount();
                    producer = switchCount.getData().getProducer();
                    setKeyData();
                }
                break;
            case 129://刷新按键事件成功
                // A null result is still stored; initAdapter then fills nothing and shows all
                // three hints.
                padKeyDate = (PadKeyDate) o;
                initAdapter(padKeyDate, currentPosition);
                break;

        }
    }

    @Override
    public void onfailed(int code, String msg) {
    }


    @Override

    public HomeDataPresenter initPresenter() {
        // The presenter receives this activity as its view, and its results come back through
        // onSuccess and onfailed.
        return new HomeDataPresenter(this);
    }
}
