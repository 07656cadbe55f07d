/*
 * Runs once per recording in three steps, each reading the file the step before wrote. First it
 * copies AudioRecord reads into the raw PCM file while recording is set and no stop is requested,
 * posting a decibel estimate as message 888 after each read. Next it writes a 44-byte WAV header
 * followed by the raw file into the WAV file. Last it reads the WAV file back into
 * owner.recordedData, encodes it with AdpcmCodec and writes buildWavHeader's 33 bytes plus the
 * encoded bytes to the ADPCM file.
 */
package com.dormelin.MyCars.MusicSetting;

import android.media.AudioRecord;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class RecordSaveRunnable implements Runnable {

    private RecordPopup owner;

    RecordSaveRunnable(RecordPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        {
            // The buffer is the recorder's minimum size, so one read fills at most one buffer.
            byte data[] = new byte[owner.recordBufferSize];
            FileOutputStream os = null;
            try {
                File file = new File(RecordPopup.rawFilePath);
                if (file.exists()) {
                    file.delete();
                }
                os = new FileOutputStream(file);

            } catch (Exception e) {
                e.printStackTrace();
                e.toString();
                // If the raw file cannot be opened, the run ends here. No file is rebuilt, and
                // recordedData keeps any earlier take.
                return;
            }
            int read = 0;
            boolean first = true;
            // Ends when stopRecording clears recording or requestStop sets stopRequested. Both
            // flags are set on another thread.
            while (owner.recording && !owner.stopRequested) {
                read = owner.audioRecord.read(data, 0, owner.recordBufferSize);
                //初步去除噪音
                if (first) {
                    // The first read of each take is zeroed before it is written, so the file
                    // starts with that many bytes of silence.
                    for (int i = 0; i < read; i++) {
                        data[i] = 0;
                    }
                    first = false;
                }
                // Error codes and empty reads are not written. A write failure drops only that
                // buffer and the loop goes on.
                if (AudioRecord.ERROR_INVALID_OPERATION != read && read > 0) {
                    try {
                        os.write(data, 0, read);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                //声级计
                long v = 0;
                // Sums the squares of every signed byte in the buffer and divides by read, and
                // 10·log10 of that mean is the level. For example, a mean of 1000 gives 30. A read
                // of 0 or less makes the level infinite or NaN.
                for (int i = 0; i < data.length; i++) {
                    v += data[i] * data[i];
                }
                double mean = v / (double) read;
                double volume = 10 * Math.log10(mean);
                Message msg = new Message();
                msg.obj = volume;
                msg.what = 888;
                owner.handler.sendMessage(msg);
            }
            try {
                // The raw file must be closed, and so complete, before the WAV step reads it.
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        {
            // 原始PCM文件
            FileInputStream in = null;
            // 添加WAV文件头以后的PCM
            FileOutputStream out = null;

            // 原始PCM数据的大小，单位（byte）

            // 因为数据都是小字节序，所以需要最低字节在前最高字节在后，但是默认的是根据实际情况来的
            long totalDataLen = 0;

            // byteRate below is 16000 × 16 / 8 = 32000 bytes per second, which matches BlockAlign
            // 2 for one 16-bit channel.
            long totalAudioLen = 0;
            // 采样率

            long sampleRate = RecordPopup.sampleRate;
            // 每秒钟存储的字节数 此处为16位单声道的音乐数据

            long byteRate = RecordPopup.sampleRate * 16 / 8;

            // Copy buffer; its size only sets how many bytes move per read.
            byte[] b = new byte[owner.recordBufferSize];

            try {

                in = new FileInputStream(RecordPopup.rawFilePath);

                out = new FileOutputStream(RecordPopup.wavFilePath);

                // 获取原始PCM文件的大小

                totalDataLen = in.getChannel().size();

                // The data chunk size is the raw byte count, and the RIFF size adds 36 header
                // bytes after the first 8. For example, 160,000 raw bytes (5 s at 16000 × 2) give
                // 160,036.
                totalAudioLen = totalDataLen;

                totalDataLen += 36;

                // A 44-byte PCM WAV header for one 16-bit channel, with every multi-byte field
                // written low byte first.
                byte[] wavFileHeader = {

                        'R', 'I', 'F', 'F', // RIFF
                        // /* ChunkID */

                        (byte) (totalDataLen & 0xff),

                        ( byte)((totalDataLen >> 8) & 0xff),

                        (byte)((totalDataLen >> 16) & 0xff),

                        (byte)((totalDataLen >> 24) & 0xff),// ChunkSize

                        'W', 'A', 'V', 'E', // WAVE

                        'f', 'm', 't', ' ', // fmt //
                        // /* Subchunk1ID

                        16, 0, 0, 0, /* Subchunk1Size 16 for PCM */

                        1, 0,  /* AudioFormat */

                        1, 0,  /* NumChannels */

                        (byte)(sampleRate & 0xff),

                        (byte)((sampleRate >> 8) & 0xff),

                        (byte)((sampleRate >> 16) & 0xff),

                        (byte)((sampleRate >> 24) & 0xff),/* SampleRate */

                        (byte)(byteRate & 0xff),

                        (byte)((byteRate >> 8) & 0xff),

                        (byte)((byteRate >> 16) & 0xff),

                        (byte)((byteRate >> 24) & 0xff),

                        2,  0, /* BlockAlign */

                        16, 0, /* BitsPerSample */

                        (byte)('d'), (byte)('a'), (byte)('t'), (byte)('a'),

                        (byte)(totalAudioLen & 0xff),

                        (byte)((totalAudioLen >> 8) & 0xff),

                        (byte)((totalAudioLen >> 16) & 0xff),

                        (byte)((totalAudioLen >> 24) & 0xff)};

                // The header goes first, and the raw PCM follows byte for byte.
                out.write(wavFileHeader, 0, 44);

                int n;
                // read returns -1 at end of file, and each chunk is copied with its real length n.
                while ((n = in.read(b)) != -1) {

                    out.write(b, 0, n);

                }

                in.close();
                out.close();

            } catch (FileNotFoundException e) {

                e.printStackTrace();

            } catch (IOException e) {

                e.printStackTrace();

            }
        }
        byte[] c = null;
        {
            int i = 0;
            try {

                // The WAV file is read whole into memory in 1 KB pieces.
                byte[] data = new byte[1024];//1K的存储空间

                File file = new File(RecordPopup.wavFilePath);

                FileInputStream fs = new FileInputStream(file);

                ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);

                while (true) {

                    i = fs.read(data);

                    if (i == -1)

                        break;

                    bos.write(data, 0, i);

                }

                // Each toByteArray call returns its own array. c feeds the encoder, and
                // recordedData is what playback writes, WAV header included.
                c = bos.toByteArray();

                owner.recordedData = null;

                owner.recordedData = bos.toByteArray();

                fs.close();

                bos.close();


            } catch (Exception e) {

                e.printStackTrace();

                e.toString();

                // If the read-back fails, the ADPCM step is skipped.
                return;
            }
            new StringBuilder().append(c.length);
            AdpcmCodec adpcm = new AdpcmCodec();
            // The whole WAV, including its 44-byte header, is passed to the encoder.
            byte[] k = adpcm.encode(c);
            // The output is 33 header bytes followed by the encoded bytes, and the header records
            // k.length. For example, 40,000 encoded bytes give a 40,033-byte file.
            byte[] adpcm_wav = new byte[k.length + 33];
            byte[] header = owner.buildWavHeader(k.length, RecordPopup.sampleRate);
            for (i = 0; i < 33; i++) {
                adpcm_wav[i] = header[i];
            }
            for (i = 33; i < adpcm_wav.length; i++) {
                adpcm_wav[i] = k[i - 33];
            }
            try {
                // FileOutputStream truncates, so this replaces any earlier ADPCM file.
                FileOutputStream out2 = new FileOutputStream(RecordPopup.adpcmWavPath);
                out2.write(adpcm_wav);
                out2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

}
