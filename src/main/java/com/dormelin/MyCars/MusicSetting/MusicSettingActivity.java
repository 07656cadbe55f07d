/*
 * Lets the user switch which music list the connected device uses and upload a recorded file to
 * it. onCreate reserves two BleManager request slots, sets the language flag and lock, requests
 * the server track list and, when connected, starts ActivityRefreshThread. Each device command is
 * a SocketPacket of type 8 and flag 5 with the command code in length and a 4-byte argument in
 * reserved[0..3], where replies carry their result too. listType picks normalTracks or
 * customTracks for refreshList and for the track number used in uploads. uploadFile needs
 * sendMode(1) to fill totalLength and offset before it checks the file fits.
 */
package com.dormelin.MyCars.MusicSetting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.music.bean.MusicItem;
import com.dormelin.MyCars.CarData;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.AppUtils;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.Language;
import com.dormelin.util.MyApplication;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class MusicSettingActivity extends CommonActivity implements View.OnClickListener {

    static boolean isSending = false;
    MusicListAdapter adapter;
    /**
     * Request slot from addRequest used for every sendAndWait here; stays 0 when Bluetooth is not
     * supported.
     */
    int connectionId;
    boolean isChinese;
    boolean isDestroyed = false;
    /**
     * 1 selects customTracks and any other value normalTracks; changed only from device replies in
     * setListType and readListType.
     */
    int listType = 0;
    RecordPopup fileConfig;
    private TextView titleView;
    /**
     * Last status read from the device: readSeekStatus stores the reply, sendMode(3) resets it to
     * 0 on an acknowledged reply, and uploads go ahead only when it is 1. A missed reply leaves it
     * unchanged.
     */
    private int seekStatus;
    boolean isLocked = false;
    private LinearLayout changeToChineseLayout;
    private LinearLayout changeToEnglishLayout;
    private ImageButton backButton;
    private View musicSelectLayout;
    private TextView changeToChineseLabel;
    private TextView changeToEnglishLabel;
    private View changeToChineseIndicator;
    private View changeToEnglishIndicator;
    private ListView listView;
    private CarData carData;
    private ImageButton addButton;
    ArrayList<MusicItem> normalTracks = new ArrayList<>();
    ArrayList<MusicItem> customTracks = new ArrayList<>();
    BleManager bluetoothManager;
    FailTimesDialog dialog;
    TextView changeToChineseText;
    TextView changeToEnglishText;
    Handler handler = new MusicSettingHandler(this);
    private GamePreferences fileDownloader;
    String carType = "";
    public RelativeLayout progressLayout;
    /**
     * Second request slot; here it is only released in onDestroy.
     */
    int sessionId;
    Object lock;
    /**
     * Filled from the storage-info reply in sendMode(1); without a reply both stay -1, which makes
     * the room computed in uploadFile 0.
     */
    private int totalLength = -1;
    private int offset = -1;

    /**
     * Sends the wanted type in reserved[0..3] with a 1000 timeout argument. Only a reply whose
     * first int is 1 stores the type and posts message 39; no reply or any other value leaves
     * listType as it was.
     */
    static void setListType(MusicSettingActivity activity, int type) {
        byte[] typeBytes = AppConfig.intToBytes(type);
        SocketPacket socketPacket = new SocketPacket();
        socketPacket.type = 8;
        socketPacket.length = AppConfig.CMD_LIST_TYPE;
        socketPacket.flag = 5;
        socketPacket.reserved[0] = typeBytes[0];
        socketPacket.reserved[1] = typeBytes[1];
        socketPacket.reserved[2] = typeBytes[2];
        socketPacket.reserved[3] = typeBytes[3];
        socketPacket.reserved[4] = 0x0;
        socketPacket.reserved[5] = 0x0;
        socketPacket.reserved[6] = 0x0;
        socketPacket.reserved[7] = 0x0;
        socketPacket.compression = AppConstants.COMPRESSED;
        SocketPacket response = activity.bluetoothManager.sendAndWait(activity.connectionId, socketPacket, 1000);
        if (response != null) {
            new StringBuilder().append(AppConfig.readInt(0, response.reserved));
            if (AppConfig.readInt(0, response.reserved) == 1) {
                activity.listType = type;
                activity.handler.sendEmptyMessage(39);
            }
        }
    }

    /**
     * Queries with an all-zero argument and stores the reply's first int as the list type, so any
     * value other than 1 shows normalTracks; with no reply nothing changes and no message is
     * posted.
     */
    static void readListType(MusicSettingActivity activity) {
        SocketPacket socketPacket = new SocketPacket();
        socketPacket.type = 8;
        socketPacket.length = AppConfig.CMD_LIST_TYPE;
        socketPacket.flag = 5;
        socketPacket.reserved[0] = 0x0;
        socketPacket.reserved[1] = 0x0;
        socketPacket.reserved[2] = 0x0;
        socketPacket.reserved[3] = 0x0;
        socketPacket.reserved[4] = 0x0;
        socketPacket.reserved[5] = 0x0;
        socketPacket.reserved[6] = 0x0;
        socketPacket.reserved[7] = 0x0;
        socketPacket.compression = AppConstants.UNCOMPRESSED;
        SocketPacket response = activity.bluetoothManager.sendAndWait(activity.connectionId, socketPacket, 3000);
        if (response != null) {
            activity.listType = AppConfig.readInt(0, response.reserved);
            activity.handler.sendEmptyMessage(39);
        }
    }

    /**
     * 将byte数组里指定起始位置指定长度的元素[连续自增]复制。如全部可直接使用{@linkplain System#arraycopy(Object, int, Object, int, int)}
     *
     * @param str         元数据
     * @param total       复制的字节长度
     * @param startNumber 源数组开始的位置
     * @return 复制出的一个数组
     */
    public static byte[] copyBytes(byte[] str, int total, int startNumber) {
        // Copies total bytes starting at startNumber. Example: {10, 20, 30, 40}, total 2, start 1
        // gives {20, 30}. A range past the source end throws ArrayIndexOutOfBoundsException, and a
        // negative total throws NegativeArraySizeException.
        byte[] tmpStr80byte = new byte[total];
        int index = 0;
        for (int i = startNumber; i < startNumber + total; i++) {
            tmpStr80byte[index] = str[i];
            index++;
        }
        return tmpStr80byte;
    }

    /**
     * Same copy with the length fixed at 80, so data needs at least offset + 80 bytes.
     */
    public static byte[] copyBlock80(byte[] data, int offset) {
        byte[] result = new byte[80];
        int index = 0;
        for (int i = offset; i < offset + 80; i++) {
            result[index] = data[i];
            index++;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_setting);
        this.progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        // Both slots are taken only when Bluetooth is supported; otherwise bluetoothManager stays
        // null.
        if (AppConfig.bluetoothSupported) {
            this.bluetoothManager = BleManager.getInstance();
            this.connectionId = bluetoothManager.addRequest();
            this.sessionId = bluetoothManager.addRequest();
        }
        this.carData = MyApplication.getInstance().getCurrentCar();
        this.carType = carData.getBrand();
        this.changeToChineseLayout = (LinearLayout) findViewById(R.id.changeToChinese);
        this.changeToEnglishLayout = (LinearLayout) findViewById(R.id.changeToEnglish);
        this.musicSelectLayout = (LinearLayout) findViewById(R.id.musicselect);
        this.changeToChineseIndicator = findViewById(R.id.changeToChinesely);
        this.changeToEnglishIndicator = findViewById(R.id.changeToEnglishly);
        this.changeToChineseLabel = (TextView) findViewById(R.id.changeToChinesetx);
        this.changeToEnglishLabel = (TextView) findViewById(R.id.changeToEnglishtx);
        this.titleView = (TextView) findViewById(R.id.titleTx);
        this.fileDownloader = new GamePreferences(this, AppConfig.userName);
        // Locked when the stored version for this car's name compares above the limit, for series
        // 1 or 5, or for brands "30" and "80".
        if (fileDownloader.getVersion(carData.getName()).compareTo(AppConfig.musicVersionLimit) > 0 || AppConfig.isSeries(carType, "1") || AppConfig.isSeries(carData.getBrand(), "5") || this.carType.equals("30") || this.carType.equals("80")) {
            this.isLocked = true;
        } else {
            this.isLocked = false;
        }
        this.backButton = (ImageButton) findViewById(R.id.backBtn);
        this.addButton = (ImageButton) findViewById(R.id.addBtn);
        this.listView = (ListView) findViewById(R.id.listV);
        this.adapter = new MusicListAdapter(this, this.normalTracks, handler);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new MusicListItemClickListener(this));
        if (AppConfig.bluetoothSupported) {
            if (this.bluetoothManager.isConnected()) {
                new ActivityRefreshThread(this).start();
            } else {
                Toast.makeText(MusicSettingActivity.this, getString(R.string.bluetooth_no_connect), Toast.LENGTH_SHORT).show();
            }
        }
        this.lock = new Object();
        if (AppConfig.language == Language.SYSTEM) {
            Locale locale = Locale.getDefault();
            String languageCode = locale.getLanguage();
            String countryCode = locale.getCountry().toLowerCase();
            String mainCode = null;
            if ("zh".equals(languageCode)) {
                if ("cn".equals(countryCode)) {
                    mainCode = "zh-CN";
                } else if ("tw".equals(countryCode)) {
                    mainCode = "zh-TW";
                }
            } else if ("pt".equals(languageCode)) {
                if ("br".equals(countryCode)) {
                    mainCode = "pt-BR";
                } else if ("pt".equals(countryCode)) {
                    mainCode = "pt-PT";
                }
            }
            // Only zh with a CN or TW country sets the flag; with a fixed app language, anything
            // but English counts as Chinese.
            isChinese = mainCode != null && (mainCode.trim().equals("zh-CN") || mainCode.trim().equals("zh-TW"));
        } else {
            isChinese = AppConfig.language != Language.ENGLISH;
        }
        // Series 1 shows the plain title in place of the list selector.
        if (AppConfig.isSeries(carType, "1")) {
            this.titleView.setVisibility(View.VISIBLE);
            this.musicSelectLayout.setVisibility(View.INVISIBLE);
        } else {
            this.titleView.setVisibility(View.INVISIBLE);
            this.musicSelectLayout.setVisibility(View.VISIBLE);
        }
        requestMusicList();
        this.addButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.changeToChineseLayout.setOnClickListener(this);
        this.changeToEnglishLayout.setOnClickListener(this);
    }

    /**
     * Skipped without a token. Sends the encoded token-and-time value and the car brand as JSON;
     * MusicIndexResponseHandler handles the reply. The add button runs it again.
     */
    private void requestMusicList() {
        if (AppConfig.token != null) {
            new DeviceInfo();
            RequestParams params = new RequestParams();
            JSONObject jsonObject = new JSONObject();
            try {
                params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.currentTimeString()));
                jsonObject.put("carType", this.carData.getBrand());
                params.put("data", jsonObject.toString());
                HttpUtils.postWithTag(this, ApiUrls.MUSIC_LIST, params, new MusicIndexResponseHandler(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the play command carrying index i without waiting for a reply, then hides the spinner.
     */
    public final void sendSelection(int i) {
        byte[] selectedIndexBytes = AppConfig.intToBytes(i);
        SocketPacket socketPacket = new SocketPacket();
        socketPacket.type = 8;
        socketPacket.length = AppConfig.CMD_PLAY_MUSIC;
        socketPacket.flag = 5;
        socketPacket.reserved[0] = selectedIndexBytes[0];
        socketPacket.reserved[1] = selectedIndexBytes[1];
        socketPacket.reserved[2] = selectedIndexBytes[2];
        socketPacket.reserved[3] = selectedIndexBytes[3];
        socketPacket.reserved[4] = 0x0;
        socketPacket.reserved[5] = 0x0;
        socketPacket.reserved[6] = 0x0;
        socketPacket.reserved[7] = 0x0;
        socketPacket.compression = AppConstants.COMPRESSED;
        this.bluetoothManager.sendPacket(socketPacket);
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the reply's first int, or 0 when no reply arrives, so a caller polling for 1 keeps
     * waiting after a missed reply.
     */
    private int querySeekValue(int musicIndex) {
        int seek = 0;
        byte[] musicIndexBytes = AppConfig.intToBytes(musicIndex);
        SocketPacket socketPacket = new SocketPacket();
        socketPacket.type = 8;
        socketPacket.length = AppConfig.CMD_FILE_SEEK;
        socketPacket.flag = 5;
        socketPacket.reserved[0] = musicIndexBytes[0];
        socketPacket.reserved[1] = musicIndexBytes[1];
        socketPacket.reserved[2] = musicIndexBytes[2];
        socketPacket.reserved[3] = musicIndexBytes[3];
        socketPacket.reserved[4] = 0x0;
        socketPacket.reserved[5] = 0x0;
        socketPacket.reserved[6] = 0x0;
        socketPacket.reserved[7] = 0x0;
        socketPacket.compression = AppConstants.COMPRESSED;
        SocketPacket seekPacket = this.bluetoothManager.sendAndWait(this.connectionId, socketPacket, 3000);
        if (seekPacket != null) {
            new StringBuilder("seek").append(AppConfig.bytesToHex(seekPacket.reserved));
            seek = AppConfig.readInt(0, seekPacket.reserved);
        }
        return seek;
    }

    /**
     * Asks about the given track number and stores the reply's first int in seekStatus; a missed
     * reply keeps the old value.
     */
    private void readSeekStatus(int musicIndex) {
        byte[] musicIndexBytes = AppConfig.intToBytes(musicIndex);
        SocketPacket socketPacket = new SocketPacket();
        socketPacket.type = 8;
        socketPacket.length = AppConfig.CMD_UPLOAD_INDEX;
        socketPacket.flag = 5;
        socketPacket.reserved[0] = musicIndexBytes[0];
        socketPacket.reserved[1] = musicIndexBytes[1];
        socketPacket.reserved[2] = musicIndexBytes[2];
        socketPacket.reserved[3] = musicIndexBytes[3];
        socketPacket.reserved[4] = 0x0;
        socketPacket.reserved[5] = 0x0;
        socketPacket.reserved[6] = 0x0;
        socketPacket.reserved[7] = 0x0;
        socketPacket.compression = AppConstants.COMPRESSED;
        SocketPacket socketPacket2 = this.bluetoothManager.sendAndWait(this.connectionId, socketPacket, 3000);
        if (socketPacket2 != null) {
            AppConfig.bytesToHex(socketPacket2.reserved);
            this.seekStatus = AppConfig.readInt(0, socketPacket2.reserved);
        }
    }

    /**
     * 设置工作model和获取总片数 1:model 2:获取总分片数 3:enptyuart
     */
    public final void sendMode(int mode) {
        SocketPacket packet = new SocketPacket();
        packet.type = 8;
        // Modes 1 and 2 go uncompressed and mode 3 compressed; any other mode leaves the command
        // and compression fields at their SocketPacket defaults.
        switch (mode) {
            case 1:
                packet.length = AppConfig.CMD_STORAGE_INFO;
                packet.compression = AppConstants.UNCOMPRESSED;
                break;
            case 2:
                packet.length = AppConfig.CMD_SONG_COUNT;
                packet.compression = AppConstants.UNCOMPRESSED;
                break;
            case 3:
                packet.length = AppConfig.CMD_UPLOAD_MODE;
                packet.compression = AppConstants.COMPRESSED;
                break;
            default:
                break;
        }
        packet.flag = 5;

        packet.reserved[0] = 0x0;
        packet.reserved[1] = 0x0;
        packet.reserved[2] = 0x0;
        packet.reserved[3] = 0x0;
        packet.reserved[4] = 0x0;
        packet.reserved[5] = 0x0;
        packet.reserved[6] = 0x0;
        packet.reserved[7] = 0x0;
        // Mode 3 is the only one with a non-zero argument: 1 in reserved[0].
        if (3 == mode) {
            packet.reserved[0] = 0x1;
        }
        SocketPacket packet1 = this.bluetoothManager.sendAndWait(this.connectionId, packet, 3000);
        // Hidden before the reply is checked, so the spinner goes away even on timeout.
        this.progressLayout.setVisibility(View.GONE);
        switch (mode) {
            case 1:
                if (packet1 != null) {
                    // Storage-info reply: bytes 0-3 give the total length and bytes 4-7 the
                    // offset; uploadFile treats their difference as the room left.
                    this.totalLength = AppConfig.readInt(0, packet1.reserved);
                    this.offset = AppConfig.readInt(4, packet1.reserved);
                    return;
                }
                return;
            case 2:
                if (packet1 != null) {
                    // The song-count reply is only turned into hex and is not stored.
                    AppConfig.bytesToHex(packet1.reserved);
                    return;
                }
                return;
            case 3:
                // Only an acknowledged reply (first int 1) clears seekStatus, so later polling
                // waits for a fresh status of 1 instead of reusing an old one.
                if (packet1 == null || AppConfig.readInt(0, packet1.reserved) != 1) {
                    return;
                }
                this.seekStatus = 0;
                return;
            default:
                return;
        }
    }

    /**
     * Enters upload mode, then polls readSeekStatus for the selected track until it reports 1.
     * Next it asks for the file size until a reply arrives, polls querySeekValue with that size
     * until it returns 1, and returns the size. Each loop also ends once isDestroyed is set, and
     * then -1 is returned if no size reply came. The loops pause only for the reply wait.
     */
    public final int prepareUpload(int musicIndex) {
        sendMode(3);
        int uploadMusicIndex;
        // The track number comes from the selected row of the list that listType names;
        // getSelected must be a valid index in that list.
        if (this.listType == 1) {
            uploadMusicIndex = this.customTracks.get(this.adapter.getSelected()).getNumber();
        } else {
            uploadMusicIndex = this.normalTracks.get(this.adapter.getSelected()).getNumber();
        }
        do {
            readSeekStatus(uploadMusicIndex);
        } while (this.seekStatus != 1 && !isDestroyed);
        int switchMode;
        do {
            SocketPacket packet = new SocketPacket();
            packet.type = 8;
            packet.length = AppConfig.CMD_FILE_SIZE;
            packet.flag = 5;
            packet.reserved[0] = 0x0;
            packet.reserved[1] = 0x0;
            packet.reserved[2] = 0x0;
            packet.reserved[3] = 0x0;
            packet.reserved[4] = 0x0;
            packet.reserved[5] = 0x0;
            packet.reserved[6] = 0x0;
            packet.reserved[7] = 0x0;
            packet.compression = AppConstants.UNCOMPRESSED;
            SocketPacket sendAndWait;
            sendAndWait = this.bluetoothManager.sendAndWait(this.connectionId, packet, 3000);
            if (sendAndWait != null) {
                AppConfig.bytesToHex(sendAndWait.reserved);
                switchMode = AppConfig.readInt(0, sendAndWait.reserved);
            } else {
                // -1 marks a missed reply; the loop reads the track status again and repeats the
                // size request.
                switchMode = -1;
            }
            if (switchMode >= 0 || isDestroyed) {
                new StringBuilder("filesize:").append(switchMode).append("seek").append(musicIndex);
                for (int seekValue = querySeekValue(switchMode); seekValue != 1 && !isDestroyed; seekValue = querySeekValue(switchMode)) {
                }
                return switchMode;
            }
            readSeekStatus(uploadMusicIndex);
        } while (true);
    }

    /**
     * Shows the dialog at full screen width, and a touch outside does not cancel it.
     * changeToChineseText and changeToEnglishText must already be set, because confirm and cancel
     * listeners are attached to them.
     */
    public final void showDialog() {
        this.dialog = new FailTimesDialog(this, this);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        this.dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.changeToChineseText.setOnClickListener(new ConfirmClickListener(this));
        this.changeToEnglishText.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Order matters: sendMode(1) fills totalLength and offset, message 5 is posted, and
     * sendMode(3) clears the status. Then a single readSeekStatus for the selected track decides
     * whether sending may start. The recorded file at RecordPopup.adpcmWavPath is read whole into
     * memory.
     */
    protected final void uploadFile() {
        sendMode(1);
        this.handler.sendEmptyMessage(5);
        sendMode(3);
        String path = RecordPopup.adpcmWavPath;
        readSeekStatus(this.listType == 1 ? this.customTracks.get(this.adapter.getSelected()).getNumber() : this.normalTracks.get(this.adapter.getSelected()).getNumber());
        byte[] musicFileData = null;
        byte[] tmpOneByte = new byte[1024];
        File f = new File(path);
        try (FileInputStream fis = new FileInputStream(f)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
            int count;
            do {
                count = fis.read(tmpOneByte);
                if (count == -1) {
                    break;
                }
                baos.write(tmpOneByte, 0, count);
            } while (true);
            musicFileData = baos.toByteArray();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (musicFileData != null) {
            if (1 == this.seekStatus) {
                // Sends only a file shorter than the room left. Example: totalLength 1000 and
                // offset 400 leave 600, so a 599-byte file starts MusicSendThread and a 600-byte
                // one posts message 6; with no storage reply both values are -1, so any file gets
                // message 6.
                if (musicFileData.length < this.totalLength - this.offset) {
                    new MusicSendThread(this, musicFileData).start();
                } else {
                    this.handler.sendEmptyMessage(6);
                }
            } else {
                // There is only one status read here, so any status other than 1 posts message 0
                // without a retry. That includes the 0 from sendMode(3) when no later reply came.
                this.handler.sendEmptyMessage(0);
            }
        } else {
            // An unreadable file shows a toast and closes the loading indicator.
            Toast.makeText(this, getString(R.string.src_recordfileerror), Toast.LENGTH_SHORT).show();
            AppUtils.dismissLoading();
        }
    }

    @Override
    protected void onDestroy() {
        // Set first so the polling loops in prepareUpload stop on other threads.
        this.isDestroyed = true;
        if (AppConfig.bluetoothSupported) {
            // When the device last reported status 1, the upload-mode write is sent again before
            // this screen's two request slots are freed.
            if (this.seekStatus == 1) {
                sendMode(3);
            }
            this.bluetoothManager.removeRequest(this.connectionId);
            this.bluetoothManager.removeRequest(this.sessionId);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reloads the track list from the server.
            case R.id.addBtn:
                requestMusicList();
                return;
            case R.id.backBtn:
                finish();
                return;
            // Both list buttons start a thread only when Bluetooth is supported and connected;
            // otherwise a toast gives the reason.
            case R.id.changeToChinese:
                if (AppConfig.bluetoothSupported) {
                    if (bluetoothManager.isConnected()) {
                        new SetModeOneThread(MusicSettingActivity.this).start();
                        return;
                    } else {
                        Toast.makeText(MusicSettingActivity.this, getString(R.string.bluetooth_no_connect), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Toast.makeText(MusicSettingActivity.this, getString(R.string.bluetooth_no_support), Toast.LENGTH_SHORT).show();
                return;
            case R.id.changeToEnglish:
                if (AppConfig.bluetoothSupported) {
                    if (bluetoothManager.isConnected()) {
                        new SetModeZeroThread(MusicSettingActivity.this).start();
                        return;
                    } else {
                        Toast.makeText(MusicSettingActivity.this, getString(R.string.bluetooth_no_connect), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Toast.makeText(MusicSettingActivity.this, getString(R.string.bluetooth_no_support), Toast.LENGTH_SHORT).show();
                return;
            default:
        }
    }

    /**
     * listType 1 shows customTracks, with the changeToChinese label in light_white and the
     * changeToEnglish label in text_hint. Any other value shows normalTracks with the colours
     * swapped. Both indicators are hidden in either case.
     */
    public final void refreshList() {
        if (this.listType == 1) {
            this.adapter.setItems(this.customTracks);
            this.adapter.notifyDataSetChanged();
            this.changeToEnglishIndicator.setVisibility(View.GONE);
            this.changeToEnglishLabel.setTextColor(getResources().getColor(R.color.text_hint));
            this.changeToChineseIndicator.setVisibility(View.GONE);
            this.changeToChineseLabel.setTextColor(getResources().getColor(R.color.light_white));
            return;
        }
        this.adapter.setItems(this.normalTracks);
        this.adapter.notifyDataSetChanged();
        this.changeToEnglishIndicator.setVisibility(View.GONE);
        this.changeToEnglishLabel.setTextColor(getResources().getColor(R.color.light_white));
        this.changeToChineseIndicator.setVisibility(View.GONE);
        this.changeToChineseLabel.setTextColor(getResources().getColor(R.color.text_hint));
    }

}
