package com.dormelin.util;

import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.dormelin.JavaBean.UserData;
import com.dormelin.JavaBean.game.GameGetParameterData;
import com.dormelin.JavaBean.newApp.UserCheckInBean;
import com.dormelin.JavaBean.newApp.UserHonorListBean;
import com.dormelin.JavaBean.newApp.UserTaskListBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The program's shared state and settings: the signed-in user, the language, the server's
 * result codes, the Bluetooth flags and the vehicle protocol's ids, and the byte readers and
 * writers of the vehicle frames (little-endian, as BleGattCallback reads the frame id).
 */
public final class AppConfig {
    /** Result code of a request that succeeded; codes starting with "E" are errors. */
    public static final String SUCCESS_CODE = "N00000";
    /** The server no longer knows the token: the user is logged out. */
    public static final String TOKEN_EXPIRED_CODE = "E03000";
    /** A request the server refused with a message for the user. */
    public static final String errorCode = "E00000";

    // ---- the signed-in user ----
    /** The user's token as the server gave it at login (decoded); null or "" when signed out. */
    public static String token;
    /** The user's name; it also names the user's own preferences file. "" for a guest. */
    public static String userName = "";
    public static UserData userData = new UserData();
    public static boolean isGuest;
    public static String dbName;
    public static int driverAge;
    public static UserCheckInBean userCheckIn;
    public static UserTaskListBean userTaskList = new UserTaskListBean();
    public static UserHonorListBean userHonorList = new UserHonorListBean();
    /** The materials a new player of the location game is given. */
    public static List<GameGetParameterData.DataBean.UserNewGiftInfoBean> newGiftList = new ArrayList<GameGetParameterData.DataBean.UserNewGiftInfoBean>();
    public static int unReadCount;
    public static boolean hasNewMessage;
    public static boolean noteReceived;
    public static int noteScreenActive;
    public static int activeScreen;
    public static int currentPage;
    public static boolean isLoaded;
    public static boolean loginStateChanged;

    /** A Language constant; 0 until AppPreferences.loadLanguage() runs. */
    public static int language;
    public static boolean isChina;
    public static boolean isSimplifiedChinese;
    public static boolean mainCreated;
    public static boolean useBaiduMap = true;
    public static boolean googlePlayNotRequired;

    // ---- screens that reload when they show again ----
    public static boolean needRefresh;
    public static boolean needReload;
    public static boolean needRefreshJoined;
    public static boolean needRefreshFinished;
    public static boolean refreshHome;
    public static boolean refreshUserInfo;
    public static boolean refreshCarList;
    public static boolean refreshFriends;
    public static boolean refreshMoments;
    public static boolean refreshRanking;
    public static boolean refreshActivities;
    public static boolean refreshClubs;
    public static boolean refreshSettings;
    public static boolean refreshMessages;
    public static boolean refreshMain;
    public static boolean refreshFinished;
    /** The car page's feature list is to be (re)loaded: at start and on each change of the current car. */
    public static boolean featureListDirty = true;
    public static boolean featureRefreshNeeded;
    public static boolean forceRefreshCars;
    public static boolean carsLoaded;
    public static boolean uploadOnResume;
    public static boolean upgradeFlag;

    // ---- Bluetooth and the vehicle ----
    /** The phone has Bluetooth LE; MainActivity clears it when the feature is missing. */
    public static boolean bluetoothSupported = true;
    public static boolean isConnected;
    public static boolean bleConnecting;
    public static boolean bleRequestEnabled = true;
    public static boolean scanEnabled = true;
    public static boolean newProtocol;
    public static boolean k5Mode;
    public static boolean localMode;
    public static boolean bypassCheck;
    public static boolean bindLocally;
    public static boolean hidePasswordReset;
    public static boolean clearRequestsOnExit = true;
    /** Fast-info frames go out as ACTION_FAST_INFORMATION; when false, as ACTION_CAR_ACTION. */
    public static boolean fastInfoMode = true;
    public static boolean altFastInfoMode;
    public static boolean statusPolling;
    public static boolean statusEnabled;
    public static boolean pollingEnabled;
    public static boolean deviceEventsEnabled;
    public static boolean lockFlag;
    public static boolean calibrationDone;
    public static boolean checkPending;
    public static boolean firmwareCheckRequired;
    public static boolean actionRecorderClosed;
    public static boolean lightListInactive;
    public static boolean inControlPage;
    public static boolean carManagerOpen;
    public static boolean carPageActive;
    public static boolean carPageVisible;
    public static int speedLevel;
    public static int speedLimitState;
    public static int speedPermissionLevel;
    public static BluetoothDevice lastDevice;
    public static BluetoothDevice currentDevice;
    public static String serviceInfo = "";

