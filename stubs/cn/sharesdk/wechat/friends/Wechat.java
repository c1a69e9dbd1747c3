// Stand-in for the unserved ShareSDK sign-in library, whose peer is a sign-in service: only the
// members this app calls. No sign-in service is reachable here, so sign-in answers with an error.
package cn.sharesdk.wechat.friends;

/** The WeChat sign-in platform. */
public final class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
