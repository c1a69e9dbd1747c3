/*
 * Shows an editable list of timed schedules that arrives as a JSON string in the "times" extra,
 * and hands the edited list back as JSON under the same key when the screen is left. initView sets
 * up the title bar and the empty view, then initData parses the extra into mDatasAll and loads it
 * into the adapter. Adding and editing both open AddTimingSceneActivity with REQUESTCODE, and
 * onActivityResult applies the returned fields to mDatasAll by index before reloading the adapter.
 * Swipe delete and the on/off toggle change mDatasAll in place, and setBackMessage serializes it
 * as the activity's result.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.TimeLinkagesBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;
import com.solrelin.wywl.wygateway.view.SimpleSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 时钟列表
 **/
public class TimesClockActivity extends BaseActivity {

    @BindView(R.id.swiprefresh)
    SimpleSwipeRefreshLayout swiprefresh;
    @BindView(R.id.swipeMenu_listView)
    SwipeMenuListView lvlistview;

    /**
     * Switches the area around lvlistview between the list and the "no timing" empty view; each
     * change to the row count ends by choosing one of the two.
     */
    private VaryViewHelper varyViewHelper;

    Context context;
    CommonAdapter<TimeLinkagesBean> adapter;

    /**
     * onActivityResult only acts on results that carry this code.
     */
    private final static int REQUESTCODE = 110; //请求码

    /**
     * These fields hold the values unpacked from the last result of AddTimingSceneActivity;
     * resetone is the index to replace or delete, or -1 for a new entry.
     */
    private String execTime;
    private String execDays;
    private int    execPeriod;
    private int    resetone;
    //true:删除 false:添加、修改
    private boolean delete;
    /**
     * The adapter's initial backing list; it starts empty, and the rows shown afterwards come from
     * reloadListView calls with mDatasAll.
     */
    private List<TimeLinkagesBean> mDatas  = new ArrayList<>();
    /**
     * Working list that every add, edit, delete and toggle writes to and that setBackMessage
     * serializes; its indexes are taken to match the list's row positions.
     */
    List<TimeLinkagesBean>         mDatasAll = new ArrayList<>();

