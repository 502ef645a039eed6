/*
 * Fetches material types and paged materials from the server. Both public methods build a request
 * map with the channel as appid. request turns the map into JSON, sends it under its command
 * number and parses the answer into the listener's type.
 */
package com.landevia.xzzj.data;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.network.bean.BaseNetBean;
import com.landevia.xzzj.network.bean.MaterialBean;
import com.landevia.xzzj.network.bean.MaterialTypeBean;
import com.landevia.xzzj.network.interfaces.OnDataListener;
import com.landevia.xzzj.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The material library: its types (request 1205) and one type's materials, 10 a page (1206).
 */
public class MaterialRepository {
    private static final MaterialRepository INSTANCE = new MaterialRepository();

    public static MaterialRepository getInstance() {
        return INSTANCE;
    }

    public void fetchMaterialTypes(Context context, OnDataListener<List<MaterialTypeBean>> listener) {
        Map<String, Object> req = new HashMap<>();
        req.put("appid", AppConfig.getChannelName());
        // The anonymous TypeToken subclass keeps the full generic type, which Gson needs to build
        // the list elements as MaterialTypeBean.
        request(context, "1205", req, new TypeToken<BaseNetBean<List<MaterialTypeBean>>>() {
        }.getType(), listener);
    }

    public void fetchMaterials(Context context, String typeId, int page, OnDataListener<List<MaterialBean>> listener) {
        Map<String, Object> req = new HashMap<>();
        req.put("appid", AppConfig.getChannelName());
        req.put("type_id", typeId);
        req.put("page", page);
        req.put("pageSize", 10);
        request(context, "1206", req, new TypeToken<BaseNetBean<List<MaterialBean>>>() {
        }.getType(), listener);
    }

    private <T> void request(Context context, String cmd, Map<String, Object> req, Type type, OnDataListener<T> listener) {
        // Both failure forms reach the listener as onError with the message only, so the code from
        // the two-argument form is dropped.
        HttpRequestUtil.httpRequest(context, cmd, GsonUtils.beanToJson(req), new FailableCallback() {
            @Override
            public void onFailed(String message) {
                listener.onError(message);
            }

            @Override
            public void onFailed(String code, String message) {
                listener.onError(message);
            }

            @Override
            public void onSuccess(String data) {
                // The data text is parsed against the full envelope type passed in, and only its
                // data part reaches the listener.
                BaseNetBean<T> bean = GsonUtils.buildGson().fromJson(data, type);
                // Gson returns null for empty input, so a null envelope gives onSuccess(null) and
                // listeners must handle null.
                listener.onSuccess(bean == null ? null : bean.getData());
            }
        });
    }
}
