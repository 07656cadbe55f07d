package com.dormelin.MyCars.MusicSetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.CarDataCodec;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.DeviceInfoConst;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xckevin.download.DownloadManager;
import com.xckevin.download.DownloadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Sound albums for the car: page 1 lists the downloaded albums (MusicAlbumFragment), page 2 the
 * server's albums (OnlineMusicAlbumFragment). Applying a downloaded album uploads its file to the car
 * over BLE in 80-byte chunks, as MusicSettingActivity uploads a recording.
 */
public class MusicAlbumActivity extends FragmentActivity implements View.OnClickListener {

    static boolean uploading = false;
    static boolean overlayShown = false;
    List<Fragment> fragments = new ArrayList<>();
    MusicAlbumDialog dialog;
    TextView titleTv;
    TextView confirmTv;
    TextView cancelTv;
    TextView musicNameView;
    TextView progressText;
    private TextView trackCountView;
    private TextView trackLabelView;
    private ImageView coverView;
    View overlayView;
    View loadingView;
    View uploadLayout;
    ProgressBar uploadProgress;
    String albumId;
    String fileId;
    byte[] musicData;
    File musicFile;
    int sendStatus;
    int pageNumber = 1;
    boolean cancelled;
    Handler uiHandler = new AlbumUploadHandler(this);
    private BleManager bluetoothManager;
    private int connectionId;
    private MusicAlbumFragment albumFragment;
    private OnlineMusicAlbumFragment listFragment;
    private ViewPager pager;

