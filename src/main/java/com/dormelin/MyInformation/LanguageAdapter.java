/*
 * Feeds the language list on LanguageActivity. Each row shows one entry of the activity's
 * languageNames, a check mark only on the row at selectedLanguageIndex, and a bottom divider. Rows
 * are recycled through a LanguageViewHolder kept in the view's tag. Every bind gives the row a
 * fresh LanguageItemClickListener for its position, and that listener updates the selection state
 * this adapter reads on the next bind.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.ble.R;

/**
 * 语言选择的Adapter
 *
 */
final class LanguageAdapter extends BaseAdapter {
	final LanguageActivity activity;

	LanguageAdapter(LanguageActivity languageactivity) {
		super();
		activity = languageactivity;
	}

	@Override
	public final int getCount() {
		return activity.languageNames.length;
	}

	@Override
	public final Object getItem(int i) {
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return 0L;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewgroup) {
		LanguageViewHolder langviewholder;
		// if the convertview is empty, put the holder in it;
		if (view == null) {
			langviewholder = new LanguageViewHolder();
			view = activity.languageInflater.inflate(
					R.layout.myinformation_config_language_item, null);
			// initialize the holder's views;
			langviewholder.languageTextView = (TextView) view
					.findViewById(R.id.languageTextView);
			langviewholder.confirmImageView = (ImageView) view
					.findViewById(R.id.confrimImageView);
			langviewholder.lineLayout = (LinearLayout) view
					.findViewById(R.id.lineLinearLayout);
			view.setTag(langviewholder);
		} else {
			langviewholder = (LanguageViewHolder) view.getTag();
		}
		// Every bind appends this row's check mark to the activity's list, including rebinds of
		// recycled rows. The click listener hides every view in that list when no row has been
		// clicked yet.
		activity.languageCheckViews.add(langviewholder.confirmImageView);
		langviewholder.languageTextView
				.setText(activity.languageNames[position]);
		// The mark is reset first because a recycled row may still show it from an earlier
		// position; e.g. with selectedLanguageIndex 1, only row 1 ends up visible.
		langviewholder.confirmImageView.setVisibility(View.INVISIBLE);
		if (activity.selectedLanguageIndex == position)
			langviewholder.confirmImageView.setVisibility(View.VISIBLE);
		// The divider is set visible on every row except the last, where it is hidden.
		if (position != activity.languageNames.length - 1)
			langviewholder.lineLayout.setVisibility(View.VISIBLE);
		else
			langviewholder.lineLayout.setVisibility(View.GONE);

		view.setOnClickListener(new LanguageItemClickListener(this, position));

		return view;

	}
}
