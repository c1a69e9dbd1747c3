/*
 * Drives a learning screen for infrared keys. The grid lists the device's learned keys plus one
 * trailing placeholder cell that opens a naming dialog. Tapping a real key sends a control command
 * and blinks the red dot. After a name is entered, the presenter fetches a free key slot and a
 * study popup counts down from 20 seconds. An IrMqttData event that matches that slot while the
 * popup shows triggers an irKey save. When that save succeeds (type 140), the key is inserted
 * before the placeholder. Every exit path drops the placeholder and returns the list JSON as
 * "devparams". Example: saved [A, B] is shown as [A, B, add]; learning C gives [A, B, C, add];
 * leaving returns [A, B, C].
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.IrKeyParams;
import com.solrelin.wywl.wygateway.bean.IrMqttData;
import com.solrelin.wywl.wygateway.bean.KeyUseStatus;
import com.solrelin.wywl.wygateway.bean.UseableKey;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InfraredStudyActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {


    @BindView(R.id.iv_red_dot)
    ImageView ivRedDot;

    @BindView(R.id.tv_keynum)
    TextView tvKeynum;
    @BindView(R.id.gv_gridview)
    GridView gvGridview;

    private CommonAdapter<IrKeyParams> adapter;
    /**
     * Last reply to usableKey; stays null until the first reply, which the event handler checks
     * before accepting a study result.
     */
    private UseableKey useableKey;
    private DeviceDateBean databean;
    private TextView tvLosttiem;
    /**
     * Seconds left in the study countdown; it is reset to 20 each time a name is confirmed.
     */
    private int recLen;
    /**
     * Name typed in the dialog, kept until the save succeeds and the new key is built.
     */
    private String keyName;

    private void initAdapter() {
        adapter = new CommonAdapter<IrKeyParams>(this, mDatas, R.layout.item_activity_homepage_infraredstudy) {
            @Override
            public void convert(ViewHolder helper, IrKeyParams item, int position) {
                TextView textview = helper.getView(R.id.tv_keyname);

                LinearLayout ltAdd = helper.getView(R.id.lt_add);
                // The last entry of the adapter's list is the placeholder, so it shows the add
                // layout instead of a name.
                if (position == datas.size() - 1) {
                    textview.setVisibility(View.GONE);
                    ltAdd.setVisibility(View.VISIBLE);

                } else {
                    textview.setVisibility(View.VISIBLE);
                    ltAdd.setVisibility(View.GONE);
                    textview.setText(item.getName());

                }


            }

        };
        gvGridview.setAdapter(adapter);
        gvGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is the placeholder, so a tap there opens the naming dialog instead
                // of sending a command.
                if (position != adapter.getCount() - 1) {
                    // The shared map is cleared so the request body holds only the key, for
                    // example {"key":5}.
                    map.clear();
                    map.put("key", adapter.getItem(position).getKeyInt());
                    // Control goes to the device's puid, not its devNo.
                    myPresenter.control(databean.getPuid(), "control", JsonUtils.parseBeantojson(map));
                    startAnimation();

                } else {
                    showEditor();
                }

            }
        });


    }

    private CommonPopupWindow commonPopupWindowStudy;
    /**
     * Empty list given to the adapter at creation; setSwitch swaps in listkey.
     */
    private List<IrKeyParams> mDatas = new ArrayList<>();
    /**
     * Replaced on every countdown start; once cancelled, a Timer can't take new tasks.
     */
    private Timer timer = new Timer();

    private void setSwitch() {
        String devparams = databean.getDevParams2();

        if (devparams != null) {
            listkey = JsonUtils.parseJsonToList(devparams, new TypeToken<List<IrKeyParams>>() {
            }.getType());
        } else {
            listkey = new ArrayList<>();
        }
        // Appends the placeholder that convert and the click handler treat as the add cell. The
        // code relies on it staying last while the screen is open.
        listkey.add(new IrKeyParams());
        adapter.reloadListView(listkey, true);
    }

    private void showEditor() {
        // A new dialog is built on each tap; only the study popup is reused.
        final CommonPopupWindow commonPopupWindow = new CommonPopupWindow(this, R.layout.sign_dialog_keyname);
        View view = commonPopupWindow.getMenuView();
        final EditText editText = (EditText) view.findViewById(R.id.et_content);
        TextView tv_left = view.findViewById(R.id.tv_left);
        TextView tv_right = view.findViewById(R.id.tv_right);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonPopupWindow.dismiss();

            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    UIUtils.showToast("名称不能为空");
                    return;
                }
                keyName = editText.getText().toString();

                // The reply arrives in onSuccess as type 143. The study popup opens now without
                // waiting, and closes from there if no key is free.
                myPresenter.usableKey(databean.getDevNo());
                // Dismissing first matters: its listener resets the alpha to 1, and the line below
                // dims again for the study popup.
                commonPopupWindow.dismiss();

                recLen = 20;
                tvLosttiem.setText("(剩余" + recLen + "秒)");
                commonPopupWindowStudy.showAtLocation(tvKeynum, Gravity.CENTER, 0, 0);
                InfraredStudyActivity.this.backgroundAlpha(0.5f);
                // Stops any countdown still running from an earlier attempt, so two timers never
                // tick together.
                if (timer != null) {
                    timer.cancel();

                }
                timer = new Timer();
                // First tick after 1 s, then every second. The work is posted to the UI thread
                // because TimerTask runs on the timer's own thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recLen--;
                                tvLosttiem.setText("(剩余" + recLen + "秒)");
                                if (recLen <= 0) {
                                    timer.cancel();
                                    // Nulled so the study popup's dismiss listener, fired next,
                                    // skips cancelling it again.
                                    timer = null;
                                    commonPopupWindowStudy.dismiss();
                                }
                            }
                        });
                    }
                }, 1000, 1000);

            }
        });

        commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        commonPopupWindow.showAtLocation(tvKeynum, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);

    }

    /**
     * Request body reused for every control tap; onMessageEventAsync builds its own map instead.
     */
    private Map<String, Object> map = new HashMap<>();


    private void showStudy() {
        // Built once from initData, so commonPopupWindowStudy and tvLosttiem exist before any
        // dialog or event uses them.
        commonPopupWindowStudy = new CommonPopupWindow(this, R.layout.popup_study);
        View view = commonPopupWindowStudy.getMenuView();
        tvLosttiem = view.findViewById(R.id.tv_losttiem);
        commonPopupWindowStudy.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
                // Closing the popup early, or when no key is free, also stops the countdown.
                if (timer != null) {
                    timer.cancel();
                }
            }
        });

    }

    private void startAnimation() {
        // Fades from full to zero over 500 ms, then reverses once, so the dot blinks for about one
        // second and is hidden at the end.
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);//设置动画持续时间
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(1);//动画的反复次数
        animation.setRepeatMode(Animation.REVERSE);
        ivRedDot.startAnimation(animation);//给组件播放动画效果
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivRedDot.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivRedDot.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_infraredstudy;

    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        if (v.getId() == R.id.title_right) {
            Intent intent = new Intent();
            // Drops the trailing placeholder before serializing; the back button and back key do
            // the same.
            listkey.remove(listkey.size() - 1);
            intent.putExtra("devparams", JsonUtils.parseBeantojson(listkey));  //添加数据
            setResult(Activity.RESULT_OK, intent);
            finish();


        }
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");
        // Initial usage count arrives later as type 142.
        LogUtils.d("===" + data);
        initAdapter();
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        if (databean != null) {
            // Requests the usage count now; the reply is handled in onSuccess as type 142.
            myPresenter.keyusedstatus(databean.getDevNo());
            // Runs after initAdapter, because setSwitch reloads the adapter.
            setSwitch();
        }

        // Must come after initAdapter; otherwise the study popup would not exist when the first
        // tap opens the dialog.
        showStudy();

        // Replaces the default title back action so the placeholder is stripped and the list
        // returned here too.
        titleBar.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                listkey.remove(listkey.size() - 1);
                intent.putExtra("devparams", JsonUtils.parseBeantojson(listkey));  //添加数据
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });


    }


    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; needed for onMessageEventAsync to receive
        // IrMqttData.
        EventBus.getDefault().register(this);
        titleBar.titleMiddle.setText("自定义学习");
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText("完成");
        // Kept invisible until a key tap starts the blink.
        ivRedDot.setVisibility(View.INVISIBLE);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick touches views after destroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns the list the same way as the title buttons and consumes the key, so the default
        // back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent();
            listkey.remove(listkey.size() - 1);
            intent.putExtra("devparams", JsonUtils.parseBeantojson(listkey));  //添加数据
            setResult(Activity.RESULT_OK, intent);
            finish();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private List<IrKeyParams> listkey = null;


    /**
     * 接收到分发到事件
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(IrMqttData bean) {
        LogUtils.d("name=========" + InfraredStudyActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(bean));
        // A study is accepted only while the popup shows, when the device puid equals "1-" plus
        // the event's classX, the first child is flagged as studied, and its key equals the free
        // slot fetched earlier. Example: puid "1-7" matches classX 7.
        if (commonPopupWindowStudy.isShowing() && databean.getPuid().equals("1-" + bean.getValue().getClassX()) &&
                bean.getValue().getChild().get(0).isStudy() && useableKey != null && useableKey.getData().getUsableKey() == bean.getValue().getChild().get(0).getKey()) {
            LogUtils.d("学习成功");
            Map<String, Object> map = new HashMap<>();
            map.put("irId", databean.getId());
            map.put("name", keyName);
            map.put("key", useableKey.getData().getUsableKey());
            map.put("study", true);
            // On success the reply arrives in onSuccess as type 140.
            myPresenter.irKey(JsonUtils.parseBeantojson(map));
        }

    }

    @Override
    public void onSuccess(int type, Object o) {
        // Type 142 carries a KeyUseStatus; its usable count fills tvKeynum.
        if (type == 142) {
            KeyUseStatus keyUseStatus = (KeyUseStatus) o;
            tvKeynum.setText("(仅剩" + keyUseStatus.getData().getUsableCount() + "个键)");

        } else if (type == 143) {
            // Type 143 keeps the free slot for the event check and the final insert. When none is
            // free, a toast shows and the study popup closes, which also stops the countdown.
            useableKey = (UseableKey) o;
            if (!useableKey.getData().isHasUsable()) {
                UIUtils.showToast("按键已经用完了");
                commonPopupWindowStudy.dismiss();
            }
        } else if (type == 140) {
            UIUtils.showToast("按键设置成功");
            // Type 140 refreshes the count. Then the new key is inserted at size-1, just before
            // the placeholder. Example: [A, add] has size 2, so C goes in at 1, giving [A, C,
            // add].
            myPresenter.keyusedstatus(databean.getDevNo());
            IrKeyParams irKeyParams = new IrKeyParams();
            irKeyParams.setKeyInt(useableKey.getData().getUsableKey());
            irKeyParams.setName(keyName);
            irKeyParams.setStudy(true);
            listkey.add(listkey.size() - 1, irKeyParams);

            adapter.reloadListView(listkey, true);
            commonPopupWindowStudy.dismiss();
            SPutils.put("refresh", "refresh");
        }
    }

    @Override
    public void onfailed(int type, String failed) {

    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
