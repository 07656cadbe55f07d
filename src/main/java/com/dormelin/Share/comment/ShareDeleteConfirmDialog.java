/*
 * Confirmation dialog for deleting a share, using the Translucent_NoTitle theme and the
 * myinformation_dialog layout; its onCreate sets the title text and hands the confirm and cancel
 * views to the adapter's countText and praiseCountText fields.
 */
package com.dormelin.Share.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.ble.R;

public final class ShareDeleteConfirmDialog extends AlertDialog {
    private CommentAdapter adapter;
    private TextView titleView;

    public ShareDeleteConfirmDialog(CommentAdapter adapter, Context context) {
        super(context, R.style.Translucent_NoTitle);
        this.adapter = adapter;
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The finds below return null until this layout is set.
        setContentView(R.layout.myinformation_dialog);
        this.titleView = (TextView) findViewById(R.id.titleTv);
        // The adapter attaches its own click handlers to the confirm and cancel views.
        this.adapter.countText = (TextView) findViewById(R.id.confirmTv);
        this.adapter.praiseCountText = (TextView) findViewById(R.id.cancleTv);
        this.titleView.setText(R.string.src_suretodelshare);
    }
}
