/*
 * Backs the repeat-day option screen. Seven weekday labels are listed from Sunday to Saturday, and
 * the choice is a string of '0'/'1' flags in the same day order, supplied through initOption. Each
 * tap flips one flag and that item's check icon, and goBack returns the string with RESULT_OK.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;

import java.util.ArrayList;

public class ChooseDayPresenter extends AlarmOptionPresenter {

    private static final String TAG = "ChooseDayPresenter";
    private static final int sWeekDay[] = new int[]{
            R.string.sunday,
            R.string.monday,
            R.string.tuesday,
            R.string.wednesday,
            R.string.thursday,
            R.string.friday,
            R.string.saturday,
    };

    public static final String EXTRA_CHOOSE_DAY = "extra_choose_day";

    private ArrayList<Integer> mOptionItem;
    private String mOption;
    private Activity mActivity;

    public ChooseDayPresenter(Activity activity) {
        super(activity);
        mActivity = activity;
        initData();
    }

    private void initData() {
        mOptionItem = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            mOptionItem.add(sWeekDay[i]);
        }
    }

    @Override
    public void goBack() {
        L.d(TAG, "option");
        Intent intent = new Intent();
        // Null if initOption was never called.
        intent.putExtra(EXTRA_CHOOSE_DAY, mOption);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void initOption(String option) {
        // Must be called before onItemClick or updateAdapter, with a string of at least seven
        // characters.
        mOption = option;
    }

    @Override
    public void initTitle(Toolbar toolbar) {
        toolbar.setTitle(R.string.repeat);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The item view's tag holds its check-icon view.
        View checkIcon = (View) v.getTag();
        char c = mOption.charAt(position);
        checkIcon.setVisibility(c == '1' ? View.GONE : View.VISIBLE);
        String beforeIndex = mOption.substring(0, position);
        String afterIndex = "";
        if (position < 7) {
            afterIndex = mOption.substring(position + 1, 7);
        }

        // Example: "0100000" tapped at position 2 reads '0', shows the icon and becomes "01" + '1'
        // + "0000" = "0110000".
        mOption = beforeIndex + (c == '1' ? '0' : '1') + afterIndex;
    }

    @Override
    public void updateAdapter(AlarmOptionAdapter adapter) {
        adapter.setOptionList(mOptionItem, mOption);
        adapter.notifyDataSetChanged();
    }
}
