/*
 * When run, hides the given TextView with GONE; ShareAdapter posts it 1000 ms after starting the
 * "+1" animation on a video row.
 */
package com.dormelin.Share;

import android.view.View;
import android.widget.TextView;

final class HideTextRunnable implements Runnable {
						
						private TextView textView;
						
						HideTextRunnable(TextView textView){
							this.textView = textView;
						}

						@Override
						public void run() {
							textView.setVisibility(View.GONE);

						}
					}
