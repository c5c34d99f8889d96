/*
 * Abstract base for popup windows that adds nothing of its own and passes three of PopupWindow's
 * constructors straight through.
 */
package com.ellaria.brand.zenlauncher.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow{
	public BasePopupWindow() {
		super();
	}

	public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public BasePopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
