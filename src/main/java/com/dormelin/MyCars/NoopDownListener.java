/*
 * Implements SeekBarDownListener with an empty body, so down-bar changes are ignored.
 */
package com.dormelin.MyCars;

// no-op stub
final class NoopDownListener implements SeekBarDownListener {

	@Override
	public final void onDownChanged(CircularSeekBarDown seekBar) {}
}
