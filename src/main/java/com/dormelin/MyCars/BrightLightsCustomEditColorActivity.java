/*
 * Lets the user pick a colour with a picker or from ten preset swatches and returns it to the
 * caller. Swatch colours come from the custom_color_array resource and are painted into each
 * swatch's background drawable. Every choice ends up in newColorPanel, and OK sends that panel's
 * colour back as "selectColor" with RESULT_OK. Back and cancel finish with no result.
 */
package com.dormelin.MyCars;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.danielnilsson9.colorpickerview.view.ColorPanelView;
import com.github.danielnilsson9.colorpickerview.view.ColorPickerView;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;

/**
 * 编辑颜色界面
 */
public class BrightLightsCustomEditColorActivity extends CommonActivity implements View.OnClickListener,
		com.github.danielnilsson9.colorpickerview.view.ColorPickerView.OnColorChangedListener {
	private ColorPickerView colorPickerView;
	private ColorPanelView newColorPanel;
	private Button cancelButton;
	private TextView okButton;
	private ImageButton backButton;
	/**
	 * Set by swatch taps, but OK reads newColorPanel instead, so colours picked with the picker
	 * are returned too.
	 */
	private int selectedColor;
	private int[] customColors;
	private ImageView[] colorSwatches; // 自定义颜色
	/**
	 * Reused for each swatch in turn. Each assignment is the background of the swatch being set up
	 * at that moment.
	 */
	private GradientDrawable swatchDrawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bright_lights_custom_edit_color);
		backButton = (ImageButton) findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);
		colorPickerView = (ColorPickerView) findViewById(R.id.colorpickerview__color_picker_view);
		// Picker changes come back through onColorChanged, which copies them into the new-color panel.
		colorPickerView.setOnColorChangedListener(this);
		newColorPanel = (ColorPanelView) findViewById(R.id.colorpickerview__color_panel_new);

		// Without the extra, the panel starts at colour 0.
		int defaultColor = getIntent().getIntExtra("defaultColor", 0);
		newColorPanel.setColor(defaultColor);

		cancelButton = (Button) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(this);

		okButton = (TextView) findViewById(R.id.tv_okButton);
		okButton.setOnClickListener(this);

		// The ten slots must line up with the ten swatch views and the first ten entries of the
		// resource array.
		customColors = new int[10];
		TypedArray ar = getResources().obtainTypedArray(R.array.custom_color_array);
		getSharedPreferences(AppConfig.userName, MODE_PRIVATE);
		// getColor falls back to 0 for an entry that has no colour value.
		for (int i = 0; i < customColors.length; i++) {
			customColors[i] = ar.getColor(i, 0);
		}
		// The TypedArray is recycled only after every colour has been read from it.
		ar.recycle();

		colorSwatches = new ImageView[10]; // 自定义颜色
		colorSwatches[0] = (ImageView) findViewById(R.id.edit_color_1);
		colorSwatches[0].setOnClickListener(this);
		// These casts need each swatch's background to be a GradientDrawable. Otherwise a
		// ClassCastException stops onCreate.
		swatchDrawable = (GradientDrawable)colorSwatches[0].getBackground();
		swatchDrawable.setColor(customColors[0]);

		colorSwatches[1] = (ImageView) findViewById(R.id.edit_color_2);
		colorSwatches[1].setOnClickListener(this);
		swatchDrawable = (GradientDrawable)colorSwatches[1].getBackground();
		swatchDrawable.setColor(customColors[1]);

		colorSwatches[2] = (ImageView) findViewById(R.id.edit_color_3);
		colorSwatches[2].setOnClickListener(this);
		swatchDrawable = (GradientDrawable)colorSwatches[2].getBackground();
		swatchDrawable.setColor(customColors[2]);

		colorSwatches[3] = (ImageView) findViewById(R.id.edit_color_4);
		colorSwatches[3].setOnClickListener(this);
		swatchDrawable = (GradientDrawable)colorSwatches[3].getBackground();
		swatchDrawable.setColor(customColors[3]);

		colorSwatches[4] = (ImageView) findViewById(R.id.edit_color_5);
		colorSwatches[4].setOnClickListener(this);
		swatchDrawable = (GradientDrawable)colorSwatches[4].getBackground();
		swatchDrawable.setColor(customColors[4]);

		colorSwatches[5] = (ImageView) findViewById(R.id.edit_color_6);
		colorSwatches[5].setOnClickListener(this);
		swatchDrawable = (GradientDrawable)colorSwatches[5].getBackground();
		swatchDrawable.setColor(customColors[5]);

		colorSwatches[6] = (ImageView) findViewById(R.id.edit_color_7);
		colorSwatches[6].setOnClickListener(this);
		swatchDrawable = (GradientDrawable)colorSwatches[6].getBackground();
		swatchDrawable.setColor(customColors[6]);

		colorSwatches[7] = (ImageView) findViewById(R.id.edit_color_8);
		colorSwatches[7].setOnClickListener(this);
		swatchDrawable = (GradientDrawable)colorSwatches[7].getBackground();
		swatchDrawable.setColor(customColors[7]);

		colorSwatches[8] = (ImageView) findViewById(R.id.edit_color_9);
		colorSwatches[8].setOnClickListener(this);
		swatchDrawable = (GradientDrawable)colorSwatches[8].getBackground();
		swatchDrawable.setColor(customColors[8]);

		colorSwatches[9] = (ImageView) findViewById(R.id.edit_color_10);
		colorSwatches[9].setOnClickListener(this);
		swatchDrawable = (GradientDrawable)colorSwatches[9].getBackground();
		swatchDrawable.setColor(customColors[9]);

	}

	/**
	 * Each swatch tap outlines that swatch and shows its colour in the new-colour panel. Only OK
	 * returns a result to the caller.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.edit_color_1:
			highlightSwatch(0);
			selectedColor = customColors[0];
			newColorPanel.setColor(selectedColor);
			break;
		case R.id.edit_color_2:
			highlightSwatch(1);
			selectedColor = customColors[1];
			newColorPanel.setColor(selectedColor);
			break;
		case R.id.edit_color_3:
			highlightSwatch(2);
			selectedColor = customColors[2];
			newColorPanel.setColor(selectedColor);
			break;
		case R.id.edit_color_4:
			highlightSwatch(3);
			selectedColor = customColors[3];
			newColorPanel.setColor(selectedColor);
			break;
		case R.id.edit_color_5:
			highlightSwatch(4);
			selectedColor = customColors[4];
			newColorPanel.setColor(selectedColor);
			break;
		case R.id.edit_color_6:
			highlightSwatch(5);
			selectedColor = customColors[5];
			newColorPanel.setColor(selectedColor);
			break;
		case R.id.edit_color_7:
			highlightSwatch(6);
			selectedColor = customColors[6];
			newColorPanel.setColor(selectedColor);
			break;
		case R.id.edit_color_8:
			highlightSwatch(7);
			selectedColor = customColors[7];
			newColorPanel.setColor(selectedColor);
			break;
		case R.id.edit_color_9:
			highlightSwatch(8);
			selectedColor = customColors[8];
			// Swatches 9 and 10 go through onColorChanged, which ends in the same panel update as the other
			// swatches.
			onColorChanged(selectedColor);
			break;
		case R.id.edit_color_10:
			highlightSwatch(9);
			selectedColor = customColors[9];
			onColorChanged(selectedColor);
			break;
		case R.id.tv_okButton:
			Intent intent = new Intent();
			intent.putExtra("selectColor", newColorPanel.getColor());
			this.setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.cancelButton:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Outlines only the swatch at index with the black stroke drawable and clears the image on the
	 * other nine. An index outside 0–9 clears them all.
	 */
	private void highlightSwatch(int index) {
		for (int ind = 0; ind < colorSwatches.length; ind++) {
			if (index != ind) {
				colorSwatches[ind].setImageResource(android.R.color.transparent);
			} else {
				colorSwatches[ind].setImageResource(R.drawable.black_stroke_rounded_rect);
			}
		}
	}

	@Override
	public final void onColorChanged(int color) {
		newColorPanel.setColor(color);
	}
}
