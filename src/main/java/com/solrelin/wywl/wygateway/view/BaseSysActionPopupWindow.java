package com.solrelin.wywl.wygateway.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.bean.ActionParamsBean;

import java.util.List;

/**
 * Bottom popup in which the user picks what a scene key does to one device. A subclass supplies
 * the content (createContentView), binds its views (initView, using findMenuView), and turns the
 * choice into action parameters (getAction) and a short text (getActionDescribe). The popup adds
 * a bar with "cancel" and "confirm"; confirm hands both to the OnConfirmListener and closes.
 * The content is built when the popup is first shown, after the subclass is fully constructed.
 */
public abstract class BaseSysActionPopupWindow extends PopupWindow {

    public interface OnConfirmListener {
        void onConfirm(List<ActionParamsBean> actionParams, String instruction);
    }

    private final Activity mContext;
    private final String mDevNo;
    private final String mCategory;
    private View mMenuView;
    private OnConfirmListener mOnConfirmListener;

    public BaseSysActionPopupWindow(Activity context, String devNo, String category) {
        super(context);
        mContext = context;
        mDevNo = devNo;
        mCategory = category;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public abstract View createContentView();

    public abstract List<ActionParamsBean> getAction();

    public abstract String getActionDescribe();

    public abstract void initView();

    public Context getContext() {
        return mContext;
    }

    public String getDevNo() {
        return mDevNo;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
    }

    /**
     * One action parameter: key is the device property ("state", "position"...), type its data
     * type ("ENUM", "NUMERIC"), abilityIdentity the device ability that sets it ("turn",
     * "turnto"...), value the chosen value and index the option index.
     */
    public ActionParamsBean getActionBean(String key, String type, String abilityIdentity, int value, int index) {
        ActionParamsBean bean = new ActionParamsBean();
        bean.setKey(key);
        bean.setType(type);
        bean.setAbilityIdentity(abilityIdentity);
        bean.setValue(value);
        bean.setIndex(index);
        return bean;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findMenuView(int id) {
        ensureMenuView();
        return (T) mMenuView.findViewById(id);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        ensureMenuView();
        super.showAtLocation(parent, gravity, x, y);
    }

    private void ensureMenuView() {
        if (mMenuView != null) {
            return;
        }
        float density = mContext.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(mContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barButton("取消", 0xFF5C6066, pad);
        TextView title = barButton("选择动作", Color.BLACK, pad);
        TextView confirm = barButton("确定", 0xFF3F8CFF, pad);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(createContentView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMenuView = root;
        setContentView(root);

        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm(getAction(), getActionDescribe());
            }
            dismiss();
        });
        initView();
    }

    private TextView barButton(String text, int color, int pad) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