    public static final UUID writeServiceUuid = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID writeCharUuid = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID notifyServiceUuid = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID notifyCharUuid = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID secondaryServiceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID secondaryWriteCharUuid = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID secondaryNotifyCharUuid = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID k5ServiceUuid = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID k5WriteCharUuid = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID k5NotifyCharUuid = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /** The standard Client Characteristic Configuration descriptor. */
    public static final UUID clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // Broadcast actions: the vehicle's fast-info stream, its raw action stream, the paint
    // position, the phone's position and new-information notices.
    public static final String ACTION_FAST_INFORMATION = "com.dormelin.ble.ACTION_FAST_INFORMATION";
    /** The remote-drive screen's short masked fast info (altFastInfoMode), which only that screen reads. */
    public static final String ACTION_REMOTE_INFORMATION = "com.dormelin.ble.ACTION_REMOTE_INFORMATION";
    public static final String ACTION_CAR_ACTION = "com.dormelin.ble.ACTION_CAR_ACTION";
    public static final String ACTION_PAINT_POSITION = "com.dormelin.ble.ACTION_PAINT_POSITION";
    public static final String ACTION_GPS_DATA = "com.dormelin.ble.ACTION_GPS_DATA";
    public static final String NEW_INFO_ACTION = "com.dormelin.ble.NEW_INFO_ACTION";
    public static final String EXTRA_CAR_DATA = "carData";

    // Frame ids of the vehicle protocol (SocketPacket.length): 0x0F550113 is the fast-info
    // stream, 0x0F550114 the info query, 0x0F550115 the settings frame; a setting's id says what
    // the value in reserved[0..3] sets, and the flag byte tells a read from a write.
    public static final int statusQueryId = 0x0F550114;
    public static final int speedSettingAddress = 0x0F550115;
    public static final int forwardCorrectionId = 0x0F550115;
    public static final int calibrateCommandId = 0x0F550115;
    public static final int firmwareQueryId = 0x0F550101;
    public static final int parameterQueryId = 0x0F550102;
    public static final int settingWriteId = 0x0F550103;
    public static final int carLightIdCommand = 0x0F550106;
    public static final int brightLightListId = 0x0F550107;
    public static final int BRIGHT_LIGHT_CODE = 0x0F550108;
    public static final int CMD_LIGHT_MODE = 0x0F550109;
    public static final int CMD_LIGHT_COLOR = 0x0F55010A;
    public static final int headerLength = 0x0F550120;
    public static final int CMD_LIST_TYPE = 0x0F550121;
    public static final int CMD_PLAY_MUSIC = 0x0F550122;
    public static final int CMD_FILE_SEEK = 0x0F550123;
    public static final int CMD_UPLOAD_INDEX = 0x0F550124;
    public static final int CMD_STORAGE_INFO = 0x0F550125;
    public static final int CMD_SONG_COUNT = 0x0F550126;
    public static final int CMD_UPLOAD_MODE = 0x0F550127;
    public static final int CMD_FILE_SIZE = 0x0F550128;
    public static final int packetLength = 0x0F550130;
    public static final int languageAddress = 0x0F550141;
    public static final int paramAddress = 0x0F550142;
    public static final int KEY_VOLUME = 0x0F550145;
    public static final int KEY_GPS = 0x0F550146;
    public static final int KEY_LIGHT = 0x0F550147;
    public static final int KEY_QUICK_FUNCTION = 0x0F550148;

    // Firmware versions ("major.minor.patch") from which a feature works.
    public static final String passwordFreeVersion = "1.0.0";
    public static final String baseFirmwareVersion = "1.0.0";
    public static final String passwordMinVersion = "1.1.0";
    public static final String passwordMinVersionV10 = "1.0.10";
    public static final String minVersion = "1.1.0";
    public static final String minActionVersion = "1.1.0";
    public static final String musicVersionLimit = "1.1.0";
    public static final String musicMinVersion = "1.1.0";
    public static final String carColorInfoVersion = "1.1.0";
    public static final String lightVersion = "1.1.0";
    public static final String CONFIG_PATH = "light_config";

