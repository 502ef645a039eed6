/*
 * Supplies the app's option lists from one lazily created shared instance: some are fixed lists
 * built in code, others are fetched from the server through HttpRequestUtil or TwRequestUtils.
 * Fixed lists come in two kinds: some methods build a new list on every call, while others fill an
 * instance field on first call and return that same list afterwards. Network loaders check their
 * field first; when it is empty or null they send a request, parse the JSON reply with Gson into a
 * response wrapper, store the data and pass it to the listener, otherwise they pass back the
 * stored value at once. Stored values live as long as the instance, and callers receive the field
 * itself, so a change one caller makes to a returned list is seen by every other caller.
 */
package com.landevia.xzzj.data;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.FFmpegSession.ConsumeLimitHandler;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.network.TwRequestUtils;
import com.landevia.xzzj.network.bean.AICopyWritingStyleScaleExample;
import com.landevia.xzzj.network.bean.BaseNetBean;
import com.landevia.xzzj.network.bean.BaseNetBean1;
import com.landevia.xzzj.network.bean.PaintingStyle;
import com.landevia.xzzj.network.bean.PaintingStyleBean;
import com.landevia.xzzj.network.bean.PortraitAndIDCardsResult;
import com.landevia.xzzj.network.bean.SizeItem;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.network.bean.TextColorStyle;
import com.landevia.xzzj.network.interfaces.OnDataListener;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigDataManager implements ConsumeLimitHandler {
    public static String managerName = "DataManager";
    /**
     * Maps a caller-chosen key to the raw string reply of requestCachedTweet; nothing here removes
     * entries, so a key keeps answering with its first stored reply for the life of the instance.
     */
    private final HashMap<String, String> responseCache = new HashMap<>();
    private static ConfigDataManager instance;


    /**
     * Null until getCachedRatioList first runs, then holds its five drawable-backed entries.
     */
    private List<TextBean> ratioList;
    private final List<PaintingStyleBean> paintingStyles = new ArrayList<>();
    private final List<TextBean> modelStyles = new ArrayList<>();
    private final List<TextColorStyle> textColorStyles = new ArrayList<>();
    private AICopyWritingStyleScaleExample copyWritingExample;
    /**
     * Both card lists start empty and are replaced outright by server data on a successful load.
     */
    private List<PortraitAndIDCardsResult> cardList = new ArrayList<>();
    private List<PortraitAndIDCardsResult> portraitCards = new ArrayList<>();

    private ConfigDataManager() {
    }

    /**
     * Checks instance once without locking for the common case, then again under the class lock so
     * that two threads racing on first use create only one object.
     */
    public static ConfigDataManager getInstance() {
        if (instance == null) {
            synchronized (ConfigDataManager.class) {
                if (instance == null) {
                    instance = new ConfigDataManager();
                }
            }
        }
        return instance;
    }


    /**
     * A hit on key answers the listener synchronously with the stored string and sends nothing; a
     * miss sends req under code 17113. A stored reply is returned for any later req under the same
     * key, so the key must tell requests apart.
     */
    public void requestCachedTweet(Context context, String key, Map<String, Object> req, OnDataListener<String> listener) {
        if (responseCache.get(key) != null) {
            if (listener != null) listener.onSuccess(responseCache.get(key));
        } else {
            TwRequestUtils.tweetRequestTools(context, "17113", req, new FailableCallback() {

                @Override
                public void onFailed(String message) {
                    if (listener != null) {
                        listener.onError(message);
                    }
                }

                @Override
                public void onSuccess(String data) {
                    // The reply is cached only when a listener was given, so a call with a null
                    // listener leaves the next call to repeat the request.
                    if (listener != null) {
                        responseCache.put(key, data);
                        listener.onSuccess(data);
                    }
                }

            });
        }
    }

    // 获取尺寸模版
    public List<SizeItem> getSizeItems() {
        // Builds a fresh list of twelve entries on each call, ids 1 to 12 in order. Several
        // entries reuse a pixel size, e.g. ids 1 and 7 both carry 295x413PX and ONE_INCH, while id
        // 12 has the same pixels under UNIVERSITY.
        List<SizeItem> items = new ArrayList<>();

        // 一寸照
        items.add(new SizeItem(1, "一寸照", "295x413PX", "ONE_INCH", new String[]{"学生证", "老年证", "驾驶证"}));

        // 二寸照
        items.add(new SizeItem(2, "二寸照", "413x579PX", "TWO_INCH", new String[]{"护照", "港澳通行证", "签证"}));

        // 小一寸照
        items.add(new SizeItem(3, "小一寸照", "260x378PX", "SMALL_ONE_INCH", new String[]{"学生证", "公交卡", "导游证"}));

        // 小二寸照
        items.add(new SizeItem(4, "小二寸照", "413x531PX", "SMALL_TWO_INCH", new String[]{"签证", "国际证件", "语言考试"}));

        // 大一寸
        items.add(new SizeItem(5, "大一寸", "390x567PX", "LARGE_ONE_INCH", new String[]{"社保卡", "医保卡", "居住证"}));

        // 大二寸
        items.add(new SizeItem(6, "大二寸", "413x626PX", "LARGE_TWO_INCH", new String[]{"结婚证", "房产证", "嘉宾证"}));

        // 简历照片(一寸)
        items.add(new SizeItem(7, "简历照片(一寸)", "295x413PX", "ONE_INCH", new String[]{"简历", "户口本", "身份证"}));

        // 驾驶证、驾照
        items.add(new SizeItem(8, "驾驶证、驾照", "413x626PX", "LARGE_TWO_INCH", new String[]{"驾驶证", "护照", "签证"}));

        // 身份证(无回执)
        items.add(new SizeItem(9, "身份证(无回执)", "358x441PX", "SOCIAL_SECURITY", new String[]{"身份证", "社保证"}));

        // 社保证(无回执)
        items.add(new SizeItem(10, "社保证(无回执)", "358x441PX", "SOCIAL_SECURITY", new String[]{"身份证", "社保证"}));

        // 普通话水平测试
        items.add(new SizeItem(11, "普通话水平测试", "390x567PX", "LARGE_ONE_INCH", new String[]{"准考证"}));

        // 大学报名电子照
        items.add(new SizeItem(12, "大学报名电子照", "295x413PX", "UNIVERSITY", new String[]{"校园一卡通"}));

        return items;
    }

    public List<TextBean> getRatioList() {
        // Returns a new list on each call, with mipmap icons. Ids do not follow list order (1, 4,
        // 2, 3, 5), so look entries up by id or resolution, not by index. The float is width over
        // height, e.g. 720/1280 = 0.5625 for 9:16 and 1024/768 ≈ 1.333 for 4:3.
        List<TextBean> items = new ArrayList<>();
        items.add(new TextBean(1, "9:16", R.mipmap.icon_ratio_item_a, (720f / 1280f), "720x1280"));
        items.add(new TextBean(4, "16:9", R.mipmap.icon_ratio_item_b, (1280f / 720f), "1280x720"));
        items.add(new TextBean(2, "1:1", R.mipmap.icon_ratio_item_c, (720f / 720f), "720x720"));
        // 768f / 1024 promotes the int to float, giving 0.75 instead of integer division.
        items.add(new TextBean(3, "3:4", R.mipmap.icon_ratio_item_d, (768f / 1024), "768x1024"));
        items.add(new TextBean(5, "4:3", R.mipmap.icon_ratio_item_e, (1024f / 768f), "1024x768"));
        return items;
    }

    public List<TextBean> getCachedRatioList() {
        // A non-empty cached list is returned as is, so every caller gets the same list object.
        if (ratioList != null && !ratioList.isEmpty()) {
            return ratioList;
        }
        // Holds the same five ratios, ids and resolutions as getRatioList, but with drawable
        // shapes in place of mipmap icons.
        ratioList = new ArrayList<>();
        ratioList.add(new TextBean(1, "9:16", R.drawable.shape_video_radio1, (720f / 1280f), "720x1280"));
        ratioList.add(new TextBean(4, "16:9", R.drawable.shape_video_radio2, (1280f / 720f), "1280x720"));
        ratioList.add(new TextBean(2, "1:1", R.drawable.shape_video_radio3, (720f / 720f), "720x720"));
        ratioList.add(new TextBean(3, "3:4", R.drawable.shape_video_radio4, (768f / 1024), "768x1024"));
        ratioList.add(new TextBean(5, "4:3", R.drawable.shape_video_radio5, (1024f / 768f), "1024x768"));
        return ratioList;

    }

    /**
     * 获取证件照片尺寸列表
     */
    public List<TextBean> getPhotoDocumentItems() {
        // New list on each call; the last argument packs use cases into one string split by |. Ids
        // 2 and 4 share the label 2寸照 but differ in size (413×579px and 413×531px), so tell them
        // apart by id.
        List<TextBean> items = new ArrayList<>();
        // 1寸照
        items.add(new TextBean(1, "1寸照", "295×413px", "身份证|户口本|结婚证"));

        // 2寸照
        items.add(new TextBean(2, "2寸照", "413×579px", "护照|港澳通行证|签证"));

        // 小1寸照
        items.add(new TextBean(3, "小1寸照", "259×377px", "驾驶证|行驶证|退伍军人证"));

        // 2寸照
        items.add(new TextBean(4, "2寸照", "413×531px", "学位证|学历证|教师资格证"));

        return items;
    }

    public List<TextBean> getModelStyles() {
        // Entries are added only while the list is empty, so the two styles, with ids 5 and 1, go
        // in once and the same list is returned afterwards.
        if (modelStyles.isEmpty()) {
            modelStyles.add(new TextBean(5, "真实自然", "保持面部特征，画面自然", R.mipmap.icon_model_aa));
            modelStyles.add(new TextBean(1, "创意艺术", "创意风格，艺术化处理", R.mipmap.icon_model_bb));
        }
        return modelStyles;
    }

    public TextBean findRatioByResolution(String resolution) {
        // Empty input falls back to the first cached entry, the 9:16 one.
        if (StringUtil.isEmpty(resolution)) {
            return ConfigDataManager.getInstance().getCachedRatioList().get(0);

        }
        // Matches the exact text, e.g. "1280x720" returns the 16:9 entry with id 4; text not in
        // the list, such as "1920x1080", also falls back to 9:16 at index 0.
        List<TextBean> ratioBeans = ConfigDataManager.getInstance().getCachedRatioList();
        for (TextBean textBean : ratioBeans) {
            if (resolution.equals(textBean.resolution)) {
                return textBean;
            }

        }
        return ratioBeans.get(0);

    }

    /**
     * 获取停顿选项列表
     */
    public List<TextBean> getIntervalItems() {
        // Ids do not equal the pause in seconds: 不停顿 has id 1, while 1秒 has id 4 and 4秒 has id 5,
        // so map choices by id, not by label or position.
        List<TextBean> items = new ArrayList<>();

        items.add(new TextBean(1, "不停顿"));
        items.add(new TextBean(4, "1秒"));
        items.add(new TextBean(2, "2秒"));
        items.add(new TextBean(3, "3秒"));
        items.add(new TextBean(5, "4秒"));

        return items;
    }

    public List<TextBean> getDurationLimitItems() {
        List<TextBean> durationItems = new ArrayList<>();
        // Each entry pairs a duration label with a text length at about 300 characters a minute,
        // e.g. 2分钟左右 with 600字左右; id 1 means no limit on either.
        durationItems.add(new TextBean(1, "不限", "不限"));
        durationItems.add(new TextBean(2, "1分钟左右", "300字左右"));
        durationItems.add(new TextBean(3, "2分钟左右", "600字左右"));
        durationItems.add(new TextBean(4, "3分钟以上", "900字以上"));
        return durationItems;
    }

    public List<TextBean> getMaterialTypes() {
        List<TextBean> materialTypes = new ArrayList<>();
        // Arguments run label, index 0 to 3, then a flag that is true for the first two entries
        // and false for the two album entries.
        materialTypes.add(new TextBean("AI绘画", 0, true));
        materialTypes.add(new TextBean("视频素材", 1, true));
        materialTypes.add(new TextBean("相册视频", 2, false));
        materialTypes.add(new TextBean("相册图片", 3, false));
        return materialTypes;
    }

    //画风加载
    //风格模版加载
    public void loadPaintingStyles(OnDataListener<List<PaintingStyleBean>> listener) {

        // Sends code 1185 with content mixToImgStyle and the channel as appid, but only while no
        // styles are stored; the extra 0 argument picks a different httpRequest overload from the
        // other loaders.
        if (paintingStyles.isEmpty()) {
            Map<String, String> req = new HashMap<>();
            req.put("content", "mixToImgStyle");
            req.put("appid", AppConfig.getChannelName());
            HttpRequestUtil.httpRequest(BaseApplication.getInstance(), "1185", GsonUtils.beanToJson(req), 0,
                    new FailableCallback() {
                        @Override
                        public void onFailed(String data) {
                            if (listener != null) {
                                listener.onError(data);
                            }
                        }

                        @Override
                        public void onSuccess(String data) {
                            // The reply is parsed as BaseNetBean1 wrapping a PaintingStyle, whose
                            // styles are appended to the final list; as in requestCachedTweet,
                            // nothing is stored when listener is null.
                            BaseNetBean1<PaintingStyle> bean = GsonUtils.buildGson().fromJson(data, new TypeToken<BaseNetBean1<PaintingStyle>>() {
                            }.getType());
                            if (listener != null) {
                                paintingStyles.addAll(bean.getData().getStyles());
                                listener.onSuccess(paintingStyles);
                            }
                        }
                    });
        } else {
            // The cached path answers synchronously, before this method returns, while the network
            // path answers later from the callback.
            if (listener != null) {
                listener.onSuccess(paintingStyles);
            }

        }
    }

    public void loadPortraitList(OnDataListener<List<PortraitAndIDCardsResult>> listener) {

        // Sends code 1201 with only appid; loadIdCardList follows the same steps with code 1200
        // and its own field.
        if (portraitCards.isEmpty()) {
            Map<String, String> req = new HashMap<>();
            req.put("appid", AppConfig.getChannelName());
            HttpRequestUtil.httpRequest(BaseApplication.getInstance(), "1201", GsonUtils.beanToJson(req),
                    new FailableCallback() {
                        @Override
                        public void onFailed(String data) {
                            if (listener != null) {
                                listener.onError(data);
                            }
                        }

                        @Override
                        public void onSuccess(String data) {
                            BaseNetBean<List<PortraitAndIDCardsResult>> bean = GsonUtils.buildGson().fromJson(data, new TypeToken<BaseNetBean<List<PortraitAndIDCardsResult>>>() {
                            }.getType());
                            // The field is replaced with the parsed list, not appended to, and
                            // only when both the parsed wrapper and the listener are non-null.
                            if (bean != null && listener != null) {
                                portraitCards = bean.getData();
                                listener.onSuccess(bean.getData());
                            }
                        }
                    });
        } else {
            if (listener != null) {
                listener.onSuccess(portraitCards);
            }

        }
    }


    /**
     * Sends the same code and body as loadPaintingStyles but parses the reply as BaseNetBean of
     * AICopyWritingStyleScaleExample; the cache test here is null, not empty.
     */
    public void loadCopyWritingExample(OnDataListener<AICopyWritingStyleScaleExample> listener) {

        if (copyWritingExample == null) {
            Map<String, String> req = new HashMap<>();
            req.put("content", "mixToImgStyle");
            req.put("appid", AppConfig.getChannelName());
            HttpRequestUtil.httpRequest(BaseApplication.getInstance(), "1185",
                    GsonUtils.beanToJson(req), new FailableCallback() {
                        @Override
                        public void onSuccess(String data) {
                            BaseNetBean<AICopyWritingStyleScaleExample> beans = GsonUtils
                                    .buildGson().fromJson(data, new TypeToken<BaseNetBean<AICopyWritingStyleScaleExample>>() {
                                    }.getType());

                            // Stored whether or not a listener was given, unlike the other
                            // loaders.
                            copyWritingExample = beans.getData();
                            if (listener != null)
                                listener.onSuccess(copyWritingExample);
                        }
                    });
        } else {
            if (listener != null)
                listener.onSuccess(copyWritingExample);
        }
    }

    public List<TextColorStyle> getTextColorStyles() {
        // Five styles built once on first call and reused afterwards; each pairs two #RRGGBB
        // colors with the same 0.1 value, e.g. #FFFFFF with #000000 first and the reverse third.
        if (textColorStyles.isEmpty()) {
            textColorStyles.add(new TextColorStyle("#FFFFFF", "#000000", 0.1F, R.mipmap.icon_text_style_a));
            textColorStyles.add(new TextColorStyle("#FDFE08", "#000000", 0.1F, R.mipmap.icon_text_style_b));
            textColorStyles.add(new TextColorStyle("#000000", "#FFFFFF", 0.1F, R.mipmap.icon_text_style_c));
            textColorStyles.add(new TextColorStyle("#FFFFFF", "#FF0000", 0.1F, R.mipmap.icon_text_style_d));
            textColorStyles.add(new TextColorStyle("#000000", "#000000", 0.1F, R.mipmap.icon_text_style_e));
        }
        return textColorStyles;
    }

    public void loadIdCardList(OnDataListener<List<PortraitAndIDCardsResult>> listener) {
        // Uses code 1200; an empty field triggers a request, and a successful parse replaces
        // cardList before the listener is told.
        if (cardList.isEmpty()) {
            Map<String, String> req = new HashMap<>();
            req.put("appid", AppConfig.getChannelName());
            HttpRequestUtil.httpRequest(BaseApplication.getInstance(), "1200", GsonUtils.beanToJson(req),
                    new FailableCallback() {
                        @Override
                        public void onFailed(String data) {
                            if (listener != null) {
                                listener.onError(data);
                            }
                        }

                        @Override
                        public void onSuccess(String data) {
                            BaseNetBean<List<PortraitAndIDCardsResult>> bean = GsonUtils.buildGson().fromJson(data, new TypeToken<BaseNetBean<List<PortraitAndIDCardsResult>>>() {
                            }.getType());
                            if (bean != null && listener != null) {
                                cardList = bean.getData();
                                listener.onSuccess(cardList);


                            }
                        }
                    });
        } else {
            if (listener != null)
                listener.onSuccess(cardList);

        }
    }

}
