/*
 * Loads three bundled sort lists once and finds a template by promptId. The single instance is
 * created lazily under a lock. Its constructor reads every asset and merges their sorts into one
 * list.
 */
package com.landevia.xzzj.data;

import com.google.gson.Gson;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.network.bean.VideoTextExampleBean;
import com.landevia.xzzj.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

/** The creation templates of the bundled sort lists, looked up by promptId. */
public class ExampleCache {
    private static ExampleCache instance;
    private final List<SortInfo> sorts = new ArrayList<>();

    public static synchronized ExampleCache getInstance() {
        if (instance == null) {
            instance = new ExampleCache();
        }
        return instance;
    }

    private ExampleCache() {
        // The order matters: lookup returns the first match, so a promptId found in
        // sort_year_end.data hides the same one in later files.
        for (String asset : new String[]{"sort_year_end.data", "sort.data", "sort_home.data"}) {
            String json = FileUtil.readJson(BaseApplication.appContext, asset);
            sorts.addAll(new Gson().fromJson(json, SortInfo.class).sorts);
        }
    }

    public SortInfo getSortByPromptId(String promptId) {
        for (SortInfo sort : sorts) {
            // promptId must be non-null, because equals is called on it. With no match the method
            // returns null.
            if (promptId.equals(sort.promptId)) {
                return sort;
            }
        }
        return null;
    }

    /** Topic / text examples of the AI copy screen; the bundled lists carry none. */
    public List<VideoTextExampleBean> getExamples() {
        return new ArrayList<>();
    }
}
