package com.sydedex.office.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片浏览用的ImageView，按构造时给定的宽高显示(不超过父控件给的空间)，图片等比缩放居中
 */
public class OfficeImageView extends ImageView {

	private int mWidth;
	private int mHeight;

	public OfficeImageView(Context context, int width, int height) {
		super(context);
		mWidth = width;
		mHeight = height;
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(limit(mWidth, widthMeasureSpec),
				limit(mHeight, heightMeasureSpec));
	}

	/**
	 * 给定尺寸与父控件限制中较小的一个
	 */
	private int limit(int size, int measureSpec) {
		if (View.MeasureSpec.getMode(measureSpec) == View.MeasureSpec.UNSPECIFIED) {
			return size;
		}
		return Math.min(size, View.MeasureSpec.getSize(measureSpec));
	}
}
