package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.AppTest;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.pagemine.InputPCodeActivity;
import com.solrelin.wywl.wygateway.module.pagemine.LoginActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterSetPasswordActivity;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

import java.time.Duration;

/**
 * Base of the device job tests: an owner logged in with a home whose gateway has one device, the device's screen
 * opened from its home card as the app does it (B4), the device stand-in's state read back.
 */
public abstract class DeviceHomeTest extends AppTest {

    static final String PHONE = "13800000008";
    static final String PASSWORD = "abc12345";
    static final String GATEWAY = "GW1A0001";

    protected Activity main;

    /** A user with a home whose gateway has this device; logged in, the home tab showing. */
    void homeWith(String category, String devNo, String name) throws Exception {
        signUp(PHONE);
        hosts.backend.addGateway(PHONE, "GW1", GATEWAY, "网关");
        hosts.backend.addDevice(GATEWAY, category, devNo, name);
        main = logIn();
        assertTrue(main instanceof MainActivity);
    }

    /** Signs the phone up through the screens, without logging in. */
    void signUp(String phone) throws Exception {
        Activity register = open(RegisterActivity.class, new Intent(app(), RegisterActivity.class).putExtra("type", 0));
        type(register, R.id.et_phone, phone);
        CheckBox agreement = register.findViewById(R.id.cb_agreement);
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
    }

    /** Logs PHONE in; returns the screen that follows. */
    Activity logIn() throws Exception {
        Activity login = open(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_login);
        return next();
    }

    /** Taps the device's card on the home tab (B4) and opens the screen the app starts for it. */
    Activity openCard(String name) throws Exception {
        final View[] card = new View[1];
        waitFor("the card " + name, () -> (card[0] = cardOf(main.getWindow().getDecorView(), name)) != null);
        // what Main asked for before (a permission request) is not the device screen
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        card[0].performClick();
        Activity screen = next();
        // a report that came between the card's tap and the screen's start reaches the screen with the next one
        hosts.gateways.reportAll();
        return screen;
    }

    private static View cardOf(View view, String name) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                TextView tv = item.findViewById(R.id.tv_name);
                if (tv != null && tv.getText().toString().equals(name) && item.hasOnClickListeners()) return item;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = cardOf(group.getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    Object state(String devNo, String key) {
        Object v = hosts.gateways.state(devNo).get(key);
        return v instanceof Number ? ((Number) v).intValue() : v;
    }

    /** The colour the screen's background settles on (animations run to their end). */
    static int background(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    static final int ON = 0xff19988f;
    static final int OFF = 0xff525c66;
}
