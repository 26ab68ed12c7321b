/*
 * Lets the user pick a province, city and county from area data bundled in the app's assets. The
 * task reads and parses the JSON on a background thread while a progress dialog shows. Then, on
 * the main thread, it builds three linked NumberPickers in a dialog, preselected by name prefix
 * from the execute arguments. Changing an upper picker reloads the lower ones, and confirming
 * hands the chosen areas to the callback. A file that is empty or can't be read goes to
 * onAddressInitFailed instead. The activity is held weakly, so a closed page just skips the
 * dialog.
 */
package com.tornevel.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.utils.picker.entity.Area;
import com.utils.picker.entity.City;
import com.utils.picker.entity.County;
import com.utils.picker.entity.Province;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择：在后台读取 assets/city.json 的地区数据，读取完成后弹出三级联动选择框
 * <pre>
 *     AddressPickTask task = new AddressPickTask(activity);
 *     task.setCallback(callback);
 *     task.execute("福建", "福州", "晋安"); // 初始选中项，可省略，按名称前缀匹配
 * </pre>
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {

    private static final String AREA_FILE = "city.json";

    /**
     * Weak, so the running task does not keep a finished activity from being collected.
     */
    private WeakReference<Activity> activityReference;
    private ProgressDialog dialog;
    private Callback callback;
    /**
     * Empty means no preselection, and indexOf then returns 0.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";
    private boolean hideProvince = false;
    private boolean hideCounty = false;

    public AddressPickTask(Activity activity) {
        this.activityReference = new WeakReference<>(activity);
    }

    /**
     * 隐藏省级，只选第一个省下的市、区
     */
    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    /**
     * 隐藏区县级，回调中 county 为 null
     */
    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        Activity activity = activityReference.get();
        // With no usable activity no progress dialog is shown; onPostExecute checks dialog for
        // null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Indeterminate and cancelable, so the user can close it with back; the task keeps running
        // and the picker still appears.
        dialog = ProgressDialog.show(activity, null, "正在初始化数据...", true, true);
    }

    /**
     * @param params 初始选中的省、市、区名称（依次，可只给前几个）
     */
    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        // These fields are written on the background thread and read in onPostExecute on the main
        // thread; AsyncTask makes values set in doInBackground visible there.
        if (params != null) {
            if (params.length > 0) selectedProvince = params[0];
            if (params.length > 1) selectedCity = params[1];
            if (params.length > 2) selectedCounty = params[2];
        }
        ArrayList<Province> data = new ArrayList<>();
        Activity activity = activityReference.get();
        if (activity == null) {
            return data;
        }
        try {
            // The whole file is read into memory first, because JSONArray needs the full text.
            InputStream in = activity.getAssets().open(AREA_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The bytes are decoded as UTF-8 only after all chunks are collected, so a multi-byte
            // character split across two 4096-byte reads still decodes.
            data.addAll(parseProvinces(new JSONArray(out.toString("UTF-8"))));
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or parse error ends with an empty list, which onPostExecute turns into
            // onAddressInitFailed.
            data.clear();
        }
        return data;
    }

    /**
     * 数据格式：[{"areaName":省,"cities":[{"areaName":市,"counties":[{"areaName":区}]}]}]
     */
    private static List<Province> parseProvinces(JSONArray array) throws Exception {
        List<Province> provinces = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject p = array.getJSONObject(i);
            // getString throws when areaName is missing, which fails the whole load; a missing
            // cities or counties array just gives an empty list.
            Province province = new Province(p.getString("areaName"));
            List<City> cities = new ArrayList<>();
            JSONArray cityArray = p.optJSONArray("cities");
            for (int j = 0; cityArray != null && j < cityArray.length(); j++) {
                JSONObject c = cityArray.getJSONObject(j);
                City city = new City(c.getString("areaName"));
                List<County> counties = new ArrayList<>();
                JSONArray countyArray = c.optJSONArray("counties");
                for (int k = 0; countyArray != null && k < countyArray.length(); k++) {
                    counties.add(new County(countyArray.getJSONObject(k).getString("areaName")));
                }
                city.setCounties(counties);
                cities.add(city);
            }
            province.setCities(cities);
            provinces.add(province);
        }
        return provinces;
    }

    @Override
    protected void onPostExecute(ArrayList<Province> result) {
        // The progress dialog is dismissed first, even when the activity is gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Activity activity = activityReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // An empty list means the file couldn't be read or parsed, or held no provinces.
        if (result == null || result.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        showPicker(activity, result);
    }

    private void showPicker(Activity activity, List<Province> provinces) {
        NumberPicker provincePicker = new NumberPicker(activity);
        NumberPicker cityPicker = new NumberPicker(activity);
        NumberPicker countyPicker = new NumberPicker(activity);
        for (NumberPicker picker : new NumberPicker[]{provincePicker, cityPicker, countyPicker}) {
            // Blocking descendant focus keeps the picker's text field from taking focus and
            // raising the keyboard; without wrapping, scrolling stops at the first and last names.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
        }

        int provinceIndex = indexOf(provinces, selectedProvince);
        setValues(provincePicker, provinces, provinceIndex);
        // provinces is not empty here, because onPostExecute returns early on an empty list, so
        // the index from indexOf is valid.
        List<City> cities = provinces.get(provinceIndex).getCities();
        int cityIndex = indexOf(cities, selectedCity);
        setValues(cityPicker, cities, cityIndex);
        // A province with no cities gets an empty county list, and setValues then shows one blank
        // item.
        List<County> counties = cities.isEmpty() ? new ArrayList<>() : cities.get(cityIndex).getCounties();
        setValues(countyPicker, counties, indexOf(counties, selectedCounty));

        // 上级变化时刷新下级，下级回到第一项
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // newVal indexes provinces directly, because setValues set the picker's range to
            // 0..size-1.
            List<City> newCities = provinces.get(newVal).getCities();
            setValues(cityPicker, newCities, 0);
            setValues(countyPicker, newCities.isEmpty() ? new ArrayList<County>() : newCities.get(0).getCounties(), 0);
        });
        cityPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // The province is read from its picker, because this listener only receives the city
            // index.
            List<City> curCities = provinces.get(provincePicker.getValue()).getCities();
            // A province with no cities shows one blank city entry, and its value 0 must not be
            // used as an index.
            if (!curCities.isEmpty()) {
                setValues(countyPicker, curCities.get(newVal).getCounties(), 0);
            }
        });

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(provincePicker, lp);
        // Each picker gets its own copy of the params with weight 1, so the visible pickers share
        // the width equally; a GONE picker takes no space.
        layout.addView(cityPicker, new LinearLayout.LayoutParams(lp));
        layout.addView(countyPicker, new LinearLayout.LayoutParams(lp));
        // Hidden pickers still hold values that are read on confirm; with the province hidden, the
        // cities come from the preselected province, or from the first one when no name matches.
        provincePicker.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        countyPicker.setVisibility(hideCounty ? View.GONE : View.VISIBLE);

        new AlertDialog.Builder(activity)
                .setTitle("选择地区")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (callback == null) {
                        return;
                    }
                    Province province = provinces.get(provincePicker.getValue());
                    List<City> curCities = province.getCities();
                    // When the chosen province has no cities, confirming closes the dialog without
                    // calling the callback.
                    if (curCities.isEmpty()) {
                        return;
                    }
                    City city = curCities.get(cityPicker.getValue());
                    County county = null;
                    // county stays null when the county picker is hidden or the city has no
                    // counties, so the blank entry's index 0 is never used.
                    if (!hideCounty && !city.getCounties().isEmpty()) {
                        county = city.getCounties().get(countyPicker.getValue());
                    }
                    callback.onAddressPicked(province, city, county);
                })
                .show();
    }

    /**
     * 名称与 name 相同或以 name 开头的第一项，没有时为 0
     */
    private static int indexOf(List<? extends Area> areas, String name) {
        // Example: the name "福州" matches "福州市"; the first prefix match wins, and no match falls
        // back to index 0.
        if (name == null || name.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < areas.size(); i++) {
            String areaName = areas.get(i).getAreaName();
            if (areaName != null && areaName.startsWith(name)) {
                return i;
            }
        }
        return 0;
    }

    private static void setValues(NumberPicker picker, List<? extends Area> areas, int index) {
        // 先清掉旧的显示值，否则新数据比旧数据少时 setMaxValue 会越界
        picker.setDisplayedValues(null);
        if (areas.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(0);
            // An empty list still shows one blank entry at range 0..0, so value 0 stays valid for
            // the listeners that read it.
            picker.setDisplayedValues(new String[]{" "});
            picker.setValue(0);
            return;
        }
        String[] names = new String[areas.size()];
        for (int i = 0; i < areas.size(); i++) {
            names[i] = areas.get(i).getAreaName();
        }
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // index must lie in 0..size-1; the callers pass 0 or a value from indexOf, which only
        // returns valid indexes.
        picker.setValue(index);
    }

    public interface Callback {

        /**
         * Called on the main thread when the area file gives no data.
         */
        void onAddressInitFailed();

        /**
         * @param county 隐藏区县级或该市没有区县时为 null
         */
        void onAddressPicked(Province province, City city, County county);
    }
}
