/*
 * Lets the user edit protection thresholds and response modes for one device and sends them to the
 * server through HomeDataPresenter. The device arrives as JSON in the "data" intent extra. Its
 * stored devParams fill paired fields (a low and a high value per protection row, plus one value
 * for the 瞬时 row) and a mode per row. Those fields drive two views per row: a draggable
 * SeekBarPressure or SeekBarPressureOne, and a plain SeekBar drawn behind it that mirrors the
 * thumbs. Drags, reset buttons and a mode picker popup update the fields. setParamsData packs the
 * fields into an RCBdevparams JSON request, and the save response returns that JSON to the caller.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.RCBdevparams;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.SeekBarPressure;
import com.solrelin.wywl.wygateway.view.SeekBarPressureOne;

import java.util.HashMap;
import java.util.Map;

/**
 * As the view side of HomeDataPresenter, it gets request results through onSuccess and onfailed,
 * and the presenter's loading calls through showLoading and hideLoading.
 */
public class ParameteRcbSettingActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {


    /**
     * Arrow icon next to lt_zhuanye. rotateAnim turns it to 180 degrees when the extra rows open
     * and back to 0 when they close.
     */
    @BindView(R.id.iv_zhuanye)
    ImageView ivZhuanye;
    @BindView(R.id.lt_zhuanye)
    LinearLayout ltZhuanye;
    /**
     * lt4 to lt7 are hidden in initData and shown only while More is true.
     */
    @BindView(R.id.lt4)
    LinearLayout lt4;
    @BindView(R.id.lt5)
    LinearLayout lt5;
    @BindView(R.id.lt6)
    LinearLayout lt6;
    @BindView(R.id.lt7)
    LinearLayout lt7;
    /**
     * Two-thumb draggable control for the 欠压 row. Its positions equal real values here because
     * this row's range starts at zero.
     */
    @BindView(R.id.seekBar)
    SeekBarPressure seekBar;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_huifuzhi)
    TextView tvHuifuzhi;
    /**
     * Background bar under seekBar. Its progress follows the low thumb and its secondary progress
     * follows the high thumb, and its touch listener consumes every touch, so it only displays
     * values.
     */
    @BindView(R.id.seekbar_bg)
    SeekBar seekbarBg;
    @BindView(R.id.seekBar2)
    SeekBarPressure seekBar2;
    @BindView(R.id.tv_reset2)
    TextView tvReset2;
    @BindView(R.id.tv_huifuzhi2)
    TextView tvHuifuzhi2;
    @BindView(R.id.seekbar_bg2)
    SeekBar seekbarBg2;
    @BindView(R.id.seekBar3)
    SeekBarPressure seekBar3;
    @BindView(R.id.tv_reset3)
    TextView tvReset3;
    @BindView(R.id.tv_huifuzhi3)
    TextView tvHuifuzhi3;
    @BindView(R.id.seekbar_bg3)
    SeekBar seekbarBg3;
    @BindView(R.id.seekBar4)
    SeekBarPressure seekBar4;
    @BindView(R.id.tv_reset4)
    TextView tvReset4;
    @BindView(R.id.tv_huifuzhi4)
    TextView tvHuifuzhi4;
    @BindView(R.id.seekbar_bg4)
    SeekBar seekbarBg4;
    @BindView(R.id.seekBar5)
    SeekBarPressure seekBar5;
    @BindView(R.id.tv_reset5)
    TextView tvReset5;
    @BindView(R.id.tv_huifuzhi5)
    TextView tvHuifuzhi5;
    @BindView(R.id.seekbar_bg5)
    SeekBar seekbarBg5;
    /**
     * Single-thumb control, so the 瞬时 row keeps one value (ProgressHight6) and no low value.
     */
    @BindView(R.id.seekBar6)
    SeekBarPressureOne seekBar6;
    @BindView(R.id.tv_reset6)
    TextView tvReset6;
    @BindView(R.id.tv_huifuzhi6)
    TextView tvHuifuzhi6;
    @BindView(R.id.seekbar_bg6)
    SeekBar seekbarBg6;
    @BindView(R.id.seekBar7)
    SeekBarPressure seekBar7;
    @BindView(R.id.tv_reset7)
    TextView tvReset7;
    @BindView(R.id.tv_huifuzhi7)
    TextView tvHuifuzhi7;
    @BindView(R.id.seekbar_bg7)
    SeekBar seekbarBg7;
    /**
     * Shows the chosen mode text for a row. Tapping it opens the mode picker for that row.
     */
    @BindView(R.id.qianyayaset)
    TextView qianyayaset;
    @BindView(R.id.guoyaset)
    TextView guoyaset;
    @BindView(R.id.wenduset)
    TextView wenduset;
    @BindView(R.id.guozaiset)
    TextView guozaiset;
    @BindView(R.id.loudianset)
    TextView loudianset;
    @BindView(R.id.shunshiset)
    TextView shunshiset;
    @BindView(R.id.guogonglvset)
    TextView guogonglvset;


    /**
     * True while lt4 to lt7 are expanded. It starts false, which matches initData hiding those
     * rows.
     */
    private boolean More;

    private Context context;

    /**
     * Parsed from the "data" intent extra. Its devNo, id and homeId go into every config request,
     * and its devParams seeds the fields.
     */
    private DeviceDateBean databean;
    private String devparams;
    /**
     * Holds the last parameters built. initData parses it from stored devParams, each
     * setParamsData call replaces it with a new object, and onSuccess returns it as the result.
     */
    private RCBdevparams e1DevparamsBean;


    /**
     * Upper ends of each row's real value range. Rows whose range starts above zero have a bar of
     * length Max minus a fixed offset. For example, Max2 300 with offset 220 gives an 80-step bar
     * for 220 to 300.
     */
    private int Max =220;
    private int Max2 =300;
    private int Max3 =100;//温度
    private int Max4 =94;//过载
    private int Max5 =30;//漏电
    private int Max6 =630;//瞬时
    private int Max7 =110880;//过功率

    //欠压
    private double ProgressLow =160;
    /**
     * Low/high fields hold real values, not bar positions, and the drag listeners store them as
     * whole numbers. For 欠压 the low value is sent as action and the high one as warn. The 过压, 温度,
     * 过载, 漏电 and 过功率 rows send the low value as warn and the high one as action.
     */
    private double ProgressHight =180;

    //过压
    private double ProgressLow2 =260;
    private double ProgressHight2 =275;

    //温度
    private double ProgressLow3 =75;
    private double ProgressHight3 =80;

    //过载
    private double ProgressLow4 =60;
    private double ProgressHight4 =79;

    //漏电
    private double ProgressLow5 =10;
    private double ProgressHight5 =24;

    //瞬时

    private double ProgressHight6 =441;

    //过功率
    private double ProgressLow7 =15246;
    private double ProgressHight7 =20790;

    /**
     * Mode per row. 1 pairs with methods[0] and 3 with methods[1]. The default of 3 selects the
     * second entry.
     */
    private int statusValue = 3;
    private int statusValue2 = 3;
    private int statusValue3 = 3;
    private int statusValue4 = 3;
    private int statusValue5 = 3;
    private int statusValue6 = 3;
    private int statusValue7 = 3;

    /**
     * Picker inside the mode popup. It is looked up again on every opening of the popup and read
     * when confirm is tapped.
     */
    private NumberPickerView pickerNumber;
    /**
     * Last scroll state reported by pickerNumber. Confirm taps are ignored while it is nonzero.
     */
    private int ScrollState;
    /**
     * Set when the user taps save. Only that save's answer closes the screen; the defaults sent on
     * open for a device without stored parameters leave it open for editing.
     */
    private boolean saveTapped;
    /**
     * Picker entries: 报警 (alarm) and 报警+脱扣 (alarm plus trip). Index 0 maps to mode 1 and any other
     * index maps to mode 3.
     */
    private String[] methods = {"报警", "报警+脱扣"};


    /**
     * Sets the length of each bar pair to its Max minus that row's offset. setDefaultStart passes
     * the offset to the custom control, and setUnit passes a unit string to it.
     */
    private void setMax() {

        seekbarBg.setMax(Max);
        seekBar.setMaxProgress(Max);

        // Overvoltage bar length is 300 - 220 = 80, so position 0 stands for 220 and position 80
        // for 300.
        seekbarBg2.setMax(Max2 - 220);
        seekBar2.setMaxProgress(Max2 - 220);
        seekBar2.setDefaultStart(220);

        seekbarBg3.setMax(Max3);
        seekBar3.setMaxProgress(Max3);
        seekBar3.setUnit("℃");

        // Overload bar length is 94 - 31 = 63, so positions 0 to 63 stand for 31 to 94.
        seekbarBg4.setMax(Max4 - 31);
        seekBar4.setMaxProgress(Max4 - 31);
        seekBar4.setDefaultStart(31);


        seekbarBg5.setMax(Max5);
        seekBar5.setMaxProgress(Max5);

        seekBar5.setUnit("mA");


        //单向
        seekbarBg6.setMax(Max6 - 315);
        // 瞬时 bar length is 630 - 315 = 315, so positions 0 to 315 stand for 315 to 630.
        seekBar6.setMaxProgress(Max6 - 315);
        seekBar6.setDefaultStart(315);

        // Overpower bar length is 110880 - 13860 = 97020, so positions 0 to 97020 stand for 13860
        // to 110880.
        seekbarBg7.setMax(Max7 - 13860);
        seekBar7.setMaxProgress(Max7 - 13860);
        seekBar7.setUnit("W");
        seekBar7.setDefaultStart(13860);
    }

    /**
     * Writes each row's mode text from its statusValue. Only 1 and 3 are handled; any other mode
     * leaves the text the layout already had.
     */
    private void setMethod() {
        if (statusValue == 1) {  //欠压
            qianyayaset.setText(methods[0]);
        } else if (statusValue == 3) {
            qianyayaset.setText(methods[1]);
        }

        if (statusValue2 == 1) { //过压
            guoyaset.setText(methods[0]);
        } else if (statusValue2 == 3) {
            guoyaset.setText(methods[1]);
        }

        if (statusValue3 == 1) {//温度
            wenduset.setText(methods[0]);
        } else if (statusValue3 == 3) {
            wenduset.setText(methods[1]);
        }

        if (statusValue4 == 1) {//过载
            guozaiset.setText(methods[0]);
        } else if (statusValue4 == 3) {
            guozaiset.setText(methods[1]);
        }

        if (statusValue5 == 1) {//漏电
            loudianset.setText(methods[0]);
        } else if (statusValue5 == 3) {
            loudianset.setText(methods[1]);
        }

        if (statusValue6 == 1) {//瞬时
            shunshiset.setText(methods[0]);
        } else if (statusValue6 == 3) {
            shunshiset.setText(methods[1]);
        }

        if (statusValue7 == 1) {//过功率
            guogonglvset.setText(methods[0]);
        } else if (statusValue7 == 3) {
            guogonglvset.setText(methods[1]);
        }

    }


    /**
     * Builds a new RCBdevparams from the current fields, stores it in e1DevparamsBean and sends
     * it. It runs from the save button and from initData when the device has no stored parameters.
     */
    private void setParamsData() {
        e1DevparamsBean = new RCBdevparams();


        //漏电

        RCBdevparams.LeakABean leakABean = new RCBdevparams.LeakABean();
        leakABean.setMode(statusValue5);
        leakABean.setAction(ProgressHight5);
        leakABean.setWarn(ProgressLow5);
        e1DevparamsBean.setLeakA(leakABean);


        RCBdevparams.OverABean setOverABean = new RCBdevparams.OverABean();
        setOverABean.setMode(statusValue4);
        setOverABean.setAction(ProgressHight4);
        setOverABean.setWarn(ProgressLow4);
        e1DevparamsBean.setOverA(setOverABean);


        // For 欠压, ProgressLow goes out as action and ProgressHight as warn. initData reads them
        // back the same way, so a load followed by a save keeps both values in place.
        RCBdevparams.UnderVBean setUnderVBean = new RCBdevparams.UnderVBean();
        setUnderVBean.setMode(statusValue);
        setUnderVBean.setAction(ProgressLow);
        setUnderVBean.setWarn(ProgressHight);
        e1DevparamsBean.setUnderV(setUnderVBean);

        RCBdevparams.OverVBean overVoltage = new RCBdevparams.OverVBean();
        overVoltage.setMode(statusValue2);
        overVoltage.setAction(ProgressHight2);
        overVoltage.setWarn(ProgressLow2);
        e1DevparamsBean.setOverV(overVoltage);


        RCBdevparams.OverWBean overPower = new RCBdevparams.OverWBean();
        overPower.setMode(statusValue7);
        overPower.setAction(ProgressHight7);
        overPower.setWarn(ProgressLow7);
        e1DevparamsBean.setOverW(overPower);


        // The IA entry carries only a mode and an action, because the 瞬时 row has a single value.
        RCBdevparams.IABean setIABean = new RCBdevparams.IABean();
        setIABean.setMode(statusValue6);
        setIABean.setAction(ProgressHight6);
        e1DevparamsBean.setIA(setIABean);


        RCBdevparams.TBean setTBean = new RCBdevparams.TBean();
        setTBean.setMode(statusValue3);
        setTBean.setAction(ProgressHight3);
        setTBean.setWarn(ProgressLow3);
        e1DevparamsBean.setT(setTBean);

        // These three states are always sent as 1, whatever the user has edited.
        e1DevparamsBean.setAState(1);
        e1DevparamsBean.setVState(1);
        e1DevparamsBean.setWState(1);


        LogUtils.d("e1DevparamsBean=" + JsonUtils.parseBeantojson(e1DevparamsBean));

        // devParams is serialized to a JSON string first and then placed in the map, and the whole
        // map is serialized again. The presenter therefore gets JSON with the parameters nested as
        // a string.
        Map<String, String> params = new HashMap<>();
        params.put("devNo", databean.getDevNo());
        params.put("id", "" + databean.getId());
        params.put("homeId", "" + databean.getHomeId());
        params.put("devParams", JsonUtils.parseBeantojson(e1DevparamsBean));
        myPresenter.setConfigParams(JsonUtils.parseBeantojson(params));
    }

    /**
     * Pushes ProgressLow and ProgressHight into both 欠压 bars, then attaches listeners that copy
     * thumb moves back into the fields. The reset button calls it again, which reapplies the
     * values and replaces the listeners.
     */
    private void setSeekBarListener() {
        seekBar.setProgressLow(ProgressLow);
        seekBar.setProgressHigh(ProgressHight);

        // No offset is applied on this row: field value 160 is bar position 160.
        seekbarBg.setProgress((int) ProgressLow);
        seekbarBg.setSecondaryProgress((int) ProgressHight);
        // Returning true consumes every touch, so the background bar can never be dragged on its
        // own and always stays in step with the draggable control.
        seekbarBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("ACETEST", "监听");
                return true;
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure pressuerSeekBar, double progressLow, double progressHigh) {
                // Casting truncates fractional thumb values. For example, a low thumb at 165.8 is
                // stored as 165.
                ProgressLow = (int) progressLow;
                ProgressHight = (int) progressHigh;

                seekbarBg.setProgress((int) ProgressLow);
                seekbarBg.setSecondaryProgress((int) ProgressHight);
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
     * Same pattern as setSeekBarListener, but with the 220 offset: bar positions are field values
     * minus 220, and values from the thumbs get 220 added back.
     */
    private void setSeekBarListener2() {

        // Defaults 260 and 275 become positions 40 and 55 on the 0 to 80 bar.
        seekBar2.setProgressLow(ProgressLow2 - 220);
        seekBar2.setProgressHigh(ProgressHight2 - 220);

        seekbarBg2.setProgress((int) ProgressLow2 - 220);
        seekbarBg2.setSecondaryProgress((int) ProgressHight2 - 220);
        seekbarBg2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("ACETEST", "监听");
                return true;
            }
        });

        seekBar2.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure pressuerSeekBar, double progressLow, double progressHigh) {
                // Adding 220 restores real volts, so position 40 becomes 260 in ProgressLow2. The
                // background lines below subtract it again.
                ProgressLow2 = (int) progressLow + 220;
                ProgressHight2 = (int) progressHigh + 220;

                seekbarBg2.setProgress((int) ProgressLow2 - 220);
                seekbarBg2.setSecondaryProgress((int) ProgressHight2 - 220);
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
     * Same pattern for the 温度 row with no offset. Its range is 0 to Max3 (100), and setMax sets
     * its unit to ℃.
     */
    private void setSeekBarListener3() {
        seekBar3.setProgressLow(ProgressLow3);
        seekBar3.setProgressHigh(ProgressHight3);

        seekbarBg3.setProgress((int) ProgressLow3);
        seekbarBg3.setSecondaryProgress((int) ProgressHight3);
        seekbarBg3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("ACETEST", "监听");
                return true;
            }
        });

        seekBar3.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure pressuerSeekBar, double progressLow, double progressHigh) {
                ProgressLow3 = (int) progressLow;
                ProgressHight3 = (int) progressHigh;

                seekbarBg3.setProgress((int) ProgressLow3);
                seekbarBg3.setSecondaryProgress((int) ProgressHight3);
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
     * Same pattern with offset 31 for the 过载 row.
     */
    private void setSeekBarListener4() {

        // Defaults 60 and 79 become positions 29 and 48 on the 0 to 63 bar.
        seekBar4.setProgressLow(ProgressLow4 - 31);
        seekBar4.setProgressHigh(ProgressHight4 - 31);

        seekbarBg4.setProgress((int) ProgressLow4 - 31);
        seekbarBg4.setSecondaryProgress((int) ProgressHight4 - 31);
        seekbarBg4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("ACETEST", "监听");
                return true;
            }
        });

        seekBar4.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure pressuerSeekBar, double progressLow, double progressHigh) {
                // A thumb at position 29 gives back 29 + 31 = 60.
                ProgressLow4 = (int) progressLow + 31;
                ProgressHight4 = (int) progressHigh + 31;

                seekbarBg4.setProgress((int) ProgressLow4 - 31);
                seekbarBg4.setSecondaryProgress((int) ProgressHight4 - 31);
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
     * Same pattern for the 漏电 row with no offset. Its range is 0 to Max5 (30), and setMax sets its
     * unit to mA.
     */
    private void setSeekBarListener5() {
        seekBar5.setProgressLow(ProgressLow5);
        seekBar5.setProgressHigh(ProgressHight5);

        seekbarBg5.setProgress((int) ProgressLow5);
        seekbarBg5.setSecondaryProgress((int) ProgressHight5);
        seekbarBg5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("ACETEST", "监听");
                return true;
            }
        });

        seekBar5.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure pressuerSeekBar, double progressLow, double progressHigh) {
                ProgressLow5 = (int) progressLow;
                ProgressHight5 = (int) progressHigh;

                seekbarBg5.setProgress((int) ProgressLow5);
                seekbarBg5.setSecondaryProgress((int) ProgressHight5);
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
     * Single-thumb version with offset 315. It sets no touch listener on seekbarBg6 and uses only
     * the primary progress of the background bar.
     */
    private void setSeekBarListener6() {

        // The single value goes through setProgressLow on SeekBarPressureOne. The default 441
        // becomes position 126.
        seekBar6.setProgressLow(ProgressHight6 - 315);

        seekbarBg6.setProgress((int) ProgressHight6 - 315);

        seekBar6.setOnSeekBarChangeListener(new SeekBarPressureOne.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressureOne seekBar, double progressHigh) {
                // Position 126 comes back as 126 + 315 = 441 in ProgressHight6.
                ProgressHight6 = (int) progressHigh + 315;

                seekbarBg6.setProgress((int) ProgressHight6 - 315);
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
     * Same pattern with offset 13860 for the 过功率 row.
     */
    private void setSeekBarListener7() {

        // Defaults 15246 and 20790 become positions 1386 and 6930 on the 0 to 97020 bar.
        seekBar7.setProgressLow(ProgressLow7 - 13860);
        seekBar7.setProgressHigh(ProgressHight7 - 13860);

        seekbarBg7.setProgress((int) ProgressLow7 - 13860);
        seekbarBg7.setSecondaryProgress((int) ProgressHight7 - 13860);
        seekbarBg7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("ACETEST", "监听");
                return true;
            }
        });

        seekBar7.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure pressuerSeekBar, double progressLow, double progressHigh) {
                ProgressLow7 = (int) progressLow + 13860;
                ProgressHight7 = (int) progressHigh + 13860;

                seekbarBg7.setProgress((int) ProgressLow7 - 13860);
                seekbarBg7.setSecondaryProgress((int) ProgressHight7 - 13860);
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
     * Handles clicks by view id: save, the seven reset buttons, the seven mode texts and the
     * expand toggle. Ids not listed are ignored.
     */
    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.title_right:
                // Set before sending, so that onSuccess closes the screen for this response,
                // unlike the default send from initData.
                saveTapped = true;
                setParamsData();
                break;
            case R.id.tv_reset:
                // Each reset writes back the same defaults the field initializers use, then reruns
                // that row's setup so both bars move to them. Resetting changes only values, never
                // the row's mode.
                ProgressLow = 160;
                ProgressHight = 180;
                setSeekBarListener();

                break;

            case R.id.tv_reset2:
                ProgressLow2 = 260;
                ProgressHight2 = 275;
                setSeekBarListener2();
                break;

            case R.id.tv_reset3:
                ProgressLow3 = 75;
                ProgressHight3 = 80;
                setSeekBarListener3();
                break;
            case R.id.tv_reset4:
                ProgressLow4 = 60;
                ProgressHight4 = 79;
                setSeekBarListener4();
                break;
            case R.id.tv_reset5:
                ProgressLow5 = 10;
                ProgressHight5 = 24;
                setSeekBarListener5();
                break;
            case R.id.tv_reset6:
                ProgressHight6 = 441;
                setSeekBarListener6();
                break;
            case R.id.tv_reset7:
                ProgressLow7 = 15246;
                ProgressHight7 = 20790;
                setSeekBarListener7();
                break;
            case R.id.qianyayaset:
                // The argument picks the row: 0 欠压 through 6 过功率, matching the order in the
                // Javadoc of setSelectTimePopupWindow.
                setSelectTimePopupWindow(0);
                break;
            case R.id.guoyaset:
                setSelectTimePopupWindow(1);
                break;
            case R.id.wenduset:
                setSelectTimePopupWindow(2);
                break;
            case R.id.guozaiset:
                setSelectTimePopupWindow(3);
                break;
            case R.id.loudianset:
                setSelectTimePopupWindow(4);
                break;
            case R.id.shunshiset:
                setSelectTimePopupWindow(5);
                break;
            case R.id.guogonglvset:
                setSelectTimePopupWindow(6);
                break;
            case R.id.lt_zhuanye:
                // Flipping More before the check means the first tap opens the rows and rotates
                // the arrow to 180 degrees, and the second tap closes them.
                More = !More;
                if (More) {
                    rotateAnim(ivZhuanye, 0);
                    lt4.setVisibility(View.VISIBLE);
                    lt5.setVisibility(View.VISIBLE);
                    lt6.setVisibility(View.VISIBLE);
                    lt7.setVisibility(View.VISIBLE);
                } else {
                    rotateAnim(ivZhuanye, 1);
                    lt4.setVisibility(View.GONE);
                    lt5.setVisibility(View.GONE);
                    lt6.setVisibility(View.GONE);
                    lt7.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }


    /**
     * Created on first use and reused afterwards. Every opening reassigns its listeners, so the
     * confirm handler always works with the row type of the latest opening.
     */
    private CommonPopupWindow timePopupWindow;

    /**
     * 选择处理方式
     *
     * @param type 0欠压、1过压、2温度、3过载、4漏电、5瞬时、6过功率
     */
    private void setSelectTimePopupWindow(int type) {
        // Lazily creates the popup from the repair_select_one layout. All later openings reuse the
        // same instance and its views.
        if (timePopupWindow == null) {
            timePopupWindow = new CommonPopupWindow(this, R.layout.repair_select_one);
        }
        timePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        View view = timePopupWindow.getMenuView();
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView bt_start = (TextView) view.findViewById(R.id.bt_start);

        tv_cancle.setText(getResources().getString(R.string.chulifangshi));

        // Both the cancel text and the close icon only dismiss the popup. Dismissal restores the
        // background alpha and leaves the row's mode unchanged.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePopupWindow.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePopupWindow.dismiss();
            }
        });

        // Confirm applies the picker choice to the row selected by type, then sets that row's text
        // from the picked entry.
        bt_start.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // 选择器仍在滚动时不处理
                                            if (ScrollState != 0) {
                                                return;
                                            }
                                            timePopupWindow.dismiss();

                                            String content = pickerNumber.getContentByCurrValue();

                                            // Picker value 0 (报警) sets the row's mode to 1. Any
                                            // other value sets it to 3. For example, choosing
                                            // 报警+脱扣 on type 4 sets statusValue5 to 3.
                                            switch (type) {
                                                case 0:
                                                    if (pickerNumber.getValue() == 0) {
                                                        statusValue = 1;
                                                    } else {
                                                        statusValue = 3;
                                                    }
                                                    qianyayaset.setText(content);
                                                    break;
                                                case 1:
                                                    if (pickerNumber.getValue() == 0) {
                                                        statusValue2 = 1;
                                                    } else {
                                                        statusValue2 = 3;
                                                    }
                                                    guoyaset.setText(content);
                                                    break;
                                                case 2:
                                                    if (pickerNumber.getValue() == 0) {
                                                        statusValue3 = 1;
                                                    } else {
                                                        statusValue3 = 3;
                                                    }

                                                    wenduset.setText(content);
                                                    break;
                                                case 3:
                                                    if (pickerNumber.getValue() == 0) {
                                                        statusValue4 = 1;
                                                    } else {
                                                        statusValue4 = 3;
                                                    }
                                                    guozaiset.setText(content);
                                                    break;
                                                case 4:
                                                    if (pickerNumber.getValue() == 0) {
                                                        statusValue5 = 1;
                                                    } else {
                                                        statusValue5 = 3;
                                                    }

                                                    loudianset.setText(content);
                                                    break;
                                                case 5:
                                                    if (pickerNumber.getValue() == 0) {
                                                        statusValue6 = 1;
                                                    } else {
                                                        statusValue6 = 3;
                                                    }
                                                    shunshiset.setText(content);
                                                    break;
                                                case 6:
                                                    if (pickerNumber.getValue() == 0) {
                                                        statusValue7 = 1;
                                                    } else {
                                                        statusValue7 = 3;
                                                    }

                                                    guogonglvset.setText(content);
                                                    break;
                                            }
                                        }
                                    }
        );
        // Looked up after the confirm listener is attached. This works because the listener reads
        // pickerNumber only when tapped, by which time this assignment has run.
        pickerNumber = (NumberPickerView) view.findViewById(R.id.picker_number);
        // Loads the two methods entries, so picker values 0 and 1 line up with mode 1 and mode 3.
        pickerNumber.refreshByNewDisplayedValues(methods);

        // Preselects the row's current mode: mode 1 selects 0 and mode 3 selects 1. Any other mode
        // leaves the picker at whatever value it held before.
        switch (type) {

            case 0:
                if (statusValue == 1) {
                    pickerNumber.setValue(0);
                } else if (statusValue == 3) {
                    pickerNumber.setValue(1);
                }

                break;

            case 1:
                if (statusValue2 == 1) {
                    pickerNumber.setValue(0);
                } else if (statusValue2 == 3) {
                    pickerNumber.setValue(1);
                }

                break;

            case 2:
                if (statusValue3 == 1) {
                    pickerNumber.setValue(0);
                } else if (statusValue3 == 3) {
                    pickerNumber.setValue(1);
                }
                break;
            case 3:
                if (statusValue4 == 1) {
                    pickerNumber.setValue(0);
                } else if (statusValue4 == 3) {
                    pickerNumber.setValue(1);
                }
                break;
            case 4:
                if (statusValue5 == 1) {
                    pickerNumber.setValue(0);
                } else if (statusValue5 == 3) {
                    pickerNumber.setValue(1);
                }
                break;
            case 5:
                if (statusValue6 == 1) {
                    pickerNumber.setValue(0);
                } else if (statusValue6 == 3) {
                    pickerNumber.setValue(1);
                }
                break;
            case 6:
                if (statusValue7 == 1) {
                    pickerNumber.setValue(0);
                } else if (statusValue7 == 3) {
                    pickerNumber.setValue(1);
                }
                break;
        }

        //关闭弹窗时将背景取消半透明
        timePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // Records each scroll-state change so the confirm handler can tell whether the wheel has
        // stopped.
        pickerNumber.setOnScrollListener(new NumberPickerView.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPickerView view, int scrollState) {
                ScrollState = scrollState;
            }
        });
        //设置弹窗的位置
        timePopupWindow.showAtLocation(ltZhuanye, Gravity.BOTTOM, 0, 0);
        //给弹窗设置半透明
        backgroundAlpha(0.5f);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_parametesetrcb;
    }

    /**
     * Runs the setup in order: parse the device, seed the fields (or send defaults), hide the
     * extra rows, set mode texts, size the bars, then place values and attach listeners.
     */
    @Override
    protected void initData() {
        // Takes the device JSON from the "data" extra. databean is then used directly, so the
        // launching code has to supply that extra.
        databean = JsonUtils.parseJsonToBean(getIntent().getStringExtra("data"), DeviceDateBean.class);
        LogUtils.d("databean=" + JsonUtils.parseBeantojson(databean));
        devparams = databean.getDevParams();
        LogUtils.d("devparams=" + devparams);
        // With stored parameters, every field is overwritten from the matching section. Without
        // them, the field initializers stay and are sent once as the device's parameters.
        if (devparams != null) {
            e1DevparamsBean = JsonUtils.parseJsonToBean(devparams, RCBdevparams.class);
            // This mirrors setParamsData: the 欠压 action fills the low field and its warn fills the
            // high field.
            ProgressLow = e1DevparamsBean.getUnderV().getAction();
            ProgressHight = e1DevparamsBean.getUnderV().getWarn();
            statusValue = e1DevparamsBean.getUnderV().getMode();

            ProgressLow2 = e1DevparamsBean.getOverV().getWarn();
            ProgressHight2 = e1DevparamsBean.getOverV().getAction();
            statusValue2 = e1DevparamsBean.getOverV().getMode();

            ProgressLow3 = e1DevparamsBean.getT().getWarn();
            ProgressHight3 = e1DevparamsBean.getT().getAction();
            statusValue3 = e1DevparamsBean.getT().getMode();

            ProgressLow4 = e1DevparamsBean.getOverA().getWarn();
            ProgressHight4 = e1DevparamsBean.getOverA().getAction();
            statusValue4 = e1DevparamsBean.getOverA().getMode();

            ProgressLow5 = e1DevparamsBean.getLeakA().getWarn();
            ProgressHight5 = e1DevparamsBean.getLeakA().getAction();
            statusValue5 = e1DevparamsBean.getLeakA().getMode();

            ProgressHight6 = e1DevparamsBean.getIA().getAction();
            statusValue6 = e1DevparamsBean.getIA().getMode();

            ProgressLow7 = e1DevparamsBean.getOverW().getWarn();
            ProgressHight7 = e1DevparamsBean.getOverW().getAction();
            statusValue7 = e1DevparamsBean.getOverW().getMode();

        } else {
            // saveTapped is still false here, so the response to this default send does not close
            // the screen.
            setParamsData();
        }
        // Extra rows start collapsed, which matches More starting false. The first lt_zhuanye tap
        // opens them.
        lt4.setVisibility(View.GONE);
        lt5.setVisibility(View.GONE);
        lt6.setVisibility(View.GONE);
        lt7.setVisibility(View.GONE);
        setMethod();


        // setMax has to run before the listener setup. SeekBar.setProgress clamps to the current
        // max, which defaults to 100, so without it a position such as 1386 on the overpower bar
        // would be clipped.
        setMax();
        setSeekBarListener();
        setSeekBarListener2();
        setSeekBarListener3();
        setSeekBarListener4();
        setSeekBarListener5();
        setSeekBarListener6();
        setSeekBarListener7();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    /**
     * Sets the title, shows the right-hand title button with the save text, and registers this
     * activity as click listener for the row controls, so their clicks reach onChildClick2.
     */
    @Override
    protected void initView() {
        context = this;
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.parameterset));
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(context, R.string.save));
        ViewUtils.setOnClickListeners(this, ltZhuanye, tvReset, tvReset2, tvReset3, tvReset4, tvReset5, tvReset6, tvReset7, qianyayaset, guoyaset, wenduset, guozaiset, loudianset, shunshiset, guogonglvset);
    }

    /**
     * Any other type, and any response while saveTapped is false, is ignored.
     */
    @Override
    public void onSuccess(int type, Object data) {
        // Only a response of type 55 after the user's save is handled. The last sent parameters go
        // back to the caller as the "devParams" result before the screen closes.
        if (type == 55 && saveTapped) {
            UIUtils.showToast(UIUtils.getString(this, R.string.savesuccess));
            Intent intent = new Intent();
            // Sends back the object built by the latest setParamsData, which is the one the server
            // just accepted.
            intent.putExtra("devParams", JsonUtils.parseBeantojson(e1DevparamsBean));
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void onfailed(int type, String msg) {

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
     * 箭头旋转
     *
     * @param toView     旋转的View
     * @param currentNum 0向下旋转到180度，其他旋转回0度
     */
    public void rotateAnim(ImageView toView, int currentNum) {
        //1、创建动画对象
        Animation rotate;
        // Mode 0 turns the arrow from 0 to 180 degrees. Any other value turns it from 180 back to
        // 0. Both rotate around the view's center (0.5, 0.5 relative to itself).
        if (currentNum == 0) {
            rotate = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotate = new RotateAnimation(180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        // Fill-after keeps the view at the end angle once the 300 ms animation stops. Without it
        // the arrow would jump back to its layout orientation.
        rotate.setFillAfter(true);
        //2、设置动画
        rotate.setDuration(300);
        rotate.setInterpolator(new AccelerateInterpolator());
        rotate.setFillAfter(true);
        toView.startAnimation(rotate);
    }
}
