/*
 * A TextView with a helper that applies the font from the fonts/ce.ttf asset to a TextView.
 */
package com.huawei.ch18.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *
 *设置字体
 */
public class ViewFontTextView extends TextView {

	public ViewFontTextView(Context context) {
		super(context);
	}

	public ViewFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Loads the typeface again on each call and applies it to the TextView passed in, which does
	 * not have to be this view.
	 */
	public void setType(Context context, TextView textView){
		Typeface tf=Typeface.createFromAsset(context.getAssets(), "fonts/ce.ttf");
		textView.setTypeface(tf);
	}




}
