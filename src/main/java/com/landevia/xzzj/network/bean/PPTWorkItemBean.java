/*
 * Holds one page of PPT work records: a page number, a URL prefix and a list of DataBeanInfo
 * items. Each item's derived getters choose between fields. getPptName falls back to mainIdea and
 * getTime falls back to createTime. getCoverLinkAll builds a full cover URL from a stored prefix
 * or the GrayControl base URL when the link is not already absolute.
 */
package com.landevia.xzzj.network.bean;

import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;

import java.util.List;

public class PPTWorkItemBean {

    private int pageNo;
    private String prefixUrl;
    private List<DataBeanInfo> record;

    public int getPageNo() {
        return pageNo;
    }

    public String getPrefixUrl() {
        return prefixUrl;
    }

    public List<DataBeanInfo> getRecord() {
        return record;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPrefixUrl(String prefixUrl) {
        this.prefixUrl = prefixUrl;
    }

    public void setRecord(List<DataBeanInfo> record) {
        this.record = record;
    }

    public static class DataBeanInfo {
        private String coverLink;
        private String createTime;
        private int delFlag;
        private String fileUrl;
        private String id;
        private String jsonFileUrl;
        private String mainIdea;
        private String outlineId;
        private String pptName;
        private int status;
        private String taskId;
        private String templateId;
        private String traceId;
        private String type;
        private String updateTime;
        private String userId;

        /**
         * When non-empty, this overrides every other cover source in getCoverLinkAll.
         */
        private String newCoverLink;

        public String getCoverLink() {
            return coverLink;
        }
        /**
         * Resolution order: a non-empty newCoverLink is returned as is, a coverLink that contains
         * http is returned unchanged, and otherwise the link is composed. For example, with prefix
         * P stored under PPT_LINK_WORK, templateId 12 and coverLink c.png, coverLink becomes P +
         * templates/12/images/c.png.
         */
        public String getCoverLinkAll() {
            if(StringUtil.isNotEmpty(getNewCoverLink())){
                return   getNewCoverLink();
            }

            if(StringUtil.isEmpty(coverLink)||(!coverLink.contains("http"))){
                String base, promp;
                // The prefix is read through SPUtils under PPT_LINK_WORK, a different key from the
                // PPT_LINK used for template covers in PptTemplatesInfo.
                promp=(String) SPUtils.get("PPT_LINK_WORK","");
                // With no stored prefix, the GrayControl base is prepended and returned without
                // touching coverLink, so each call rebuilds the URL.
                if(StringUtil.isEmpty(promp)){

                    base=  GrayControl.getInstance().getPptBaseUrl();
                    return  base+getCoverLink();
                }
                base= promp;
                // This branch writes the composed URL back into coverLink, so getCoverLink
                // afterwards returns the full URL, and a later call returns it directly if it
                // contains http.
                coverLink=base+"templates/"+getTemplateId()+"/images/"+getCoverLink();

            }

            return coverLink;
        }
        public String getCreateTime() {
            return createTime;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getId() {
            return id;
        }

        public String getJsonFileUrl() {
            return jsonFileUrl;
        }

        public String getMainIdea() {
            return mainIdea;
        }

        public String getNewCoverLink() {
            return newCoverLink;
        }

        public String getOutlineId() {
            return outlineId;
        }

        public String getPptName() {
            // An empty or null pptName falls back to mainIdea, which may itself be null.
            if(  StringUtil.isEmpty(pptName) ){
                return mainIdea;
            }
            return pptName;
        }

        public int getStatus() {
            return status;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTemplateId() {
            return templateId;
        }

        /**
         * Prefers updateTime; an empty one yields createTime, so a never-updated item shows its
         * creation time.
         */
        public String getTime() {
            if( StringUtil.isEmpty(updateTime)){
                return createTime;
            }
            return updateTime;
        }

        public String getTraceId() {
            return traceId;
        }

        public String getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setCoverLink(String coverLink) {
            this.coverLink = coverLink;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJsonFileUrl(String jsonFileUrl) {
            this.jsonFileUrl = jsonFileUrl;
        }

        public void setMainIdea(String mainIdea) {
            this.mainIdea = mainIdea;
        }

        public void setNewCoverLink(String newCoverLink) {
            this.newCoverLink = newCoverLink;
        }

        public void setOutlineId(String outlineId) {
            this.outlineId = outlineId;
        }

        public void setPptName(String pptName) {
            this.pptName = pptName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
