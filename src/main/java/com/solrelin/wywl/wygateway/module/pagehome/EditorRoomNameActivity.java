/*
 * Screen for editing one name string, configured by the "key" intent extra and prefilled from the
 * "name" extra. initView uses key to choose the title, label, hint and maximum length. A
 * TextWatcher keeps the save button disabled while the trimmed text is empty. On save, keys 5 and
 * 6 send the text to the server through the presenter and wait for onSuccess. Any other key
 * returns the text to the caller at once. In both cases the caller gets RESULT_OK with the text in
 * the "name" extra, and the activity finishes.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class EditorRoomNameActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_titleleft)
    TextView tvTitleleft;
    /**
     * Defaults to 0 when the extra is missing, which gives the room-name setup. A value with no
     * case in initView's switch, such as 4, leaves the layout's own title, label and hint and adds
     * no length filter. On save, such a value still returns the text directly.
     */
    private int key;
    private String name;
    private Context context;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_editorroomname;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            // For keys 5 and 6 the activity stays open until the server answers and onSuccess
            // returns the result. For every other key the result is returned right here without
            // any request.
            case R.id.title_right://重命名后保存
                if (key == 5) {//更改昵称
                    Map params = new HashMap<String, String>();
                    params.put("nickname", etName.getText().toString());
                    myPresenter.modifyuserinfo(params);

                } else if (key == 6) {//修改名称
                    Map params = new HashMap<String, String>();
                    // The home id is sent as a string, built by concatenating the static HOOMID
                    // with an empty string.
                    params.put("homeId", HomePageFragment.HOOMID + "");
                    params.put("homename", etName.getText().toString());
                    myPresenter.modifyhomes(params);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("name", etName.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    protected void initData() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed first, so input made only of spaces, such as "  ", counts as
                // empty and keeps the save button dimmed to half alpha and unclickable.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    titleBar.titleRight.setAlpha(0.5f);
                    titleBar.titleRight.setEnabled(false);
                } else {
                    titleBar.titleRight.setAlpha(1);
                    titleBar.titleRight.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        context = this;
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(context, R.string.complete));
        key = getIntent().getIntExtra("key", 0);
        // The "name" extra may be null. TextUtils.isEmpty treats null and "" alike, so either one
        // starts with save disabled and an empty field.
        name = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(name)) {
            titleBar.titleRight.setAlpha(0.5f);
            titleBar.titleRight.setEnabled(false);
        } else {
            etName.setText(name);
            titleBar.titleRight.setAlpha(1);
            titleBar.titleRight.setEnabled(true);
        }
        switch (key) {
            case 0:
                titleBar.titleMiddle.setText(UIUtils.getString(context, R.string.setroomname));
                tvTitleleft.setText(UIUtils.getString(context, R.string.roomname));
                etName.setHint(UIUtils.getString(context, R.string.please_inputroomname));
                // setFilters replaces any filters declared in the layout, so this 15-character cap
                // is the only limit on input. The other keys set their own caps in the same way:
                // 20 for keys 1 to 3, 8 for keys 5 and 7, 10 for keys 6 and 8, and 15 for key 9.
                etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

                break;
            case 1:
                titleBar.titleMiddle.setText(UIUtils.getString(context, R.string.setgatewayname));
                tvTitleleft.setText(UIUtils.getString(context, R.string.gatewayname));
                etName.setHint(UIUtils.getString(context, R.string.please_inputgatewayname));
                etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                break;
            case 2:
                titleBar.titleMiddle.setText(UIUtils.getString(context, R.string.setdevicename));
                tvTitleleft.setText(UIUtils.getString(context, R.string.devicename));
                etName.setHint(UIUtils.getString(context, R.string.please_inputdevicename));
                etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

                break;
            case 3:
                titleBar.titleMiddle.setText(UIUtils.getString(context, R.string.setkeyname));
                tvTitleleft.setText(UIUtils.getString(context, R.string.keyname));
                etName.setHint(UIUtils.getString(context, R.string.please_inputkeyname));
                etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

                break;
            case 5:
                titleBar.titleMiddle.setText(UIUtils.getString(context, R.string.setnickname));
                tvTitleleft.setText(UIUtils.getString(context, R.string.nickname));
                etName.setHint(UIUtils.getString(context, R.string.please_inputnickname));
                etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                break;
            case 6:
                titleBar.titleMiddle.setText(UIUtils.getString(context, R.string.sethomename));
                tvTitleleft.setText(UIUtils.getString(context, R.string.homename));
                etName.setHint(UIUtils.getString(context, R.string.please_inputhomename));
                etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case 7:
                titleBar.titleMiddle.setText(UIUtils.getString(context, R.string.setbeizhu));
                tvTitleleft.setText(UIUtils.getString(context, R.string.beizhu));
                etName.setHint(UIUtils.getString(context, R.string.please_inputbeizhu));
                etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                break;
            case 8:
                titleBar.titleMiddle.setText(UIUtils.getString(context, R.string.please_inputhomename));
                tvTitleleft.setText(UIUtils.getString(context, R.string.homename));
                etName.setHint(UIUtils.getString(context, R.string.please_inputhomename));
                etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case 9:
                titleBar.titleMiddle.setText(UIUtils.getString(context, R.string.string_update_name));
                tvTitleleft.setText(UIUtils.getString(context, R.string.string_group_name));
                etName.setHint(UIUtils.getString(context, R.string.string_group_hint));
                etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object t) {
        // Codes 33 and 35 both show the completion toast. Only 35 also writes the new text into
        // HomePageFragment.HOOMENAME. Any other code shows nothing but still falls through and
        // returns the result.
        if (what == 33) {
            UIUtils.showToast(UIUtils.getString(context, R.string.string_setcomplete));
        } else if (what == 35) {
            UIUtils.showToast(UIUtils.getString(context, R.string.string_setcomplete));
            HomePageFragment.HOOMENAME = etName.getText().toString();
        }
        // This returns the result the same way as the direct path in onChildClick2, so the caller
        // reads the "name" extra whichever path ran.
        Intent intent = new Intent();
        intent.putExtra("name", etName.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onfailed(int what, String json) {
        // A failure only shows the returned message as a toast. The activity stays open with the
        // text unchanged, so saving can be tried again.
        UIUtils.showToast(json);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
