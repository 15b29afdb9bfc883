// Stand-in for WaveSideBar (com.gjiazhe.wavesidebar): a letter index bar; the letters are spread
// over its height and the one touched is reported (on release when lazy). No wave is drawn.
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class WaveSideBar extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private String[] mIndexItems = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mLazyRespond;
    private int mCurrentIndex = -1;
    private OnSelectIndexItemListener onSelectIndexItemListener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    /**
     * Attributes from the layout (text colour, size, max offset, position, lazy respond) are not
     * read here, unlike the library, which takes them from XML.
     */
    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    public void setIndexItems(String... indexItems) {
        mIndexItems = indexItems;
        invalidate();
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /** 波浪的偏移，这里不画波浪 / the wave's offset; no wave here */
    public void setMaxOffset(int offset) {
    }

    /** 左右位置由布局决定 / left or right is up to the layout */
    public void setPosition(int position) {
    }

    public void setLazyRespond(boolean lazyRespond) {
        mLazyRespond = lazyRespond;
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        onSelectIndexItemListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexItems.length == 0) return;
        float itemHeight = (float) getHeight() / mIndexItems.length;
        for (int i = 0; i < mIndexItems.length; i++) {
            canvas.drawText(mIndexItems[i], getWidth() / 2f, itemHeight * (i + 0.5f) - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexItems.length == 0 || getHeight() == 0) return false;
        int index = Math.max(0, Math.min(mIndexItems.length - 1, (int) (event.getY() / getHeight() * mIndexItems.length)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != mCurrentIndex) {
                    mCurrentIndex = index;
                    if (!mLazyRespond) select(index);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mLazyRespond) select(index);
                mCurrentIndex = -1;
                break;
        }
        return true;
    }

    private void select(int index) {
        if (onSelectIndexItemListener != null) {
            onSelectIndexItemListener.onSelectIndexItem(mIndexItems[index]);
        }
    }
}
