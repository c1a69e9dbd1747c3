/*
 * Shows the learned keys of an infrared device as a grid and sends the tapped key to the device.
 * The device bean arrives as JSON in the "data" extra; setSwitch decodes its devParams2 string as
 * a list of IrKeyParams, appends a blank entry as the add tile and reloads the adapter. Tapping a
 * key sends its key number through the presenter and blinks the red dot; the add tile opens
 * InfraredStudyActivity and a long press opens InfraredDeleteKeyActivity. Both return a new
 * devParams2 string that onActivityResult stores before rebuilding the grid, and EventBus updates
 * for the same device also rebuild it.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.IrKeyParams;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwitchInfraredActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    /**
     * Request codes for the settings, delete-key and study screens; onActivityResult branches on
     * the last two and treats any other code as settings.
     */
    private static final int REQUESTCODE = 110;
    private static final int REQUESTCODE_DELETEKEY = 111;
    private static final int REQUESTCODE_STUDY = 112;


    @BindView(R.id.iv_red_dot)
    ImageView ivRedDot;
    @BindView(R.id.tv_keynum)
    TextView tvKeynum;
    @BindView(R.id.gv_gridview)
    GridView gvGridview;
    @BindView(R.id.tv_0)
    TextView tv0;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.lt_1)
    LinearLayout lt1;
    @BindView(R.id.include_outline)
    View includeOutline;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    private List<IrKeyParams> mDatas = new ArrayList<>();
    private CommonAdapter<IrKeyParams> adapter;
    private DeviceDateBean databean;
    /**
     * Reused request body for key commands; cleared before each send so it holds only the "key"
     * entry.
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_infraredstudy;
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
            case R.id.title_image_right:
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
        }
    }

    @Override
    protected void initData() {
        // The adapter must exist before setSwitch reloads data into it below.
        initAdapter();
        String json = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(json, DeviceDateBean.class);
        if (databean != null) {
            // Home id 0 shows the add icon with the category name; any other id shows the dark
            // settings icon with the device name.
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
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onMessageEventAsync receives events
        // only while the activity is alive.
        EventBus.getDefault().register(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        // The red dot starts hidden and becomes visible only during the blink in startAnimation;
        // the second row and its label are removed from layout.
        ivRedDot.setVisibility(View.INVISIBLE);
        lt1.setVisibility(View.GONE);
        tv1.setVisibility(View.GONE);
        tv0.setVisibility(View.VISIBLE);
        tvHelp.setOnClickListener(this::onChildClick2);
    }

    private void initAdapter() {
        adapter = new CommonAdapter<IrKeyParams>(this, mDatas, R.layout.item_activity_homepage_infraredstudy) {
            @Override
            public void convert(ViewHolder holder, IrKeyParams infraredDeviceBean, int position) {
                TextView tv_keyname = holder.getView(R.id.tv_keyname);
                LinearLayout lt_add = holder.getView(R.id.lt_add);
                // The last position is drawn as the add tile instead of a key name, matching the
                // blank IrKeyParams that setSwitch appends; the check uses mDatas, the list given
                // to the adapter here.
                if (position == mDatas.size() - 1) {
                    tv_keyname.setVisibility(View.GONE);
                    lt_add.setVisibility(View.VISIBLE);
                } else {
                    tv_keyname.setVisibility(View.VISIBLE);
                    lt_add.setVisibility(View.GONE);
                    tv_keyname.setText(infraredDeviceBean.getName());
                }
            }
        };
        gvGridview.setAdapter(adapter);
        gvGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any position but the last sends a command: for a key whose getKeyInt is 5 the
                // map holds key → 5, is serialized to JSON and passed with the device puid and
                // "control" to the presenter.
                if (position != adapter.getCount() - 1) {
                    map.clear();
                    map.put("key", adapter.getItem(position).getKeyInt());
                    myPresenter.control(databean.getPuid(), "control", JsonUtils.parseBeantojson(map));
                    startAnimation();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                    intent.setClass(SwitchInfraredActivity.this, InfraredStudyActivity.class);
                    UIUtils.startActivityForResult(intent, REQUESTCODE_STUDY);
                }
            }
        });
        gvGridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Every long press, including one on the add tile, opens the delete screen with
                // the whole device bean; the pressed position is not passed on.
                Intent intent = new Intent();
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                intent.setClass(SwitchInfraredActivity.this, InfraredDeleteKeyActivity.class);
                UIUtils.startActivityForResult(intent, REQUESTCODE_DELETEKEY);
                return true;
            }
        });
    }

    /**
     * Rebuilds the grid from databean's devParams2 string. A null string gives an empty list, so
     * the grid then holds only the add tile; a stored list of two keys reaches the adapter as
     * three items, the last one blank.
     */
    private void setSwitch(DeviceObject obj) {

        String devparams = databean.getDevParams2();
        List<IrKeyParams> irkeyparams;
        if (devparams != null) {
            irkeyparams = JsonUtils.parseJsonToList(devparams, new TypeToken<List<IrKeyParams>>() {
            }.getType());
        } else {
            irkeyparams=new ArrayList<>();
        }
        irkeyparams.add(new IrKeyParams());
        adapter.reloadListView(irkeyparams, true);
    }

    /**
     * Blinks the red dot as send feedback: alpha falls from 1 to 0 over 500 ms, then the single
     * reversed repeat brings it back to 1, about 1000 ms in all; the listener shows the dot while
     * running and hides it at the end.
     */
    private void startAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        ivRedDot.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivRedDot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivRedDot.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Collects the new key list, which both the delete-key and study screens return under
            // "devparams".
            String devparams = null;
            if (requestCode == REQUESTCODE_DELETEKEY) {//删除按键完成，通过Intent传过来的数据
                devparams = data.getStringExtra("devparams");
                LogUtils.d("==================" + devparams);
            } else if (requestCode == REQUESTCODE_STUDY) {
                devparams = data.getStringExtra("devparams");
                LogUtils.d("==================" + devparams);
            } else {
                // Settings result: a true "delete" extra finishes the activity and the returned
                // bean updates the title; the return skips the key-list step below, which would
                // otherwise overwrite devParams2 with null.
                if (data.getBooleanExtra("delete", false)) {
                    finish();
                }
                String json = data.getStringExtra("data");
                databean = JsonUtils.parseJsonToBean(json, DeviceDateBean.class);
                if (databean != null) {
                    titleBar.titleMiddle.setText(databean.getDevName());
                    if (databean.getHomeId() == 0) {
                        titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                    } else {
                        titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                    }
                }
                return;
            }
            // The new list is stored on the bean first because setSwitch reads it from there.
            databean.setDevParams2(devparams);
            setSwitch(databean.getDeviceObject());
        }
    }

    /**
     * No loading indicator is shown for presenter calls.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(final DeviceObject obj) {
        LogUtils.d("name=========" + SwitchInfraredActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(obj));
        if (databean.getDevNo().equals(obj.getDevno())) {
            LogUtils.d("更改状态=" + obj.getState());
            setSwitch(obj);
        }
    }

    /**
     * Results and failures of the control call are not acted on.
     */
    @Override
    public void onSuccess(int method, Object object) {

    }

    @Override
    public void onfailed(int method, String str) {

    }
}
