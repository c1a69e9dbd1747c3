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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.view.MeshDataSetView;
import com.solrelin.wywl.wygateway.view.MeshPasswordDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The password re-check before a Wi-Fi breaker's parameters open (DeviceSettingActivity, from its card's settings): the
 * typed password, hashed by AlgorithmUtils, is compared with the hash in the user info the mine tab saved (the backend's
 * userInfo reply, written and read back as JSON by JsonUtils). Behind it, job I5: the breaker's stored parameters, one
 * changed and saved, confirmed by the device through its gateway; then its leakage self-check run at once.
 */
public class PasswordCheckTest extends DeviceHomeTest {

    /** The owner of a home with a main switch, logged in; the mine tab has fetched the user info and kept it. */
    private void signUpAndLogIn() throws Exception {
        homeWith("W3S", "W3S0001", "总闸");
        click(main, R.id.rb_main_mine);
        waitFor("the user info", () -> SPutils.get("userinfo").contains(PHONE));
        click(main, R.id.rb_main_HomePage);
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
        List<String> subscribed = new CopyOnWriteArrayList<>();
        hosts.broker.addSubscribeListener(subscribed::add);
        Activity breaker = openCard("总闸");
        click(breaker, R.id.title_image_right);
        Activity settings = next();
        assertTrue(settings instanceof DeviceSettingActivity);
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
        AddDevicesJobsTest.tapRow(items, "过压");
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

        // 漏电自检 → 立即检查, confirmed: the self-check reaches the closed breaker through its gateway and trips it
        hosts.gateways.report("W3S0001", "state", 1);
        AddDevicesJobsTest.tapRow(items, "漏电自检");
        Activity leakage = next();
        assertTrue(leakage instanceof LeakageElectActivity);
        click(leakage, R.id.rt_checknow);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor("the breaker tripped", () -> Integer.valueOf(0).equals(state("W3S0001", "state")));
    }

    /** I5 on the Wi-Fi breakers' threshold screen: for a breaker with no stored parameters it stays open until saved. */
    @Test
    public void theThresholdScreenStaysOpenUntilSaved() throws Exception {
        homeWith("W3S", "W3S0001", "总闸");
        Activity breaker = openCard("总闸");
        Activity thresholds = open(ParameteRcbSettingActivity.class, new Intent(app(), ParameteRcbSettingActivity.class)
                .putExtra("data", breaker.getIntent().getStringExtra("data")));
        waitFor("the defaults kept and answered", () -> hosts.backend.deviceConfig("W3S0001") != null
                && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(thresholds.isFinishing());
        click(thresholds, R.id.title_right);
        waitFor("the save answered", thresholds::isFinishing);
    }
}
