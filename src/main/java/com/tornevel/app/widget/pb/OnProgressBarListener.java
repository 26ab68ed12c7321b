/*
 * Callback told a progress bar's current value together with its maximum.
 */
package com.tornevel.app.widget.pb;

public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
