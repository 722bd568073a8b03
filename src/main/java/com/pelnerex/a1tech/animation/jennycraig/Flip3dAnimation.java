/*
 * Rotates a view about the Y axis for one animation frame at a time. Each frame takes an angle
 * between the two end angles, turns a Camera by it, copies the camera's matrix into the
 * transformation, and shifts that matrix so the turn pivots on the given centre rather than on the
 * view's top-left corner.
 */
package com.pelnerex.a1tech.animation.jennycraig;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about the Y axis from fromDegrees to toDegrees, around (centerX, centerY).
 */
public class Flip3dAnimation extends Animation {
    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final Camera mCamera;

    public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The angle is a linear blend of the two end angles: from 0 to 90 at interpolatedTime 0.5
        // gives 0 + 90 × 0.5 = 45 degrees.
        float degrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);
        Matrix matrix = t.getMatrix();
        // The save/restore pair keeps each frame's rotation from piling onto the last, since the
        // Camera object is reused on every frame.
        mCamera.save();
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // The pre-translate moves the pivot to the origin before the rotation, and the
        // post-translate moves it back afterwards.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
