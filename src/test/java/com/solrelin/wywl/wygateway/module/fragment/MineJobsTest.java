/*
 * Drives the app's mine tab, home management, messages and account screens end to end under
 * Robolectric, checking both what the screens show and what hosts.backend recorded. Each test
 * signs up and logs in through the real screens via mineTab, then taps rows. A tap starts an
 * activity, and screen() takes the next started intent that names a component and opens it. As a
 * result, screen() must be called once for each screen the app opens, in the order the app opens
 * them. Helpers reach private popup and detail fields by reflection and idle the main looper after
 * taps so that posted work runs before the checks. The static HomePageFragment.HOOMID outlives a
 * single test, so homeManage waits for it to match the current account.
 */
package com.solrelin.wywl.wygateway.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.AppTest;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.pagemine.InputPCodeActivity;
import com.solrelin.wywl.wygateway.module.pagemine.LoginActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterSetPasswordActivity;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs M1–M12 and A10–A16: the mine tab, the home and its members, messages, and the account screens. */
public class MineJobsTest extends AppTest {

    /**
     * The account every test signs up under; tests that need a second account use a different
     * number, so that lastCode, homeNames and the invitation lookups keep the two apart.
     */
    static final String PHONE = "13800000011";
    /**
     * Used both at sign-up and at login in mineTab, so the two steps always agree;
     * changeThePasswordThenLogInAgain checks the backend against a new one.
     */
    static final String PASSWORD = "abc12345";

    /** Signs up and logs in through the screens (as AccountJobsTest), then opens the mine tab. */
    MainActivity mineTab(String phone) throws Exception {
        // signUp ends by opening whatever screen the password step leads to, so the login screen
        // is opened here directly instead of being followed to.
        signUp(phone);
        Activity login = open(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_login);
        // The cast fails the test if any screen other than MainActivity is started first after the
        // login click.
        MainActivity main = (MainActivity) screen();
        click(main, R.id.rb_main_mine);
        // The profile fills in asynchronously; waiting for the phone text makes sure the mine
        // fragment has the account before a test taps its rows.
        waitFor("the profile", () -> phone.equals(text(mine(main), R.id.tv_phone)));
        return main;
    }

    void signUp(String phone) throws Exception {
        // The register screen is opened with the extra type 0; the assertions below require that
        // it leads to the code screen and then to the password screen.
        Activity register = open(RegisterActivity.class, new Intent(app(), RegisterActivity.class).putExtra("type", 0));
        type(register, R.id.et_phone, phone);
        android.widget.CheckBox agreement = register.findViewById(R.id.cb_agreement);
        // findViewById returns null when the layout has no agreement box, so the box is ticked
        // only when it exists.
        if (agreement != null) agreement.setChecked(true);
        click(register, R.id.bt_login);
        Activity input = screen();
        assertTrue(input instanceof InputPCodeActivity);
        ((VerificationCodeView) input.findViewById(R.id.scv_edittext)).setInputData(hosts.backend.lastCode(phone));
        click(input, R.id.bt_login);
        Activity setPassword = screen();
        assertTrue(setPassword instanceof RegisterSetPasswordActivity);
        type(setPassword, R.id.et_password, PASSWORD);
        type(setPassword, R.id.et_password2, PASSWORD);
        click(setPassword, R.id.bt_login);
        // The screen after the password step is opened only to consume its start intent, so that
        // the caller's next screen() call sees the screen it expects.
        screen();
    }

    /** The next screen the app opens; intents to other apps (settings, Bluetooth requests) are passed over. */
    static Activity screen() throws Exception {
        // A one-element array lets the lambda keep the intent it found, because a lambda can
        // capture only effectively final locals.
        final Intent[] started = new Intent[1];
        waitFor("a screen to open", () -> {
            Intent i = shadowOf(app()).getNextStartedActivity();
            // Implicit intents, which have no component, are drained and dropped. Polling
            // continues until an explicit intent to an app class turns up, and once one is stored
            // the wait ends.
            if (i != null && i.getComponent() != null) started[0] = i;
            return started[0] != null;
        });
        // The class is loaded from the component's name and checked against Activity; asSubclass
        // throws ClassCastException for anything else.
        Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        // The screen is opened with the very intent the app started, so its extras reach the new
        // activity.
        return open(type, started[0]);
    }

