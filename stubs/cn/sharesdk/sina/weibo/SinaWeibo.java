// Stand-in for the unserved ShareSDK sign-in library, whose peer is a sign-in service: only the
// members this app calls. No sign-in service is reachable here, so sign-in answers with an error.
package cn.sharesdk.sina.weibo;

/** The Weibo sign-in platform. */
public final class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
