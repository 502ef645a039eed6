/*
 * Wraps the style list; getStyles() returns the stored list itself, or null when the reply lacks
 * it.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** The drawing styles of the config (cmd 1185). */
public class PaintingStyle implements Serializable {
    private List<PaintingStyleBean> styles;

    public List<PaintingStyleBean> getStyles() {
        return styles;
    }
}
