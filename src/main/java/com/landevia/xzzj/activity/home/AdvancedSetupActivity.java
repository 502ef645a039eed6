/*
 * An Android screen where the user picks an article type and subtype, reader targets, a writing
 * style and a modification range, then hands the picks back to the caller as an activity result.
 * initView reads the option lists and any previously saved picks from the launching intent. It
 * builds five RecyclerView adapters and either restores each selection or applies a default.
 * Reader and style strings are paired so that each row carries a main choice and a sub-choice. OK
 * packs the adapters' current selections into the result intent; back and cancel finish without
 * setting a result.
 */
package com.landevia.xzzj.activity.home;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.AdapterListeners;
import com.landevia.xzzj.adapter.TextSelectAdapter;
import com.landevia.xzzj.adapter.TabAdapter;
import com.landevia.xzzj.adapter.TextSelectAdapter2;
import com.landevia.xzzj.adapter.ArticleTypeAdapter;
import com.landevia.xzzj.network.bean.ArticleTypeBean;
import com.landevia.xzzj.network.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章类型
 * 阅读对象
 * 文章风格
 * 修改范围
 */
public class AdvancedSetupActivity extends BaseActivity {

    /**
     * View references are filled by bindViews; every later method assumes they are non-null.
     */
    private RecyclerView articleTypeRv;
    private RecyclerView articleTypeRv2;
    private RecyclerView readerRv;
    private RecyclerView styleRv;
    private RecyclerView modificationRangeRv;
    private View backIv;
    private View cancelTv;
    private View okTv;
    /**
     * Flat option strings taken from the intent in initView; null until then, and the item
     * builders read them.
     */
    private ArrayList<String> readerList = null;
    private ArrayList<String> styleList = null;
    /**
     * Filled once in initView from the subtype list of the restored article type, then given to
     * subTypeAdapter.
     */
    private ArrayList<String> subTypeList = new ArrayList<>();
    private ArrayList<ArticleTypeBean> articleTypes = null;
    TextSelectAdapter styleAdapter;
    TextSelectAdapter readerAdapter;
    TabAdapter rangeAdapter;
    ArticleTypeAdapter articleTypeAdapter;
    TextSelectAdapter2 subTypeAdapter;

    /**
     * Reused row lists: each builder clears its list and returns it straight to its adapter.
     */
    private List<TextBean> readerSelectList = new ArrayList<>();
    private List<TextBean> styleSelectList = new ArrayList<>();

    /**
     * Restored-selection values from the intent; hasSavedArticleType gates whether they are
     * applied to the type, subtype, reader and style lists.
     */
    private int savedArticleTypeIndex = 0;
    private int savedArticleType2Index = 0;
    private String savedReaderContent = null;
    private String savedStyleContent = null;
    private boolean hasSavedArticleType = false;

    /**
     * Lookups go through the decor view that initView passes in; a missing id leaves a field null,
     * and the setOnClickListener calls below would then throw.
     */
    private void bindViews(View contentView) {
        articleTypeRv = contentView.findViewById(R.id.article_type_rv);
        articleTypeRv2 = contentView.findViewById(R.id.article_type_rv2);
        readerRv = contentView.findViewById(R.id.reader_rv);
        styleRv = contentView.findViewById(R.id.style_rv);
        modificationRangeRv = contentView.findViewById(R.id.modification_range_rv);
        backIv = contentView.findViewById(R.id.m_back_iv);
        cancelTv = contentView.findViewById(R.id.cancel_tv);
        okTv = contentView.findViewById(R.id.ok_tv);
        
        // 设置点击事件
        backIv.setOnClickListener(v -> onBackClick(v));
        cancelTv.setOnClickListener(v -> onCancelClick(v));
        okTv.setOnClickListener(v -> onOkClick(v));
    }

