// Stand-in for the WeChat OpenSDK (its served build doesn't load under Robolectric): a shared file.
package com.tencent.mm.opensdk.modelmsg;

import java.io.File;

public class WXFileObject implements WXMediaMessage.IMediaObject {
    /**
     * Path only; the SDK's WXFileObject also takes fileData bytes.
     */
    public String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public boolean checkArgs() {
        return filePath != null && new File(filePath).isFile();
    }
}
