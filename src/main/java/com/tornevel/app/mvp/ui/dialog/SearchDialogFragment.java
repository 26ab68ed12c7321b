/*
 * A full-screen dialog, placed at the top of the window, that searches course titles. onCreateView
 * wires the history list, result list, keyboard search action and text watcher, then fills and
 * shows the history. search() records the keyword, reads the subject from
 * StudyHomeFragment.mSubjectId, and zips one video and one live course request. It keeps titles
 * containing the keyword and hands them to showResults. mDisposable holds the pending search, and
 * mResults lines up with the result adapter's rows by position.
 */
package com.tornevel.app.mvp.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevel.app.R;
import com.tornevel.app.app.ShopApp;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.bean.home.LiveCourseBean;
import com.tornevel.app.core.bean.sqlite.SearchBean;
import com.tornevel.app.core.request.PageRequest;
import com.tornevel.app.live.playback.activity.PolyvPbPlayerActivity;
import com.tornevel.app.mvp.ui.main.StudyHomeFragment;
import com.tornevel.app.utils.RxUtils;
import com.tornevel.app.utils.SoftInputUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 课程搜索（学习首页）。The keyword is matched against the titles of the current subject's video and
 * live courses, and a tapped result opens the player as the home list does. Every search keyword
 * goes into the local search history (greenDAO, through DataManager), which is listed while no
 * search result is shown and can be cleared.
 */
public class SearchDialogFragment extends DialogFragment {

    /**
     * How many history keywords are listed, newest first.
     */
    private static final int HISTORY_SIZE = 10;
    /**
     * Courses fetched of each kind for one search. The titles are matched here, since the course
     * lists take no keyword.
     */
    private static final int SEARCH_PAGE_SIZE = 100;
    /**
     * Play methods as the study home uses them.
     */
    private static final int PLAY_METHOD_VIDEO = 1;
    private static final int PLAY_METHOD_LIVE = 2;

    private DataManager mDataManager;
    /**
     * Holds at most the one in-flight search. It is cleared before each new search, when the box
     * is emptied, and in onDestroyView, so a late reply never updates stale or destroyed views.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    private EditText mEtSearch;
    private View mHistoryLayout;
    private ListView mLvResult;
    private TextView mTvEmpty;
    private ArrayAdapter<String> mHistoryAdapter;
    private ArrayAdapter<String> mResultAdapter;

    /**
     * Filled in the same order as mResultAdapter's titles, so a tapped list position indexes the
     * matching course here.
     */
    private final List<Result> mResults = new ArrayList<>();
    /**
     * The subject the shown results belong to.
     */
    private int mResultSubjectId;

    public static SearchDialogFragment getInstance() {
        return new SearchDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_search, container, false);
        // Must be set before loadHistory runs at the end of this method, and before any click
        // handler uses it.
        mDataManager = ShopApp.getAppComponent().getDataManager();

        mEtSearch = view.findViewById(R.id.dialog_search_et);
        mHistoryLayout = view.findViewById(R.id.dialog_search_history_layout);
        mLvResult = view.findViewById(R.id.dialog_search_result_lv);
        mTvEmpty = view.findViewById(R.id.dialog_search_empty);
        ListView lvHistory = view.findViewById(R.id.dialog_search_history_lv);

        mHistoryAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        lvHistory.setAdapter(mHistoryAdapter);
        // Puts the tapped keyword in the box with the cursor at its end, then runs the same search
        // as the keyboard action.
        lvHistory.setOnItemClickListener((parent, itemView, position, id) -> {
            String key = mHistoryAdapter.getItem(position);
            mEtSearch.setText(key);
            mEtSearch.setSelection(mEtSearch.length());
            search(key);
        });

        mResultAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        mLvResult.setAdapter(mResultAdapter);
        // The subject passed on is mResultSubjectId, the one these results were fetched for, even
        // if the study home's subject has changed since.
        mLvResult.setOnItemClickListener((parent, itemView, position, id) -> {
            Result result = mResults.get(position);
            PolyvPbPlayerActivity.newInstance(getActivity(), 0, result.playMethod, result.course.getCourseId(), result.course.getTitle(), 0, mResultSubjectId, true);
            dismiss();
        });

