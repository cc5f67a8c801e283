package com.sydedex.office.ui.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条，"热"对应热门城市，触摸字母时回调监听并在浮动TextView中显示该字母
 */
public class CitySideBar extends View {

	/**
	 * 城市的排序字母:热门城市与非字母开头的城市都归在"热"下
	 */
	private final String[] mLetters = { "热", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };
	// 当前触摸的字母下标,-1表示没有
	private int mChoose = -1;
	private Paint mPaint = new Paint();
	private TextView mTextDialog;
	private OnTouchingLetterChangedListener mListener;

	public CitySideBar(Context context) {
		super(context);
	}

	public CitySideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CitySideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置触摸时显示当前字母的TextView
	 */
	public void setTextView(TextView textView) {
		mTextDialog = textView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		float singleHeight = (float) getHeight() / mLetters.length;
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < mLetters.length; i++) {
			mPaint.reset();
			mPaint.setAntiAlias(true);
			mPaint.setTypeface(Typeface.DEFAULT_BOLD);
			mPaint.setTextSize(12 * density);
			// 选中的字母高亮
			mPaint.setColor(i == mChoose ? Color.parseColor("#3399ff") : Color
					.parseColor("#666666"));
			float x = width / 2f - mPaint.measureText(mLetters[i]) / 2f;
			float y = singleHeight * i + singleHeight / 2f
					- (mPaint.ascent() + mPaint.descent()) / 2f;
			canvas.drawText(mLetters[i], x, y, mPaint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// 按触摸位置占索引条高度的比例算出字母下标
		int index = (int) (event.getY() / getHeight() * mLetters.length);
		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(Color.TRANSPARENT);
			mChoose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else {
			setBackgroundColor(Color.parseColor("#33000000"));
			if (index != mChoose && index >= 0 && index < mLetters.length) {
				if (mListener != null) {
					mListener.onTouchingLetterChanged(mLetters[index]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(mLetters[index]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				mChoose = index;
				invalidate();
			}
		}
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	/**
	 * 触摸字母变化的回调
	 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