    static View mine(FragmentActivity main) {
        // The mine tab's fragment is registered under tag "3"; the assertion fails fast if the tab
        // has not been added yet.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("3");
        assertNotNull(f);
        return f.getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs what the click posted to the main thread, so a caller can check the result
        // at once; work done elsewhere still needs waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mineTabShowsProfileHomeAndVersion() throws Exception {
        MainActivity main = mineTab(PHONE);
        View mine = mine(main);
        // The home name arrives separately from the profile, so it gets its own wait.
        waitFor("the home name", () -> "我的家".equals(text(mine, R.id.tv_homename)));
        assertEquals("当前版本：V1.0.0", text(mine, R.id.tv_version));
        // the release installed is the newest: no update is offered
        hosts.backend.setLatestApp(1, 0, "V1.0.0", "");
        tap(mine, R.id.lt_update);
        // lastToast reads only the most recent toast, so the check fails if another toast follows
        // the notice.
        waitFor("the already-newest notice", () -> "当前已是最新版本".equals(lastToast()));
    }

    @Test
    public void renameTheHomeFromHomeManage() throws Exception {
        MainActivity main = mineTab(PHONE);
        Activity manage = homeManage(main);
        assertTrue(shows(manage, "我的家"));
        click(manage, R.id.lt_homename);
        Activity edit = screen();
        type(edit, R.id.et_name, "新名字");
        click(edit, R.id.title_right);
        // The account has a single home at this point, so the rename is checked on the first name.
        waitFor("the rename", () -> hosts.backend.homeNames(PHONE).get(0).equals("新名字"));
    }

    @Test
    public void createAHomeAndSwitchToIt() throws Exception {
        MainActivity main = mineTab(PHONE);
        Activity manage = homeManage(main);
        // The title's right icon shows commonPopupWindow; popupItem asserts it is showing before
        // taking tv_add1 from it.
        click(manage, R.id.title_image_right);
        popupItem(manage, R.id.tv_add1).performClick();
        Activity make = screen();
        type(make, R.id.et_name, "第二个家");
        click(make, R.id.title_right);
        // contains is used because the test does not depend on where the new home lands in the
        // list.
        waitFor("the new home", () -> hosts.backend.homeNames(PHONE).contains("第二个家"));
    }

    /** An item of the home-management "+" menu (the popup the title's right icon shows). */
    static View popupItem(Activity manage, int id) throws Exception {
        return popupItem(manage, "commonPopupWindow", id);
    }

    static View popupItem(Activity activity, String field, int id) throws Exception {
        // getDeclaredField looks only at the activity's own class, not at its superclasses; a
        // missing field throws NoSuchFieldException.
        java.lang.reflect.Field f = activity.getClass().getDeclaredField(field);
        f.setAccessible(true);
        PopupWindow popup = (PopupWindow) f.get(activity);
        assertTrue(popup.isShowing());
        // The item is looked up in the popup's content view because a PopupWindow's views are not
        // in the activity's layout.
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void checkingForAnUpdateOffersTheNewVersion() throws Exception {
        // Set before login with a version code far above 1, which the first test treats as
        // current, so the check finds an update.
        hosts.backend.setLatestApp(999999, 0, "V9.9.9", "修复问题");
        MainActivity main = mineTab(PHONE);
        tap(mine(main), R.id.lt_update);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().contains("V9.9.9"));
        // A10: once downloaded, the file goes to the installer through the app's FileProvider
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        dialog.findViewById(R.id.tv_upversion).performClick();
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        // The newest request's id is taken as the count minus one, which is 0 after a first
        // enqueue; the retry below uses id + 1 on the same rule.
        long id = shadowOf(downloads).getRequestCount() - 1;
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast is sent by hand, carrying the download id, so that the app's
        // receiver moves on to install.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent[] install = new Intent[1];
        // Started activities that carry no data are skipped; the assignment inside the condition
        // keeps the last polled intent for the authority check.
        waitFor("the installer", () -> (install[0] = shadowOf(app()).getNextStartedActivity()) != null && install[0].getData() != null);
        assertEquals("com.solrelin.wywl.wygateway.fileprovider", install[0].getData().getAuthority());
        // the download stand-in reports no bytes, so the poll never reaches 100%; removing the download from the
        // notification ends it and offers the buttons again, and so does a retried download that fails
        downloads.remove(id);
        View buttons = dialog.findViewById(R.id.lt_button);
        waitFor("the buttons after the removal", () -> buttons.getVisibility() == View.VISIBLE);
        // A second tap enqueues a fresh download, so its request is the one after the removed one.
        dialog.findViewById(R.id.tv_upversion).performClick();
        shadowOf(shadowOf(downloads).getRequest(id + 1)).setStatus(DownloadManager.STATUS_FAILED);
        waitFor("the buttons after the failure", () -> buttons.getVisibility() == View.VISIBLE);
    }

