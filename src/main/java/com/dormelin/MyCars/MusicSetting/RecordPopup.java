/*
 * A popup that records up to five seconds of microphone audio, plays it back, and tells a caller's
 * handler when the user confirms. Clicks on the action image step through the state field (0 idle,
 * 1 recording, 2 recorded, 3 playing) and start worker runnables. Recording starts
 * RecordProgressRunnable and RecordSaveRunnable, and playback starts PlayProgressRunnable and
 * PlaybackRunnable. The workers read and write the package-private fields directly and post
 * message codes to handler, a RecordHandler, which makes the view changes. RecordSaveRunnable
 * writes raw PCM, WAV and ADPCM files under the sampleapp directory on external storage, and it
 * puts the WAV bytes in recordedData for playback.
 */
package com.dormelin.MyCars.MusicSetting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.dormelin.ble.R;
import com.dormelin.util.AppUtils;
import com.dormelin.util.DensityUtil;
import com.dormelin.util.NetworkChecker;
import com.dormelin.MyCars.RoundProgressBar;

import java.io.File;

public final class RecordPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Set by initRecorder from AudioRecord.getMinBufferSize. RecordSaveRunnable sizes its read and
     * copy buffers with it.
     */
    int recordBufferSize = 0;
    /**
     * Set by onClick just before RecordSaveRunnable starts and cleared by stopRecording. The save
     * loop runs only while it is true.
     */
    boolean recording = false;

    /**
     * Raw PCM of the latest take, replaced on each recording.
     */
    static final String rawFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sampleapp/sampleapp.raw";
    /**
     * The same PCM behind a 44-byte WAV header. Its full bytes also become recordedData.
     */
    static final String wavFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sampleapp/Wav.wav";
    /**
     * ADPCM-encoded audio behind the 33-byte header from buildWavHeader.
     */
    public static final String adpcmWavPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sampleapp/AdpcmWav.wav";


    /**
     * The RecordHandler that worker threads post UI updates to.
     */
    Handler handler;
    /**
     * The caller's handler. It receives message 777 when the confirm button is pressed.
     */
    private Handler callbackHandler;

    private RelativeLayout finishLayout;
    private Button clearButton;
    /**
     * Disabled on each confirm press and made clickable again one second later by
     * ClickDelayThread.
     */
    Button confirmButton;

    /**
     * Shared by the recorder, the player and both file headers.
     */
    static int sampleRate = 16000;

    /**
     * Null after stopRecording, or after dismiss outside recording. onClick recreates it before
     * starting a take.
     */
    AudioRecord audioRecord;
    String tag = "AudioRecord";
    private int audioSource = 1; 																			//音频源：麦克风
    private static int channelConfig = 2; 															//通道：单声道
    private static int audioFormat = 2; 																	//存储格式 16位

    /**
     * Replaced by initPlayer on every playback. dismiss and the stop in onClick release it but
     * leave the reference.
     */
    AudioTrack audioTrack;
    private int trackBufferSize;

    private String fileTitle;

    Activity activity;
    public TextView timeText;
    RelativeLayout recordingLayout;
    RoundProgressBar progressBar;
    /**
     * Set by requestStop, and no method of this class clears it. Once true, RecordSaveRunnable's
     * capture loop ends at once.
     */
    boolean stopRequested = false;
    ImageView waveImage;
    ImageView actionImage;
    /**
     * The whole WAV file, header included, filled by RecordSaveRunnable after capture.
     * PlaybackRunnable writes it unchanged to the AudioTrack.
     */
    byte[] recordedData = null;
    View layoutView;
    int state = 0; 																							//0:静止 1:正在录制 2:录制完成 3:正在播放
    ViewFlipper flipper;

    /**
     * Takes the caller's activity, a handler for the confirm message and a title that
     * buildWavHeader embeds. It wraps the inflated layout in a ViewFlipper of fixed 190 dp height.
     * It then wires the three clickable views to onClick, creates the recorder and player, and
     * makes the sampleapp directory the three file paths need.
     */
    public RecordPopup(Activity context, Handler handler, String title) {
        super(context);
        callbackHandler = handler;
        this.handler = new RecordHandler(this);
        activity = context;
        fileTitle = title;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        layoutView = inflater.inflate(R.layout.popwindow_record, null);
        flipper = new ViewFlipper(context);
        flipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(190.0F)));
        flipper.addView(layoutView);
        // That is 6,000,000 ms. With only one child view, flipping never changes what is shown.
        flipper.setFlipInterval(6000 * 1000);
        waveImage = (ImageView) layoutView.findViewById(R.id.wave);
        timeText = (TextView) layoutView.findViewById(R.id.time);
        actionImage = (ImageView) layoutView.findViewById(R.id.gotorecord);
        progressBar = (RoundProgressBar) layoutView.findViewById(R.id.roundProgressBar);
        recordingLayout = (RelativeLayout) layoutView.findViewById(R.id.recording);
        finishLayout = (RelativeLayout) layoutView.findViewById(R.id.ly_record_finish);
        clearButton = (Button) layoutView.findViewById(R.id.clear);
        confirmButton = (Button) layoutView.findViewById(R.id.comfirm);
        Bitmap progressBit = BitmapFactory.decodeResource(activity.getResources(), R.drawable.myinformation_check_circle_frame);
        // The bar takes this bitmap's pixel size. The bitmap is needed only for that size, so it
        // is recycled right away.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(progressBit.getWidth(), progressBit.getHeight());
        progressBar.setLayoutParams(params);
        progressBit.recycle();
        // Max 5000 matches the 5000 ms limit of both progress runnables, whose arg1 values are in
        // milliseconds.
        progressBar.setMax(5000);
        progressBar.setProgressColor(activity.getResources().getColor(R.color.music_orange));
        progressBar.setProgress(0.0F);
        timeText.setText(activity.getString(R.string.src_clicktorecord));


        clearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        actionImage.setOnClickListener(this);

        setContentView(flipper);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(DensityUtil.dpToPx(190.0F));
        setFocusable(true);
        // 0xffffff has a zero alpha byte, so this background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0xffffff);
        setBackgroundDrawable(cd);
        update();
        // Both are created up front. dismiss may release them, and onClick and PlaybackRunnable
        // recreate them when needed.
        initRecorder();
        initPlayer();
        try {
            // FileOutputStream cannot create files in a missing directory, so this must exist
            // before RecordSaveRunnable runs.
            File mypath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sampleapp/");
            if (!mypath.exists()) {
                mypath.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the flipper only once the popup is on screen.
     */
    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        flipper.startFlipping();
    }

    /**
     * Stores the state and updates the views for it. Callers do the extra work themselves, such as
     * stopping the recorder or starting threads. Worker threads assign state directly and leave
     * the view changes to posted messages. State 0 also resets the bar to max 5000 and zero
     * progress.
     */
    public final void setState(int newState) {
        state = newState;
        switch (newState) {
            case 0:
                actionImage.setImageResource(R.drawable.popwindow_record);
                finishLayout.setVisibility(View.INVISIBLE);
                timeText.setText(activity.getString(R.string.src_clicktorecord));
                progressBar.setMax(5000);
                progressBar.setProgress(0.0F);
                break;
            case 1:
                actionImage.setImageResource(R.drawable.popwindow_recording);
                break;
            case 2:
                waveImage.setVisibility(View.INVISIBLE);
                actionImage.setImageResource(R.drawable.popwindow_play);
                timeText.setText(activity.getString(R.string.src_clicktolisten));
                finishLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                actionImage.setImageResource(R.drawable.popwindow_over);
                break;
        }
    }

    /**
     * Handles the action image, clear and confirm. For the action image, the current state picks
     * the step: 1 stops recording, 2 starts playback, 3 stops playback and 0 starts recording.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.gotorecord:
                // 停止录音
                if (state == 1) {
                    // Leaving state 1 makes RecordProgressRunnable end its loop. Clearing
                    // recording in stopRecording ends RecordSaveRunnable's capture loop, which
                    // then builds the WAV and ADPCM files.
                    setState(2);
                    state = 2;
                    stopRecording();

                }

                // 播放
                else if (state == 2) {
                    // Playback runs two threads at once. PlayProgressRunnable counts to 5000 ms,
                    // and PlaybackRunnable writes the audio and posts 235 when the write returns.
                    setState(3);
                    progressBar.setMax(5000);
                    progressBar.setProgress(0.0F);
                    timeText.setText("0sec");
                    Thread playProgressThread = new Thread(new PlayProgressRunnable(this));
                    playProgressThread.start();
                    // recordedData is filled by RecordSaveRunnable after its capture loop. The
                    // same array is passed, not a copy.
                    byte[] copy = recordedData;
                    Thread playThread = new Thread(new PlaybackRunnable(this, copy));
                    playThread.start();
                }
                // 停止播放
                else if (state == 3) {
                    // setState(2) also ends PlayProgressRunnable's loop. The released track is
                    // replaced by initPlayer on the next play.
                    progressBar.setProgress(0.0F);
                    setState(2);
                    if (null != audioTrack && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                        audioTrack.stop();
                        audioTrack.release();
                    }
                }
                // 准备录音
                else if (state == 0) {
                    // State 1 must be set before RecordProgressRunnable starts, because that
                    // runnable ends as soon as state is not 1.
                    setState(1);
                    Thread recordProgressThread = new Thread(new RecordProgressRunnable(this));
                    recordProgressThread.start();

                    // stopRecording and dismiss set the recorder to null, so a new take after
                    // either needs a fresh one.
                    if (null == audioRecord) {
                        initRecorder();
                    }
                    audioRecord.startRecording();
                    // recording must be true before RecordSaveRunnable starts, or its capture loop
                    // would exit at once.
                    recording = true;
                    new Thread(
                            new RecordSaveRunnable(this)).start();
                }
                break;
            case R.id.clear:
                //清除
                if (state != 2) {
                    Toast.makeText(activity, activity.getString(R.string.src_pleasewaitforstop), Toast.LENGTH_SHORT).show();
                } else {
                    setState(0);
                }
                break;
            case R.id.comfirm:
                // 完成
                if (NetworkChecker.isBlocked()) return;
                // The button stays disabled for one second so repeated presses within that time
                // send no extra 777.
                confirmButton.setClickable(false);
                AppUtils.showLoading(activity);
                (new ClickDelayThread(this)).start();
                callbackHandler.sendEmptyMessage(777);
                break;
        }
    }

    //初始化录音器
    private void initRecorder() {
        // The recorder uses the platform's minimum buffer for these settings, and
        // RecordSaveRunnable reads in chunks of the same size.
        recordBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, recordBufferSize);
    }

    //初始化播放器
    final void initPlayer() {
        // Called by the constructor and again by PlaybackRunnable for each playback, so audioTrack
        // is replaced every time.
        trackBufferSize = AudioTrack.getMinBufferSize(sampleRate, 2, 2);
        audioTrack = new AudioTrack(3,//音乐流
                sampleRate,    //设置音频数据的采样率
                AudioFormat.CHANNEL_CONFIGURATION_MONO,//设置输出声道为单声道
                AudioFormat.ENCODING_PCM_16BIT,//设置音频数据块是8位还是16位
                trackBufferSize,//音频数据块大小
                AudioTrack.MODE_STREAM);//设置模式，类型是STREAM，另一种是STATIC
    }

    // 停止录音
    final void stopRecording() {
        // The null check makes repeat calls harmless, since requestStop, onClick and message 231
        // can all reach here for one take. recording is cleared first so the save loop stops
        // reading.
        if (null != audioRecord) {
            System.out.println("stopRecord");
            recording = false;
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    // 构造33字节的ADPCM文件头：数据长度、采样率和16字节标题
    final byte[] buildWavHeader(long rawlength, long sampleRate) {
        // Layout: byte 0 is 0x01, bytes 1–4 hold the length, bytes 5–8 are 0x09 0 0 0, bytes 9–12
        // repeat the length and bytes 13–16 hold the sample rate. All are written low byte first.
        // For example, length 8000 (0x1F40) gives 40 1F 00 00, and rate 16000 (0x3E80) gives 80 3E
        // 00 00.
        byte[] header = new byte[44 - 11];
        header[0] = 0x01;
        header[1] = (byte) (rawlength & 0xff);
        header[2] = (byte) ((rawlength >> 8) & 0xff);
        header[3] = (byte) ((rawlength >> 16) & 0xff);
        header[4] = (byte) ((rawlength >> 24) & 0xff);
        header[5] = 0x09;
        header[6] = 0x00;
        header[7] = 0x00;
        header[8] = 0x00;
        header[9] = (byte) (rawlength & 0xff);
        header[10] = (byte) ((rawlength >> 8) & 0xff);
        header[11] = (byte) ((rawlength >> 16) & 0xff);
        header[12] = (byte) ((rawlength >> 24) & 0xff);
        header[13] = (byte) (sampleRate & 0xff);
        header[14] = (byte) ((sampleRate >> 8) & 0xff);
        header[15] = (byte) ((sampleRate >> 16) & 0xff);
        header[16] = (byte) ((sampleRate >> 24) & 0xff);

        byte[] nameBytes = new byte[16];
        for (int h = 0; h < 16; h++) {
            nameBytes[h] = 0;
        }
        int i = 0;
        try {
            byte[] temp = fileTitle.getBytes("UTF8");
            // Titles under 16 UTF-8 bytes are zero-padded, and longer ones are cut at 16 bytes.
            // For example, six three-byte characters make 18 bytes, so the sixth character is
            // split.
            if (temp.length > 16) {
                i = 16;
            } else {
                i = temp.length;
            }
            for (int h = 0; h < i; h++) {
                nameBytes[h] = temp[h];
            }
        } catch (Exception e) {
            // If fileTitle is null or cannot be encoded, the title field stays all zeros.
            e.printStackTrace();
        }

        i = 0;
        // The 16 title bytes fill header bytes 17 to 32.
        for (int h = 17; h < 33; h++) {
            header[h] = nameBytes[i];
            i++;
        }
        return header;
    }

    @Override
    public final void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    /**
     * Hides the popup and then frees the audio objects that no worker is using. During recording
     * (state 1) or playback (state 3), the matching object is left to the running thread.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        // An idle recorder is released here; onClick rebuilds it before the next take.
        if (state != 1 && null != audioRecord) {
            audioRecord.release();
            audioRecord = null;
        }
        // PlaybackRunnable rebuilds the player on every play.
        if (state != 3 && null != audioTrack) {
            audioTrack.release();
        }
    }

    // 取消录制
    public final void requestStop() {
        // stopRequested ends RecordSaveRunnable's capture loop even outside state 1. A take in
        // progress is also stopped the same way as in onClick.
        stopRequested = true;
        if (state == 1) {
            setState(2);
            state = 2;
            stopRecording();
        }
    }

}
