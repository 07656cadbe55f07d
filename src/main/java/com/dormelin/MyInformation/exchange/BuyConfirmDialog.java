/*
 * Builds the purchase confirmation dialog for ItemDetailActivity. onCreate inflates the layout,
 * puts the confirm and cancel TextViews into the activity's confirmText and cancelText fields, and
 * writes the cost sentence as the title. Those fields hold this dialog's views only after onCreate
 * has run.
 */
package com.dormelin.MyInformation.exchange;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.ble.R;

public final class BuyConfirmDialog extends AlertDialog {
    private ItemDetailActivity activity;
    private int cost;
    private TextView titleView;

    public BuyConfirmDialog(final ItemDetailActivity activity, final Context context, final int cost) {
        super(context, R.style.Translucent_NoTitle);

        this.activity = activity;
        this.cost = cost;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinformation_dialog);

        titleView = (TextView) findViewById(R.id.titleTv);
        activity.confirmText = (TextView) findViewById(R.id.confirmTv);
        activity.cancelText = (TextView) findViewById(R.id.cancleTv);
        // For a cost of 50, the title reads: the buywillcost string, then 50, then the lecoin
        // string, a newline and the surebuy string.
        titleView.setText(activity.getString(R.string.src_buywillcost) + cost + activity.getString(R.string.layout_lecoin) + "\n" + activity.getString(R.string.src_surebuy));
    }
}
