/*
 * Turns the output lines and result of one ffmpeg run into messages on the owning
 * VideoCompressor's handler. The Duration line stores the total length in the compressor's shared
 * durationMs, and later time= lines are divided by it, so that line must come first for a
 * meaningful fraction.
 */
package com.dormelin.Share.videoCompress;

import android.os.Message;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Turns ffmpeg callbacks into handler messages: 1044 with a progress fraction, 1408 with the
 * output path, 1048 from onFailure.
 */
final class CompressProgressHandler extends ExecuteBinaryResponseHandler {
    private VideoCompressor compressor;
    private String outputPath;

    CompressProgressHandler(VideoCompressor compressor, String outputPath) {
        this.compressor = compressor;
        this.outputPath = outputPath;
    }

    @Override
    public final void onFailure(String message) {
        // The ffmpeg message text is dropped; receivers get only the code.
        this.compressor.handler.sendEmptyMessage(1048);
    }

    @Override
    public final void onSuccess(String result) {
        Message message = new Message();
        // The path is the same outFile that VideoCompressor passed to ffmpeg.
        message.obj = this.outputPath;
        message.what = 1408;
        this.compressor.handler.sendMessage(message);
    }

    @Override
    public final void onProgress(String line) {
        // Both checks are independent, so one line can set the duration and report progress.
        if (line.contains("Duration")) {
            // Takes the 11 characters after "Duration: ", e.g. "00:01:20.00". The appended "0"
            // makes them fit SSS, giving 80000 ms.
            String durationText = line.substring(10 + line.indexOf("Duration"), 21 + line.indexOf("Duration"));
            String tag = VideoCompressor.logTag;
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
            try {
                // Subtracting the parse of 00:00:00.000 cancels the local time zone offset.
                long time = format.parse(durationText + "0").getTime();
                long zeroTime = format.parse("00:00:00.000").getTime();
                // Later onProgress calls divide by this value, so it is shared state.
                this.compressor.durationMs = (time - zeroTime);
            } catch (ParseException e) {
                // A parse failure leaves durationMs at its previous value.
                e.printStackTrace();
            }
        }
        if (line.contains("time=")) {
            // Same parsing for "time=": "00:00:40.00" is 40000 ms, and 40000 / 80000 gives
            // progress 0.5.
            String timeText = line.substring(line.indexOf("time=") + 5, line.indexOf("time=") + 16);
            String tag = VideoCompressor.logTag;
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
            try {
                long time = format.parse(timeText + "0").getTime();
                long zeroTime = format.parse("00:00:00.000").getTime();
                // Holding the time as a double makes the division floating point; with the default
                // durationMs, 40000 gives about 0.00004.
                double d = time - zeroTime;
                Message message = new Message();
                message.what = 1044;
                message.obj = Double.valueOf(d / this.compressor.durationMs);
                this.compressor.handler.sendMessage(message);
            } catch (ParseException e) {
                // No progress message is sent for an unparsable time.
                e.printStackTrace();
            }
        }
    }
}
