/*
 * Packs the 16-bit little-endian samples that follow a "data" chunk id into 4-bit adaptive
 * differential codes, two per output byte, and turns single codes back into samples. encodeSample
 * and decodeSample update the same predictor and stepIndex, so the encoder tracks the value a
 * decoder would rebuild. Only reset() clears them, so call it before each new stream.
 */
package com.dormelin.MyCars.MusicSetting;

public final class AdpcmCodec {
	/**
	 * 89 step sizes, indexed by stepIndex; both coders clamp stepIndex to 0..88.
	 */
	private static final int[] stepSizeTable = { 7, 8, 9, 10, 11, 12, 13, 14,
			16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45, 50, 55, 60, 66, 73,
			80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279,
			307, 337, 371, 408, 449, 494, 544, 598, 658, 724, 796, 876, 963,
			1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066, 2272, 2499, 2749,
			3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845,
			8630, 9493, 10442, 11487, 12635, 13899, 15289, 16818, 18500, 20350,
			22385, 24623, 27086, 29794, 32767 };
	/**
	 * Indexed by the whole 4-bit code, so the sign bit has no effect here: magnitudes 0-3 shrink
	 * the step and 4-7 grow it.
	 */
	private static final short[] indexAdjustTable = { -1, -1, -1, -1, 2, 4, 6,
			8, -1, -1, -1, -1, 2, 4, 6, 8 };
	private short stepIndex = 0;
	private int predictor = 0;

	public final byte[] encode(byte[] input) {
		byte[] output = null;
		int length = input.length;
		// This returns null when the input is under 38 bytes, when the id never starts at an even
		// offset from 36 on, or when fewer than 4 bytes follow the id.
		if (38 <= length) {
			byte first = input[36];
			byte second = input[37];
			int pos = 38;
			// search for the "data" chunk id
			while (pos + 2 <= length) {
				byte third = input[pos];
				byte fourth = input[pos + 1];
				pos += 2;
				if (first == 100 && second == 97 && third == 116 && fourth == 97) {
					break;
				}
				second = fourth;
				first = third;
			}
			if (pos >= length || pos + 4 > length) {
				return output;
			}
			// skip the chunk size
			pos += 4;
			if (length - pos >= 4) {
				// Four input bytes make two samples and one output byte, so 100 bytes after the
				// size field give 25 bytes; a trailing odd sample is encoded but not written.
				output = new byte[(length - pos) / 4];
				byte lowNibble = 0;
				int isFirstSample = 1;
				int outIndex = 0;
				while (pos + 2 <= length) {
					// 16-bit little-endian sample
					short sample = (short) ((input[pos + 1] & 0xff) << 8 | input[pos] & 0xff);
					pos += 2;
					if (isFirstSample == 1) {
						lowNibble = encodeSample(sample);
						isFirstSample = 0;
						continue;
					}
					// two 4-bit codes per output byte
					output[outIndex] = (byte) ((encodeSample(sample) << 4 & 0xf0) + lowNibble);
					outIndex++;
					isFirstSample = 1;
				}
			}
			return output;
		}
		return output;
	}

	/**
	 * Example: at stepIndex 0 (step 7), with predictor 0 and sample 20, diff 20 ≥ 7 sets bit 4 and
	 * leaves 13. Then 13 ≥ 3 sets bit 2 and leaves 10, and 10 ≥ 1 sets bit 1. Delta is 0+7+3+1 =
	 * 11, so predictor becomes 11, stepIndex rises by 8 and code 7 is returned.
	 */
	private byte encodeSample(int sample) {
		int step = stepSizeTable[this.stepIndex];
		int diff = sample - this.predictor;
		byte code;
		if (diff < 0) {
			code = 8;
			diff = -diff;
		} else {
			code = 0;
		}
		int delta = step >> 3;
		if (diff >= step) {
			code |= 4;
			diff -= step;
			delta += step;
		}
		int halfStep = step >> 1;
		if (diff >= halfStep) {
			delta += halfStep;
			code |= 2;
			diff -= halfStep;
		}
		if (diff >= halfStep >> 1) {
			code |= 1;
			delta += step >> 2;
		}
		if ((code & 8) != 0) {
			this.predictor -= delta;
		} else {
			this.predictor = delta + this.predictor;
		}
		if (this.predictor > 32767) {
			this.predictor = 32767;
		} else if (this.predictor < -32768) {
			this.predictor = -32768;
		}
		this.stepIndex += indexAdjustTable[code];
		if (this.stepIndex < 0) {
			this.stepIndex = 0;
		} else if (this.stepIndex > 88) {
			this.stepIndex = 88;
		}
		return (byte) (code & 0xf);
	}

	public final void reset() {
		this.stepIndex = 0;
		this.predictor = 0;
	}

	/**
	 * code must be 0..15 because it indexes indexAdjustTable directly; the result is the clamped
	 * predictor.
	 */
	public final short decodeSample(byte code) {
		int step = stepSizeTable[this.stepIndex];
		int delta = step >> 3;
		if ((code & 4) > 0) {
			delta += step;
		}
		if ((code & 2) > 0) {
			delta += step >> 1;
		}
		if ((code & 1) > 0) {
			delta += step >> 2;
		}
		if ((code & 8) > 0) {
			this.predictor -= delta;
		} else {
			this.predictor = delta + this.predictor;
		}
		if (this.predictor > 32767) {
			this.predictor = 32767;
		} else if (this.predictor < -32768) {
			this.predictor = -32768;
		}
		this.stepIndex += indexAdjustTable[code];
		if (this.stepIndex < 0) {
			this.stepIndex = 0;
		}
		if (this.stepIndex > 88) {
			this.stepIndex = 88;
		}
		return (short) this.predictor;
	}
}
