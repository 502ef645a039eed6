/*
 * Keeps an ordered list of tab titles and an optional ViewPager for a CommonNavigator indicator,
 * leaving the title and indicator views to subclasses. The navigator's item count is the number of
 * titles appended so far.
 */
package com.landevia.xzzj.adapter;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

public abstract class AbstractTitleAdapter extends CommonNavigatorAdapter {
    protected final List<String> titles = new ArrayList<>();
    protected ViewPager viewPager = null;

    /**
     * Appends after any existing titles instead of replacing them, so calling it twice with the
     * same array lists every title twice.
     */
    public void addTitles(String[] strs) {
        this.titles.addAll(Arrays.asList(strs));
    }

    public void setViewPager(ViewPager vp) {
        this.viewPager = vp;
    }

    public void addTitleList(List<String> strs) {
        this.titles.addAll(strs);
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