    // ---- the location game ----
    public static Bitmap materialIcon1;
    public static Bitmap materialIcon2;
    public static Bitmap materialIcon3;
    public static Bitmap materialIcon4;
    public static Bitmap materialIcon5;
    public static int materialColor1;
    public static int materialColor2;
    public static int materialColor3;
    public static int materialColor4;
    public static int materialColor5;
    /** Coins a player pays the landowner after a failed steal. */
    public static final int stealPenalty = 10;
    public static final int stealablePercent = 30;
    public static final int stealCooldown = 3600;
    public static final int ENERGY_PER_CRYSTAL = 10;

    private AppConfig() {
    }

    /** The token parameter of a signed-in request: the user's token and the device id, encoded. */
    public static String getToken() {
        return TokenEncoder.encode(token + "@" + DeviceInfo.getDeviceId());
    }

    /**
     * True when the car-type code belongs to the series: the code is the series itself or a
     * two-digit code starting with it ("62" is series 6); three-digit codes such as "170" belong
     * to none.
     */
    public static boolean isSeries(String code, String series) {
        return code != null && (code.equals(series) || (code.length() == 2 && code.startsWith(series)));
    }

    /** Compares "1.2.3" style versions part by part; a part that is not a number throws. */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** Throws when the version is older than the minimum. */
    public static void checkVersion(String version, String minimum) {
        if (compareVersion(version, minimum) < 0) {
            throw new IllegalStateException("version " + version + " < " + minimum);
        }
    }

    /** Stores the configuration version in the app's file of that name. */
    public static void writeConfig(String version, String path) throws Exception {
        FileOutputStream out = new FileOutputStream(new File(MyApplication.getContext().getFilesDir(), path));
        try {
            out.write(String.valueOf(version).getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            MyApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // ---- frame readers and writers (little-endian) ----

    public static int readInt(int offset, byte[] data) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8
                | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }

    public static long readUnsignedInt(int offset, byte[] data) {
        return readInt(offset, data) & 0xFFFFFFFFL;
    }

    public static int readShort(int offset, byte[] data) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    public static long readLong(int offset, byte[] data) {
        return readUnsignedInt(offset, data) | (long) readInt(offset + 4, data) << 32;
    }

    public static byte[] intToBytes(int value) {
        return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
    }

    public static byte[] shortToBytes(int value) {
        return new byte[] { (byte) value, (byte) (value >> 8) };
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static void logBytes(byte[] data) {
        Log.d("AppConfig", bytesToHex(data));
    }

    /** The serial number: the first 8 bytes of the info frame's body, in hex. */
    public static String parseSerialNumber(byte[] data) {
        byte[] sn = new byte[8];
        System.arraycopy(data, 0, sn, 0, 8);
        return bytesToHex(sn);
    }

    /** The car-type code: the unsigned byte after the serial number, in decimal. */
    public static String parseCarType(byte[] data) {
        return String.valueOf(data[8] & 0xFF);
    }

    /** The state word at offset 60 of a status body: bits 0-7 the CarState number. */
    public static CarState parseCarState(int word) {
        int n = word & 0xFF;
        return n < CarState.values().length ? CarState.values()[n] : CarState.unknown;
    }

    public static CarState parseStatus(byte[] body) {
        return parseCarState(readInt(60, body));
    }

    /** Bits 8-15 of the state word: the DriveMode number. */
    public static DriveMode parseDriveMode(int word) {
        int n = (word >> 8) & 0xFF;
        return n < DriveMode.values().length ? DriveMode.values()[n] : DriveMode.general;
    }

    /** Series 6 reports its motor drive: 0 BLDC, 1 FOC. */
    public static DriveMode parseDriveModeSeries6(int word) {
        return ((word >> 8) & 0xFF) == 1 ? DriveMode.foc : DriveMode.bldc;
    }

    /** Brands 62 and 64 report their throttle: 0 accelerator, 1 glide. */
    public static DriveMode parseDriveModeSeries62(int word) {
        return ((word >> 8) & 0xFF) == 1 ? DriveMode.glide : DriveMode.accelerator;
    }
}
