/*
 * Runs the app against an in-process cloud store: cloud() resets the store and the home fragment's
 * static home id and device cache, then seeds cloud home 501 with one online plug whose product
 * carries an RN panel. signUpAndLogIn creates and logs in the app account through the screens, and
 * cloudLogin waits until the backend holds the cloud account, the SDK user matches it and the home
 * fragment has cached devices. openPlugPanel publishes a tar.gz panel on a local HTTP server
 * before signing up and taps the plug's card; the tests then follow the panel's menu, its timers
 * or a camera's card, while downloadError drives the download manager alone to check its error
 * codes. stopFiles shuts the server a test may have started.
 */
package com.solrelin.wywl.wygateway.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.AppTest;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.pagehome.DeviceSettingActivity;
import com.solrelin.wywl.wygateway.module.pagemine.InputPCodeActivity;
import com.solrelin.wywl.wygateway.module.pagemine.LoginActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterActivity;
import com.solrelin.wywl.wygateway.module.pagemine.RegisterSetPasswordActivity;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;
import com.sun.net.httpserver.HttpServer;
import com.tuya.sdk.panel.download.TuyaUIDownloadManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.CloudStore;
import com.tuya.smart.panel.alarm.activity.AlarmActivity;
import com.tuya.smart.panel.alarm.activity.AlarmSettingActivity;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuyasmart.stencil.utils.TYRCTFileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;

/** Jobs P1, P2, P3 and F6 through the device-cloud SDK: the home tab logs in with the home's cloud account and caches its devices; a cloud device's card opens its downloaded panel, whose timers entry adds and switches the device's timers; a camera's card the camera panel; the panel download's MD5 rule. */
public class DeviceCloudJobsTest extends AppTest {

    static final String PHONE = "13800000005";
    static final String PASSWORD = "abc12345";
    /**
     * CLOUD_HOME is the cloud home id the home tab must end up holding; PLUG and CAMERA are device
     * ids used both in the cloud store and in the backend's records for the phone.
     */
    static final long CLOUD_HOME = 501;
    static final String PLUG = "6c1f2a3b4c5d6e7f8a9b";
    static final String CAMERA = "6c99aa00bb11cc22dd33";

    /**
     * Set only by serve, so it stays null in tests that never publish a package, and stopFiles
     * then has nothing to stop.
     */
    private HttpServer panelFiles;

