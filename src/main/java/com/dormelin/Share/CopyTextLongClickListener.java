/*
 * On a long press of a share's text, shows a themed one-item dialog. CopyToClipboardListener
 * handles the choice and reads this listener's adapter and shareData fields, which is why they are
 * package-visible.
 */
package com.dormelin.Share;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.ble.R;

final class CopyTextLongClickListener implements View.OnLongClickListener {
						final ShareAdapter adapter;
						final ShareData shareData;
						
						CopyTextLongClickListener(ShareAdapter adapter, ShareData shareData){
							this.adapter = adapter;
							this.shareData = shareData;
						}
					
						@Override
						public boolean onLongClick(View v) {
							// CopyToClipboardListener acts on item index 0, so the copy entry must
							// stay first in this array.
							String[] items = {adapter.activity.getString(R.string.copytobroad)};
							AlertDialog.Builder dialog = new AlertDialog.Builder(
										new ContextThemeWrapper(adapter.activity,
												R.style.AlertDialogCustom))
										.setItems(items,new CopyToClipboardListener(this));
											AlertDialog tracesDialog = dialog.create();
											tracesDialog.setCanceledOnTouchOutside(true);
											tracesDialog.show();

							// Returning false leaves the long click unconsumed, so the view's own
							// long-press handling can still run.
							return false;
						}
						
					}
