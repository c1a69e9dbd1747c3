package com.solrelin.wywl.wygateway.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.SignedInAppTest;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.pagemine.MessaAlarmActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

/**
 * Q1: push messages reach the app through its push receiver: the install's registration id is kept, a home
 * invitation shows the accept/refuse dialog on the main screen, and a tapped invitation opens the main screen,
 * which opens the messages page.
 */
public class PushJobsTest extends SignedInAppTest {

    @Test
    public void q1AnInvitationPushShowsTheDialogAndItsTapOpensTheMessages() throws Exception {
        Activity main = signedInMain();
        assertEquals(JPushInterface.getRegistrationID(app()), SPutils.get("registrationid"));

        Bundle invitation = new Bundle();
        invitation.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, "家庭邀请");
        invitation.putString(JPushInterface.EXTRA_ALERT, "13800000009邀请您加入家庭");
        invitation.putString(JPushInterface.EXTRA_EXTRA, "{\"category\":\"homeInvitation\",\"eventId\":\"77\"}");
        JPushInterface.deliver(app(), JPushInterface.ACTION_NOTIFICATION_RECEIVED, invitation);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("13800000009邀请您加入家庭", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // tapping the notification brings up the main screen with the push, which opens the messages page
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        JPushInterface.deliver(app(), JPushInterface.ACTION_NOTIFICATION_OPENED, invitation);
        Activity opened = next();
        assertTrue(opened instanceof MainActivity);
        Intent pushed = opened.getIntent();
        assertEquals(1, pushed.getIntExtra("type", 0));
        assertEquals("13800000009邀请您加入家庭", pushed.getStringExtra("content"));
        Activity messages = next();
        assertTrue(messages instanceof MessaAlarmActivity);
        assertEquals(1, messages.getIntent().getIntExtra("type", 0));
    }
}
