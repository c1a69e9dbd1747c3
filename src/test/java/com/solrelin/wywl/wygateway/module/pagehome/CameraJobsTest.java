/*
 * Exercises a camera's screens against the backend object at hosts.backend, which the tests both
 * seed (cameras, alarms) and query (motions, live password, params, category). Most tests go
 * through cameraScreen, which signs up, adds a camera, logs in, drains the activities the home
 * screen started, and opens the first device card. Helpers drive the password popup and
 * confirmation dialogs, and shows, cardList and lists search view trees for text or the card list.
 * Network results arrive asynchronously, so the tests poll with waitFor and idle the main looper
 * to run posted work.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.SignedInAppTest;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.view.RoundMenuView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Jobs F1-F5: a camera's live video behind its live password, pan/tilt, alarm records, its settings, adding one by its serial QR. */
public class CameraJobsTest extends SignedInAppTest {

    /**
     * The one serial used for the seeded camera, the live RTSP address, the backend queries and
     * the scanned QR text.
     */
    static final String SERIAL = "D81234567";
    /**
     * The live password cameraScreen gives the camera when live viewing is wanted.
     */
    static final String LIVE_PWD = "654321";

    /** Signs up, gets a camera (live viewing on with LIVE_PWD, or off when null), logs in and opens the camera's card. */
    private Activity cameraScreen(String livePwd) throws Exception {
        signUp();
        // The camera is added between sign-up and log-in, so it already exists when the home
        // screen first loads the account's devices.
        hosts.backend.addCamera(PHONE, SERIAL, "门口摄像头", livePwd);
        Activity main = logIn();
        // getNextStartedActivity removes one intent from the queue on each call, so this loop
        // empties it. The next() call below then sees only the activity opened by the card.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the home screen's permission requests
        }
        // A one-element array lets the lambda store the list it finds, because captured locals
        // must be effectively final.
        RecyclerView[] cards = new RecyclerView[1];
        waitFor("the camera's card", () -> (cards[0] = cardList(main.getWindow().getDecorView())) != null);
        cards[0].getChildAt(0).performClick();
        Activity screen = next();
        assertTrue(screen instanceof SwitchVideoPlayActivity);
        return screen;
    }

    /**
     * Searches depth first for home_recycleview, and an invisible view cuts off its whole subtree.
     * A list counts only once it has at least one child, so waitFor keeps polling until the cards
     * are laid out. The cast assumes the view with that id is a RecyclerView.
     */
    static RecyclerView cardList(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == R.id.home_recycleview && ((RecyclerView) view).getChildCount() > 0) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = cardList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Fails unless the newest popup is showing, then types the password and taps commit. It does
     * not idle, so callers must wait for the outcome themselves.
     */
    private static void commitPassword(String password) {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.et_password)).setText(password);
        popup.getContentView().findViewById(R.id.tv_commit).performClick();
    }

    /**
     * Confirms through the newest dialog's right button, then idles so the confirmation's work
     * runs before the caller continues.
     */
    private static void clickDialogRight() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** F1: the live password popup asks first; a wrong password is refused, the right one plays the stream. */
    @Test
    public void liveVideoPlaysOnceTheLivePasswordIsRight() throws Exception {
        String url = "rtsp://127.0.0.1/live/" + SERIAL;
        // Registers the live address with a 60000 ms duration and no preparation delay, so the
        // player can prepare it at once. Players created by the screen are collected so their
        // state can be read.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity screen = cameraScreen(LIVE_PWD);
        // the window shows the video surface
        SurfaceView surface = screen.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric creates no real surface, so each registered callback is told the surface
        // exists, as happens when the window shows it.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.findViewById(R.id.iv_lock).getVisibility() == View.VISIBLE);

        // With a wrong password, the player must still be IDLE, meaning no data source was set on
        // it.
        commitPassword("000000");
        waitFor("the refusal", () -> "直播密码错误".equals(lastToast()));
        assertEquals(ShadowMediaPlayer.State.IDLE, players.get(0).getState());

        // After the refusal, tapping the lock reopens the popup, and commitPassword then checks
        // the newest popup.
        screen.findViewById(R.id.iv_lock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        commitPassword(LIVE_PWD);
        waitFor("the stream to play", () -> players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // Besides playing, the player must hold exactly the registered address, and the spinner
        // must be hidden.
        assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
    }

    /** F2: holding the pad's lower arrow turns the camera down until the finger lifts. */
    @Test
    public void holdingAnArrowTurnsTheCameraUntilReleased() throws Exception {
        Activity screen = cameraScreen(LIVE_PWD);
        RoundMenuView pad = screen.findViewById(R.id.roundMenuView);
        assertTrue(pad.getWidth() > 0);
        float x = pad.getWidth() / 2f;
        // The touch point is centred horizontally and lies below the centre by 0.4 of the pad's
        // smaller side. For example, a 400 by 400 pad gives x 200 and y 200 + 160 = 360.
        float y = pad.getHeight() / 2f + Math.min(pad.getWidth(), pad.getHeight()) * 0.4f;
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the looper's clock past the long-press timeout plus 50 ms, so delayed work
        // posted on the down event has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        waitFor("the turn to start", () -> hosts.backend.cameraMotions(SERIAL).size() == 1);
        // The release comes 1000 ms after the press at the same point. The backend is then
        // expected to have recorded exactly a start and a stop for the downward direction.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y, 0));
        waitFor("the turn to stop", () -> hosts.backend.cameraMotions(SERIAL).size() == 2);
        assertEquals(Arrays.asList("down:start", "down:stop"), hosts.backend.cameraMotions(SERIAL));
    }

    /** The record list laid out as on a phone: whether a row shows the alarm. */
    private static boolean lists(RecyclerView list, String alarm) {
        // Measuring with 0 specs, which is MeasureSpec.UNSPECIFIED, and laying out at 480 by 800
        // makes the list create its rows. Only rows that fit the layout become children, and shows
        // skips hidden ones.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), alarm)) return true;
        return false;
    }

    /** F3: the screen counts today's and all alarms; the record screen lists today's, or all newest first. */
    @Test
    public void alarmRecordsAreCountedAndListed() throws Exception {
        // Times are in seconds. One alarm is three days old and one is a minute old, so the counts
        // expected are 1 for today and 2 in total.
        long now = System.currentTimeMillis() / 1000;
        hosts.backend.cameraAlarm(SERIAL, "有人经过", now - 3 * 86400);
        hosts.backend.cameraAlarm(SERIAL, "移动侦测报警", now - 60);
        Activity screen = cameraScreen(LIVE_PWD);
        waitFor("the alarm counts", () -> shows(screen.findViewById(R.id.tv_todaywarnnum), "1")
                && shows(screen.findViewById(R.id.tv_allwarnnum), "2"));

        click(screen, R.id.lt_todaywarn);
        Activity today = next();
        assertTrue(today instanceof VideoWarnRecordActivity);
        RecyclerView todays = today.findViewById(R.id.lv_listview);
        // Today's list must contain the recent alarm and never the old one.
        waitFor("today's record", () -> lists(todays, "移动侦测报警"));
        assertFalse(lists(todays, "有人经过"));

        click(screen, R.id.lt_allwarn);
        Activity all = next();
        RecyclerView list = all.findViewById(R.id.lv_listview);
        waitFor("the records", () -> lists(list, "有人经过"));
        // Rows 0 and 1 check the order of the all-alarms list: the newer alarm comes first.
        assertTrue(shows(list.getChildAt(0), "移动侦测报警"));
        assertTrue(shows(list.getChildAt(1), "有人经过"));

        // once the footer has loaded the next page, the day picked in the title lists that day's alarms only
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the next page", () -> lists(list, "没有更多数据了"));
        click(all, R.id.title_right);
        Calendar day = Calendar.getInstance();
        // The old alarm's time, converted from seconds to milliseconds, gives the date to pick in
        // the dialog.
        day.setTimeInMillis((now - 3 * 86400) * 1000L);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog takes months from 0, the same as Calendar.MONTH, so the values pass
        // through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picked day holds only the old alarm. The test first waits for the recent alarm to
        // leave the list, then checks that the old one is listed.
        waitFor("the picked day's record", () -> !lists(list, "移动侦测报警"));
        assertTrue(lists(list, "有人经过"));
    }

    /**
     * Unlike AddNewDeviceTabsTest.shows, a null view or any view that is not VISIBLE returns false
     * together with its whole subtree. So text is found only when every ancestor on the path is
     * visible.
     */
    static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** F4: settings turn live viewing on with a new password, arm the camera, then delete it. */
    @Test
    public void settingsSetTheLivePasswordArmAndDeleteTheCamera() throws Exception {
        // A null password seeds the camera with live viewing off, which the screen shows through
        // tv_novideo.
        Activity screen = cameraScreen(null);
        assertTrue(screen.findViewById(R.id.tv_novideo).getVisibility() == View.VISIBLE);
        click(screen, R.id.title_image_right);
        Activity settings = next();
        assertTrue(settings instanceof DeviceSettingActivity);

        click(settings, R.id.cb_camera);
        // Ticking the live-viewing box raises a dialog, and confirming it is expected to open
        // SetVideoPasswordActivity.
        clickDialogRight();
        Activity password = next();
        assertTrue(password instanceof SetVideoPasswordActivity);
        type(password, R.id.et_password, "112233");
        type(password, R.id.et_password2, "112233");
        click(password, R.id.title_right);
        waitFor("the password screen to close", password::isFinishing);
        assertEquals("112233", hosts.backend.livePassword(SERIAL));
        // Robolectric does not deliver activity results by itself. receiveResult matches this
        // intent to the request that started SetVideoPasswordActivity and hands over the password
        // screen's result, after which the box must be checked.
        shadowOf(settings).receiveResult(new Intent(settings, SetVideoPasswordActivity.class), Activity.RESULT_OK,
                shadowOf(password).getResultIntent());
        assertTrue(((android.widget.CheckBox) settings.findViewById(R.id.cb_camera)).isChecked());

        click(settings, R.id.cb_bufang);
        // Arming is seen only in the params JSON the backend keeps for the camera, through its
        // defense value.
        waitFor("the camera to be armed", () -> hosts.backend.cameraParams(SERIAL).contains("\"defense\":\"yes\""));

        click(settings, R.id.tv_delete);
        clickDialogRight();
        // Once the camera is deleted, the backend has no params for the serial, so the lookup
        // returns null.
        waitFor("the camera to be deleted", () -> hosts.backend.cameraParams(SERIAL) == null);
    }

    /** F5: a camera's serial QR (ys…) shows the scan result; adding it puts the camera in the home. */
    @Test
    public void serialQrAddsTheCamera() throws Exception {
        signedInMain();
        // Empties the started-activity queue, as cameraScreen does, so that next() returns
        // CompleteActivity.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the home screen's permission requests
        }
        // Four fields separated by carriage returns, with the serial as the second field.
        String scanned = "ys7\r" + SERIAL + "\rABCDEF\rCS-C6CN-3H1WFR";
        Activity result = open(QrcodeResultActivity.class, new Intent(app(), QrcodeResultActivity.class).putExtra("data", scanned));
        assertTrue(shows(result, "CS-C6CN-3H"));
        click(result, R.id.tv_commit);
        Activity complete = next();
        assertTrue(complete instanceof CompleteActivity);
        // The completion screen must receive JSON that names the serial, and the backend must now
        // list the serial under the CAM category.
        assertTrue(complete.getIntent().getStringExtra("json").contains(SERIAL));
        assertEquals("CAM", hosts.backend.categoryOf(SERIAL));
    }

    /** F3: the record screen of all alarms does not name today in its title. */
    @Test
    public void allAlarmRecordsAreNotTitledToday() throws Exception {
        Activity screen = cameraScreen(LIVE_PWD);
        click(screen, R.id.lt_allwarn);
        Activity all = next();
        assertTrue(all instanceof VideoWarnRecordActivity);
        // The title is expected never to read today's date, as formatted by
        // TimeUtil.getcurrentTime, followed by the ▾ mark.
        assertFalse(shows(all.findViewById(R.id.title_right), TimeUtil.getcurrentTime() + "▾"));
    }

    /** F1: a live address that cannot be played puts the lock back, so the user can try again, instead of spinning on. */
    @Test
    public void aStreamThatCannotPlayShowsTheLockAgain() throws Exception {
        List<DataSource> tried = new ArrayList<>();
        // Every address the player is asked to play is recorded, and none gets media info, so no
        // source can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            tried.add(source);
            return null;
        });
        Activity screen = cameraScreen(LIVE_PWD);
        SurfaceView surface = screen.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        shadowOf(Looper.getMainLooper()).idle();
        commitPassword(LIVE_PWD);
        waitFor("the address to be tried", () -> !tried.isEmpty());
        // After an address has been tried, idling lets the screen's failure handling run. After
        // that, the spinner must be gone and the lock shown again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_lock).getVisibility());
    }
}
