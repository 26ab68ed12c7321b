/*
 * Stand-in for FlycoAnimation's BaseAnimatorSet (com.flyco.animation), which no registry serves:
 * an entrance/exit animation that subclasses describe in setAnimation and playOn runs on a view.
 */
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {

    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();

    /** Adds the animators for view to animatorSet. */
    public abstract void setAnimation(View view);

    /** Runs the animation on view; end runs when it finishes (may be null). */
    public void playOn(View view, Animator.AnimatorListener end) {
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (end != null) {
            animatorSet.addListener(end);
        }
        animatorSet.start();
    }
}
