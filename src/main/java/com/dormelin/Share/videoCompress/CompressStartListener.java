/*
 * Only a failed load is reported: onFailure sends empty message 1048 to the VideoCompressor's
 * handler, and nothing is sent from here when loading succeeds.
 */
package com.dormelin.Share.videoCompress;

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

/**
 * 加载 ffmpeg 的回调，向 handler 发送 1048 消息
 *
 */
final class CompressStartListener extends LoadBinaryResponseHandler {
	private VideoCompressor compressor;

	CompressStartListener(VideoCompressor compressor) {
		this.compressor = compressor;
	}

	@Override
	public final void onFailure() {
		this.compressor.handler.sendEmptyMessage(1048);
	}
}
