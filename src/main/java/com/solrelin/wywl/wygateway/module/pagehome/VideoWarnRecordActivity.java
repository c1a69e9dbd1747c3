/*
 * Lists alarm records for one device twenty at a time, optionally limited to one day, and shows a
 * detail popup when a row is tapped. initView sets the title, creates the backing list and wires
 * the title's date picker. initData then reads devno and time from the intent, builds the adapter
 * on that list and sends the first request, so initView has to run first. Every request goes
 * through myPresenter.alarmlog with the shared devno, day, pageIndex and pageSize, and answers
 * come back to onSuccess or onfailed. Pull-to-refresh and a new date restart at page 0, load-more
 * advances pageIndex, and a failure steps it back.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.AlarmLogDate;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.DividerItemDecoration;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.RefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 视频报警记录
 */
public class VideoWarnRecordActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.swip_refresh)
    PulltoRefreshview swipRefresh;
    @BindView(R.id.lv_listview)
    RecyclerView lvListview;
    /**
     * Backing list handed to the adapter; it is created in initView, before initData builds the
     * adapter on it.
     */
    private List<AlarmLogDate.DataBean.RowsBean> mDatas;
    private CommonRecyclerViewAdapter<AlarmLogDate.DataBean.RowsBean> adapter;
    /**
     * Set to this activity in initView; used by the date picker and the popup's image load.
     */
    private Context context;
    /**
     * Replaced by a new window each time a row is tapped.
     */
    private CommonPopupWindow commonPopupWindow;
    /**
     * Device number from the intent's "devno" extra, sent with every alarm-log request.
     */
    private String devno;
    /**
     * A time (ms) in the day whose alarms are listed; null lists them all.
     */
    private String day;
    private VaryViewHelper varyViewHelper;
    /**
     * Page last requested, starting at 0; onSuccess compares it with 0 to choose between replacing
     * and adding rows.
     */
    private int pageIndex=0;
    /**
     * Rows asked for per request.
     */
    private int pageSize=20;

    /**
     * 弹窗
     */
    private void setPopupWindow(AlarmLogDate.DataBean.RowsBean oldTemplateData) {
        commonPopupWindow = new CommonPopupWindow(this, R.layout.popup_alarm_dialog);
        commonPopupWindow.setClippingEnabled(false);
        TextView tv_content = commonPopupWindow.getMenuView().findViewById(R.id.tv_content);
        TextView tv_time = commonPopupWindow.getMenuView().findViewById(R.id.tv_time);
        ImageView iv_picture = commonPopupWindow.getMenuView().findViewById(R.id.iv_picture);
        tv_content.setText(oldTemplateData.getContent());
        // alarmTime is in seconds and is turned into milliseconds; the L suffix keeps the product
        // in long arithmetic, so a value such as 1,600,000,000 s doesn't overflow int.
        tv_time.setText(TimeUtil.getTimeYMDHMS(oldTemplateData.getAlarmTime()*1000L));
        GlideImgManager.loadImage(context,oldTemplateData.getAlarmPicture(),iv_picture);
        commonPopupWindow.showAtLocation(lvListview, Gravity.CENTER, 0, 0);
        // 设置layout在PopupWindow中显示的位置
        backgroundAlpha(0.5f);
        commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_videowarnrecord;
    }

    @Override
    public void hideLoading() {
        // Stops the pull-to-refresh indicator once a request has finished.
        swipRefresh.setRefreshing(false);
    }

    @Override
    protected void initData() {
        // Retry from the empty or error view repeats the request with the current pageIndex and
        // day.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, lvListview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPresenter.alarmlog(HomePageFragment.HOOMID, devno, day,pageIndex,pageSize);
            }
        });
        varyViewHelper.setUpText(UIUtils.getString(this, R.string.no_alarm_record));
        devno=getIntent().getStringExtra("devno");
        // Null when the intent has no "time" extra, and then requests are not limited to a day.
        day=getIntent().getStringExtra("time");
        // A non-null day is parsed as epoch milliseconds and formatted as yyyy.MM.dd before the
        // arrow; Long.parseLong throws if the extra isn't a number. A null day leaves only the
        // arrow.
        titleBar.titleRight.setText((day==null?"":new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(Long.parseLong(day))))+"▾");
        adapter = new CommonRecyclerViewAdapter<AlarmLogDate.DataBean.RowsBean>(this, mDatas) {
            @Override
            public int getLayoutViewId(int i) {
                return R.layout.item_video_warn;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, AlarmLogDate.DataBean.RowsBean alarmLogDate, int position) {
                holder.setText(R.id.tv_warn,alarmLogDate.getContent());
                // Same seconds-to-milliseconds conversion as in the popup.
                holder.setText(R.id.tv_time, TimeUtil.getTimeYMDHMS(alarmLogDate.getAlarmTime()*1000L));
                holder.setImage(R.id.iv_picture,alarmLogDate.getAlarmPicture());
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lvListview.setLayoutManager(linearLayoutManager);
        lvListview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        lvListview.setAdapter(adapter);
        // The first load is page 0 of the day given (or of all days). setRefresh then wires paging and item
        // clicks, and it needs the adapter built above.
        myPresenter.alarmlog(HomePageFragment.HOOMID, devno, day,pageIndex,pageSize);
        setRefresh();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        context=this;
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.alarm_record));
        // The right title shows the chosen day with a down arrow (initData sets it from the
        // intent's day). Tapping it opens a date picker that starts at today.
        titleBar.titleRight.setTextSize(14);
        titleBar.titleRight.setTextColor(UIUtils.getColor(R.color.text_gray9));
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_next);
        drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mDatas=new ArrayList<>();
         titleBar.titleRight.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Calendar myCalendar = Calendar.getInstance();
                 // The picker opens at today's year, month and day, whatever day is currently
                 // shown.
                 DatePickerDialog dialog=new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT,new DatePickerDialog.OnDateSetListener(){
                     @Override
                     public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                         // month is zero-based: month 8 becomes "09", month 9 becomes "10". A
                         // dayOfMonth of 5 becomes "05".
                         String monthStr=month<9?"0"+(month+1):String.valueOf(month+1);
                         String dayStr=dayOfMonth<=9?"0"+dayOfMonth:String.valueOf(dayOfMonth);
                         String time=String.valueOf(year)+"-"+monthStr+"-"+dayStr;
                         String timefordash=String.valueOf(year)+"."+monthStr+"."+dayStr;
                         // day becomes the epoch time TimeUtil.getloneTime gives for the
                         // yyyy-MM-dd string, kept as text, and pageIndex goes back to 0 so the
                         // answer replaces the list.
                         day=TimeUtil.getloneTime(time) + "";
                         pageIndex=0;
                         myPresenter.alarmlog(HomePageFragment.HOOMID, devno, day,pageIndex,pageSize);
                         titleBar.titleRight.setText(timefordash+"▾");
                     }
                 },myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DAY_OF_MONTH));
               dialog.show();
             }
         });
    }

    @Override
    public void onSuccess(int requestType, Object o) {
        // Answers of any other request type are ignored.
        if (requestType==59) {
            AlarmLogDate oldAlarmLog = (AlarmLogDate) o;
            // true is passed only for page 0; later pages pass false.
            adapter.refreshDatas(oldAlarmLog.getData().getRows(), pageIndex==0?true:false);
            // With no rows at all the empty view, whose retry repeats the request, is shown
            // instead of the list.
            if (adapter.getItemCount()==0){
                varyViewHelper.showEmptyView();
            }else {
                varyViewHelper.showDataView();
            }

        }
    }

    @Override
    public void onfailed(int requestType, String errorMsg) {
        UIUtils.showToast(errorMsg);
        // A failed load-more puts pageIndex back so the same page is requested again.
        if (pageIndex > 0) {
            pageIndex--;
        }
        // A failed first load leaves the empty view with its retry.
        if (adapter.getItemCount()==0){
            varyViewHelper.showEmptyView();
        }else {
            varyViewHelper.showDataView();
        }
    }

    @Override
    public void showLoading() {

    }

    /**
     * 刷新监听
     */
    private void setRefresh() {
        // Pull-to-refresh reloads from page 0 with the current day.
        swipRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex=0;
                myPresenter.alarmlog(HomePageFragment.HOOMID, devno, day,pageIndex,pageSize);
            }
        });
        adapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's rows, so the popup shows the tapped record.
                setPopupWindow(adapter.getItem(position));
            }
        });
        adapter.setLoadMore(true);
        adapter.setOnLoadMoreListener(new CommonRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onloadmore() {
                // pageIndex moves forward before the request, and onfailed moves it back if that
                // page fails.
                pageIndex++;
                myPresenter.alarmlog(HomePageFragment.HOOMID, devno, day,pageIndex,pageSize);
            }
        });
        lvListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refresh is allowed only when the list has no children or its first child's top
                // is at or below the list's top edge, i.e. the list is scrolled to the start.
                swipRefresh.setCanRefresh(recyclerView.getChildCount() == 0 || recyclerView.getChildAt(0).getTop() >= 0);
            }
        });
    }


}
