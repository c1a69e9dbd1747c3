/*
 * Shows a help screen: initView sets the title text, and initData makes the suggest text open
 * SuggestActivity when tapped.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.module.pagemine.SuggestActivity;
import com.solrelin.wywl.wygateway.utils.UIUtils;

public class UnlinehelpActivity extends BaseActivity {
    @BindView(R.id.tv_suggest)
    TextView tvSuggest;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagehome_unlinehelp;
    }

    /**
     * Only tvSuggest gets a listener here; it starts SuggestActivity through UIUtils and passes no
     * extras.
     */
    @Override
    protected void initData() {
        tvSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.startActivity(SuggestActivity.class);
            }
        });
    }

    @Override
    protected void initView() {
        // titleBar comes from BaseActivity; only its middle title is changed here.
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.unlinedevice));
    }
}
