/*
 * Same web flow as HomeWebFragment; overriding getH5Url makes refreshUrl load this fragment's own
 * page.
 */
package com.tornevel.app.mvp.ui.main;

public class ExamFragmentHome extends HomeWebFragment {
    public static ExamFragmentHome getInstance() {
        return new ExamFragmentHome();
    }

    @Override
    public String getH5Url() {
        return "https://h5.example/appWap/#/Preface";
    }
}
