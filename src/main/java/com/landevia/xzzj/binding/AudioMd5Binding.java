/*
 * Binds the activity_audio_md5 layout to typed view fields. inflate builds the view tree, attaches
 * it to a parent only on request, and passes it to bind. bind looks up each required child by id
 * and throws, naming the first one it cannot find. A built instance holds only final references,
 * so callers reach the child views through its public fields and the root through getRoot.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;

public final class AudioMd5Binding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the inflated root to LinearLayout, so the layout's top
     * element must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout addVideoLayout;

    @NonNull
    public final GradientView confirmButton;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView md5Text;

    @NonNull
    public final TextView newMd5Text;

    @NonNull
    public final TextView oldMd5Text;

    @NonNull
    public final ImageView playImage;

    @NonNull
    public final RelativeLayout playLayout;

    @NonNull
    public final TextView positionText;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final VideoView videoView;

    /**
     * Parameters are not in field order. The first TextView becomes md5Text and the next four
     * become durationText, newMd5Text, oldMd5Text and positionText, matching the order in which
     * bind finds them, so a new view must go in the same position in both places.
     */
    private AudioMd5Binding(@NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout, @NonNull GradientView gradientView, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout2, @NonNull SeekBar seekBar2, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull VideoView videoView2) {
        this.rootView = linearLayout;
        this.addVideoLayout = relativeLayout;
        this.confirmButton = gradientView;
        this.md5Text = textView;
        this.playImage = imageView;
        this.playLayout = relativeLayout2;
        this.seekBar = seekBar2;
        this.durationText = textView2;
        this.newMd5Text = textView3;
        this.oldMd5Text = textView4;
        this.positionText = textView5;
        this.videoView = videoView2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AudioMd5Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent and false, so the root is returned detached and gets no layout
        // params from any parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AudioMd5Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false even when z is true, so the parent is only used to generate layout
        // params and the returned view is the layout root itself rather than the parent; attaching
        // happens separately below.
        View inflate = layoutInflater.inflate(R.layout.activity_audio_md5, viewGroup, false);
        // When z is true viewGroup must be non-null, because addView is called on it directly.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AudioMd5Binding bind(@NonNull View view) {
        // i is reassigned before every lookup, so when a lookup returns null the exception below
        // names that view; for example, if play_img is absent, i still holds R.id.play_img when
        // control reaches the throw.
        int i = R.id.add_video;
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.add_video);
        if (relativeLayout != null) {
            i = R.id.confirm;
            GradientView gradientView = (GradientView) view.findViewById(R.id.confirm);
            if (gradientView != null) {
                i = R.id.m_md5_tv;
                TextView textView = (TextView) view.findViewById(R.id.m_md5_tv);
                if (textView != null) {
                    i = R.id.play_img;
                    ImageView imageView = (ImageView) view.findViewById(R.id.play_img);
                    if (imageView != null) {
                        i = R.id.play_layout;
                        RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.play_layout);
                        if (relativeLayout2 != null) {
                            i = R.id.seekbar;
                            SeekBar seekBar2 = (SeekBar) view.findViewById(R.id.seekbar);
                            if (seekBar2 != null) {
                                i = R.id.tv_duration;
                                TextView textView2 = (TextView) view.findViewById(R.id.tv_duration);
                                if (textView2 != null) {
                                    i = R.id.tv_new_md5;
                                    TextView textView3 = (TextView) view.findViewById(R.id.tv_new_md5);
                                    if (textView3 != null) {
                                        i = R.id.tv_old_md5;
                                        TextView textView4 = (TextView) view.findViewById(R.id.tv_old_md5);
                                        if (textView4 != null) {
                                            i = R.id.tv_position;
                                            TextView textView5 = (TextView) view.findViewById(R.id.tv_position);
                                            if (textView5 != null) {
                                                i = R.id.videoView;
                                                VideoView videoView2 = (VideoView) view.findViewById(R.id.videoView);
                                                if (videoView2 != null) {
                                                    // Reached only when all eleven lookups succeed; the
                                                    // cast needs the root to be a LinearLayout,
                                                    // otherwise it throws ClassCastException.
                                                    return new AudioMd5Binding((LinearLayout) view, relativeLayout, gradientView, textView, imageView, relativeLayout2, seekBar2, textView2, textView3, textView4, textView5, videoView2);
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
        // Any null lookup falls out of the nested ifs to here, and getResourceName turns the
        // numeric id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
