/*
 * Lets the user choose a home location by panning an AMap 2D map and saves it through the
 * presenter. initData sets up the map: the first device fix centres the camera, and each finished
 * camera move stores the map centre in target and starts an async reverse geocode.
 * onRegeocodeSearched keeps the resulting address and fills the label with the first nearby POI
 * title or a trimmed address. Save sends these values to modifyhomes, and onSuccess publishes the
 * location and closes the screen. The lifecycle overrides forward each callback to the MapView,
 * which needs them to run.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeLocationActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.mapview)
    MapView mMapView;
    @BindView(R.id.iv_mylocation)
    ImageView ivMylocation;
    @BindView(R.id.tv_myhomelable_text)
    TextView tvMyhomelableText;
    /**
     * Created once in initData; the null check there stops listeners from being registered twice.
     */
    private AMap aMap;
    private GeocodeSearch geocoderSearch;
    private String homeName;
    /**
     * Map centre after the last finished camera move; null until the first move ends.
     */
    private LatLng target;
    /**
     * Last successful reverse-geocode result; it stays null until one arrives, which keeps Save
     * inactive.
     */
    private RegeocodeAddress address;
    private Context mContext;
    /**
     * Last device fix from the location listener; null until the first fix arrives.
     */
    private LatLng latLng;
    private String adCode;
    /**
     * Set on the first location fix so the camera is centred automatically only once.
     */
    private boolean first;
    private boolean followMove = false;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_homelocation;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.iv_mylocation:
                // Re-centres on the last fix; the camera-finish event that follows geocodes the
                // new centre.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                break;
            case R.id.title_right:
                // Save reads address and target. Both are set only after a camera move has
                // finished and a reverse geocode has succeeded; until then Save does nothing.
                if (address == null) {
                    break;
                }
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("homeId", "" + HomePageFragment.HOOMID);
                hashMap.put("homename", homeName);
                hashMap.put("province", address.getProvince());
                hashMap.put("city", "" + address.getCity());
                hashMap.put("area", address.getDistrict());
                // The label holds the POI title or trimmed address set in onRegeocodeSearched, not
                // the full formatted address.
                hashMap.put("homeaddr", tvMyhomelableText.getText().toString());
                // Longitude comes first: a target at latitude 30.5 and longitude 114.3 gives
                // "<114.3,30.5>".
                hashMap.put("location", "<" + target.longitude + "," + target.latitude + ">");
                myPresenter.modifyhomes(hashMap);
                break;
        }
    }

    public void Geo(LatLng cameraPosition) {
        // A new search object and listener are made on every call; results arrive in
        // onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        // Builds the point from the target field, which the camera listener sets just before
        // calling; it searches within 200 metres using AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(target.latitude, target.longitude), 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    protected void initData() {
        homeName = getIntent().getStringExtra("homeName");

        if (aMap == null) {
            aMap = mMapView.getMap();
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Requests a location update every 2000 ms, and each one reaches onMyLocationChange.
            myLocationStyle.interval(2000);
            UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setMyLocationButtonEnabled(false);
            aMap.setMyLocationEnabled(true);
            // Hides the location marker while location updates keep arriving.
            myLocationStyle.showMyLocation(false);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    latLng = new LatLng(latitude, longitude);
                    LogUtils.d("当前位置信息=======latitude=" + latitude);
                    LogUtils.d("当前位置信息=======longitude=" + longitude);
                    // Only the first fix centres the camera, so a map the user has panned stays
                    // where it was put. The camera-finish event that follows re-runs the reverse
                    // geocode for the new centre.
                    if (!first) {
                        first = true;
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    }
                    // followMove is false when declared and is cleared by any map touch.
                    if (followMove) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                    }
                }
            });
            aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent event) {
                    followMove = false;
                }
            });
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Stores the new centre before Geo, because Geo and later Save read target.
                    target = cameraPosition.target;
                    Geo(target);
                }
            });
        }
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        mContext = this;
        titleBar.titleMiddle.setText("家庭位置");
        titleBar.titleRight.setText(R.string.save);
        titleBar.titleRight.setVisibility(View.VISIBLE);
        ViewUtils.setOnClickListeners(this, ivMylocation);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // MapView must receive the saved bundle in onCreate before the map is used.
        mMapView.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only rCode 1000 counts as success; any other code is shown raw in a toast.
        if (rCode == 1000) {
            if (result == null || result.getRegeocodeAddress() == null
                    || result.getRegeocodeAddress().getFormatAddress() == null) {
                Toast.makeText(mContext, "定位失败", Toast.LENGTH_LONG).show();
            } else {
                adCode = result.getRegeocodeAddress().getAdCode();
                // Storing the address here enables Save, and the address is later read for
                // province, city and district.
                address = result.getRegeocodeAddress();
                String formatAddress = address.getFormatAddress();
                LogUtils.d("当前位置信息==============" + formatAddress);
                LogUtils.d("当前位置信息==============" + address.getProvince());
                LogUtils.d("当前位置信息==============" + address.getCity() + address.getAdCode());
                LogUtils.d("当前位置信息==============" + address.getNeighborhood());
                LogUtils.d("当前位置信息==============" + target.latitude + "==" + target.longitude);
                List<PoiItem> pois = address.getPois();
                LogUtils.d("当前位置信息==============" + JsonUtils.parseBeantojson(pois));
                // The nearest POI title is preferred; the formatted address is used only when
                // there are no POIs.
                if (pois.size() > 0) {
                    tvMyhomelableText.setText(pois.get(0).getTitle());
                } else {
                    if (!TextUtils.isEmpty(formatAddress)) {
                        // Cuts off the leading province+city text, so province "P", city "C" and
                        // address "PCRoad 1" split into ["", "Road 1"], and "Road 1" is shown. If
                        // that prefix is absent, split has one element and the label is left
                        // unchanged.
                        String[] split = formatAddress.split(address.getProvince() + address.getCity());
                        if (split.length > 1) {
                            tvMyhomelableText.setText(split[1]);
                        }
                    }
                }
            }
        } else {
            // show the error code as text, not as a string resource id
            Toast.makeText(mContext, "" + rCode, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onSuccess(int code, Object data) {
        UIUtils.showToast("保存成功");
        // Runs only after a successful save, which needed a non-null address and target.
        SPutils.put("city ", address.getCity() + "");
        // Published in latitude-first order for HomePageFragment to read.
        HomePageFragment.LOCATION = "<" + target.latitude + "," + target.longitude + ">";
        // Closes the screen only on success; on failure onfailed shows the message and the user
        // stays on the map.
        finish();
    }

    @Override
    public void onfailed(int code, String msg) {
        UIUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