    /**
     * 返回按钮点击事件
     */
    private void onBackClick(View view) {
        // Handlers route through onViewClicked first and then report the click to the
        // GravityEngine auto-tracker; tracking still runs after finish() because finish() does not
        // end the method.
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 取消按钮点击事件
     */
    private void onCancelClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 确定按钮点击事件
     */
    private void onOkClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 处理点击事件（统一处理逻辑）
     */
    private void onViewClicked(View view) {
        // A single dispatcher keyed on the view id, so all three buttons share one decision point.
        int id = view.getId();
        if (id == R.id.m_back_iv || id == R.id.cancel_tv) {
            // 返回和取消都是关闭页面
            finish();
        } else if (id == R.id.ok_tv) {
            // 保存选择并返回
            ArrayList<String> keys = new ArrayList<>();
            // 文章子类型
            keys.add(subTypeAdapter.getSelectedItem());
            // 阅读对象
            keys.add(readerAdapter.getSelectedTitles());
            // 文章风格
            keys.add(styleAdapter.getSelectedTitles());
            
            // The caller reads keys by position: 0 is the subtype text, 1 the reader titles, 2 the
            // style titles. key_index is the range position, 0 to 2 for the three range tabs.
            Intent intent = new Intent();
            intent.putStringArrayListExtra("key", keys);
            intent.putExtra("key_index", rangeAdapter.getSelectedPosition());
            // 返回文章类型的索引
            intent.putExtra("articleTypeIndex", getArticleTypeIndex());
            // These indexes match the savedArticleTypeIndex and savedArticleType2Index extras that
            // initView reads, so they can be sent back to restore this screen.
            intent.putExtra("articleType2Index", getArticleType2Index());
            // RESULT_OK is set only on this path.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 获取文章类型的索引
     */
    private int getArticleTypeIndex() {
        return articleTypeAdapter.getSelectedPosition();
    }

    /**
     * 获取文章子类型的索引
     */
    private int getArticleType2Index() {
        return subTypeAdapter.getSelectedIndex();
    }

    /**
     * 从字符串中选中对应的标题（用顿号“、”分割）
     */
    private void selectTitlesFromString(TextSelectAdapter adapter, String content) {
        // Null or empty content leaves the adapter untouched.
        if (content == null || content.isEmpty()) {
            return;
        }
        // Example: "A、B" marks any row whose own title, or whose sub-item's title, equals A or B.
        // Matches are only set to true and never cleared, so this relies on freshly built beans
        // that all start unselected.
        String[] titles = content.split("、");
        List<TextBean> items = adapter.getData();
        
        for (String title : titles) {
            for (int i = 0; i < items.size(); i++) {
                TextBean bean = items.get(i);
                // 检查bean本身的标题
                if (title.equals(bean.title)) {
                    bean.selected = true;
                }
                // 检查bean中包含的TextBean标题
                if (bean.mTextBean != null && title.equals(bean.mTextBean.title)) {
                    bean.mTextBean.selected = true;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 清除所有选择并选中第一个
     */
    private void clearAndSelectFirst(TextSelectAdapter adapter) {
        // A null or empty list returns early, so items.get(0) below cannot fail.
        List<TextBean> items = adapter.getData();
        if (items == null || items.isEmpty()) {
            return;
        }
        // 清除所有选择
        for (TextBean item : items) {
            // Both the row and its sub-item are cleared; afterwards only row 0's main item is
            // selected, and its sub-item stays off.
            item.selected = false;
            if (item.mTextBean != null) {
                item.mTextBean.selected = false;
            }
        }
        // 选中第一个
        items.get(0).selected = true;
        adapter.notifyDataSetChanged();
    }


    /**
     * Three fixed range tabs, ids 0 to 2, each with an unselected and a selected icon; initView
     * selects key_index, which defaults to 1, the middle tab.
     */
    private List<TextBean> buildRangeItems() {
        List<TextBean> items = new ArrayList<>();
        items.add(new TextBean(0, "润色", R.mipmap.ic_extra_un_1, R.mipmap.ic_extra_1));
        items.add(new TextBean(1, "改写", R.mipmap.ic_extra_un_2, R.mipmap.ic_extra_2));
        items.add(new TextBean(2, "创意", R.mipmap.ic_extra_un_3, R.mipmap.ic_extra_3));
        return items;
    }

    /**
     * Example: ["a","b","c"] gives rows a (sub-item b) and c (no sub-item), so an odd count leaves
     * the last row without an mTextBean.
     */
    private List<TextBean> buildReaderItems() {
        readerSelectList.clear();
        for (int i = 0; i < readerList.size(); i++) {
            TextBean bean = new TextBean(readerList.get(i), i, false);
            if (i % 2 == 0) {
                readerSelectList.add(bean);
            } else {
                // 将奇数索引的项作为偶数索引项的专属子项
                readerSelectList.get(readerSelectList.size() - 1).mTextBean = bean;
            }
        }
        return readerSelectList;
    }

    /**
     * 阅读对象项点击监听
     */
    private void onReaderItemClick(RecyclerView parent, View view, int position) {
        // Taps on the ll view pass code 1 and taps on ll2 pass code 2; the style list uses the
        // same codes.
        readerAdapter.selectItem(position, 1);
    }

    /**
     * 阅读对象子项点击监听
     */
    private void onReaderSubItemClick(RecyclerView parent, View view, int position) {
        readerAdapter.selectItem(position, 2);
    }


    /**
     * Pairs strings exactly as buildReaderItems does, even index to a row and odd index to that
     * row's sub-item.
     */
    private List<TextBean> buildStyleItems() {
        styleSelectList.clear();
        for (int i = 0; i < styleList.size(); i++) {
            TextBean bean = new TextBean(styleList.get(i), i, false);
            if (i % 2 == 0) {
                styleSelectList.add(bean);
            } else {
                // 将奇数索引的项作为偶数索引项的专属子项
                styleSelectList.get(styleSelectList.size() - 1).mTextBean = bean;
            }
        }
        return styleSelectList;
    }

    /**
     * 文章风格项点击监听
     */
    private void onStyleItemClick(RecyclerView parent, View view, int position) {
        styleAdapter.selectItem(position, 1);
    }

    /**
     * 文章风格子项点击监听
     */
    private void onStyleSubItemClick(RecyclerView parent, View view, int position) {
        styleAdapter.selectItem(position, 2);
    }




    @Override
    protected int getLayoutId() {
        return R.layout.activity_advanced_setup;
    }

    @Override
    protected void initView() {
        // The decor view is the lookup root for bindViews, which must run before any adapter
        // wiring below.
        View contentView = getWindow().getDecorView();
        bindViews(contentView);
        
        applyImmersionBarWithView(findViewById(R.id.m_root_ll));
        setTitleAndView("高级设置");

        Intent intent = getIntent();
        // Intent keys must match exactly, including the "styLe" spelling.
        ArrayList<String> selectKeys = intent.getStringArrayListExtra("styLe");
        styleList = selectKeys;

        ArrayList<String> readerKeys = intent.getStringArrayListExtra("reader");
        readerList = readerKeys;

        articleTypes = intent.getParcelableArrayListExtra("articleType");

        // With no key_index extra the middle range tab (index 1) is selected.
        int rangeIndex = intent.getIntExtra("key_index", 1);
        
        // 获取已保存的选择状态（如果有）
        savedArticleTypeIndex = intent.getIntExtra("savedArticleTypeIndex", 0);
        savedArticleType2Index = intent.getIntExtra("savedArticleType2Index", 0);
        savedReaderContent = intent.getStringExtra("savedReaderContent");
        savedStyleContent = intent.getStringExtra("savedStyleContent");
        // hasSavedArticleType is true only when savedArticleTypeIndex is present.
        // savedArticleTypeIndex is still used below to pick the subtype list, falling back to 0.
        hasSavedArticleType = intent.hasExtra("savedArticleTypeIndex");


        articleTypeAdapter = new ArticleTypeAdapter(this);
        articleTypeAdapter.setData(articleTypes);
        articleTypeAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Switching the top-level type replaces the subtype items and selects index 0,
                // unlike the initial default of index 1.
                articleTypeAdapter.setSelectedPosition(position);
                List<String> strings = articleTypeAdapter.getData().get(position).getList();
                subTypeAdapter.setItemsAndSelect(strings, 0);
            }
        });
        articleTypeRv.setAdapter(articleTypeAdapter);
        articleTypeRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // 初始化子项列表
        subTypeList.addAll(articleTypes.get(savedArticleTypeIndex).getList());
        subTypeAdapter = new TextSelectAdapter2(this);
        subTypeAdapter.setData(subTypeList);
        
        // 有保存的子类型索引时使用它，否则默认选中索引1
        if (subTypeAdapter.getData() != null && subTypeAdapter.getData().size() > 1) {
            int selectedIndex = hasSavedArticleType ? savedArticleType2Index : 1;
            subTypeAdapter.setSelectedIndex(selectedIndex);
        }
        subTypeAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                subTypeAdapter.setSelectedIndex(position);
            }
        });
        articleTypeRv2.setAdapter(subTypeAdapter);
        articleTypeRv2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // 设置文章类型主类型的选中状态
        if (hasSavedArticleType) {
            articleTypeAdapter.setSelectedPosition(savedArticleTypeIndex);
        }

        readerAdapter = new TextSelectAdapter(this);
        readerAdapter.setData(buildReaderItems());
        readerAdapter.setChildClickListener(R.id.ll, (parent, view, position) -> onReaderItemClick(parent, view, position));
        readerAdapter.setChildClickListener(R.id.ll2, (parent, view, position) -> onReaderSubItemClick(parent, view, position));
        // The reader list uses select mode 1, while the style list below uses mode 0.
        readerAdapter.setSelectMode(1);
        readerRv.setAdapter(readerAdapter);
        readerRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // 如果有已保存的选择，根据保存的内容选中；否则默认选中第一个
        if (hasSavedArticleType && savedReaderContent != null && !savedReaderContent.isEmpty()) {
            selectTitlesFromString(readerAdapter, savedReaderContent);
        } else {
            // 默认选中第一个
            clearAndSelectFirst(readerAdapter);
        }

        styleAdapter = new TextSelectAdapter(this);
        styleAdapter.setData(buildStyleItems());
        styleAdapter.setSelectMode(0);
        styleAdapter.setChildClickListener(R.id.ll, (parent, view, position) -> onStyleItemClick(parent, view, position));
        styleAdapter.setChildClickListener(R.id.ll2, (parent, view, position) -> onStyleSubItemClick(parent, view, position));
        styleRv.setAdapter(styleAdapter);
        styleRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // 如果有已保存的选择，根据保存的内容选中；否则默认选中第一个
        if (hasSavedArticleType && savedStyleContent != null && !savedStyleContent.isEmpty()) {
            // Same restore-or-default rule as the reader list, applied to the style rows.
            selectTitlesFromString(styleAdapter, savedStyleContent);
        } else {
            // 默认选中第一个
            clearAndSelectFirst(styleAdapter);
        }

        rangeAdapter = new TabAdapter(this);
        rangeAdapter.setData(buildRangeItems());
        // rangeIndex is not bounds-checked here against the three tabs built above.
        rangeAdapter.setSelectedPosition(rangeIndex);
        rangeAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                rangeAdapter.setSelectedPosition(position);
            }
        });
        modificationRangeRv.setAdapter(rangeAdapter);
        modificationRangeRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    }


}
