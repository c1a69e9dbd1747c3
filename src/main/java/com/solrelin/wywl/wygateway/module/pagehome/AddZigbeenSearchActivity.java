/*
 * Android screen that asks a gateway for newly found Zigbee devices and reveals them one at a time
 * in fifteen fixed slots. initData starts a wave animation and a two-minute countdown, then queues
 * handler message 1. Message 1 calls the presenter's discovery request every 3 s until the TimeOut
 * flag is set. Each result reaches onSuccess with tag 100, which fills the slots and queues
 * message 0. Message 0 reveals one slot every 2 s and switches the screen to its confirm state.
 * When the countdown ends, polling stops and a popup appears; closing that popup restarts both the
 * countdown and the polling.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.SeekDevices;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.CountdownButton2;
import com.solrelin.wywl.wygateway.view.SignDialog;
import com.solrelin.wywl.wygateway.view.WaveView;

import java.util.ArrayList;
import java.util.List;

/**
 * zigbee设备添加--搜索界面
 */
public class AddZigbeenSearchActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    /**
     * Countdown shown while searching; its time-out listener, set in initData, ends polling and
     * opens the no-devices popup.
     */
    @BindView(R.id.countdown_textview)
    CountdownButton2 countdownTextview;
    /**
     * Search window in milliseconds: 2*60*1000 = 120000, i.e. two minutes. It is given to the
     * countdown at start and again on time-out, so the next start runs the full two minutes again.
     */
    private int times=2*60*1000;
    /**
     * Set true by the countdown time-out and false when the popup closes; message 1 and onRestart
     * read it to decide whether polling goes on.
     */
    private boolean TimeOut;
    @BindView(R.id.wave_view)
    WaveView waveView;
    @BindView(R.id.tv_search_num)
    TextView tvSearchNum;
    @BindView(R.id.tv_searching1)
    TextView tvSearching1;
    @BindView(R.id.tv_searching2)
    TextView tvSearching2;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ivl)
    ImageView ivl;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.iv6)
    ImageView iv6;
    @BindView(R.id.iv7)
    ImageView iv7;
    @BindView(R.id.iv8)
    ImageView iv8;
    @BindView(R.id.iv9)
    ImageView iv9;
    @BindView(R.id.iv10)
    ImageView iv10;
    @BindView(R.id.iv11)
    ImageView iv11;
    @BindView(R.id.iv12)
    ImageView iv12;
    @BindView(R.id.iv13)
    ImageView iv13;
    @BindView(R.id.iv14)
    ImageView iv14;
    @BindView(R.id.iv15)
    ImageView iv15;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.tv9)
    TextView tv9;
    @BindView(R.id.tv10)
    TextView tv10;
    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.tv12)
    TextView tv12;
    @BindView(R.id.tv13)
    TextView tv13;
    @BindView(R.id.tv14)
    TextView tv14;
    @BindView(R.id.tv15)
    TextView tv15;
    @BindView(R.id.lt1)
    LinearLayout lt1;
    @BindView(R.id.lt2)
    LinearLayout lt2;
    @BindView(R.id.lt3)
    LinearLayout lt3;
    @BindView(R.id.ltdev1)
    LinearLayout ltdev1;
    @BindView(R.id.lt4)
    LinearLayout lt4;
    @BindView(R.id.lt5)
    LinearLayout lt5;
    @BindView(R.id.lt6)
    LinearLayout lt6;
    @BindView(R.id.lt7)
    LinearLayout lt7;
    @BindView(R.id.lt8)
    LinearLayout lt8;
    @BindView(R.id.lt9)
    LinearLayout lt9;
    @BindView(R.id.lt10)
    LinearLayout lt10;
    @BindView(R.id.lt11)
    LinearLayout lt11;
    @BindView(R.id.lt12)
    LinearLayout lt12;
    @BindView(R.id.lt13)
    LinearLayout lt13;
    @BindView(R.id.lt14)
    LinearLayout lt14;
    @BindView(R.id.lt15)
    LinearLayout lt15;
    /**
     * Assigned in initView and used as the Glide context when slot icons load in onSuccess.
     */
    private Context context;
    private CommonPopupWindow modePopupWindow;
    private SignDialog signDialog;
    private String productId;
    /**
     * Gateway number from the intent; sent with every discovery request and passed on to the next
     * screen.
     */
    private String gatewayDevno;
    /**
     * Latest discovery result; each successful poll replaces it, and the confirm button serialises
     * it for the next screen.
     */
    private SeekDevices seekDevices;
    /**
     * Stack of slot layouts waiting to be revealed. onSuccess pushes slots in index order and
     * message 0 pops from the end, so the highest slot appears first.
     */
    private List<View> devViews=new ArrayList<>();
    /**
     * One animation instance is shared by every slot reveal.
     */
    private ScaleAnimation scaleAnimation;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_addzigbeesearch;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initData() {
        // The extras are read here, so the starting intent must carry "devno" for polling to
        // target a gateway.
        gatewayDevno = getIntent().getStringExtra("devno");
        productId = getIntent().getStringExtra("productId");
        //缩放从0—1
        scaleAnimation = new ScaleAnimation(0, 1f, 0, 1f);
        scaleAnimation.setDuration(500);
        waveView.setColor(getResources().getColor(R.color.white));
        waveView.setDuration(4000);
        waveView.setSpeed(800);
        waveView.setMaxRadiusRate(1.2f);
        waveView.start();

        // Length must be set before start so the countdown runs the full 120000 ms.
        countdownTextview.setLength(times);
        countdownTextview.start();
        countdownTextview.setOnTimeOutListener(new CountdownButton2.OnTimeOutListener() {
            @Override
            public void setOnTimeOutListener() {
                TimeOut=true;
                // Drops the pending poll so no request is sent after time-out; message 1 also
                // checks TimeOut in case a poll is already running.
                mHandler.removeMessages(1);
                countdownTextview.setLength(times);
                countdownTextview.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.GONE);
                // Confirm is hidden before the popup opens, so the search can only continue
                // through the popup's dismiss path.
                setModePopupWindow();
            }
        });
        // First poll runs 3 s after start; each message 1 that runs queues the next, giving a 3 s
        // polling loop.
        mHandler.sendEmptyMessageDelayed(1, 3000);
        // The dialog is built here because the back key and the title back button both call
        // signDialog.show().
        setDialog();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void onSuccess(int tag, Object obj) {

        // Tag 100 carries the discovery result. Any other tag is ignored.
        if (tag==100){
            seekDevices= (SeekDevices) obj;

            // Slot i is filled from list item size-i-1, so the list order is reversed across the
            // slots. Example with devices [A,B,C]: lt1 gets C, lt2 gets B, lt3 gets A, and
            // devViews becomes [lt1,lt2,lt3]. Message 0 then pops lt3 first, so A appears first,
            // followed by B and then C. Items past the fifteenth match no case and get no slot.
            for (int i=0;i<seekDevices.getData().size();i++) {
                switch (i) {
                    case 0:
                        // Each successful poll adds its slots again. A slot that is already
                        // visible is popped by message 0 without running the animation a second
                        // time.
                        devViews.add(lt1);
                        GlideImgManager.loadImage(context, seekDevices.getData().get(seekDevices.getData().size() - i - 1).getIcon(), ivl);
                        tv1.setText(seekDevices.getData().get(seekDevices.getData().size() - i - 1).getDevName());
                        break;
                    case 1:
                        devViews.add(lt2);
                        GlideImgManager.loadImage(context, seekDevices.getData().get(seekDevices.getData().size() - i - 1).getIcon(), iv2);
                        tv2.setText(seekDevices.getData().get(seekDevices.getData().size() - i - 1).getDevName());
                        break;
                    case 2:
                        devViews.add(lt3);
                        GlideImgManager.loadImage(context, seekDevices.getData().get(seekDevices.getData().size() - i - 1).getIcon(), iv3);
                        tv3.setText(seekDevices.getData().get(seekDevices.getData().size() - i - 1).getDevName());
                        break;
                    case 3:
                        devViews.add(lt4);
                        GlideImgManager.loadImage(context, seekDevices.getData().get(seekDevices.getData().size() - i - 1).getIcon(), iv4);
                        tv4.setText(seekDevices.getData().get(seekDevices.getData().size() - i - 1).getDevName());
                        break;
                    case 4:
                        devViews.add(lt5);
                        GlideImgManager.loadImage(context, seekDevices.getData().get(seekDevices.getData().size() - i - 1).getIcon(), iv5);
                        tv5.setText(seekDevices.getData().get(seekDevices.getData().size() - i - 1).getDevName());
                        break;
                    case 5:
                        devViews.add(lt6);
                        GlideImgManager.loadImage(context, seekDevices.getData().get(seekDevices.getData().size() - i - 1).getIcon(), iv6);
                        tv6.setText(seekDevices.getData().get(seekDevices.getData().size() - i - 1).getDevName());
                        break;
                    case 6:
                        devViews.add(lt7);
                        GlideImgManager.loadImage(context, seekDevices.getData().get(seekDevices.getData().size() - i - 1).getIcon(), iv7);
                        tv7.setText(seekDevices.getData().get(seekDevices.getData().size() - i - 1).getDevName());
                        break;
                    case 7:
                        devViews.add(lt8);
                        GlideImgManager.loadImage(context, seekDevices.getData().get(seekDevices.getData().size() - i - 1).getIcon(), iv8);
                        tv8.setText(seekDevices.getData().get(seekDevices.getData().size() - i - 1).getDevName());
                        break;
                    case 8:
                        devViews.add(lt9);
                        GlideImgManager.loadImage(context, seekDevices.getData().get(seekDevices.getData().size() - i - 1).getIcon(), iv9);
                        tv9.setText(seekDevices.getData().get(seekDevices.getData().size() - i - 1).getDevName());
                        break;
                    case 9:
                        devViews.add(lt10);
                        GlideImgManager.loadImage(context, seekDevices.getData().get(seekDevices.getData().size() - i - 1).getIcon(), iv10);
                        tv10.setText(seekDevices.getData().get(seekDevices.getData().size() - i - 1).getDevName());
                        break;
                    case 10:
                        devViews.add(lt11);
                        GlideImgManager.loadImage(context, seekDevices.getData().get(seekDevices.getData().size() - i - 1).getIcon(), iv11);
                        tv11.setText(seekDevices.getData().get(seekDevices.getData().size() - i - 1).getDevName());
                        break;
                    case 11:
                        devViews.add(lt12);
                        GlideImgManager.loadImage(context, seekDevices.getData().get(seekDevices.getData().size() - i - 1).getIcon(), iv12);
                        tv12.setText(seekDevices.getData().get(seekDevices.getData().size() - i - 1).getDevName());
                        break;
                    case 12:
                        devViews.add(lt13);
                        GlideImgManager.loadImage(context, seekDevices.getData().get(seekDevices.getData().size() - i - 1).getIcon(), iv13);
                        tv13.setText(seekDevices.getData().get(seekDevices.getData().size() - i - 1).getDevName());
                        break;
                    case 13:
                        devViews.add(lt14);
                        GlideImgManager.loadImage(context, seekDevices.getData().get(seekDevices.getData().size() - i - 1).getIcon(), iv14);
                        tv14.setText(seekDevices.getData().get(seekDevices.getData().size() - i - 1).getDevName());
                        break;
                    case 14:
                        devViews.add(lt15);
                        GlideImgManager.loadImage(context, seekDevices.getData().get(seekDevices.getData().size() - i - 1).getIcon(), iv15);
                        tv15.setText(seekDevices.getData().get(seekDevices.getData().size() - i - 1).getDevName());
                        break;
                }
            }
            // Starts the reveal chain 500 ms after the result. Each later poll that succeeds
            // starts another chain, and it runs alongside any chain still going.
            mHandler.sendEmptyMessageDelayed(0,500);

        }
    }

    @Override
    public void onfailed(int tag, String error) {

    }

    @Override
    protected void initView() {
        // Every slot starts INVISIBLE, so the visibility check in message 0 lets each slot animate
        // the first time it is revealed.
        context=this;
        titleBar.titleMiddle.setText("搜索设备");
        lt1.setVisibility(View.INVISIBLE);
        lt2.setVisibility(View.INVISIBLE);
        lt3.setVisibility(View.INVISIBLE);
        lt4.setVisibility(View.INVISIBLE);
        lt5.setVisibility(View.INVISIBLE);
        lt6.setVisibility(View.INVISIBLE);
        lt7.setVisibility(View.INVISIBLE);
        lt8.setVisibility(View.INVISIBLE);
        lt9.setVisibility(View.INVISIBLE);
        lt10.setVisibility(View.INVISIBLE);
        lt11.setVisibility(View.INVISIBLE);
        lt12.setVisibility(View.INVISIBLE);
        lt13.setVisibility(View.INVISIBLE);
        lt14.setVisibility(View.INVISIBLE);
        lt15.setVisibility(View.INVISIBLE);

        // The confirm button is sent to onChildClick2. The title back button opens the exit dialog
        // instead of closing the screen.
        ViewUtils.setOnClickListeners(this, tvConfirm);
        titleBar.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signDialog.show();
            }
        });
    }
    //发现设备，轮询时间为3s
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 drives the slot reveals; message 1 drives the discovery polling.
            switch (msg.what) {
                case 0:
                    // When no slots are left, nothing is rescheduled and this reveal chain stops.
                    if (devViews.size()>0) {
                        if (seekDevices!=null&&seekDevices.getData().size() > 0) {
                            tvSearching1.setVisibility(View.GONE);
                            tvSearching2.setVisibility(View.GONE);
                            tvSearchNum.setVisibility(View.VISIBLE);
                            // The count uses the full result size, for example 3 with three
                            // devices. It can exceed the fifteen slots.
                            tvSearchNum.setText("已搜索到" + seekDevices.getData().size() + "个设备");
                        }
                        tvConfirm.setVisibility(View.VISIBLE);
                        countdownTextview.setVisibility(View.GONE);
                        // Clearing the timer once a device appears means the time-out listener,
                        // and its popup, should not fire afterwards.
                        countdownTextview.clearTimer();
                        View view=devViews.remove(devViews.size()-1);
                        if (view.getVisibility() == View.INVISIBLE) {
                            view.setVisibility(View.VISIBLE);
                            view.startAnimation(scaleAnimation);
                        }
                        // The next slot is revealed 2 s later, so three devices appear at 0 s, 2 s
                        // and 4 s after the chain starts.
                        mHandler.sendEmptyMessageDelayed(0, 2000);
                    }
                    break;
                case 1:
                    // When the countdown has run out, any queued poll is removed and none is
                    // queued, which ends the 3 s loop.
                    if (TimeOut)mHandler.removeMessages(1);
                    else {
                        // The next poll is queued before the request is sent, so the loop keeps
                        // running whatever the request returns.
                        mHandler.sendEmptyMessageDelayed(1, 3000);
                        myPresenter.tuyaDiscovery(gatewayDevno,null,null,null);
                    }
                    break;

            }
        }
    };

    /**
     * The back key opens the exit dialog. Because super is skipped, the default back handling,
     * which would close the screen, does not run.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            signDialog .show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()){
            case R.id.tv_confirm:
                // Confirm only becomes visible after onSuccess has filled devViews, so seekDevices
                // is set whenever this branch runs.
                Intent intent=new Intent(this,AddFindZigbeenActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(seekDevices));
                intent.putExtra("devno",gatewayDevno);
                UIUtils.startActivity(intent);

                break;
        }

    }
    private void setModePopupWindow() {
        // The popup is created only once and then reused, but its listeners are attached again on
        // every call.
        if (modePopupWindow == null) {
            //与当前页面关联的popupwindow
            modePopupWindow = new CommonPopupWindow(this, R.layout.popup_nodevices);
        }
        modePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        View v = modePopupWindow.getMenuView();
        final TextView tv_again = v.findViewById(R.id.tv_againfind);
        tv_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here also triggers the dismiss listener, which restarts the search.
                modePopupWindow.dismiss();
            }
        });

        // Any dismissal resumes the search: it restores the background, restarts the countdown,
        // clears TimeOut and queues the first poll again.
        modePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                countdownTextview.start();
                countdownTextview.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.GONE);
                TimeOut=false;
                mHandler.sendEmptyMessageDelayed(1, 3000);
            }
        });
        modePopupWindow.showAtLocation(countdownTextview, Gravity.BOTTOM, 0, 0);
        // The background is dimmed while the popup shows; onDismiss sets it back to 1f.
        backgroundAlpha(0.5f);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Polling pauses while the screen is stopped. Message 0 is left queued, so the slot
        // reveals keep going.
        if (mHandler!=null)mHandler.removeMessages(1);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Polling resumes on return unless the countdown already ran out, in which case the popup
        // decides when to resume.
        if (mHandler!=null&&!TimeOut)mHandler.sendEmptyMessageDelayed(1, 3000);
    }
    private void setDialog() {
        signDialog = new SignDialog.Builder(this)
                .setTitleText(UIUtils.getString(this,R.string.string_alarm))//设置标题
                .setContentText("将停止搜索设备，确认退出？")//设置内容
                .setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The left button only closes the dialog, so the search keeps running.
                        signDialog.dismiss();
                    }
                })
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signDialog.dismiss();
                        // The right button closes the screen, and onDestroy then stops the wave
                        // and clears the handler.
                        finish();
                    }
                })
                .create();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        waveView.stop();
        // Both message kinds are removed before the handler is cleared, so no reveal or poll runs
        // on a destroyed screen. The null checks in onStop and onRestart cover the handler after
        // it is cleared.
        mHandler.removeMessages(0);
        mHandler.removeMessages(1);
        mHandler = null;
    }

}
