/*
 * Turns orientation-sensor readings into screen orientation changes for one activity, held only
 * through a weak reference so the listener does not keep it alive. The constructor builds the
 * listener, enable and disable start and stop its callbacks, and toggle sets the two flags that
 * the callback reads and rewrites. Readings within 10 degrees of 0 or 180 count as upright,
 * readings within 10 degrees of 90 or 270 count as sideways, and all other readings are ignored.
 */
package com.tornevel.app.utils.polyv;

import android.app.Activity;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

/**
 * 监听横竖屏幕切换
 */

public class PolyvSensorHelper {

    private OrientationEventListener eventListener;

    /**
     * 是否开启横竖屏切换
     */
    private boolean switchFlag;

    /**
     * 是否横屏
     */
    private boolean isLandscape;

    public PolyvSensorHelper(Activity activity) {
        WeakReference<Activity> wr_activity = new WeakReference<Activity>(activity);
        eventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                Activity currentActivity = wr_activity.get();
                if (currentActivity != null) {
                    boolean isCurrentPortrait = PolyvScreenUtils.isPortrait(currentActivity);
                    if (((rotation >= 0) && (rotation <= 10)) || (rotation >= 350)
                            || ((rotation <= 190) && (rotation >= 170))) {
                        // isLandscape works as a latch. After toggle(true, false) with the
                        // activity in landscape, an upright reading calls setPortrait. The next
                        // upright reading, once isPortrait reports portrait, sets the latch to
                        // true. A later sideways reading then calls setLandscape and resets the
                        // latch to false.
                        if (!isCurrentPortrait && switchFlag && !isLandscape) {
                            PolyvScreenUtils.setPortrait(currentActivity);
                        }
                        if (isCurrentPortrait && !isLandscape) {
                            isLandscape = !isLandscape;
                        }
                    } else if (((rotation <= 100) && (rotation >= 80)) || ((rotation <= 280) && (rotation >= 260))) {
                        if (isCurrentPortrait && switchFlag && isLandscape) {
                            PolyvScreenUtils.setLandscape(currentActivity);
                        }
                        if (!isCurrentPortrait && isLandscape) {
                            isLandscape = !isLandscape;
                        }
                    }
                }
            }
        };
    }

    public void enable() {
        eventListener.enable();
    }

    public void disable() {
        eventListener.disable();
    }

    public void toggle(boolean switchFlag, boolean isLandscape) {
        this.switchFlag = switchFlag;
        this.isLandscape = isLandscape;
    }
}
