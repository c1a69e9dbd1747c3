package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.AppTest;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.pagemine.InputPCodeActivity;
import com.solrelin.wywl.wygateway.module.pagemine.LoginActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterActivity;
import com.solrelin.wywl.wygateway.view.MeshPasswordDialog;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The password re-check before a Wi-Fi breaker's parameters open (DeviceSettingActivity): the typed password,
 * hashed by AlgorithmUtils, is compared with the hash in the user info the mine tab saved (the backend's userInfo
 * reply, written and read back as JSON by JsonUtils).
 */
public class PasswordCheckTest extends AppTest {

    private static final String PHONE = "13800000002";
    private static final String PASSWORD = "abc12345";

    private void signUpAndLogIn() throws Exception {
        Activity register = open(RegisterActivity.class, new Intent(app(), RegisterActivity.class).putExtra("type", 0));
        type(register, R.id.et_phone, PHONE);
        CheckBox agreement = register.findViewById(R.id.cb_agreement);
        if (agreement != null) agreement.setChecked(true);
        click(register, R.id.bt_login);
        Activity input = next();
        assertTrue(input instanceof InputPCodeActivity);
        ((VerificationCodeView) input.findViewById(R.id.scv_edittext)).setInputData(hosts.backend.lastCode(PHONE));
        click(input, R.id.bt_login);
        Activity setPassword = next();
        type(setPassword, R.id.et_password, PASSWORD);
        type(setPassword, R.id.et_password2, PASSWORD);
        click(setPassword, R.id.bt_login);
        assertTrue(next() instanceof LoginActivity);

        Activity login = open(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_login);
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        // the mine tab fetches the user info and keeps it
        click(main, R.id.rb_main_mine);
        waitFor("the user info", () -> SPutils.get("userinfo").contains(PHONE));
    }

    private static TextView button(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void confirm(MeshPasswordDialog dialog, String password) {
        dialog.getEditText().setText(password);
        button(dialog.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyTheAccountPasswordOpensTheBreakersParameters() throws Exception {
        signUpAndLogIn();
        Activity settings = open(DeviceSettingActivity.class, new Intent(app(), DeviceSettingActivity.class).putExtra("data",
                "{\"id\":31,\"homeId\":1,\"category\":\"W3S\",\"devNo\":\"W3S0001\",\"devName\":\"总闸\",\"canWrite\":\"yes\",\"roomName\":\"客厅\"}"));
        click(settings, R.id.lt_parameterset);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof MeshPasswordDialog);
        MeshPasswordDialog dialog = (MeshPasswordDialog) shown;

        confirm(dialog, "abc12346");
        assertEquals("密码输入不正确", lastToast());
        assertTrue(dialog.isShowing());

        ShadowToast.reset();
        confirm(dialog, PASSWORD);
        assertFalse(dialog.isShowing());
        assertFalse("密码输入不正确".equals(lastToast()));
    }
}
