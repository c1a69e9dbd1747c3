/*
 * Shows the settings screen: a title, and a language row whose label names the language saved in
 * SPutils. Tapping the row opens LanguageActivity.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.lt_language)
    LinearLayout ltLanguage;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    private int language;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_setting;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        if (v.getId() == R.id.lt_language) {
            UIUtils.startActivity(LanguageActivity.class);
        }
    }

    @Override
    protected void initData() {
        // The stored int picks the label: 0 simplified Chinese, 1 traditional Chinese, 2 English.
        // Any other value matches no case and leaves the label as the layout set it.
        language = SPutils.getInt("language ");
        switch (language) {
            case 0:
                tvLanguage.setText(UIUtils.getString(this, R.string.chinesesimple));
                break;
            case 1:
                tvLanguage.setText(UIUtils.getString(this, R.string.chinesstraditional));
                break;
            case 2:
                tvLanguage.setText(UIUtils.getString(this, R.string.english));
                break;
        }
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.set));
        // Registers this activity for clicks on the language row; onChildClick2 then matches the
        // row's id.
        ViewUtils.setOnClickListeners(this, ltLanguage);
    }
}
