/*
 * Shows one circuit breaker passed in as JSON in the "data" extra. initData parses it into
 * databean, then calls refreshUi, initAdapter and getRcbData in that order. refreshUi draws the
 * title, state, leakage current and phase. The adapter feeds warning icons into the grid once the
 * presenter's status reply arrives with code 120. The settings screen is opened for a result, and
 * its reply either closes this screen or replaces databean and redraws.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.W1Status;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.DoubleUtils;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.MCCBPhaseUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MCCBActivity extends BaseMVPActivity<HomeDataContract.View,HomeDataPresenter> implements HomeDataContract.View{

    @BindView(R.id.iv_lable)
    ImageView ivLable;
    @BindView(R.id.tv_lable)
    TextView tvLable;
    @BindView(R.id.tv_sydl)
    TextView tvSydl;
    @BindView(R.id.tv_zdx)
    TextView tvZdx;
    @BindView(R.id.gv_gridview)
    GridView gvGridview;
    @BindView(R.id.tv_yykz)
    TextView tvYykz;
    @BindView(R.id.tv_sssj)
    TextView tvSssj;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.include_outline)
    View includeOutline;
    //传递到下一级
    private DeviceDateBean databean;
    /**
     * Starting list for the adapter. Status replies replace its contents through reloadListView.
     */
    private List<W1Status.DataBean.WarnIconsBean> mDatas=new ArrayList<>();
    private CommonAdapter<W1Status.DataBean.WarnIconsBean> adapter;
    /**
     * Request code used when opening DeviceSettingActivity for a result.
     */
    private static final int REQUESTCODE=110;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_mccb;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
            // The right title icon, made visible in initView, opens settings with the whole bean
            // as JSON.
            case R.id.title_image_right:
                Intent intent=new Intent(this,DeviceSettingActivity.class);
                intent.putExtra("data",JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent,REQUESTCODE);
                break;
            case R.id.tv_sssj:
                // The timing screen receives category and devNo separately, as well as the full
                // bean.
                Intent intent2=new Intent(this,WDateTimingActivity.class);
                intent2.putExtra("category",databean.getCategory());
                intent2.putExtra("devno",databean.getDevNo());
                intent2.putExtra("data",JsonUtils.parseBeantojson(databean));
                UIUtils.startActivity(intent2);
                break;
            case R.id.tv_yykz:
                UIUtils.showToast("该功能尚未启用");
                break;
            default:
                break;
        }

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initData() {
        String data=getIntent().getStringExtra("data");
        databean=JsonUtils.parseJsonToBean(data,DeviceDateBean.class);
        LogUtils.d("databean============="+data);
        // The adapter must exist before getRcbData runs, because the status reply calls
        // adapter.reloadListView in onSuccess.
        refreshUi();
        initAdapter();
        getRcbData();

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        // Only visibility is set here. refreshUi later picks the icon image depending on whether
        // the device belongs to a home.
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        ViewUtils.setOnClickListeners(this,tvYykz,tvSssj,tvHelp);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onSuccess(int result, Object data) {
        switch (result) {
            case 120:
                W1Status w1Status=(W1Status)data;
                // A null status or a null icon list leaves the grid unchanged. The next check also
                // ignores an empty list, so earlier icons stay.
                if (w1Status==null||w1Status.getData().getWarnIcons()==null){
                    return;
                }
                if (w1Status.getData().getWarnIcons()!=null&&w1Status.getData().getWarnIcons().size()>0){
                    adapter.reloadListView(w1Status.getData().getWarnIcons(),true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onfailed(int result, String msg) {

    }

    /**
     * 初始化适配器
     */
    private void initAdapter(){
        adapter=new CommonAdapter<W1Status.DataBean.WarnIconsBean>(this,mDatas, R.layout.item_homepage_switch) {
            @Override
            public void convert(ViewHolder helper, W1Status.DataBean.WarnIconsBean item, int position) {
                // Each grid cell loads one warning icon from its URL.
                helper.setImageByUrl(R.id.iv_qianya,item.getIcon());
            }
        };
        gvGridview.setAdapter(adapter);
    }

    /**
     * 设备状态ui处理
     */
    private void refreshUi(){
        if (databean!=null) {
            // The offline banner shows only when the device object reports connected equal to 0. A
            // missing device object hides it.
            if (databean.getDeviceObject()!=null&&databean.getDeviceObject().getConnected()==0){
                includeOutline.setVisibility(View.VISIBLE);
            }else{
                includeOutline.setVisibility(View.GONE);
            }
            // A homeId of 0 shows the category name, the add icon and the first breaker image,
            // with no readings. Otherwise the device name and the settings icon are shown.
            if (databean.getHomeId() == 0) {
                titleBar.titleMiddle.setText(databean.getCategoryName());
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                ivLable.setImageResource(R.mipmap.mccb_hz);
            } else {
                titleBar.titleMiddle.setText(databean.getDevName());
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                DeviceObject deviceObject = databean.getDeviceObject();
                // States 0, 2 and 3 each set an image and a label. Any other state leaves the
                // label and image as they were.
                if (deviceObject.getState()==0) {
                    ivLable.setImageResource(R.mipmap.mccb_hz);
                    tvLable.setTextColor(getResources().getColor(R.color.text_color3));
                    tvLable.setText("合闸");
                }else if (deviceObject.getState()==2){
                    ivLable.setImageResource(R.mipmap.mccb_bz);
                    tvLable.setTextColor(getResources().getColor(R.color.text_color3));
                    tvLable.setText("重合闸");
                }else if (deviceObject.getState()==3){
                    ivLable.setImageResource(R.mipmap.mccb_bz);
                    tvLable.setTextColor(getResources().getColor(R.color.text_color3));
                    tvLable.setText("闭锁跳闸");
                }
                // When maxphase is 0, both readings show dashes. Otherwise resele is shown with
                // "mA" through DoubleUtils, and the phase is mapped by MCCBPhaseUtil and shown
                // with "相".
                if (deviceObject.getMaxphase()!=0) {
                    tvSydl.setText(DoubleUtils.get2Double(deviceObject.getResele()) + "mA");
                    tvZdx.setText(MCCBPhaseUtil.getPhase(deviceObject.getMaxphase()) + "相");
                }else{
                    tvZdx.setText("-----");
                    tvSydl.setText("-----");
                }
            }
        }
    }

    /**
     * 获取断路器状态
     */
    private void getRcbData(){
            // Uses category and devNo from databean, so it depends on the parse done in initData.
            myPresenter.breakerStatus(databean.getCategory(),databean.getDevNo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or missing data leaves the screen unchanged.
        if (resultCode==RESULT_OK&&data!=null){
            boolean Delete=data.getBooleanExtra("delete",false);
            if (Delete){
                // finish only schedules the close, so the lines below still run and reparse
                // databean.
                finish();
            }
            String json=data.getStringExtra("data");
            databean=JsonUtils.parseJsonToBean(json,DeviceDateBean.class);
            int type=data.getIntExtra("type",0);
            // Type 2 closes the screen. Any other type redraws with the bean returned from
            // settings.
            if (type==2){
                finish();
            }else{
                refreshUi();
            }
        }
    }
}
