/*
 * Builds styled text in segments. The Builder holds one pending segment and its pending color.
 * append and create both call applyLast, which copies the pending segment to the end of mBuilder,
 * adds a color span over exactly that range, and clears both, so a style never leaks into the next
 * segment.
 */
package com.tornevel.app.utils;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 分段拼接富文本：每次 append 开始新的一段，样式设置作用于当前这一段
 * <pre>
 *     SpannableStringUtils.getBuilder("共")
 *             .append("12").setForegroundColor(color)
 *             .append("人")
 *             .create();
 * </pre>
 */
public class SpannableStringUtils {

    public static Builder getBuilder(@NonNull CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        /**
         * The result accumulates here, and create returns this same instance rather than a copy.
         */
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private CharSequence text;
        private int foregroundColor;
        /**
         * A separate flag is needed because any int, including 0, is a valid color.
         */
        private boolean hasForegroundColor;

        /**
         * The initial text is the first pending segment, so a color set before the first append
         * applies to it.
         */
        private Builder(@NonNull CharSequence text) {
            this.text = text;
        }

        /**
         * 设置当前段的文字颜色
         */
        public Builder setForegroundColor(@ColorInt int color) {
            this.foregroundColor = color;
            this.hasForegroundColor = true;
            return this;
        }

        /**
         * 追加一段文字，之后的样式设置作用于这一段
         */
        public Builder append(@NonNull CharSequence text) {
            applyLast();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            // applyLast nulls the pending text, so calling create a second time adds nothing more.
            applyLast();
            return mBuilder;
        }

        /**
         * 把当前段连同其样式写入结果，并清空样式
         */
        private void applyLast() {
            if (text == null) {
                return;
            }
            // In the sample from the class comment, "共" occupies 0 to 1, so "12" is appended from
            // start 1 to end 3, and the color span covers just those two characters.
            int start = mBuilder.length();
            mBuilder.append(text);
            int end = mBuilder.length();
            if (hasForegroundColor) {
                mBuilder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasForegroundColor = false;
            }
            text = null;
        }
    }
}
