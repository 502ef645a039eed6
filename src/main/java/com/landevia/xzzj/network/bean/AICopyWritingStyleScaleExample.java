/*
 * Read-only model of the config: three lists plus two nested row types, with no setters, so values
 * arrive only through reflective filling such as JSON parsing; any list the reply omits stays
 * null.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** Writing/drawing config (cmd 1185): styles, ratios and text samples. */
public class AICopyWritingStyleScaleExample implements Serializable {
    private List<PaintingStyleBean> styles;
    private List<ResolutionsBean> resolutions;
    private List<TextSamplesBean> textSamples;

    public List<PaintingStyleBean> getStyles() {
        return styles;
    }

    public List<ResolutionsBean> getResolutions() {
        return resolutions;
    }

    public List<TextSamplesBean> getTextSamples() {
        return textSamples;
    }

    public static class ResolutionsBean implements Serializable {
        private String name;
        /**
         * The pixel size is kept as text, not split into numbers.
         */
        private String pixel;

        public String getName() {
            return name;
        }

        public String getPixel() {
            return pixel;
        }
    }

    public static class TextSamplesBean implements Serializable {
        private String title;
        private String desc;
        /**
         * Both ids are strings; this class does not resolve them to entries of the other lists.
         */
        private String styleId;
        private String resolutionId;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getStyleId() {
            return styleId;
        }

        public String getResolutionId() {
            return resolutionId;
        }
    }
}
