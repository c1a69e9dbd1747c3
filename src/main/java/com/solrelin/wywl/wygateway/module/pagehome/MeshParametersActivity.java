/*
 * Base class for the mesh parameter screens. It reads the device MAC and category from the start
 * intent, fetches the device's parameter tree over HTTP in onStart and hands it to the subclass.
 * Subclasses pick their beans with getData, getItem and getParam, show them with setParams, and
 * pass changed view-bean pairs to putParams. putParams sends them in a blocking call on a worker
 * thread, with a 10-second timeout on the shared handler. A DeviceSetParametersBean posted on
 * EventBus then decides success or failure. onSaveSuccess and onSaveErr both cancel the timeout
 * before reporting.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.solrelin.wywl.wygateway.MQTT.MQTTService;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.DeviceSetParametersBean;
import com.solrelin.wywl.wygateway.bean.HttpMeshDataBean;
import com.solrelin.wywl.wygateway.bean.MeshSetParametersBean;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.MeshDataSetView;
import com.solrelin.wywl.wygateway.view.MeshSetOverDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>Description  : MESH设备参数设置基类.</p>
 */

public abstract class MeshParametersActivity extends BaseActivity {

    /**
     * Read from the intent in init. It is used in the MQTT topic and the HTTP paths, and
     * subclasses use it to look up default thresholds.
     */
    protected String meshCategory;
    /**
     * Holds the MAC exactly as passed in. Colons are stripped wherever it is sent, so AA:BB:CC
     * becomes AABBCC.
     */
    private String mMeshMac;
    private int mMeshAddress;
    private static final String DATA_MESH_MAC = "data_mesh_mac";
    private static final String DATA_MESH_CATEGORY = "data_mesh_category";
    private static final String DATA_MESH_ADDRESS = "data_mesh_address";

    /**
     * Holds only the save timeout, so removeCallbacksAndMessages(null) cancels exactly that. The
     * no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    private Handler handler;

    public static Intent createStartIntent(Context context, Class<?> toClass, String meshMac, String category,
                                           int mesh_address) {
        // Packs the MAC, address and category under this class's keys for the target screen to
        // read.
        Intent intent = new Intent(context, toClass);
        intent.putExtra(DATA_MESH_MAC, meshMac);
        intent.putExtra(DATA_MESH_ADDRESS, mesh_address);
        intent.putExtra(DATA_MESH_CATEGORY, category);
        return intent;
    }

    /**
     * 提供一个抽象方法.在子类中进行具体是实现
     * 判断修改后的数值是否达到默认值,达到时保存前先弹出提示.
     *
     * @return true 需要提示
     */
    public abstract boolean isOver();

    public abstract void onLoadParameters(List<HttpMeshDataBean.DataBean> list);

    public abstract void onLoadFail();

    public abstract void save();

    public MeshParametersActivity() {
        handler = new Handler();
    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        // Both extras must be present: with a null MAC, the replace calls in initData and onStart
        // throw.
        mMeshMac = intent.getStringExtra(DATA_MESH_MAC);
        meshCategory = intent.getStringExtra(DATA_MESH_CATEGORY);
    }

    @Override
    protected void initData() {
        // Registration lasts until onDestroy, so save results reach onMessageEventAsync only while
        // the screen exists.
        EventBus.getDefault().register(this);
        // 订阅主题,接受设置消息参数
        MQTTService.subscribe("notice/device-set-parameters/" + meshCategory + "/" + mMeshMac.replace(":", ""));
    }

    @Override
    protected void initView() {
        titleBar.titleRight.setText(R.string.save);
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setTextColor(getResources().getColor(R.color.color_19988F));
        titleBar.titleRight.setOnClickListener(v -> {
            // A true from isOver routes the save through the confirmation dialog. Its right button
            // closes the dialog and saves, and its left button only closes it.
            if (isOver()) {
                showOverHintDialog();
            } else {
                save();
            }
        });
    }

