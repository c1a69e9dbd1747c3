/*
 * Drives account and home flows from the mine tab on top of SignedInAppTest, reusing
 * MineJobsTest's static mine, screen, tap and text helpers. mineTab logs in and waits for the
 * profile. person and homeManage open the profile and home-management screens; homeManage reads
 * HomeManageActivity's private myHomeBean by reflection to wait for the home's details. Tests
 * needing a second account call signUpOther before signUp, so that account's home is made first.
 * Each flow confirms its SignDialog through confirm or works the next screen, then checks
 * hosts.backend or the UI. The map test hands location fixes and a reverse-geocode result to
 * HomeLocationActivity directly.
 */
package com.solrelin.wywl.wygateway.module.fragment;

import static com.solrelin.wywl.wygateway.module.fragment.MineJobsTest.mine;
import static com.solrelin.wywl.wygateway.module.fragment.MineJobsTest.screen;
import static com.solrelin.wywl.wygateway.module.fragment.MineJobsTest.tap;
import static com.solrelin.wywl.wygateway.module.fragment.MineJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.widget.ListView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.SignedInAppTest;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.pagehome.ManageRoomsActivity;
import com.solrelin.wywl.wygateway.module.pagemine.AuthLoginSetingActivity;
import com.solrelin.wywl.wygateway.module.pagemine.DeviceLimitsActivity;
import com.solrelin.wywl.wygateway.module.pagemine.DevicesLoginManageActivity;
import com.solrelin.wywl.wygateway.module.pagemine.HomeLocationActivity;
import com.solrelin.wywl.wygateway.module.pagemine.HomeManageActivity;
import com.solrelin.wywl.wygateway.module.pagemine.InputPCodeResetPhoneActivity;
import com.solrelin.wywl.wygateway.module.pagemine.LoginActivity;
import com.solrelin.wywl.wygateway.module.pagemine.PeopleSettingActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterActivity;
import com.solrelin.wywl.wygateway.module.pagemine.ResetPhone2Activity;
import com.solrelin.wywl.wygateway.module.pagemine.ResetPhoneActivity;
import com.solrelin.wywl.wygateway.module.pagemine.SceneLimitsActivity;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs A14, A16, M2 (beyond renaming), M9 and M10 from the mine tab: the account's phone and linked logins, the
 * home's location, rooms, deleting or leaving it, a member's rights to devices and linkages, and the home transfer.
 */
public class MineHomeAccountJobsTest extends SignedInAppTest {

    /**
     * The second account's phone: an inviter, a member or the transfer's new owner, depending on
     * the test.
     */
    static final String OTHER = "13800000099";

    /**
     * logIn is expected to return Main. The wait ends when the mine fragment's tv_phone equals
     * PHONE, meaning the profile has loaded.
     */
    MainActivity mineTab() throws Exception {
        MainActivity main = (MainActivity) logIn();
        click(main, R.id.rb_main_mine);
        waitFor("the profile", () -> PHONE.equals(text(mine(main), R.id.tv_phone)));
        return main;
    }

