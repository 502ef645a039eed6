/*
 * Holds a parsed AI drawing response: a string code and message plus a DataDTO payload. DataDTO
 * carries a ctag, a results string, an image URL and another DataDTO, so the payload can nest one
 * level or more inside itself.
 */
package com.landevia.xzzj.network.bean;

public class AIDrawBean {

    private String code;
    private String message;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataDTO {

        private String ctag;
        /**
         * A nested DataDTO of the same type, so a caller may need to check both levels for ctag,
         * imgurl or results.
         */
        private DataDTO data;
        /**
         * Public with no getter or setter, so callers read and write it directly.
         */
        public String imgurl;
        private String results;

        public String getCtag() {
            return ctag;
        }

        public DataDTO getData() {
            return data;
        }

        public String getResults() {
            return results;
        }

        public void setCtag(String ctag) {
            this.ctag = ctag;
        }

        public void setData(DataDTO data) {
            this.data = data;
        }

        public void setResults(String results) {
            this.results = results;
        }
    }
}
