/*
 * Holds a page of PPT templates with a URL prefix, a total count and DataInfo records. Each record
 * turns its relative cover and file names into full URLs. When SPUtils holds a prefix under
 * PPT_LINK, it builds prefix + templates/id/...; otherwise it prepends the GrayControl base URL.
 */
package com.landevia.xzzj.network.bean;

import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;

import java.util.List;

public class PptTemplatesInfo {

    private String prefixUrl;
    private List<DataInfo> record;
    private int total;

    public String getPrefixUrl() {
        return prefixUrl;
    }

    public List<DataInfo> getRecord() {
        return record;
    }

    public int getTotal() {
        return total;
    }

    public void setPrefixUrl(String prefixUrl) {
        this.prefixUrl = prefixUrl;
    }

    public void setRecord(List<DataInfo> record) {
        this.record = record;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class DataInfo {

        private String appid;
        private String applyType;
        private String cover;
        private String coverLink;

        private String fileName;
        private int id;
        private String md5;
        private int sizef;
        private int sizey;
        private String status;
        private int templateId;

        public String getAppid() {
            return appid;
        }

        public String getApplyType() {
            return applyType;
        }

        public String getCover() {
            return cover;
        }

        public String getCoverLink() {
            return coverLink;
        }
        /**
         * A coverLink containing http is returned unchanged; otherwise the cover field, not
         * coverLink, supplies the file name. With prefix P, id 7 and cover a.png, the result is P
         * + templates/7/images/a.png, stored in coverLink so later calls can return it directly.
         */
        public String getCoverLinkAll() {
            if(StringUtil.isEmpty(coverLink)||(!coverLink.contains("http"))){
                String base,promp;
                promp=(String) SPUtils.get("PPT_LINK","");
                // Without a stored prefix, the base URL plus cover is returned and coverLink stays
                // as it was.
                if(StringUtil.isEmpty(promp)){
                    base=  GrayControl.getInstance().getPptBaseUrl();
                    return  base+getCover();
                }
                base= promp;
                // Uses id, not templateId, as the path segment.
                coverLink=base+"templates/"+id+"/images/"+getCover();

            }

            return coverLink;
        }

        /**
         * Rebuilt on every call and never stored. With prefix P, id 7 and fileName t.pptx it
         * returns P + templates/7/view_t.pptx; without a prefix it returns the base URL plus
         * view_t.pptx.
         */
        public String getFileLink() {
            String base,promp;
            promp=(String) SPUtils.get("PPT_LINK","");
            if(StringUtil.isEmpty(promp)){
                base=  GrayControl.getInstance().getPptBaseUrl();
                return  base+"view_"+getFileName();
            }
            base= promp;
            return base+"templates/"+id+"/view_"+getFileName();
        }
        public String getFileName() {
            return fileName;
        }
        /**
         * Delegates extension stripping of fileName to FileUtil.getFileNameNoEx.
         */
        public String getFileNameNotExt() {
            return    FileUtil.getFileNameNoEx(getFileName() );
        }
        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setApplyType(String applyType) {
            this.applyType = applyType;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCoverLink(String coverLink) {
            this.coverLink = coverLink;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }
    }
}
