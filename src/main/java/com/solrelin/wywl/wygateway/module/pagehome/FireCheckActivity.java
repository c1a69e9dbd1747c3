/*
 * Shows and saves two on/off settings, an alarm check and a fault check, for one mesh device named
 * by the category and devno intent extras. initData asks the presenter for the device data, and
 * onSuccess looks up the two settings by label, ticks the checkboxes and keeps each setting's sid
 * and value. Pressing the title bar's right button sends both settings back through
 * RetrofitManager.setMeshParam as a JSON list. The sid and value fields link the load step to the
 * save step.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.HttpMeshDataBean;
import com.solrelin.wywl.wygateway.bean.MeshSetParametersBean;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FireCheckActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.cb_selectbj)
    CheckBox cbSelectBj;
    @BindView(R.id.cb_selectgz)
    CheckBox cbSelectGz;
    /**
     * Read once in initData and used for both the load request and the save request.
     */
    private String category;
    private String devno;
    /**
     * Each sid and value pair is copied from the loaded data and sent back unchanged on save, and
     * only the enabled flag comes from the checkboxes. If no reply arrives, or a label is missing,
     * the pair keeps the int default 0 and is sent as 0.
     */
    private int SidBj;
    private int ValueBj;
    private int SidGz;
    private int ValueGz;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_firecheck;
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
    public void onSuccess(int what, Object object) {

        // Only result code 135 is handled, and any other code is ignored.
        switch (what) {
            case 135:
                HttpMeshDataBean dataBean = (HttpMeshDataBean) object;
                if (dataBean.getData() != null) {
                    for (int i = 0; i < dataBean.getData().size(); i++) {
                        // The group is found by the same label that initView puts in the title.
                        // Every matching group is processed, so if there are duplicates the last
                        // one sets the fields.
                        if (dataBean.getData().get(i).getName().equals("打火检测")) {
                            LogUtils.d(JsonUtils.parseBeantojson(dataBean.getData().get(i)));
                            if (dataBean.getData().get(i).getItems() != null) {
                                // Only the first item group of the matched entry is searched for
                                // the two settings.
                                HttpMeshDataBean.DataBean.ItemsBeanX bean = dataBean.getData().get(i).getItems().get(0);
                                if (bean != null) {
                                    for (int j = 0; j < bean.getItems().size(); j++) {
                                        // Items are matched by their label, and each label feeds
                                        // one checkbox and its sid and value pair. If a label
                                        // appears twice, the later item wins.
                                        if (bean.getItems().get(j).getItemCN().equals("报警检测")) {
                                            cbSelectBj.setChecked(bean.getItems().get(j).isEnabled());
                                            SidBj = bean.getItems().get(j).getSid();
                                            ValueBj = bean.getItems().get(j).getValue();
                                        }
                                        if (bean.getItems().get(j).getItemCN().equals("故障检测")) {
                                            cbSelectGz.setChecked(bean.getItems().get(j).isEnabled());
                                            SidGz = bean.getItems().get(j).getSid();
                                            ValueGz = bean.getItems().get(j).getValue();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }

    @Override
    public void onfailed(int what, String msg) {

    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("打火检测");
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText("保存");
    }

    @Override
    protected void initData() {
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        // The checkboxes keep their layout state until this request's reply reaches onSuccess.
        myPresenter.getMeshDeviceData(category, devno);
    }

    @Override
    protected void onChildClick2(View view) {
        // The base class handles its own clicks first, and here only the right title button,
        // labelled as save in initView, is handled.
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.title_right:
                // The alarm entry is always first and the fault entry second, and both are sent
                // whether or not the user changed them.
                List<MeshSetParametersBean> list = new ArrayList<>();
                MeshSetParametersBean bjBean = new MeshSetParametersBean();
                MeshSetParametersBean GzBean = new MeshSetParametersBean();
                bjBean.setEnabled(cbSelectBj.isChecked());
                bjBean.setSid(SidBj);
                bjBean.setValue(ValueBj);
                GzBean.setEnabled(cbSelectGz.isChecked());
                GzBean.setSid(SidGz);
                GzBean.setValue(ValueGz);
                list.add(bjBean);
                list.add(GzBean);
                // The list is serialized to a JSON body. On success the screen shows a toast and
                // closes, and on failure it shows the server message and stays open so the user
                // can save again.
                RetrofitManager.getInstance()
                        .setMeshParam(category, devno, PostBody.toBody(JsonUtils.parseBeantojson(list)))
                        .enqueue(new MyCallback<CommonBean>() {

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSuccess(CommonBean data) {
                                UIUtils.showToast("保存成功");
                                FireCheckActivity.this.finish();
                            }

                            @Override
                            public void onFailure(int enumCode, String message) {
                                UIUtils.showToast(message);
                            }
                        });

                break;
        }
    }
}
