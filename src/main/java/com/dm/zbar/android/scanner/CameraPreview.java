package com.dm.zbar.android.scanner;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Shows the camera preview in a SurfaceView and hands every preview frame to the scanner's
 * callback.
 */
public class CameraPreview extends FrameLayout implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreview";
    private SurfaceHolder mHolder;
    private boolean mSurfaceReady = false;
    private Camera mCamera;
    private Camera.PreviewCallback mPreviewCallback;
    private Camera.AutoFocusCallback mAutoFocusCallback;

    public CameraPreview(Context context, Camera.PreviewCallback previewCallback,
            Camera.AutoFocusCallback autoFocusCb) {
        super(context);
        this.mPreviewCallback = previewCallback;
        this.mAutoFocusCallback = autoFocusCb;
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView);
        this.mHolder = surfaceView.getHolder();
        this.mHolder.addCallback(this);
    }

    /**
     * With a camera: shows the preview (once the surface exists), sends its frames to the
     * callback, starts it and starts the focus loop. With null: the old camera is left alone;
     * its owner stops and releases it.
     */
    public void setCamera(Camera camera) {
        this.mCamera = camera;
        if (camera == null) {
            return;
        }
        if (this.mSurfaceReady) {
            setDisplay();
        }
        camera.setPreviewCallback(this.mPreviewCallback);
        camera.startPreview();
        camera.autoFocus(this.mAutoFocusCallback);
    }

    private void setDisplay() {
        try {
            this.mCamera.setPreviewDisplay(this.mHolder);
        } catch (IOException e) {
            Log.d(TAG, "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.mSurfaceReady = true;
        // A running preview without a surface may be given one once.
        if (this.mCamera != null) {
            setDisplay();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.mSurfaceReady = false;
    }
}
