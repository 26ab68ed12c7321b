/*
 * Bottom dialog for asking a question: the user types text, optionally attaches pictures, and
 * submits through an OnClickListener. Each text change clears the current suggestions, shows the
 * suggestion list and forwards the text to the listener, which refills the list through
 * setmQuestionList. Tapping a suggestion opens its detail page and closes the dialog. Picture
 * results arrive over EventBus: show() registers the dialog, the selector event replaces the
 * selection, and dismiss() unregisters it and clears the input. mDataLists mirrors mSelectList
 * plus one trailing placeholder that acts as the add button.
 */
package com.tornevel.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.tornevel.app.R;
import com.tornevel.app.core.bean.course.QuestionBean;
import com.tornevel.app.dialog.adapter.QuestionAdapter;
import com.tornevel.app.mvp.adapter.AnswerPicAdapter;
import com.tornevel.app.utils.JudgeUtils;
import com.tornevel.app.utils.PicturesSelectorUtil;
import com.tornevel.app.utils.RecyclerViewUtils;
import com.tornevel.app.utils.StringUtil;
import com.tornevel.app.utils.ToastUtil;
import com.tornevel.app.utils.eventbus.EventBusEvent;
import com.tornevel.app.utils.eventbus.EventBusUtils;
import com.tornevel.app.utils.eventbus.EventConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AnswerDialog extends BottomBaseDialog<AnswerDialog> implements View.OnClickListener {

    private EditText mEtDesc;
    private TextView mBtnUpdate;
    private RecyclerView rvLabel;
    private QuestionAdapter questionAdapter;
    /**
     * Suggestion data. It is cleared in place on each text change and replaced as a whole by
     * setmQuestionList.
     */
    private List<QuestionBean.ResponseBean> mQuestionList=new ArrayList<>();

    private RecyclerView recyclerView;

    /**
     * Pictures picked so far. The selector event replaces this list, and it is cleared on submit
     * and on dismiss.
     */
    private List<LocalMedia> mSelectList=new ArrayList<>();

    /**
     * Grid data: the picked pictures in the same order, followed by one empty LocalMedia
     * placeholder as the last item.
     */
    private List<LocalMedia> mDataLists = new ArrayList<>();

    private AnswerPicAdapter mPicAdapter;

    public AnswerDialog.OnClickListener mlistener;

    public AnswerDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        showAnim(new BounceTopEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_answer, null);
        mBtnUpdate = inflate.findViewById(R.id.btn_update);
        mEtDesc=inflate.findViewById(R.id.et_description);
        rvLabel=inflate.findViewById(R.id.rv_label);
        recyclerView = inflate.findViewById(R.id.recyclerView);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        setCanceledOnTouchOutside(true);
        mBtnUpdate.setOnClickListener(this);
        questionAdapter = new QuestionAdapter(mQuestionList);
        RecyclerViewUtils.setVerticalLinearLayout(rvLabel);
        rvLabel.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail page for the tapped question's id, then closes the dialog.
                QuestionBean.ResponseBean responseBean = questionAdapter.getData().get(position);
                JudgeUtils.judgeToWeb(mContext, "http://app.example/answer/details?id=" + responseBean.getId(), "答疑详情");
                dismiss();
            }
        });
        initPic();
        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Old suggestions are dropped before anything else, so results for the previous
                // text vanish at once.
                mQuestionList.clear();
                questionAdapter.notifyDataSetChanged();
                questionAdapter.setKeyWord(text);
                // Empty text hides the list and skips the listener, so no lookup is asked for
                // blank input.
                if (!StringUtil.isEmpty(text)) {
                    rvLabel.setVisibility(View.VISIBLE);
                    if (mlistener != null) {
                        mlistener.onTextChange(text);
                    }
                } else {
                    rvLabel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void initPic() {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mPicAdapter = new AnswerPicAdapter(R.layout.item_add_pic,mDataLists);

        recyclerView.setAdapter(mPicAdapter);

        mPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.item_cancel_order_img:
                        // The last cell is always the placeholder. Tapping it opens the chooser
                        // with the current selection, and any other cell previews that picture.
                        // Example: with two pictures, mDataLists has size 3, so position 2 opens
                        // the chooser while 0 or 1 opens a preview. Both branches cast mContext,
                        // so the dialog must be built with an Activity.
                        if (mDataLists.size() - 1 == position) {
                            PicturesSelectorUtil.chooseMultiPhotos((Activity) mContext, 3, mSelectList);
                        } else {
                            PictureSelector.create((Activity) mContext)
                                    .themeStyle(R.style.picture_white_style)
                                    .openExternalPreview(position, mSelectList);
                        }

                        break;
                    case R.id.iv_pic_delete:
                        // The same index works in both lists because mDataLists holds
                        // mSelectList's items in the same order, with the placeholder after them.
                        mDataLists.remove(position);
                        mSelectList.remove(position);

                        mPicAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }


    /**
     * 显示对话框并设置输入内容
     *
     * @param content 输入内容
     */
    public void setContent(String content) {
        // show() runs first so the input view exists before its text is set.
        show();
        mEtDesc.setText(content);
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
        mEtDesc.setText(content);
        mBtnUpdate.setText(ok);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Without a listener the dialog just closes. With one, blank input shows a toast and keeps
        // the dialog open; otherwise the text goes to the listener and the inputs are reset before
        // closing.
        if (id == R.id.btn_update) {
            if (mlistener != null) {
                String trim = mEtDesc.getText().toString().trim();
                if (StringUtil.isEmpty(trim)) {
                    ToastUtil.show("提问内容不能为空");
                    return;
                }

                // The listener gets the same list object that is cleared right after, so a
                // listener that keeps the pictures must copy them first.
                mlistener.onUpdate(trim,mSelectList);
                mEtDesc.setText("");
                mSelectList.clear();
            }
            dismiss();
        }
    }

    public void setOnClick(AnswerDialog.OnClickListener listener) {
        mlistener = listener;
    }

    public interface OnClickListener {

        void onTextChange(String s);

        void onUpdate(String content,List<LocalMedia> selectList);

    }



    @Subscribe
    public void onEventMainThread(EventBusEvent eventBusEvent) {
        // Only the picture-selector result is handled, and only while the dialog is registered
        // between show() and dismiss().
        switch (eventBusEvent.getCode()) {
            case EventConfig.PICTURE_SELECTOR_RESULT:
                // The event's list becomes the new selection. mDataLists is then rebuilt as that
                // list plus a fresh placeholder, so the add cell stays last.
                mSelectList = (List<LocalMedia>) eventBusEvent.getData();
                mDataLists.clear();
                mDataLists.addAll(mSelectList);
                LocalMedia placeholder = new LocalMedia();
                mDataLists.add(placeholder);
                mPicAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void show() {
        // Registers for picture events and resets the grid to the single placeholder cell, so each
        // opening starts with no pictures shown.
        EventBusUtils.register(this);
        mDataLists.clear();
        LocalMedia placeholder = new LocalMedia();
        mDataLists.add(placeholder);
        super.show();
    }

    @Override
    public void dismiss() {
        // Resets the selection, text and suggestion list, and unregisters so no picture events
        // reach a closed dialog.
        mSelectList.clear();
        mEtDesc.setText("");
        rvLabel.setVisibility(View.GONE);
        EventBusUtils.unregister(this);
        super.dismiss();
    }

    public List<QuestionBean.ResponseBean> getmQuestionList() {
        return mQuestionList;
    }

    /**
     * Swaps the list reference. An adapter already built in setUiBeforShow is switched to the new
     * data; otherwise it uses this list when it is created. Later text changes clear this same
     * list.
     */
    public void setmQuestionList(List<QuestionBean.ResponseBean> mQuestionList) {
        this.mQuestionList = mQuestionList;
        if (questionAdapter!=null)
        questionAdapter.setNewData(mQuestionList);
    }
}
