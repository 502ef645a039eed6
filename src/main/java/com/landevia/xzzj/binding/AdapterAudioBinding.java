/*
 * Holds typed references to the views of the adapter_audio layout, whose root is a LinearLayout.
 * Both inflate overloads build the view tree and pass it to bind. bind looks up seven child views
 * by id and either creates the holder or throws an exception that names the first id it could not
 * find. All fields are final, so the holder keeps the views found at bind time.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.CircleImageView;
import com.landevia.xzzj.R;

public final class AdapterAudioBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView artistTv;

    @NonNull
    public final ImageView choiceIv;

    @NonNull
    public final LinearLayout choiceLl;

    @NonNull
    public final TextView durationTv;

    @NonNull
    public final CircleImageView headIv;

    @NonNull
    public final LinearLayout rootLl;

    @NonNull
    public final TextView titleTv;

    private AdapterAudioBinding(@NonNull LinearLayout rootView, @NonNull TextView artistTv,
            @NonNull ImageView choiceIv, @NonNull LinearLayout choiceLl,
            @NonNull TextView durationTv, @NonNull CircleImageView headIv,
            @NonNull LinearLayout rootLl, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.artistTv = artistTv;
        this.choiceIv = choiceIv;
        this.choiceLl = choiceLl;
        this.durationTv = durationTv;
        this.headIv = headIv;
        this.rootLl = rootLl;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the layout is inflated without parent layout params, and because
        // attachToParent is false, addView is never called.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterAudioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params, and
        // attaching is done separately below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterAudioBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Breaking out of this labeled block skips the return and leaves id holding the failed
        // lookup. For example, if m_artist_tv resolves but m_choice_iv does not, the exception
        // names m_choice_iv and no later ids are checked.
        missingId: {
            id = R.id.m_artist_tv;
            // findViewById searches rootView and its descendants; a view of another class with
            // this id fails the cast with ClassCastException instead of reaching the null check.
            TextView artistTv = (TextView) rootView.findViewById(id);
            if (artistTv == null) {
                break missingId;
            }

            id = R.id.m_choice_iv;
            ImageView choiceIv = (ImageView) rootView.findViewById(id);
            if (choiceIv == null) {
                break missingId;
            }

            id = R.id.m_choice_ll;
            LinearLayout choiceLl = (LinearLayout) rootView.findViewById(id);
            if (choiceLl == null) {
                break missingId;
            }

            id = R.id.m_duration_tv;
            TextView durationTv = (TextView) rootView.findViewById(id);
            if (durationTv == null) {
                break missingId;
            }

            id = R.id.m_head_iv;
            CircleImageView headIv = (CircleImageView) rootView.findViewById(id);
            if (headIv == null) {
                break missingId;
            }

            id = R.id.m_root_ll;
            LinearLayout rootLl = (LinearLayout) rootView.findViewById(id);
            if (rootLl == null) {
                break missingId;
            }

            id = R.id.m_title_tv;
            TextView titleTv = (TextView) rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout, or this cast throws ClassCastException.
            return new AdapterAudioBinding((LinearLayout) rootView, artistTv, choiceIv, choiceLl,
                    durationTv, headIv, rootLl, titleTv);
        }
        // Reached only after a break; getResourceName turns the int id into its full
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