    /**
     * 显示窗口提示.
     */
    private void showOverHintDialog() {
        MeshSetOverDialog dialog = new MeshSetOverDialog(this);
        dialog.setLeftOnClickListener(v -> dialog.dismiss());
        dialog.setRightOnClickListener(v -> {
            dialog.dismiss();
            save();
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The reload runs on every onStart, so coming back to the screen refetches the values and
        // replaces the baseline beans the subclasses keep.
        RetrofitManager.getInstance()
                .getMeshDeviceData(meshCategory, mMeshMac.replace(":", ""))
                .enqueue(new MyCallback<HttpMeshDataBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        MeshParametersActivity.this.onLoadFail();
                    }

                    @Override
                    public void onSuccess(HttpMeshDataBean body) {
                        // Empty data, and any exception thrown while the subclass walks the tree,
                        // are both routed to onLoadFail instead of escaping the callback.
                        try {
                            if (body.getData() == null || body.getData().isEmpty()) {
                                MeshParametersActivity.this.onLoadFail();
                                return;
                            }
                            //  设置各种参数的界面
                            MeshParametersActivity.this.onLoadParameters(body.getData());
                        } catch (Exception e) {
                            MeshParametersActivity.this.onLoadFail();
                        }
                    }
                });
    }

    /**
     * 根据名字获取分组父节点.
     *
     * @param name 名字
     * @return bean
     */
    public HttpMeshDataBean.DataBean getData(String name, List<HttpMeshDataBean.DataBean> list) {
        // getData, getItem and getParam share one rule. A null or empty list, or an empty name,
        // gives null. Otherwise they return the first element whose name equals the given one
        // exactly.
        if (list == null || list.isEmpty() || TextUtils.isEmpty(name)) {
            return null;
        }
        for (HttpMeshDataBean.DataBean bean : list) {
            if (Objects.equals(name, bean.getName())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 获取分组子节点.
     *
     * @param name 名字
     * @param list json
     * @return bean
     */
    public HttpMeshDataBean.DataBean.ItemsBeanX getItem(String name,
                                                        List<HttpMeshDataBean.DataBean.ItemsBeanX> list) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty(name)) {
            return null;
        }
        for (HttpMeshDataBean.DataBean.ItemsBeanX bean : list) {
            if (Objects.equals(name, bean.getName())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 获取对应的参数.
     *
     * @param nameCN 中文解释
     * @param list   list
     * @return bean
     */
    public HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean getParam(String nameCN,
                                                                   List<HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean> list) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty(nameCN)) {
            return null;
        }
        for (HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean bean : list) {
            if (Objects.equals(nameCN, bean.getItemCN())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 根据当前状态显示参数(使能状态,整型范围,具体数值).
     */
    public void setParams(final MeshDataSetView view,
                          final HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean bean) {
        //  延迟50毫秒后设置
        UIUtils.getHandler().postDelayed(() -> {
            // The update runs 50 ms later on the UIUtils handler and is skipped once the activity
            // is finishing. A null view or bean is ignored, so callers may pass straight on
            // whatever getParam returned.
            if (!isFinishing()) {
                if (view != null && bean != null) {
                    view.setScale(bean.getScale());
                    view.setMaxValue(bean.getMax());
                    view.setMinValue(bean.getMin());
                    view.setCurrentValue(bean.getValue());
                    view.setViewEnable(bean.isEnabled());
                }
            }
        }, 50);
    }

    /**
     * 判断参数,是否进行了设置.
     *
     * @param view 控件
     * @param bean 控件保存的上一次的数值
     * @return boolean true:保存时进行了修改
     */
    public boolean isChange(MeshDataSetView view, HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean bean) {
        // A null bean counts as unchanged. Otherwise a difference in either the enable flag or the
        // value counts: a loaded value of 30 with the view now at 35 gives true, even if the
        // enable flag is the same.
        if (view == null || bean == null) {
            return false;
        }
        return !Objects.equals(bean.isEnabled(), view.getViewEnable())
                || !Objects.equals(bean.getValue(), view.getCurrentValue());
    }

    /**
     * 是否是空开类型设备.
     *
     * @return boolean true:是空开
     */
    public boolean isCircuitBreaker() {
        // Only these five category codes count as circuit breakers. A null or empty category gives
        // false.
        if (TextUtils.isEmpty(meshCategory)) {
            return false;
        }
        switch (meshCategory) {
            case "W3RCB1":
            case "W3RCB3":
            case "BRCB1":
            case "W3QF1":
            case "W3QF3":
                return true;
            default:
                return false;
        }
    }

    /**
     * 收到的命令的处理.
     *
     * @param bean 命令
     */
    @Subscribe
    public void onMessageEventAsync(DeviceSetParametersBean bean) {
        if (bean == null) {
            return;
        }
        // Any actionTarget other than exactly "success", null included, is handled as a failure.
        if ("success".equals(bean.getActionTarget())) {
            onSaveSuccess();
        } else {
            onSaveErr();
        }
    }

    /**
     * 参数保存成功后续处理.
     */
    public void onSaveSuccess() {
        // The pending timeout is cancelled before reporting, so a late TimeOutTask cannot show a
        // failure after a success.
        handler.removeCallbacksAndMessages(null);
        UIUtils.getHandler().post(() -> {
            UIUtils.showToast("保存成功");
            finish();
        });
    }

    /**
     * Posted when the request is sent. If no result has cleared the handler within 10 s, it
     * reports a failure.
     */
    private class TimeOutTask implements Runnable {
        @Override
        public void run() {
            onSaveErr();
        }
    }

    /**
     * 参数保存失败后续处理.
     */
    public void onSaveErr() {
        // Clearing the handler stops the timeout from reporting the same failure a second time.
        // The loading dialog is hidden but the screen stays open, so the user can try again.
        handler.removeCallbacksAndMessages(null);
        UIUtils.getHandler().post(() -> {
            LogUtils.i("onSaveErr");
            hideLoaddialog();
            UIUtils.showToast("保存失败");
        });
    }

    /**
     * 将设置的参数,一起发送.
     *
     * @param map view与view所代表的参数的对照集合
     */
    public void putParams(final Map<MeshDataSetView, HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean> map) {
        // A null or empty map means no field changed. The user sees a toast and nothing is sent.
        if (map == null || map.isEmpty()) {
            UIUtils.showToast("没有修改，无需保存");
            return;
        }
        LogUtils.i("MeshParametersActivity save size = " + map.size());
        showLoaddialog();
        new Thread(() -> {
            try {
                // Each entry becomes one record: the enable flag and value come from the view, and
                // the sid comes from the loaded bean. HashMap iteration order is not defined, so
                // the order of records in the list can vary.
                List<MeshSetParametersBean> list = new ArrayList<>();
                for (Map.Entry<MeshDataSetView, HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean> entry : map
                        .entrySet()) {
                    boolean enable = entry.getKey().getViewEnable();
                    int id = entry.getValue().getSid();
                    int value = entry.getKey().getCurrentValue();
                    MeshSetParametersBean setParametersBean = new MeshSetParametersBean();
                    setParametersBean.setEnabled(enable);
                    setParametersBean.setSid(id);
                    setParametersBean.setValue(value);
                    list.add(setParametersBean);
                }
                // The timeout is armed before the blocking call, so a request that hangs longer
                // than 10 s is reported as failed. A 200 reply alone does not end the save; the
                // EventBus result does.
                handler.postDelayed(new TimeOutTask(), 10000);
                CommonBean result = RetrofitManager
                        .getInstance()
                        .setMeshParam(meshCategory, mMeshMac.replace(":", ""), PostBody.toBody(JsonUtils.parseBeantojson
                                (list)))
                        .execute()
                        .body();
                // Only a non-200 code is handled here. A null body or a network error throws and
                // ends in the catch, which also calls onSaveErr.
                if (result.getCode() != 200) {
                    onSaveErr();
                }
            } catch (Exception e) {
                e.printStackTrace();
                onSaveErr();
            }
        }).start();
    }
}
