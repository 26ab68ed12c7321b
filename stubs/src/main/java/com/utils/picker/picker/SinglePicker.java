/*
 * Stand-in for the picker library's SinglePicker (com.utils.picker), which no registry serves: a
 * dialog at the bottom of the screen listing the items (by toString) with cancel / submit buttons.
 * Tapping an item selects it; submit calls the OnItemPickListener with the selected index and item.
 */
package com.utils.picker.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SinglePicker<T> {

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    private final Activity activity;
    private final List<T> items = new ArrayList<>();
    private int selectedIndex;
    private int lineColor = Color.parseColor("#DDDDDD");
    private int submitTextColor = Color.parseColor("#0288CE");
    private int cancelTextColor = Color.parseColor("#666666");
    private int selectedTextColor = Color.BLACK;
    private int unSelectedTextColor = Color.parseColor("#BBBBBB");
    private boolean itemMatch;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, T[] items) {
        this(activity, Arrays.asList(items));
    }

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items.addAll(items);
    }

    /** Colour of the lines between the items. */
    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    public void setUnSelectedTextColor(int color) {
        unSelectedTextColor = color;
    }

    /** Lets the lines between the items span the whole width instead of being inset. */
    public void setItemMatch() {
        itemMatch = true;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    public void show() {
        float dm = activity.getResources().getDisplayMetrics().density;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button("取消", cancelTextColor, dm);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView submit = button("确定", submitTextColor, dm);
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (onItemPickListener != null && !items.isEmpty()) {
                onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
            }
        });
        bar.addView(cancel);
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar);
        View line = new View(activity);
        line.setBackgroundColor(lineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        final int rowHeight = Math.round(44 * dm);
        final ListView list = new ListView(activity);
        int inset = itemMatch ? 0 : Math.round(40 * dm);
        list.setDivider(new InsetDrawable(new ColorDrawable(lineColor), inset, 0, inset, 0));
        list.setDividerHeight(1);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == selectedIndex ? 18 : 16);
                tv.setTextColor(position == selectedIndex ? selectedTextColor : unSelectedTextColor);
                tv.setText(String.valueOf(items.get(position)));
                return tv;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex = position;
            adapter.notifyDataSetChanged();
        });
        // At most five rows are visible at once; the list scrolls for more.
        int visibleRows = Math.max(1, Math.min(5, items.size()));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                visibleRows * rowHeight + (visibleRows - 1)));
        list.setSelection(selectedIndex);

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView button(String text, int color, float dm) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = Math.round(14 * dm);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
