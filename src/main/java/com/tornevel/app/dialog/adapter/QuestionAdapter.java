/*
 * Binds questions into rows of text that show each question's content. Any match of the current
 * keyword is highlighted through CommonUtils.setTextHighLightWithClick.
 */
package com.tornevel.app.dialog.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornevel.app.R;
import com.tornevel.app.core.bean.course.QuestionBean;
import com.tornevel.app.utils.CommonUtils;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<QuestionBean.ResponseBean, BaseViewHolder> {
    private String keyWord;

    public QuestionAdapter(List<QuestionBean.ResponseBean> datas) {
        super(R.layout.item_question, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean.ResponseBean item) {
        TextView label = helper.getView(R.id.tv_item_label);
        String content = item.getContent();
        CommonUtils.setTextHighLightWithClick(label, content, keyWord, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Affects only rows bound after the call. Rows already on screen keep their old highlight
     * until they are bound again.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
