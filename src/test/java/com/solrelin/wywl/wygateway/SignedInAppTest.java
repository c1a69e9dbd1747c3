package com.solrelin.wywl.wygateway;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.pagemine.InputPCodeActivity;
import com.solrelin.wywl.wygateway.module.pagemine.LoginActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterActivity;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

/** Job tests that start from a signed-up, logged-in owner whose main screen has loaded the home "我的家". */
public abstract class SignedInAppTest extends AppTest {

    protected static final String PHONE = "13800000003";
    protected static final String PASSWORD = "abc12345";

    /** Signs up and logs in through the screens; returns the main screen once its home and default room are known. */
    protected Activity signedInMain() throws Exception {
        signUp();
        return logIn();
    }

    /** Signs the owner up through the screens. */
    protected void signUp() throws Exception {
        HomePageFragment.HOOMID = 0;
        HomePageFragment.DefaultRoomid = 0;
        Activity register = open(RegisterActivity.class, new Intent(app(), RegisterActivity.class).putExtra("type", 0));
        type(register, R.id.et_phone, PHONE);
        CheckBox agreement = register.findViewById(R.id.cb_agreement);
        if (agreement != null) agreement.setChecked(true);
        click(register, R.id.bt_login);
        Activity input = next();
        assertTrue(input instanceof InputPCodeActivity);
        VerificationCodeView code = input.findViewById(R.id.scv_edittext);
        code.setInputData(hosts.backend.lastCode(PHONE));
        click(input, R.id.bt_login);
        Activity setPassword = next();
        type(setPassword, R.id.et_password, PASSWORD);
        type(setPassword, R.id.et_password2, PASSWORD);
        click(setPassword, R.id.bt_login);
        waitFor("sign-up", () -> hosts.backend.homeNames(PHONE).size() == 1);
        next();
    }

    /** Logs the signed-up owner in; returns the main screen once its home and default room are known. */
    protected Activity logIn() throws Exception {
        Activity login = open(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_login);
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        waitFor("the home and its default room", () -> HomePageFragment.HOOMID != 0 && HomePageFragment.DefaultRoomid != 0);
        return main;
    }
}
