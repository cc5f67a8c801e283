package com.sydedex.office.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐字换行的TextView：中英文混排时按字符排满每一行后再换行，避免TextView按单词换行留下的大段空白
 */
public class XRTextView extends TextView {

	public XRTextView(Context context) {
		super(context);
	}

	public XRTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XRTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int lineCount = breakLines(width - getPaddingLeft() - getPaddingRight()).size();
		int height = (int) Math.ceil(lineCount * getLineHeightPx()) + getPaddingTop()
				+ getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 背景已由View.draw画出，这里只画文字
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		Paint.FontMetrics fm = paint.getFontMetrics();
		float lineHeight = getLineHeightPx();
		List<String> lines = breakLines(getWidth() - getPaddingLeft() - getPaddingRight());
		float y = getPaddingTop() - fm.ascent;
		for (String line : lines) {
			canvas.drawText(line, getPaddingLeft(), y, paint);
			y += lineHeight;
		}
	}

	/**
	 * 行高:字体高度乘以行距倍数再加行距
	 */
	private float getLineHeightPx() {
		Paint.FontMetrics fm = getPaint().getFontMetrics();
		return (fm.descent - fm.ascent) * getLineSpacingMultiplier()
				+ getLineSpacingExtra();
	}

	/**
	 * 按可用宽度逐字拆分成行，遇到换行符另起一行
	 */
	private List<String> breakLines(int maxWidth) {
		List<String> lines = new ArrayList<String>();
		String text = getText().toString();
		TextPaint paint = getPaint();
		StringBuilder line = new StringBuilder();
		float lineWidth = 0;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == '\n') {
				lines.add(line.toString());
				line.setLength(0);
				lineWidth = 0;
				continue;
			}
			float charWidth = paint.measureText(String.valueOf(ch));
			// 放不下当前字符时换行(行首的字符总是放下，避免宽度过小时死循环)
			if (lineWidth + charWidth > maxWidth && line.length() > 0) {
				lines.add(line.toString());
				line.setLength(0);
				lineWidth = 0;
			}
			line.append(ch);
			lineWidth += charWidth;
		}
		if (line.length() > 0) {
			lines.add(line.toString());
		}
		return lines;
	}
}
