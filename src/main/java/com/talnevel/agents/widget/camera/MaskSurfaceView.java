/*
 * Stacks a SurfaceView and a MaskView drawn above it, and registers itself as the surface's
 * callback. The camera therefore follows the surface: CameraManager opens it in surfaceCreated and
 * closes it in surfaceDestroyed. setMaskSize places the clear frame and stores its sizes in
 * Tables.intTable. release detaches the callback and closes the camera.
 */
package com.talnevel.agents.widget.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.talnevel.agents.ui.business.money.register.register.Tables;

/**
 * The camera preview with a mask over it: everything outside the centred capture frame is
 * dimmed, and the frame gets a white border.
 */
public class MaskSurfaceView extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private final MaskView maskView;

    public MaskSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        maskView = new MaskView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added second, so the mask draws above the preview.
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * A frame of width x height, centred in a screen of screenWidth x screenHeight; the sizes are kept in Tables.intTable
     * as [height, width, screenWidth, screenHeight], where the callers of the capture screen crop the photo by them.
     */
    public void setMaskSize(int height, int width, int screenWidth, int screenHeight) {
        Tables.intTable = new int[]{height, width, screenWidth, screenHeight};
        // Worked example: a 1080x1920 screen with a frame 900 wide and 600 high gives left 90 and
        // top 660, so the frame is (90, 660, 990, 1260). Integer division rounds an odd leftover
        // down.
        int left = (screenWidth - width) / 2;
        int top = (screenHeight - height) / 2;
        maskView.frame.set(left, top, left + width, top + height);
        maskView.invalidate();
    }

    public void release() {
        // After this, surface events no longer open or close the camera.
        surfaceView.getHolder().removeCallback(this);
        CameraManager.getInstance().closeCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CameraManager.getInstance().openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraManager.getInstance().closeCamera();
    }

    private static final class MaskView extends View {
        /**
         * Empty until setMaskSize runs, and onDraw draws nothing while it is empty.
         */
        final Rect frame = new Rect();
        private final Paint dimPaint = new Paint();
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context) {
            super(context);
            dimPaint.setColor(Color.argb(153, 0, 0, 0));
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(3f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (frame.isEmpty()) {
                return;
            }
            int w = getWidth();
            int h = getHeight();
            // Four rectangles surround the frame without overlapping. Full-width bands go above
            // and below, and side pieces fill the frame's own rows. No area is dimmed twice, and
            // the frame stays clear.
            canvas.drawRect(0, 0, w, frame.top, dimPaint);
            canvas.drawRect(0, frame.bottom, w, h, dimPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
            canvas.drawRect(frame.right, frame.top, w, frame.bottom, dimPaint);
            // The 3-pixel stroke is centred on the frame's edge, so half of it lies over the
            // dimmed area.
            canvas.drawRect(frame, borderPaint);
        }
    }
}
