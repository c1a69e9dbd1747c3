/*
 * Shows a seek bar with minus and plus buttons as dialog content and keeps a
 * ContentTypeSeekBarBean in step with it. Construction copies the bean's type, range, step and
 * current value into the seek bar. For the two rescaling percent types the bar runs on a percent
 * scale, and getData maps its progress back through PercentUtils using the bean's min and max.
 * Each progress change writes the converted value into the bean. Releasing the thumb or tapping a
 * button reports the value to a ConfirmReturnListener through onStop with the bean's position, and
 * a main-looper handler hides the value floater one second after each button tap.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.SeekBar;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.uispecs.component.util.PercentUtils;

public class ContentProgressManager extends IContentManager {
    /**
     * These codes are compared with the bean's type. NUM keeps the bean's own range, while ZERO
     * and ONE rescale the bar. PERCENT (1) is also the display mode that the bar gets for every
     * type other than NUM.
     */
    public static final int PROGRESS_TYPE_NUM = 0;//num
    public static final int PROGRESS_TYPE_PERCENT = 1;//percent default
    public static final int PROGRESS_TYPE_PERCENT_ZERO = 2;//percent from zero
    public static final int PROGRESS_TYPE_PERCENT_ONE = 3;//percent from one
    /**
     * FloaterHandler reads this code as hiding the floater of the SeekBar carried in msg.obj. The
     * button handlers remove any pending message with this code before queuing a new one.
     */
    public static final int MESSAGE_WHAT_HIDE_FLOATER = 10002;
    private IDialogListener listener;
    private ContentTypeSeekBarBean mBean;

    private SeekBar seekbar;
    private ImageView ivDelete;
    private ImageView ivAdd;
    private TextView mTvLeft;
    private TextView mTvRight;

    /**
     * This is -1 only until the constructor copies the bean's position; it is the index passed to
     * every onStop callback.
     */
    private int position = -1;
    /**
     * This is the value first handed to the seek bar: the bean's current value for NUM and
     * PERCENT, or its PercentUtils conversion for ZERO and ONE.
     */
    private int setcurrent;

    public ContentProgressManager(Context context, ContentTypeSeekBarBean bean, IDialogListener listener) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_percent_progress, null);

        mBean = bean;
        this.listener = listener;
        position = mBean.getPosition();

        // This must run after mBean is set, because initView reads every seek bar setting from it.
        initView();
    }

    private void initView() {
        ivAdd = (ImageView) mContentView.findViewById(R.id.iv_add);
        ivDelete = (ImageView) mContentView.findViewById(R.id.iv_delete);
        mTvLeft = (TextView) mContentView.findViewById(R.id.tv_left);
        mTvRight = (TextView) mContentView.findViewById(R.id.tv_right);
        seekbar = (SeekBar) mContentView.findViewById(R.id.seekbar);
        seekbar.setStep(mBean.getStep());
        seekbar.setScale(mBean.getScale());
        int finalMax = mBean.getMax();
        int finalMin = mBean.getMin();
        setcurrent = mBean.getCurrent();
        // Only PERCENT_ZERO and PERCENT_ONE rescale the bar. Plain PERCENT gets percent display
        // but keeps the bean's min, max and current value unchanged.
        if (mBean.getType() == PROGRESS_TYPE_NUM) {
            seekbar.setProgressType(mBean.getType());
        } else {
            seekbar.setProgressType(PROGRESS_TYPE_PERCENT);
            if (mBean.getType() == PROGRESS_TYPE_PERCENT_ZERO) {
                // The bar then runs from 0 to 100, so the bean's current value is converted using
                // its min and max; getData undoes this with percentToValue.
                setcurrent = PercentUtils.valueToPercent(mBean.getCurrent(),mBean.getMin(),mBean.getMax());
                finalMin = 0;
                finalMax = 100;
            } else if (mBean.getType() == PROGRESS_TYPE_PERCENT_ONE) {
                // This is the same conversion on a 1 to 100 bar, paired with percentToValueFromOne
                // in getData.
                setcurrent = PercentUtils.valueToPercentFromOne(mBean.getCurrent(),mBean.getMin(),mBean.getMax());
                finalMin = 1;
                finalMax = 100;
            }
        }
        seekbar.setUnit(mBean.getUnit());
        seekbar.setMax(finalMax);
        seekbar.setMin(finalMin);
        seekbar.setProgress(setcurrent);
        seekbar.setOnProgressChangeListener(new SeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bean stores the range-converted value rather than the raw progress, so it
                // holds values in its own min..max terms.
                mBean.setCurrent((Integer) getData());
                // currentObject is non-null only while the value differs from the bean's first
                // value; moving back to that value clears it.
                if (mBean.getFirst() != ((Integer) getData()).intValue()) {
                    mBean.setCurrentObject(getData());
                } else {
                    mBean.setCurrentObject(null);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only a ConfirmReturnListener is told about the value here; other listener types
                // are ignored.
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onStop(position, getData());
                }
            }
        });

        mTvLeft.setVisibility(View.GONE);
        mTvRight.setVisibility(View.GONE);
        ivAdd.setVisibility(View.VISIBLE);
        ivDelete.setVisibility(View.VISIBLE);
        // The icons are replaced only when at least two ids are given: index 0 goes to the minus
        // button and index 1 to the plus button.
        if (mBean.getIconResourceId() != null && mBean.getIconResourceId().length > 1) {
            ivAdd.setImageResource(mBean.getIconResourceId()[1]);
            ivDelete.setImageResource(mBean.getIconResourceId()[0]);
        }


        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the pending hide first keeps the floater up until one second after
                // the last tap. For example, taps at 0 ms and 800 ms hide it at 1800 ms.
                handler.removeMessages(MESSAGE_WHAT_HIDE_FLOATER);
                // This moves the bar by one step, so with step 5 at progress 40 it goes to 45.
                // getData then converts that progress for the listener.
                seekbar.setProgress(seekbar.getProgress() + mBean.getStep());
                seekbar.showFloater();
                Message msg = handler.obtainMessage();
                msg.what = MESSAGE_WHAT_HIDE_FLOATER;
                msg.obj = seekbar;
                handler.sendMessageDelayed(msg, 1000);
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onStop(position, getData());
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeMessages(MESSAGE_WHAT_HIDE_FLOATER);
                // This mirrors the plus button: one step down, with the same floater timing and
                // onStop report.
                seekbar.setProgress(seekbar.getProgress() - mBean.getStep());
                seekbar.showFloater();
                Message msg = handler.obtainMessage();
                msg.what = MESSAGE_WHAT_HIDE_FLOATER;
                msg.obj = seekbar;
                handler.sendMessageDelayed(msg, 1000);
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onStop(position, getData());
                }
            }
        });
    }

    @Override
    public Object getData() {
        // Progress is in the bar's units. It is already the value for NUM and PERCENT, and a
        // percent for the other two types, which is mapped back to the bean's range.
        int result = seekbar.getProgress();
        if (mBean.getType() == PROGRESS_TYPE_PERCENT_ZERO) {
            result = PercentUtils.percentToValue(result, mBean.getMin(), mBean.getMax());
        } else if (mBean.getType() == PROGRESS_TYPE_PERCENT_ONE) {
            result = PercentUtils.percentToValueFromOne(result, mBean.getMin(), mBean.getMax());
        }
        return result;
    }

    public void hideIndicator() {
        seekbar.hideFloater();
    }

    /**
     * This shows the floater 400 ms from now and hides it 1500 ms from now through posted
     * runnables, separate from the hide messages the buttons queue.
     */
    public void showIndicator() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                seekbar.showFloater(seekbar);
            }
        }, 400);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                seekbar.hideFloater();
            }
        }, 1500);
    }

    /**
     * Binding to the main looper makes hide messages and posted runnables run on the UI thread,
     * whichever thread queues them.
     */
    Handler handler = new FloaterHandler(Looper.getMainLooper());

    /**
     * The class is static, so it holds no reference to the manager; the SeekBar to hide travels in
     * msg.obj instead.
     */
    static class FloaterHandler extends Handler {
        FloaterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_HIDE_FLOATER:
                    SeekBar progress = (SeekBar) msg.obj;
                    if (progress != null) {
                        progress.hideFloater();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
