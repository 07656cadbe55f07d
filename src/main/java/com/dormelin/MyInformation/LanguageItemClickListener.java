/*
 * Handles a tap on one language row. It hides the check mark shown before, shows the tapped row's
 * mark, and records the new index and view on LanguageActivity, which LanguageAdapter reads when
 * it binds rows again.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.widget.ImageView;

import java.util.Iterator;

/**
 * 设置语言时，点击特定项目处触发
 *
 */
final class LanguageItemClickListener implements View.OnClickListener {

	/**
	 * Row index fixed when the adapter binds the row; a recycled row gets a new listener, so this
	 * stays in step with the text shown.
	 */
	private int position; 
	private LanguageAdapter adapter;
	
	LanguageItemClickListener(LanguageAdapter languageadapter, int i) {
		super();
		adapter =languageadapter;
		position = i;
	}
	
	/**
	 * 点击改变选中语言状态
	 * adapter.activity.languageLastSelectedView,上一个选中的View，当不等于null且不等于点击当前View时，
	 * 即原来有选中的View的时候，清除上一个选中的View的聚焦（set对号invisible）；
	 * 当等于null时，将所有language的View的聚焦清除
	 * adapter.activity.selectedLanguageIndex，当前选中语言的索引
	 * 将当前View聚焦状态（set对号visible）,记录当前View（adapter.activity.languageLastSelectedView = view）;
	 * 
	 */
	@Override
	public final void onClick(View view) {
		if(adapter.activity.languageLastSelectedView!=null && adapter.activity.languageLastSelectedView !=view){
			LanguageViewHolder temp = (LanguageViewHolder)adapter.activity.languageLastSelectedView.getTag();
			temp.confirmImageView.setVisibility(View.INVISIBLE);
		}else if(adapter.activity.languageLastSelectedView==null){
			Iterator<ImageView> iterator = adapter.activity.languageCheckViews.iterator();
			while(iterator.hasNext()){
				ImageView imageview = iterator.next();
				imageview.setVisibility(View.INVISIBLE);
			}
		}
		
		// When the recorded row is tapped again, neither branch above runs and its mark simply
		// stays visible.
		LanguageViewHolder holder = (LanguageViewHolder)view.getTag();
		holder.confirmImageView.setVisibility(View.VISIBLE);
		adapter.activity.selectedLanguageIndex = position;
		adapter.activity.languageLastSelectedView = view;
	}
}
