/*
 * Finishes a two-view flip: it hides one ImageView, shows the other, gives it focus and turns it
 * to flat with a 500 ms decelerating Flip3dAnimation about layout1's center. mIsFirstView picks
 * the direction, showing layout2 from -90 degrees when true and layout1 from +90 degrees when
 * false. DisplayNextView posts it when the first half of the flip ends.
 */
package com.pelnerex.a1tech.animation.jennycraig;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public final class SwapViews implements Runnable {
    private boolean mIsFirstView;
    ImageView layout1;
    ImageView layout2;

    public SwapViews(boolean isFirstView, ImageView layoutView1, ImageView layoutView2) {
        this.mIsFirstView = isFirstView;
        this.layout1 = layoutView1;
        this.layout2 = layoutView2;
    }

    @Override
    public void run() {
        // The pivot comes from layout1's size in both branches, even when layout2 is the view that
        // turns.
        float centerX = this.layout1.getWidth() / 2.0f;
        float centerY = this.layout1.getHeight() / 2.0f;
        if (this.mIsFirstView) {
            // The new view starts edge-on at -90 degrees and turns
            // flat over 500 ms, slowing down as it goes.
            this.layout1.setVisibility(View.GONE);
            this.layout2.setVisibility(View.VISIBLE);
            this.layout2.requestFocus();
            Flip3dAnimation rotation = new Flip3dAnimation(-90.0f, 0.0f, centerX, centerY);
            rotation.setDuration(500L);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            this.layout2.startAnimation(rotation);
            return;
        }
        // Mirror branch: layout1 comes back, starting edge-on at +90 degrees and turning to 0 over
        // 500 ms.
        this.layout2.setVisibility(View.GONE);
        this.layout1.setVisibility(View.VISIBLE);
        this.layout1.requestFocus();
        Flip3dAnimation rotation = new Flip3dAnimation(90.0f, 0.0f, centerX, centerY);
        rotation.setDuration(500L);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());
        this.layout1.startAnimation(rotation);
    }
}
