/*
 * Holds shared string keys for passing values around, plus one feature switch and a MIME type.
 * Each entry is a compile-time constant, so code that uses it copies the value when compiled, and
 * a change here takes effect only after those users are rebuilt. A value stored under one key is
 * read back only through the same exact string.
 */
package com.landevia.xzzj.data;

public class ParamKeys {

    /**
     * 是否启用相关功能
     **/
    public static final boolean featureEnabled = false;
    /**
     * 任务ID key
     **/
    public static final String taskId = "TaskId";
    /**
     * 记录ID key
     **/
    public static final String recordId = "RecordId";
    /**
     * 语言类型key
     */
    public static final String language = "Language";
    /**
     * 生成类型key
     */
    public static final String tiradeType = "TiradeType";
    /**
     * 内容key
     */
    public static final String CONTENT = "CONTENT";
    /**
     * 大纲key
     */
    public static final String outlineId = "OutlineId";
    /**
     * 下载链接key
     */
    public static final String downloadLink = "DownloadLink";
    /**
     * Key strings are case-sensitive and mixed in style: some are capitalised words, "REPORTER" is
     * all upper case and "isInputAll" is camel case.
     */
    public static final String isOriginal = "IsOriginal";
    public static final String scene = "Scene";
    public static final String reporter = "REPORTER";
    public static final String isInputAll = "isInputAll";
    public static final String remarkStage = "RemarkStage";
    public static final String traceId = "TraceId";
    public static final String collectStatus = "CollectStatus";
    public static final String hasContent = "HasContent";
    public static final String mainIdea = "MainIdea";
    public static final String audience = "Audience";
    public static final String templateCover = "TemplateCover";
    public static final String sheet = "Sheet";
    public static final String longText = "LongText";
    public static final String pptUrl = "PPTUrl";
    public static final String modelCode = "ModelCode";
    public static final String templateId = "TemplateId";
    public static final String templateName = "TemplateName";
    public static final String customOutline = "CustomOutline";
    public static final String promptToPpt = "PromptToPpt";
    public static final String coursewareToPpt = "CoursewareToPpt";
    public static final String yearEndSpecial = "YearEndSpecial";
    /**
     * The standard MIME type of a .pptx presentation, not a key like the entries above.
     */
    public static final String pptMimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
}
