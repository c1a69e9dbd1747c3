/*
 * Builds a new room from the room type passed in the "data" extra and saves it through the
 * presenter. initData copies the type's name, icon and category into dataBean, which is the only
 * record of the room being built. Tapping the name or image row opens an editor for a result.
 * onActivityResult writes the returned value into both dataBean and the visible views. The save
 * button sends dataBean as JSON with addrooms, and a response with request code 16 sets two
 * preference flags, shows a toast and closes the screen.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.MyRooms;
import com.solrelin.wywl.wygateway.bean.RoomTypeBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

public class AddRoomActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.lt_name)
    LinearLayout ltName;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.lt_image)
    LinearLayout ltImage;
    /**
     * Room type chosen on the previous screen; it stays null when the "data" extra is missing.
     */
    private RoomTypeBean.DataBean roomTypeBean;
    /**
     * The room that will be sent on save. Every edit must update this object, because the save
     * step reads it and not the views.
     */
    private MyRooms.DataBean dataBean;
    /**
     * The two request codes tell onActivityResult which editor returned: 127 for the name and 128
     * for the icon.
     */
    private int REQUEST_CODE_NAME = 127;
    private int REQUEST_CODE_ICON = 128;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_addroom;
    }


    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.add_room));
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
        ViewUtils.setOnClickListeners(this,
                ltName, ltImage
        );

    }

    @Override
    protected void initData() {
        // Created even when no room type arrives, so saving then sends a room with none of these
        // fields set.
        dataBean = new MyRooms.DataBean();
        roomTypeBean = (RoomTypeBean.DataBean) getIntent().getSerializableExtra("data");
        if (roomTypeBean != null) {
            tvName.setText(roomTypeBean.getCategoryName());
            GlideImgManager.loadImage(this,roomTypeBean.getIcon(),ivImage);
            dataBean.setRoomName(roomTypeBean.getCategoryName());
            dataBean.setRoomImg(roomTypeBean.getIcon());
            dataBean.setCategory(roomTypeBean.getCategory());
            // The home id is read from HomePageFragment's static field at this moment, not at save
            // time.
            dataBean.setHomeId(HomePageFragment.HOOMID);
        }


    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        Intent intent;
        int requestCode = 0;
        switch (view.getId()) {
            case R.id.title_right:
                // Serializes whatever name, image and category dataBean holds right now.
                myPresenter.addrooms(JsonUtils.parseBeantojson(dataBean));
                break;
            case R.id.lt_name:
                intent = new Intent(this, EditorRoomNameActivity.class);
                // The editor opens with the name currently shown as its starting value.
                intent.putExtra("name", tvName.getText().toString());
                requestCode = REQUEST_CODE_NAME;
                UIUtils.startActivityForResult(intent, requestCode);
                break;
            case R.id.lt_image:
                intent = new Intent(this, EditorRoomIconActivity.class);
                // The icon editor gets the image stored in dataBean, which is either the type's
                // icon or the last icon picked.
                intent.putExtra("icon", dataBean.getRoomImg());
                requestCode = REQUEST_CODE_ICON;
                UIUtils.startActivityForResult(intent, requestCode);
                break;
        }


    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        switch (requestCode) {
            // Only code 16 is acted on. Any other code is ignored and the screen stays open.
            case 16:
                // Stores two string flags in preferences before closing. Nothing in this class
                // reads them back.
                SPutils.put("refresh","refresh");
                SPutils.put("refresheditor","refresheditor");

                UIUtils.showToast(UIUtils.getString(this, R.string.savesuccess));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not RESULT_OK leaves dataBean and the views unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_NAME) {
                dataBean.setRoomName(data.getStringExtra("name"));
                tvName.setText(data.getStringExtra("name"));
            } else if (requestCode == REQUEST_CODE_ICON) {
                dataBean.setRoomImg(data.getStringExtra("icon"));
                // The category falls back to 0 when the icon editor sends no "category" extra.
                dataBean.setCategory(data.getIntExtra("category",0));
                // Unlike the first load in initData, this call passes R.mipmap.shebeino as an
                // extra image argument.
                GlideImgManager.loadImage(this,data.getStringExtra("icon"),ivImage,R.mipmap.shebeino);
            }
        }
    }

    @Override
    public void onfailed(int code, String message) {
        // A failure only shows the message. The screen stays open and dataBean keeps its edits.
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

}