    /** Chooses a language in Settings; returns the main screen it restarts into, on its mine tab. */
    MainActivity chooseLanguage(MainActivity main, int choice) throws Exception {
        tap(mine(main), R.id.lt_set);
        Activity setting = screen();
        click(setting, R.id.lt_language);
        Activity language = screen();
        click(language, choice);
        click(language, R.id.title_right);
        // The language change restarts into a new MainActivity instance; callers must replace
        // their old reference with the one returned here.
        MainActivity restarted = (MainActivity) screen();
        // The restarted main screen does not open on the mine tab, so it is selected here, which
        // lets mine() find fragment "3".
        click(restarted, R.id.rb_main_mine);
        return restarted;
    }

    @Test
    public void changeTheLanguageRestartsIntoMain() throws Exception {
        MainActivity main = mineTab(PHONE);
        // The default text is checked first, so that the later changes are shown to come from the
        // chosen language.
        assertEquals("首页", text(main.getWindow().getDecorView(), R.id.rb_main_HomePage));
        main = chooseLanguage(main, R.id.lt_chinesstraditional);
        assertEquals("目前版本：V1.0.0", text(mine(main), R.id.tv_version));
        assertEquals("首頁", text(main.getWindow().getDecorView(), R.id.rb_main_HomePage));
        main = chooseLanguage(main, R.id.lt_english);
        // The locale is checked on the application configuration as well as in the texts.
        assertEquals("en", app().getResources().getConfiguration().locale.getLanguage());
        assertEquals("Current version: V1.0.0", text(mine(main), R.id.tv_version));
        assertEquals("Home", text(main.getWindow().getDecorView(), R.id.rb_main_HomePage));
    }

    @Test
    public void sendFeedback() throws Exception {
        MainActivity main = mineTab(PHONE);
        tap(mine(main), R.id.lt_help);
        Activity help = screen();
        click(help, R.id.tv_callhelp);
        Activity suggest = screen();
        type(suggest, R.id.et_content, "灯不亮");
        click(suggest, R.id.bt_commit);
        waitFor("the feedback", () -> hosts.backend.feedback().contains("灯不亮"));
    }

    @Test
    public void changeThePasswordThenLogInAgain() throws Exception {
        MainActivity main = mineTab(PHONE);
        tap(mine(main), R.id.rt_mine);
        Activity person = screen();
        click(person, R.id.lt_modifypassword);
        Activity modify = screen();
        type(modify, R.id.et_oldpassword, PASSWORD);
        type(modify, R.id.et_newpassword, "new12345");
        type(modify, R.id.et_newaginpassword, "new12345");
        click(modify, R.id.title_right);
        // After a password change the next started screen must be LoginActivity.
        assertTrue(screen() instanceof LoginActivity);
        assertTrue(hosts.backend.passwordIs(PHONE, "new12345"));
    }

    @Test
    public void editTheNickname() throws Exception {
        MainActivity main = mineTab(PHONE);
        tap(mine(main), R.id.rt_mine);
        Activity person = screen();
        click(person, R.id.lt_nickname);
        Activity edit = screen();
        type(edit, R.id.et_name, "小明");
        click(edit, R.id.title_right);
        waitFor("the nickname", () -> "小明".equals(hosts.backend.nickname(PHONE)));
    }

    /** Home management once the home's details are in (role and members resolved). */
    Activity homeManage(MainActivity main) throws Exception {
        // the home list in: the page asks for HOOMID's details, which a home name left from an earlier test can open before
        waitFor("the home list", () -> HomePageFragment.HOOMID == hosts.backend.homeId(PHONE));
        tap(mine(main), R.id.lt_homemanage);
        Activity manage = screen();
        // The private myHomeBean field stays null until the home's details come in; waiting on it
        // means later clicks act on a resolved role and member list.
        java.lang.reflect.Field details = manage.getClass().getDeclaredField("myHomeBean");
        details.setAccessible(true);
        waitFor("the home's details", () -> details.get(manage) != null);
        return manage;
    }

