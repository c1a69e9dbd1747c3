/*
 * Searches the local network for gateways and lists them, and adds title-bar entry points for QR
 * scanning and manual setup. A search round starts from onResume or the retry button. Each round
 * clears earlier results, calls udpServer.sendMsgThread and schedules two handler messages. At 5 s
 * the UDP replies gathered through EventBus are parsed and each is looked up through the
 * presenter, and at 30 s the not-found view is shown. A code-12 answer in onSuccess cancels that
 * 30 s message, appends the gateway and shows the list, while onStop cancels both messages and
 * disconnects udpServer.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.UDPServer;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.GatewaySeek;
import com.solrelin.wywl.wygateway.bean.GatewayUdpBean;
import com.solrelin.wywl.wygateway.module.pagemine.JoinHomeActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.PermissionUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加网关
 */

public class FindGatewayActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View{
    /**
     * Passed to CaptureActivity both as its "type" extra and as the result code that
     * onActivityResult checks.
     */
    private static final int REQUEST_QRCODE_CODE = 125;
    /**
     * Request code handed to PermissionUtil for the camera permission prompt.
     */
    private static final int REQUEST_CAMERA_CODE = 124;

    @BindView(R.id.lv_listview)
    ListView lvListview;
    @BindView(R.id.rt_finddoing)
    RelativeLayout rtFinddoing;
    @BindView(R.id.image_right)
    ImageView titleRight;
    @BindView(R.id.image_right2)
    ImageView titleRight2;
    @BindView(R.id.scroll_nofind)
    ScrollView scrollNofind;
    @BindView(R.id.tv_againfind)
    TextView tvAgainfind;
    @BindView(R.id.tv_gatewaysetting)
    TextView tvGatewaysetting;
    @BindView(R.id.iv_animation)
    ImageView ivAnimation;