    /** Another account, signed up through the screens (its home is made before the tested user's). */
    void signUpOther() throws Exception {
        Activity register = open(RegisterActivity.class, new Intent(app(), RegisterActivity.class).putExtra("type", 0));
        type(register, R.id.et_phone, OTHER);
        ((android.widget.CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        click(register, R.id.bt_login);
        Activity input = screen();
        ((VerificationCodeView) input.findViewById(R.id.scv_edittext)).setInputData(hosts.backend.lastCode(OTHER));
        click(input, R.id.bt_login);
        Activity setPassword = screen();
        type(setPassword, R.id.et_password, PASSWORD);
        type(setPassword, R.id.et_password2, PASSWORD);
        click(setPassword, R.id.bt_login);
        // Takes and drops the screen the sign-up ended on, so the next screen() call sees the
        // tested user's screens.
        screen();
    }

    Activity person(MainActivity main) throws Exception {
        tap(mine(main), R.id.rt_mine);
        return screen();
    }

    Activity homeManage(MainActivity main) throws Exception {
        tap(mine(main), R.id.lt_homemanage);
        Activity manage = screen();
        assertTrue(manage instanceof HomeManageActivity);
        // The field is looked up by the name myHomeBean on the screen's class; the wait ends once
        // the screen has stored the loaded home.
        java.lang.reflect.Field details = manage.getClass().getDeclaredField("myHomeBean");
        details.setAccessible(true);
        waitFor("the home's details", () -> details.get(manage) != null);
        return manage;
    }

    /**
     * Confirms the most recent dialog through tv_right, after asserting it is showing. Idling the
     * main looper then runs what the click posted before the caller's checks.
     */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changeThePhoneNumberThenLogInAgain() throws Exception {
        signUp();
        Activity person = person(mineTab());
        click(person, R.id.lt_phone);
        Activity current = screen();
        assertTrue(current instanceof ResetPhoneActivity);
        assertTrue(shows(current, PHONE));
        // The first screen shows the current number; bt_commit moves on to entering the new one.
        click(current, R.id.bt_commit);
        Activity newPhone = screen();
        assertTrue(newPhone instanceof ResetPhone2Activity);
        type(newPhone, R.id.et_phone, "13900000003");
        click(newPhone, R.id.bt_commit);
        Activity input = screen();
        assertTrue(input instanceof InputPCodeResetPhoneActivity);
        ((VerificationCodeView) input.findViewById(R.id.scv_edittext)).setInputData(hosts.backend.lastCode("13900000003"));
        click(input, R.id.bt_login);
        // After the change the app returns to login; the backend must list the home under the new
        // number and none under the old.
        assertTrue(screen() instanceof LoginActivity);
        assertEquals(1, hosts.backend.homeNames("13900000003").size());
        assertTrue(hosts.backend.homeNames(PHONE).isEmpty());
    }

    @Test
    public void unlinkWeChat() throws Exception {
        signUp();
        // The link is seeded before the profile opens, so the row shows the nickname.
        hosts.backend.link(PHONE, "weixin", "wx-openid-3", "微信昵称");
        Activity person = person(mineTab());
        click(person, R.id.lt_authlogin);
        Activity links = screen();
        assertTrue(links instanceof AuthLoginSetingActivity);
        assertTrue(shows(links, "微信昵称"));
        click(links, R.id.lt_wx);
        confirm();
        waitFor("the unlink", () -> hosts.backend.linked(PHONE, "weixin") == null);
        waitFor("the row unlinked", () -> !shows(links, "微信昵称"));
        // Once unlinked, the row's tv_name_wx falls back to string_nobind.
        assertEquals(app().getString(R.string.string_nobind), text(links.getWindow().getDecorView(), R.id.tv_name_wx));
    }

    @Test
    public void loggedInDevicesAreListed() throws Exception {
        signUp();
        Activity person = person(mineTab());
        click(person, R.id.lt_loginmanage);
        Activity devices = screen();
        assertTrue(devices instanceof DevicesLoginManageActivity);
        ListView list = devices.findViewById(R.id.swipeMenu_listView);
        waitFor("this phone's row", () -> list.getAdapter().getCount() == 1);
        // getView(0, null, list) builds the row off-screen to read it; its title must be the uuid
        // stored in SPutils.
        assertEquals(SPutils.get("uuid"), text(list.getAdapter().getView(0, null, list), R.id.tv_title));
    }

    @Test
    public void roomManagementListsTheHomesRooms() throws Exception {
        signUp();
        Activity manage = homeManage(mineTab());
        // On the home-management screen the lt_homemanage id opens room management.
        click(manage, R.id.lt_homemanage);
        Activity rooms = screen();
        assertTrue(rooms instanceof ManageRoomsActivity);
        waitFor("the default room", () -> shows(rooms, "默认房间"));
    }

    @Test
    public void theOwnerDeletesTheHome() throws Exception {
        signUp();
        Activity manage = homeManage(mineTab());
        // The delete_home label, rather than exit_home, is what the owner sees.
        assertTrue(shows(manage, app().getString(R.string.delete_home)));
        click(manage, R.id.tv_delete);
        confirm();
        waitFor("the deletion", () -> hosts.backend.homeNames(PHONE).isEmpty());
        waitFor("home management to close", manage::isFinishing);
    }

    @Test
    public void aMemberLeavesTheHome() throws Exception {
        // The other account signs up first, so its home exists before the tested user's.
        signUpOther();
        signUp();
        hosts.backend.invite(OTHER, PHONE);
        hosts.backend.acceptAll(PHONE);
        Activity manage = homeManage(mineTab());
        // the other owner's home comes first and is the one shown
        assertTrue(shows(manage, app().getString(R.string.exit_home)));
        click(manage, R.id.tv_delete);
        confirm();
        waitFor("leaving", () -> hosts.backend.homeNames(PHONE).size() == 1);
        // After leaving, the other account's home lists only its owner as a member.
        assertEquals(java.util.Collections.singletonList(OTHER), hosts.backend.memberPhones(OTHER));
        waitFor("home management to close", manage::isFinishing);
    }

    @Test
    public void theLocationPickedOnTheMapIsSavedAndShownInTheHomesDetails() throws Exception {
        signUp();
        MainActivity main = mineTab();
        Activity manage = homeManage(main);
        // Location permissions are granted before the map screen opens.
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        click(manage, R.id.lt_homelocation);
        Activity map = screen();
        assertTrue(map instanceof HomeLocationActivity);
        // Save before any address is known does nothing
        click(map, R.id.title_right);
        assertFalse(map.isFinishing());
        // the phone's location fixes, handed to the map as its location source would; the first centres the map
        AMap amap = ((MapView) map.findViewById(R.id.mapview)).getMap();
        // A one-element array lets the anonymous LocationSource store the listener, since a local
        // captured by an inner class must stay effectively final.
        LocationSource.OnLocationChangedListener[] fixes = new LocationSource.OnLocationChangedListener[1];
        amap.setLocationSource(new LocationSource() {
            public void activate(OnLocationChangedListener listener) { fixes[0] = listener; }
            public void deactivate() { }
        });
        // The test expects enabling my-location to activate the source, which fills fixes[0].
        amap.setMyLocationEnabled(true);
        Location here = new Location("gps");
        here.setLatitude(31.0);
        here.setLongitude(121.0);
        // The first fix centres the camera on 31.0, checked within 1e-4.
        fixes[0].onLocationChanged(here);
        assertEquals(31.0, amap.getCameraPosition().target.latitude, 1e-4);
        // the user pans to the home; the next fix leaves the map there
        amap.moveCamera(CameraUpdateFactory.changeLatLng(new com.amap.api.maps2d.model.LatLng(31.23, 121.47)));
        // A second fix at 31.0 after the pan must leave the camera at 31.23.
        fixes[0].onLocationChanged(here);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(31.23, amap.getCameraPosition().target.latitude, 1e-4);
        // where the map's camera stopped, and the map vendor's address lookup for it (its server can't be had here)
        java.lang.reflect.Field target = HomeLocationActivity.class.getDeclaredField("target");
        target.setAccessible(true);
        // The private target field is set to where the camera stopped, so the save uses 31.23,
        // 121.47.
        target.set(map, new com.amap.api.maps2d.model.LatLng(31.23, 121.47));
        RegeocodeAddress address = new RegeocodeAddress();
        address.setProvince("上海市");
        address.setCity("上海市");
        address.setDistrict("黄浦区");
        address.setFormatAddress("上海市黄浦区人民大道");
        address.setPois(java.util.Collections.singletonList(new PoiItem("P1", new LatLonPoint(31.23, 121.47), "人民广场", "")));
        ((HomeLocationActivity) map).onRegeocodeSearched(new RegeocodeResult(null, address), 1000);
        // With an address known, Save now closes the screen.
        click(map, R.id.title_right);
        waitFor("the location saved", map::isFinishing);
        Activity again = homeManage(main);
        // The details join 上海市 and the POI name 人民广场 with a dash.
        waitFor("the home's location", () -> shows(again, "上海市-人民广场"));
    }

    /** The home's member list, then the setting screen of its one member (the list's second row). */
    private Activity memberSetting(Activity manage) throws Exception {
        click(manage, R.id.lt_peoplemanage);
        Activity people = screen();
        ListView members = people.findViewById(R.id.lv_listview);
        // Two rows, the owner and the one member; row 1 is the member, whose built row view is
        // passed to the click.
        waitFor("the member", () -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
        members.performItemClick(members.getAdapter().getView(1, null, members), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return screen();
    }

    @Test
    public void giveAMemberRightsToADeviceAndALinkage() throws Exception {
        signUpOther();
        signUp();
        // Here PHONE owns the home and OTHER is the member.
        hosts.backend.invite(PHONE, OTHER);
        hosts.backend.acceptAll(OTHER);
        hosts.backend.addGateway(PHONE, "GW1", "GW1A0016", "网关");
        hosts.backend.addDevice("GW1A0016", "E1", "E1000016", "客厅灯");
        hosts.backend.addLinkage(PHONE, "有人开灯");
        hosts.backend.addLinkage(PHONE, "离家关灯");
        Activity manage = homeManage(mineTab());
        Activity setting = memberSetting(manage);
        assertTrue(setting instanceof PeopleSettingActivity);
        assertTrue(shows(setting, OTHER));
        click(setting, R.id.lt_device);
        Activity rights = screen();
        assertTrue(rights instanceof DeviceLimitsActivity);
        waitFor("the home's devices", () -> shows(rights, "客厅灯"));
        // Ticks the device row's check_view, then title_right saves the rights.
        click(rights, R.id.check_view);
        click(rights, R.id.title_right);
        waitFor("the rights saved", () -> hosts.backend.permittedDevices(PHONE, OTHER).contains("客厅灯"));
        waitFor("the screen to close", rights::isFinishing);
        // M9: one linkage of the home's two
        click(setting, R.id.lt_linkage);
        Activity linkages = screen();
        assertTrue(linkages instanceof SceneLimitsActivity);
        ListView rows = linkages.findViewById(R.id.lv_listview);
        waitFor("the home's linkages", () -> rows.getAdapter().getCount() == 2);
        // Ticks row 1, the second linkage 离家关灯.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        // the rows are drawn again: the unticked one unticks "all"
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        // Measuring and laying out at 1080×1920 makes the list draw its rows again before saving.
        rows.layout(0, 0, 1080, 1920);
        click(linkages, R.id.title_right);
        // The member must end with exactly one linkage, the ticked one.
        waitFor("the linkage rights saved", () -> hosts.backend.permittedSmarts(PHONE, OTHER, "linkage").equals(java.util.Collections.singletonList("离家关灯")));
        // M9: a remark for the member, which the member list shows again
        click(setting, R.id.lt_name);
        Activity remark = screen();
        type(remark, R.id.et_name, "小王");
        // Clears earlier toasts, so lastToast reflects only this save.
        org.robolectric.shadows.ShadowToast.reset();
        click(remark, R.id.title_right);
        // Hands the remark screen's result back to the setting screen, which then saves the
        // remark.
        shadowOf(setting).receiveResult(remark.getIntent(), shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        waitFor("the remark saved", () -> "设置成功".equals(lastToast()));
        click(manage, R.id.lt_peoplemanage);
        ListView again = screen().findViewById(R.id.lv_listview);
        waitFor("the remark listed", () -> again.getAdapter().getCount() == 2
                && text(again.getAdapter().getView(1, null, again), R.id.tv_commompeople).equals(OTHER + "\t\t小王"));
    }

    @Test
    public void transferTheHomeToAnotherPhone() throws Exception {
        signUpOther();
        signUp();
        Activity manage = homeManage(mineTab());
        // The transfer reuses ResetPhone2Activity, titled 家庭过户, for the new owner's number.
        click(manage, R.id.lt_homegiveother);
        Activity newOwner = screen();
        assertTrue(newOwner instanceof ResetPhone2Activity);
        assertTrue(shows(newOwner, "家庭过户"));
        type(newOwner, R.id.et_phone, OTHER);
        click(newOwner, R.id.bt_commit);
        Activity input = screen();
        assertTrue(input instanceof InputPCodeResetPhoneActivity);
        ((VerificationCodeView) input.findViewById(R.id.scv_edittext)).setInputData(hosts.backend.lastCode(OTHER));
        click(input, R.id.bt_login);
        waitFor("the transfer", () -> "家庭过户成功".equals(lastToast()));
        // the home is the other account's now, the old owner a member of it
        assertEquals(java.util.Arrays.asList(OTHER, PHONE), hosts.backend.memberPhones(PHONE));
    }

    @Test
    public void tickingOneLinkageWhileTheOtherRowIsNotDrawnGivesTheMemberOnlyThatOne() throws Exception {
        signUpOther();
        signUp();
        hosts.backend.invite(PHONE, OTHER);
        hosts.backend.acceptAll(OTHER);
        hosts.backend.addLinkage(PHONE, "有人开灯");
        hosts.backend.addLinkage(PHONE, "离家关灯");
        Activity setting = memberSetting(homeManage(mineTab()));
        click(setting, R.id.lt_linkage);
        Activity linkages = screen();
        ListView rows = linkages.findViewById(R.id.lv_listview);
        waitFor("the home's linkages", () -> rows.getAdapter().getCount() == 2);
        // the unticked row stays as drawn, as one scrolled off a long list
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        click(linkages, R.id.title_right);
        // Waits for the screen to finish rather than polling the backend, then checks the saved
        // list exactly.
        waitFor("the linkage rights saved", linkages::isFinishing);
        assertEquals(java.util.Collections.singletonList("离家关灯"), hosts.backend.permittedSmarts(PHONE, OTHER, "linkage"));
    }

    /** M2 after M10: once the home is transferred, the screen asks to leave the home, as its confirm then does. */
    @Test
    public void afterTheTransferTheDeleteButtonAsksToLeaveTheHome() throws Exception {
        signUpOther();
        signUp();
        Activity manage = homeManage(mineTab());
        click(manage, R.id.tv_delete);
        Dialog asked = ShadowDialog.getLatestDialog();
        // Before the transfer, the owner's delete asks with the deletion warning; tv_left
        // dismisses it without deleting.
        assertEquals("家庭删除后，该家庭下的房间成员会被一同删除!", text(asked.findViewById(android.R.id.content), R.id.tv_content));
        asked.findViewById(R.id.tv_left).performClick();
        click(manage, R.id.lt_homegiveother);
        Activity newOwner = screen();
        type(newOwner, R.id.et_phone, OTHER);
        click(newOwner, R.id.bt_commit);
        Activity input = screen();
        ((VerificationCodeView) input.findViewById(R.id.scv_edittext)).setInputData(hosts.backend.lastCode(OTHER));
        click(input, R.id.bt_login);
        waitFor("the transfer", () -> "家庭过户成功".equals(lastToast()));
        // back on the home's screen, which reloads the home
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(manage);
        waitFor("the member's button", () -> shows(manage, app().getString(R.string.exit_home)));
        click(manage, R.id.tv_delete);
        // The member's delete now asks to leave the home, not to delete it.
        assertEquals("确定要退出该家庭吗?", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_content));
    }
}
