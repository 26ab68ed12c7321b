/*
 * RelativeLayout that builds a StateBaseHelper from itself and its attributes, then exposes it
 * through StateHelper, which lets code treat any such layout the same way.
 */
package com.tornevel.app.widget.state_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tornevel.app.widget.state_view.helper.StateBaseHelper;
import com.tornevel.app.widget.state_view.helper.StateHelper;

public class StateRelativeLayout extends RelativeLayout implements StateHelper<StateBaseHelper> {

    private StateBaseHelper mHelper;

    public StateRelativeLayout(Context context) {
        this(context, null);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after super so the helper gets a fully built view; the other constructors pass null
        // attrs and zero defStyle down to here.
        mHelper = new StateBaseHelper(context, this, attrs);
    }

    @Override
    public StateBaseHelper getHelper() {
        return mHelper;
    }
}
