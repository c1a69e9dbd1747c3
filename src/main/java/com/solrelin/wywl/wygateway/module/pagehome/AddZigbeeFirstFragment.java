/*
 * Runs the first step of adding a Zigbee device. It reads a JSON step description, a category and
 * a device number from its arguments, and shows the step-one picture and text. On confirm, the
 * factory and pair fields of the parsed step choose the route. One factory asks the presenter to
 * allow discovery, another with zigbee pairing asks it for a Wi-Fi pair token, and every other
 * case opens AddZigbeeTwoFragment directly. Any presenter success then opens that same next
 * fragment, passing the token if one arrived.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.StepBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

public class AddZigbeeFirstFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_stepwifi)
    ImageView ivStepwifi;
    @BindView(R.id.tv_haveproblem)
    TextView tvHaveproblem;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Raw JSON is kept as well as the parsed bean so it can be forwarded unchanged to the next
     * step.
     */
    private String datastep;
    private String category;
    private String devno;
    /**
     * Parsed from datastep in initData; stays null when datastep is null or empty.
     */
    private StepBean valuebean;
    /**
     * Written only by a tag 93 success, so it stays null until that response arrives and is
     * forwarded as it stands.
     */
    private String wifiPairtoken;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_addzigbeefirst;
    }

    @Override
    protected void initData() {
        super.initData();
        // The fragment must be created with an arguments Bundle, or getArguments() returns null
        // here; a missing key just yields a null string.
        datastep = getArguments().getString("datastep");
        category = getArguments().getString("category");
        devno = getArguments().getString("devno");
        LogUtils.d("datastep=" + datastep);
        LogUtils.d("category=" + category);
        LogUtils.d("devno=" + devno);
        // With no step JSON, parsing is skipped and the image and text keep their layout defaults.
        if (!TextUtils.isEmpty(datastep)) {
            valuebean = JsonUtils.parseJsonToBean(datastep, StepBean.class);
            // The GIF test is a substring check on the icon path: "…/step1.gif" goes to
            // loadGifImage and "…/step1.png" to loadImage. A step1 whose icon is null also falls
            // to loadImage, with a null path.
            if (valuebean.getStep1() != null && valuebean.getStep1().getIcon() != null&&valuebean.getStep1().getIcon().contains(".gif")) {
                GlideImgManager.loadGifImage(getActivity(), valuebean.getStep1().getIcon(), ivStepwifi);
            } else if (valuebean.getStep1() != null) {
                GlideImgManager.loadImage(getActivity(), valuebean.getStep1().getIcon(), ivStepwifi);
            }
            if (valuebean.getStep1() != null) {
                tvContent.setText(valuebean.getStep1().getText());
            }
        }

    }

    @Override
    protected void initView() {
        // Clicks on both buttons are routed to onViewClick below.
        ViewUtils.setOnClickListeners(this, tvConfirm, tvHaveproblem);
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The literal comes first in each equals, so a null factory or pair falls through
                // to the direct path instead of throwing. The matches are case-sensitive: "Zigbee"
                // does not equal "zigbee".
                if ("Tuya".equals(valuebean.getFactory())) {
                    // No navigation happens here; the result comes back later through onSuccess or
                    // onfailed.
                    myPresenter.allowDiscovery(devno);
                } else if ("Etor".equals(valuebean.getFactory()) && "zigbee".equals(valuebean.getPair())) {
                    // This sends the category from the parsed step, the current home id held
                    // statically by HomePageFragment, the category argument and the device number.
                    myPresenter.pairtokenwifi(valuebean.getCategory(), HomePageFragment.HOOMID, category, devno);
                } else {
                    // The direct path forwards the three arguments but no pair token.
                    twoFragment = new AddZigbeeTwoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("datastep", datastep);
                    bundle.putString("category", category);
                    bundle.putString("devno", devno);
                    twoFragment.setArguments(bundle);
                    startToFragment(getActivity(), R.id.fl_container, twoFragment);
                }
                break;
            case R.id.tv_haveproblem:
                shodialog();
                break;
        }
    }

    private SignDialog signDialog1;

    /**
     * The dialog is built on first use and reused on later taps; both of its buttons only dismiss
     * it.
     */
    private void shodialog() {
        if (signDialog1 == null) {
            signDialog1 = new SignDialog.Builder(getActivity()).setTitleText(UIUtils.getString(getActivity(), R.string.string_alarm))
                    .setContentText(UIUtils.getString(getActivity(), R.string.string_checkgateway))
                    .setLeftOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            signDialog1.dismiss();
                        }
                    }).setRightText(UIUtils.getString(getActivity(), R.string.iknow))
                    .setRightOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            signDialog1.dismiss();
                        }
                    })
                    .create();
        }
        signDialog1.show();

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void onSuccess(int tag, Object object) {
        // 93: response carrying the Wi-Fi pair token
        if (tag == 93) {
            CommonBean bean = (CommonBean) object;
            wifiPairtoken = bean.getData().toString();
        }
        twoFragment = new AddZigbeeTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("datastep", datastep);
        bundle.putString("category", category);
        bundle.putString("devno", devno);
        bundle.putString("wifiPairtoken", wifiPairtoken);
        twoFragment.setArguments(bundle);
        startToFragment(getActivity(), R.id.fl_container, twoFragment);
    }

    @Override
    public void onfailed(int tag, String msg) {
        // The failure message is shown as a toast and the user stays on this step, so confirm can
        // be tapped again.
        UIUtils.showToast(msg);
    }

    private AddZigbeeTwoFragment twoFragment;

    /**
     * The fragment in the container is replaced and the transaction is added to the back stack, so
     * Back returns to this step. The context argument only names the back-stack entry; the manager
     * always comes from getActivity(). commit() runs the transaction asynchronously.
     */
    public void startToFragment(Context context, int fragmentContainer, Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(fragmentContainer, fragment);    //将特定UI和一个Fragment绑定
        fragmentTransaction.addToBackStack(context.getClass().getName());
        fragmentTransaction.commit();
    }

}
