/*
 * A TextView that init fixes to one line with marquee ellipsizing in both constructors, and whose
 * setText turns null text into an empty string.
 */
package com.ellaria.brand.zenlauncher.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class HandyTextView extends TextView {
    public HandyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HandyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        setLines(1);
        // The marquee only scrolls while the view is selected or focused, and nothing here sets
        // either.
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }
    
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text == null ? "" : text, type);
    }
}
