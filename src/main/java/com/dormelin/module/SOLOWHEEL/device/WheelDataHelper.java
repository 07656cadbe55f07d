/*
 * Static helpers built around one shared BleManager and one request channel taken from it when the
 * class loads. Requests are SocketPacket objects with type 8, flag 5, an eight-byte reserved
 * payload and no compression. Query methods send and wait on that channel up to five times, while
 * setting and command methods send once. Incoming status and speed frames are decoded into the
 * current CarData, with speed scaled by DisplayUnits.unitFactor. Unrelated helpers copy user JSON
 * into AppConfig.userData and save it, scale bitmaps, build a number format and write bitmaps to
 * external storage.
 */
package com.dormelin.module.SOLOWHEEL.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import com.dormelin.MyCars.CarData;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.CarDataCodec;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备数据帮助类
 */

public final class WheelDataHelper {
    private static BleManager bleConnection = BleManager.getInstance();
    /**
     * The channel is allocated once here; both query methods pass it to sendAndWait so their
     * replies come back on it.
     */
    private static int bleChannel = bleConnection.addRequest();

    /**
     * 更新
     *
     * @param context context
     * @param object  object
     */
    public static void updateUserInfo(Context context, JSONObject object) {
        // Nothing happens unless the response has a "data" object. Each key inside it is optional,
        // and an absent key leaves the stored value as it was.
        if (object.has("data")) {
            try {
                JSONObject data = object.getJSONObject("data");
                if (data.has("userName")) {
                    AppConfig.userData.setUserName(data.getString("userName"));
                }
                if (data.has("email")) {
                    AppConfig.userData.setEmail(data.getString("email"));
                }
                if (data.has("address")) {
                    AppConfig.userData.setAddress(data.getString("address"));
                }
                if (data.has("phone")) {
                    AppConfig.userData.setPhone(data.getString("phone"));
                }
                if (data.has("sex")) {
                    AppConfig.userData.setSex(data.getInt("sex"));
                }
                if (data.has("userId")) {
                    String userId = data.getString("userId");
                    AppConfig.userData.setUserId(userId);
                }
                if (data.has("avatar")) {
                    AppConfig.userData.setAvatar(data.getString("avatar").replace("\\/", "\\"));
                }
                // Saving runs only after every setter has succeeded. A JSONException partway
                // through skips the save, but the setters that already ran keep their values in
                // memory.
                new GamePreferences(context, AppConfig.userName).saveUserData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 生成新的Bitmap
     *
     * @param bitmap Bitmap
     * @param w      宽
     * @param h      高
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The scale factors are target over source per axis. For example, 200x100 to 100x100 gives
        // 0.5 and 1.0, so the aspect ratio is not preserved.
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public static void applyStatusFrame(byte[] buffer) {
        int speed = AppConfig.readInt(60, buffer);
        // The raw speed is multiplied by the unit factor and rounded half-up. For example, 25 at
        // factor 0.62 gives 15.5, which becomes 16.
        int calcspeed = new BigDecimal(Double.valueOf((speed * DisplayUnits.unitFactor)))
                .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

        // Assign the new values to the CarData object
        CarData carData = MyApplication.getInstance().getCurrentCar();
        carData.setSpeed(calcspeed);
        int pwmPercent = AppConfig.readInt(72, buffer);
        carData.setPwm(pwmPercent);
        // The condition is false only when the model is in series "1" and also equals "30". Every
        // other model updates the battery value.
        if (!AppConfig.isSeries(carData.getModel(), "1") || !carData.getModel().equals("30")) {
            int batVol = AppConfig.readInt(56, buffer);
            // The raw value is divided by 6553.6 and rounded, so 655360 gives 100 and 327680 gives
            // 50.
            int batPercent = new BigDecimal(batVol / 6553.6).setScale(0, BigDecimal.ROUND_HALF_UP)
                    .intValue();//四舍五入
            carData.setStatus(batPercent);
        }
        int rideMode = AppConfig.readInt(88, buffer);
        carData.setRideMode(rideMode);
        int lightMode = AppConfig.readInt(84, buffer);
        carData.setLightMode(lightMode);

        int iSoftwareVersion = AppConfig.readInt(24, buffer);
        // The version is split as top byte, next byte and low 16 bits. For example, 0x01020003
        // gives "1.2.3".
        String softCode = String.format("%d.%d.%d", iSoftwareVersion >> 24, (iSoftwareVersion >> 16) & 0xFF,
                iSoftwareVersion & 0xFFFF);
        carData.setNote(softCode);
        int iHardwareVersion = AppConfig.readInt(16, buffer);

        String hardCode = String.format("%d.%d.%d", iHardwareVersion >> 24, (iHardwareVersion >> 16) & 0xFF,
                iHardwareVersion & 0xFFFF);
        carData.setSeries(hardCode);
        int shutdownCountDown = AppConfig.readInt(80, buffer);
        carData.setShutdownCountdown(shutdownCountDown);
        carData.getModel().equals("80");
        int nowSpeedLevel = carData.getSpeedLevel();
        // A speed level above 25 forces AppConfig.speedLevel to 2; otherwise the global is left
        // unchanged.
        if (nowSpeedLevel > 25) {
            AppConfig.speedLevel = 2;
        }
        carData.getMaxSpeed();
        carData.getMaxVoltage();
        int optminSpeed = carData.getMinSpeed();
        int optMinVoltage = carData.getMinVoltage();
        String model = carData.getModel();
        if (!AppConfig.isSeries(model, "1") && !"30".equals(model) && !AppConfig.isSeries(model, "5")) {
            AppConfig.isSeries(model, "8");
        }
    }

    /**
     * 快速响应状态
     *
     * @param buffer
     */
    public static void applySpeedFrame(byte[] buffer) {
        int iSpeed = AppConfig.readInt(60, buffer);
        int calcSpeed = 0;
        CarData mCarData = MyApplication.getInstance().getCurrentCar();
        // Model "70" sends a raw speed that is first divided by 3812.0. For example, 38120 at
        // factor 1.0 gives 10. Other models are scaled directly, as in applyStatusFrame.
        if ("70".equals(mCarData.getModel())) {
            calcSpeed = new BigDecimal(Double.valueOf((iSpeed / 3812.0 * DisplayUnits.unitFactor)))
                    .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        } else {
            calcSpeed = new BigDecimal(Double.valueOf((iSpeed * DisplayUnits.unitFactor)))
                    .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        }
        mCarData.setSpeed(calcSpeed);//显示速度
        // Assign the new values to the CarData object
        mCarData.setShutdownCountdown(AppConfig.readInt(80, buffer));
        int nowSpeedLevel = mCarData.getSpeedLevel();
    }

    /**
     * 读取单片机固件版本号
     */
    public static int queryFirmwareVersion() {
        // 2 is returned when none of the attempts gets a reply.
        int iRet = 2;
        SocketPacket requestPack = new SocketPacket();
        requestPack.type = 8;
        requestPack.length = AppConfig.firmwareQueryId;
        requestPack.flag = 5;
        requestPack.reserved[0] = 6;
        requestPack.reserved[1] = 0;
        requestPack.reserved[2] = 0;
        requestPack.reserved[3] = 0;
        requestPack.reserved[4] = 0;
        requestPack.reserved[5] = 0;
        requestPack.reserved[6] = 0;
        requestPack.reserved[7] = 0;
        requestPack.compression = AppConstants.UNCOMPRESSED;

        SocketPacket responsePack = null;
        // The loop stops at the first non-null reply, so there are at most five sends, each
        // waiting with a timeout of 1000.
        for (int i = 0; (null == responsePack) && (i < 5); ++i) {
            responsePack = bleConnection.sendAndWait(bleChannel, requestPack, 1000);
        }
        if (responsePack != null) {
            // The version is read at position 4 of the reply's reserved payload.
            iRet = AppConfig.readInt(4, responsePack.reserved);
        }
        MyApplication.getInstance().getCurrentCar();
        return iRet;
    }

    /**
     * 设置参数
     *
     * @param value value
     */
    public static void sendSettingValue(int value) {
        byte[] byteValue = AppConfig.intToBytes(value);
        SocketPacket requestPack = new SocketPacket();
        requestPack.type = 8;
        requestPack.length = AppConfig.settingWriteId;
        requestPack.flag = 5;
        requestPack.reserved[0] = 6;
        requestPack.reserved[1] = 0;
        requestPack.reserved[2] = 0;
        requestPack.reserved[3] = 0;
        // The value's four bytes from AppConfig.intToBytes fill reserved[4..7], after the marker 6
        // in reserved[0].
        requestPack.reserved[4] = byteValue[0];
        requestPack.reserved[5] = byteValue[1];
        requestPack.reserved[6] = byteValue[2];
        requestPack.reserved[7] = byteValue[3];

        requestPack.compression = AppConstants.UNCOMPRESSED;
        // Unlike sendCommandFrame, this sends without checking isConnected first.
        bleConnection.sendPacket(requestPack);

        MyApplication.getInstance().getCurrentCar();
    }

    /**
     * 参数设置读取
     */
    public static int queryParameterValue(int value) {
        SocketPacket requestPack = new SocketPacket();
        requestPack.type = 8;
        requestPack.length = AppConfig.parameterQueryId;
        requestPack.flag = 5;
        requestPack.reserved[0] = 0;
        requestPack.reserved[1] = 0;
        requestPack.reserved[2] = 0;
        requestPack.reserved[3] = 0;
        requestPack.reserved[4] = 0;
        requestPack.reserved[5] = 0;
        requestPack.reserved[6] = 0;
        requestPack.reserved[7] = 0;
        requestPack.compression = AppConstants.UNCOMPRESSED;

        SocketPacket responsePack = null;
        for (int i = 0; (null == responsePack) && (i < 5); ++i) {
            responsePack = bleConnection.sendAndWait(bleChannel, requestPack, 1000);
        }
        if (responsePack != null) {
            value = AppConfig.readInt(0, responsePack.reserved);
        }
        CarData carData = MyApplication.getInstance().getCurrentCar();
        // The result is written to the current car's cylinders field whether it came from the
        // device or from the fallback.
        carData.setCylinders(value);

        return value;
    }

    /**
     * 发送命令指令
     *
     * @param length length
     * @param value  value
     */
    public static void sendCommandFrame(int length, int value) {
        byte[] byteValue = AppConfig.intToBytes(value);
        SocketPacket requestPack = new SocketPacket();
        requestPack.type = 8;
        requestPack.length = length;
        requestPack.flag = 5;
        requestPack.reserved[0] = byteValue[0];
        requestPack.reserved[1] = byteValue[1];
        requestPack.reserved[2] = byteValue[2];
        requestPack.reserved[3] = byteValue[3];
        requestPack.reserved[4] = 0;
        requestPack.reserved[5] = 0;
        requestPack.reserved[6] = 0;
        requestPack.reserved[7] = 0;
        requestPack.compression = AppConstants.UNCOMPRESSED;
        boolean ret = bleConnection.isConnected();
        if (ret) {
            bleConnection.sendPacket(requestPack);
        }
    }

    /**
     * 向固定帧ID发送指令
     */
    public static void sendAuthCommand(int value) {
        if (bleConnection.isConnected()) {
            // The cast keeps only the low byte of the value, so 0x1FF and 0xFF build the same
            // frame. The connection is checked both before building and before sending.
            SocketPacket requestPack = CarDataCodec.createSingleByteFrame((byte) value);
            if (bleConnection.isConnected()) {
                bleConnection.sendPacket(requestPack);
            }
        }
    }

    /**
     * Formats with the default locale's separators and at most two fraction digits, so 3.14159
     * prints as "3.14".
     */
    public static DecimalFormat createDecimalFormat() {
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
        decimalFormat.setMaximumFractionDigits(2);
        return decimalFormat;
    }

    /**
     * 保存到本地
     *
     * @param mBitmap
     */
    public static String saveBitmapToFile(Bitmap mBitmap) {
        // File names carry the time down to milliseconds, formatted in Locale.US so the digits
        // stay ASCII.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SSS",
                Locale.US);
        String filePath = Environment.getExternalStorageDirectory()
                + "/exampleapp/" + dateFormat.format(new Date()) + ".jpg";
        File path = new File(Environment.getExternalStorageDirectory()
                + "/exampleapp/");
        if (!path.exists()) {
            path.mkdirs();
        }
        if (mBitmap != null) {
            try {
                // The copy starts at row 1 with height minus one, which drops the top row of
                // pixels before saving.
                mBitmap = Bitmap.createBitmap(mBitmap, 0, 1, mBitmap.getWidth(),
                        mBitmap.getHeight() - 1, null, false);
                FileOutputStream os = new FileOutputStream(filePath);
                // The image is written as JPEG at quality 100 to the timestamped path.
                boolean b = mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
                os.close();
            } catch (Exception e) {
                // An empty string is returned for a null bitmap or for any exception while copying
                // or writing.
                filePath = "";
                e.printStackTrace();
            }
        } else {
            filePath = "";
        }
        return filePath;
    }
}
