/*
 * Shows two checkbox settings for a mesh device and posts them back. initData reads category and
 * devno from the intent and asks the presenter for the device data. For flag 135, onSuccess finds
 * the group named "恶性负载" and fills each checkbox and its Sid/Value pair from the items whose
 * ItemCN is "报警检测" or "故障检测". Tapping the title-bar save button builds a two-entry parameter list
 * from the checkboxes and the stored Sid/Value pairs and sends it through RetrofitManager. A
 * successful reply closes the screen.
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

public class MalignantloadActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View{


    /**
     * The ViewBinding class assigns this field, and its checked state becomes the Enabled flag of
     * the first posted entry.
     */
    @BindView(R.id.cb_selectbj)
    CheckBox cbSelectBj;
    @BindView(R.id.cb_selectgz)
    CheckBox cbSelectGz;

    /**
     * Both come from the launching intent and name the device in the load request and in the save
     * request.
     */
    private String devno;
    private String category;
    /**
     * These are copied from the loaded items and sent back unchanged, so only the enabled flags
     * follow the user's edits. They stay 0 until a matching item arrives.
     */
    private int SidBj;
    private int SidGz;
    private int ValueBj;
    private int ValueGz;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_firecheck;
    }

    @Override
    protected void initView() {
        // The save button is made visible here; onfailed hides it again.
        titleBar.titleMiddle.setText("恶性负载");
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText("保存");
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        // Other title-bar clicks are left to the base class call just above.
        if (v.getId() == R.id.title_right) {
            List<MeshSetParametersBean> lists = new ArrayList<>();
            MeshSetParametersBean bjDataBean = new MeshSetParametersBean();
            MeshSetParametersBean gzDataBean = new MeshSetParametersBean();

            bjDataBean.setEnabled(cbSelectBj.isChecked());
            bjDataBean.setSid(SidBj);
            bjDataBean.setValue(ValueBj);

            gzDataBean.setEnabled(cbSelectGz.isChecked());
            gzDataBean.setSid(SidGz);
            gzDataBean.setValue(ValueGz);

            // The order is fixed: the Bj entry comes first, then the Gz entry.
            lists.add(bjDataBean);
            lists.add(gzDataBean);

            // The list is turned into JSON, wrapped as a request body and sent asynchronously, and
            // the callbacks below run once the reply arrives.
            RetrofitManager.getInstance().setMeshParam(category, devno, PostBody.toBody(JsonUtils.parseBeantojson(lists)))
                    .enqueue(new MyCallback<CommonBean>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onFailure(int code, String errorMsg) {
                            // On failure the screen stays open, so the user can tap save again.
                            UIUtils.showToast(errorMsg);
                        }

                        @Override
                        public void onSuccess(CommonBean model) {
                            UIUtils.showToast("保存成功");
                            finish();
                        }
                    });

        }
    }

    @Override
    protected void initData() {
        // getStringExtra gives null for a missing extra, and that value is passed on to the
        // presenter as is.
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        myPresenter.getMeshDeviceData(category,devno);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void onSuccess(int flag, Object response) {
        // Only flag 135 is handled; any other flag is ignored.
        switch (flag) {
            case 135:
                HttpMeshDataBean httpMeshDataBean = (HttpMeshDataBean) response;
                if (httpMeshDataBean.getData() != null) {
                    // Every group is scanned, so if several groups share the name, the last one to
                    // match sets the final values.
                    for (int i = 0; i < httpMeshDataBean.getData().size(); i++) {
                        //拿到数据组
                        if (httpMeshDataBean.getData().get(i).getName().equals("恶性负载")) {
                            LogUtils.d(JsonUtils.parseBeantojson(httpMeshDataBean.getData().get(i)));
                            //判断该组是否有数据
                            if (httpMeshDataBean.getData().get(i).getItems() != null && !httpMeshDataBean.getData().get(i).getItems().isEmpty()) {
                                //拿到item的数组组
                                HttpMeshDataBean.DataBean.ItemsBeanX itemsBeanX = httpMeshDataBean.getData().get(i).getItems().get(0);
                                if(itemsBeanX!=null) {
                                    //拿到数组后 开始遍历数组 并进行ui设置
                                    for (int i2 = 0; i2 < itemsBeanX.getItems().size(); i2++) {
                                        // Matching is by exact label, so an item with any other
                                        // ItemCN leaves the fields untouched. For example, a
                                        // single item "报警检测" that is enabled with sid 5 and value
                                        // 1 checks cbSelectBj and sets SidBj to 5 and ValueBj to
                                        // 1, while SidGz and ValueGz stay 0.
                                        if (itemsBeanX.getItems().get(i2).getItemCN().equals("报警检测")) {
                                            cbSelectBj.setChecked(itemsBeanX.getItems().get(i2).isEnabled());
                                            SidBj = itemsBeanX.getItems().get(i2).getSid();
                                            ValueBj = itemsBeanX.getItems().get(i2).getValue();
                                        }
                                        if (itemsBeanX.getItems().get(i2).getItemCN().equals("故障检测")) {
                                            cbSelectGz.setChecked(itemsBeanX.getItems().get(i2).isEnabled());
                                            SidGz = itemsBeanX.getItems().get(i2).getSid();
                                            ValueGz = itemsBeanX.getItems().get(i2).getValue();

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Load failures are shown as a toast and the save button is hidden, so Sid/Value of 0 are not posted.
     */
    @Override
    public void onfailed(int code, String errorInfo) {
        UIUtils.showToast(errorInfo);
        titleBar.titleRight.setVisibility(View.GONE);
    }

    /**
     * Left empty, so no loading indicator appears while the device data loads.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