    /**
     * Raw JSON passed in by the caller; when null or empty the screen starts on the empty view.
     */
    private String times;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_deletelistview;
    }


    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_image_right:
                // No extras are sent here, unlike the edit path in onItemClick, which passes the
                // row's values and position.
                Intent intent = new Intent(this, AddTimingSceneActivity.class);
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
        }
    }

    @Override
    protected void initData() {
        initAdapter(); //初始化数据
    }

    @Override
    protected void initView() {
        context = TimesClockActivity.this;

        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.settimeclock));
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        titleBar.titleImageRight.setImageResource(R.mipmap.icon_add_black);

        swiprefresh.setEnabled(false); //关闭下拉刷新
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(TimesClockActivity.this, lvlistview, null);
        View inflate = LayoutInflater.from(this).inflate(R.layout.empty_notiming, null);
        // Tapping the empty view starts the same add flow as the title's right icon.
        varyViewHelper.setUpEmptyView(inflate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TimesClockActivity.this, AddTimingSceneActivity.class);
                UIUtils.startActivityForResult(intent, REQUESTCODE);
            }
        });

        //退出回传数据
        titleBar.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title's back arrow returns the list the same way as the hardware back key.
                setBackMessage();
            }
        });
    }

    /**
     * Configures the swipe menu, the adapter and the item clicks, then fills the list from the
     * "times" extra; it uses varyViewHelper, so that object from initView must already exist.
     */
    private void initAdapter() {
        times = getIntent().getStringExtra("times");

        //listview滑动删除
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item width
                deleteItem.setWidth(UIUtils.dip2px(90));
                // set a icon
                deleteItem.setIcon(R.mipmap.delete_smart);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        lvlistview.setDividerHeight(UIUtils.dip2px(10));
        lvlistview.setMenuCreator(creator);
        lvlistview.setCloseInterpolator(new DecelerateInterpolator());
        lvlistview.setOpenInterpolator(new DecelerateInterpolator());

        lvlistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            // Kept on the listener so the dialog's own button handlers can dismiss it.
            public SignDialog signDialog;

            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    // The creator adds a single item, so index 0 is the only case.
                    case 0: //删除列表中的数据

                        signDialog = new SignDialog.Builder(TimesClockActivity.this)
                                .setTitleText(UIUtils.getString(context, R.string.string_alarm))
                                .setContentText(UIUtils.getString(context, R.string.confirm_deletetimes))
                                .setLeftOnClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        signDialog.dismiss();
                                    }
                                }).setRightOnClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        signDialog.dismiss();

                                        // The entry is removed from both the working list and the
                                        // adapter's rows at the same position so the two stay
                                        // aligned; the remaining count then decides between the
                                        // empty view and the data view.
                                        mDatasAll.remove(position);
                                        adapter.removeListViewForOne(position);

                                        if (adapter.getCount() == 0) {
                                            varyViewHelper.showEmptyView();
                                        } else {
                                            varyViewHelper.showDataView();
                                        }
                                    }
                                }).create();
                        signDialog.show();
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

        // Binds each bean to item_timing: repeat text from execPeriod, the time, and an on/off
        // image that toggles execEnabled.
        adapter = new CommonAdapter<TimeLinkagesBean>(this, mDatas, R.layout.item_timing) {

            private ImageView cbSelect;
            private TextView tvTime;
            private TextView tvLable;
            private TextView tvWeek;

            @Override
            public void convert(ViewHolder holder, final TimeLinkagesBean bean, final int position) {

                tvLable = (TextView) holder.getView(R.id.tv_lable);
                tvTime = (TextView) holder.getView(R.id.tv_time);
                tvWeek = (TextView) holder.getView(R.id.tv_week);
                cbSelect = (ImageView) holder.getView(R.id.cb_select);

                // execPeriod codes are 10 for once, 20 for every day, 30 for working days and 40
                // for custom days; any other value leaves tvWeek's text unchanged.
                if (bean.getExecPeriod() == 10) { //单次
                    tvWeek.setText(UIUtils.getString(context, R.string.do_once));

                } else if (bean.getExecPeriod() == 20) { //每天
                    tvWeek.setText(UIUtils.getString(context, R.string.do_everyday));

                } else if (bean.getExecPeriod() == 30) { //工作日
                    tvWeek.setText(UIUtils.getString(context, R.string.do_workday));

                } else if (bean.getExecPeriod() == 40) { //自定义

                    // Day names are appended in Sunday-to-Saturday order by checking for each
                    // digit anywhere in execDays, so "5,1,3" shows Mon, Wed, Fri in that order;
                    // with null execDays, tvWeek is not set at all.
                    String weekString = "";

                    if (bean.getExecDays() != null) {

                        // 星期日  星期一  星期二  星期三  星期四  星期五  星期六
                        // 0    1    2    3    4    5    6
                        if (bean.getExecDays().contains("0")) {
                            weekString += UIUtils.getString(context, R.string.Sun);
                        }
                        if (bean.getExecDays().contains("1")) {
                            weekString += UIUtils.getString(context, R.string.Mon);
                        }
                        if (bean.getExecDays().contains("2")) {
                            weekString += UIUtils.getString(context, R.string.Tue);
                        }
                        if (bean.getExecDays().contains("3")) {
                            weekString += UIUtils.getString(context, R.string.Wed);
                        }
                        if (bean.getExecDays().contains("4")) {
                            weekString += UIUtils.getString(context, R.string.Thu);
                        }
                        if (bean.getExecDays().contains("5")) {
                            weekString += UIUtils.getString(context, R.string.Fri);
                        }
                        if (bean.getExecDays().contains("6")) {
                            weekString += UIUtils.getString(context, R.string.Sat);
                        }
                        tvWeek.setText(weekString);
                    }
                }

                tvTime.setText(bean.getExecTime());
                tvLable.setVisibility(View.GONE);

                //判断开关是否打开
                if (bean.getExecEnabled() == 10) {  //打开
                    cbSelect.setImageResource(R.mipmap.checkboxopen);
                } else {
                    cbSelect.setImageResource(R.mipmap.checkboxclose);
                }

                cbSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //20:禁用  10:启用
                        if (bean.getExecEnabled() == 10) {
                            datas.get(position).setExecEnabled(20);
                            mDatasAll.get(position).setExecEnabled(20);
                        } else {
                            datas.get(position).setExecEnabled(10);
                            mDatasAll.get(position).setExecEnabled(10);
                        }

                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        lvlistview.setAdapter(adapter);
        lvlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //修改定时
                Intent intent = new Intent(TimesClockActivity.this, AddTimingSceneActivity.class);
                // Sends the row's current values plus its position as resetone so that
                // onActivityResult can overwrite that same entry.
                intent.putExtra("execDays", "" + adapter.getItem(position).getExecDays());
                intent.putExtra("execTime", adapter.getItem(position).getExecTime());
                intent.putExtra("execPeriod", adapter.getItem(position).getExecPeriod());
                intent.putExtra("resetone", position);

                UIUtils.startActivityForResult(intent, REQUESTCODE);
            }
        });

        // The parsed list replaces mDatasAll, so later edits go to this list and not to the empty
        // one made at construction.
        if (!TextUtils.isEmpty(times)) {
            mDatasAll = (List<TimeLinkagesBean>) JsonUtils.parseJsonToList(times, new TypeToken<List<TimeLinkagesBean>>() {
            }.getType());
            adapter.reloadListView(mDatasAll, true);

            if (adapter.getCount() != 0) {
                varyViewHelper.showDataView();
            } else {
                varyViewHelper.showEmptyView();
            }
        } else {
            varyViewHelper.showEmptyView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests and cancelled edits are ignored; only RESULT_OK together
        // with REQUESTCODE changes the list.
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE) {
            execDays = data.getStringExtra("execDays");
            execTime = data.getStringExtra("execTime");
            // Missing extras default to resetone -1, which appends a new entry, and to execPeriod
            // 10, a single run.
            resetone = data.getIntExtra("resetone", -1);
            execPeriod = data.getIntExtra("execPeriod", 10);
            delete = data.getBooleanExtra("delete", false);

            if (!delete) { //添加、修改
                // A fresh bean is always built, with expiry fixed at "23:59" and enabled (10), so
                // editing an entry also switches a disabled toggle back on.
                TimeLinkagesBean timeLinkagesBean = new TimeLinkagesBean();
                timeLinkagesBean.setExecDays(execDays);
                timeLinkagesBean.setExecTime(execTime);
                timeLinkagesBean.setExpiredTime("23:59");
                timeLinkagesBean.setExecEnabled(10);
                timeLinkagesBean.setExecPeriod(execPeriod);

                // For example, resetone 2 replaces the third entry, while -1 appends to the end.
                if (resetone >= 0) {
                    mDatasAll.set(resetone, timeLinkagesBean);
                } else {
                    mDatasAll.add(timeLinkagesBean);
                }
                adapter.reloadListView(mDatasAll, true);

                if (mDatasAll.size() == 0) {
                    varyViewHelper.showEmptyView();
                } else {
                    varyViewHelper.showDataView();
                }
            } else { //删除
                // Deletion removes the entry at the returned index, then reloads and picks the
                // empty or data view from the adapter count.
                mDatasAll.remove(resetone);
                adapter.reloadListView(mDatasAll, true);

                if (adapter.getCount() == 0) {
                    varyViewHelper.showEmptyView();
                } else {
                    varyViewHelper.showDataView();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is redirected to setBackMessage; held-key
        // repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setBackMessage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setBackMessage() {
        // The result is set before finish so that the caller receives the serialized list under
        // "times", even when the list is empty.
        Intent intent = new Intent();
        intent.putExtra("times", JsonUtils.parseBeantojson(mDatasAll));
        this.setResult(RESULT_OK, intent);
        finish();

        LogUtils.d("时间=========" + JsonUtils.parseBeantojson(mDatasAll));
    }
}
