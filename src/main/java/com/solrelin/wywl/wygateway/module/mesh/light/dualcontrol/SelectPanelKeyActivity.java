/*
 * Shows up to three keys of a device and lets the user pick one, passing each tap on to
 * KeyViewModel. initData finds the device by the "mac" extra, reads its key labels from the JSON
 * device params, lays out the keys and then creates the view model. A click toggles the tapped key
 * through the select methods, which keep at most one of lnOne, lnTwo and lnThree at 1.
 * refreshSwitch turns each flag into that key's look.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol;

import android.arch.lifecycle.ViewModelProvider;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.LnParamsBean;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.KeyViewModel;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectPanelKeyActivity extends BaseActivity {
    @BindView(R.id.ln1)
    ImageView ln1;
    @BindView(R.id.ln2)
    ImageView ln2;
    @BindView(R.id.ln3)
    ImageView ln3;
    @BindView(R.id.ln1Text)
    TextView ln1Text;
    @BindView(R.id.ln2Text)
    TextView ln2Text;
    @BindView(R.id.ln3Text)
    TextView ln3Text;
    @BindView(R.id.iv_check_one)
    ImageView ivCheckOne;
    @BindView(R.id.iv_check_two)
    ImageView ivCheckTwo;
    @BindView(R.id.iv_check_three)
    ImageView ivCheckThree;
    /**
     * Labels for keys 1 to 3 in order; they come from the device params, or setKeysUI fills in
     * defaults when the list is empty.
     */
    private List<String> switchNames = new ArrayList<>();
    /**
     * One selection flag per key, each 0 or 1; the select methods zero the other two flags.
     */
    private int lnOne = 0;
    private int lnTwo = 0;
    private int lnThree = 0;
    private KeyViewModel keyViewModel;
    private DeviceDateBean deviceDateBean;
    private LnParamsBean mLnParamsBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_panel_key;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.ln1:
                // Tapping the selected key passes 0 and deselects it; otherwise 1 selects it and
                // clears the others. The view model gets the key index and label either way.
                selectOne(lnOne != 1 ? 1 : 0);
                checkKeyIndex(1, ln1Text.getText().toString());
                break;
            case R.id.ln2:
                selectTwo(lnTwo != 1 ? 1 : 0);
                checkKeyIndex(2, ln2Text.getText().toString());
                break;
            case R.id.ln3:
                selectThree(lnThree != 1 ? 1 : 0);
                checkKeyIndex(3, ln3Text.getText().toString());
                break;

        }
    }

    private void checkKeyIndex(int index, String text) {
        // Uses keyViewModel, which only exists after initData has run past the device check.
        keyViewModel.step2KeySetting(this, index, text);
    }

    @Override
    protected void initData() {
        String deviceMac = getIntent().getStringExtra("mac");
        if (!TextUtils.isEmpty(deviceMac)) {
            deviceDateBean = MeshWebData.getInstance().getSingleDevice(deviceMac);
            try {
                // A parse failure is only logged and leaves switchNames as it was, so setKeysUI
                // can still fill in defaults if the list is empty.
                mLnParamsBean = JsonUtils.parseJsonToBean(deviceDateBean.getDevParams(), LnParamsBean.class);
                switchNames = mLnParamsBean.getSwitchNames();
            } catch (Exception e) {
                LogUtils.d("mLnParamsBean error :" + e.getMessage());
            }

        }
        // Without the device (no mac, or not in the mesh data) there are no keys to offer.
        if (deviceDateBean == null) {
            finish();
            return;
        }
        setKeysUI();
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        keyViewModel = new ViewModelProvider(this, factory).get(KeyViewModel.class);
        // The view model is set up with the device number from the mesh record, not with the mac
        // from the intent.
        keyViewModel.InitializationData(deviceDateBean.getDevNo());
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(getString(R.string.string_key_setting));
        // Only the key images are clickable; the labels and check marks just show state.
        ln1.setOnClickListener(this);
        ln2.setOnClickListener(this);
        ln3.setOnClickListener(this);
    }

    private boolean isLocalOnline() {
        // With no device record the key counts as offline.
        if (deviceDateBean != null)
            return MeshWebData.getInstance().getSingleDevOnline(deviceDateBean.getDevNo());
        return false;
    }

    private void setKeysUI() {
        // The category alone decides how many keys show: LN3B reveals keys 2 and 3, LN2B reveals
        // key 2, and LN1B reveals neither. Any other category changes no visibility and gets no
        // default labels.
        switch (deviceDateBean.getCategory()) {
            case "LN3B":
                ln3.setVisibility(View.VISIBLE);
                ln3Text.setVisibility(View.VISIBLE);
                ln2.setVisibility(View.VISIBLE);
                ln2Text.setVisibility(View.VISIBLE);
                if (switchNames.size() == 0) {
                    // Defaults go in as right, middle, left, so key 1 shows the right label. For
                    // LN2B the list becomes right, left across keys 1 and 2.
                    switchNames.add(getString(R.string.string_ln_right));
                    switchNames.add(getString(R.string.string_ln_middle));
                    switchNames.add(getString(R.string.string_ln_left));
                }
                break;
            case "LN2B":
                ln2.setVisibility(View.VISIBLE);
                ln2Text.setVisibility(View.VISIBLE);
                if (switchNames.size() == 0) {
                    switchNames.add(getString(R.string.string_ln_right));
                    switchNames.add(getString(R.string.string_ln_left));
                }
                break;
            case "LN1B":
                if (switchNames.size() == 0)
                    switchNames.add(getString(R.string.string_ln_only));
                break;
        }
        refreshText();
        // All flags are still 0 here, so every key starts drawn as off.
        refreshSwitch(ln1, ln1Text, ivCheckOne, (byte) lnOne);
        refreshSwitch(ln2, ln2Text, ivCheckTwo, (byte) lnTwo);
        refreshSwitch(ln3, ln3Text, ivCheckThree, (byte) lnThree);

    }


    /**
     * Sets key 1 to the given state and forces keys 2 and 3 off, in both the flags and the views.
     */
    private void selectOne(int checkOne) {
        lnOne = checkOne;
        lnTwo = lnThree = 0;
        refreshSwitch(ln1, ln1Text, ivCheckOne, (byte) checkOne);
        refreshSwitch(ln2, ln2Text, ivCheckTwo, (byte) 0);
        refreshSwitch(ln3, ln3Text, ivCheckThree, (byte) 0);
    }

    private void selectThree(int checkThree) {
        lnThree = checkThree;
        lnOne = lnTwo = 0;
        refreshSwitch(ln1, ln1Text, ivCheckOne, (byte) 0);
        refreshSwitch(ln2, ln2Text, ivCheckTwo, (byte) 0);
        refreshSwitch(ln3, ln3Text, ivCheckThree, (byte) checkThree);
    }

    private void selectTwo(int checkTwo) {
        lnTwo = checkTwo;
        lnThree = lnOne = 0;
        refreshSwitch(ln1, ln1Text, ivCheckOne, (byte) 0);
        refreshSwitch(ln2, ln2Text, ivCheckTwo, (byte) checkTwo);
        refreshSwitch(ln3, ln3Text, ivCheckThree, (byte) 0);
    }

    private void refreshSwitch(ImageView ln, TextView tvLnBtn, ImageView checkView, byte state) {
        // Assumes the label sits in a ConstraintLayout; the cast throws otherwise.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvLnBtn.getLayoutParams();
        // State 1 draws the key on, with opaque text and a 0.80 label bias. Any other value draws
        // it off, in the same colour at 0x80 alpha (about half opacity), with a 0.78 bias that
        // nudges the label slightly.
        if (state == 1) {
            ln.setBackgroundResource(R.mipmap.bg_ln_on);
            tvLnBtn.setTextColor(Color.parseColor("#17232E"));
            lp.verticalBias = 0.80f;
        } else {
            ln.setBackgroundResource(R.mipmap.bg_ln_off);
            tvLnBtn.setTextColor(Color.parseColor("#8017232E"));
            lp.verticalBias = 0.78f;
        }
        checkView.setVisibility(state == 1 ? View.VISIBLE : View.INVISIBLE);
        // The edited params are set back on the label so the new bias takes effect.
        tvLnBtn.setLayoutParams(lp);
    }

    private void refreshText() {
        // Each label is written only when a name exists for it, so with two names key 3 keeps its
        // layout text.
        if (switchNames.size() > 0)
            ln1Text.setText(switchNames.get(0));
        if (switchNames.size() > 1)
            ln2Text.setText(switchNames.get(1));
        if (switchNames.size() > 2)
            ln3Text.setText(switchNames.get(2));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
