/*
 * Collects a text suggestion from the user and submits it through AuthorizationPresenter. A
 * watcher keeps a live character count beside the input, and the commit button sends the text only
 * when it is not empty. The presenter's callbacks then either show a success toast and close the
 * screen, or show the returned failure text.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class SuggestActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View{

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.bt_commit)
    TextView btCommit;



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_suggest;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        if (v.getId()== R.id.bt_commit){
            // TextUtils.isEmpty only rejects zero-length text, so text made only of spaces is
            // still sent. The text goes under the key "msg".
            if (!TextUtils.isEmpty(etContent.getText().toString())){
                Map<String,String> map=new HashMap<>();
                map.put("msg",etContent.getText().toString());
                myPresenter.messageErrmsg(map);
            }else {
                UIUtils.showToast(UIUtils.getString(this,R.string.string_inputyoursuggest));

            }
        }

    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this,R.string.string_helpwithget));
        ViewUtils.setOnClickListeners(this,btCommit);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recounts the characters after each change: typing "hello" shows "5/200".
                tvNum.setText(s.toString().length()+"/200");
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {

    }


    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    /**
     * Every request type is treated as success here, since messageErrmsg is the only request this
     * screen sends.
     */
    @Override
    public void onSuccess(int type, Object s) {
        UIUtils.showToast(UIUtils.getString(this,R.string.string_commitsuccess));
        finish();
    }

    @Override
    public void onfailed(int type, String code) {
        // The failure text is shown as it comes, and the screen stays open so the user can send
        // again.
        UIUtils.showToast(code);
    }
}
