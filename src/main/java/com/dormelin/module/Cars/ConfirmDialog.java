/*
 * Dialog that shows the check fault report. When it is created it inflates its layout and hands
 * its title and confirm text views to the check activity, so the activity's code can fill them.
 * Those activity fields stay unset until the dialog is first created.
 */
package com.dormelin.module.Cars;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.ble.R;

/**
 * 显示检测故障信息的确认对话框
 */
public final class ConfirmDialog extends AlertDialog
{
	private CheckForCActivity activity;

    public ConfirmDialog(CheckForCActivity ctx, Context context)
	{
		super(context, R.style.Translucent_NoTitle);
		this.activity = ctx;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.myinformation_dialog_confirm);
	    this.activity.titleText = (TextView) findViewById(R.id.titleTv);
	    this.activity.statusText = (TextView) findViewById(R.id.confirmTv);
	}
}
