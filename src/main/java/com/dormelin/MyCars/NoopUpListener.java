/*
 * Implements SeekBarUpListener with an empty body, so up-bar changes are ignored.
 */
package com.dormelin.MyCars;

// no-op stub
final class NoopUpListener implements SeekBarUpListener {

	@Override
	public final void onUpChanged(CircularSeekBarUp seekBar) {}
}
