/*
 * Wraps the views of one inflated layout in a single object, so callers reach each child through a
 * typed field instead of repeated lookups. Callers get an instance from inflate, which inflates
 * the layout and passes its root to bind, or from bind on a root that is already inflated. bind
 * looks up fourteen child views by ID in a fixed order and builds the object only when every one
 * is found; otherwise it throws, naming the first ID it could not find. The fields never change
 * after construction, and getRoot returns the root LinearLayout for the caller to attach or
 * display.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;
import com.stx.xmarqueeview.XMarqueeView;

/**
 * Every public field is final and non-null, because bind refuses to construct the object while any
 * lookup returns null.
 */
public final class ActivityEarnCashBinding implements ViewBinding {
    @NonNull
    public final ImageView picView;
    @NonNull
    public final LinearLayout cashLayout;
    @NonNull
    public final TextView cashText;
    @NonNull
    public final LinearLayout consumeNumLayout;
    @NonNull
    public final TextView consumeNumText;
    @NonNull
    public final TextView earnText;
    @NonNull
    public final LinearLayout incomeNumLayout;
    @NonNull
    public final TextView incomeNumText;
    @NonNull
    public final LinearLayout inviteNumLayout;
    @NonNull
    public final TextView inviteNumText;
    @NonNull
    public final GradientView inviteButton;
    @NonNull
    public final ImageView qrImage;
    @NonNull
    public final FrameLayout shareLayout;
    @NonNull
    public final XMarqueeView marqueeView;
    /**
     * Kept private and exposed only through getRoot, whose covariant return type lets callers use
     * the root as a LinearLayout without a cast.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Private so that instances come only from bind, which has already checked every view argument
     * for null; the arguments are stored as given with no further checks.
     */
    private ActivityEarnCashBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView picView, @NonNull LinearLayout cashLayout, @NonNull TextView cashText, @NonNull LinearLayout consumeNumLayout, @NonNull TextView consumeNumText, @NonNull TextView earnText, @NonNull LinearLayout incomeNumLayout, @NonNull TextView incomeNumText, @NonNull LinearLayout inviteNumLayout, @NonNull TextView inviteNumText, @NonNull GradientView inviteButton, @NonNull ImageView qrImage, @NonNull FrameLayout shareLayout, @NonNull XMarqueeView marqueeView) {
        this.rootLayout = rootLayout;
        this.picView = picView;
        this.cashLayout = cashLayout;
        this.cashText = cashText;
        this.consumeNumLayout = consumeNumLayout;
        this.consumeNumText = consumeNumText;
        this.earnText = earnText;
        this.incomeNumLayout = incomeNumLayout;
        this.incomeNumText = incomeNumText;
        this.inviteNumLayout = inviteNumLayout;
        this.inviteNumText = inviteNumText;
        this.inviteButton = inviteButton;
        this.qrImage = qrImage;
        this.shareLayout = shareLayout;
        this.marqueeView = marqueeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityEarnCashBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // parent until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEarnCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching is requested, so the parent still supplies layout
        // params but inflate returns the layout's own root rather than the parent, which bind
        // needs; a caller passing true must also pass a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.activity_earn_cash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEarnCashBinding bind(@NonNull View rootView) {
        // Holds the ID of the most recent lookup, so when a lookup fails the error can still name
        // the view that was missing.
        int id;
        // Control leaves this labeled block only by falling through after some lookup returns
        // null; the single success path returns from inside, so the code after the block runs only
        // on failure.
        missingId:
        {
            // Lookups run in a fixed order and stop at the first miss: if ivPic and m_cash_ll are
            // found but m_cash_tv is not, id is left at R.id.m_cash_tv and the later IDs are never
            // searched.
            id = R.id.ivPic;
            ImageView ivPic = rootView.findViewById(R.id.ivPic);
            if (ivPic != null) {
                id = R.id.m_cash_ll;
                LinearLayout mCashLl = rootView.findViewById(R.id.m_cash_ll);
                if (mCashLl != null) {
                    id = R.id.m_cash_tv;
                    TextView mCashTv = rootView.findViewById(R.id.m_cash_tv);
                    if (mCashTv != null) {
                        id = R.id.m_consume_num_ll;
                        LinearLayout mConsumeNumLl = rootView.findViewById(R.id.m_consume_num_ll);
                        if (mConsumeNumLl != null) {
                            id = R.id.m_consume_num_tv;
                            TextView mConsumeNumTv = rootView.findViewById(R.id.m_consume_num_tv);
                            if (mConsumeNumTv != null) {
                                id = R.id.m_earn_tv;
                                TextView mEarnTv = rootView.findViewById(R.id.m_earn_tv);
                                if (mEarnTv != null) {
                                    id = R.id.m_income_num_ll;
                                    LinearLayout mIncomeNumLl = rootView.findViewById(R.id.m_income_num_ll);
                                    if (mIncomeNumLl != null) {
                                        id = R.id.m_income_num_tv;
                                        TextView mIncomeNumTv = rootView.findViewById(R.id.m_income_num_tv);
                                        if (mIncomeNumTv != null) {
                                            id = R.id.m_invite_num_ll;
                                            LinearLayout mInviteNumLl = rootView.findViewById(R.id.m_invite_num_ll);
                                            if (mInviteNumLl != null) {
                                                id = R.id.m_invite_num_tv;
                                                TextView mInviteNumTv = rootView.findViewById(R.id.m_invite_num_tv);
                                                if (mInviteNumTv != null) {
                                                    id = R.id.m_invite_tv;
                                                    GradientView mInvite = rootView.findViewById(R.id.m_invite_tv);
                                                    if (mInvite != null) {
                                                        id = R.id.m_qr_iv;
                                                        ImageView mQrIv = rootView.findViewById(R.id.m_qr_iv);
                                                        if (mQrIv != null) {
                                                            id = R.id.m_share_ll;
                                                            FrameLayout mShareLl = rootView.findViewById(R.id.m_share_ll);
                                                            if (mShareLl != null) {
                                                                id = R.id.m_xmar_ll;
                                                                XMarqueeView mXmarLl = rootView.findViewById(R.id.m_xmar_ll);
                                                                if (mXmarLl != null) {
                                                                    // All fourteen views are present at this point; the
                                                                    // root is cast to LinearLayout, so binding a root of
                                                                    // another type fails with a ClassCastException
                                                                    // instead of the missing-view error.
                                                                    return new ActivityEarnCashBinding((LinearLayout) rootView, ivPic, mCashLl, mCashTv, mConsumeNumLl, mConsumeNumTv, mEarnTv, mIncomeNumLl, mIncomeNumTv, mInviteNumLl, mInviteNumTv, mInvite, mQrIv, mShareLl, mXmarLl);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name in package:type/entry
        // form, so a missing QR image yields a message ending in id/m_qr_iv rather than a bare
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
