package com.tornevel.app.widget.state_view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.tornevel.app.widget.state_view.helper.StateBaseHelper;
import com.tornevel.app.widget.state_view.helper.StateHelper;

/**
 * A TextView whose state handling is delegated to a StateBaseHelper built from its XML
 * attributes.
 */
public class StateTextView extends AppCompatTextView implements StateHelper<StateBaseHelper> {

    private StateBaseHelper mHelper;

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The helper is created after super, so it gets an initialized view.
        mHelper = new StateBaseHelper(context, this, attrs);
    }

    @Override
    public StateBaseHelper getHelper() {
        return mHelper;
    }
}
