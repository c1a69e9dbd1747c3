// Stand-in for the unserved ShareSDK sign-in library, whose peer is a sign-in service: only the
// members this app calls. No sign-in service is reachable here, so sign-in answers with an error.
package cn.sharesdk.wechat.utils;

/** A message WeChat hands to the app; its content is {@link #mediaObject}. */
public class WXMediaMessage {

    /** Content of a message. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
