/*
 * Confirm handler of the update prompt: opens activity.checkUpdateUrl with an ACTION_VIEW intent,
 * then dismisses activity.updateDialog, which MainHandler set when building the prompt.
 */
package com.dormelin.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 打开网页点击事件实现
 */
final class OpenUrlClickListener implements View.OnClickListener {
	
	private MainHandler outer;
	
	/**
	 * MainHandler中使用的打开网页点击事件实现类的构造函数
	 */
	OpenUrlClickListener(MainHandler outer) {
		this.outer = outer;
	}

	@Override
	public final void onClick(View v) {
		Uri uri = Uri
				.parse(outer.activity.checkUpdateUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		outer.activity.startActivity(intent);
		outer.activity.updateDialog.dismiss();
	}
}
