/*
 * Serializable material description whose fields are all strings, so numeric-looking values such
 * as sort_no or video_size stay unparsed here.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.Objects;

public class MaterialBean implements Serializable {

    public String id;
    public String name;
    public String valid;
    public String sort_no;
    public String type;


    public String specs;
    public String cover_url;
    public String template_url;
    public String work_path;
    public String note;
    public String video_num;
    public String video_size;
    public String appid;


    /**
     * Identity uses only id, name, type and specs, so two beans that differ only in cover_url or
     * note count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MaterialBean that = (MaterialBean) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(name, that.name) &&
                Objects.equals(type, that.type) &&
                Objects.equals(specs, that.specs);
    }

    /**
     * Hashes exactly the fields that equals compares, so equal beans hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, name, type, specs);
    }

}
