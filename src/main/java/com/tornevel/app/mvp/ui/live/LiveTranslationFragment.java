/*
 * Shows the details of one live session. getInstance stores two string arguments, and initInject
 * has the fragment component supply the presenter. initEventAndData shows the details template
 * with empty values, then asks the presenter to load the session for the first argument. When the
 * presenter calls setLiveRefer with a LiveReferBean, the name, status and details views are filled
 * from it. The other contract callbacks do nothing here.
 */
package com.tornevel.app.mvp.ui.live;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tornevel.app.R;
import com.tornevel.app.base.fragment.BaseMVPFragment;
import com.tornevel.app.core.bean.course.LiveReferBean;
import com.tornevel.app.mvp.contract.LiveContract;
import com.tornevel.app.mvp.presenter.LivePresenter;

public class LiveTranslationFragment extends BaseMVPFragment<LivePresenter> implements LiveContract.View  {
    /**
     * Stores both values in the arguments bundle under "param1" and "param2". Only "param1" is
     * read in this class, in initEventAndData.
     */
    public static LiveTranslationFragment getInstance(String param1, String param2) {
        LiveTranslationFragment fragment = new LiveTranslationFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_translation;
    }

    @BindView(R.id.live_fg_translate_title)
    TextView mLiveFgTranslateTitle;
    @BindView(R.id.live_fg_translate_thumb)
    ImageView mLiveFgTranslateThumb;
    @BindView(R.id.live_fg_translate_name)
    TextView mLiveFgTranslateName;
    @BindView(R.id.live_fg_translate_watcher)
    TextView mLiveFgTranslateWatcher;
    @BindView(R.id.live_fg_translate_dz)
    TextView mLiveFgTranslateDz;
    @BindView(R.id.live_fg_translate_status)
    TextView mLiveFgTranslateStatus;
    @BindView(R.id.live_fg_translate_details)
    TextView mLiveFgTranslateDetails;

    @Override
    public void initVideo() {

    }

    @Override
    protected void initEventAndData() {
        isInnerFragment=true;
        // The template is filled with four empty strings and parsed as HTML, so the details view
        // has readable text before the presenter responds.
        mLiveFgTranslateDetails.setText(Html.fromHtml(String.format(getString(R.string.fg_live_translate_info), "", "", "","")));
        // getArguments() holds "param1" only when the fragment was built through getInstance. A
        // missing value reaches getLiveRefer as null.
        mPresenter.getLiveRefer(getArguments().getString("param1"));
    }

    @Override
    public void initTab() {

    }

    @Override
    public void initFragment() {


    }
    @Override
    public void initChat() {

    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void setLiveRefer(LiveReferBean liveRefer) {
        // A null bean leaves the views as they are, still showing the empty template.
        if (liveRefer==null)return;
        mLiveFgTranslateName.setText(liveRefer.getTitle());
        mLiveFgTranslateStatus.setText(liveRefer.getLiveTime());
        // Only slots 1 and 4 of the template get values, the live time and the teacher. Slots 2
        // and 3 stay empty, as at start.
        mLiveFgTranslateDetails.setText(Html.fromHtml(String.format(getString(R.string.fg_live_translate_info), liveRefer.getLiveTime(), "", "",liveRefer.getTeacher())));
    }
}
