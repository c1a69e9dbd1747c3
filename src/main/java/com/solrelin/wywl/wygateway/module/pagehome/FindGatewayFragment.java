/*
 * Runs a local-network gateway search screen: a UDP broadcast is started, replies arrive as
 * GatewayUdpBean events, and each distinct reply is later turned into a presenter lookup whose
 * GatewaySeek results fill a list. The main-thread Handler, the reply set listUdp and the
 * ALLSIZE/COMPLETE flags together decide when replies have stopped arriving and the lookups can be
 * sent. A search is (re)started by setTimeoutAction, triggered by Wi-Fi becoming active, the retry
 * button or setFinding. It ends when results are shown, when the countdown runs out, or when the
 * fragment detaches. Results are shown grouped as unowned, mine in this home, mine elsewhere, then
 * owned by others.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.util.ArraySet;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.MQTT.UDPServer;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.GatewaySeek;
import com.solrelin.wywl.wygateway.bean.GatewayUdpBean;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.networkreceiver.NetStatusWatch;
import com.solrelin.wywl.wygateway.networkreceiver.NetworkStatus;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CountdownButtonNumber;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindGatewayFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View, NetStatusWatch.OnNetStatusChangedListener {
    @BindView(R.id.rt_finddoing)
    RelativeLayout rtFinddoing;
    @BindView(R.id.lt_nofind)
    LinearLayout ltNofind;
    @BindView(R.id.tv_againfind)
    TextView tvAgainfind;
    @BindView(R.id.iv_animation)
    ImageView ivAnimation;
    @BindView(R.id.tv_nofind)
    TextView tvNofind;
    @BindView(R.id.lv_listview)
    ListView lvListview;
    @BindView(R.id.rt_nowifi)
    LinearLayout rtNowifi;
    @BindView(R.id.cbt_time)
    CountdownButtonNumber cbtTime;
    private Context context;
    //每次找到设备就会添加到这个SET里面
    private Set<GatewayUdpBean> listUdp = new ArraySet<>();
    /**
     * Built once in setListViewData over the empty mDatas; later contents come from reloadListView
     * calls in onSuccess.
     */
    private CommonAdapter<GatewaySeek> adapter;
    private List<GatewaySeek> mDatas = new ArrayList<>();
    /**
     * Starts each rebuild with the unowned results only, then has the other three groups appended,
     * so it ends up as the full list given to the adapter.
     */
    private List<GatewaySeek> mDatasAllno = new ArrayList<>();
    //被别人使用
    private List<GatewaySeek> mDatasAllhave = new ArrayList<>();
    //已自己使用，
    private List<GatewaySeek> mDatasAllmine = new ArrayList<>();
    //自己使用且在本户使用
    private List<GatewaySeek> mDatasAllismine = new ArrayList<>();
    /**
     * Every GatewaySeek result received since the last clear; each rebuild in onSuccess re-sorts
     * this whole list, not just the newest item.
     */
    private List<GatewaySeek> mDatasAll = new ArrayList<>();
    /**
     * Non-null only while a search is live; every stop path disconnects it and sets it to null so
     * a later restart builds a fresh one.
     */
    private UDPServer udpServer;
    //用于判断搜索是否结束
    public int ALLSIZE;
    /**
     * True once a repeated reply has been seen at the current set size, so a third equal reply
     * does not post another delayed lookup.
     */
    public boolean COMPLETE;
    public static boolean REFRESG;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_addgateway_frament;
    }

    @Override
    protected void initView() {
        context = getContext();
        // Needed for onMessageEventAsync to receive UDP replies; it is undone in onDestroyView.
        EventBus.getDefault().register(this);
        ViewUtils.setOnClickListeners(this, tvNofind, tvAgainfind);
    }

    @Override
    protected void initData() {
        setListViewData();
        // Only creates the server; nothing is sent until setTimeoutAction calls sendMsgThread.
        if (udpServer == null) {
            udpServer = new UDPServer();
        }
        // The listener's Wi-Fi callback is what starts the first search, via onNetStatusChanged.
        NetStatusWatch.getInstance().regisiterListener(this);
    }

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
            case R.id.tv_againfind:
                // The same button either retries the search or, when not on Wi-Fi, opens the
                // system Wi-Fi settings; onNetStatusChanged relabels it for that case.
                if (isConnectIsWifi()) {
                    setTimeoutAction();
                } else {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
                break;
            case R.id.tv_nofind:
                UIUtils.startActivity(DeviceManageActivity.class);
                break;
        }
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }


    /**
     * 设置加载动画
     */
    private void setAnimation() {
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_findgateway);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        ivAnimation.startAnimation(operatingAnim);
        // Length 30 in the countdown's own units; when it reaches zero the listener below ends the
        // search.
        cbtTime.setLength(30);
        cbtTime.start();
        cbtTime.setCountdownTimeListener(new CountdownButtonNumber.CountdownTimeListener() {
            @Override
            public void countdownTime(long millisUntilFinished) {
                // Only the final tick matters: the screen switches to the not-found state and the
                // UDP server is released, while any results already shown are hidden.
                if (millisUntilFinished <= 0) {
                    rtFinddoing.setVisibility(View.GONE);
                    lvListview.setVisibility(View.GONE);
                    ltNofind.setVisibility(View.VISIBLE);
                    tvAgainfind.setVisibility(View.VISIBLE);
                    cbtTime.clearAnimation();
                    cbtTime.stopTimer();
                    if (udpServer != null) {
                        udpServer.disconnet();
                        udpServer = null;
                    }
                }
            }
        });

    }


    @Override
    public void onSuccess(int requestCode, Object object) {
        // Only request code 12 is handled; results with any other code are ignored.
        if (requestCode == 12) {
            // A result has arrived, so any pending not-found message 0 is cancelled.
            if (handler != null) {
                handler.removeMessages(0);
            }
            GatewaySeek gatewaySeek = (GatewaySeek) object;
            if (gatewaySeek != null) {
                mDatasAll.add(gatewaySeek);
                Log.d("++++", "mDatasAll的个数" + mDatasAll.size());
                // listUdp is empty once message 1 has drained it into lookups, so this rebuild
                // runs for each result after the lookups were sent; a reply arriving meanwhile
                // refills the set and defers the rebuild until the next drain.
                if (listUdp.size() == 0 && mDatasAll.size() > 0) {
                    // The four group lists are cleared first because every result triggers a full
                    // rebuild from mDatasAll.
                    mDatasAllno.clear();
                    mDatasAllhave.clear();
                    mDatasAllmine.clear();
                    mDatasAllismine.clear();
                    Log.d("++++", "rxjava对集合的过滤" + listUdp.size());
                    Log.d("++++", "rxjava对集合的过滤" + JsonUtils.parseBeantojson(listUdp));
                    // The filter has side effects: owned entries are sorted into the three owned
                    // groups here and rejected, so only unowned entries reach the consumer below.
                    Observable.fromIterable(mDatasAll).filter(new Predicate<GatewaySeek>() {
                        @Override
                        public boolean test(GatewaySeek gatewaySeek) throws Exception {
                            //过滤已经被使用的
                            if (gatewaySeek.getData().isOwned()) {
                                if (gatewaySeek.getData().isMine()) {
                                    // Compares the gateway's home id with the currently selected
                                    // home held in HomePageFragment.HOOMID.
                                    if (gatewaySeek.getData().getHomeId() == HomePageFragment.HOOMID) {
                                        mDatasAllismine.add(gatewaySeek);
                                    } else {
                                        mDatasAllmine.add(gatewaySeek);
                                    }
                                } else {
                                    mDatasAllhave.add(gatewaySeek);
                                }
                            }
                            return !gatewaySeek.getData().isOwned();
                        }
                    }).subscribe(new Consumer<GatewaySeek>() {
                        @Override
                        public void accept(GatewaySeek gatewaySeek) throws Exception {
                            Log.d("++++", "rxjava对集合的过滤" + gatewaySeek.getData().isOwned());
                            mDatasAllno.add(gatewaySeek);
                        }
                    });
                    //加到列表的顺序：未被使用的，本户自己使用的，别户自己使用的，别人使用的
                    mDatasAllno.addAll(mDatasAllismine);
                    mDatasAllno.addAll(mDatasAllmine);
                    mDatasAllno.addAll(mDatasAllhave);
                    adapter.reloadListView(mDatasAllno, true);
                    tvAgainfind.setVisibility(View.VISIBLE);
                    lvListview.setVisibility(View.VISIBLE);
                    rtFinddoing.setVisibility(View.GONE);
                    ltNofind.setVisibility(View.GONE);
                    // Results are in, so the countdown is stopped to keep its zero tick from
                    // switching to the not-found state, and the UDP server is released.
                    if (cbtTime != null) {
                        cbtTime.stopTimer();
                    }
                    if (udpServer != null) {
                        udpServer.disconnet();
                        udpServer = null;
                    }
                }
            }
        }
    }

    @Override
    public void onfailed(int requestCode, String msg) {

    }

    /**
     * Runs on the main thread. Message 0 shows the not-found state; message 1 turns the collected
     * UDP replies into presenter lookups.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //找不到设备
                    rtFinddoing.setVisibility(View.GONE);
                    lvListview.setVisibility(View.GONE);
                    ltNofind.setVisibility(View.VISIBLE);
                    tvAgainfind.setVisibility(View.VISIBLE);
                    if (udpServer != null) {
                        udpServer.disconnet();
                        udpServer = null;
                    }
                    break;
                case 1:
                    //没有收到设备时5s后再检查，否则逐个查询收到的设备
                    if (listUdp != null && listUdp.size() == 0) {
                        // With no replies yet, message 1 re-posts itself every 5 s until replies
                        // arrive or the message is removed.
                        handler.sendEmptyMessageDelayed(1, 5000);
                    } else {
                        // Clears old results so the rebuilds in onSuccess only sort replies to
                        // this round of lookups.
                        mDatasAll.clear();
                        Iterator iterator = listUdp.iterator();
                        while (iterator.hasNext()) {
                            GatewayUdpBean gatewayUdpBean = (GatewayUdpBean) iterator.next();
                            if (gatewayUdpBean != null && gatewayUdpBean.getType() != null) {
                                // Entries with a null type are skipped but still removed below.
                                myPresenter.gatewaySeek(gatewayUdpBean.getType(), gatewayUdpBean.getId());
                            }
                            // Draining the set is what lets onSuccess see listUdp as empty and
                            // rebuild the list.
                            iterator.remove();
                            LogUtils.d("listUdp====" + listUdp.size());
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 接收UDP扫描网关信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(GatewayUdpBean gatewayUdpBean) {
        // Replies without an id are dropped before they can reach the set or the timers.
        if (TextUtils.isEmpty(gatewayUdpBean.getId())) {
            LogUtils.d("接收到UDP=udp为空");
            return;
        }
        listUdp.add(gatewayUdpBean);
        // A repeated reply leaves the set size equal to ALLSIZE. Example: replies A, B, A give
        // sizes 1, 2, 2; A and B each reset the 5 s wait and record the size, and the second A
        // marks COMPLETE and posts message 1 after 4 s.
        if (ALLSIZE == listUdp.size()) {
            if (COMPLETE) {
                return;
            }
            COMPLETE = true;
            mDatasAll.clear();
            handler.sendEmptyMessageDelayed(1, 4000);
        } else {
            // A new gateway was added, so the quiet-period wait restarts: the pending message 1 is
            // replaced by one 5 s from now.
            COMPLETE = false;
            ALLSIZE = listUdp.size();
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            handler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    @Override
    public void onNetStatusChanged(NetworkStatus status) {
        LogUtils.d("currNetStatus : " + status.name());
        // Compares the enum constant name, so only the NETWORK_WIFI status restarts the search;
        // listUdp is cleared here because setTimeoutAction does not clear it.
        if (status.name().equals("NETWORK_WIFI")) {
            listUdp.clear();
            setTimeoutAction();
        } else {
            rtNowifi.setVisibility(View.VISIBLE);
            rtFinddoing.setVisibility(View.GONE);
            // Relabels the retry button so that, with no Wi-Fi, onViewClick opens the Wi-Fi
            // settings.
            tvAgainfind.setText(UIUtils.getString(R.string.shezhiwifi));
            tvAgainfind.setVisibility(View.VISIBLE);
            ltNofind.setVisibility(View.GONE);
            lvListview.setVisibility(View.GONE);
        }
    }

    /**
     * 是否连接上wifi
     */
    private boolean isConnectIsWifi() {
        // Returns false when the fragment is not attached, when there is no active network, or
        // when the active network's type name is not "WIFI".
        if (getActivity() != null) {
            //获取手机所有连接管理对象
            ConnectivityManager manager = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取当前的网络连接，如果为WIFI，则返回WIFI信息
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                String name = networkInfo.getTypeName();
                LogUtils.d("当前网络名称：" + name);
                if ("WIFI".equals(name)) {
                    return true;
                }
            } else {
                LogUtils.d("当前没有可用网络");
            }
        }
        return false;
    }

    /**
     * 重新开始搜索网关
     */
    private void setTimeoutAction() {

        // Tears down any running UDP server before a new one is created below, so only one
        // broadcaster is live.
        if (udpServer != null) {
            LogUtils.d("销毁UDP---------------");
            udpServer.disconnet();
            udpServer = null;
        }
        // Resetting both flags makes the first reply of the new round take the size-changed branch
        // in onMessageEventAsync.
        ALLSIZE = 0;
        COMPLETE = false;
        rtNowifi.setVisibility(View.GONE);
        rtFinddoing.setVisibility(View.VISIBLE);
        ltNofind.setVisibility(View.GONE);
        tvAgainfind.setVisibility(View.GONE);
        lvListview.setVisibility(View.GONE);
        tvAgainfind.setText(UIUtils.getString(R.string.refind));
        mDatasAll.clear();
        udpServer = new UDPServer();
        udpServer.sendMsgThread();
        // Drops timers from the previous round so a stale message 1 cannot send lookups or a stale
        // message 0 cannot show not-found.
        if (handler != null) {
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
        }
        setAnimation();
    }

    private void setListViewData() {
        // Each row shows the gateway's icon, IP, code and number, its category name, and a status
        // line chosen by the mine and owned flags.
        adapter = new CommonAdapter<GatewaySeek>(getActivity(), mDatas, R.layout.item_gateway_find) {
            private ConstraintLayout constraint_content;
            private TextView tv_use;
            private TextView tv_beuse0;
            private TextView tv_beuse1;
            private TextView tv_beuse2;

            @Override
            public void convert(ViewHolder holder, GatewaySeek gatewaySeek, int position) {
                constraint_content = (ConstraintLayout) holder.getView(R.id.constraint_content);
                tv_use = (TextView) holder.getView(R.id.tv_use);
                tv_beuse0 = (TextView) holder.getView(R.id.tv_beuse0);
                tv_beuse1 = (TextView) holder.getView(R.id.tv_beuse1);
                tv_beuse2 = (TextView) holder.getView(R.id.tv_beuse2);


                holder.setImageByUrl(R.id.iv_icon, gatewaySeek.getData().getIcon());
                holder.setText(R.id.tv_gatewayno, (gatewaySeek.getData().getVersion() != null ? gatewaySeek.getData().getVersion().getIp() : "") + "\n"
                        + (!TextUtils.isEmpty(gatewaySeek.getData().getMarketCode()) ? gatewaySeek.getData().getMarketCode() + "/" : gatewaySeek.getData().getMarketCode() != null ? gatewaySeek.getData().getMarketCode() : "")
                        + gatewaySeek.getData().getDevNo());
                holder.setText(R.id.tv_name, gatewaySeek.getData().getCategoryName());
                // isMine is checked before isOwned, so a gateway that is mine shows the home name,
                // never the bound phone.
                if (gatewaySeek.getData().isMine()) {
                    holder.setText(R.id.tv_use, UIUtils.getString(getActivity(), R.string.haveadd));
                    tv_use.setTextColor(getResources().getColor(R.color.text_gray6));
                    tv_beuse0.setText(R.string.allreadyhome);
                    tv_beuse1.setText(gatewaySeek.getData().getHomeName());
                    tv_beuse0.setVisibility(View.VISIBLE);
                    tv_beuse1.setVisibility(View.VISIBLE);
                } else {
                    if (gatewaySeek.getData().isOwned()) {
                        //已被别人绑定使用
                        constraint_content.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_use, UIUtils.getString(getActivity(), R.string.device_isuse));
                        tv_use.setTextColor(getResources().getColor(R.color.oriange));
                        tv_beuse0.setText(R.string.allreadybe);
                        tv_beuse1.setText(gatewaySeek.getData().getBindPhone());
                        tv_beuse2.setText(R.string.binduse);
                        tv_beuse0.setVisibility(View.VISIBLE);
                        tv_beuse1.setVisibility(View.VISIBLE);
                        tv_beuse2.setVisibility(View.VISIBLE);
                        // Returns early so tv_beuse2 stays visible for gateways owned by others;
                        // the other branches fall through and hide it.
                        return;
                    } else {
                        holder.setText(R.id.tv_use, UIUtils.getString(getActivity(), R.string.device_noadd));
                        tv_use.setTextColor(getResources().getColor(R.color.themcolor));
                        tv_beuse0.setVisibility(View.GONE);
                        tv_beuse1.setVisibility(View.GONE);
                    }
                }
                tv_beuse2.setVisibility(View.GONE);
            }
        };
        lvListview.setAdapter(adapter);
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), AddGatewayActivity.class);
                // AddGatewayActivity receives the category, device number and the whole data
                // object serialized to JSON.
                intent.putExtra("category", adapter.getItem(position).getData().getCategory());
                intent.putExtra("devno", adapter.getItem(position).getData().getDevNo());
                intent.putExtra("data", JsonUtils.parseBeantojson(adapter.getItem(position).getData()));
                UIUtils.startActivity(intent);

            }
        });
    }

    /**
     * Public entry for starting a search from outside; without Wi-Fi it shows the no-Wi-Fi state
     * and cancels pending lookups instead.
     */
    public void setFinding() {
        if (isConnectIsWifi()) {
            setTimeoutAction();
        } else {
            // Guards against calls made while the bound views are absent, such as after unbinding.
            if (rtNowifi != null) {
                rtNowifi.setVisibility(View.VISIBLE);
                rtFinddoing.setVisibility(View.GONE);
                tvAgainfind.setText(UIUtils.getString(R.string.shezhiwifi));
                tvAgainfind.setVisibility(View.VISIBLE);
                ltNofind.setVisibility(View.GONE);
                lvListview.setVisibility(View.GONE);
                handler.removeMessages(0);
                handler.removeMessages(1);
            }
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Stops the countdown so its listener does not fire against a destroyed view.
        cbtTime.stopTimer();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.d("销毁UDP===========");
        // Detaching cancels pending messages and releases the UDP server.
        stopFind();
    }
    private void stopFind() {
        if (handler != null) {
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            // Nulling the handler makes the later handler checks in onSuccess and setTimeoutAction
            // skip it.
            handler=null;
        }
        if (udpServer != null) {
            LogUtils.d("销毁UDP---------------");
            udpServer.disconnet();
            udpServer = null;
        }
    }

}
