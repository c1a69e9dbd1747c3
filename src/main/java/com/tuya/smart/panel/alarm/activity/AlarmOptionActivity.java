/*
 * Builds a page in code with a toolbar, a list and a done button, then picks a presenter and
 * adapter by the "mode" extra. "mode_on_off" selects the on/off presenter and adapter. Any other
 * value, or no value, selects the day presenter and adapter. Both presenters are held in one
 * AlarmOptionPresenter field. The done button, the back key, title setup and onDestroy all go
 * through that field, so it must be set before any of them run.
 */
package com.tuya.smart.panel.alarm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tuya.smart.panel.alarm.adapter.AlarmOnOffAdapter;
import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;
import com.tuya.smart.panel.alarm.presenter.AlarmOnOffPresenter;
import com.tuya.smart.panel.alarm.presenter.AlarmOptionPresenter;
import com.tuya.smart.panel.alarm.presenter.ChooseDayPresenter;

import java.util.ArrayList;

/**
 * Picks a timer option and hands it back: the repeat days ("mode_choose_day", the seven-day 0/1
 * text in "extra_choose_day_mode") or the value of an on/off data point ("mode_on_off", the
 * values in "extra_range_value", the chosen index in "extra_choose_day_mode"). Back or "完成"
 * returns the choice.
 */
public class AlarmOptionActivity extends Activity {
    /**
     * Assigned in both branches of onCreate before any click can reach it. Done, back and
     * onDestroy call it without a null check.
     */
    private AlarmOptionPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        // With no colour extra, the toolbar falls back to a fixed opaque colour.
        toolbar.setBackgroundColor(getIntent().getIntExtra("extra_title_background_color", 0xFF3F51B5));
        root.addView(toolbar);
        final ListView list = new ListView(this);
        // Height 0 with weight 1 lets the list take all the height left by the toolbar and button,
        // which keeps the button visible at the bottom.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done and the back key share goBack, so both end the page and hand back the
                // choice in the same way.
                mPresenter.goBack();
            }
        });
        root.addView(done);
        setContentView(root);

        // One extra serves both modes. It holds the seven-character day text, or for on/off mode
        // the selected index as text.
        String option = getIntent().getStringExtra("extra_choose_day_mode");
        if ("mode_on_off".equals(getIntent().getStringExtra("mode"))) {
            final AlarmOnOffPresenter presenter = new AlarmOnOffPresenter(this);
            ArrayList<String> values = getIntent().getStringArrayListExtra("extra_range_value");
            // A missing values list becomes an empty one, so the presenter never gets null.
            presenter.setItemList(values == null ? new ArrayList<String>() : values);
            // With no index sent, the first value, index "0", starts selected.
            presenter.initOption(option == null ? "0" : option);
            final AlarmOnOffAdapter adapter = new AlarmOnOffAdapter(this);
            list.setAdapter(adapter);
            presenter.updateAlarmAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    presenter.onItemClick(view, position);
                    // After the presenter handles the tap, the tapped row becomes the selection as
                    // text and the adapter is refreshed. For example, tapping row 2 sets "2". The
                    // day list does not take this step.
                    presenter.initOption(String.valueOf(position));
                    presenter.updateAlarmAdapter(adapter);
                }
            });
            mPresenter = presenter;
        } else {
            final ChooseDayPresenter presenter = new ChooseDayPresenter(this);
            // With no day text, the presenter starts from seven zeros, one character per day.
            presenter.initOption(option == null ? "0000000" : option);
            AlarmOptionAdapter adapter = new AlarmOptionAdapter(this);
            list.setAdapter(adapter);
            presenter.updateAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    presenter.onItemClick(view, position);
                }
            });
            mPresenter = presenter;
        }
        // Runs after either branch, so whichever presenter was chosen sets the toolbar title.
        mPresenter.initTitle(toolbar);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the page closes only if goBack finishes it.
        mPresenter.goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its state after the platform's own teardown.
        mPresenter.onDestroy();
    }
}
