/*
 * Shows one entry from a device list and returns the list to the caller, either unchanged or with
 * that entry deleted. The intent carries the whole list as JSON in data, the selected entry as
 * JSON in item, and itemType. readDevices parses these, and setData shows the entry's name and a
 * lead image picked from itemType and category. Tapping add opens AddSpadDevicesActivity for a
 * result; its json and item extras then replace the held strings and are parsed again. Save
 * returns the held list JSON under json, and delete returns the reduced list under the same key.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.PadDevparamsBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import java.util.List;

public class SpadDeviceLeadActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.lt_adddevice)
    LinearLayout ltAdddevice;
    @BindView(R.id.tv_devicename)
    TextView tvDevicename;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.iv_lead)
    ImageView ivLead;
    /**
     * Entry parsed from item; its targetId decides what delete removes. It keeps its old value
     * when a later item is empty.
     */
    private PadDevparamsBean.DevMapBean databean0;
    private String datadevice;
    /**
     * Only reassigned when datadevice is non-empty.
     */
    private List<PadDevparamsBean.DevMapBean> listDatas;
    private String item;
    /**
     * Request code for AddSpadDevicesActivity, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_DEVICES = 110;
    private PadDevparamsBean.DevMapBean databean;
    private int itemType;

    /**
     * An empty item hides the lead image but leaves tvDevicename with its previous text. Otherwise
     * the entry is parsed into databean for display.
     */
    private void setData(String data) {
        if (TextUtils.isEmpty(data)) {
            ivLead.setVisibility(View.GONE);
        } else {
            databean = JsonUtils.parseJsonToBean(data, PadDevparamsBean.DevMapBean.class);
            tvDevicename.setText(databean.getName());
            ivLead.setVisibility(View.VISIBLE);
            setLeadImage(itemType, databean.getCategory());
        }
    }

    /**
     * Only itemType 1 or 2 with category GAC or ACC changes the image. For example, itemType 2
     * with "ACC" shows spad1, and itemType 1 with "GAC" shows spad4. Any other combination keeps
     * whatever image is already set.
     */
    private void setLeadImage(int itemType, String category) {
        switch (itemType) {
            case 1:
                if (category.equals("GAC") || category.equals("ACC")) {
                    ivLead.setImageResource(R.mipmap.spad4);
                }
                break;
            case 2:
                if (category.equals("GAC") || category.equals("ACC")) {
                    ivLead.setImageResource(R.mipmap.spad1);
                }
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_spadlead;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.lt_adddevice:
                Intent intent = new Intent(this, AddSpadDevicesActivity.class);
                intent.putExtra("data", datadevice);
                intent.putExtra("item", item);
                UIUtils.startActivityForResult(intent, REQUEST_CODE_DEVICES);
                break;
            // Returns datadevice as held: the list from the intent, or from the last
            // AddSpadDevicesActivity result.
            case R.id.title_right:
                intent = new Intent();
                intent.putExtra("json", datadevice);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // tvDelete is visible only when item was non-empty, which is also when databean0 gets
            // parsed. The comparison calls equals on each list entry's targetId, so those ids must
            // be non-null.
            case R.id.tv_delete:
                for (int i = 0; i < listDatas.size(); i++) {
                    if (listDatas.get(i).getTargetId().equals(databean0.getTargetId())) {
                        listDatas.remove(i);
                    }
                }
                intent = new Intent();
                intent.putExtra("json", JsonUtils.parseBeantojson(listDatas));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initData() {
        datadevice = getIntent().getStringExtra("data");
        item = getIntent().getStringExtra("item");
        // itemType defaults to 1 when absent, which selects spad4 for GAC or ACC entries.
        itemType = getIntent().getIntExtra("itemType", 1);
        // Uses tvDelete, so the views must be bound before initData runs.
        if (TextUtils.isEmpty(item)) {
            tvDelete.setVisibility(View.GONE);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
        }
        readDevices();
    }

    /** Reads the current entry (item) and the whole list (datadevice), then shows the entry. */
    private void readDevices() {
        if (!TextUtils.isEmpty(item)) {
            databean0 = JsonUtils.parseJsonToBean(item, PadDevparamsBean.DevMapBean.class);
        }
        if (!TextUtils.isEmpty(datadevice)) {
            listDatas = JsonUtils.parseJsonToList(datadevice, new TypeToken<List<PadDevparamsBean.DevMapBean>>() {
            }.getType());
        }
        setData(item);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.add_devicehj));
        // ltAdddevice and tvDelete are registered with this activity; onChildClick2 handles their
        // ids.
        ViewUtils.setOnClickListeners(this, ltAdddevice, tvDelete);
    }

    /**
     * Only RESULT_OK for REQUEST_CODE_DEVICES is handled. data is read without a null check, and
     * readDevices then re-parses and redraws from the new strings.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_DEVICES:
                    datadevice = data.getStringExtra("json");
                    item = data.getStringExtra("item");
                    readDevices();
                    break;
            }
        }
    }

    /**
     * No presenter request is made in this class, so the presenter callbacks here have nothing to
     * handle.
     */
    @Override
    public void onSuccess(int code, Object obj) {

    }

    @Override
    public void onfailed(int code, String msg) {

    }

    @Override
    public void showLoading() {

    }


}
