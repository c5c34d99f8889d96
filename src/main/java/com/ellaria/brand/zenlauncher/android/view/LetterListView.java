/*
 * Draws the letters in equal rows down the view's height and maps a touch's Y to the same rows.
 * The touched field holds the last reported row, so the listener hears each row once as the finger
 * slides, and it is reset on lift or cancel so a new touch on the same letter is reported again.
 */
package com.ellaria.brand.zenlauncher.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical bar of section letters. Touching or sliding over it reports the letter under the
 * finger each time it changes.
 */
public class LetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Empty until setLetters, so drawing and touch do nothing before then.
     */
    private String[] letters = new String[0];
    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no row has been reported in the current gesture.
     */
    private int touched = -1;

    public LetterListView(Context context) {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows the given letters, drawn at textSize sp.
     */
    public void setLetters(String[] letters, int textSize) {
        this.letters = letters;
        // The sp size is turned into pixels with the display metrics, so it follows the user's
        // font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.length == 0) return;
        // Example: a height of 260 px and 26 letters gives rows of 10 px.
        float rowHeight = getHeight() / (float) letters.length;
        for (int i = 0; i < letters.length; i++) {
            // The baseline sits half a text size below the row's middle, which roughly centres the
            // glyph: with 10 px rows and 8 px text, row 0 draws at 9.
            canvas.drawText(letters[i], getWidth() / 2f, rowHeight * i + (rowHeight + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters or no height there are no rows to map to, so the gesture is declined.
        if (letters.length == 0 || getHeight() == 0) return false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            return true;
        }
        // The row under the finger, kept within the bar when the finger slides past its ends.
        int index = Math.max(0, Math.min(letters.length - 1, (int) (event.getY() / getHeight() * letters.length)));
        if (index != touched) {
            touched = index;
            if (listener != null) listener.onTouchingLetterChanged(letters[index]);
        }
        return true;
    }
}
