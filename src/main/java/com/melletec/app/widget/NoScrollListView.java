/*
 * Lets a ListView grow to the height of all its rows instead of scrolling inside a bounded height,
 * by measuring it against a very large AT_MOST limit.
 */
package com.melletec.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// 重新计算ListView的高度值
		int heightSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The shift keeps the size inside the 30 bits a MeasureSpec has for size, since its top
		// two bits hold the mode.
		super.onMeasure(widthMeasureSpec, heightSpec);
	}
}
