/*
 * Shows a list of invitation history bills in a RecyclerView, or an empty-state layout with a hint
 * when there is nothing to show. onCreateView inflates the layout and asks UserManager whether any
 * invitees exist, so the hint can appear before any data arrives. Data comes in later, either
 * through a direct showHistory call or through messages posted to the handler. Both paths flip the
 * same two views in opposite directions. The lifecycle overrides forward visibility events to
 * FragmentTrackHelper.
 */
package com.landevia.xzzj.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.FragmentTrackHelper;

import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.InvitedAdapter;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.BizGetBillsRequest;
import com.landevia.xzzj.network.bean.Bills;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class InvitedFragment extends Fragment {
    /**
     * Message codes matched by handleMessage: 1 expects a Bills in msg.obj and 2 shows the empty
     * hint, while any other code reaches the default branch and is ignored.
     */
    private static final int MSG_SHOW_BILLS = 1;
    private static final int MSG_SHOW_EMPTY = 2;
    private static final int MSG_RESERVED   = 3;

    View rootView;
    RecyclerView recyclerView;
    ConstraintLayout emptyLayout;

    InvitedAdapter historyAdapter;
    BizGetBillsRequest request;

    /**
     * showHistory clears and refills this same instance, which is the list handed to the adapter
     * through setItems when the adapter is first created.
     */
    private List<Bills.HistoryBean> historyList = new ArrayList<>();


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_SHOW_BILLS: {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);

                    // msg.obj must be a Bills, or the cast throws. The local historyList shadows
                    // the field, so this path never touches the fragment's own list.
                    Bills data = (Bills)msg.obj;
                    List<Bills.HistoryBean> historyList = data.getHistory();
                    // The views were already switched to list mode above, so a null or empty
                    // history switches them back to the hint.
                    if (null == historyList || historyList.isEmpty()) {
                        showEmptyHint();
                        return;
                    }

                    // Relies on historyAdapter having been created by an earlier showHistory call
                    // with non-empty data, because this branch does not create it.
                    historyAdapter.setItems(historyList);
                    recyclerView.setAdapter(historyAdapter);
                    historyAdapter.notifyDataSetChanged();
                    break;
                }

                case MSG_SHOW_EMPTY: {
                    showEmptyHint();
                    break;
                }

                default:break;
            }

        }
    };

    // 没有邀请的人时，显示一个提示
    private void refreshEmptyState() {
         // The views change only when there are no invitees; otherwise they keep the layout's
         // default visibility until data arrives.
         boolean hasInvitees = UserManager.getInstance().hasInvitees();
         if (hasInvitees) {
             return;
         }

        // 显示一个提示
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        TextView emptyHint = (TextView)rootView.findViewById(R.id.hint);
        emptyHint.setText("您还没有邀请~");
    }

    private void showEmptyHint() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        TextView emptyHint = (TextView)rootView.findViewById(R.id.hint);
        emptyHint.setText("您还没有邀请~");
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {

        // With a null parent, the root element's layout params are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_invited, null);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);
        emptyLayout = (ConstraintLayout)rootView.findViewById(R.id.empty_layout);

        // Runs after the three view fields are assigned, since it reads rootView, emptyLayout and
        // recyclerView.
        refreshEmptyState();
        return rootView;
    }


    /**
     * Requires onCreateView to have run, because it uses the view fields. A null or empty history
     * only shows the hint and leaves historyList and the adapter unchanged.
     */
    public void showHistory(List<Bills.HistoryBean> history) {
        if (null == history || history.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            TextView emptyHint = (TextView)rootView.findViewById(R.id.hint);
            emptyHint.setText("您还没有邀请~");
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        // Copying into the field means later changes to the caller's list do not alter what the
        // adapter shows.
        this.historyList.clear();
        this.historyList.addAll(history);

        // The adapter and layout manager are created once, on the first non-empty call; later
        // calls only refill the list and notify.
        if (null == historyAdapter) {
            historyAdapter = new InvitedAdapter(requireActivity());
            historyAdapter.setItems(this.historyList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(historyAdapter);
        }

        // A full notify is used because the whole contents of the list were replaced.
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Each of these overrides calls super first and then reports the event to FragmentTrackHelper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