    @Before
    public void cloud() throws Exception {
        // the phone has room for panel packages
        ShadowStatFs.registerStats(app().getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        // The store and these statics outlive a test, so they are cleared first; cloudLogin waits
        // for the device cache to turn non-null, which shows this test's login only when the cache
        // starts out null.
        CloudStore.reset();
        HomePageFragment.tuyaHomeListBeans = null;
        HomePageFragment.mCurrentHomeId = 0;
        CloudStore.addHome(CLOUD_HOME, "云端的家", true);
        ProductBean product = new ProductBean();
        product.setId("prodPlug");
        UiInfo ui = new UiInfo();
        // The ui id and version here match the package registered with putPanelPackage and the
        // version the panel test expects, and the RN version 5.30 is the one
        // panelPackageWhoseDigestDiffersIsRefused checks for.
        ui.setUi("000000abcd_0.0.3");
        ui.setType("RN");
        ui.setAppRnVersion("5.30");
        product.setUiInfo(ui);
        CloudStore.addProduct(product);
        DeviceBean plug = new DeviceBean();
        plug.setDevId(PLUG);
        plug.setName("插座");
        plug.setProductId("prodPlug");
        // The device repeats its product's ui id, type and RN version.
        plug.setUi("000000abcd_0.0.3");
        plug.setUiType("RN");
        plug.setAppRnVersion("5.30");
        plug.setPv("2.2");
        plug.setRnFind(true);
        plug.setIsOnline(true);
        CloudStore.addDevice(CLOUD_HOME, -1, plug);
    }

    @After
    public void stopFiles() {
        // stop(0) shuts the server without waiting for open exchanges to finish.
        if (panelFiles != null) panelFiles.stop(0);
    }

    void signUpAndLogIn() throws Exception {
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
        assertTrue(setPassword instanceof RegisterSetPasswordActivity);
        type(setPassword, R.id.et_password, PASSWORD);
        type(setPassword, R.id.et_password2, PASSWORD);
        click(setPassword, R.id.bt_login);
        // next() takes the screen that follows setting the password; the login below then starts
        // from a fresh login screen.
        next();
        Activity login = open(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_login);
        assertTrue(next() instanceof MainActivity);
    }

    /** First start registers the home's cloud account; the next start logs in with it and caches the cloud home's devices. */
    Activity cloudLogin() throws Exception {
        // Main is opened only after the backend holds a cloud user name for the phone, and the
        // log-in wait then demands that the SDK user's id equal that name.
        waitFor("the cloud account", () -> hosts.backend.cloudUserName(PHONE) != null);
        Activity main = open(MainActivity.class);
        waitFor("the cloud log-in", () -> CloudStore.getUser() != null
                && hosts.backend.cloudUserName(PHONE).equals(CloudStore.getUser().getUid()));
        waitFor("the cloud home's devices", () -> HomePageFragment.tuyaHomeListBeans != null);
        return main;
    }

    /** A panel package of one file, main.jsbundle, as the cloud hands it out (tar.gz). */
    static byte[] panelPackage() throws Exception {
        byte[] bundle = "// panel\n".getBytes("UTF-8");
        java.io.ByteArrayOutputStream tar = new java.io.ByteArrayOutputStream();
        // A tar header is one 512-byte block; the name goes at offset 0 (13 bytes for
        // main.jsbundle), the size at offset 124 and the type flag at 156.
        byte[] header = new byte[512];
        System.arraycopy("main.jsbundle".getBytes("UTF-8"), 0, header, 0, 13);
        // The size field is the length as 11 octal digits: the 9-byte bundle gives 00000000011.
        byte[] size = String.format("%011o", bundle.length).getBytes("UTF-8");
        System.arraycopy(size, 0, header, 124, size.length);
        // '0' marks a regular file.
        header[156] = '0';
        tar.write(header);
        tar.write(bundle);
        // 503 zero bytes pad the 9-byte bundle to a full block and 1024 more form the two empty
        // blocks that end an archive, for 2048 tar bytes in all.
        tar.write(new byte[512 - bundle.length + 1024]);
        java.io.ByteArrayOutputStream gz = new java.io.ByteArrayOutputStream();
        // Closing the stream at the end of try writes the gzip trailer before the bytes are read
        // out.
        try (java.util.zip.GZIPOutputStream out = new java.util.zip.GZIPOutputStream(gz)) {
            out.write(tar.toByteArray());
        }
        return gz.toByteArray();
    }

    /** Serves the bytes at http://127.0.0.1:port/panel.tar.gz and returns that address. */
    String serve(final byte[] file) throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; the real port is read
        // back when the address is built.
        panelFiles = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        panelFiles.createContext("/panel.tar.gz", exchange -> {
            // The length sent in the headers is the file's, so the client reads exactly the
            // package.
            exchange.sendResponseHeaders(200, file.length);
            exchange.getResponseBody().write(file);
            exchange.close();
        });
        panelFiles.start();
        return "http://127.0.0.1:" + panelFiles.getAddress().getPort() + "/panel.tar.gz";
    }

