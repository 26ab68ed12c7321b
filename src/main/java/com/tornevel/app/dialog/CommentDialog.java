/*
 * Bottom dialog for writing a comment with at most one optional tag, chosen from a flex-wrapped
 * label list. Tapping a label selects it and deselects all others, and tapping the selected label
 * again clears it; mResponseBean tracks the current choice. Submitting sends the trimmed text and
 * the chosen tag's id, or 0 when none is chosen, to the listener, then resets the text and the
 * selection.
 */
package com.tornevel.app.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.tornevel.app.R;
import com.tornevel.app.core.bean.live.CommentTagResponse;
import com.tornevel.app.dialog.adapter.LabelAdapter;
import com.tornevel.app.utils.StringUtil;
import com.tornevel.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentDialog extends BottomBaseDialog<CommentDialog> implements View.OnClickListener {

    private EditText mTvDesc;
    private TextView mBtnUpdate;
    private RecyclerView rvLabel;
    private LabelAdapter labelAdapter;
    /**
     * setUiBeforShow builds the adapter from whatever list this field holds at that time.
     */
    private List<CommentTagResponse.ResponseBean> tagList=new ArrayList<>();

    public CommentDialog.OnClickListener mlistener;

    /**
     * The currently selected tag, or null; read on submit to get the tag id.
     */
    private CommentTagResponse.ResponseBean mResponseBean;

    public CommentDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        showAnim(new BounceTopEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_comment, null);
        mBtnUpdate = inflate.findViewById(R.id.btn_update);
        mTvDesc=inflate.findViewById(R.id.tv_description);
        rvLabel=inflate.findViewById(R.id.rv_label);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        setCanceledOnTouchOutside(true);
        mBtnUpdate.setOnClickListener(this);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager();
        rvLabel.setLayoutManager(flexboxLayoutManager);
        labelAdapter = new LabelAdapter(tagList);
        rvLabel.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CommentTagResponse.ResponseBean> data = labelAdapter.getData();
                // Example with three labels and position 1 tapped while unselected: items 0 and 2
                // are cleared, item 1 is selected and stored. Tapping 1 again clears it and sets
                // mResponseBean to null.
                for (int i = 0; i < data.size(); i++) {
                    CommentTagResponse.ResponseBean responseBean = data.get(i);
                    if (i!=position){
                        responseBean.setSelected(false);
                    }else {
                        boolean selected = responseBean.isSelected();
                        if (selected){
                            mResponseBean = null;
                            responseBean.setSelected(false);
                        }else{
                            mResponseBean =responseBean;
                            responseBean.setSelected(true);
                        }
                    }
                }
                labelAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 显示对话框并设置输入内容
     *
     * @param content 输入内容
     */
    public void setContent(String content) {
        // show() runs first so the comment view exists before its text is set.
        show();
        mTvDesc.setText(content);
    }

    /**
     * 显示对话框,设置输入内容和确定按钮的内容
     *
     * @param content 输入内容
     * @param ok      确定
     */
    public void setContent(String content, String cancel, String ok) {
        // show() runs first so the views exist before text is set; the cancel argument is not used
        // here.
        show();
        mTvDesc.setText(content);
        mBtnUpdate.setText(ok);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_update) {
            if (mlistener != null) {
                String trim = mTvDesc.getText().toString().trim();
                // Blank text shows a toast and returns early, so the dialog stays open with its
                // current tag choice.
                if (StringUtil.isEmpty(trim)) {
                    ToastUtil.show("评论内容不能为空");
                    return;
                }
                // tagId stays 0 when no label is selected.
                int tagId=0;
                if (mResponseBean!=null)
                tagId=mResponseBean.getId();
                mlistener.onUpdate(trim,tagId);
                mTvDesc.setText("");
                mResponseBean=null;
                //取消选中
                List<CommentTagResponse.ResponseBean> data = labelAdapter.getData();
                // This class resets the text and the tag selection only here, after a successful
                // submit.
                for (int i = 0; i < data.size(); i++) {
                    CommentTagResponse.ResponseBean responseBean = data.get(i);
                    responseBean.setSelected(false);
                }
                labelAdapter.notifyDataSetChanged();
            }
            dismiss();
        }
    }

    public void setOnClick(CommentDialog.OnClickListener listener) {
        mlistener = listener;
    }

    public interface OnClickListener {
        void onUpdate(String content,int tagId);
    }

    /**
     * Only swaps the reference and notifies no adapter, so the list should be set before the
     * dialog first builds its UI.
     */
    public void setTagList(List<CommentTagResponse.ResponseBean> tagList) {
        this.tagList = tagList;
    }

}
