/*
 * Reuses HomeWebFragment's whole web flow, replacing only the address that getH5Url gives to
 * refreshUrl.
 */
package com.tornevel.app.mvp.ui.main;

public class ClockInFragment extends HomeWebFragment{

    public static ClockInFragment getInstance() {
        return new ClockInFragment();
    }

    @Override
    public String getH5Url() {
        return "https://h5.example/appWap/#/SignIn";
    }
}
