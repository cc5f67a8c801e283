package com.sydedex.office.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sydedex.office.ui.listview.ClearEditText;

/**
 * 带清除图标的输入框(同ClearEditText)；名片识别填入内容时由setClearIconVisible直接显示图标
 */
public class IconEditText extends ClearEditText {

	public IconEditText(Context context) {
		super(context);
	}

	public IconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IconEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
