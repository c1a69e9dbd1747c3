/*
 * Drives the second step of adding a Zigbee device. It reads a step description and pairing values
 * from the fragment arguments, shows the step-2 icon and text, and for an Etor Zigbee pairing with
 * a token it passes a pairtoken topic to the MQTT binder. Presenter answers come back through
 * onSuccess and onfailed, keyed by an order code. Discovery results either open a selection
 * screen, add a single device directly, or end on the failure screen. Failed discoveries are
 * retried through delayed Handler messages that share the length budget, and onStop resets that
 * budget and cancels pending messages.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.MyServiceConnection;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.AddDeviceSuccess;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.PairtokenMqtt;
import com.solrelin.wywl.wygateway.bean.SeekDevices;
import com.solrelin.wywl.wygateway.bean.StepBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddZigbeeTwoFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_stepwifi)
    ImageView ivStepwifi;
    @BindView(R.id.tv_haveproblem)
    TextView tvHaveproblem;
    @BindView(R.id.lt_confirm)
    LinearLayout ltConfirm;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Raw JSON of the step description from the arguments; initData parses it into valuebean.
     */
    private String datastep;
    private String category;
    private String productId;
    /**
     * Reused buffer of candidate devices, cleared at the start of every discovery result before it
     * is refilled.
     */
    private List<DeviceDateBean> devicelist=new ArrayList<>();
    private String devno;
    /**
     * Stays null when no datastep argument was given; the pairing check in initData tests for
     * that.
     */
    private StepBean valuebean;
    private String wifiPairtoken;

    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    @Override
    public void showLoading() {

    }


    @Override
    public void hideLoading() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.lt_confirm:
                // Hands the gateway devno and productId to the search screen, then pops this
                // fragment so going back does not return to this step.
                Intent intent=new Intent(getActivity(), AddZigbeenSearchActivity.class);
                intent.putExtra("devno",devno);
                intent.putExtra("productId",productId);
                UIUtils.startActivity(intent);
                getFragmentManager().popBackStack();
                break;
            case R.id.tv_haveproblem:
                shodialog();
                break;
        }
    }
    private SignDialog signDialog1;

    private void shodialog() {
        // The dialog is built once and reused on later taps; both of its buttons only dismiss it.
        if (signDialog1 == null) {
            signDialog1 = new SignDialog.Builder(getActivity()).setTitleText(UIUtils.getString(getActivity(), R.string.string_alarm)).setContentText(UIUtils.getString(getActivity(), R.string.string_checkgateway))
                    .setLeftOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            signDialog1.dismiss();
                        }
                    })
                    .setRightText(UIUtils.getString(getActivity(), R.string.iknow)).setRightOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            signDialog1.dismiss();
                        }
                    }).create();
        }
        signDialog1.show();
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so PairtokenMqtt events reach
        // onMessageEventAsync only between those two calls.
        EventBus.getDefault().register(this);
        ViewUtils.setOnClickListeners(this,ltConfirm,tvHaveproblem);
    }

    @Override
    protected void initData() {
        super.initData();
        // Requires non-null arguments; any key that is absent comes back as null.
        datastep = getArguments().getString("datastep");
        category=getArguments().getString("category");
        devno=getArguments().getString("devno");
        wifiPairtoken=getArguments().getString("wifiPairtoken");
        if (!TextUtils.isEmpty(datastep)) {
            valuebean = JsonUtils.parseJsonToBean(datastep, StepBean.class);
            productId=valuebean.getProductId();
            // An icon URL containing ".gif" is loaded as an animation; a null icon takes the plain
            // loadImage path.
            if (valuebean.getStep2().getIcon()!=null&&valuebean.getStep2().getIcon().contains(".gif")){
                GlideImgManager.loadGifImage(getActivity(), valuebean.getStep2().getIcon(), ivStepwifi);
            }else{
                GlideImgManager.loadImage(getActivity(), valuebean.getStep2().getIcon(), ivStepwifi);
            }
            tvContent.setText(valuebean.getStep2().getText());
        }
        // Example: factory "Etor", pair "zigbee", token "abc" gives topic "notice/pairtoken/abc";
        // nothing is sent while the MQTT binder is null.
        if (valuebean != null && "Etor".equals(valuebean.getFactory())&&"zigbee".equals(valuebean.getPair())&& !TextUtils.isEmpty(wifiPairtoken)){
            if (MyServiceConnection.mqttBinder != null) {
                String topicTotal = "notice/pairtoken/" + wifiPairtoken;
                MyServiceConnection.mqttBinder.sendTopic(topicTotal);
            }
        }
    }

    /**
     * Remaining poll budget; each Handler tick decrements it before checking, so starting at 6
     * allows six requests, and the seventh tick (6 → -1) goes to the failure screen.
     */
    private int length = 6;
    /**
     * Gate for onMessageEventAsync; pairing events are acted on only while it is true.
     */
    private boolean SENDSUCCESS;

    @Override
    public void onSuccess(int order, Object object) {
        // The order code tells which presenter request this answer belongs to.
        switch (order){
            case 20:
            case 94:
                // Results that arrive while the fragment is not resumed are dropped, so no screen
                // is opened from the background.
                if (isResumed()){
                    devicelist.clear();
                    SeekDevices seekDevices= (SeekDevices) object;
                    for (int i = 0; i <seekDevices.getData().size() ; i++) {
                        // Keeps only devices of the step's category whose homeId is 0.
                        if (valuebean.getCategory().equals(seekDevices.getData().get(i).getCategory())&&seekDevices.getData().get(i).getHomeId() ==0){
                            devicelist.add(seekDevices.getData().get(i));
                        }
                    }
                    // More than one match opens the selection screen, exactly one is added
                    // directly, and none pops this step and shows the failure screen.
                    if (devicelist.size()>1){
                    Intent intent=new Intent(getActivity(), AddZigbeeActivity.class);
                    intent.putExtra("data",JsonUtils.parseBeantojson(devicelist));
                    UIUtils.startActivity(intent);
                    }else if (devicelist.size()==1){
                        LogUtils.d("============"+ JsonUtils.parseBeantojson(devicelist.get(0)));
                        // Fills the current home id, the owner from the stored userid, the
                        // category name when there is no name, and the default room when the room
                        // name is empty; parseInt throws if the stored userid is not numeric.
                        devicelist.get(0).setHomeId(HomePageFragment.HOOMID);
                        String userid = SPutils.get("userid");
                        if (devicelist.get(0).getDevName()==null){
                            devicelist.get(0).setDevName(devicelist.get(0).getCategoryName());
                        }
                        if (!TextUtils.isEmpty(userid)){
                            devicelist.get(0).setOwnerId(Integer.parseInt(userid));
                        }
                        if (TextUtils.isEmpty(devicelist.get(0).getRoomName())){
                            devicelist.get(0).setRoomName(UIUtils.getString(getActivity(), R.string.default_name));
                            devicelist.get(0).setRoomId(HomePageFragment.DefaultRoomid);
                        }
                        myPresenter.addDevice(JsonUtils.parseBeantojson(devicelist.get(0)));
                        // Returning skips the button reset, so the spinner stays until the add
                        // result arrives as order 23 or 101.
                        return;
                    }else {
                        getFragmentManager().popBackStack();
                        UIUtils.startActivity(FailActivity.class);
                    }
                    // Restores the confirm button to its idle look after the multi-device and
                    // no-device branches.
                    ltConfirm.setBackgroundResource(R.drawable.button_themcolor);
                    tvConfirm.setTextColor(UIUtils.getColor(R.color.white));
                    tvConfirm.setText(UIUtils.getString(R.string.startadd));
                    pbLoading.setVisibility(View.GONE);
                }
                break;
            case 100:
                gotToAddDeivces((SeekDevices) object);
                break;
            case 23:
            case 101:
                // Both add routes end here, opening the completion screen with the returned data
                // as JSON.
                AddDeviceSuccess adddeviceSuccess= (AddDeviceSuccess) object;
                Intent intent=new Intent(getActivity(), CompleteActivity.class);
                intent.putExtra("json",JsonUtils.parseBeantojson(adddeviceSuccess.getData()));
                UIUtils.startActivity(intent);
                break;
        }
    }

    /**
     * Takes every found device: several open the selection screen, a single one is added directly
     * (through the Tuya call when the step's factory is Tuya).
     */
    private void gotToAddDeivces(SeekDevices seekDevices) {
        // Unlike orders 20 and 94, there is no category or homeId filter, and the name is always
        // replaced by the category name.
        devicelist.clear();
        for (int i = 0; i <seekDevices.getData().size() ; i++) {
            devicelist.add(seekDevices.getData().get(i));
        }
        if (devicelist.size()>1){
            Intent intent=new Intent(getActivity(), AddZigbeeActivity.class);
            intent.putExtra("data",JsonUtils.parseBeantojson(devicelist));
            intent.putExtra("factory",valuebean.getFactory());
            intent.putExtra("devno",devno);
            UIUtils.startActivity(intent);
            // Only the multi-device branch resets the button; the single-device branch keeps the
            // spinner until the add result comes back.
            ltConfirm.setBackgroundResource(R.drawable.button_themcolor);
            tvConfirm.setTextColor(UIUtils.getColor(R.color.white));
            tvConfirm.setText(UIUtils.getString(R.string.startadd));
            pbLoading.setVisibility(View.GONE);
        }else if (devicelist.size()==1){
            devicelist.get(0).setHomeId(HomePageFragment.HOOMID);
            String userid = SPutils.get("userid");
            devicelist.get(0).setDevName(devicelist.get(0).getCategoryName());
            if (!TextUtils.isEmpty(userid)){
                devicelist.get(0).setOwnerId(Integer.parseInt(userid));
            }
            if (TextUtils.isEmpty(devicelist.get(0).getRoomName())){
                devicelist.get(0).setRoomName(UIUtils.getString(getActivity(), R.string.default_name));
                devicelist.get(0).setRoomId(HomePageFragment.DefaultRoomid);
            }
            // The Tuya route sends the gateway devno, the child devNo and the home id; other
            // factories post the whole bean as JSON.
            if ("Tuya".equals(valuebean.getFactory())) {
                myPresenter.tuyaAddDiscovery(devno,devicelist.get(0).getDevNo(),HomePageFragment.HOOMID,null,null);
            }else {
                myPresenter.addDevice(JsonUtils.parseBeantojson(devicelist.get(0)));
            }
        }
    }

    @Override
    public void onfailed(int order, String message) {
        // Order 99 empties the budget, so the tick 4 s later drops length to -1 and shows the
        // failure screen.
        if (order == 99){
            length=0;
            handler.sendEmptyMessageDelayed(1,4000);
        }else  if (order == 100){
            // A failed discovery retries tuyaDiscovery after 4 s, until the budget is spent.
            handler.sendEmptyMessageDelayed(1,4000);
        }else  if (order == 94){
            // Order 94 fails at once with no retry.
            getFragmentManager().popBackStack();
            UIUtils.startActivity(FailActivity.class);

            ltConfirm.setBackgroundResource(R.drawable.button_themcolor);
            tvConfirm.setTextColor(UIUtils.getColor(R.color.white));
            tvConfirm.setText(UIUtils.getString(R.string.startadd));
            pbLoading.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_addzigbeetwo;
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private PairtokenMqtt pairtokenMqtt;

    /**
     * ASYNC delivery runs this on a background thread. It stores the latest event and requests
     * pairing only when SENDSUCCESS is set and the event's devno equals this gateway's devno.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessageEventAsync(PairtokenMqtt pairtokenMqtt) {
        this.pairtokenMqtt=pairtokenMqtt;
        if (SENDSUCCESS) {
            if (pairtokenMqtt != null) {
                if (pairtokenMqtt.getDevno().equals(devno)) {
                    myPresenter.pairadddevices(wifiPairtoken);
                }
            }
        }
    }


    /**
     * The no-argument Handler uses the Looper of the thread that creates the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // What 0 polls seekdevices and what 1 polls tuyaDiscovery, both drawing on the
                // same length budget; what 2 requests pairing once with no budget.
                case 0:
                    length--;
                    if (length>=0){
                        myPresenter.seekdevices(HomePageFragment.HOOMID, category,devno);
                    }else {
                        getFragmentManager().popBackStack();
                        UIUtils.startActivity(FailActivity.class);
                        ltConfirm.setBackgroundResource(R.drawable.button_themcolor);
                        tvConfirm.setTextColor(UIUtils.getColor(R.color.white));
                        tvConfirm.setText(UIUtils.getString(R.string.startadd));
                        pbLoading.setVisibility(View.GONE);
                    }
                 break;
                case 1:
                    length--;
                    if (length>=0){
                        myPresenter.tuyaDiscovery(devno,productId,null,null);
                    }else {
                        getFragmentManager().popBackStack();
                        UIUtils.startActivity(FailActivity.class);
                        ltConfirm.setBackgroundResource(R.drawable.button_themcolor);
                        tvConfirm.setTextColor(UIUtils.getColor(R.color.white));
                        tvConfirm.setText(UIUtils.getString(R.string.startadd));
                        pbLoading.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    myPresenter.pairadddevices(wifiPairtoken);

                    break;
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Resetting the budget and clearing all three message kinds stops polls from firing after
        // the fragment leaves the screen and gives a later visit the full budget.
        length=6;
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
    }
}
