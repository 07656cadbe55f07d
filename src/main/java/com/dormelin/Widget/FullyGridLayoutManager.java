/*
 * Measures a RecyclerView grid so its size covers every row or column, not just a window onto
 * them. onMeasure measures the adapter's first item once for each position and takes that size,
 * with margins, as the size of every cell. It adds one cell for the first position of each span
 * group. An EXACTLY spec in either direction replaces the computed value.
 */
package com.dormelin.Widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {
	/**
	 * Holds the width and height, with margins, of the last item measured. It is reused across
	 * loop passes, so if measuring throws, the previous size is counted again.
	 */
	private int[] cachedItemSize = new int[2];

	public FullyGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	public FullyGridLayoutManager(Context context, int spanCount,
			int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		int widthMode = View.MeasureSpec.getMode(widthSpec);
		int heightMode = View.MeasureSpec.getMode(heightSpec);
		int widthSize = View.MeasureSpec.getSize(widthSpec);
		int heightSize = View.MeasureSpec.getSize(heightSpec);

		int width = 0;
		int height = 0;
		int count = getItemCount();
		int spanCount = getSpanCount();
		for (int i = 0; i < count; i++) {
			int viewWidthSamcil = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
			int viewHeightSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
			int[] itemSize = cachedItemSize;
			if (i < getItemCount()) {
				try {
					// Position 0 is fetched for every i, so all cells are sized like the first
					// item and recycled straight back.
					View view = recycler.getViewForPosition(0);
					if (view != null) {
						RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
						view.measure(
								ViewGroup.getChildMeasureSpec(viewWidthSamcil, getPaddingLeft() + getPaddingRight(), lp.width),
								ViewGroup.getChildMeasureSpec(viewHeightSpec, getPaddingTop() + getPaddingBottom(), lp.height));
						itemSize[0] = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
						itemSize[1] = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
						recycler.recycleView(view);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


			if (getOrientation() == HORIZONTAL) {
				// Only the first index of each span group adds a cell. Vertical example: spanCount
				// 3 and 7 items 100 px tall, so i = 0, 3 and 6 add, giving 300 px; the width is
				// the first item's width.
				if (i % spanCount == 0) {
					width = width + itemSize[0];
				}

				if (i == 0) {
					height = itemSize[1];
				}


			} else {
				if (i % spanCount == 0) {
					height = height + itemSize[1];
				}

				if (i == 0) {
					width = itemSize[0];
				}
			}


		}

		// Only EXACTLY replaces the sum. AT_MOST and UNSPECIFIED keep the computed size even when
		// it is larger than the size in the spec.
		switch (widthMode) {
			case View.MeasureSpec.EXACTLY:
				width = widthSize;
			case View.MeasureSpec.AT_MOST:
			case View.MeasureSpec.UNSPECIFIED:
		}

		switch (heightMode) {
			case View.MeasureSpec.EXACTLY:
				height = heightSize;
			case View.MeasureSpec.AT_MOST:
			case View.MeasureSpec.UNSPECIFIED:
		}

		setMeasuredDimension(width, height);
	}
}
