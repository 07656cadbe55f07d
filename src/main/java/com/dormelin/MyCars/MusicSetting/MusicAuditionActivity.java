/*
 * Previews the tracks stored in a music file for the current car. onCreate picks a language flag
 * for the server track-list request and, from the intent extras, either loads a saved file or
 * starts a download thread. loadMusicFile reads the whole file and checks its trailing XOR byte,
 * then passes it to parseMusicData; a read failure or mismatch falls back to startDownload, which
 * allows at most five attempts. parseMusicData splits the file into per-track records in
 * musicTracks. playTrack expands one record's 4-bit codes through AdpcmCodec into 16-bit PCM and
 * plays it on a new thread.
 */
package com.dormelin.MyCars.MusicSetting;

import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.music.bean.MusicItem;
import com.dormelin.MyCars.CarData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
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

public class MusicAuditionActivity extends CommonActivity implements View.OnClickListener {
    /**
     * Set only in onDestroy; checked before each download attempt so none starts after the screen
     * is gone.
     */
    boolean isDestroyed = false;
    AudioTrack audioTrack;
    int bufferSize;
    MusicAdapter adapter;
    Handler handler = new AuditionHandler(this);
    private CarData carData;
    /**
     * Track records appended by parseMusicData and looked up by position in playTrack; a second
     * parse appends after the first set.
     */
    private ArrayList<GameUtils> musicTracks = new ArrayList<>();
    ArrayList<MusicItem> musicItems = new ArrayList<>();
    ArrayList<MusicItem> musicItemsCopy = new ArrayList<>();
    /**
     * Counts calls to startDownload; the sixth call and every later one posts message 7 instead of
     * downloading.
     */
    private int retryCount = 0;
    RelativeLayout progressLayout;
    private TextView titleView;
    private ImageButton backButton;
    private ListView listView;

    /**
     * The buffer size comes from getMinBufferSize with the same rate, channel and encoding
     * arguments the constructor gets, so buffer and stream format match; the caller supplies the
     * sample rate.
     */
    static void initAudioTrack(MusicAuditionActivity activity, int sampleRate) {
        activity.bufferSize = AudioTrack.getMinBufferSize(sampleRate, 2, 2);
        activity.audioTrack = new AudioTrack(3, sampleRate, 2, 2, activity.bufferSize, 1);
    }

