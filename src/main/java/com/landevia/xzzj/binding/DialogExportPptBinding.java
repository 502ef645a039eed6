/*
 * Holds direct references to the views of the export dialog layout, so callers reach each one
 * without repeated lookups. Either inflate overload creates the layout's view tree and passes it
 * to bind. bind looks up all thirteen child views by ID, stops on the first one that is missing,
 * and hands the views with the root to the private constructor. Callers that already hold an
 * inflated view call bind directly. Every field is final and set once, so a binding always
 * reflects the view tree it was built from.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

/**
 * Implements ViewBinding so generic code can obtain the root through getRoot without knowing the
 * concrete layout class.
 */
public final class DialogExportPptBinding implements ViewBinding {

    /**
     * The layout root, kept private and exposed only through getRoot; it is typed as
     * RelativeLayout because bind casts the root view to that type.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final LinearLayout btnLayout;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final LinearLayout exportLayout;

    @NonNull
    public final ImageView fileIcon;

    @NonNull
    public final LinearLayout imgLayout;

    @NonNull
    public final LinearLayout pdfLayout;

    @NonNull
    public final LinearLayout pptLayout;

    @NonNull
    public final LinearLayout saveLayout;

    @NonNull
    public final TextView savePhone;

    @NonNull
    public final TextView shareWx;

    @NonNull
    public final TextView tip;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView titlePpt;

    /**
     * Private so instances come only from bind, which has already checked that every argument was
     * found in the layout and is non-null.
     */
    private DialogExportPptBinding(@NonNull RelativeLayout root, @NonNull LinearLayout btnLayout, @NonNull ImageView closeIcon, @NonNull LinearLayout exportLayout, @NonNull ImageView fileIcon, @NonNull LinearLayout imgLayout, @NonNull LinearLayout pdfLayout, @NonNull LinearLayout pptLayout, @NonNull LinearLayout saveLayout, @NonNull TextView savePhone, @NonNull TextView shareWx, @NonNull TextView tip, @NonNull TextView title, @NonNull TextView titlePpt) {
        this.root = root;
        this.btnLayout = btnLayout;
        this.closeIcon = closeIcon;
        this.exportLayout = exportLayout;
        this.fileIcon = fileIcon;
        this.imgLayout = imgLayout;
        this.pdfLayout = pdfLayout;
        this.pptLayout = pptLayout;
        this.saveLayout = saveLayout;
        this.savePhone = savePhone;
        this.shareWx = shareWx;
        this.tip = tip;
        this.title = title;
        this.titlePpt = titlePpt;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogExportPptBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout parameters derived
        // from a parent, and the caller must place it in a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExportPptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater use the parent to build the root's layout parameters
        // without attaching it; attaching separately keeps the same bind path for both cases.
        View root = inflater.inflate(R.layout.dialog_export_ppt, parent, false);
        // When attachToParent is true, the parent must be non-null, otherwise addView is called on
        // null and throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExportPptBinding bind(@NonNull View rootView) {


        // Lookups are checked in declaration order, so if several IDs are absent the exception
        // names only the first, m_btn_ll before any later one.
        LinearLayout btnLayout = rootView.findViewById(R.id.m_btn_ll);
        if (btnLayout == null) {
            // Converts the numeric ID to its resource name, so the message points at the exact
            // missing view rather than at an integer.
            String missingId = rootView.getResources().getResourceName(R.id.m_btn_ll);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }


        ImageView closeIcon = rootView.findViewById(R.id.m_close_iv);
        if (closeIcon == null) {
            String missingId = rootView.getResources().getResourceName(R.id.m_close_iv);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }


        LinearLayout exportLayout = rootView.findViewById(R.id.m_export_ll);
        if (exportLayout == null) {
            String missingId = rootView.getResources().getResourceName(R.id.m_export_ll);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }


        ImageView fileIcon = rootView.findViewById(R.id.m_file_iv);
        if (fileIcon == null) {
            String missingId = rootView.getResources().getResourceName(R.id.m_file_iv);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }


        LinearLayout imgLayout = rootView.findViewById(R.id.m_img_ll);
        if (imgLayout == null) {
            String missingId = rootView.getResources().getResourceName(R.id.m_img_ll);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }


        LinearLayout pdfLayout = rootView.findViewById(R.id.m_pdf_ll);
        if (pdfLayout == null) {
            String missingId = rootView.getResources().getResourceName(R.id.m_pdf_ll);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }


        LinearLayout pptLayout = rootView.findViewById(R.id.m_ppt_ll);
        if (pptLayout == null) {
            String missingId = rootView.getResources().getResourceName(R.id.m_ppt_ll);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }


        LinearLayout saveLayout = rootView.findViewById(R.id.m_save_ll);
        if (saveLayout == null) {
            String missingId = rootView.getResources().getResourceName(R.id.m_save_ll);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }


        TextView savePhone = rootView.findViewById(R.id.m_save_phone);
        if (savePhone == null) {
            String missingId = rootView.getResources().getResourceName(R.id.m_save_phone);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }


        TextView shareWx = rootView.findViewById(R.id.m_share_wx);
        if (shareWx == null) {
            String missingId = rootView.getResources().getResourceName(R.id.m_share_wx);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }


        TextView tip = rootView.findViewById(R.id.m_tip);
        if (tip == null) {
            String missingId = rootView.getResources().getResourceName(R.id.m_tip);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }


        TextView title = rootView.findViewById(R.id.m_title);
        if (title == null) {
            String missingId = rootView.getResources().getResourceName(R.id.m_title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }


        // This is the last lookup; reaching the return means all thirteen children were found.
        TextView titlePpt = rootView.findViewById(R.id.m_title_ppt);
        if (titlePpt == null) {
            String missingId = rootView.getResources().getResourceName(R.id.m_title_ppt);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the passed view to be a RelativeLayout; any other root type throws
        // ClassCastException, even after every lookup has succeeded.
        return new DialogExportPptBinding((RelativeLayout) rootView, btnLayout, closeIcon, exportLayout, fileIcon, imgLayout, pdfLayout, pptLayout, saveLayout, savePhone, shareWx, tip, title, titlePpt);
    }
}