    static void clickRow(android.support.v7.widget.RecyclerView list, int position) {
        // layOut binds the rows first, because findViewHolderForAdapterPosition returns null for a
        // position that has no bound view.
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareTheHomeAsAQrCode() throws Exception {
        MainActivity main = mineTab(PHONE);
        Activity manage = homeManage(main);
        click(manage, R.id.lt_homeqrcode);
        Activity share = screen();
        waitFor("the QR code", () -> ((android.widget.ImageView) share.findViewById(R.id.iv_qrcode)).getDrawable() != null);
        // Opening the share screen alone issues exactly one join code.
        assertEquals(1, hosts.backend.joinCodesIssued());
        // a code that makes a manager of whoever joins with it
        click(share, R.id.lt_rule);
        popupItem(share, "selectRWPopupWindow", R.id.tv_adminpeople).performClick();
        waitFor("the manager's code", () -> "manager/".equals(hosts.backend.newestJoinCodeGives()));
    }

    @Test
    public void joinAHomeByItsQrCode() throws Exception {
        signUp("13800000099");
        // The QR is taken from the second account's home before PHONE logs in, so PHONE joins a
        // home that is not its own.
        String qr = hosts.backend.joinQr("13800000099");
        MainActivity main = mineTab(PHONE);
        // what CaptureActivity opens for a scanned join code
        Activity join = open(com.solrelin.wywl.wygateway.module.pagemine.JoinHomeActivity.class,
                new Intent(app(), com.solrelin.wywl.wygateway.module.pagemine.JoinHomeActivity.class).putExtra("data", qr));
        click(join, R.id.tv_commit);
        // Two homes mean PHONE's own home plus the joined one.
        waitFor("the join", () -> hosts.backend.homeNames(PHONE).size() == 2);
    }

    @Test
    public void listTheMembers() throws Exception {
        signUp("13800000099");
        MainActivity main = mineTab(PHONE);
        // The invitation and its acceptance happen on the backend directly, before the screens ask
        // for the members.
        hosts.backend.invite(PHONE, "13800000099", "manager", "2099-1-1");
        hosts.backend.acceptAll("13800000099");
        Activity manage = homeManage(main);
        click(manage, R.id.lt_peoplemanage);
        Activity people = screen();
        waitFor("the members", () -> shows(people, "13800000099"));
        // the role and the last day the invitation gave
        assertTrue(shows(people, "管理员"));
        assertTrue(shows(people, "2099-1-1 到期"));
    }

    @Test
    public void inviteAMemberByPhone() throws Exception {
        MainActivity main = mineTab(PHONE);
        Activity manage = homeManage(main);
        click(manage, R.id.lt_peoplemanage);
        Activity people = screen();
        click(people, R.id.title_image_right);
        Activity add = screen();
        type(add, R.id.et_phone, "13800000077");
        assertTrue(shows(add, "发送邀请"));
        // M7: without a role nothing is sent
        click(add, R.id.bt_login);
        assertEquals("请选择成员角色", lastToast());
        click(add, R.id.tv_select_permission);
        // Both popups use the id tv_commompeople; each lookup is confined to its own popup's
        // content view, so the two do not clash.
        popupItem(add, "selectRWPopupWindow", R.id.tv_commompeople).performClick();
        click(add, R.id.tv_select_time);
        popupItem(add, "selectTimePopupWindow", R.id.tv_commompeople).performClick();
        // Idling lets the time choice open its date dialog, which is then the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 0 is January.
        date.updateDate(2099, 0, 1);
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(add, R.id.bt_login);
        waitFor("the invitation", () -> hosts.backend.invitedPhones(PHONE).contains("13800000077"));
        assertEquals("member/2099-1-1", hosts.backend.invitedAs("13800000077"));
    }

    @Test
    public void seeTheInvitationsISent() throws Exception {
        MainActivity main = mineTab(PHONE);
        // The invitation is added after login, and the sent-invitations screen loads it when it
        // opens.
        hosts.backend.invite(PHONE, "13800000077");
        Activity manage = homeManage(main);
        click(manage, R.id.lt_peoplemanage);
        Activity people = screen();
        click(people, R.id.tv_myyaoqing);
        Activity sent = screen();
        waitFor("the invitation", () -> shows(sent, "13800000077"));
    }

    @Test
    public void messagesListTheHomesLinkageRunsAlarmsAndOperations() throws Exception {
        MainActivity main = mineTab(PHONE);
        // Seeds one device with an alarm and an operation, plus two linkages that each run once,
        // so every message page has content.
        hosts.backend.addGateway(PHONE, "GW1", "GW1A0011", "网关");
        hosts.backend.addDevice("GW1A0011", "BK", "BK000011", "总闸");
        hosts.backend.deviceWarning("BK000011", "漏电告警", "漏电流30mA");
        hosts.backend.logOperation("BK000011", "开关", "合闸");
        hosts.backend.addLinkage(PHONE, "离家关灯");
        hosts.backend.linkageRuns(PHONE, "离家关灯");
        hosts.backend.addLinkage(PHONE, "回家开灯");
        hosts.backend.linkageRuns(PHONE, "回家开灯");
        tap(mine(main), R.id.lt_message);
        Activity messages = screen();
        android.support.v4.view.ViewPager pages = messages.findViewById(R.id.vp_viewpager);
        android.support.v7.widget.RecyclerView notices = page(messages, 0);
        waitFor("the linkage notice", () -> listShows(notices, "自动化消息"));
        // The first notice row opens the screen that lists linkage runs.
        clickRow(notices, 0);
        Activity runs = screen();
        assertTrue(runs instanceof com.solrelin.wywl.wygateway.module.pagemine.LinkagesInvationActivity);
        // both runs of the day show under its date
        waitFor("the linkage runs", () -> listShows(runs.findViewById(R.id.lv_listview), "离家关灯")
                && listShows(runs.findViewById(R.id.lv_listview), "回家开灯"));
        // Switching the page and idling lets the pager create and load page 1 before its list is
        // read.
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the alarm", () -> listShows(page(messages, 1), "漏电告警"));
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the operation", () -> listShows(page(messages, 2), "合闸"));
    }

    /** The list of the messages screen's page at this position. */
    static android.support.v7.widget.RecyclerView page(Activity messages, int position) {
        // f.getView() is null until the pager has built that page's view, which is why callers
        // switch to a page and idle before reading its list.
        android.support.v4.view.ViewPager pages = messages.findViewById(R.id.vp_viewpager);
        Fragment f = ((com.solrelin.wywl.wygateway.adapter.CommonFragmentPagerAdapter) pages.getAdapter()).getItem(position);
        return f.getView().findViewById(R.id.lv_listview);
    }

    @Test
    public void readMessagesAndAcceptAHomeInvitation() throws Exception {
        signUp("13800000099");
        // one more than the invitations screen asks for at once
        for (int i = 0; i < 21; i++) hosts.backend.invite("13800000099", PHONE);
        MainActivity main = mineTab(PHONE);
        tap(mine(main), R.id.lt_message);
        Activity messages = screen();
        waitFor("the invitation notice", () -> shows(messages, "家庭邀请"));
        // M12: the notice opens the invitations, a pending one is answered
        clickRow(messages.findViewById(R.id.lv_listview), 0);
        Activity invitations = screen();
        waitFor("the invitation", () -> shows(invitations, "待接受"));
        android.support.v7.widget.RecyclerView sections = invitations.findViewById(R.id.lv_listview);
        layOut(sections);
        // Each section row holds its own ListView of that day's invitations; the first section is
        // read here.
        android.widget.ListView rows = sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lv_item);
        // Only 20 of the 21 invitations are in the first request, so the section's adapter holds
        // 20.
        assertEquals(20, rows.getAdapter().getCount());
        // the day's rows are all laid out, not just its first
        assertEquals(20, rows.getChildCount());
        // The row view passed in is freshly built from the adapter, with position 0 and id 0, to
        // fire the list's item listener.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Accepting in the dialog makes PHONE a member, which shows as a second home.
        dialog.findViewById(R.id.tv_right).performClick();
        waitFor("the membership", () -> hosts.backend.homeNames(PHONE).size() == 2);
    }

    @Test
    public void theInvitationsISentBeyondTheFirstPageLoadAtTheEndOfTheList() throws Exception {
        MainActivity main = mineTab(PHONE);
        // one more than the screen asks for at once
        for (int i = 0; i <= 20; i++) hosts.backend.invite(PHONE, String.format("138000001%02d", i));
        Activity manage = homeManage(main);
        click(manage, R.id.lt_peoplemanage);
        Activity people = screen();
        click(people, R.id.tv_myyaoqing);
        Activity sent = screen();
        android.support.v7.widget.RecyclerView list = sent.findViewById(R.id.lv_listview);
        // The number ending in 100 is on the first page, so its showing marks the first load as
        // done.
        waitFor("the first page", () -> listShows(list, "13800000100"));
        // the list's end asks for the next page after a moment
        waitFor("the 21st invitation", () -> {
            // Each poll moves the main looper clock on by 500 ms so a delayed load-more post can
            // run; a plain idle() would not run posts that are scheduled later.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return listShows(list, "13800000120");
        });
    }
}
