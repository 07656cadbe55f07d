package com.dormelin.Share.videoCompress;

import android.content.Context;
import android.os.Handler;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

/**
 * 执行 ffmpeg -y -i input -vf scale=480:-1 -qscale:v 8 -acodec copy -vcodec mpeg4 output 压缩视频
 *
 */
public class VideoCompressor {
    private FFmpeg ffmpeg;
    Handler handler;
    static final String logTag = VideoCompressor.class.getSimpleName();
    /**
     * Large default keeps progress near zero until the "Duration" line is parsed into
     * milliseconds.
     */
    long durationMs = 999999999;

    /**
     * Construct a Video compressor.
     * @param context
     * @param handler receives progress and result messages
     */
    public VideoCompressor(Context context, Handler handler){
        this.handler = handler;
        ffmpeg = FFmpeg.getInstance(context);
        try {
            ffmpeg.loadBinary(new CompressStartListener(VideoCompressor.this));
        } catch (FFmpegNotSupportedException e) {
            // 1048 is also sent by CompressStartListener and by CompressProgressHandler.onFailure.
            handler.sendEmptyMessage(1048);
        }
    }

    /**
     * compress video
     * @param inFile input video file address
     * @param outFile output compressed video file address
     */
    public final void compress(String inFile, String outFile) {
        String fMcom;
        // Arguments are passed separately below, so inFile and outFile may contain spaces.
        fMcom = "-y -i " + inFile + " -vf scale=480:-1 -qscale:v 8 -acodec copy -vcodec mpeg4 " + outFile;
        try {
            String[] cmd = {"-y", "-i", inFile, "-vf", "scale=480:-1", "-qscale:v", "8",
                    "-acodec", "copy", "-vcodec", "mpeg4", outFile};
            // If a command is already running, this call is dropped and 1048 is sent.
            ffmpeg.execute(cmd, new CompressProgressHandler(VideoCompressor.this, outFile));
        } catch (FFmpegCommandAlreadyRunningException e) {
            // 执行异常，退出
            handler.sendEmptyMessage(1048);
        }
    }
}
