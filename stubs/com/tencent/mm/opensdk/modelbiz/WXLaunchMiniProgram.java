// Stand-in for the WeChat OpenSDK (its served build doesn't load under Robolectric): a mini-program launch.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {
    public static class Req extends BaseReq {
        public String userName;
        public int miniprogramType;

        @Override
        public boolean checkArgs() {
            // The SDK also rejects an out-of-range miniprogramType.
            return userName != null && !userName.isEmpty();
        }
    }
}
