/*
 * Saves a file behind a WebView blob URL to local storage. buildBlobScript must run first: it
 * stores the target name and MIME type in static fields and returns JavaScript that reads the blob
 * as a data URL and passes it back through getBase64FromBlobData. That callback picks a free path
 * under the works directory and hands the text to writeBase64, which decodes and writes it on a
 * pool thread while reporting start, progress and success to the listener.
 */
package com.landevia.xzzj.blob;

import android.content.Context;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.landevia.xzzj.data.CappedThreadPool;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BlobSaver {
    /**
     * Static, so every instance shares it; the latest blob-URL call to buildBlobScript sets the
     * name for the next save.
     */
    private static String fileName = "";
    private static String mimeType = "";
    private Context context;
    /**
     * 1024*1024 is a multiple of 4, so each chunk ends on a whole base64 group and decoding the
     * chunks one by one gives the same bytes as decoding the whole string.
     */
    private static final int CHUNK_SIZE = 1024 * 1024;// size of each base64 chunk decoded and written at a time
    private Listener listener;

    public BlobSaver(Context context) {
        this.context = context;
    }


    private void writeBase64(final String base64, final File file) {
        CappedThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
                // Opened with append false, so an existing file is truncated; on IOException only
                // the stack trace is printed and onSuccess is not called.
                try (FileOutputStream fos = new FileOutputStream(file, false)) {
                    // The data URL prefix is stripped whatever type the blob reports, which may
                    // differ from the mimeType given to buildBlobScript.
                    String data = base64.replaceFirst("^data:[^,]*;base64,", "");
                    // Example: 2,500,000 characters give ceil(2.38) = 3 chunks and progress
                    // reports of 0, 33 and 66; empty data gives 0 chunks, an empty file and still
                    // onSuccess.
                    final int chunkCount = (int) Math.ceil(data.length() / (double) CHUNK_SIZE);//number of chunks
                    for (int i = 0; i < chunkCount; i++) {
                        if (listener != null) {
                            listener.onProgress(100 * i / chunkCount);
                        }
                        int begin = i * CHUNK_SIZE;
                        int end = Math.min(begin + CHUNK_SIZE, data.length());
                        fos.write(Base64.decode(data.substring(begin, end), Base64.DEFAULT));
                    }
                    fos.flush();
                    if (listener != null) {
                        listener.onSuccess(file.getAbsolutePath());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // parameter mimeType - sent as the request's Content-type; the data URL's own type is stripped when decoding
    // auto-generate the JavaScript snippet for later running it in WebView
    public static String buildBlobScript(final String blobUrl, final String fileMimeType, final String urlFileName) {
        String urlFileName2 = urlFileName;
        // A .pptx ending is always forced, so "deck" becomes "deck.pptx" and "deck.pptx" stays as
        // is.
        if (!urlFileName2.endsWith(".pptx")) {
            urlFileName2 = urlFileName2 + ".pptx";
        }
        AppLogger.log("getBase64StringFromBlobUrl blobUrl = " + blobUrl + ";fileMimeType = " + fileMimeType + ";urlFileName = " + urlFileName2);
        // Only blob URLs set the static name and type; any other URL gets a logging-only script
        // and leaves the earlier values in place.
        if (blobUrl.startsWith("blob")) {
            mimeType = fileMimeType;
            fileName = urlFileName2;
            // The script calls an object named Android, so this instance must be added to the
            // WebView under that name for the data to come back.
            return "javascript: var xhr = new XMLHttpRequest();" +
                    "            console.log('11111');" +
                    "xhr.open('GET', '" + escapeJs(blobUrl) + "', true);" +
                    "xhr.setRequestHeader('Content-type','" + escapeJs(fileMimeType) + ";charset=UTF-8');" +
                    "xhr.responseType = 'blob';" +
                    "xhr.onload = function(e) {" +
                    "    if (this.status == 200) {" +
                    "        var blobFile = this.response;" +
                    "        var reader = new FileReader();" +
                    "        reader.readAsDataURL(blobFile);" +
                    "        reader.onloadend = function() {" +
                    "            base64data = reader.result;" +
                    "            console.log('AAAAA');" +
                    "            Android.getBase64FromBlobData(base64data);" +
                    "        }" +
                    "    }" +
                    "    else {console.log('BBBB');}" +
                    "};" +
                    "xhr.send();";
        }
        return "javascript: console.log('It is not a Blob URL');";
    }

    // keeps quotes, backslashes and line breaks in a value from ending the script's string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }


    private void saveBlob(String base64) {
        // getName drops any directory part, so "a/b/deck.pptx" is saved as "deck.pptx"; the works
        // path is joined by plain concatenation and needs its trailing separator.
        String name = new File(fileName).getName();
        File file = new File(CommonConfig.getWorksPath() + name);
        if (file.exists()) {
            // On a name clash the current time in milliseconds is prefixed to the name instead of
            // replacing the existing file.
            file = new File(CommonConfig.getWorksPath() + System.currentTimeMillis()+name);
        }
        AppLogger.log("路径：" + file.getPath().toString());
        writeBase64(base64, file);
    }

    // async call back from the WebView
    @JavascriptInterface
    public void getBase64FromBlobData(String base64) {
        AppLogger.log("getBase64FromBlobData");

        saveBlob(base64);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSuccess(String filePath);

        default void onStart() {
        }

        default void onProgress(int progress) {
        }
    }

}
