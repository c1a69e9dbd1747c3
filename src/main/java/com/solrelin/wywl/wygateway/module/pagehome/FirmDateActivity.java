/*
 * Lists the firmware modules of the device given by the deviceId intent extra and lets the user
 * start an update for one of them. Each resume asks the presenter for the firmware state, and
 * result code 121 reloads the list adapter with the reply. Rows with a nonzero upgrade status show
 * an update icon that opens a confirmation dialog. Confirming opens FirmUpdateTuyaActivity with
 * that row's module and version details.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.FirmDate;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;
import java.util.List;

public class FirmDateActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {


    @BindView(R.id.lv_listview)
    ListView lvListview;
    /**
     * This is the adapter's initial empty list, and later data arrives through reloadListView.
     */
    private List<FirmDate.DataBean> mDatas = new ArrayList<>();
    private CommonAdapter<FirmDate.DataBean> adapter;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it, and each showUpDialog
     * call replaces it.
     */
    private SignDialog signDialog;
    private String deviceId;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_activity_listview2;
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public void onSuccess(int what, Object object) {

        switch (what) {
            case 121:
                FirmDate firmDate = (FirmDate) object;
                // The whole list is replaced with the module data of the reply.
                adapter.reloadListView(firmDate.getData(), true);
        }
    }

    @Override
    public void onfailed(int what, String msg) {

    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("固件信息");
    }

    @Override
    protected void initData() {
        deviceId = getIntent().getStringExtra("deviceId");
        // 10 dp, converted to pixels, is used as the gap between rows.
        lvListview.setDividerHeight(UIUtils.dip2px(10));
        initAdapter();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only once, so the list is fetched again when the user
        // comes back, for example from the update screen.
        myPresenter.otaCheck(deviceId);
    }

    private void initAdapter() {
        adapter = new CommonAdapter<FirmDate.DataBean>(this, mDatas, R.layout.item_firmupdate) {
            @Override
            public void convert(ViewHolder helper, FirmDate.DataBean item, int position) {
                ImageView ivUpdate = helper.getView(R.id.iv_update);
                helper.setText(R.id.tv_title, item.getModule_desc() + ":" + item.getCurrent_version());
                // Status 0 gives the up-to-date text and hides the icon. Any other value shows the
                // offered upgrade version and the icon.
                if (item.getUpgrade_status() == 0) {
                    helper.setText(R.id.tv_content, "当前已是最新版本");
                    ivUpdate.setVisibility(View.GONE);
                } else {
                    helper.setText(R.id.tv_content, "发现新版本: " + item.getUpgrade_version());
                    ivUpdate.setVisibility(View.VISIBLE);
                }

                // The listener is set again on every bind, so a recycled row always opens the
                // dialog for its current position.
                ivUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showUpDialog(position);
                    }
                });
            }
        };
        lvListview.setAdapter(adapter);
    }

    private void showUpDialog(int position) {
        signDialog = new SignDialog.Builder(this)
                .setTitleText(UIUtils.getString(this, R.string.string_alarm))
                .setContentText("升级可能持续较长时间，请确保设备处于电量充足状态，升级时设备不可用")
                .setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        signDialog.dismiss();
                    }
                })
                .setRightText("开始升级")
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        signDialog.dismiss();
                        // The extra keys match the ones FirmUpdateTuyaActivity reads in initData,
                        // and the row's values are read from the adapter at click time.
                        Intent intent = new Intent(FirmDateActivity.this, FirmUpdateTuyaActivity.class);
                        intent.putExtra("deviceId", deviceId);
                        intent.putExtra("moduleType", adapter.getItem(position).getModule_type());
                        intent.putExtra("current_version", adapter.getItem(position).getCurrent_version());
                        intent.putExtra("upgrade_version", adapter.getItem(position).getUpgrade_version());
                        UIUtils.startActivity(intent);
                    }
                })
                .create();
        signDialog.show();

    }


}
