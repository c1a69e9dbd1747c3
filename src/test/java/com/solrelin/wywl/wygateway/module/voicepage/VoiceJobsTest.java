package com.solrelin.wywl.wygateway.module.voicepage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.SignedInAppTest;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Collections;

/** O1: voice control of the home: sample phrases made from the home's devices, a spoken on/off command carried out. */
public class VoiceJobsTest extends SignedInAppTest {

    /** Whether the voice screen's list, once laid out, shows the text in one of its rows. */
    static boolean listShows(Activity voice, String text) {
        RecyclerView list = voice.findViewById(R.id.recyclerview);
        return list != null && listShows(list, text);
    }

    @Test
    public void aSpokenCommandSwitchesTheDeviceItNames() throws Exception {
        signUp();
        hosts.backend.addGateway(PHONE, "GW", "GW0021", "网关");
        hosts.backend.addDevice("GW0021", "SWT", "SW0021", "客厅灯");
        Activity main = logIn();
        waitFor("the lamp online", () -> Integer.valueOf(1).equals(hosts.gateways.state("SW0021").get("connected")));
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // what Main asked of the system on its own
        }
        click(main, R.id.rb_main_openvoice);
        Activity voice = next();
        assertTrue(voice instanceof VoiceActivity);
        waitFor("the sample phrases", () -> listShows(voice, "打开客厅灯"));

        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(voice, R.id.iv_speak);
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("打开客厅灯")));
        ((ShadowSpeechRecognizer) Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer())).triggerOnResults(heard);
        waitFor("the lamp on", () -> Integer.valueOf(1).equals(hosts.gateways.state("SW0021").get("state")));
        waitFor("the reply", () -> listShows(voice, "已打开客厅灯"));
    }
}
