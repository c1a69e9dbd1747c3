// Stand-in for the unserved ShareSDK sign-in library, whose peer is a sign-in service: only the
// members this app calls. No sign-in service is reachable here, so sign-in answers with an error.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * One sign-in platform. {@link #showUser} would sign in through the platform's service and fetch
 * the user; with no service reachable it reports {@link PlatformActionListener#onError} with
 * action {@link #ACTION_USER_INFOR}, on the main thread.
 */
public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Whether the platform's own client app can take the sign-in; none is reachable here. */
    public boolean isClientValid() {
        return false;
    }

    /** Whether a signed-in account is stored. */
    public boolean isAuthValid() {
        return db.isValid();
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** @param disabled true to sign in through the web page instead of the client app */
    public void SSOSetting(boolean disabled) {
        this.ssoDisabled = disabled;
    }

    /** Signs in if needed and fetches the user ({@code account} null = the signed-in one). */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        final Throwable error = new IllegalStateException(name + ": no sign-in service reachable ("
                + (ssoDisabled ? "web page" : "client app") + ")");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, ACTION_USER_INFOR, error);
            }
        });
    }
}
