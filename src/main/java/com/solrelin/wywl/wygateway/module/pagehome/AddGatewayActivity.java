/*
 * Shows a gateway found by scanning and lets the user view it, rename it or add it to the current
 * home. initData parses the intent's "data" JSON into the gateway bean and picks one of four
 * states from isMine, the home id and isOwned; the state sets the description text and the action
 * button. The action button either opens the gateway's page or sends an add request, and a code-13
 * success opens that same page and finishes. Renaming goes through EditorRoomNameActivity, and its
 * result updates the bean, so a later add request uses the new name.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.GatewaySeek;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class AddGatewayActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.lt_name)
    LinearLayout ltName;
    @BindView(R.id.iv_gateway)
    ImageView ivGateway;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.lt_gujian)
    LinearLayout ltGujian;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_pname)
    TextView tvPname;
    @BindView(R.id.tv_ip)
    TextView tvIp;
    @BindView(R.id.tv_devno)
    TextView tvDevno;
    @BindView(R.id.tv_shengji)
    TextView tvVersion;
    @BindView(R.id.tv_descripe)
    TextView tvDescripe;
    @BindView(R.id.tv_homename)
    TextView tvHomename;
    @BindView(R.id.iv_setname)
    ImageView ivSetname;
    /**
     * category decides which gateway page is opened, and devno is forwarded to that page; both
     * come from intent extras.
     */
    private String category, devno;
    /**
     * Gateway parsed in initData; read by the action button and updated by a rename result.
     */
    private GatewaySeek.DataBean gatewaySeek;
    /**
     * Firmware version shown in tvVersion; it stays null when the bean has no version info, which
     * leaves that label empty.
     */
    private String oldVersion;

    /**
     * Request code that identifies the rename result in onActivityResult.
     */
    private final static int REQUEST_CODE_NAME = 0X82;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_receivegateway;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            // The same button means "view" for the user's own gateway and "add" otherwise; in the
            // states where it is hidden, no click arrives.
            case R.id.tv_delete:
                if (gatewaySeek.isMine()) {
                    Intent intent = new Intent();
                    // Categories G4S, GW1 and GW3 open GatewayActivity, and every other category
                    // opens GatewayDetailActivity; onSuccess makes the same choice.
                    if (category.equals("G4S") || category.equals("GW1") || category.equals("GW3")) {
                        intent.setClass(this, GatewayActivity.class);
                    } else {
                        intent.setClass(this, GatewayDetailActivity.class);
                    }
                    intent.putExtra("category", category);
                    intent.putExtra("devno", devno);
                    UIUtils.startActivity(intent);
                } else {
                    // The add request sends the current home id, the default room id and name, and
                    // the device name. The name falls back to the category name when the device
                    // name is empty.
                    Map<String, String> map = new HashMap<>();
                    map.put("homeId", HomePageFragment.HOOMID + "");
                    map.put("icon", gatewaySeek.getIcon());
                    map.put("category", gatewaySeek.getCategory());
                    map.put("devNo", gatewaySeek.getDevNo());
                    map.put("devName", !TextUtils.isEmpty(gatewaySeek.getDevName()) ? gatewaySeek.getDevName() : gatewaySeek.getCategoryName());
                    map.put("roomId", HomePageFragment.DefaultRoomid + "");
                    map.put("roomName", UIUtils.getString(this, R.string.default_name));
                    myPresenter.addgateways(map);
                }
                break;
            case R.id.tv_copy:
                // Copies the displayed device number to the clipboard as plain text.
                ClipboardManager clipboardmanager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", tvDevno.getText().toString());
                clipboardmanager.setPrimaryClip(mClipData);
                UIUtils.showToast("已复制到粘贴板");
                break;
            case R.id.lt_name:
                // Opens the name editor with the current name; its result comes back under
                // REQUEST_CODE_NAME.
                Intent intent = new Intent(this, EditorRoomNameActivity.class);
                intent.putExtra("name", tvName.getText().toString());
                intent.putExtra("key", 1);
                UIUtils.startActivityForResult(intent, REQUEST_CODE_NAME);
                break;
        }
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.add_gateway));
        // Registers the name row, the copy label and the action button for this activity's click
        // handling.
        ViewUtils.setOnClickListeners(this, ltName, tvCopy, tvDelete);
    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        tvDescripe.setVisibility(View.VISIBLE);
        tvHomename.setVisibility(View.VISIBLE);
        // With no "data" extra, gatewaySeek stays null and the info fields are left unset.
        if (!TextUtils.isEmpty(data)) {
            gatewaySeek = JsonUtils.parseJsonToBean(data, GatewaySeek.DataBean.class);
            // Own gateway in the current home: the button becomes "view". Own gateway in another
            // home: that home's name is shown and the button is hidden. Renaming is disabled in
            // both cases.
            if (gatewaySeek.isMine()) {
                if (gatewaySeek.getHomeId() == HomePageFragment.HOOMID) {
                    tvDescripe.setText("该设备您已添加过了");
                    tvDescripe.setTextColor(getResources().getColor(R.color.text_gray9));
                    tvHomename.setVisibility(View.GONE);
                    tvDelete.setBackgroundResource(R.drawable.button_themcolor);
                    tvDelete.setText("查看");
                    tvDelete.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvDescripe.setText("该设备已添加至");
                    tvDescripe.setTextColor(getResources().getColor(R.color.text_gray9));
                    tvHomename.setVisibility(View.VISIBLE);
                    tvHomename.setText(gatewaySeek.getHomeName());
                    tvDelete.setVisibility(View.GONE);
                }
                ivSetname.setVisibility(View.GONE);
                ltName.setEnabled(false);
            } else {
                // Not owned by anyone: the button becomes "add". Bound to someone else: the
                // binding phone is shown, and both the button and renaming are turned off.
                if (!gatewaySeek.isOwned()) {
                    tvHomename.setVisibility(View.GONE);
                    tvDescripe.setVisibility(View.GONE);
                    tvDelete.setBackgroundResource(R.drawable.button_themcolor);
                    tvDelete.setText("添加");
                    tvDelete.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvDescripe.setText("该设备已被" + gatewaySeek.getBindPhone() + "绑定使用");
                    tvDescripe.setTextColor(getResources().getColor(R.color.oriange));
                    tvHomename.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.GONE);
                    ivSetname.setVisibility(View.GONE);
                    ltName.setEnabled(false);
                }
            }

            if (gatewaySeek != null) {
                // Version info may be missing, in which case the IP and version labels get no
                // value from it.
                if (gatewaySeek.getVersion() != null) {
                    oldVersion = gatewaySeek.getVersion().getVersion();
                    tvIp.setText(gatewaySeek.getVersion().getIp());
                }
                tvDevno.setText(gatewaySeek.getDevNo());
                tvPname.setText(gatewaySeek.getMarketCode());
                tvVersion.setText(oldVersion);
                titleBar.titleMiddle.setText(gatewaySeek.getDevName());
                tvName.setText(gatewaySeek.getDevName());
                GlideImgManager.loadImage(this, gatewaySeek.getIcon(), ivGateway);
            }
        }
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void showLoading() {
        // Contract callback for presenter requests: shows a dialog with the "adding" text, which
        // hideLoading closes again.
        showLoaddialog(UIUtils.getString(this, R.string.adding));
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public void onSuccess(int code, Object data) {
        // Code 13 is the add-gateway success. It opens the gateway's page with the category and
        // device-number extras, and finish removes this screen.
        if (code == 13) {
            UIUtils.showToast("添加成功");
            Intent intent = new Intent();
            if (category.equals("G4S") || category.equals("GW1") || category.equals("GW3")) {
                intent.setClass(this, GatewayActivity.class);
            } else {
                intent.setClass(this, GatewayDetailActivity.class);
            }
            intent.putExtra("category", category);
            intent.putExtra("devno", devno);
            UIUtils.startActivity(intent);
            finish();
        }
    }

    @Override
    public void onfailed(int code, String msg) {
        // Failures only show the message; the screen stays open, so the action can be tried again.
        UIUtils.showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful rename result is applied. It updates both the bean and the label, so a
        // later add request sends the new name.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_NAME) {
            gatewaySeek.setDevName(data.getStringExtra("name"));
            tvName.setText(data.getStringExtra("name"));
        }
    }
}
