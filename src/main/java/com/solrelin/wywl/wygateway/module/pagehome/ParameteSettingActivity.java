/*
 * Shows and edits a device's protection settings: a low–high voltage window, a current limit,
 * alarm switches and which readings to display. initData parses the device JSON from the intent
 * and sets category defaults and the current maximum through getDefaultMaxAn. It then overrides
 * them with stored values from the devParams JSON, or builds a fresh bean when there are none.
 * Slider listeners keep the int fields, the labels and the read-only background bars in step.
 * Saving copies the fields and checkboxes into the bean, then either sends it through the
 * presenter and finishes in onSuccess, or returns it directly as the activity result.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.E1DevparamsBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.SeekBarPressure;
import com.solrelin.wywl.wygateway.view.SeekBarPressureOne;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ParameteSettingActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.tv_pressure)
    TextView tvPressure;
    /**
     * The voltage window in volts (ProgressLow, ProgressHight), the current setting in amps
     * (ProgressLowAn) and the current slider's upper bound (MaxAn). These fields, not the bean,
     * feed the labels and are copied into the bean on save.
     */
    private int ProgressLow, ProgressHight,ProgressLowAn,MaxAn;
    /**
     * Assigned in initView; initData, setCurrentAn and the result handlers read it for string
     * lookups, so they rely on initView having set it.
     */
    private Context context;
    /**
     * Request code for the self-check screen; onActivityResult ignores results that carry any
     * other code.
     */
    private static final int REQUESTCODE = 110;
    @BindView(R.id.seekBar)
    SeekBarPressure seekBarPressure;
    @BindView(R.id.seekBarAn)
    SeekBarPressureOne seekBarPressureAn;
    /**
     * The plain SeekBars only mirror the custom sliders; their touch listeners consume every event
     * so the user cannot drag them.
     */
    @BindView(R.id.seekbar_bgan)
    SeekBar seekbarBgan;
    @BindView(R.id.seekbar_bg)
    SeekBar seekbarBg;
    @BindView(R.id.tv_resetdianya)
    TextView tvResetdianya;
    @BindView(R.id.tv_resetdianliu)
    TextView tvResetdianliu;
    @BindView(R.id.cb_showdy)
    CheckBox cbShowdy;
    @BindView(R.id.cb_showdl)
    CheckBox cbShowdl;
    @BindView(R.id.cb_showgl)
    CheckBox cbShowgl;
    @BindView(R.id.cb_dy)
    CheckBox cbDy;
    @BindView(R.id.cb_dl)
    CheckBox cbDl;
    @BindView(R.id.tv_prean)
    TextView tvPrean;
    /**
     * databean is the device from the intent, devparams its raw settings JSON, and e1DevparamsBean
     * the object edited here and serialized on save or on opening self-check.
     */
    private DeviceDateBean databean;
    private String devparams;
    private E1DevparamsBean e1DevparamsBean;
    @BindView(R.id.tv_checkselef)
    TextView tvCheckselef;
    @BindView(R.id.lt_checkself)
    LinearLayout ltCheckself;
    @BindView(R.id.cb_showwd)
    CheckBox cbShowwd;
    @BindView(R.id.lt_wd)
    LinearLayout ltWd;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_parameteset;
    }

    @Override
    protected void initData() {
        // databean is dereferenced throughout the screen, so the "data" extra must parse to a
        // device.
        databean = JsonUtils.parseJsonToBean(getIntent().getStringExtra("data"), DeviceDateBean.class);
        devparams = databean.getDevParams();
        // An empty or missing devparams leaves e1DevparamsBean null, which sends initData into the
        // default-building branch below.
        if (!TextUtils.isEmpty(devparams)) {
            e1DevparamsBean = JsonUtils.parseJsonToBean(devparams, E1DevparamsBean.class);
            LogUtils.d("devparams===" + devparams);
        }
        // Defaults are set before stored values are read so that stored ones win. For example, a
        // QF3 with stored voltage [350, 410] ends at 350–410 V, while one with no stored voltage
        // keeps 342–418 V.
        getDefaultMaxAn(databean.getProtoInfo());
        // Category decides visibility: RCB1/RCB3 show the self-check and temperature rows, QF1/QF3
        // only temperature, anything else neither.
        switch (databean.getCategory()) {
            case "RCB1":
            case "RCB3":
                ltCheckself.setVisibility(View.VISIBLE);
                ltWd.setVisibility(View.VISIBLE);
                break;
            case "QF1":
            case "QF3":
                ltCheckself.setVisibility(View.GONE);
                ltWd.setVisibility(View.VISIBLE);
                break;
            default:
                ltCheckself.setVisibility(View.GONE);
                ltWd.setVisibility(View.GONE);
                break;
        }
        if (e1DevparamsBean != null) {
            // Each index is checked on its own, so a one-element list updates only the low bound
            // and the high bound keeps its default.
            if (e1DevparamsBean.getVoltage() != null && e1DevparamsBean.getVoltage().getValue() != null && e1DevparamsBean.getVoltage().getValue().size() > 0) {
                ProgressLow = e1DevparamsBean.getVoltage().getValue().get(0);
            }
            if (e1DevparamsBean.getVoltage() != null && e1DevparamsBean.getVoltage().getValue() != null && e1DevparamsBean.getVoltage().getValue().size() > 1) {
                ProgressHight = e1DevparamsBean.getVoltage().getValue().get(1);
            }
            if (e1DevparamsBean.getCurrent() != null && e1DevparamsBean.getCurrent().getValue() != null && e1DevparamsBean.getCurrent().getValue().size() > 0) {
                ProgressLowAn = e1DevparamsBean.getCurrent().getValue().get(0);
            }
            // A switcher of exactly 1 means on; any other value, or a missing voltage object,
            // leaves the box unchecked.
            if (e1DevparamsBean.getVoltage() != null && e1DevparamsBean.getVoltage().getSwitcher() == 1) {
                cbDy.setChecked(true);
            } else {
                cbDy.setChecked(false);
            }

            if (e1DevparamsBean.getCurrent() != null && e1DevparamsBean.getCurrent().getSwitcher() == 1) {
                cbDl.setChecked(true);
            } else {
                cbDl.setChecked(false);
            }
            if (e1DevparamsBean.getCheck() != null && e1DevparamsBean.getCheck().getSwitcher() == 1) {
                tvCheckselef.setText(UIUtils.getString(context, R.string.launch));
            } else {
                tvCheckselef.setText(UIUtils.getString(context, R.string.shut));
            }
            if (e1DevparamsBean.getAState() == 1) {
                cbShowdl.setChecked(true);
            } else {
                cbShowdl.setChecked(false);
            }
            if (e1DevparamsBean.getVState() == 1) {
                cbShowdy.setChecked(true);
            } else {
                cbShowdy.setChecked(false);
            }

            if (e1DevparamsBean.getWState() == 1) {
                cbShowgl.setChecked(true);
            } else {
                cbShowgl.setChecked(false);
            }
            if (e1DevparamsBean.getTState() == 1) {
                cbShowwd.setChecked(true);
            } else {
                cbShowwd.setChecked(false);
            }
        } else {
            // The value lists start empty so that save can clear and add to them without null
            // checks. A Check object is created only for RCB1/RCB3, with switcher 0, M 0, H 0 and
            // D 1.
            e1DevparamsBean = new E1DevparamsBean();
            E1DevparamsBean.VoltageBean voltage = new E1DevparamsBean.VoltageBean();
            voltage.setValue(new ArrayList<>());
            e1DevparamsBean.setVoltage(voltage);
            e1DevparamsBean.setAState(1);
            e1DevparamsBean.setVState(1);
            e1DevparamsBean.setWState(1);
            e1DevparamsBean.setTState(0);
            E1DevparamsBean.CurrentBean current = new E1DevparamsBean.CurrentBean();
            current.setValue(new ArrayList<>());
            e1DevparamsBean.setCurrent(current);
            if(databean.getCategory().equals("RCB1")||databean.getCategory().equals("RCB3"))
            {
                E1DevparamsBean.CheckBean checkBean=new E1DevparamsBean.CheckBean();
                checkBean.setSwitcher(0);
                checkBean.setM(0);
                checkBean.setH(0);
                checkBean.setD(1);
                e1DevparamsBean.setCheck(checkBean);
            }
            // Save reads these checkboxes, not the bean's state flags, so the checkbox values are
            // what get stored.
            cbShowdl.setChecked(true);
            cbShowdy.setChecked(true);
            cbShowgl.setChecked(true);
            cbShowwd.setChecked(true);
        }
        setSeekBarListener();
        setSeekBarAnListener();
        setCurrentDY();
    }

    @Override
    protected void initView() {
        // Must run before initData uses context; the title's right-hand text acts as the save
        // button, handled under R.id.title_right in onChildClick2.
        context = this;
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.parameterset));
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(context, R.string.save));
        ViewUtils.setOnClickListeners(this, tvResetdianya, tvResetdianliu,ltCheckself);
    }

    /**
     * Pushes the current low/high values into the two-thumb slider before listening, so the first
     * drag starts from the stored or default window.
     */
    private void setSeekBarListener() {
        seekBarPressure.setProgressLow(ProgressLow);
        seekBarPressure.setProgressHigh(ProgressHight);
        setCurrentDY();
        // Returning true consumes the touch, keeping this bar display-only.
        seekbarBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("ACETEST", "监听");
                return true;
            }
        });
        seekBarPressure.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double Low, double Hight) {
                // Slider values are doubles truncated toward zero, e.g. 231.8 becomes 231 V.
                ProgressLow = (int) Low;
                ProgressHight = (int) Hight;
                setCurrentDY();
            }

            @Override
            public void onProgressBefore() {
            }

            @Override
            public void onProgressAfter() {
            }
        });
    }
    /**
     * The current slider has a single thumb, so only ProgressLowAn is tracked.
     */
    private void setSeekBarAnListener() {
        seekBarPressureAn.setProgressLow(ProgressLowAn);
        setCurrentAn();
        seekbarBgan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("ACETEST", "监听");
                return true;
            }
        });
        seekBarPressureAn.setOnSeekBarChangeListener(new SeekBarPressureOne.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressureOne seekBar, double Low) {
                ProgressLowAn = (int) Low;
                setCurrentAn();
            }

            @Override
            public void onProgressBefore() {
            }

            @Override
            public void onProgressAfter() {
            }
        });
    }


    /**
     * 获取预设最大A值
     */
    private void getDefaultMaxAn(String protoInfo) {
        // QF3 and RCB3 default to 342–418 V and all other categories to 198–242 V; the voltage
        // reset in onChildClick2 uses the same pairs.
        if (databean.getCategory().equals("QF3")||databean.getCategory().equals("RCB3")) {
                ProgressLow=342;
                ProgressHight=418;
        } else {
                ProgressLow=198;
                ProgressHight=242;
        }
        // Substring checks run in this order because "120" contains "20"; testing "20" first would
        // give a 120 A device a maximum of 20. A protoInfo matching none of them gets 63, and a
        // null protoInfo would throw.
        if (protoInfo.contains("120")) {
            MaxAn = 120;
        } else if (protoInfo.contains("32")) {
            MaxAn = 32;

        } else if (protoInfo.contains("63")) {
            MaxAn = 63;

        } else if (protoInfo.contains("80")) {
            MaxAn = 80;

        } else if (protoInfo.contains("100")) {
            MaxAn = 100;

        } else if (protoInfo.contains("20")) {
            MaxAn = 20;

        }else{
            MaxAn = 63;
        }
        LogUtils.d("MaxAn=" + MaxAn);
        // The current setting starts at the maximum; a stored current value read later in initData
        // replaces it.
        ProgressLowAn=MaxAn;
        // Both bars get the same maximum so the mirror bar's fill matches the custom slider's
        // position.
        seekbarBgan.setMax(MaxAn);
        seekBarPressureAn.setMaxProgress(MaxAn);
    }

    private void setCurrentAn() {
        seekbarBgan.setProgress(ProgressLowAn);
        // Label is the localized prefix plus the value and "A", e.g. a setting of 63 ends in
        // "63A".
        tvPrean.setText(UIUtils.getString(context, R.string.current) + ProgressLowAn + "A");
    }

    private void setCurrentDY() {
        seekbarBg.setProgress(ProgressLow);
        seekbarBg.setSecondaryProgress(ProgressHight);
        // Shows both bounds, e.g. 198 and 242 end in "198V-242V"; the background bar draws the low
        // bound as progress and the high bound as secondary progress.
        tvPressure.setText("当前 " + ProgressLow + "V-" + ProgressHight + "V");
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            // Voltage reset restores the category default window, moves the slider thumbs to it
            // and turns the voltage switch off.
            case R.id.tv_resetdianya:
                if (databean.getCategory().equals("QF3")||databean.getCategory().equals("RCB3")) {
                    ProgressLow=342;
                    ProgressHight=418;
                } else {
                        ProgressLow=198;
                        ProgressHight=242;
                }
                seekBarPressure.setProgressLow(ProgressLow);
                seekBarPressure.setProgressHigh(ProgressHight);
                setCurrentDY();
                cbDy.setChecked(false);
                break;
            // Current reset returns the setting to MaxAn and turns the current switch off.
            case R.id.tv_resetdianliu:
                ProgressLowAn=MaxAn;
                setCurrentAn();
                seekBarPressureAn.setProgressLow(ProgressLowAn);
                cbDl.setChecked(false);
                break;
            case R.id.title_right:
                if (e1DevparamsBean != null) {
                    // Voltage and current are recreated when missing so the getters below cannot
                    // return null.
                    if (e1DevparamsBean.getVoltage() == null) {
                        E1DevparamsBean.VoltageBean voltage = new E1DevparamsBean.VoltageBean();
                        voltage.setValue(new ArrayList<>());
                        e1DevparamsBean.setVoltage(voltage);
                    }
                    if (e1DevparamsBean.getCurrent() == null) {
                        E1DevparamsBean.CurrentBean current = new E1DevparamsBean.CurrentBean();
                        current.setValue(new ArrayList<>());
                        e1DevparamsBean.setCurrent(current);
                    }
                    if (e1DevparamsBean.getVoltage() == null) {
                        E1DevparamsBean.VoltageBean voltage = new E1DevparamsBean.VoltageBean();
                        voltage.setValue(new ArrayList<>());
                        e1DevparamsBean.setVoltage(voltage);
                    }
                    if (cbDy.isChecked()) {
                        e1DevparamsBean.getVoltage().setSwitcher(1);
                    } else {
                        e1DevparamsBean.getVoltage().setSwitcher(0);
                    }
                    // Clearing before adding keeps the list exactly [low, high], the index order
                    // initData reads back.
                    e1DevparamsBean.getVoltage().getValue().clear();
                    e1DevparamsBean.getVoltage().getValue().add(ProgressLow);
                    e1DevparamsBean.getVoltage().getValue().add(ProgressHight);
                    e1DevparamsBean.getVoltage().setUnit("V");
                    if (cbDl.isChecked()) {
                        e1DevparamsBean.getCurrent().setSwitcher(1);
                    } else {
                        e1DevparamsBean.getCurrent().setSwitcher(0);
                    }
                    if (cbShowdl.isChecked()) {
                        e1DevparamsBean.setAState(1);
                    } else {
                        e1DevparamsBean.setAState(0);
                    }
                    if (cbShowdy.isChecked()) {
                        e1DevparamsBean.setVState(1);
                    } else {
                        e1DevparamsBean.setVState(0);
                    }
                    if (cbShowgl.isChecked()) {
                        e1DevparamsBean.setWState(1);
                    } else {
                        e1DevparamsBean.setWState(0);
                    }
                    if(cbShowwd.isChecked()){
                        e1DevparamsBean.setTState(1);
                    }else{
                        e1DevparamsBean.setTState(0);
                    }
                    // The current list likewise always holds one value, the current setting.
                    e1DevparamsBean.getCurrent().getValue().clear();
                    e1DevparamsBean.getCurrent().getValue().add(ProgressLowAn);
                    e1DevparamsBean.getCurrent().setUnit("A");
                    // With a non-zero homeId the settings go to the presenter and the screen stays
                    // open until onSuccess; with homeId 0 the JSON goes straight back to the
                    // caller.
                    if (databean.getHomeId() != 0) {
                        Map<String, String> map = new HashMap<>();
                        map.put("devNo", databean.getDevNo());
                        map.put("id", databean.getId() + "");
                        map.put("homeId", databean.getHomeId() + "");
                        // devParams is serialized first and stored as a string inside the map, so
                        // the request body carries it as nested JSON text.
                        map.put("devParams", JsonUtils.parseBeantojson(e1DevparamsBean));
                        myPresenter.setConfigParams(JsonUtils.parseBeantojson(map));
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("devParams", JsonUtils.parseBeantojson(e1DevparamsBean));
                    setResult(RESULT_OK, intent);
                    finish();

                }
                break;
            case R.id.lt_checkself:
                Intent intent1=new Intent(ParameteSettingActivity.this, CheckSelfActivity.class);
                // The self-check screen receives the whole bean; its edited version comes back
                // through onActivityResult.
                intent1.putExtra("data",JsonUtils.parseBeantojson(e1DevparamsBean));
                UIUtils.startActivityForResult(intent1,REQUESTCODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK&&requestCode==REQUESTCODE) {
            // The returned bean replaces the current one. Slider values and checkboxes live in
            // fields and views and are copied in again on save, so they are not lost.
            e1DevparamsBean=JsonUtils.parseJsonToBean(data.getStringExtra("devParams"),E1DevparamsBean.class);
            LogUtils.d("e1DevparamsBean="+data.getStringExtra("devParams"));
            if(e1DevparamsBean.getCheck()!=null&&e1DevparamsBean.getCheck().getSwitcher()==1){
                tvCheckselef.setText(UIUtils.getString(context, R.string.launch));
            }else{
                tvCheckselef.setText(UIUtils.getString(context, R.string.shut));
            }
        }
    }

    @Override
    public void onSuccess(int requestType, Object data) {
        // Only requestType 55 closes the screen, returning the same bean JSON that was sent.
        if (requestType == 55) {
            UIUtils.showToast(UIUtils.getString(context, R.string.savesuccess));
            Intent intent = new Intent();
            intent.putExtra("devParams", JsonUtils.parseBeantojson(e1DevparamsBean));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onfailed(int requestType, String message) {
        // The screen stays open on failure, so the user can save again.
        UIUtils.showToast(message);
    }


    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }
}
