/*
 * Runs a full-screen camera preview, hands each preview frame to a ZBar ImageScanner, and finishes
 * with the first decoded symbol that has non-empty data, returning its data and type as the
 * activity result. onCreate builds the scanner, the CameraPreview view, a flash toggle and a
 * looping scan-line animation. onResume opens the camera and gives it to CameraPreview, and
 * onPause takes it back and releases it. Auto focus runs as a loop: autoFocusCB posts doAutoFocus
 * one second later, and doAutoFocus calls autoFocus again only while a camera is held and
 * mPreviewing is true.
 */
package com.dm.zbar.android.scanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Iterator;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class ZBarScannerActivity extends Activity implements Camera.PreviewCallback, ZBarConstants {
    private static final String TAG = "ZBarScannerActivity";
    Animation anim;
    ImageView btn_flash;
    ImageView btn_rotate_camera;
    int currentCameraId;
    Animation mAnimation;
    private Handler mAutoFocusHandler;
    private Camera mCamera;
    private CameraPreview mPreview;
    private ImageScanner mScanner;
    /**
     * Read by doAutoFocus; onPause and a successful decode set it false, so a pending focus post
     * stops the loop instead of re-arming it.
     */
    private boolean mPreviewing = true;
    LayoutInflater controlInflater = null;
    boolean isFlashOn = false;
    /**
     * Runs on mAutoFocusHandler after the delay, so the camera may have been released by then; the
     * null and mPreviewing checks cover that.
     */
    private Runnable doAutoFocus = new Runnable() {
        @Override
        public void run() {
            if (ZBarScannerActivity.this.mCamera != null && ZBarScannerActivity.this.mPreviewing) {
                ZBarScannerActivity.this.mCamera.autoFocus(ZBarScannerActivity.this.autoFocusCB);
            }
        }
    };
    // Re-triggers auto focus one second after each focus pass
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            ZBarScannerActivity.this.mAutoFocusHandler.postDelayed(ZBarScannerActivity.this.doAutoFocus, 1000L);
        }
    };
    /**
     * Static copy of the last returned symbol data, kept across activity instances; it stays empty
     * until a scan succeeds.
     */
    public static String strResult = "";

    static {
        // Loads the native iconv library when the class is first loaded, before onCreate creates
        // any ImageScanner.
        System.loadLibrary("iconv");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.UNKNOWN);
        // Android requires requestWindowFeature before setContentView, so this must stay ahead of
        // the content being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mainn);
        this.mAutoFocusHandler = new Handler();
        setupScanner();
        // The preview shares autoFocusCB with this activity, so focus passes it starts join the
        // same one-second loop.
        this.mPreview = new CameraPreview(this, this, this.autoFocusCB);
        FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
        preview.addView(this.mPreview);
        preview.setBackgroundResource(R.drawable.barcode_scannerbg);
        this.controlInflater = LayoutInflater.from(getBaseContext());
        // Inflated without a parent and added with addContentView, so the controls lie over the
        // preview at full size.
        View viewControl = this.controlInflater.inflate(R.layout.controls, null);
        LinearLayout.LayoutParams layoutParamsControl = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addContentView(viewControl, layoutParamsControl);
        this.controlInflater = LayoutInflater.from(getBaseContext());
        View viewControl2 = this.controlInflater.inflate(R.layout.sensors_data, null);
        LinearLayout.LayoutParams layoutParamsControl2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.currentCameraId = 0;
        this.btn_flash = (ImageView) viewControl.findViewById(R.id.flash);
        this.btn_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reads the current parameters and flips between torch and off, swapping
                // the icon so it shows the action the next tap will take.
                Camera.Parameters p = ZBarScannerActivity.this.mCamera.getParameters();
                if (ZBarScannerActivity.this.isFlashOn) {
                    Log.i("info", "torch is turned off!");
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    ZBarScannerActivity.this.mCamera.setParameters(p);
                    ZBarScannerActivity.this.isFlashOn = false;
                    ZBarScannerActivity.this.btn_flash.setImageResource(R.drawable.barcode_flash);
                    return;
                }
                Log.i("info", "torch is turned on!");
                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                ZBarScannerActivity.this.mCamera.setParameters(p);
                ZBarScannerActivity.this.isFlashOn = true;
                ZBarScannerActivity.this.btn_flash.setImageResource(R.drawable.barode_unflash);
            }
        });
        // The scan line is looked up before its layout is added; the TranslateAnimation offsets
        // are in pixels from the view's own position.
        ImageView line_img = (ImageView) viewControl2.findViewById(R.id.Xc);
        addContentView(viewControl2, layoutParamsControl2);
        // Moves the line from y offset 350 up to 150, so 200 pixels upward in 3000 ms, then jumps
        // back to 350 forever; fillAfter keeps the last offset applied.
        this.mAnimation = new TranslateAnimation(0.0f, 0.0f, 350.0f, 150.0f);
        this.mAnimation.setDuration(3000L);
        this.mAnimation.setFillAfter(true);
        this.mAnimation.setRepeatCount(Animation.INFINITE);
        line_img.setAnimation(this.mAnimation);
        line_img.setVisibility(View.VISIBLE);
    }

    /**
     * Sets config 256 and 257 to 3 for every symbology; when the launching intent carries
     * SCAN_MODES, config 0 is set to 0 for all symbologies and then to 1 for each listed one.
     */
    public void setupScanner() {
        this.mScanner = new ImageScanner();
        this.mScanner.setConfig(Symbol.NONE, 256, 3);
        this.mScanner.setConfig(Symbol.NONE, 257, 3);
        int[] symbols = getIntent().getIntArrayExtra(SCAN_MODES);
        if (symbols != null) {
            this.mScanner.setConfig(Symbol.NONE, 0, 0);
            for (int symbol : symbols) {
                this.mScanner.setConfig(symbol, 0, 1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopened on every resume because onPause releases the camera; Camera.open() takes the
        // first back-facing camera.
        this.mCamera = Camera.open();
        this.mPreviewing = true;
        this.mPreview.setCamera(this.mCamera);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.mCamera != null) {
            // The preview gives up the camera first so it stops using it before the camera is
            // stopped and released below.
            this.mPreview.setCamera(null);
            this.mCamera.cancelAutoFocus();
            // Clearing the callback before stopPreview keeps further frames from reaching
            // onPreviewFrame for a camera about to be released.
            this.mCamera.setPreviewCallback(null);
            this.mCamera.stopPreview();
            this.mCamera.release();
            this.mPreviewing = false;
            this.mCamera = null;
            // The released camera's torch is off: the flag and icon say so too.
            this.isFlashOn = false;
            this.btn_flash.setImageResource(R.drawable.barcode_flash);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        // Y800 is 8-bit grayscale, so the scanner reads only width*height bytes; with the default
        // NV21 preview that is the luminance plane, e.g. 640x480 uses the first 307200 bytes.
        Image barcode = new Image(size.width, size.height, "Y800");
        barcode.setData(data);
        // scanImage returns how many symbols it found; zero leaves the preview running for the
        // next frame.
        int result = this.mScanner.scanImage(barcode);
        if (result != 0) {
            // Stopping the preview here keeps more frames from being decoded while the result is
            // read.
            this.mCamera.cancelAutoFocus();
            this.mCamera.setPreviewCallback(null);
            this.mCamera.stopPreview();
            this.mPreviewing = false;
            SymbolSet syms = this.mScanner.getResults();
            Iterator<Symbol> it = syms.iterator();
            // Return the first symbol that carries data
            while (it.hasNext()) {
                Symbol sym = it.next();
                String symData = sym.getData();
                if (!TextUtils.isEmpty(symData)) {
                    Intent dataIntent = new Intent();
                    dataIntent.putExtra(SCAN_RESULT, symData);
                    strResult = symData;
                    dataIntent.putExtra(SCAN_RESULT_TYPE, sym.getType());
                    // If every symbol has empty data, no result is set and the preview stays
                    // stopped.
                    setResult(RESULT_OK, dataIntent);
                    finish();
                    return;
                }
            }
        }
    }
}
