/*
 * Shows the result of a scanned QR code and lets the user act on it. initData reads the "data"
 * extra and parses it in one of four ways: two kinds of panel link, and gateway strings starting
 * with "GEA" or containing "GT". For each it asks the presenter to look the device up. onSuccess
 * stores the lookup reply in gatewaySeek, fills the views and sets TYPE from the owned, mine and
 * home fields. The commit button then branches on TYPE, so nothing beyond a timeout toast happens
 * until a lookup reply has arrived. Later presenter replies open the next screen and close this
 * one.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.AddDeviceSuccess;
import com.solrelin.wywl.wygateway.bean.GatewaySeek;
import com.solrelin.wywl.wygateway.bean.SeekDevices;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class MBQrcodeResultActivity extends BaseMVPActivity<HomeDataContract.View,HomeDataPresenter> implements HomeDataContract.View{
	@BindView(R.id.iv_devimage)
	ImageView ivDevimage;
	@BindView(R.id.tv_devname)
	TextView tvDevname;
	@BindView(R.id.tv_devno)
	TextView tvDevno;
	@BindView(R.id.tv_status)
	TextView tvStatus;
	@BindView(R.id.tv_commit)
	TextView tvCommit;
	/**
	 * Pieces of the scanned string, split on "/" for panel links or on spaces for gateway codes,
	 * depending on the branch taken in initData.
	 */
	private String[] result;
	/**
	 * Last lookup reply from onSuccess codes 12 or 82. It stays null until one arrives, and the
	 * commit handler treats that as an expired scan.
	 */
	private GatewaySeek gatewaySeek;
	/**
	 * Raw scanned text from the "data" extra. The commit handler tests it again to choose between
	 * the panel flow and the gateway flow.
	 */
	private String data;
	/**
	 * onSuccess assigns one of the four values in every branch at the same time it sets
	 * gatewaySeek. The initial 0 is therefore never acted on.
	 */
	private int TYPE=0;//0 绑定在其他用户下，1 绑定在当前家庭下 2 绑定在当前用户的其他家庭下 3未绑定过
    /**
     * Taken from the last two path pieces of a panel link, or set to "APAD" plus the text after
     * "?". clientCode is sent again when the panel is granted.
     */
    private String clientType;
	private String clientCode;
	private Context context;
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_homepage_qrcoderesultmb;
	}

	/**
	 * Commit button handler. What it does depends on TYPE and on the scanned text, both set before
	 * the user can meaningfully tap.
	 */
	@Override
	protected void onChildClick2(View v) {
		super.onChildClick2(v);
		switch (v.getId()) {
		case R.id.tv_commit:
			// Without a lookup reply there is no device to act on, so the user is told the scan
			// timed out.
			if (gatewaySeek==null||gatewaySeek.getData()==null){
				UIUtils.showToast(UIUtils.getString(context,R.string.qrcodeouttime));
				return;
			}
			switch (TYPE){
				case 0:
					//重新扫码
					Intent intent=new Intent(this, CaptureActivity.class);
					startActivity(intent);
					finish();
					break;
				case 1:
					//绑定在自己用户中-进入设备
					if (data.contains("api.devroute.example/route/") && data.contains("padappbind")){
						Intent intent1 = new Intent();
						intent1.setClass(context, PPadActivity.class);
						for (int j = 0; j < HomePageFragment.myHomeDevices.getData().size(); j++) {
							if (HomePageFragment.myHomeDevices.getData().get(j).getDevNo().equals(gatewaySeek.getData().getDevNo())) {
								intent1.putExtra("data", JsonUtils.parseBeantojson(HomePageFragment.myHomeDevices.getData().get(j)));
								UIUtils.startActivity(intent1);
							}
						}
						return;
					}
					// Other devices already in this home ask for the device list. Reply code 20
					// then opens AddZigbeeActivity.
					myPresenter.seekdevices(HomePageFragment.HOOMID,gatewaySeek.getData().getCategory(),gatewaySeek.getData().getDevNo());
					break;
				case 2:
					//绑定在自己的其他家庭中，重新扫码
					Intent intent2=new Intent(this, CaptureActivity.class);
					startActivity(intent2);
					finish();
					break;
				case 3:
					//未绑定过-添加设备
					if (data.contains("api.devroute.example/route/") && data.contains("padappbind") || data.contains("http://qr.panelbind.example")) {//面板
						myPresenter.grantmb(HomePageFragment.HOOMID,clientCode, gatewaySeek.getData().getType(),gatewaySeek.getData().getId());
						return;
					}
					// A gateway add request is built from lookup fields. gatewayNo and
					// gatewayCategory reuse devNo and category, and devName takes the category
					// name. Reply code 13 follows up with seekdevices.
					if (data.startsWith("GEA") || data.startsWith("GT")||data.startsWith("GW1ML")||(data.startsWith("GW1MLD")&&gatewaySeek!=null)) {//网关
						Map<String, String> map = new HashMap<>();
						map.put("homeId", "" + HomePageFragment.HOOMID);
						map.put("icon", gatewaySeek.getData().getIcon());
						map.put("category", gatewaySeek.getData().getCategory());
						map.put("devNo", gatewaySeek.getData().getDevNo());
						map.put("devName", gatewaySeek.getData().getCategoryName());
						map.put("gatewayNo", gatewaySeek.getData().getDevNo());
						map.put("gatewayCategory", gatewaySeek.getData().getCategory());
						myPresenter.addgateways(map);
						return;
					}
					// Unbound scans that match neither the panel nor the gateway pattern send
					// nothing.
					break;
				default:
					break;
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void hideLoading() {
		hideLoaddialog();
	}

	@Override
	protected void initData() {
		data = getIntent().getStringExtra("data");
		// An empty or missing extra leaves the screen blank, and the commit button then shows the
		// timeout toast.
		if (!TextUtils.isEmpty(data)){
			if (data.contains("api.devroute.example/route/") && data.contains("padappbind")){
				if (data.contains("APAD")){
					ivDevimage.setImageResource(R.mipmap.icon_apad);
					tvDevname.setText("超级面板X1C");
				}else if (data.contains("XPAD")){
					ivDevimage.setImageResource(R.mipmap.icon_xpad);
					tvDevname.setText("超级面板X1");
				}else if (data.contains("EIBOX")){
					ivDevimage.setImageResource(R.mipmap.zhinengdianxiang44);
					tvDevname.setText("智能配电箱");
				}
				// Example: a link ending in "padappbind/XPAD/123" gives clientType "XPAD" and
				// clientCode "123", because only the last two pieces are read.
				result=data.split("/",0);
				if (result.length>1){
					clientType=result[result.length-2];
					clientCode=result[result.length-1];
					LogUtils.d("clientType="+clientType+";clientCode="+clientCode);
					myPresenter.retrievemb(clientType,clientCode);
				}
			}else if (data.contains("http://qr.panelbind.example")){//面板
				ivDevimage.setImageResource(R.mipmap.icon_apad);
				tvDevname.setText("超级面板X1C");
				clientType="APAD";
				// Everything after the first "?" becomes the code, so "...?k=9" gives "k=9". With
				// no "?", indexOf returns -1 and the whole string is used.
				clientCode=data.substring(data.indexOf("?") + 1,data.length());
				myPresenter.retrievemb(clientType,clientCode);
				LogUtils.d("clientType="+clientType+";clientCode="+clientCode);
			}else if (data.contains("GEA")){//网关
				//获取设备编号
				result=data.split(" ",0);
				LogUtils.d(JsonUtils.parseBeantojson(result));
				if (result.length>1){
					myPresenter.gatewaySeek(result[0],result[1]);
				}else{
					return;
				}
			}else if (data.contains("GT")){
				//获取设备编号
				result=data.split(" ",0);
				LogUtils.d(JsonUtils.parseBeantojson(result));
				if (result.length>2){
					myPresenter.gatewaySeek(result[1],result[2]);
				}else{
					return;
				}
			}
		}
	}

	@Override
	public HomeDataPresenter initPresenter() {
		return new HomeDataPresenter(this);
	}

	@Override
	protected void initView() {
		context=this;
		titleBar.titleMiddle.setText(UIUtils.getString(this,R.string.scansuccess));
		ViewUtils.setOnClickListeners(this,tvCommit);
	}

	@Override
	public void showLoading() {
		showLoaddialog();
	}

	@Override
	public void onSuccess(int result, Object data) {
		switch (result) {
			// Both codes carry a GatewaySeek. Code 12 also loads the icon and name. Code 82 shows
			// only the ID, and falls back to id when devNo is null.
			case 12:
			case 82:
				gatewaySeek = (GatewaySeek) data;
				if (result == 12) {
					GlideImgManager.loadImage(this,gatewaySeek.getData().getIcon(),ivDevimage);
					tvDevname.setText(gatewaySeek.getData().getCategoryName());
					tvDevno.setText("ID:" + gatewaySeek.getData().getDevNo());
				} else if (gatewaySeek.getData().getDevNo() != null) {
					tvDevno.setText("ID:" + gatewaySeek.getData().getDevNo());
				} else {
					//无设备编号时显示id
					tvDevno.setText("ID:" + gatewaySeek.getData().getId());
				}
				// Owned devices are split by whether the owner is this user and, if so, whether
				// the device sits in the home given by HomePageFragment.HOOMID.
				if (gatewaySeek.getData().isOwned()){
					tvStatus.setVisibility(TextView.VISIBLE);
					if (gatewaySeek.getData().isMine()) {
						// Another home of the same user gives TYPE 2. The early return skips the
						// TYPE 1 setup below.
						if (gatewaySeek.getData().getHomeId() != HomePageFragment.HOOMID) {
							TYPE = 2;
							tvStatus.setText(UIUtils.getString(R.string.allreadyhome) + gatewaySeek.getData().getHomeName());
							tvStatus.setTextColor(UIUtils.getColor(R.color.text_gray9));
							Drawable drawable_top = getResources().getDrawable(R.mipmap.ismineuse);
							// setCompoundDrawables draws with the drawable's own bounds, so the
							// bounds are set to its minimum size first; without them the icon
							// would not appear.
							drawable_top.setBounds(0, 0, drawable_top.getMinimumWidth(), drawable_top.getMinimumHeight());
							tvStatus.setCompoundDrawables(drawable_top, null, null, null);
							tvCommit.setText(UIUtils.getString(R.string.capatureagin));
							return;
						}
						TYPE = 1;
						tvStatus.setText(UIUtils.getString(R.string.deviceismine));
						tvStatus.setTextColor(UIUtils.getColor(R.color.text_gray9));
						Drawable drawable_top = getResources().getDrawable(R.mipmap.ismineuse);
						drawable_top.setBounds(0, 0, drawable_top.getMinimumWidth(), drawable_top.getMinimumHeight());
						tvStatus.setCompoundDrawables(drawable_top, null, null, null);
						tvCommit.setText(UIUtils.getString(R.string.lookcheck));
					} else {
						TYPE = 0;
						tvCommit.setText(UIUtils.getString(R.string.capatureagin));
						tvStatus.setText(UIUtils.getString(R.string.allredyuse) + gatewaySeek.getData().getBindPhone() + UIUtils.getString(R.string.allredyuse2));
						tvStatus.setTextColor(UIUtils.getColor(R.color.oriange));
						Drawable drawable_top = getResources().getDrawable(R.mipmap.otheruse);
						drawable_top.setBounds(0, 0, drawable_top.getMinimumWidth(), drawable_top.getMinimumHeight());
						tvStatus.setCompoundDrawables(drawable_top, null, null, null);
					}
				}else{
					// Unowned devices get TYPE 3 and the status line is hidden; the button text is
					// left as it was.
					TYPE=3;
					tvStatus.setVisibility(TextView.GONE);
				}

				break;
			case 13:
				UIUtils.showToast(UIUtils.getString(this,R.string.addsuccess));
				// After a gateway add succeeds, its device list is fetched with the category and
				// devNo kept from the lookup.
				myPresenter.seekdevices(HomePageFragment.HOOMID,gatewaySeek.getData().getCategory(),gatewaySeek.getData().getDevNo());
				break;
			case 20:
				// The found device list is handed to AddZigbeeActivity as JSON, and this screen
				// closes.
				SeekDevices seekDevices=(SeekDevices)data;
				Intent intent1=new Intent(this,AddZigbeeActivity.class);
				intent1.putExtra("data", JsonUtils.parseBeantojson(seekDevices.getData()));
				UIUtils.startActivity(intent1);
				finish();
				break;
			case 83:
				// The added device is passed to CompleteActivity as JSON under "json", and this
				// screen closes.
				AddDeviceSuccess addDeviceSuccess=(AddDeviceSuccess)data;
				Intent intent11=new Intent(this,CompleteActivity.class);
				intent11.putExtra("json", JsonUtils.parseBeantojson(addDeviceSuccess.getData()));
				UIUtils.startActivity(intent11);
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Failures only show the presenter's message. No state is reset, so the user can tap commit
	 * again.
	 */
	@Override
	public void onfailed(int result, String msg) {
		UIUtils.showToast(msg);
	}
}
