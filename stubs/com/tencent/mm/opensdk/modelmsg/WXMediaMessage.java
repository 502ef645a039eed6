// Stand-in for the WeChat OpenSDK (its served build doesn't load under Robolectric): a shared message.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public String mediaTagName;
    /**
     * No thumbData, unlike the SDK's.
     */
    public IMediaObject mediaObject;

    public interface IMediaObject {
        boolean checkArgs();
    }
}
