/*
 * Shows a sign-in calendar one month at a time, with a year-month title and back and forward
 * arrows that keep browsing inside a window ending at the starting month. initView reads the
 * starting year and month from the calendar, then registers listeners. Arrow clicks ask the
 * calendar to change month, and the calendar's date-changed callback rewrites the title and
 * decides which arrows show. onCreate must set the layout before initView, since every view lookup
 * depends on it.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.view.SignCalendar;

public class CalenderActivity extends AppCompatActivity {

    private SignCalendar signCalendar;
    private ImageView ivBefor;
    private ImageView ivNext;
    private TextView tvTitle;

    /**
     * Year and month shown when the view is first built; they are the forward limit of browsing
     * and the anchor for the two-years-back limit.
     */
    private int CurrentYear, CurrentMonth;

    private void initView() {
        signCalendar = (SignCalendar) findViewById(R.id.id_calendar);
        ivBefor = (ImageView) findViewById(R.id.iv_befor);
        ivNext = (ImageView) findViewById(R.id.iv_next);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        //获取当前年月
        CurrentYear = signCalendar.getCalendarYear();
        CurrentMonth = signCalendar.getCalendarMonth();

        //初始化日历标题


        tvTitle.setText(signCalendar.getCalendarYear() + "年" + signCalendar.getCalendarMonth() + "月");

        //默认不显示向后箭头
        ivNext.setVisibility(View.GONE);

        //箭头向前
        ivBefor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows only ask the calendar to move; the title and arrow visibility are
                // updated later, in the date-changed callback.
                signCalendar.lastMonth();
            }
        });

        //箭头向后
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signCalendar.nextMonth();
            }
        });

        //监听日历切换
        signCalendar.setOnCalendarDateChangedListener(new SignCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                tvTitle.setText(year + "年" + month + "月");

                // Example with a start of year Y, month 5: reaching Y/5 hides the forward arrow;
                // reaching (Y-2)/5 shows forward, hides back and returns early so the last line
                // does not show back again; any other month shows both arrows.
                if (year == CurrentYear && month == CurrentMonth) {
                    ivNext.setVisibility(View.GONE);
                } else if (year == CurrentYear - 2 && month == CurrentMonth) {
                    ivNext.setVisibility(View.VISIBLE);
                    ivBefor.setVisibility(View.GONE);
                    return;
                } else {
                    ivNext.setVisibility(View.VISIBLE);
                }

                ivBefor.setVisibility(View.VISIBLE);
            }
        });

        //添加日历点击事件
        signCalendar.setOnCalendarClickListener(new SignCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                // Only a non-null date string is logged; taps that give no date are ignored.
                if (dateFormat != null) {

                    LogUtils.d(dateFormat);
                }
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popupwindow_calender);
        initView();
    }
}
