/*
 * Screen callbacks for messages, errors, loading state, dialogs, tips and rejected tokens.
 */
package com.tornevel.app.base.view;

public interface BaseView {
    void showErrorMsg(String errorMsg);
    void showError();
    void showLoading();
    void hiddenLoading();
    void showDialog(String tip);
    void showTip(String tipMsg);
    void tokenError(String tip);
}
