package com.solrelin.wywl.wygateway.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.solrelin.wywl.wygateway.R;

/**
 * 描述：BaseFragment
 * <p>
 * Fragment counterpart of BaseActivity: the view is inflated from getLayoutId(), bound with
 * ButterKnife, then initView() and initData() run (in onViewCreated, so getView() is set). Clicks
 * routed to this fragment close the activity for btn_back and go to onViewClick otherwise.
 * activity is the host when it is a BaseActivity (null otherwise); the loading dialog and
 * backgroundAlpha go through it.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected BaseActivity activity;
    protected View rootView;
    protected BaseActivity.TitleBar titleBar;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        // The fragment's own title bar, when its layout has one, as BaseActivity.init finds it.
        titleBar = new BaseActivity.TitleBar();
        titleBar.mBar = rootView.findViewById(R.id.common_title);
        titleBar.titleBack = rootView.findViewById(R.id.btn_back);
        titleBar.titleMiddle = rootView.findViewById(R.id.title_middle);
        titleBar.titleRight = rootView.findViewById(R.id.title_right);
        titleBar.titleImageRight = rootView.findViewById(R.id.title_image_right);
        if (titleBar.titleBack != null) titleBar.titleBack.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                if (getActivity() != null) getActivity().finish();
                break;
            default:
                onViewClick(v);
                break;
        }
    }

    protected void onViewClick(View v) {

    }

    /**
     * Key events forwarded by BaseActivity.onKeyDown to the first fragment; the activity still
     * handles the key afterwards.
     */
    public void onKeyDownChild(int keyCode, KeyEvent event) {

    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public void showLoaddialog() {
        if (activity != null) activity.showLoaddialog();
    }

    public void hideLoaddialog() {
        if (activity != null) activity.hideLoaddialog();
    }

    public void backgroundAlpha(float bgAlpha) {
        if (activity != null) activity.backgroundAlpha(bgAlpha);
    }
}
