/*
 * Renders a list of question/answer chat entries and drives two interaction modes from the shared
 * mode field. In mode 1, long-pressing a question or answer bubble records that row in
 * questionSelectedPos or answerSelectedPos and clears the other, which shows that side's
 * copy/delete tip strip. A plain tap then either dismisses the tip or, when nothing is selected,
 * is forwarded to the callback's onSizeChanged. In other modes each row shows a check image, and
 * taps toggle that row's entry in checkedMap, which is passed to onResult. Most state changes end
 * with notifyDataSetChanged, so getView redraws every row from these fields.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.ChatInfo;
import com.landevia.xzzj.callback.ProgressCallback;
import com.landevia.xzzj.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

@Deprecated
public class ChatAdapter extends BaseAdapter {
    /**
     * Receives every row action; the click handlers call it directly, so setCallback must run
     * before rows can be tapped.
     */
    ProgressCallback callback;

    Context context;

    List<ChatInfo> chatList;

    /**
     * Row whose tip strip is showing, or -1 for none; each long press sets one of these two fields
     * and resets the other to -1.
     */
    public int questionSelectedPos = -1;
    public int answerSelectedPos = -1;

    /**
     * A value of 1 hides the check images and allows long-press selection. Any other value
     * switches taps to check toggling, while long presses are ignored only when the value is
     * exactly 2.
     */
    int mode = 1;

    /**
     * Keyed by row position. A missing key counts as unchecked, so a row appears in the map only
     * after its first toggle.
     */
    HashMap<Integer, Boolean> checkedMap = new HashMap<>();

    public ChatAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // An unset list yields zero rows, so getView is not asked for a row before setChatList has
        // supplied one.
        return chatList == null ? 0 : chatList.size();
    }

    @Override
    public Object getItem(int position) {
        return chatList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;
        // Reuses the recycled row and its cached holder, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_chat, null);
            holder = new ChatViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }
        // An empty question or answer hides its bubble, so a row can show just one side.
        if (StringUtil.isEmpty(chatList.get(position).question)) {
            holder.questionLayout.setVisibility(View.GONE);
        } else {
            holder.questionLayout.setVisibility(View.VISIBLE);
            holder.questionText.setText(chatList.get(position).question);
        }
        if (StringUtil.isEmpty(chatList.get(position).answer)) {
            holder.answerLayout.setVisibility(View.GONE);
        } else {
            holder.answerLayout.setVisibility(View.VISIBLE);
            holder.answerText.setText(chatList.get(position).answer);
        }
        // Recycled rows must reset tip visibility explicitly; otherwise a tip left from the
        // position the view last showed would remain visible.
        if (position == questionSelectedPos) {
            holder.questionTipLayout.setVisibility(View.VISIBLE);
        } else {
            holder.questionTipLayout.setVisibility(View.GONE);
        }
        if (position == answerSelectedPos) {
            holder.answerTipLayout.setVisibility(View.VISIBLE);
        } else {
            holder.answerTipLayout.setVisibility(View.GONE);
        }
        if (mode == 1) {
            holder.choiceImage.setVisibility(View.GONE);
            holder.spaceImage.setVisibility(View.GONE);
        } else {
            holder.choiceImage.setVisibility(View.VISIBLE);
            holder.spaceImage.setVisibility(View.VISIBLE);
            // A null entry means the row was never toggled, and checking for it first avoids
            // unboxing a missing value.
            if (checkedMap.get(position) != null && checkedMap.get(position)) {
                holder.choiceImage.setImageResource(R.mipmap.icon_choice_blue);
            } else {
                holder.choiceImage.setImageResource(R.mipmap.icon_unchoose);
            }
        }

        // Listeners are reattached on every bind so that they capture the current position rather
        // than the one the recycled view last displayed.
        holder.answerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // In mode 2 the long press is left unconsumed, so the normal click handling still
                // applies.
                if (mode == 2) {
                    return false;
                }
                answerSelectedPos = position;
                questionSelectedPos = -1;
                notifyDataSetChanged();
                return true;
            }
        });

        holder.questionLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mode == 2) {
                    return false;
                }
                answerSelectedPos = -1;
                questionSelectedPos = position;
                notifyDataSetChanged();
                return true;
            }
        });

        holder.answerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 1) {
                    // With no tip open, the tap is passed on with side 2 for the answer. With a
                    // tip open, the tap only dismisses it and is not forwarded.
                    if (questionSelectedPos == -1 && answerSelectedPos == -1) {
                        callback.onSizeChanged(position, 2);
                    } else {
                        answerSelectedPos = -1;
                        questionSelectedPos = -1;
                        notifyDataSetChanged();
                    }
                } else {
                    // For example, the first tap on a row stores true and the second stores false;
                    // the whole map is reported after each toggle.
                    if (checkedMap.get(position) != null && checkedMap.get(position)) {
                        checkedMap.put(position, false);
                    } else {
                        checkedMap.put(position, true);
                    }
                    callback.onResult(checkedMap);
                    notifyDataSetChanged();
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

        holder.questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 1) {
                    if (questionSelectedPos == -1 && answerSelectedPos == -1) {
                        callback.onSizeChanged(position, 1);
                    } else {
                        answerSelectedPos = -1;
                        questionSelectedPos = -1;
                        notifyDataSetChanged();
                    }
                } else {
                    if (checkedMap.get(position) != null && checkedMap.get(position)) {
                        checkedMap.put(position, false);
                    } else {
                        checkedMap.put(position, true);
                    }
                    callback.onResult(checkedMap);
                    notifyDataSetChanged();
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

        holder.copyQuestionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy reports the row and side 1 (question) through onScroll, then closes the tip
                // strip.
                callback.onScroll(position, 1);
                answerSelectedPos = -1;
                questionSelectedPos = -1;
                notifyDataSetChanged();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        holder.deleteQuestionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete clears the selection but does not redraw; the callback receives the row
                // and side and is left to change the list and refresh it.
                answerSelectedPos = -1;
                questionSelectedPos = -1;
                callback.onProgress(position, 1);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        holder.copyAnswerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the question copy, but reports side 2 so the receiver knows the answer
                // was chosen.
                callback.onScroll(position, 2);
                answerSelectedPos = -1;
                questionSelectedPos = -1;
                notifyDataSetChanged();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

        holder.deleteAnswerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerSelectedPos = -1;
                questionSelectedPos = -1;
                callback.onProgress(position, 2);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        return convertView;
    }

    public void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    public int getMode() {
        return mode;
    }

    public void setChatList(List<ChatInfo> chatList) {
        this.chatList = chatList;
    }

    /**
     * Switching modes drops any open tip, so a selection never carries across modes. checkedMap is
     * kept as it is, and no redraw happens here.
     */
    public void setMode(int mode) {
        this.mode = mode;
        this.answerSelectedPos = -1;
        this.questionSelectedPos = -1;
    }

    /**
     * Replaces the map that taps read and write; getCheckedMap returns this same instance, so
     * outside changes affect the displayed checks.
     */
    public void setCheckedMap(HashMap<Integer, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
    }

    public HashMap<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    /**
     * Caches each inflated row's child views so that rebinding avoids repeated view lookups.
     */
    static class ChatViewHolder {
        LinearLayout questionLayout;
        TextView questionText;
        LinearLayout questionTipLayout;
        TextView copyQuestionText;
        TextView deleteQuestionText;

        LinearLayout answerLayout;
        TextView answerText;

        LinearLayout answerTipLayout;
        TextView copyAnswerText;
        TextView deleteAnswerText;

        ImageView choiceImage;
        ImageView spaceImage;

        RelativeLayout rootLayout;

        ChatViewHolder(View view) {
            questionLayout = view.findViewById(R.id.m_question_ll);
            questionText = view.findViewById(R.id.m_question_tv);
            questionTipLayout = view.findViewById(R.id.m_question_tip_ll);
            copyQuestionText = view.findViewById(R.id.m_copy_question_tv);
            deleteQuestionText = view.findViewById(R.id.m_delete_question_tv);

            answerLayout = view.findViewById(R.id.m_answer_ll);
            answerText = view.findViewById(R.id.m_answer_tv);
            answerTipLayout = view.findViewById(R.id.m_answer_tip_ll);
            copyAnswerText = view.findViewById(R.id.m_copy_answer_tv);
            deleteAnswerText = view.findViewById(R.id.m_delete_answer_tv);

            choiceImage = view.findViewById(R.id.m_choice_iv);
            spaceImage = view.findViewById(R.id.m_space_iv);

            rootLayout = view.findViewById(R.id.m_root_rl);
        }
    }
}
