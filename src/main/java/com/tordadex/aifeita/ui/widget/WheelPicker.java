/*
 * A NumberPicker that reports its selection as an offset from the minimum.
 */
package com.tordadex.aifeita.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A number picker whose values are counted from 0, so the value is the selected position.
 */
public class WheelPicker extends NumberPicker {

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Value minus minimum; with min 0, as EditTimerActivity sets it, this equals the value.
     */
    public int getSelectedPosition() {
        return getValue() - getMinValue();
    }
}
