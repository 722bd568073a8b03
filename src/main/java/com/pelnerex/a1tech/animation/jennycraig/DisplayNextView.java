/*
 * Animation listener for the first half of a flip: when that animation ends, it posts a SwapViews
 * runnable built from the same flag and the two image views. SwapViews then hides one view, shows
 * the other and turns it into view.
 */
package com.pelnerex.a1tech.animation.jennycraig;

import android.view.animation.Animation;
import android.widget.ImageView;

public final class DisplayNextView implements Animation.AnimationListener {
    private boolean mCurrentView;
    ImageView layout1;
    ImageView layout2;

    public DisplayNextView(boolean currentView, ImageView layoutView1, ImageView layoutView2) {
        this.mCurrentView = currentView;
        this.layout1 = layoutView1;
        this.layout2 = layoutView2;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting to layout1 makes the swap run later on the UI thread, after the finishing
        // animation frame, rather than from inside the callback.
        this.layout1.post(new SwapViews(this.mCurrentView, this.layout1, this.layout2));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
