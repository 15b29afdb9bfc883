// Stand-in for iwgang CountdownView (cn.iwgang.countdownview): counts down from start(ms) with a
// Handler, draws the time left as HH:mm:ss and calls the end listener at zero.
package cn.iwgang.countdownview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

public class CountdownView extends View {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mEndTime;
    private long mRemainTime;
    private OnCountdownEndListener mOnCountdownEndListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mRemainTime = Math.max(0, mEndTime - SystemClock.elapsedRealtime());
            invalidate();
            if (mRemainTime == 0) {
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
            } else {
                // 到下一个整秒再走 / next tick on the next whole second
                mHandler.postDelayed(this, mRemainTime % 1000 == 0 ? 1000 : mRemainTime % 1000);
            }
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    /**
     * Attributes from the layout are not read here, so the text colour, the size and which units
     * show stay fixed; the library styles itself from its XML attributes.
     */
    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mOnCountdownEndListener = listener;
    }

    /** @param millisecond 剩余毫秒 / time left in ms */
    public void start(long millisecond) {
        stop();
        if (millisecond <= 0) return;
        mEndTime = SystemClock.elapsedRealtime() + millisecond;
        mRemainTime = millisecond;
        invalidate();
        mHandler.postDelayed(mTick, millisecond % 1000 == 0 ? 1000 : millisecond % 1000);
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
    }

    private String getText() {
        long s = (mRemainTime + 999) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) Math.ceil(mPaint.measureText("00:00:00")) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(mPaint.descent() - mPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText(getText(), getPaddingLeft(), getPaddingTop() - mPaint.ascent(), mPaint);
    }
}
