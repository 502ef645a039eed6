/*
 * Read-only template entry with name, cover address and template id. The list field nests more
 * entries of the same type, so one object can act as a group whose children are templates.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** A portrait or ID-card template. */
public class PortraitAndIDCardsBean implements Serializable {
    private String name;
    private String cove_url;
    private String template_id;
    private List<PortraitAndIDCardsBean> list;

    public String getName() {
        return name;
    }

    public String getCove_url() {
        return cove_url;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public List<PortraitAndIDCardsBean> getList() {
        return list;
    }
}
