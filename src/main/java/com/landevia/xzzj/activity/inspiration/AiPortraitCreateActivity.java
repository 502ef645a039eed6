/*
 * Lets the user pick a portrait style or an ID photo template, accept a consent prompt, and upload
 * a face photo that is passed on to the drawing result screen. initView reads the chosen bean and
 * a page type from the intent. Portrait mode shows the template strip and the model style chooser,
 * while ID photo mode hides them and uses the bean's own cover. templateIds is filled during setup
 * and sent unchanged, with the picked image path, once a picker result comes back in
 * onActivityResult.
 */
package com.landevia.xzzj.activity.inspiration;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.entity.Media;
import com.landevia.baseutils.widget.GradientView;
import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.AiPortraitCaseAdapter;
import com.landevia.xzzj.adapter.SwapModelTypeAdapter;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.fragment.PortraitAndIDCardsFragment;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.network.bean.PortraitAndIDCardsBean;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.data.ConfigDataManager;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AiPortraitCreateActivity extends BaseActivity {
    View titleLayout;
    ImageView backButton;
    TextView titleText;
    RoundImageView portraitImage;
    RecyclerView templateRv;
    GradientView createButton;
    Group groupModel;
    RecyclerView swapModelTypeRv;
    SwapModelTypeAdapter swapModelTypeAdapter;


    private PortraitAndIDCardsBean portraitBean;
    List<PortraitAndIDCardsBean> portraitList;
    /**
     * Compared against the fragment's TYPE_PORTRAIT and TYPE_ID_CARDS constants to pick the mode.
     */
    int pageType;
    AiPortraitCaseAdapter portraitTemplateAdapter;
    ArrayList<Media> selectedMedia;

    /**
     * Collected once in initView, from every template in portrait mode or from the single cover
     * url in ID photo mode; a template click does not narrow it.
     */
    private ArrayList<String> templateIds = new ArrayList<>();

    /**
     * Marks the tapped template as selected and previews its cover in the large image; it does not
     * touch templateIds or the model style.
     */
    private void onPortraitTemplateClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        portraitTemplateAdapter.setSelectedPosition(position);
        Glide.with(this)
                .load(portraitList.get(position).getCove_url())
                .placeholder(R.mipmap.default_portrait_image)
                .into(portraitImage);
    }

    // In ID photo mode the cover url is sent in place of template ids
    private void addTemplateIds() {
        templateIds.add(this.portraitBean.getCove_url());
    }

    /**
     * Looks up all widgets from the decor view and wires the back and create buttons; it must run
     * before any other setup because later steps use these fields.
     */
    private void bindViews(View view) {
        titleLayout = view.findViewById(R.id.flTitle);
        backButton = view.findViewById(R.id.m_back_iv);
        titleText = view.findViewById(R.id.m_title_tv);
        portraitImage = view.findViewById(R.id.m_portrait_ri);
        templateRv = view.findViewById(R.id.m_portrait_rv);
        swapModelTypeRv = view.findViewById(R.id.rvSwapModelType);
        createButton = view.findViewById(R.id.m_create_tv);
        groupModel = view.findViewById(R.id.groupModel);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        // The create button only routes through onViewClicked, which shows the consent prompt.
        view.findViewById(R.id.m_create_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
    }

    /**
     * Fills both lists for portrait mode: model styles come from the shared config, and templates
     * come from portraitList, which initView must set first.
     */
    private void initSwapModelTypes() {
        swapModelTypeAdapter = new SwapModelTypeAdapter();
        List<TextBean> modelStyles = ConfigDataManager.getInstance().getModelStyles();
        // Defaults the shared swap model type to the first style, so it is set even if the user
        // never taps one; an empty style list would throw here.
        CommonSetting.instance().setSwapModelType(modelStyles.get(0).id);
        swapModelTypeRv.setAdapter(swapModelTypeAdapter);
        swapModelTypeAdapter.setList(modelStyles);

        swapModelTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                swapModelTypeAdapter.setSelectedIndex(position);
                CommonSetting.instance().setSwapModelType(modelStyles.get(position).id);

                // Refreshing the whole list redraws the previously selected item as well as the
                // new one.
                swapModelTypeAdapter.notifyDataSetChanged();
            }
        });

        portraitTemplateAdapter = new AiPortraitCaseAdapter();
        portraitTemplateAdapter.setList(this.portraitList);
        portraitTemplateAdapter.setOnItemClickListener((adapter, view, position) -> {
            onPortraitTemplateClick(adapter, view, position);
        });
        templateRv.setAdapter(portraitTemplateAdapter);
        templateRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // For a list of three templates this adds three ids in display order, whatever item ends
        // up selected.
        for (int i = 0; i < portraitList.size(); i++) {
            templateIds.add(portraitList.get(i).getTemplate_id());
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_portrait_create;
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        applyImmersionBarWithView(titleLayout);

        Intent intent = getIntent();
        this.portraitBean = (PortraitAndIDCardsBean) intent.getSerializableExtra("key");
        this.pageType = intent.getIntExtra("key2", 0);
        // A page type that matches neither constant leaves the screen unconfigured and templateIds
        // empty.
        if (this.pageType == PortraitAndIDCardsFragment.TYPE_PORTRAIT) {
            groupModel.setVisibility(View.VISIBLE);
            this.titleText.setText(this.portraitBean.getName());
            createButton.setText("上传一张人像照，生成写真");
            this.portraitList = this.portraitBean.getList();
            // The first template's cover is previewed until the user taps another.
            Glide.with(this)
                    .load(this.portraitList.get(0).getCove_url())
                    .placeholder(R.mipmap.default_portrait_image)
                    .into(portraitImage);
            initSwapModelTypes();
        } else if (this.pageType == PortraitAndIDCardsFragment.TYPE_ID_CARDS) {
            groupModel.setVisibility(View.GONE);
            this.titleText.setText("AI证件照");
            createButton.setText("上传一张人像照，生成AI证件照");
            Glide.with(this)
                    .load(this.portraitBean.getCove_url())
                    .placeholder(R.mipmap.default_portrait_image)
                    .into(portraitImage);
            addTemplateIds();
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result returns here before any request code is checked.
        if (data == null) {
            return;
        }
        String title = "AI证件照";
        // Request 900 yields a list of picked media; only the first item's path is forwarded, and
        // an empty list opens nothing.
        if (requestCode == 900) {
            selectedMedia = data.getParcelableArrayListExtra("select_result");
            if (selectedMedia.size() > 0) {
                Intent intent = new Intent(this, AIDrawResultActivity.class);
                intent.putExtra("title", this.pageType == PortraitAndIDCardsFragment.TYPE_PORTRAIT ? this.portraitBean.getName() : title);
                // Any page type other than portrait is reported as ID photo mode.
                intent.putExtra("type", this.pageType == PortraitAndIDCardsFragment.TYPE_PORTRAIT ? PortraitAndIDCardsFragment.TYPE_PORTRAIT : PortraitAndIDCardsFragment.TYPE_ID_CARDS);
                intent.putExtra("path", selectedMedia.get(0).path);
                intent.putStringArrayListExtra("templateIds", templateIds);
                startActivity(intent);
            }
        } else if (requestCode == 1000) {
            Intent intent2 = new Intent(this, AIDrawResultActivity.class);
            intent2.putExtra("title", this.pageType == PortraitAndIDCardsFragment.TYPE_PORTRAIT ? this.portraitBean.getName() : title);
            intent2.putExtra("type", this.pageType == PortraitAndIDCardsFragment.TYPE_PORTRAIT ? PortraitAndIDCardsFragment.TYPE_PORTRAIT : PortraitAndIDCardsFragment.TYPE_ID_CARDS);
            intent2.putExtra("path", data.getStringExtra("imagePath"));
            intent2.putStringArrayListExtra("templateIds", templateIds);
            startActivity(intent2);
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.m_create_tv) {
            // The upload only starts after the prompt's second button; a user who is not logged in
            // is sent to login instead, and nothing is uploaded in that case.
            Utils.showTip(this, "请上传脸部清晰照片，并确保照片已获得本人授权同意！", "拒绝", "同意", new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        UserManager userManager = UserManager.getInstance();
                        if (userManager.isLogin()) {
                            Utils.choiceUpload(AiPortraitCreateActivity.this, false);
                        } else {
                            Utils.goLogin(AiPortraitCreateActivity.this);
                        }
                    }
                }
            });
        }
    }
}
