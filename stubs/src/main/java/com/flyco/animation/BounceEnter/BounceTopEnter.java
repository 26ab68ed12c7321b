/*
 * Stand-in for FlycoAnimation's BounceTopEnter (com.flyco.animation), which no registry serves:
 * the view drops in from above, overshoots and settles, fading in.
 */
package com.flyco.animation.BounceEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {

    public BounceTopEnter() {
        duration = 700;
    }

    @Override
    public void setAnimation(View view) {
        float dm = view.getContext().getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", -250 * dm, 30, -10, 0));
    }
}
