/*
 * Binds the activity_mobile_login layout, a LinearLayout tree with eleven required children: input
 * fields, text views, an ImageView, nested layouts and a GradientView. The inflate overloads
 * create the tree and delegate to bind, which looks up every id in turn. The private constructor
 * builds the instance only after all eleven are found, so no public field is ever null.
 * findViewById searches the whole subtree from the root, so each id may sit at any depth in the
 * inflated hierarchy, not only as a direct child.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;

public final class MobileLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RelativeLayout accountRl;

    @NonNull
    public final ImageView choiceIv;

    @NonNull
    public final EditText codeEt;

    @NonNull
    public final TextView codeTv;

    @NonNull
    public final GradientView loginTv;

    @NonNull
    public final LinearLayout mobileLl;

    @NonNull
    public final EditText phoneEt;

    @NonNull
    public final TextView privacy;

    @NonNull
    public final LinearLayout qq;

    @NonNull
    public final TextView userStatement;

    @NonNull
    public final LinearLayout wx;

    /**
     * Private, so bind is the only way to get an instance. The argument order matches the order in
     * which bind resolves the views.
     */
    private MobileLoginBinding(
            @NonNull LinearLayout rootLayout1,
            @NonNull RelativeLayout accountRl1,
            @NonNull ImageView choiceIv1,
            @NonNull EditText codeEt1,
            @NonNull TextView codeTv1,
            @NonNull GradientView loginTv1,
            @NonNull LinearLayout mobileLl1,
            @NonNull EditText phoneEt1,
            @NonNull TextView privacy1,
            @NonNull LinearLayout qq1,
            @NonNull TextView userStatement1,
            @NonNull LinearLayout wx1) {
        this.rootLayout = rootLayout1;
        this.accountRl = accountRl1;
        this.choiceIv = choiceIv1;
        this.codeEt = codeEt1;
        this.codeTv = codeTv1;
        this.loginTv = loginTv1;
        this.mobileLl = mobileLl1;
        this.phoneEt = phoneEt1;
        this.privacy = privacy1;
        this.qq = qq1;
        this.userStatement = userStatement1;
        this.wx = wx1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MobileLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MobileLoginBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false and adding manually gives the same attached tree as letting the
        // inflater attach. It also keeps root pointing at the inflated layout rather than at
        // parent, which is what bind needs. parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_mobile_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MobileLoginBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its id can be reported.
        int id;
        // The eleven ids are checked in the order listed. If m_mobile_ll and wx are both absent,
        // the block stops at m_mobile_ll and wx is never looked up.
        missingId: {
            id = R.id.m_account_rl;
            RelativeLayout accountRl1 = rootView.findViewById(id);
            if (accountRl1 == null) {
                break missingId;
            }

            id = R.id.m_choice_iv;
            ImageView choiceIv1 = rootView.findViewById(id);
            if (choiceIv1 == null) {
                break missingId;
            }

            id = R.id.m_code_et;
            EditText codeEt1 = rootView.findViewById(id);
            if (codeEt1 == null) {
                break missingId;
            }

            id = R.id.m_code_tv;
            TextView codeTv1 = rootView.findViewById(id);
            if (codeTv1 == null) {
                break missingId;
            }

            id = R.id.m_login_tv;
            GradientView loginTv1 = rootView.findViewById(id);
            if (loginTv1 == null) {
                break missingId;
            }

            id = R.id.m_mobile_ll;
            LinearLayout mobileLl1 = rootView.findViewById(id);
            if (mobileLl1 == null) {
                break missingId;
            }

            id = R.id.m_phone_et;
            EditText phoneEt1 = rootView.findViewById(id);
            if (phoneEt1 == null) {
                break missingId;
            }

            id = R.id.privacy;
            TextView privacy1 = rootView.findViewById(id);
            if (privacy1 == null) {
                break missingId;
            }

            id = R.id.qq;
            LinearLayout qq1 = rootView.findViewById(id);
            if (qq1 == null) {
                break missingId;
            }

            id = R.id.user_statement;
            TextView userStatement1 = rootView.findViewById(id);
            if (userStatement1 == null) {
                break missingId;
            }

            id = R.id.wx;
            LinearLayout wx1 = rootView.findViewById(id);
            if (wx1 == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException even when every
            // child view was found.
            return new MobileLoginBinding((LinearLayout) rootView, accountRl1, choiceIv1, codeEt1,
                    codeTv1, loginTv1, mobileLl1, phoneEt1, privacy1, qq1, userStatement1, wx1);
        }
        // getResourceName resolves through the root's Resources, so the message shows the full
        // resource name of the first missing id rather than its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
