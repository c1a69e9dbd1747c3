/*
 * Shows a menu of five event-log categories for one device and opens the matching history screen
 * when a row is tapped. initData copies the category and devno extras from the launching intent.
 * initView sets the title and registers the activity as click listener for all five rows.
 * onChildClick2 then forwards both values to the chosen screen. Three rows open
 * MccbSYDLCXHistoryActivity and differ only in the type extra, which that screen maps to its title
 * and event type.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

/**
 * mccb事件记录入口
 */
public class MccbEventLogActivity extends BaseActivity {

    @BindView(R.id.lt_sydlcx)
    LinearLayout ltSydlcx;
    @BindView(R.id.lt_bhqzj)
    LinearLayout ltBhqzj;
    @BindView(R.id.lt_bhqtz)
    LinearLayout ltBhqtz;
    @BindView(R.id.lt_sydlbj)
    LinearLayout ltSydlbj;
    @BindView(R.id.lt_sydljl)
    LinearLayout ltSydljl;
    /**
     * Passed on unchanged to every screen opened from here; it is null if the launching intent
     * lacked the extra.
     */
    private String category;
    private String devno;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_mccbeventlog;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        // A new intent is built on each click, so extras from an earlier tap never carry over into
        // the next launch; ids not listed in the switch start nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.lt_sydlcx:
                // In MccbSYDLCXHistoryActivity, type 0 selects the over-limit view, 1 the alarm
                // view and 2 the record view; that screen treats any value other than 0 or 1 like
                // 2.
                intent.putExtra("type",0);
                intent.putExtra("category", category);
                intent.putExtra("devno", devno);
                intent.setClass(this, MccbSYDLCXHistoryActivity.class);
                UIUtils.startActivity(intent);
                break;
            case R.id.lt_sydlbj:
                intent.putExtra("type",1);
                intent.putExtra("category", category);
                intent.putExtra("devno", devno);
                intent.setClass(this, MccbSYDLCXHistoryActivity.class);
                UIUtils.startActivity(intent);
                break;
            case R.id.lt_sydljl:
                intent.putExtra("type",2);
                intent.putExtra("category", category);
                intent.putExtra("devno", devno);
                intent.setClass(this, MccbSYDLCXHistoryActivity.class);
                UIUtils.startActivity(intent);
                break;
            case R.id.lt_bhqzj:
                intent.putExtra("category", category);
                intent.putExtra("devno", devno);
                intent.setClass(this, MccbBHQZJHistoryActivity.class);
                UIUtils.startActivity(intent);
                break;
            case R.id.lt_bhqtz:
                intent.putExtra("category", category);
                intent.putExtra("devno", devno);
                intent.setClass(this, MccbBHQTZHistoryActivity.class);
                UIUtils.startActivity(intent);
                break;
        }
    }

    @Override
    protected void initData() {
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("事件记录");
        ViewUtils.setOnClickListeners(this, ltSydlcx, ltBhqzj, ltBhqtz, ltSydlbj, ltSydljl);
    }

}
