/*
 * Copies the owning share's text to the system clipboard as plain text when the first dialog item
 * is picked.
 */
package com.dormelin.Share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

final class CopyToClipboardListener implements
											DialogInterface.OnClickListener {
										private CopyTextLongClickListener owner;
										
										CopyToClipboardListener(CopyTextLongClickListener owner){
											this.owner = owner;
										}
									
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// which is the index of the tapped entry in
											// CopyTextLongClickListener's items array; that array
											// has one entry, and any other value does nothing.
											switch (which) {
											case 0:
												ClipboardManager cm = (ClipboardManager) owner.adapter.activity
														.getSystemService(Context.CLIPBOARD_SERVICE);
												ClipData clip = ClipData.newPlainText(
														"Copied Text",owner.shareData.getShareContent());
												cm.setPrimaryClip(clip);
												break;
											}
										}
									}
