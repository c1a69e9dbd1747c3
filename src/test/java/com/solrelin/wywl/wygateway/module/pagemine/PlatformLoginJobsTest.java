/*
 * Taps the WeChat and Weibo buttons on the login screen and uses ShareSDK's platform object to
 * check that the app asked the platform to sign in, then that the refusal changed nothing. For
 * binding, it opens the registration screen with the type and profile JSON the login screen would
 * pass, drives the phone and code screens, and checks what the backend linked. The tests combine
 * tapPlatform with refusalIsOnlyLogged, and use bindFlow for the binding cases.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solrelin.wywl.wygateway.AppTest;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.WeiboData;
import com.solrelin.wywl.wygateway.bean.WeixinData;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

import org.junit.Test;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Jobs A6–A8: logging in with WeChat or Weibo, and binding a phone to a new platform login. The sign-in service
 * is not reachable, so its stand-in refuses every sign-in; A8 starts where the app goes on a 203 answer.
 */
public class PlatformLoginJobsTest extends AppTest {

    /**
     * Fixed phone and password for the bound account.
     */
    static final String PHONE = "13800000061";
    static final String PASSWORD = "abc12345";

    /** Taps a platform's button on the login screen; returns the login screen once the platform has answered. */
    Activity tapPlatform(int button, String platform) throws Exception {
        Activity login = open(LoginActivity.class);
        click(login, button);
        // Platform keeps its action listener in a private field; reading it by reflection shows
        // whether the app registered for the sign-in answer.
        java.lang.reflect.Field listener = Platform.class.getDeclaredField("listener");
        listener.setAccessible(true);
        assertNotNull("the app asked the platform to sign in", listener.get(ShareSDK.getPlatform(platform)));
        // Runs the callbacks queued by the platform's answer before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** The refused sign-in is only logged: login stays, nothing opens, the backend is not asked. */
    void refusalIsOnlyLogged(Activity login) {
        // Each effect of a successful sign-in is checked to be absent: the login screen closing, a
        // screen starting, a backend platform call, or a stored token.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertTrue(hosts.backend.snsCalls().isEmpty());
        assertEquals("", SPutils.get("token"));
    }

    @Test
    public void weChatLoginReachesThePlatformAndItsRefusalIsLogged() throws Exception {
        refusalIsOnlyLogged(tapPlatform(R.id.iv_weixin, Wechat.NAME));
    }

    @Test
    public void weiboLoginReachesThePlatformAndItsRefusalIsLogged() throws Exception {
        refusalIsOnlyLogged(tapPlatform(R.id.iv_sinaweibo, SinaWeibo.NAME));
    }

    /** RegisterActivity as LoginActivity opens it on 203 (type 1 WeChat, 2 Weibo), up to the code being checked. */
    Activity bindFlow(int type, String profile, String phone) throws Exception {
        // The profile JSON goes in the "data" extra next to the type, as the login screen passes
        // it.
        Activity register = open(RegisterActivity.class,
                new Intent(app(), RegisterActivity.class).putExtra("type", type).putExtra("data", profile));
        type(register, R.id.et_phone, phone);
        // No agreement box is ticked here, unlike the plain sign-up in the Weibo test.
        click(register, R.id.bt_login);
        Activity input = next();
        assertTrue(input instanceof InputPCodeActivity);
        ((VerificationCodeView) input.findViewById(R.id.scv_edittext)).setInputData(hosts.backend.lastCode(phone));
        click(input, R.id.bt_login);
        // Returns the code screen; what it opens next depends on whether the phone is already
        // registered.
        return input;
    }

    @Test
    public void bindingANewPhoneToAWeChatLoginSetsAPasswordAndOpensMain() throws Exception {
        WeixinData profile = new WeixinData();
        profile.setOpenid("wx-openid-1");
        profile.setUnionid("wx-union-1");
        profile.setNickname("微信用户");
        // A new phone: after the code, the app asks for a password before opening main.
        bindFlow(1, JsonUtils.parseBeantojson(profile), PHONE);
        Activity setPassword = next();
        assertTrue(setPassword instanceof RegisterSetPasswordActivity);
        type(setPassword, R.id.et_password, PASSWORD);
        type(setPassword, R.id.et_password2, PASSWORD);
        click(setPassword, R.id.bt_login);
        assertTrue(next() instanceof MainActivity);
        // The backend links the WeChat nickname to the phone and stores the password set here.
        assertEquals("微信用户", hosts.backend.linked(PHONE, "weixin"));
        assertTrue(hosts.backend.passwordIs(PHONE, PASSWORD));
    }

    @Test
    public void bindingARegisteredPhoneToAWeiboLoginLogsStraightIn() throws Exception {
        // Registers the phone first through the ordinary sign-up screens (type 0, agreement
        // ticked).
        Activity register = open(RegisterActivity.class, new Intent(app(), RegisterActivity.class).putExtra("type", 0));
        type(register, R.id.et_phone, PHONE);
        ((android.widget.CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        click(register, R.id.bt_login);
        Activity input = next();
        ((VerificationCodeView) input.findViewById(R.id.scv_edittext)).setInputData(hosts.backend.lastCode(PHONE));
        click(input, R.id.bt_login);
        Activity setPassword = next();
        type(setPassword, R.id.et_password, PASSWORD);
        type(setPassword, R.id.et_password2, PASSWORD);
        click(setPassword, R.id.bt_login);
        // Discards the screen opened after sign-up.
        next();
        WeiboData profile = new WeiboData();
        profile.setUserID("wb-uid-1");
        profile.setNickname("微博用户");
        bindFlow(2, JsonUtils.parseBeantojson(profile), PHONE);
        // An already registered phone skips the password screen and goes straight to main with a
        // token stored.
        assertTrue(next() instanceof MainActivity);
        assertEquals("微博用户", hosts.backend.linked(PHONE, "weibo"));
        assertTrue(SPutils.get("token").length() > 0);
    }
}
