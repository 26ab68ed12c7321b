/*
 * Interface for views that expose a helper, bounded to StateBaseHelper or its subclasses.
 */
package com.tornevel.app.widget.state_view.helper;

public interface StateHelper<T extends StateBaseHelper> {
    T getHelper();
}
