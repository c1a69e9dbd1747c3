// Stand-in for the unserved ShareSDK sign-in library, whose peer is a sign-in service: only the
// members this app calls. No sign-in service is reachable here, so sign-in answers with an error.
package cn.sharesdk.wechat.utils;

/** App-defined content of a message: {@link #extInfo} is the app's own text. */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
