/*
 * Draws the letters of b evenly down the view's height and maps each touch to an index into b by
 * its vertical position. The pressed index is kept in choose, so the listener and the popup
 * TextView update only when the finger moves onto a different letter. Lifting the finger clears
 * choose and hides the popup. The listener and the TextView are both optional.
 */
package com.aldarel.ecez.sortchineselibe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aldarel.ecez.R;

/**
 * 右侧字母索引条：按住/滑动时回调当前字母，并在 TextView 中显示该字母，松开后隐藏
 */
public class SideBar extends View {
	// 触摸事件
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	// 索引字母："热" 对应热门城市（排序中的 "热门城市" 分类），"#" 为非字母
	public static String[] b = { "热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	/**
	 * A value of -1 means no letter is pressed, so nothing is highlighted.
	 */
	private int choose = -1;// 选中的字母
	private Paint paint = new Paint();
	private TextView mTextDialog;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// This uses integer division. A 560 px view with 28 letters gives 20 px slots, and any
		// remainder is left empty at the bottom.
		int singleHeight = getHeight() / b.length;// 每一个字母的高度
		paint.setAntiAlias(true);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		for (int i = 0; i < b.length; i++) {
			paint.setColor(getResources().getColor(i == choose ? R.color.blue : R.color.text_gray));
			float xPos = getWidth() / 2 - paint.measureText(b[i]) / 2;
			// The baseline sits at the bottom of each slot, so letter i is drawn at y =
			// singleHeight * (i + 1).
			canvas.drawText(b[i], xPos, singleHeight * (i + 1), paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 点击 y 坐标所占总高度的比例 * b 数组的长度 = 点中的字母
		int c = (int) (event.getY() / getHeight() * b.length);
		// c, computed just above, scales y to the letter count. For example, y = 300 on a 560 px
		// view gives 300 / 560 * 28 = 15, which is "O". Touches above or below the bar give a c
		// outside the array and are ignored.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			choose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else if (choose != c && c >= 0 && c < b.length) {
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(b[c]);
				mTextDialog.setVisibility(View.VISIBLE);
			}
			choose = c;
		}
		// The view redraws on every event, including moves that stay on the same letter.
		invalidate();
		// Returning true claims the gesture, so the following moves and the up event keep arriving
		// here.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
