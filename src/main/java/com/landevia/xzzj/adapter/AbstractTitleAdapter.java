package com.landevia.xzzj.adapter;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;

/**
 * Titles accumulate across calls to the add methods; nothing here clears the list, so adding twice
 * shows duplicates.
 */
public abstract class AbstractTitleAdapter extends u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 {
    protected final List<String> titles = new ArrayList<>();
    protected ViewPager viewPager = null;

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
    public int 鼾觛项塘灅荩钭蘸烞愯堣() {
        return titles.size();
    }
}
