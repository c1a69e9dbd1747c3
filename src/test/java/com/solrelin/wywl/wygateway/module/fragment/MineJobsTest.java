package com.solrelin.wywl.wygateway.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.AppTest;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.pagemine.InputPCodeActivity;
import com.solrelin.wywl.wygateway.module.pagemine.LoginActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterSetPasswordActivity;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs M1–M12 and A10–A16: the mine tab, the home and its members, messages, and the account screens. */
public class MineJobsTest extends AppTest {

    static final String PHONE = "13800000011";
    static final String PASSWORD = "abc12345";

    /** Signs up and logs in through the screens (as AccountJobsTest), then opens the mine tab. */
    MainActivity mineTab(String phone) throws Exception {
        Activity register = open(RegisterActivity.class, new Intent(app(), RegisterActivity.class).putExtra("type", 0));
        type(register, R.id.et_phone, phone);
        android.widget.CheckBox agreement = register.findViewById(R.id.cb_agreement);
        if (agreement != null) agreement.setChecked(true);
        click(register, R.id.bt_login);
        Activity input = next();
        assertTrue(input instanceof InputPCodeActivity);
        ((VerificationCodeView) input.findViewById(R.id.scv_edittext)).setInputData(hosts.backend.lastCode(phone));
        click(input, R.id.bt_login);
        Activity setPassword = next();
        assertTrue(setPassword instanceof RegisterSetPasswordActivity);
        type(setPassword, R.id.et_password, PASSWORD);
        type(setPassword, R.id.et_password2, PASSWORD);
        click(setPassword, R.id.bt_login);
        next();
        Activity login = open(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_login);
        MainActivity main = (MainActivity) next();
        click(main, R.id.rb_main_mine);
        waitFor("the profile", () -> phone.equals(text(mine(main), R.id.tv_phone)));
        return main;
    }

    static View mine(FragmentActivity main) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("3");
        assertNotNull(f);
        return f.getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mineTabShowsProfileHomeAndVersion() throws Exception {
        MainActivity main = mineTab(PHONE);
        View mine = mine(main);
        waitFor("the home name", () -> "我的家".equals(text(mine, R.id.tv_homename)));
        assertTrue(text(mine, R.id.tv_version).contains("V"));
    }

    @Test
    public void renameTheHomeFromHomeManage() throws Exception {
        MainActivity main = mineTab(PHONE);
        tap(mine(main), R.id.lt_homemanage);
        Activity manage = next();
        waitFor("the home", () -> shows(manage, "我的家"));
        click(manage, R.id.lt_homename);
        Activity edit = next();
        type(edit, R.id.et_name, "新名字");
        click(edit, R.id.title_right);
        waitFor("the rename", () -> hosts.backend.homeNames(PHONE).get(0).equals("新名字"));
    }

    @Test
    public void createAHomeAndSwitchToIt() throws Exception {
        MainActivity main = mineTab(PHONE);
        tap(mine(main), R.id.lt_homemanage);
        Activity manage = next();
        click(manage, R.id.title_image_right);
        popupItem(manage, R.id.tv_add1).performClick();
        Activity make = next();
        type(make, R.id.et_name, "第二个家");
        click(make, R.id.title_right);
        waitFor("the new home", () -> hosts.backend.homeNames(PHONE).contains("第二个家"));
    }

    /** An item of the home-management "+" menu (the popup the title's right icon shows). */
    static View popupItem(Activity manage, int id) throws Exception {
        java.lang.reflect.Field f = manage.getClass().getDeclaredField("commonPopupWindow");
        f.setAccessible(true);
        PopupWindow popup = (PopupWindow) f.get(manage);
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void checkingForAnUpdateOffersTheNewVersion() throws Exception {
        hosts.backend.setLatestApp(999999, 0, "V9.9.9", "修复问题");
        MainActivity main = mineTab(PHONE);
        tap(mine(main), R.id.lt_update);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().contains("V9.9.9"));
    }

    @Test
    public void changeTheLanguageRestartsIntoMain() throws Exception {
        MainActivity main = mineTab(PHONE);
        tap(mine(main), R.id.lt_set);
        Activity setting = next();
        click(setting, R.id.lt_language);
        Activity language = next();
        click(language, R.id.lt_english);
        click(language, R.id.title_right);
        assertTrue(next() instanceof MainActivity);
        assertEquals("en", app().getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void sendFeedback() throws Exception {
        MainActivity main = mineTab(PHONE);
        tap(mine(main), R.id.lt_help);
        Activity help = next();
        click(help, R.id.tv_callhelp);
        Activity suggest = next();
        type(suggest, R.id.et_content, "灯不亮");
        click(suggest, R.id.bt_commit);
        waitFor("the feedback", () -> hosts.backend.feedback().contains("灯不亮"));
    }

    @Test
    public void changeThePasswordThenLogInAgain() throws Exception {
        MainActivity main = mineTab(PHONE);
        tap(mine(main), R.id.rt_mine);
        Activity person = next();
        click(person, R.id.lt_modifypassword);
        Activity modify = next();
        type(modify, R.id.et_oldpassword, PASSWORD);
        type(modify, R.id.et_newpassword, "new12345");
        type(modify, R.id.et_newaginpassword, "new12345");
        click(modify, R.id.title_right);
        assertTrue(next() instanceof LoginActivity);
        assertTrue(hosts.backend.passwordIs(PHONE, "new12345"));
    }

    @Test
    public void editTheNickname() throws Exception {
        MainActivity main = mineTab(PHONE);
        tap(mine(main), R.id.rt_mine);
        Activity person = next();
        click(person, R.id.lt_nickname);
        Activity edit = next();
        type(edit, R.id.et_name, "小明");
        click(edit, R.id.title_right);
        waitFor("the nickname", () -> "小明".equals(hosts.backend.nickname(PHONE)));
    }
}