    static String md5Base64(byte[] bytes) throws Exception {
        // The package digest in the form the cloud record holds: the 16 MD5 bytes in standard
        // Base64, 24 characters.
        return java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("MD5").digest(bytes));
    }

    @Test
    public void homeTabLogsInToTheCloudWithTheHomesAccountAndCachesItsDevices() throws Exception {
        signUpAndLogIn();
        cloudLogin();
        // The home id seeded in cloud() and its single device, the plug, show the cache came from
        // the cloud home.
        assertEquals(CLOUD_HOME, HomePageFragment.mCurrentHomeId);
        assertEquals(1, HomePageFragment.tuyaHomeListBeans.size());
        assertEquals(PLUG, HomePageFragment.tuyaHomeListBeans.get(0).getDevId());
    }

    /** Signs up, logs in and taps the plug's card on the home tab: the plug's downloaded panel. */
    Activity openPlugPanel() throws Exception {
        byte[] pkg = panelPackage();
        // The package is published under the plug's ui id and version, with the digest and length
        // of the same bytes, before sign-up.
        CloudStore.putPanelPackage("000000abcd", "0.0.3", serve(pkg), md5Base64(pkg), pkg.length);
        signUpAndLogIn();
        // The backend records the plug for the phone as well as the cloud store.
        hosts.backend.addCloudDevice(PHONE, "TU_cz", PLUG, "插座");
        Activity main = cloudLogin();
        // Draining the started activities leaves only the panel for next() to return after the
        // tap.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the home screen's permission requests
        }

        RecyclerView[] cards = new RecyclerView[1];
        // The assignment inside the check keeps the found list; the wait ends once a shown list
        // holds at least one card.
        waitFor("the device's card", () -> (cards[0] = cardList(main.getWindow().getDecorView())) != null);
        // the plug is online in the cloud
        assertEquals("在线", ((TextView) cards[0].getChildAt(0).findViewById(R.id.tv_descripe)).getText().toString());
        // The first card is the plug, the home's only device.
        cards[0].getChildAt(0).performClick();
        return next();
    }

    @Test
    public void cloudDeviceCardOpensItsDownloadedPanelWhoseRightMenuOpensSettings() throws Exception {
        Activity panel = openPlugPanel();
        assertTrue(panel instanceof BasePanelReactActivity);
        assertEquals(PLUG, panel.getIntent().getStringExtra("devId"));
        // The panel runs the version published under the plug's ui id.
        assertEquals("0.0.3", PanelActivityParameterUtil.getUIVersion(panel));
        assertTrue(shows(panel, "此处不运行 React Native 脚本"));

        // Menu item 1 leads to the device settings; item 2, used in the timers test, leads to the
        // timers.
        shadowOf(panel).clickMenuItem(1);
        Activity settings = next();
        assertTrue(settings instanceof DeviceSettingActivity);
        // The settings page gets the brand and a data string that contains the device id.
        assertEquals("Tuya", settings.getIntent().getStringExtra("brand"));
        assertTrue(settings.getIntent().getStringExtra("data").contains(PLUG));
    }

    /** Job P3: the panel's timers entry lists the plug's timers; a timer added there is kept by the cloud, and its switch turns it off there. */
    @Test
    public void panelTimersAddATimerAndSwitchItOffInTheCloud() throws Exception {
        // The plug is given one bool data point with id 1 before the panel opens; the saved
        // timer's value checked below is that point set to true.
        SchemaBean power = new SchemaBean();
        power.setId("1");
        power.setSchemaType("bool");
        CloudStore.device(PLUG).setSchemaMap(java.util.Collections.singletonMap("1", power));
        Activity panel = openPlugPanel();

        shadowOf(panel).clickMenuItem(2);
        Activity timers = next();
        assertTrue(timers instanceof AlarmActivity);
        // Presses the Button labelled exactly 添加定时; the setting page that opens is then saved with
        // its defaults.
        clickText(timers.getWindow().getDecorView(), "添加定时");
        Activity setting = next();
        assertTrue(setting instanceof AlarmSettingActivity);
        clickText(setting.getWindow().getDecorView(), "保存");

        Switch[] row = new Switch[1];
        // Back on the timers list, the first Switch anywhere in its views is the new timer's row.
        waitFor("the new timer's row", () -> (row[0] = firstSwitch(timers.getWindow().getDecorView())) != null);
        // The cloud now keeps one timer for the plug, whose value switches point 1 on.
        Timer timer = CloudStore.getTimers("", PLUG).get(0);
        assertEquals("{\"1\":true}", timer.getValue());
        // A new timer starts switched on, so one click turns it off and the cloud's status for it
        // must drop to 0.
        assertTrue(row[0].isChecked());
        row[0].performClick();
        waitFor("the timer off in the cloud", () -> CloudStore.getTimers("", PLUG).get(0).getStatus() == 0);
    }

    /**
     * Depth-first search in child order that returns the first Switch met, or null; visibility is
     * not checked.
     */
    static Switch firstSwitch(View view) {
        if (view instanceof Switch) return (Switch) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Switch found = firstSwitch(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown list of device cards that holds at least one card. */
    static RecyclerView cardList(View view) {
        // A view that isn't visible hides its whole subtree from the search, so lists on hidden
        // pages are skipped.
        if (view.getVisibility() != View.VISIBLE) return null;
        // A list counts only once it has laid out a card; the view with this id is cast to
        // RecyclerView.
        if (view.getId() == R.id.home_recycleview && ((RecyclerView) view).getChildCount() > 0) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = cardList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Job F6: a cloud camera's card opens the native camera panel; its settings entry opens the app's settings page. */
    @Test
    public void cloudCameraCardOpensTheCameraPanelWhoseSettingsOpenTheAppsPage() throws Exception {
        // A camera product whose ui type is NA and which has no RN version, added to the same
        // cloud home before sign-up so the cloud log-in caches it too.
        ProductBean product = new ProductBean();
        product.setId("prodCam");
        UiInfo ui = new UiInfo();
        ui.setUi("000000cam0_1.0.0");
        ui.setType("NA");
        product.setUiInfo(ui);
        CloudStore.addProduct(product);
        DeviceBean camera = new DeviceBean();
        camera.setDevId(CAMERA);
        camera.setName("门口摄像头");
        camera.setProductId("prodCam");
        camera.setIsOnline(true);
        CloudStore.addDevice(CLOUD_HOME, -1, camera);
        signUpAndLogIn();
        hosts.backend.addCloudDevice(PHONE, "TU_sp", CAMERA, "门口摄像头");
        Activity main = cloudLogin();
        // Same drain as in openPlugPanel, so next() after the tap returns the camera panel.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the home screen's permission requests
        }

        RecyclerView[] cards = new RecyclerView[1];
        waitFor("the camera's card", () -> (cards[0] = cardList(main.getWindow().getDecorView())) != null);
        cards[0].getChildAt(0).performClick();
        Activity panel = next();
        assertTrue(panel instanceof CameraPanelActivity);
        assertTrue(shows(panel, "门口摄像头"));

        // The panel's settings button is found by its label.
        clickText(panel.getWindow().getDecorView(), "设置");
        Activity settings = next();
        assertTrue(settings instanceof DeviceSettingActivity);
        assertEquals("Tuya", settings.getIntent().getStringExtra("brand"));
        assertTrue(settings.getIntent().getStringExtra("data").contains(CAMERA));
    }

    static boolean clickText(View view, String text) {
        // Only a Button whose text equals the label exactly is pressed; if performClick returns
        // false because no listener handled it, the search goes on to later views.
        if (view instanceof android.widget.Button && ((android.widget.Button) view).getText().toString().equals(text)) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The download manager, as the panel uses it, refuses a package whose MD5 differs from the cloud's and keeps nothing of it. */
    @Test
    public void panelPackageWhoseDigestDiffersIsRefused() throws Exception {
        byte[] pkg = panelPackage();
        // The url and length fit the served package, but the digest is that of other bytes, so
        // only the MD5 check fails; the manager must then report code 1012.
        CloudStore.putPanelPackage("000000abcd", "0.0.3", serve(pkg), md5Base64("another package".getBytes("UTF-8")), pkg.length);
        assertEquals("1012", downloadError());
        // Neither an unpacked panel for this ui id, version and RN version nor the downloaded file
        // in the tmp folder may remain.
        assertFalse(TYRCTFileUtil.isRNUIExists("000000abcd", "0.0.3", "5.30"));
        assertFalse(new java.io.File(TYRCTFileUtil.RNUIStoragePath("tmp/"), "panel.tar.gz").exists());
    }

    /** The download manager reports an error when the package's server takes the connection but never answers. */
    @Test
    public void panelDownloadFromAServerThatNeverAnswersFails() throws Exception {
        byte[] pkg = panelPackage();
        // the connection is taken (into the backlog) but nothing is ever read or written
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            // A backlog of 1 on loopback lets the system take the connection although accept() is
            // never called; the socket closes when the try ends.
            CloudStore.putPanelPackage("000000abcd", "0.0.3", "http://127.0.0.1:" + silent.getLocalPort() + "/panel.tar.gz",
                    md5Base64(pkg), pkg.length);
            // The download can only end by the manager giving up, which must report code -8.
            assertEquals("-8", downloadError());
        }
    }

    /** Logs in to the cloud and has the download manager fetch the plug's panel; returns its error code, or null once unpacked. */
    private static String downloadError() throws Exception {
        // The login's outcome is ignored; the download starts right after the call returns.
        com.tuya.smart.home.sdk.TuyaHomeSdk.getUserInstance().loginWithUid("86", "u1", "pw", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        // One-element arrays let the listener hand its result to the waiting lambda; onSuccess
        // sets the flag and onError the code.
        final String[] error = new String[1];
        final boolean[] unpacked = new boolean[1];
        TuyaUIDownloadManager.getInstance().startDownloader(PLUG, -1, new TuyaUIDownloadManager.OnPanelDownloadListener() {
            @Override
            public void onSuccess(String devId, long groupId, String uiDirName) {
                unpacked[0] = true;
            }

            @Override
            public void onProgress(String devId, long groupId, int progress) {
            }

            @Override
            public void onError(String devId, long groupId, String errorCode, String errorMsg) {
                error[0] = errorCode;
            }
        });
        // The wait ends on either outcome, so null is returned when the package unpacked without
        // an error.
        waitFor("the download's end", () -> error[0] != null || unpacked[0]);
        return error[0];
    }
}
