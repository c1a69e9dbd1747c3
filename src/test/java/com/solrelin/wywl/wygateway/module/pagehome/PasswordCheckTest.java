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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.AppTest;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.pagemine.InputPCodeActivity;
import com.solrelin.wywl.wygateway.module.pagemine.LoginActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterActivity;
import com.solrelin.wywl.wygateway.view.MeshDataSetView;
import com.solrelin.wywl.wygateway.view.MeshPasswordDialog;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The password re-check before a Wi-Fi breaker's parameters open (DeviceSettingActivity): the typed password,
 * hashed by AlgorithmUtils, is compared with the hash in the user info the mine tab saved (the backend's userInfo
 * reply, written and read back as JSON by JsonUtils). Behind it, job I5: the breaker's stored parameters, one changed and
 * saved, confirmed by the device through its gateway.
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
        hosts.backend.addGateway(PHONE, "GW1", "GW1A0001", "网关");
        hosts.backend.addDevice("GW1A0001", "W3S", "W3S0001", "总闸");
        List<String> subscribed = new CopyOnWriteArrayList<>();
        hosts.broker.addSubscribeListener(subscribed::add);
        Activity settings = open(DeviceSettingActivity.class, new Intent(app(), DeviceSettingActivity.class).putExtra("data",
                "{\"id\":31,\"homeId\":1,\"category\":\"W3S\",\"devNo\":\"W3S0001\",\"devName\":\"总闸\",\"canWrite\":\"yes\",\"roomName\":\"客厅\",\"abilities\":[]}"));
        click(settings, R.id.lt_parameterset);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof MeshPasswordDialog);
        MeshPasswordDialog dialog = (MeshPasswordDialog) shown;

        confirm(dialog, "abc12346");
        assertEquals("密码输入不正确", lastToast());
        assertTrue(dialog.isShowing());

        ShadowToast.reset();
        // what Main started for itself (a permission request) is not the parameters screen
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        confirm(dialog, PASSWORD);
        assertFalse(dialog.isShowing());
        assertFalse("密码输入不正确".equals(lastToast()));

        // I5: the parameters screen lists the breaker's stored protections; the over-voltage fault value is raised
        Activity parameters = next();
        assertTrue(parameters instanceof DataSettingActivity);
        ListView items = parameters.findViewById(R.id.lv_listview);
        int overVoltage = 0;
        while (!"过压".equals(items.getAdapter().getItem(overVoltage))) overVoltage++;
        items.performItemClick(null, overVoltage, overVoltage);
        Activity set = next();
        assertTrue(set instanceof DataSetActivity);
        MeshDataSetView fault = (MeshDataSetView) ((LinearLayout) set.findViewById(R.id.dataSetContainer)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(265, fault.getCurrentValue());
        waitFor("the screen listening for the device's answer", () -> subscribed.contains("notice/device-set-parameters/W3S/W3S0001"));
        fault.setCurrentValue(270);
        click(set, R.id.title_right);
        waitFor("the device's answer", set::isFinishing);
        assertEquals(270, hosts.backend.parameterValue("W3S0001", "过压", "故障值"));
    }
}
