/*
 * Keeps two JSON lists of background music, the user's list and the online list, cached as files
 * under CommonConfig.getMusicPath() and refreshed from the server. queryOnlineBgm chooses between
 * the cached file and a new request by comparing the version saved in CommonSetting with the count
 * from GrayControl. The request path writes the raw response to disk before parsing it, so a later
 * call can serve it from the file. The user list is fetched and saved through getUserBgmFromServer
 * and read back synchronously by getUserBgmFromLocal. readData and saveData are the file helpers
 * both lists share.
 */
package com.landevia.xzzj.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.network.bean.BgMusicItems;
import com.landevia.xzzj.network.bean.BgmMusicResult;
import com.landevia.xzzj.network.bean.UserMusicItems;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BizBgMusic {
    /**
     * Callback for the online list. onBizBgMusicSuccess receives the parsed items, whether they
     * come from the cache or from the server.
     */
    public interface BizBgMusicListener {
        public void onBizBgMusicSuccess(ArrayList<BgMusicItems> items);

        public void onBizBgMusicFailed();
    }

    /**
     * These names are appended directly to the music path, so that path must end with a separator
     * for the files to land inside it.
     */
    static  final  String  UserMusicFileName = "usermusic.data";
    static  final  String  OnlineMusicFileName = "onlinemusic.data";

    /**
     * Sends request 1019 with an empty body. The response is saved to the user music file only if
     * it parses as a JSON object with a status field, because getString throws before saveData
     * otherwise. A failed request leaves the existing file untouched.
     */
    private void queryUserBgm(Context context) {
        try {
            HttpRequestUtil.httpRequest(context, "1019", "", new FailableCallback() {
                @Override
                public void onFailed(String descinfo) {
                }
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject json = new JSONObject(data);
                        String status = json.getString("status");
                        saveData(data, UserMusicFileName);
                        UserMusicItems items = JSON.parseObject(data, UserMusicItems.class);
                        items.status.equalsIgnoreCase("0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Reads the whole file into memory through a 1 MB buffer and decodes it as UTF-8. A missing
     * file or an I/O error returns null, which callers treat as no cache.
     */
    private String  readData(Context context , String file) {
        File fileloop = new File(CommonConfig.getMusicPath()+file);
        if(fileloop.exists()) {
            try {

                FileInputStream fis = new FileInputStream(fileloop);

                byte[] buffer = new byte[1024 * 1024];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                bos.close();
                fis.close();

                String msg = new String(bos.toByteArray(), "utf-8");

                return  msg;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return  null;
    }

    /**
     * Replaces any existing file with data encoded as UTF-8. An I/O error is only printed, so
     * callers get no signal.
     */
    private void saveData(String data , String file) {
        try {
            File fileloop = new File(CommonConfig.getMusicPath()+file);
            if(fileloop.exists()) {
                fileloop.delete();
            }
            FileOutputStream mFileOutputStream = new FileOutputStream(CommonConfig.getMusicPath()+file);
            mFileOutputStream.write(data.getBytes("UTF-8"));//编码
            mFileOutputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null both when no file exists and when its content does not parse into
     * UserMusicItems.
     */
    public  UserMusicItems getUserBgmFromLocal(Context context) {
        String data = readData(context, UserMusicFileName);
        if (data != null) {
            UserMusicItems items = GsonUtils.jsonToBean(data, UserMusicItems.class);
            if (items != null) {
                return items;
            }
        }
        return null;
    }

    public void getUserBgmFromServer(Context context)
    {
        queryUserBgm(context);
    }

    /**
     * Example: with saved version 3 and online count 5, a request is made and 5 is stored later.
     * With a count of 3 or 0 and the file present, the cache is served. forceRequest or a missing
     * file always leads to a request.
     */
    public void queryOnlineBgm(final boolean forceRequest, final BizBgMusicListener listener, Context context) {
        final int  prevLoadVer =  CommonSetting.instance().getBackgroundMusicVersion();
        int  onlinecount = GrayControl.getInstance().getOnlineMusicCount();
        // onlinecount doubles as the version number: it triggers a request only when it is
        // positive and greater than the last stored version.
        if (forceRequest || (onlinecount > 0 && onlinecount >  prevLoadVer) || !new File(CommonConfig.getMusicPath()+OnlineMusicFileName).exists()) {
            final  int newVersion = onlinecount;
            queryOnlineBgm(listener, context, newVersion);
        } else if(!forceRequest) {
            String jsonRet = readData(context, OnlineMusicFileName);
            if (jsonRet != null) {
                BgmMusicResult runRet = GsonUtils.jsonToBean(jsonRet, BgmMusicResult.class);
                if (runRet != null) {
                    listener.onBizBgMusicSuccess(runRet.items);
                    return;
                }
            }
            // Reached when the cache file is unreadable or does not parse, so the server is asked
            // instead, with the same count as the version to store.
            final  int newVersion = onlinecount;
            queryOnlineBgm(listener, context, newVersion);
        }
    }

    /**
     * serVer is stored as the new version only when status is "0", so a failed status keeps the
     * old version and a later call retries. A network failure reports onBizBgMusicFailed.
     */
    private void queryOnlineBgm(final BizBgMusicListener listener, Context context, final int serVer) {
        try {
            // Request 1194 with an empty body. Both failure overloads lead to onBizBgMusicFailed.
            HttpRequestUtil.httpRequest(context, "1194", "", new FailableCallback() {
                @Override
                public void onFailed(String descinfo) {
                    listener.onBizBgMusicFailed();
                }

                @Override
                public void onFailed(String code, String descinfo) {
                    listener.onBizBgMusicFailed();
                }

                @Override
                public void onSuccess(String data) {
                    // Written before the status check, so the file holds the last response
                    // whatever its status.
                    saveData(data, OnlineMusicFileName);
                    BgmMusicResult runRet = JSON.parseObject(data, BgmMusicResult.class);
                    if (runRet.status.equalsIgnoreCase("0")) {
                        CommonSetting.instance().setBackgroundMusicVersion(serVer);
                        listener.onBizBgMusicSuccess(runRet.items);
                    } else {
                        listener.onBizBgMusicFailed();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions raised while issuing the request are reported the same way as a failed
            // response.
            listener.onBizBgMusicFailed();
        }
    }


}
