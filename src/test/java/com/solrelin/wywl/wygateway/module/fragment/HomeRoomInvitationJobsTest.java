/*
 * Runs the room editing and home invitation flows on SignedInAppTest's signed-in Main. The room
 * test goes from management to the room editor and its name and icon screens. It hands each
 * sub-screen's result back to the editor with receiveResult, then saves and checks the name and
 * category on hosts.backend. The invitation tests build a push Bundle with JPushInterface keys and
 * deliver it to the app. As received, it raises an accept dialog in Main; as opened, it starts
 * Main and then the messages screen. signUpOwner registers the inviting account through the
 * screens.
 */
package com.solrelin.wywl.wygateway.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.SignedInAppTest;
import com.solrelin.wywl.wygateway.bean.MyRooms;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.pagehome.EditorRoomActivity;
import com.solrelin.wywl.wygateway.module.pagehome.EditorRoomIconActivity;
import com.solrelin.wywl.wygateway.module.pagehome.EditorRoomNameActivity;
import com.solrelin.wywl.wygateway.module.pagehome.ManageRoomsActivity;
import com.solrelin.wywl.wygateway.module.pagemine.MessaAlarmActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterActivity;
import com.solrelin.wywl.wygateway.view.SignDialog;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

/** Jobs B8 (edit a room: its name and icon) and B10 (a pushed home invitation: answered in Main, or tapped to open the messages). */
public class HomeRoomInvitationJobsTest extends SignedInAppTest {

    /**
     * The inviting account's phone, separate from the signed-in PHONE.
     */
    static final String OWNER = "13800000151";

    /** Forgets what Main started for the system on its own (the Bluetooth and permission requests). */
    static void drainStarts() {
        // Each getNextStartedActivity call removes one queued intent; the loop empties the queue
        // so next() returns only screens the test opens.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // skip
        }
    }

    @Test
    public void renamingARoomAndPickingItsIconInItsEditorSavesBoth() throws Exception {
        Activity main = signedInMain();
        // Seeded after Main has loaded; the management screen fetches the rooms when it opens.
        hosts.backend.addRoom(PHONE, "厨房");
        drainStarts();
        click(main, R.id.iv_setting);
        Activity manage = next();
        assertTrue(manage instanceof ManageRoomsActivity);
        ListView rooms = manage.findViewById(R.id.listView);
        waitFor("the rooms listed", () -> shows(manage, "厨房"));
        // The row is chosen by room name from the adapter's items, not by position, since the
        // default room is listed too.
        for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
            if (((MyRooms.DataBean) rooms.getAdapter().getItem(i)).getRoomName().equals("厨房")) {
                rooms.performItemClick(null, i, i);
            }
        }
        Activity editor = next();
        assertTrue(editor instanceof EditorRoomActivity);
        assertTrue(shows(editor, "厨房"));
        click(editor, R.id.lt_name);
        Activity name = next();
        assertTrue(name instanceof EditorRoomNameActivity);
        type(name, R.id.et_name, "餐厅");
        click(name, R.id.title_right);
        // receiveResult passes the name screen's result code and intent to the editor, which then
        // must show the new name.
        shadowOf(editor).receiveResult(name.getIntent(), shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertTrue(shows(editor, "餐厅"));
        click(editor, R.id.lt_image);
        Activity icons = next();
        assertTrue(icons instanceof EditorRoomIconActivity);
        GridView types = icons.findViewById(R.id.grid_view);
        waitFor("the room types", () -> types.getAdapter() != null && types.getAdapter().getCount() > 4);
        // Index 4 is the fifth room type, the category the backend must record.
        types.performItemClick(null, 4, 4);
        click(icons, R.id.title_right);
        shadowOf(editor).receiveResult(icons.getIntent(), shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
        click(editor, R.id.title_right);
        waitFor("the room renamed", () -> hosts.backend.roomNames(PHONE).contains("餐厅")
                && !hosts.backend.roomNames(PHONE).contains("厨房"));
        // the fifth type, 餐厅
        assertEquals(5, hosts.backend.roomCategory(PHONE, "餐厅"));
    }

    @Test
    public void acceptingAPushedInvitationJoinsTheHome() throws Exception {
        signUpOwner();
        signedInMain();
        // The invitation is made after sign-in, so the pushed id below refers to it.
        hosts.backend.invite(OWNER, PHONE);
        Bundle push = new Bundle();
        push.putString(JPushInterface.EXTRA_ALERT, "邀请您加入我的家");
        // The eventId is the backend's id for this invitation, tying the dialog's accept to it.
        push.putString(JPushInterface.EXTRA_EXTRA,
                "{\"category\":\"homeInvitation\",\"eventId\":\"" + hosts.backend.invitationIdFor(PHONE) + "\"}");
        JPushInterface.deliver(app(), JPushInterface.ACTION_NOTIFICATION_RECEIVED, push);
        // Idling the main looper runs what the push posted, so the SignDialog is showing before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SignDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_right).performClick();
        // Accepting adds the owner's home to this account's own, giving two.
        waitFor("the home joined", () -> hosts.backend.homeNames(PHONE).size() == 2);
    }

    @Test
    public void aTappedInvitationPushOpensTheInvitationMessages() throws Exception {
        signedInMain();
        drainStarts();
        Bundle push = new Bundle();
        push.putString(JPushInterface.EXTRA_ALERT, "邀请您加入我的家");
        // Here the eventId is the literal "1"; this test checks only which screens open.
        push.putString(JPushInterface.EXTRA_EXTRA, "{\"category\":\"homeInvitation\",\"eventId\":\"1\"}");
        JPushInterface.deliver(app(), JPushInterface.ACTION_NOTIFICATION_OPENED, push);
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the push first starts Main, then the messages screen, with type extra 1.
        assertTrue(next() instanceof MainActivity);
        Activity messages = next();
        assertTrue(messages instanceof MessaAlarmActivity);
        assertEquals(1, messages.getIntent().getIntExtra("type", 0));
    }

    /** Signs the inviting owner up through the screens. */
    void signUpOwner() throws Exception {
        Activity register = open(RegisterActivity.class, new Intent(app(), RegisterActivity.class).putExtra("type", 0));
        type(register, R.id.et_phone, OWNER);
        CheckBox agreement = register.findViewById(R.id.cb_agreement);
        if (agreement != null) agreement.setChecked(true);
        click(register, R.id.bt_login);
        Activity input = next();
        ((VerificationCodeView) input.findViewById(R.id.scv_edittext)).setInputData(hosts.backend.lastCode(OWNER));
        click(input, R.id.bt_login);
        Activity setPassword = next();
        type(setPassword, R.id.et_password, PASSWORD);
        type(setPassword, R.id.et_password2, PASSWORD);
        click(setPassword, R.id.bt_login);
        // Waits until the owner's home exists on the backend, then takes the screen the sign-up
        // opened.
        waitFor("the owner's sign-up", () -> hosts.backend.homeNames(OWNER).size() == 1);
        next();
    }
}
