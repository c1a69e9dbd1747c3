/*
 * Walks the account screens from splash to main, using the backend host to read the codes sent,
 * the homes created and the passwords stored. codeFlow drives the shared phone and code screens
 * for a given type (0 sign-up, 3 password reset, 4 code login), and signUp and the tests carry on
 * from whatever screen follows. next() is called after each step that starts a screen; a bare
 * next() discards a screen the test does not inspect.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import com.solrelin.wywl.wygateway.AppTest;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.main.GuideActivity;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.main.SplashActivity;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

import org.junit.Test;

/** Jobs A1–A5: first run, sign-up, logging in with a password or a code, resetting the password. */
public class AccountJobsTest extends AppTest {

    /**
     * Fixed credentials; during sign-up the password is typed into both password fields.
     */
    static final String PHONE = "13800000001";
    static final String PASSWORD = "abc12345";

    /** Sign-up through the screens: RegisterActivity(type) → InputPCodeActivity → RegisterSetPasswordActivity. */
    Activity codeFlow(int type, String phone) throws Exception {
        Activity register = open(RegisterActivity.class, new android.content.Intent(app(), RegisterActivity.class).putExtra("type", type));
        type(register, R.id.et_phone, phone);
        CheckBox agreement = register.findViewById(R.id.cb_agreement);
        // Ticked only when found, so the flow does not throw for a type whose layout has no
        // agreement box.
        if (agreement != null) agreement.setChecked(true);
        click(register, R.id.bt_login);
        Activity input = next();
        assertTrue(input instanceof InputPCodeActivity);
        VerificationCodeView code = input.findViewById(R.id.scv_edittext);
        // Enters the code the backend recorded as sent to this phone.
        code.setInputData(hosts.backend.lastCode(phone));
        click(input, R.id.bt_login);
        // Returns the code screen so callers can check that it closed.
        return input;
    }

    void signUp(String phone, String password) throws Exception {
        codeFlow(0, phone);
        // Type 0 leads from the code screen to the password-setting screen.
        Activity setPassword = next();
        assertTrue(setPassword instanceof RegisterSetPasswordActivity);
        type(setPassword, R.id.et_password, password);
        type(setPassword, R.id.et_password2, password);
        // Callers take the screen opened after sign-up with next().
        click(setPassword, R.id.bt_login);
    }

    /**
     * Returns the login screen, leaving the screen it opens for next().
     */
    Activity login(String phone, String password) throws Exception {
        Activity login = open(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.bt_login);
        return login;
    }

    @Test
    public void firstRunShowsGuideWhoseLastPageOpensLogin() throws Exception {
        Activity splash = open(SplashActivity.class);
        Activity guide = next();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.guid_viewpager);
        // Jumps straight to the last guide page; the idle below lets the pager lay that page out.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The pager holds several page views, so the one carrying the click is found by its
        // listener instead of by position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick();
        }
        assertTrue(next() instanceof LoginActivity);
        // Leaving the guide also finishes the splash screen.
        assertTrue(splash.isFinishing());

        // A second start skips the guide and, without a token, goes to login.
        open(SplashActivity.class);
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void registeringThenLoggingInOpensMainWithTheNewHome() throws Exception {
        signUp(PHONE, PASSWORD);
        // Sign-up creates exactly one home for the new account; waiting for it makes sure the
        // backend is done before logging in.
        waitFor("sign-up", () -> hosts.backend.homeNames(PHONE).size() == 1);
        // Discards the screen opened after sign-up.
        next();

        login(PHONE, PASSWORD);
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        // A successful login stores a non-empty token in preferences.
        assertTrue(SPutils.get("token").length() > 0);
        // The main screen shows the name of the account's first home as the backend holds it.
        waitFor("the home's name", () -> hosts.backend.homeNames(PHONE).get(0).equals(
                ((android.widget.TextView) main.findViewById(R.id.tv_homename)).getText().toString()));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        signUp(PHONE, PASSWORD);
        next();
        login(PHONE, "wrong9999");
        waitFor("the server's message", () -> "密码错误".equals(lastToast()));
        // A failed login leaves the stored token as an empty string.
        assertEquals("", SPutils.get("token"));
    }

    @Test
    public void loginWithSmsCodeOpensMain() throws Exception {
        signUp(PHONE, PASSWORD);
        next();
        // Cleared so the wait below passes only once this login has set the home id.
        HomePageFragment.HOOMID = 0;
        // Type 4 logs in with a code; after the code it goes straight to main.
        Activity input = codeFlow(4, PHONE);
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        assertTrue("the code screens close", input.isFinishing());
        waitFor("the home", () -> HomePageFragment.HOOMID != 0);
        assertEquals("the owner's add shows", View.VISIBLE, main.findViewById(R.id.iv_addwhite).getVisibility());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        signUp(PHONE, PASSWORD);
        next();
        // Type 3 is the password reset; it reuses the password-setting screen and then returns to
        // login.
        codeFlow(3, PHONE);
        Activity setPassword = next();
        type(setPassword, R.id.et_password, "new12345");
        type(setPassword, R.id.et_password2, "new12345");
        click(setPassword, R.id.bt_login);
        assertTrue(next() instanceof LoginActivity);
        // Only the new password is used here, so the login proves the reset reached the backend.
        login(PHONE, "new12345");
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void aPasswordThatDiffersFromItsConfirmationIsNotSent() throws Exception {
        codeFlow(0, PHONE);
        Activity setPassword = next();
        // The first field differs from the second by one digit, so the mismatch toast appears and
        // nothing is sent.
        type(setPassword, R.id.et_password, "abc12346");
        type(setPassword, R.id.et_password2, PASSWORD);
        click(setPassword, R.id.bt_login);
        assertEquals("两次输入的密码不一致", lastToast());
        // Only the first field is retyped; the second still holds PASSWORD, so this submit matches
        // and signs up.
        type(setPassword, R.id.et_password, PASSWORD);
        click(setPassword, R.id.bt_login);
        waitFor("sign-up", () -> hosts.backend.homeNames(PHONE).size() == 1);
        next();
        login(PHONE, PASSWORD);
        assertTrue(next() instanceof MainActivity);
    }
}