    /**
     * Returns the XOR of every byte except the last, which the file keeps as its check byte.
     * Example: {0x01, 0x02, 0x03} gives 0x01 ^ 0x02 = 0x03, equal to the last byte, so it passes;
     * an empty or one-byte array gives 0.
     */
    private static byte checksum(byte[] data) {
        byte checksum = 0;
        for (int i = 0; i < data.length - 1; i++) {
            checksum = (byte) (checksum ^ data[i]);
        }
        AppConfig.bytesToHex(new byte[]{checksum});
        return checksum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audition);
        this.carData = MyApplication.getInstance().getCurrentCar();
        this.progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        this.titleView = (TextView) findViewById(R.id.titleTx);
        this.backButton = (ImageButton) findViewById(R.id.backBtn);
        this.listView = (ListView) findViewById(R.id.listV);
        this.adapter = new MusicAdapter(this, this.musicItems, this.handler);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AuditionItemClickListener(this));
        boolean isChineseLanguage;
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
            // Only a Chinese language with a CN or TW country sets the flag; Portuguese codes, any
            // other language or an unmapped country leave it false.
            isChineseLanguage = mainCode != null && (mainCode.trim().equals("zh-CN") || mainCode.trim().equals("zh-TW"));
            fetchMusicList(isChineseLanguage);
        } else {
            // With a fixed app language, every choice except English counts as Chinese.
            isChineseLanguage = AppConfig.language != Language.ENGLISH;
            fetchMusicList(isChineseLanguage);
        }
        this.progressLayout.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // "hasdl" true means a saved copy exists at "localpath"; otherwise the folder under
            // external storage is created if missing and "netpath" is fetched.
            if (bundle.getBoolean("hasdl")) {
                loadMusicFile(bundle.getString("localpath"), bundle.getString("netpath"));
            } else {
                String musicPathOfNet = bundle.getString("netpath");
                File file = new File(Environment.getExternalStorageDirectory() + "/inmotion");
                if (!file.exists()) {
                    file.mkdir();
                }
                startDownload(musicPathOfNet);
            }
            this.titleView.setText(bundle.getString("name"));
        }
    }

    /**
     * Shared retry gate for the first download and for each failed load; the count keeps rising
     * across calls.
     */
    private void startDownload(String musicPathOfNet) {
        retryCount++;
        if (retryCount > 5) {
            handler.sendEmptyMessage(7);
        } else if (!this.isDestroyed) {
            new AuditionSaveThread(this, musicPathOfNet).start();
        }
    }

    /**
     * Reads the file in 1 KB chunks into memory. Any exception leaves the data null, which counts
     * as a failed load and triggers another download attempt, as does an empty file or a
     * check-byte mismatch.
     */
    public final void loadMusicFile(String musicPathOfLocal, String musicPathOfNet) {
        byte[] musicFileData = null;
        FileInputStream fis = null;
        try {
            byte[] buffer = new byte[1024];
            File f = new File(musicPathOfLocal);
            fis = new FileInputStream(f);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
            int count;
            while (true) {
                count = fis.read(buffer);
                if (count == -1) break;
                baos.write(buffer, 0, count);
            }
            musicFileData = baos.toByteArray();
            fis.close();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (musicFileData != null && musicFileData.length > 0) {
            byte checksumResult = checksum(musicFileData);
            if (checksumResult == musicFileData[musicFileData.length - 1]) {
                parseMusicData(musicFileData);
            } else if (!this.isDestroyed) {
                startDownload(musicPathOfNet);
            }
        } else if (!this.isDestroyed) {
            startDownload(musicPathOfNet);
        }
    }

    /**
     * Layout: byte 0 is the track count (0 to 255), bytes 1 to 8 hold two ints that are not
     * stored, then each track has a 4-byte size, a 4-byte level, 16 skipped bytes and size payload
     * bytes. A file shorter than 9 bytes keeps the count at 0, so no track is added.
     */
    private void parseMusicData(byte[] musicFileData) {
        int musicCategoryId = 0;
        int index = 1;
        if (musicFileData.length >= 9) {
            musicCategoryId = musicFileData[0] & 0xff;
            AppConfig.readInt(1, musicFileData);
            AppConfig.readInt(5, musicFileData);
        }
        index += 4;
        index += 4;
        for (int i = 0; i < musicCategoryId; i++) {
            // 24 is the fixed per-track header (4 + 4 + 16); fewer remaining bytes end the parse.
            if (musicFileData.length - index < 24) {
                break;
            }
            int musicDataByteSize = AppConfig.readInt(index, musicFileData);
            index += 4;
            int musicLevel = AppConfig.readInt(index, musicFileData);
            index += 4;
            // Rejects a size that would run past the array after the 16-byte block, and a level
            // above the size. Example: 43 bytes, count 1, size 10: after both ints index is 17,
            // and 10 <= 43 - 17 - 16 = 10 passes, so the payload is bytes 33 to 42.
            if (musicDataByteSize < 0 || musicDataByteSize > musicFileData.length - index - 16
                    || musicLevel < 0 || musicLevel > musicDataByteSize) {
                break;
            }
            AppConfig.bytesToHex(ByteUtils.subBytes(musicFileData, index, 16));
            index += 16;
            byte[] subArray = ByteUtils.subBytes(musicFileData, index, musicDataByteSize);
            index += musicDataByteSize;
            this.musicTracks.add(new GameUtils(musicLevel, musicDataByteSize, subArray));
        }
        // Runs even when no track was added, so the spinner goes away after every parse.
        this.progressLayout.setVisibility(View.GONE);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Indices at or past the track count are ignored. A new codec is reset on each call so every
     * track decodes from the start state. Each compressed byte yields two samples, low nibble
     * first: 0x3A decodes 0xA then 0x3 and fills 4 PCM bytes, so the buffer holds getLevel() × 4
     * bytes.
     */
    public final void playTrack(int index) {
        int streamType;
        AdpcmCodec codec = new AdpcmCodec();
        codec.reset();
        if (index < this.musicTracks.size()) {
            GameUtils track = this.musicTracks.get(index);
            byte[] pcmData = new byte[track.getLevel() * 4];
            byte[] compressedData = track.getPayload();
            for (int i = 0; i < track.getLevel(); i++) {
                byte firstByte = compressedData[i];
                int secondValue = firstByte & 0xf;
                int firstValue = (firstByte >> 4) & 0xf;
                short decodedSample0 = codec.decodeSample((byte) secondValue);
                short decodedSample1 = codec.decodeSample((byte) firstValue);
                byte[] bytes0 = ByteUtils.getInstance().shortToBytes(decodedSample0);
                byte[] bytes1 = ByteUtils.getInstance().shortToBytes(decodedSample1);
                System.arraycopy(bytes0, 0, pcmData, i * 4, 2);
                System.arraycopy(bytes1, 0, pcmData, i * 4 + 2, 2);
            }
            streamType = track.getType();
            // Playback runs on its own thread with the track's type and the decoded buffer.
            new Thread(new PlayRunnable(this, streamType, pcmData)).start();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                return;
            default:
        }
    }

    /**
     * Skipped when no token is set. The token parameter is the token joined to the current time
     * string by "@" and encoded; data is a JSON object holding the car brand. The flag goes to
     * MusicListCallback.
     */
    void fetchMusicList(boolean ishanzi) {
        if (AppConfig.token != null) {
            new DeviceInfo();
            RequestParams params = new RequestParams();
            JSONObject jsonObject = new JSONObject();
            try {
                params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.currentTimeString()));
                jsonObject.put("carType", this.carData.getBrand());
                params.put("data", jsonObject.toString());
                HttpUtils.postWithTag(this, ApiUrls.MUSIC_LIST, params, new MusicListCallback(this, ishanzi));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        this.isDestroyed = true;
        super.onDestroy();
    }
}
