// Stand-in for the WeChat OpenSDK (its served build doesn't load under Robolectric): a share to a chat.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public WXMediaMessage message;
        public int scene;

        @Override
        public boolean checkArgs() {
            // The SDK also checks the title, description and thumbnail sizes.
            return message != null && message.mediaObject != null && message.mediaObject.checkArgs();
        }
    }
}
