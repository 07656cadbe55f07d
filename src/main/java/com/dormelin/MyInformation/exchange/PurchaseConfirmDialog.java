package com.dormelin.MyInformation.exchange;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.ble.R;

/**
 * While it is being created, the dialog hands its confirm and cancel views to the adapter. The
 * adapter's nameView and countView therefore always point at the most recently created dialog.
 */
public final class PurchaseConfirmDialog extends AlertDialog {
    private TextView titleView;
    private ExchangeAdapter adapter;
    private int price;

    public PurchaseConfirmDialog(ExchangeAdapter adapter,Context context,int price) {
        super(context, R.style.Translucent_NoTitle);
        this.adapter = adapter;
        this.price = price;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinformation_dialog);
        titleView = (TextView)findViewById(R.id.titleTv);
        // confirmTv is stored as adapter.nameView and cancleTv as adapter.countView. Their click
        // listeners are attached by the caller after show().
        adapter.nameView = (TextView)findViewById(R.id.confirmTv);
        adapter.countView = (TextView)findViewById(R.id.cancleTv);

        // For a price of 50 this builds the cost string, then 50, then the coin unit, a line
        // break, and the confirm question.
        titleView.setText(adapter.activity.getString(R.string.src_buywillcost) + price + adapter.activity.getString(R.string.layout_lecoin) + "\n" + adapter.activity.getString(R.string.src_surebuy));
    }
}
