/*
 * Shows a bubble popup listing subjects in a vertical RecyclerView and reports the tapped subject
 * to a registered ChooseListener. onCreateBubbleView inflates the layout and keeps the
 * RecyclerView, and setUiBeforShow then builds the adapter around whatever list mDataLists holds
 * at that moment. Callers should therefore pass data with setmDataLists and register the listener
 * before showing the popup.
 */
package com.tornevel.app.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.widget.popup.base.BaseBubblePopup;
import com.tornevel.app.R;
import com.tornevel.app.core.bean.course.SubjectResponseV2;
import com.tornevel.app.mvp.adapter.SubjectAdapter;
import com.tornevel.app.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SubjectBubblePopup extends BaseBubblePopup<SubjectBubblePopup> {
    private RecyclerView recyclerView;

    private SubjectAdapter mAdapter;

    private List<SubjectResponseV2.ResponseBean> mDataLists = new ArrayList<>();

    private SubjectBubblePopup.ChooseListener listener;

    public SubjectBubblePopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateBubbleView() {
        View inflate = View.inflate(mContext, R.layout.popup_bubble_subject, null);
        // Kept in a field because initRecyclerView, run later from setUiBeforShow, needs it to
        // attach the adapter.
        recyclerView = inflate.findViewById(R.id.recyclerView);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        initRecyclerView();
    }

    /**
     * The adapter wraps the current mDataLists reference. A list passed to setmDataLists after
     * this runs is not seen by this adapter.
     */
    private void initRecyclerView() {
        RecyclerViewUtils.setVerticalLinearLayout(recyclerView);
        mAdapter = new SubjectAdapter(R.layout.item_subject, mDataLists);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's own data, which is the list it was built with, so
                // position matches what the user tapped.
                SubjectResponseV2.ResponseBean responseBean = mAdapter.getData().get(position);
                // Without a listener the tap is ignored and the popup stays open, because dismiss
                // is called only inside this check.
                if (listener != null) {
                    listener.onClick(responseBean);
                    dismiss();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Replaces the list reference rather than its contents, so it takes effect only when the
     * adapter is next built.
     */
    public void setmDataLists(List<SubjectResponseV2.ResponseBean> mDataLists) {
        this.mDataLists = mDataLists;
    }

    public void setOnclickListener(SubjectBubblePopup.ChooseListener listener) {
        this.listener = listener;
    }

    public interface ChooseListener {
        void onClick(SubjectResponseV2.ResponseBean item);
    }

}