    /**
     * Raw UDP replies of the current round, kept as JSON text in a set, so a reply repeated with
     * identical text is queried only once.
     */
    private Set<String> listUdpstr = new HashSet<>();
    /**
     * Parsed replies, filled when message 1 fires; the adapter reads them to find the IP shown for
     * each gateway.
     */
    private List<GatewayUdpBean> listUdp = new ArrayList<>();
    private CommonAdapter<GatewaySeek> adapter;
    /**
     * The list the adapter is created with; later refreshes pass mDatasAll instead.
     */
    private List<GatewaySeek> mDatas = new ArrayList<>();
    /**
     * Gateways returned by the presenter in the current round; cleared at the start of each round
     * and when an empty-id UDP event arrives.
     */
    private List<GatewaySeek> mDatasAll = new ArrayList<>();
    private UDPServer udpServer;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_addgateway;
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        // onDestroy undoes this registration, and onMessageEventAsync receives events only while
        // the activity is registered.
        EventBus.getDefault().register(this);
        titleBar.titleMiddle.setText(UIUtils.getString(this,R.string.find_devices));
        ViewUtils.setOnClickListeners(this,titleRight,titleRight2,tvGatewaysetting,tvAgainfind);
    }

    @Override
    protected void initData() {
        setListViewData();
        setPopupWindow();
        setAnimation();
        // setTimeoutAction calls udpServer without a null check, so it must exist before the first
        // search round starts.
        udpServer = new UDPServer();
    }

    private void setAnimation() {
        // Starts the rotating indicator shown during a search, and the linear interpolator keeps
        // the turning speed even.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_findgateway);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        ivAnimation.startAnimation(operatingAnim);
    }

    /**
     * 设置数据
     */
    private void setListViewData() {
        adapter = new CommonAdapter<GatewaySeek>(this, mDatas, R.layout.item_gateway_find) {
            @Override
            public void convert(ViewHolder holder, GatewaySeek mData, int position) {
                holder.setImageByUrl(R.id.iv_icon,mData.getData().getIcon());
                // The row shows the category name plus IP only when a parsed reply's type and id
                // equal this gateway's category and devNo. For example, a reply with type 3 and id
                // "A1" labels the row whose category is "3" and devNo is "A1". With no match,
                // tv_name is not set here.
                for(GatewayUdpBean udpBean:listUdp){
                    if(udpBean!=null){
                        String udpdevType = udpBean.getType()+"";
                        String udpdevId = udpBean.getId()+"";
                        if(mData.getData().getCategory().equals(udpdevType)&&mData.getData().getDevNo().equals(udpdevId)){
                            holder.setText(R.id.tv_name,mData.getData().getCategoryName()+"\t"+udpBean.getIp());
                        }
                    }
                }
                // Owned gateways show device_isuse and hide the arrow, and the others show
                // device_noadd with the arrow, matching the click handler, which opens only
                // unowned ones.
                if(mData.getData().isOwned()){
                    holder.setText(R.id.tv_use,UIUtils.getString(FindGatewayActivity.this,R.string.device_isuse));
                    holder.getView(R.id.iv_next).setVisibility(View.GONE);
                }else{
                    holder.setText(R.id.tv_use,UIUtils.getString(FindGatewayActivity.this,R.string.device_noadd));
                    holder.getView(R.id.iv_next).setVisibility(View.VISIBLE);
                }
            }
        };
        lvListview.setAdapter(adapter);
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on owned gateways do nothing; an unowned one goes to AddGatewayActivity as
                // JSON in the "data" extra.
                if(!adapter.getItem(position).getData().isOwned()){
                    Intent intent = new Intent(FindGatewayActivity.this,AddGatewayActivity.class);
                    intent.putExtra("data",JsonUtils.parseBeantojson(adapter.getItem(position).getData()));
                    UIUtils.startActivity(intent);
                }
            }
        });
    }

    /**
     * 弹出窗口
     */
    private CommonPopupWindow commonPopupWindow;
    /**
     * Builds the add menu once; only tv_add1 stays visible, and both entries open
     * ConfigWifiGatewayActivity.
     */
    private void setPopupWindow() {
        commonPopupWindow = new CommonPopupWindow(this, R.layout.layout_selectadd);
        commonPopupWindow.setClippingEnabled(false);
        View qrcode = commonPopupWindow.getMenuView();
        TextView tvAdd1 = qrcode.findViewById(R.id.tv_add1);
        TextView tvAdd2 = qrcode.findViewById(R.id.tv_add2);
        tvAdd2.setVisibility(View.GONE);
        tvAdd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.startActivity(ConfigWifiGatewayActivity.class);
                commonPopupWindow.dismiss();
            }
        });
        tvAdd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.startActivity(ConfigWifiGatewayActivity.class);
                commonPopupWindow.dismiss();
            }
        });
        // Undoes the 0.6 dimming that onChildClick2 applies when it shows the menu.
        commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }


    /**
     * Launches the scanner only when requestCameraPermission returns true; otherwise nothing is
     * launched from here.
     */
    private void openQrcode(int code) {
        PermissionUtil apppermission = new PermissionUtil(this);
        boolean haspermission = apppermission.requestCameraPermission(REQUEST_CAMERA_CODE);
        if (haspermission) {
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("type",code);
            startActivityForResult(intent, code);
        }
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()){
            case R.id.image_right:
                openQrcode(REQUEST_QRCODE_CODE);
                break;
            case R.id.image_right2:
                backgroundAlpha(0.6f);
                // Dims the activity to 60% and shows the menu at the top-right, 6 dp from the
                // right edge and 75 dp from the top.
                commonPopupWindow.showAtLocation(titleRight2, Gravity.TOP|Gravity.RIGHT, UIUtils.dip2px(6), UIUtils.dip2px(75));
                break;
            case R.id.tv_gatewaysetting:
                UIUtils.startActivity(DeviceManageActivity.class);
                break;
            case R.id.tv_againfind:
                // Restarts a search round and switches back to the searching view, hiding the list
                // and the retry button until an answer or the 30 s timeout arrives.
                setTimeoutAction();
                rtFinddoing.setVisibility(View.VISIBLE);
                scrollNofind.setVisibility(View.GONE);
                tvAgainfind.setVisibility(View.GONE);
                lvListview.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_QRCODE_CODE is handled, so cancelled scans are
        // ignored.
        if (resultCode == RESULT_OK) {
            if(requestCode==REQUEST_QRCODE_CODE){
                String result = data.getStringExtra("qr_scan_result");
                LogUtils.d("扫码结果="+result);
                Intent intent;
                // Routes the scan text by its content, tested in this order: two prefixes that
                // both open QrcodeResultActivity, then a link with a route path containing
                // padappbind for MBQrcodeResultActivity, then a non-empty joinCode field for
                // JoinHomeActivity. Anything else, including null, shows qrcodeerror and returns.
                if(result!=null&&result.startsWith("ys")){
                    intent = new Intent(this,QrcodeResultActivity.class);
                }else if(result!=null&&result.startsWith("EB")){
                    intent = new Intent(this,QrcodeResultActivity.class);
                }else if (result!=null&&result.contains("api.vendor.example/route/")&&result.contains("padappbind")){
                    intent = new Intent(this,MBQrcodeResultActivity.class);
                }else if(result!=null&& !TextUtils.isEmpty(JsonUtils.getFieldValue(result,"joinCode"))){
                    intent = new Intent(this,JoinHomeActivity.class);
                }else{
                    UIUtils.showToast(UIUtils.getString(this,R.string.qrcodeerror));
                    return;
                }
                // Each accepted route receives the raw scan text as the "data" extra.
                intent.putExtra("data",result);
                UIUtils.startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(int code, Object data) {
        // Only code 12 is handled. Removing message 0 stops the 30 s timeout from replacing the
        // list with the not-found view once any answer arrives, and a null payload still switches
        // to the list view.
        if(code==12){
            handler.removeMessages(0);
            GatewaySeek seek = (GatewaySeek)data;
            if(seek!=null){
                mDatasAll.add(seek);
                adapter.reloadListView(mDatasAll,true);
            }
            tvAgainfind.setVisibility(View.VISIBLE);
            lvListview.setVisibility(View.VISIBLE);
            rtFinddoing.setVisibility(View.GONE);
            scrollNofind.setVisibility(View.GONE);
        }
    }

    @Override
    public void onfailed(int code, String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessageEventAsync(GatewayUdpBean gatewayUdpBean){
        LogUtils.d("接收到UDP="+JsonUtils.parseBeantojson(gatewayUdpBean));
        // An event with an empty id wipes this round's collected replies and results. Any other
        // reply is stored, but it is queried only if it arrives before message 1 fires at 5 s.
        if(TextUtils.isEmpty(gatewayUdpBean.getId())){
            //id为空，清除之前的所有数据
            mDatasAll.clear();
            listUdp.clear();
            listUdpstr.clear();
        }else{
            listUdpstr.add(JsonUtils.parseBeantojson(gatewayUdpBean));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground starts a fresh round, which pairs with onStop cancelling
        // the timers.
        setTimeoutAction();
    }

    private void setTimeoutAction() {
        // Clearing before sending keeps an earlier round's replies and results out of the new one.
        listUdp.clear();
        mDatasAll.clear();
        listUdpstr.clear();
        udpServer.sendMsgThread();
        // Removing pending messages first makes a retry restart both timers instead of stacking a
        // second pair. For example, a retry at 20 s moves the timeout to 50 s after the first
        // round began.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1,5000);
        handler.sendEmptyMessageDelayed(0,30000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeMessages(0);
        handler.removeMessages(1);
        if(udpServer!=null)udpServer.disconnet();
    }

    /**
     * Created with the activity on the main thread, so this callback runs there and may update
     * views directly.
     */
    private android.os.Handler handler = new android.os.Handler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // After 30 s with no answer, show the not-found view and the retry button.
                case 0:
                    rtFinddoing.setVisibility(View.GONE);
                    lvListview.setVisibility(View.GONE);
                    scrollNofind.setVisibility(View.VISIBLE);
                    tvAgainfind.setVisibility(View.VISIBLE);
                    break;
                // At 5 s, each distinct reply is parsed, kept in listUdp for the adapter's IP
                // lookup, and passed to gatewaySeek with its type and id; answers return through
                // onSuccess. Replies stored after this point get no further batch in this round.
                case 1:
                    for(String data:listUdpstr){
                        GatewayUdpBean udpBean = JsonUtils.parseJsonToBean(data,GatewayUdpBean.class);
                        listUdp.add(udpBean);
                        myPresenter.gatewaySeek(udpBean.getType(),udpBean.getId());
                    }
                    LogUtils.d("listUdp="+JsonUtils.parseBeantojson(listUdp));
                    break;
            }
            // Returning false lets Handler's own handleMessage run too, and that does nothing
            // here.
            return false;
        }
    });
}
