/*
 * Answers a long press on the zoomable image with a dialog holding one entry, which saves the
 * picture. SaveDialogClickListener handles the choice and reaches the fragment through the
 * package-visible field.
 */
package com.dormelin.Share.picRead;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.dormelin.ble.R;

final class LongClickSaveListener implements View.OnLongClickListener {
    final ImageDetailFragment fragment;

    LongClickSaveListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @describe: 普通长按点击事件的监听器
     */
    @Override
    public final boolean onLongClick(View v) {
        String[] items = new String[]{fragment.getActivity().getString(R.string.savepic)};

        Dialog dialog = new AlertDialog.Builder(
                new ContextThemeWrapper(fragment.getActivity(), R.style.AlertDialogCustom))
                .setItems(items, new SaveDialogClickListener(this))
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
