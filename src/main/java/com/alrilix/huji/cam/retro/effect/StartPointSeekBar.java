package com.alrilix.huji.cam.retro.effect;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar over minValue..maxValue (from the layout) whose thumb starts at the centre, and which
 * reports the value under the thumb to its listener whenever the user moves it.
 */
public class StartPointSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

	public interface OnValueChangeListener {
		void onValueChanged(double value);
	}

	private final double minValue, maxValue;
	private OnValueChangeListener listener;

	public StartPointSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StartPointSeekBar);
		minValue = a.getFloat(R.styleable.StartPointSeekBar_minValue, -1F);
		maxValue = a.getFloat(R.styleable.StartPointSeekBar_maxValue, 1F);
		a.recycle();
		setMax(200);
		setProgress(100);
		setOnSeekBarChangeListener(this);
	}

	public void setOnValueChangeListener(OnValueChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (listener != null) {
			listener.onValueChanged(minValue + (maxValue - minValue) * progress / getMax());
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
