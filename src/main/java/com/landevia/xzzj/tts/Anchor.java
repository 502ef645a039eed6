/*
 * Wraps one AnchorDetail, so that anchors can be compared and kept in lists and sets by their
 * details.
 */
package com.landevia.xzzj.tts;

import com.landevia.xzzj.manager.bean.AnchorDetail;

import java.util.Objects;

/**
 * A dubbing voice (anchor) as listed and stored in the favourites; equal when the details are.
 */
public class Anchor {
    private AnchorDetail detail;

    public Anchor(AnchorDetail detail) {
        this.detail = detail;
    }

    public AnchorDetail getDetail() {
        return detail;
    }

    /**
     * Multi-emotion anchors (type "9") come with one sample per emotion.
     */
    public boolean isEmotion() {
        return "9".equals(detail.getAnchor().getType());
    }

    @Override
    public boolean equals(Object o) {
        // Equality and the hash are both taken from AnchorDetail, so two wrappers of equal details
        // count as one anchor. Two wrappers with null details are also equal.
        return o instanceof Anchor && Objects.equals(detail, ((Anchor) o).detail);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(detail);
    }
}
