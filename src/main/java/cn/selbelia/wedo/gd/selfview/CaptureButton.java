/*
 * Round shutter button that turns touches into calls on a CaptureLisenter through a small state
 * machine: IDLE, PRESS, RECORDING. A release before LONG_PRESS ms takes a photo. Holding past
 * LONG_PRESS starts recording, which ends on release or when the duration limit runs out. Moving
 * the finger while recording reports a zoom distance. A listener must be set before the first
 * touch, because every callback is called without a null check.
 */
package cn.selbelia.wedo.gd.selfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.selbelia.wedo.gd.selfview.listener.CaptureLisenter;

/**
 * 拍摄按钮：轻点拍照，长按录像，松开结束，录像中上下拖动缩放
 */
public class CaptureButton extends View {
    /** 按下多久算长按 */
    private static final long LONG_PRESS = 500;
    /** 短于此时长的录像作废 */
    public static final long MIN_RECORD = 1500;

    /**
     * While recording, a new ACTION_DOWN is ignored because only IDLE accepts one.
     */
    private static final int IDLE = 0, PRESS = 1, RECORDING = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CaptureLisenter captureLisenter;
    private int state = IDLE;
    /**
     * Default limit is 10 s. The limit is read when recording starts, so setDuration affects the
     * next recording only.
     */
    private int duration = 10 * 1000;
    private long recordStart;
    private float downY;

    /**
     * Posted on touch-down and cancelled on release. It runs only if the finger stays down for
     * LONG_PRESS ms.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            state = RECORDING;
            recordStart = SystemClock.uptimeMillis();
            invalidate();
            captureLisenter.recordStart();
            // The limit timer starts only after recording begins, so the total press can last
            // LONG_PRESS plus duration.
            postDelayed(maxDuration, duration);
        }
    };

    private final Runnable maxDuration = new Runnable() {
        @Override
        public void run() {
            finishRecord();
        }
    };

    public CaptureButton(Context context) {
        super(context);
    }

    public void setCaptureLisenter(CaptureLisenter captureLisenter) {
        this.captureLisenter = captureLisenter;
    }

    /** 最长录像时间（毫秒） */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (state == IDLE) {
                    state = PRESS;
                    downY = event.getY();
                    // downY is the origin for zoom distances during the recording that follows.
                    postDelayed(longPress, LONG_PRESS);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == RECORDING) {
                    // Positive when the finger has moved up from where it went down. For example,
                    // going down at y=800 and moving to y=600 reports 200.
                    captureLisenter.recordZoom(downY - event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is handled exactly like a release, so a cancel in PRESS still
            // takes a photo.
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (state == PRESS) {
                    state = IDLE;
                    captureLisenter.takePictures();
                } else if (state == RECORDING) {
                    finishRecord();
                }
                break;
        }
        // Returning true claims the whole gesture, so MOVE and UP events keep arriving here.
        return true;
    }

    /**
     * This runs on release or from the limit timer. Removing the timer first keeps a release from
     * ending the same recording twice.
     */
    private void finishRecord() {
        removeCallbacks(maxDuration);
        state = IDLE;
        invalidate();
        long time = SystemClock.uptimeMillis() - recordStart;
        // For example, holding 1.7 s in total records for 1.2 s after the 0.5 s long-press delay.
        // 1200 < 1500, so recordShort(1200) is called.
        if (time < MIN_RECORD) {
            captureLisenter.recordShort(time);
        } else {
            captureLisenter.recordEnd(time);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outer grey disc fills the smaller side of the view. The inner disc has 70% of its
        // radius and turns red while recording.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        paint.setColor(state == RECORDING ? Color.RED : Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * 0.7f, paint);
    }
}
