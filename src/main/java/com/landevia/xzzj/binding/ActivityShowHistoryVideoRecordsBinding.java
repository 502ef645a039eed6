/*
 * Wraps the views of the activity_show_history_video_records layout in one object whose final
 * fields hold four text views and two linear layouts, each looked up once so callers need not call
 * findViewById again. Both inflate overloads build the view tree and hand it to bind, which also
 * works on a tree inflated elsewhere. bind resolves the ids in a fixed order and throws on the
 * first one it cannot find, so a constructed instance never holds a null field.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class ActivityShowHistoryVideoRecordsBinding implements ViewBinding {
    /**
     * Root of the layout, kept private and exposed only through getRoot; bind casts the view it
     * receives to LinearLayout, so the layout's top element must be one or bind throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView mCopyResult;

    @NonNull
    public final TextView mCopyText;

    @NonNull
    public final LinearLayout mOriginalTxt;

    @NonNull
    public final TextView mRewriteResultEt;

    @NonNull
    public final TextView mVideoCopyEt;

    @NonNull
    public final LinearLayout mVideoTxt;

    private ActivityShowHistoryVideoRecordsBinding(@NonNull LinearLayout rootLayout,
                                                   @NonNull TextView mCopyResult, @NonNull TextView mCopyText, @NonNull LinearLayout mOriginalTxt,
                                                   @NonNull TextView mRewriteResultEt, @NonNull TextView mVideoCopyEt,
                                                   @NonNull LinearLayout mVideoTxt) {
        this.rootLayout = rootLayout;
        this.mCopyResult = mCopyResult;
        this.mCopyText = mCopyText;
        this.mOriginalTxt = mOriginalTxt;
        this.mRewriteResultEt = mRewriteResultEt;
        this.mVideoCopyEt = mVideoCopyEt;
        this.mVideoTxt = mVideoTxt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityShowHistoryVideoRecordsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShowHistoryVideoRecordsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when the caller asked to attach, so the parent
        // only supplies layout parameters and inflate returns the layout's own root rather than
        // the parent; the attaching is done by addView in the next step.
        View root = inflater.inflate(R.layout
        .activity_show_history_video_records, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShowHistoryVideoRecordsBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each break leaves id holding the id of the first view that was not found,
        // so the code after the block can report exactly that one; reaching the return means all
        // six lookups succeeded.
        missingId: {
            id = R.id.m_copy_result;
            TextView mCopyResult = (TextView) rootView.findViewById(id);
            if (mCopyResult == null) {
                break missingId;
            }

            id = R.id.m_copy_text;
            TextView mCopyText = (TextView) rootView.findViewById(id);
            if (mCopyText == null) {
                break missingId;
            }

            id = R.id.m_original_txt;
            LinearLayout mOriginalTxt = (LinearLayout) rootView.findViewById(id);
            if (mOriginalTxt == null) {
                break missingId;
            }

            id = R.id.m_rewrite_result_et;
            TextView mRewriteResultEt = (TextView) rootView.findViewById(id);
            if (mRewriteResultEt == null) {
                break missingId;
            }

            id = R.id.m_video_copy_et;
            TextView mVideoCopyEt = (TextView) rootView.findViewById(id);
            if (mVideoCopyEt == null) {
                break missingId;
            }

            id = R.id.m_video_txt;
            LinearLayout mVideoTxt = (LinearLayout) rootView.findViewById(id);
            if (mVideoTxt == null) {
                break missingId;
            }

            return new ActivityShowHistoryVideoRecordsBinding((LinearLayout) rootView, mCopyResult,
                    mCopyText, mOriginalTxt, mRewriteResultEt, mVideoCopyEt, mVideoTxt);
        }
        // getResourceName turns the numeric id into its full name, e.g. a missing m_copy_text view
        // yields a message ending in a name of the form package:id/m_copy_text; the exception type
        // is NullPointerException even though nothing was dereferenced.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