        view.findViewById(R.id.dialog_search_btn_cancel).setOnClickListener(v -> dismiss());
        // Deletes the stored history through DataManager, then reloads the list from storage so it
        // shows what remains.
        view.findViewById(R.id.dialog_search_btn_clear).setOnClickListener(v -> {
            mDataManager.delSearch();
            loadHistory();
        });
        // Only the keyboard's search action is handled. Other actions return false so the default
        // handling still runs.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(mEtSearch.getText().toString());
                return true;
            }
            return false;
        });
        // Emptying the box goes back to the history.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Disposing the pending search here keeps a late reply from replacing the history
                // that is about to be shown.
                if (s.length() == 0) {
                    mDisposable.clear();
                    showHistory();
                }
            }
        });

        loadHistory();
        showHistory();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.TOP);
        }
    }

    @Override
    public void onDestroyView() {
        mDisposable.clear();
        super.onDestroyView();
    }

    /**
     * Asks for at most HISTORY_SIZE (10) stored keywords and replaces the adapter's contents with
     * their keys, in the order DataManager returns them.
     */
    private void loadHistory() {
        List<String> keys = new ArrayList<>();
        for (SearchBean searchBean : mDataManager.querySearch(HISTORY_SIZE)) {
            keys.add(searchBean.getKey());
        }
        mHistoryAdapter.clear();
        mHistoryAdapter.addAll(keys);
    }

    private void showHistory() {
        mHistoryLayout.setVisibility(View.VISIBLE);
        mLvResult.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
    }

    /**
     * The keyword is saved to the history first, then the courses of the subject chosen on the
     * study home are fetched and their titles matched.
     */
    private void search(String keyword) {
        // Null becomes "" and whitespace is trimmed, so "  " shows the hint toast and nothing is
        // saved or fetched. A keyword like " 数学 " is stored and matched as "数学".
        String key = keyword == null ? "" : keyword.trim();
        if (TextUtils.isEmpty(key)) {
            Toast.makeText(getContext(), R.string.dialog_search_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        SoftInputUtil.hideSoftInput(getContext(), mEtSearch);
        SearchBean searchBean = new SearchBean();
        searchBean.setKey(key);
        searchBean.setCreateTime(System.currentTimeMillis());
        // The keyword is saved and the history reloaded before the subject check, so it is
        // recorded even when no subject is chosen and no search runs.
        mDataManager.insertSearch(searchBean);
        loadHistory();

        // A subject id of 0 is treated as no subject chosen on the study home.
        int subjectId = StudyHomeFragment.mSubjectId;
        if (subjectId == 0) {
            Toast.makeText(getContext(), "请选择科目", Toast.LENGTH_SHORT).show();
            return;
        }
        // Drops any earlier search, so an older reply cannot arrive after this one and overwrite
        // its results.
        mDisposable.clear();
        // zip waits for both lists. If either request fails, only the error toast appears and the
        // current view stays as it was. Video matches come before live matches in the results.
        mDisposable.add(Observable.zip(
                mDataManager.getCourseVideo(createRequest(subjectId)),
                mDataManager.getCourseLive(createRequest(subjectId)),
                (video, live) -> {
                    List<Result> results = new ArrayList<>();
                    match(video, PLAY_METHOD_VIDEO, key, results);
                    match(live, PLAY_METHOD_LIVE, key, results);
                    return results;
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(results -> {
                    // The subject is recorded only on success, so it always belongs to the results
                    // being shown.
                    mResultSubjectId = subjectId;
                    showResults(results);
                }, throwable -> {
                    // The context is null once the fragment is detached, and then no toast can be
                    // shown.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "搜索失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private static ArrayMap<String, Object> createRequest(int subjectId) {
        // Fetches page 1 with SEARCH_PAGE_SIZE (100) rows, so only titles among the first 100
        // courses of each kind can match.
        ArrayMap<String, Object> request = PageRequest.createPageRequest(1, SEARCH_PAGE_SIZE);
        request.put("subjectId", subjectId);
        return request;
    }

    /**
     * Matching is a case-sensitive substring test: key "数学" matches "高中数学基础". Null lists and
     * untitled courses add nothing.
     */
    private static void match(LiveCourseBean data, int playMethod, String key, List<Result> results) {
        if (data == null || data.getData() == null) {
            return;
        }
        for (LiveCourseBean.ContentBean bean : data.getData()) {
            if (bean.getTitle() != null && bean.getTitle().contains(key)) {
                results.add(new Result(bean, playMethod));
            }
        }
    }

    /**
     * Hides the history. When nothing matched, the empty text is shown in place of the result
     * list.
     */
    private void showResults(List<Result> results) {
        mResults.clear();
        mResults.addAll(results);
        List<String> titles = new ArrayList<>();
        for (Result result : results) {
            titles.add(result.course.getTitle());
        }
        mResultAdapter.clear();
        mResultAdapter.addAll(titles);
        mHistoryLayout.setVisibility(View.GONE);
        mLvResult.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
        mTvEmpty.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A matched course and the play method of the list it came from.
     */
    private static final class Result {
        final LiveCourseBean.ContentBean course;
        final int playMethod;

        Result(LiveCourseBean.ContentBean course, int playMethod) {
            this.course = course;
            this.playMethod = playMethod;
        }
    }
}
