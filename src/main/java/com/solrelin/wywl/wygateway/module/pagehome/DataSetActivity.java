/*
 * Shows one editable row per parameter of a device's parameter group and sends the changed rows to
 * the server. The group arrives as JSON in the launching intent. initView builds a MeshDataSetView
 * per item and stores it in mSetView under that item's index. The save action compares each row
 * with its item and posts only the differences. The HTTP reply only shows a toast, while a
 * DeviceSetParametersBean event merges the changed values into the items, returns the updated
 * group as the activity result and finishes. Rows and items stay paired only through their shared
 * list index.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MQTTService;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.DeviceSetParametersBean;
import com.solrelin.wywl.wygateway.bean.HttpMeshDataBean;
import com.solrelin.wywl.wygateway.bean.MeshSetParametersBean;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.MeshDataSetView;
import com.solrelin.wywl.wygateway.view.MeshSetOverDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DataSetActivity extends BaseActivity {

    /**
     * These keys are read back in init, and INTENT_DATA is also the key of the result extra built
     * on success.
     */
    private static final String INTENT_CATEGORY = "category";
    private static final String INTENT_DEVNO = "devNo";
    private static final String INTENT_DATA = "data";
    @BindView(R.id.dataSetContainer)
    LinearLayout dataSetList;
    private String mCategory, mDevNo;
    private HttpMeshDataBean.DataBean.ItemsBeanX mData;
    private List<HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean> mItems;

    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, which is
     * the main thread. Its pending tasks are dropped whenever a save result arrives.
     */
    private Handler handler = new Handler();
    /**
     * Row views are keyed by their index in mItems. Both save and the delayed refresh in initData
     * rely on that index matching the item.
     */
    private ArrayMap<Integer, MeshDataSetView> mSetView = new ArrayMap<>();

    public static Intent createIntent(Context context, String category, String devNo,
                                      HttpMeshDataBean.DataBean.ItemsBeanX data) {
        Intent intent = new Intent(context, DataSetActivity.class);
        intent.putExtra(INTENT_CATEGORY, category);
        intent.putExtra(INTENT_DEVNO, devNo);
        // The bean travels as a JSON string, and init parses it back with the same JsonUtils.
        intent.putExtra(INTENT_DATA, JsonUtils.parseBeantojson(data));
        return intent;
    }

    /**
     * Collects only the rows whose enabled flag or value differs from their item, keyed by the row
     * view with the original item as the value, then hands them to putParams. A null or empty
     * mItems gives an empty map, which ends in the no-change toast.
     */
    private void save() {
        Map<MeshDataSetView, HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean> saveMap = new HashMap<>();
        if (mItems != null && !mItems.isEmpty()) {
            int size = mItems.size();
            for (int i = 0; i < size; i++) {
                MeshDataSetView meshDataSetView = mSetView.get(i);
                if (meshDataSetView == null) {
                    continue;
                }
                HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean itemsBean = mItems.get(i);
                if (isChange(meshDataSetView, itemsBean)) {
                    saveMap.put(meshDataSetView, itemsBean);
                }
            }
        }
        putParams(saveMap);
    }

    /**
     * The left button only closes the dialog. The right one closes it and then runs the same save
     * as the title bar button.
     */
    private void showOverHintDialog() {
        MeshSetOverDialog dialog = new MeshSetOverDialog(DataSetActivity.this);
        dialog.setLeftOnClickListener(v -> dialog.dismiss());
        dialog.setRightOnClickListener(v -> {
            dialog.dismiss();
            save();
        });
        dialog.show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_data_set;
    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        String itemCategory = intent.getStringExtra(INTENT_CATEGORY);
        this.mCategory = itemCategory;
        String devNo = intent.getStringExtra(INTENT_DEVNO);
        this.mDevNo = devNo;
        // initView checks for a null mData, and in that case builds no rows and leaves the title
        // unchanged.
        this.mData = JsonUtils.parseJsonToBean(intent.getStringExtra(INTENT_DATA), HttpMeshDataBean.DataBean.ItemsBeanX.class);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // The topic combines category and device number. For example, category "light" and devNo
        // "12" give notice/device-set-parameters/light/12.
        MQTTService.subscribe("notice/device-set-parameters/" + mCategory + "/" + mDevNo);
        // After 50 ms, each row's current value is overwritten with its item's stored value,
        // replacing the placeholder set in initView. The task skips indexes that have no row and
        // does nothing if mItems is still null or empty when it runs.
        handler.postDelayed(() -> {
            if (mItems == null || mItems.isEmpty()) {
                return;
            }
            int size = mItems.size();
            for (int i = 0; i < size; i++) {
                MeshDataSetView meshDataSetView = mSetView.get(i);
                if (meshDataSetView == null) {
                    continue;
                }
                meshDataSetView.setCurrentValue(mItems.get(i).getValue());
            }
        }, 50);
    }

    @Override
    protected void initView() {
        if (mData != null) {
            mItems = mData.getItems();
            titleBar.titleMiddle.setText(mData.getName() + "参数设置");
        }
        if (mItems != null && !mItems.isEmpty()) {
            int size = mItems.size();
            for (int i = 0; i < size; i++) {
                MeshDataSetView meshDataSetView = new MeshDataSetView(this);
                HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean itemsBean = mItems.get(i);
                meshDataSetView.setUnit(itemsBean.getUnit());
                meshDataSetView.setName(itemsBean.getItemCN());
                meshDataSetView.setScale(itemsBean.getScale());
                meshDataSetView.setMaxValue(itemsBean.getMax());
                meshDataSetView.setMinValue(itemsBean.getMin());
                // Only an explicit false hides the enable switch. INVISIBLE keeps the switch's
                // space in the layout, unlike GONE.
                if(Objects.equals(itemsBean.getHasSwitch(), false)){
                    meshDataSetView.setEnableViewVisibility(View.INVISIBLE);
                }
                meshDataSetView.setNoSlider(itemsBean.getNoSlider());
                // Sets a placeholder start value. With max 100, a stored value of 100 gives 0 and
                // any other value gives 100. The delayed task in initData later sets the real
                // value.
                meshDataSetView.setCurrentValue(Objects.equals(itemsBean.getMax(), itemsBean.getValue()) ? 0 : itemsBean.getMax());
                meshDataSetView.setViewEnable(itemsBean.isEnabled());
                mSetView.put(i, meshDataSetView);
                dataSetList.addView(meshDataSetView);
                // Separator lines go between rows only, so three items give two lines.
                if (i != size - 1) {
                    View.inflate(this, R.layout.layout_line, dataSetList);
                }
            }
            dataSetList.setVisibility(View.VISIBLE);
        }

        titleBar.titleRight.setText(R.string.save);
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setTextColor(getResources().getColor(R.color.color_19988F));
        // Save is attached even when there are no rows, and in that case it only shows the
        // no-change toast.
        titleBar.titleRight.setOnClickListener(v -> save());
    }

    /**
     * A null view or item counts as unchanged. Otherwise, any difference in the enabled flag or in
     * the value counts as a change.
     */
    public boolean isChange(MeshDataSetView meshDataSetView,
                            HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean data) {
        return meshDataSetView != null && data != null &&
                (!Objects.equals(data.isEnabled(), meshDataSetView.getViewEnable())
                        || !Objects.equals(data.getValue(), meshDataSetView.getCurrentValue()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscription taken in initData.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 处理设备返回的参数设置结果
     */
    @Subscribe
    public void onMessageEventAsync(DeviceSetParametersBean bean) {
        // With EventBus's default thread mode this runs on the posting thread, so the outcomes
        // below must not touch views directly. Each of them posts its work to
        // UIUtils.getHandler().
        if (bean == null) {
            return;
        }
        // Only the actionTarget "success" counts as success. Any other value, including null,
        // takes the failure path.
        if ("success".equals(bean.getActionTarget())) {
            onSaveSuccess(bean);
        } else {
            onSaveErr();
        }
    }

    /**
     * 保存错误，在子线程操作
     */
    public void onSaveErr() {
        // Dropping every pending task on the activity handler also cancels the initial value
        // refresh if it has not run yet.
        handler.removeCallbacksAndMessages(null);
        UIUtils.getHandler().post(() -> {
            LogUtils.i("onSaveErr");
            hideLoaddialog();
            UIUtils.showToast("保存失败");
        });
    }

    /**
     * 保存成功，在子线程操作
     */
    public void onSaveSuccess() {
        // The HTTP reply uses this method. It only hides the loading dialog and shows a toast,
        // leaving the activity open.
        handler.removeCallbacksAndMessages(null);
        UIUtils.getHandler().post(() -> {
            LogUtils.i("onSaveSuccess");
            hideLoaddialog();
            UIUtils.showToast("保存成功");
        });
    }

    /**
     * 保存成功，在子线程操作
     */
    public void onSaveSuccess(DeviceSetParametersBean bean) {
        handler.removeCallbacksAndMessages(null);
        UIUtils.getHandler().post(() -> {
            // Copies the value and enabled flag from each changed entry into the item with the
            // same sid. The first matching entry wins, and items with no match keep their values.
            if (mItems != null && !mItems.isEmpty() && bean != null && bean.getChanged() != null) {
                List<DeviceSetParametersBean.ChangedBean> changed = bean.getChanged();
                int size = mItems.size();
                for (int i = 0; i < size; i++) {
                    HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean itemsBean = mItems.get(i);
                    int size1 = changed.size();
                    for (int j = 0; j < size1; j++) {
                        DeviceSetParametersBean.ChangedBean changedBean = changed.get(j);
                        if (Objects.equals(changedBean.getSid(), itemsBean.getSid())) {
                            itemsBean.setValue(changedBean.getValue());
                            itemsBean.setEnabled(changedBean.isEnabled());
                            break;
                        }
                    }
                }
            }
            UIUtils.showToast("保存成功");
            // The result extra carries mData as JSON under the key createIntent uses, so the
            // caller can parse it back the same way.
            Intent intent = new Intent();
            intent.putExtra(INTENT_DATA, JsonUtils.parseBeantojson(this.mData));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * 保存设置的网络求
     *
     * @param data 前一个为当前显示的view，后一个为保存前的数据，用来取sid的值
     */
    public void putParams(final Map<MeshDataSetView, HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean> data) {
        // Null or empty input ends here with a toast and no request.
        if (data == null || data.isEmpty()) {
            UIUtils.showToast("没有修改，无需保存");
            return;
        }
        LogUtils.i("MeshParametersActivity save size = " + data.size());
        showLoaddialog();
        // The request runs on a new thread because execute() blocks until the server replies.
        new Thread(() -> {
            try {
                List<MeshSetParametersBean> list = new ArrayList<>();
                for (Map.Entry<MeshDataSetView, HttpMeshDataBean.DataBean.ItemsBeanX.ItemsBean> entry : data.entrySet()) {
                    // The enabled flag and the value come from the row as edited. Only the sid
                    // comes from the original item.
                    boolean enable = entry.getKey().getViewEnable();
                    int sid = entry.getValue().getSid();
                    int value = entry.getKey().getCurrentValue();

                    MeshSetParametersBean meshSetParametersBean = new MeshSetParametersBean();
                    meshSetParametersBean.setEnabled(enable);
                    meshSetParametersBean.setSid(sid);
                    meshSetParametersBean.setValue(value);
                    list.add(meshSetParametersBean);
                }
                CommonBean result = RetrofitManager.getInstance().setMeshParam(mCategory, mDevNo,
                        PostBody.toBody(JsonUtils.parseBeantojson(list))).execute().body();

                // A null body makes getCode throw, and the catch below sends that into the same
                // failure path as a non-200 code.
                if (result.getCode() != 200) {
                    onSaveErr();
                } else {
                    onSaveSuccess();
                }
            } catch (Exception e) {
                e.printStackTrace();
                onSaveErr();
            }
        }).start();
    }

    /**
     * When run, it reports a save failure through the same path as a non-200 reply.
     */
    private class TimeOutTask implements Runnable {
        @Override
        public void run() {
            onSaveErr();
        }
    }
}
