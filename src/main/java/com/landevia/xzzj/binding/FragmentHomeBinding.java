/*
 * Binds the views of the fragment_home layout, which is rooted in a ScrollView, to typed final
 * fields for the home screen code. Two inflate overloads and a bind method are provided, and both
 * inflate paths finish in bind. bind looks up sixteen views in a fixed order and throws on the
 * first one it cannot find, so a built binding has every field filled. Some fields are typed as
 * third-party widgets: ConvenientBanner, SlidingTabLayout and the AndroidX ViewPager.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.flyco.tablayout.SlidingTabLayout;
import com.landevia.xzzj.R;

public final class FragmentHomeBinding implements ViewBinding {
    /**
     * The ScrollView root of the inflated layout, returned by getRoot; the sixteen public fields
     * are all found by searching from it.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Typed as the banner library's ConvenientBanner, so the layout entry with this ID must be
     * that class or a subclass of it.
     */
    @NonNull
    public final ConvenientBanner banner;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout expertLayout;

    @NonNull
    public final TextView expertTipText;

    @NonNull
    public final TextView expertText;

    @NonNull
    public final LinearLayout originalLayout;

    @NonNull
    public final TextView originalTipText;

    @NonNull
    public final TextView originalText;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The lookup in bind assigns the generic findViewById result to this library type; if the
     * layout declares a different class under m_slide_tab, the assignment throws
     * ClassCastException rather than returning null.
     */
    @NonNull
    public final SlidingTabLayout slideTab;

    @NonNull
    public final ImageView topImage;

    @NonNull
    public final LinearLayout videoCreateLayout;

    @NonNull
    public final ImageView writeImage;

    @NonNull
    public final LinearLayout writeLayout;

    @NonNull
    public final ImageView yearEndImage;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Only bind calls this constructor, and only once all sixteen lookups have succeeded, which is
     * what makes the NonNull marks on the fields hold.
     */
    private FragmentHomeBinding(@NonNull ScrollView rootView, @NonNull ConvenientBanner banner,
            @NonNull LinearLayout contentLayout, @NonNull LinearLayout expertLayout,
            @NonNull TextView expertTipText, @NonNull TextView expertText,
            @NonNull LinearLayout originalLayout, @NonNull TextView originalTipText,
            @NonNull TextView originalText, @NonNull LinearLayout rootLayout,
            @NonNull SlidingTabLayout slideTab, @NonNull ImageView topImage,
            @NonNull LinearLayout videoCreateLayout, @NonNull ImageView writeImage,
            @NonNull LinearLayout writeLayout, @NonNull ImageView yearEndImage,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.banner = banner;
        this.contentLayout = contentLayout;
        this.expertLayout = expertLayout;
        this.expertTipText = expertTipText;
        this.expertText = expertText;
        this.originalLayout = originalLayout;
        this.originalTipText = originalTipText;
        this.originalText = originalText;
        this.rootLayout = rootLayout;
        this.slideTab = slideTab;
        this.topImage = topImage;
        this.videoCreateLayout = videoCreateLayout;
        this.writeImage = writeImage;
        this.writeLayout = writeLayout;
        this.yearEndImage = yearEndImage;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is inflated standalone and gets no parent-based layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated against parent but left unattached, then added below only on
        // request. A null parent combined with attachToParent set to true fails at addView.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so it always holds the ID whose lookup ran last, and that is
        // the one reported when the block is left early.
        int id;
        // A break jumps to the error path after this block, which skips any lookups not yet made.
        missingId: {
            id = R.id.banner;
            ConvenientBanner banner = rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.content_ll;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.m_expert_ll;
            LinearLayout expertLayout = rootView.findViewById(id);
            if (expertLayout == null) {
                break missingId;
            }

            id = R.id.m_expert_tip_tv;
            TextView expertTipText = rootView.findViewById(id);
            if (expertTipText == null) {
                break missingId;
            }

            id = R.id.m_expert_tv;
            TextView expertText = rootView.findViewById(id);
            if (expertText == null) {
                break missingId;
            }

            id = R.id.m_original_ll;
            LinearLayout originalLayout = rootView.findViewById(id);
            if (originalLayout == null) {
                break missingId;
            }

            id = R.id.m_original_tip_tv;
            TextView originalTipText = rootView.findViewById(id);
            if (originalTipText == null) {
                break missingId;
            }

            id = R.id.m_original_tv;
            TextView originalText = rootView.findViewById(id);
            if (originalText == null) {
                break missingId;
            }

            id = R.id.m_root_ll;
            LinearLayout rootLayout = rootView.findViewById(id);
            if (rootLayout == null) {
                break missingId;
            }

            // Lookup order decides which ID is reported. If m_slide_tab and viewpager were both
            // absent, only m_slide_tab would appear in the error, because the block exits there.
            id = R.id.m_slide_tab;
            SlidingTabLayout slideTab = rootView.findViewById(id);
            if (slideTab == null) {
                break missingId;
            }

            id = R.id.m_top_iv;
            ImageView topImage = rootView.findViewById(id);
            if (topImage == null) {
                break missingId;
            }

            id = R.id.m_video_create_ll;
            LinearLayout videoCreateLayout = rootView.findViewById(id);
            if (videoCreateLayout == null) {
                break missingId;
            }

            id = R.id.m_write_ic;
            ImageView writeImage = rootView.findViewById(id);
            if (writeImage == null) {
                break missingId;
            }

            id = R.id.m_write_ll;
            LinearLayout writeLayout = rootView.findViewById(id);
            if (writeLayout == null) {
                break missingId;
            }

            id = R.id.m_year_end_iv;
            ImageView yearEndImage = rootView.findViewById(id);
            if (yearEndImage == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ScrollView, matching the type getRoot
            // declares.
            return new FragmentHomeBinding((ScrollView) rootView, banner, contentLayout,
                    expertLayout, expertTipText, expertText, originalLayout, originalTipText,
                    originalText, rootLayout, slideTab, topImage, videoCreateLayout, writeImage,
                    writeLayout, yearEndImage, viewPager);
        }
        // getResourceName gives the full package:id/name form, so the message names the missing
        // view rather than its raw integer ID. The failure is raised as a NullPointerException
        // carrying that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
