package com.tornevel.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Holds small view helpers: a guarded toast, a bottom navigation label setting, and a routine that
 * turns every occurrence of a keyword in a TextView into a clickable span.
 */
public class CommonUtils {

    //描述：在页面上提示一条信息
    public static void showMessage(Activity activity, String msg) {
        // A null or finishing activity, or an empty message, shows nothing.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 底部导航超过 3 个菜单时关闭位移动画，每一项都显示文字
     */
    public static void disableShiftMode(BottomNavigationView view) {
        // LABELED shows every item's title at all times; turning off horizontal translation stops
        // items from shifting when one is selected.
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }

    /**
     * 设置文字，并把其中每一处 keyWord 高亮显示，点击高亮部分回调 listener
     *
     * @param keyWord 为空时只设置文字
     * @param listener 可为 null，此时高亮部分点击无反应
     */
    public static void setTextHighLightWithClick(TextView tv, String text, String keyWord, View.OnClickListener listener) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyWord)) {
            tv.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // Each new search starts at the end of the last match, so matches never overlap: in "aaa"
        // with keyword "aa", only 0 to 2 is marked.
        int start = text.indexOf(keyWord);
        while (start >= 0) {
            int end = start + keyWord.length();
            // Each match gets its own SpanClickUtil instance, and all of them share the same
            // listener.
            spannable.setSpan(new SpanClickUtil(listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyWord, end);
        }
        tv.setText(spannable);
        // LinkMovementMethod passes touches on the text to clickable spans; without it the marked
        // words would not respond.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // 点击高亮部分时不显示背景色
        tv.setHighlightColor(Color.TRANSPARENT);
    }
}