    /**
     * Takes a request slot on the car link for the commands below; without a link nothing is
     * sent and the counts stay 0.
     */
    static void initTrackList(MusicAlbumActivity activity) {
        if (AppConfig.bluetoothSupported && activity.bluetoothManager == null) {
            activity.bluetoothManager = BleManager.getInstance();
            activity.connectionId = activity.bluetoothManager.addRequest();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_album);
        musicNameView = (TextView) findViewById(R.id.musicNameTv);
        coverView = (ImageView) findViewById(R.id.coverIv);
        trackCountView = (TextView) findViewById(R.id.trackCountTv);
        trackLabelView = (TextView) findViewById(R.id.trackLabelTv);
        overlayView = findViewById(R.id.overlayView);
        loadingView = findViewById(R.id.loadingLayout);
        uploadLayout = findViewById(R.id.uploadLayout);
        uploadProgress = (ProgressBar) findViewById(R.id.uploadProgress);
        progressText = (TextView) findViewById(R.id.progressTv);
        uploadProgress.setMax(100);
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.downloadedTab).setOnClickListener(this);
        findViewById(R.id.onlineTab).setOnClickListener(this);
        albumFragment = new MusicAlbumFragment();
        listFragment = new OnlineMusicAlbumFragment();
        fragments.add(albumFragment);
        fragments.add(listFragment);
        pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(new AlbumPagerAdapter(this, getSupportFragmentManager()));
        pager.addOnPageChangeListener(new AlbumPageListener(this));
        dialog = new MusicAlbumDialog(this, this);
        if (AppConfig.bluetoothSupported && BleManager.getInstance().isConnected()) {
            new TrackCountThread(this).start();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.downloadedTab:
                pager.setCurrentItem(0);
                break;
            case R.id.onlineTab:
                pager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Apply on a downloaded album: asks for confirmation, or says an upload is running.
     * url carries the album's local file path (see DownloadMessageListener).
     */
    final void enableAlbum(String url, String id, String name, String albumid) {
        dialog.show();
        if (uploading) {
            titleTv.setText(getString(R.string.src_uploading_wait));
            confirmTv.setOnClickListener(new DismissDialogListener(this));
            cancelTv.setOnClickListener(new CancelDialogListener(this));
            return;
        }
        overlayShown = true;
        overlayView.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.src_apply_album, name));
        confirmTv.setOnClickListener(new ConfirmActionListener(this, albumid, name, id, url));
        cancelTv.setOnClickListener(new HideDialogListener(this));
    }

    /**
     * Confirmed: checks the car's state and version on the UI thread, then applies the album.
     */
    final void onConfirmAlbum(String albumId, String name, String fileId, String path) {
        overlayShown = false;
        overlayView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        AppConfig.checkPending = true;
        uiHandler.post(new CheckStatusRunnable(this, albumId, name, fileId, path));
    }

    /**
     * Reads the album file and starts the upload at offset 0.
     */
    final void applyAlbum(String albumId, String name, String fileId, String path) {
        initTrackList(this);
        musicFile = new File(path);
        musicData = readFile(musicFile);
        if (musicData == null || bluetoothManager == null) {
            Toast.makeText(this, getString(R.string.src_sendfail), Toast.LENGTH_SHORT).show();
            return;
        }
        this.albumId = albumId;
        this.fileId = fileId;
        cancelled = false;
        sendStatus = 0;
        musicNameView.setText(name);
        setUploading(true);
        uploadProgress.setProgress(0);
        progressText.setText("0%");
        new ChunkSendThread(this, 0).start();
    }

    private static byte[] readFile(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A deleted download: the server list shows the album as not downloaded again. */
    final void onAlbumDeleted(String id) {
        listFragment.updateItem(id);
    }

    /** Page 1 reloads the downloaded albums each time it is shown. */
    final void onAlbumChanged() {
        if (pageNumber == 1) {
            albumFragment.loadAlbums();
        }
    }

    /** Marks the album and file now on the car in both lists. */
    final void loadAlbum(String albumId, String fileId) {
        listFragment.updateItemStatus(albumId, fileId);
        albumFragment.setEnabledId(fileId);
    }

    /** Shows the album now on the car: its name and cover from its download task. */
    final void loadAlbum(String albumId) {
        listFragment.refreshItem(albumId);
        DownloadTask task = DownloadManager.getInstance().getTask(fileId);
        if (task != null) {
            musicNameView.setText(task.getName());
            loadCover(task.getHint());
        }
    }

    final void loadCover(String url) {
        ImageLoader.getInstance().displayImage(url, coverView);
    }

    final void setUploading(boolean enable) {
        uploading = enable;
        uploadLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    final void setTrackCount(String count) {
        trackCountView.setText(count);
    }

    final void setTrackCountLabel(String count) {
        trackLabelView.setText(getString(R.string.src_track_count, count));
    }

    /** One 8-byte command with an int in reserved[0..3]; the reply's first int, or -1. */
    private int command(int id, int value, int timeout) {
        if (bluetoothManager == null) {
            return -1;
        }
        SocketPacket packet = CarDataCodec.createPayloadFrame(id, value);
        packet.compression = value != 0 ? AppConstants.COMPRESSED : AppConstants.UNCOMPRESSED;
        SocketPacket reply = bluetoothManager.sendAndWait(connectionId, packet, 3000);
        return reply == null ? -1 : AppConfig.readInt(0, reply.reserved);
    }

    /** Enters upload mode and seeks the car's file to offset; 1 when the car is ready. */
    final int sendChunk(int offset) {
        command(AppConfig.CMD_UPLOAD_MODE, 1, 3000);
        return command(AppConfig.CMD_FILE_SEEK, offset, 3000);
    }

    /**
     * Writes data from offset in 80-byte chunks, then lets UploadWatchThread compare what the
     * car received.
     */
    final void uploadChunk(byte[] data, int offset) {
        sendStatus = 0;
        while (offset < data.length && !cancelled) {
            byte[] chunk = data.length - offset > 80 ? MusicSettingActivity.copyBlock80(data, offset)
                    : MusicSettingActivity.copyBytes(data, data.length - offset, offset);
            byte[] lengthBytes = AppConfig.intToBytes(chunk.length);
            SocketPacket packet = new SocketPacket();
            packet.type = -2;
            packet.length = AppConfig.headerLength;
            packet.flag = 5;
            for (int i = 0; i < 8; i++) {
                packet.reserved[i] = i < 4 ? lengthBytes[i] : 0;
            }
            packet.compression = AppConstants.UNCOMPRESSED;
            packet.encryption = DeviceInfoConst.ENCRYPTED;
            packet.body = chunk;
            bluetoothManager.sendPacket(packet);
            offset += chunk.length;
            Message progress = new Message();
            progress.what = 6;
            progress.arg1 = (int) ((float) offset / data.length * 1000);
            uiHandler.sendMessage(progress);
        }
        sendStatus = 1;
        new UploadWatchThread(this).start();
    }

    /** The number of tracks on the car. */
    final int countTracks() {
        return command(AppConfig.CMD_SONG_COUNT, 0, 3000);
    }

    /** Bytes of the current file the car has received (0 without an answer). */
    final int countSentBytes(File file) {
        return Math.max(0, command(AppConfig.CMD_FILE_SIZE, 0, 3000));
    }

    /** Leaves upload mode; 1 when the car accepts the file. */
    final int checkUploadResult() {
        return command(AppConfig.CMD_UPLOAD_MODE, 1, 3000);
    }

    @Override
    protected void onDestroy() {
        cancelled = true;
        uploading = false;
        if (bluetoothManager != null) {
            bluetoothManager.removeRequest(connectionId);
        }
        super.onDestroy();
    }
}
