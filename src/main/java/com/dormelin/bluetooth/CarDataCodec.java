/*
 * Converts between SocketPacket frames and CarData for a connected car. The builder methods fill
 * the header fields and eight reserved bytes of outgoing command frames. The two decoders read
 * fixed byte offsets from an incoming body and write derived values into a CarData. Scale factors,
 * battery curves and parsers are chosen from the brand string already held in that CarData.
 * decodeDeviceInfo stores six thresholds that the series "6" battery curve in decodeCarData reads,
 * so device info has to be decoded before live data for those brands. decodeCarData also keeps
 * trip and ride-time state across calls in CarData fields, and clears it whenever the parsed state
 * is shutdown.
 */
package com.dormelin.bluetooth;

import com.dormelin.MyCars.CarData;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.CarState;

import java.math.BigDecimal;
import java.util.Date;

public class CarDataCodec {
    static {
        CarDataCodec.class.getSimpleName();
    }

    /**
     * Sets a fixed type, length code and flag, and sets every reserved byte to -1 (0xFF);
     * compression keeps whatever SocketPacket gives it by default.
     */
    public static SocketPacket createBlankFrame() {
        SocketPacket res = new SocketPacket();

        res.type = 8;
        res.length = 257229075;
        res.flag = 5;

        res.reserved[0] = -1;
        res.reserved[1] = -1;
        res.reserved[2] = -1;
        res.reserved[3] = -1;
        res.reserved[4] = -1;
        res.reserved[5] = -1;
        res.reserved[6] = -1;
        res.reserved[7] = -1;

        return res;
    }

    /**
     * Returns false only when the body or data is null. With an empty brand it returns true and
     * leaves data unchanged, because every scale and curve below depends on the brand.
     */
    public static boolean decodeCarData(SocketPacket packet, CarData data) {
        boolean res = true;
        if (packet.body == null || data == null) {
            res = false;
            return res;
        }

        byte[] body = packet.body;
        String brand = data.getBrand();

        if(brand.equals("")){
            return res;
        }

        double voltagePerRS = 0;
        // Picks the divisor for raw speed words: 1000 for these brands, 3810 for series "6" and
        // 3812 for all others. decodeDeviceInfo makes the same choice for the same set of brands.
        if(AppConfig.isSeries(brand,"1")||AppConfig.isSeries(brand,"5")||AppConfig.isSeries(brand,"9")||"30".equals(brand)||AppConfig.isSeries(brand,"8")||"70".equals(brand)||"170".equals(brand)){
            voltagePerRS = 1000;
        }else if(AppConfig.isSeries(brand,"6")){
            voltagePerRS = 3810;
        }else{
            voltagePerRS = 3812;
        }

        // Averages the two raw speed words at offsets 12 and 16 and scales the result. For
        // example, 5000 and 3000 with divisor 1000 give 8000 / 2000 = 4.0. Speed is stored as an
        // absolute value, so a negative reading is saved as positive.
        double v = (AppConfig.readInt(12, body) + AppConfig.readInt(16, body)) / (2*voltagePerRS);

        if(v == 0){
            v = 0;
        }

        if(AppConfig.isSeries(brand,"1") || AppConfig.isSeries(brand,"5") || brand.equals("30") || brand.equals("80")){
            v = Math.abs(v);
        }
        data.setSpeed(Math.abs(v));
        // Raw pack voltage at offset 24. Each branch below maps it to a fraction from 0 to 1 with
        // a per-brand curve that is clamped at both ends.
        double voltage = AppConfig.readInt(24, body);

        double battery = 0;
        if(AppConfig.isSeries(brand,"1") ||  brand.equals("30")){
            if(voltage>=8250){
                battery = 1;
            }else if(voltage<=6800){
                battery = 0;
            }else{
                // (voltage-6800)/(8250 -6800)
                battery = (voltage-6800)/1450;
            }
        }else if(AppConfig.isSeries(brand,"5") || AppConfig.isSeries(brand,"8")){
            // Uses the same linear 6800 to 8250 ramp as the branch above. At exactly 8250 the
            // formula also gives 1, so the strict comparison changes nothing. For example, 7525
            // gives 725 / 1450 = 0.5.
            if(voltage>8250){
                battery = 1;
            }else if(voltage<=6800){
                battery = 0;
            }else{
                // (voltage-6800)/(8250 -6800)
                battery = (voltage-6800)/1450;
            }
        }else if(AppConfig.isSeries(brand,"6")){
            // Series "6" compares in tenths: voltage is multiplied by 10 and tested against the
            // descending thresholds that decodeDeviceInfo stored in gear, mode, level, pressure,
            // rpm and cycles. Each band between two thresholds adds a linear step of 0.2.
            double vol = voltage*10;
            int mBattery_vol_loss = data.getGear();
            int mBattery_vol_2 = data.getMode();
            int mBattery_vol_3 = data.getLevel();
            int mBattery_vol_4 = data.getPressure();
            int mBattery_vol_5 = data.getRpm();
            int mBattery_vol_min = data.getCycles();

            // When decodeDeviceInfo has not filled the thresholds yet, they are all zero, no curve
            // is available and the battery reads 0.
            if (mBattery_vol_loss == 0 && mBattery_vol_2 == 0 && mBattery_vol_3 == 0 &&
                    mBattery_vol_4 == 0 && mBattery_vol_5 == 0 && mBattery_vol_min ==
                    0) {
                battery = 0;
            }else if ("62".equals(brand)||"64".equals(brand)) {
                // Brands "62" and "64" use a fixed top of 40500 and take cycles as the lowest
                // threshold. For example, with gear at 40000, vol 40250 gives 0.8 + (250 / 500) *
                // 0.2 = 0.9.
                if (vol > 40500) {
                    battery = 1;
                } else if (vol > mBattery_vol_loss) {
                    battery = 0.8 + ((vol - mBattery_vol_loss) / (40500f - mBattery_vol_loss)) * 0.2;
                } else if (vol > mBattery_vol_2) {
                    battery = 0.6 + ((vol - mBattery_vol_2) / ((float) mBattery_vol_loss - mBattery_vol_2)) * 0.2;
                } else if (vol > mBattery_vol_3) {
                    battery = 0.4 + ((vol - mBattery_vol_3) / ((float) mBattery_vol_2 - mBattery_vol_3)) *
                            0.2;
                } else if (vol > mBattery_vol_4) {
                    battery = 0.2 + ((vol - mBattery_vol_4) / ((float) mBattery_vol_3 - mBattery_vol_4)) *
                            0.2;
                } else if (vol > mBattery_vol_min) {
                    battery = ((vol - mBattery_vol_min) / ((float) mBattery_vol_4 - mBattery_vol_min)) *
                            0.2;
                } else {
                    battery = 0;
                }
            }else{
                // Other series "6" brands put the top at the gear threshold plus 250 and use rpm
                // as the lowest threshold, so cycles is not read on this path.
                if (vol > (float) (mBattery_vol_loss + 250)) {
                    battery = 1;
                } else if (vol > mBattery_vol_loss) {
                    battery = 0.8 + ((vol - mBattery_vol_loss) / ((float) (mBattery_vol_loss + 250) -
                            mBattery_vol_loss)) * 0.2;
                } else if (vol > mBattery_vol_2) {
                    battery = 0.6 + ((vol - mBattery_vol_2) / ((float) mBattery_vol_loss - mBattery_vol_2)) * 0.2;
                } else if (vol > mBattery_vol_3) {
                    battery = 0.4 + ((vol - mBattery_vol_3) / ((float) mBattery_vol_2 - mBattery_vol_3)) *
                            0.2;
                } else if (vol > mBattery_vol_4) {
                    battery = 0.2 + ((vol - mBattery_vol_4) / ((float) mBattery_vol_3 - mBattery_vol_4)) *
                            0.2;
                } else if (vol > mBattery_vol_5) {
                    battery = ((vol - mBattery_vol_5) / ((float) mBattery_vol_4 - mBattery_vol_5)) *
                            0.2;
                } else {
                    battery = 0;
                }
            }

        }else if("70".equals(brand)){
            // Uses four bands, each worth a quarter: 3400 to 3500, 3500 to 3600, 3600 to 3850 and
            // 3850 to 4050. The final else handles the top band. For example, 3725 gives 0.5 +
            // 0.25 * (125 / 250) = 0.625.
            if(voltage>4050){
                battery = 1;
            }else if(voltage<=3850 && voltage>3600){
                // (v-3600)/(3850-3600) * 25  + 50
                battery = 0.5+0.25*((voltage-3600)/250);
            }else if(voltage<=3600 && voltage>3500){
                // (v-3500)/(3600-3500) * 25  + 25
                battery = 0.25+0.25*((voltage-3500)/100);
            }else if(voltage<=3500 && voltage>3400){
                // (v-3400)/(3500-3400) * 25
                battery = 0.25*((voltage-3400)/100);
            }else if(voltage<=3400){
                battery = 0;
            }else{
                // (v-3850)/(4050-3850) * 25  + 75
                battery = 0.75+0.25*((voltage-3850)/200);
            }

        }else if(AppConfig.isSeries(brand,"9")){
            // For example, 3600 falls in the 3500 to 3700 band and gives 100 / 200 = 0.5.
            if(voltage<=3350){
                battery = 0;
            }else if(voltage>3350 && voltage<=3500){
                // (voltage-3350)/(3500 -3350)
                battery = (voltage-3350)/150;
            }else if(voltage>3500 && voltage<=3700){
                // (voltage-3500)/(3700 -3500)
                battery = (voltage-3500)/200;
            }else if(voltage>3700 && voltage<=3950){
                // (voltage-3700)/(3950 -3700)
                battery = (voltage-3700)/250;
            }else{
                battery = 1;
            }
        }else if("170".equals(brand)){
            // Brand "170" uses the same upper bands as series "9" but reads 0 at or below 3500.
            if(voltage<=3500){
                battery = 0;
            }else if(voltage>3500 && voltage<=3700){
                // (voltage-3500)/(3700 -3500)
                battery = (voltage-3500)/200;
            }else if(voltage>3700 && voltage<=3950){
                // (voltage-3700)/(3950 -3700)
                battery = (voltage-3700)/250;
            }else{
                battery = 1;
            }
        }else{
            //    6800 7030 7180 7480 7780 8200
            //    0.2  0.4  0.6  0.8  1
            if (voltage > 8200) {
                battery = 1;
            } else if (voltage > 7780) {
                battery = 0.8 + ((voltage - 7780) / (8200 - 7780)) * 0.2;
            } else if (voltage > 7480) {
                battery = 0.6 + ((voltage - 7480) / (7780 - 7480)) * 0.2;
            } else if (voltage > 7180) {
                battery = 0.4 + ((voltage - 7180) / (7480 - 7180)) * 0.2;
            } else if (voltage > 7030) {
                battery = 0.2 + ((voltage - 7030) / (7180 - 7030)) * 0.2;
            } else if (voltage > 6800) {
                battery = ((voltage - 6800) / (7030 - 6800)) * 0.2;
            } else {
                battery = 0;
            }
        }


        // A nonzero word at offset 80 makes the frame supply its own percentage, which replaces
        // the curve result. The mask and shift take the top seven bits of byte 83 as a value from
        // 0 to 127. For example, 0xC8 gives 100, which becomes 1.0.
        if(AppConfig.readInt(80, body) != 0){
            int b = (body[83] & 0xfe)>>>1;
            battery = 0.01*b;
        }
        // Turns the fraction into a whole percent, rounding half up. For example, 0.456 becomes
        // 45.6 and then 46.
        battery = new BigDecimal(battery*100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        data.setStatus((int)battery);

        double odometer = 0;
        // Scales the unsigned raw distance at offset 44 per brand. For example, 123456 with the
        // divide-by-1000 scale gives 123.456.
        if(AppConfig.isSeries(brand,"1")||AppConfig.isSeries(brand,"5")||AppConfig.isSeries(brand,"9")||AppConfig.isSeries(brand,"8")||"30".equals(brand)||"170".equals(brand)){
            odometer = AppConfig.readUnsignedInt(44, body) / 1000.0;
        }else if(AppConfig.isSeries(brand,"6")){
            odometer = (AppConfig.readUnsignedInt(44, body)/10.0);
        }else if("70".equals(brand)){
            odometer = (AppConfig.readUnsignedInt(44, body)*1.080)/1000;
        } else{
            odometer = (AppConfig.readUnsignedInt(44, body)/5.711016379455429E7);
        }
        data.setOdometer(odometer);

        // Decodes the word at offset 60 twice: once into a drive-mode setting with a
        // brand-specific parser, and once into the car state tested below. Brands "62" and "64"
        // are checked before the wider series "6" test so they reach their own parser.
        if ("62".equals(brand)||"64".equals(brand)){
            data.setSettings(AppConfig.parseDriveModeSeries62(AppConfig.readInt(60, body)));
            data.setDeviceInfo(AppConfig.parseCarState(AppConfig.readInt(60, body)));
        }else if(AppConfig.isSeries(brand,"6")){
            data.setSettings(AppConfig.parseDriveModeSeries6(AppConfig.readInt(60, body)));
            data.setDeviceInfo(AppConfig.parseCarState(AppConfig.readInt(60, body)));
        }else if(AppConfig.isSeries(brand,"9") || "170".equals(brand)){
            data.setSettings(AppConfig.parseDriveMode(AppConfig.readInt(60, body)));
            data.setDeviceInfo(AppConfig.parseCarState(AppConfig.readInt(60, body)));
        }else{
            data.setSettings(AppConfig.parseDriveMode(AppConfig.readInt(60, body)));
            data.setDeviceInfo(AppConfig.parseCarState(AppConfig.readInt(60, body)));
        }

        // On shutdown the trip is reset. Otherwise the first frame after a reset records the
        // start, and later frames store the distance since then, rounded to two decimals and never
        // below 0.
        if(data.getDeviceInfo() == CarState.shutdown){
            data.setTripDistance(0);
            data.setLimit(-1);
            data.setRangeLeft(-1);
        }else{
            // A trip start (limit) of -1 means no trip yet. The current odometer goes into limit
            // and the current time in ms into rangeLeft.
            if (data.getLimit() == -1){
                data.setLimit(data.getOdometer());
                data.setRangeLeft(new Date(System.currentTimeMillis()).getTime());
            } else{
                double battery_current = new BigDecimal(data.getOdometer() - data.getLimit()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                data.setTripDistance(battery_current<0?0:battery_current);
            }
        }

        // Series "8" reads temperature from byte 100 when the body has more than 100 bytes. Series
        // "9" and "170" take the larger of the signed bytes 34 and 35.
        if(AppConfig.isSeries(brand,"8")){
            if(body.length > 100){
                data.setTemperatureCelsius(body[100]);
            }
        }else if(AppConfig.isSeries(brand,"9") || "170".equals(brand)){
            if(body.length > 35){
                byte temp = body[34];
                byte tempF = body[35];
                if(temp>=tempF){
                    data.setTemperatureCelsius(temp);
                }else{
                    data.setTemperatureCelsius(tempF);
                }

            }
        }

        // wl and sl stay 0 for brands outside this list. wl is the offset-24 word divided by 100
        // in integer division. sl multiplies wl by the absolute offset-20 word taken in
        // hundredths. For example, 8000 and -250 give wl 80 and sl 200.
        int wl = 0;
        int sl = 0;

        if(AppConfig.isSeries(brand,"1")||AppConfig.isSeries(brand,"5")||AppConfig.isSeries(brand,"9")||AppConfig.isSeries(brand,"8")||"30".equals(brand)||"170".equals(brand)){
            wl = (AppConfig.readInt(24, body))/100;

            double ll = Math.abs(AppConfig.readInt(20, body) * 0.01);
            sl = (int) (wl * ll);
        }

        data.setWheels(wl);
        data.setSeats(sl);

        // Runs for every brand except series "8" once the body has at least 36 bytes. For those
        // brands it overwrites any temperature set above, and for series "9" and "170" it writes
        // the same value again.
        if (body.length > 35 && !AppConfig.isSeries(brand,"8")) {
            data.setTemperatureCelsius(body[34] >= body[35] ? body[34] : body[35]);
        }

        // Ride time is the number of seconds since the start time kept in rangeLeft, and a clock
        // that moves backwards clamps it to 0. Average speed is trip distance per hour: 2.5 over
        // 1800 s gives 2.5 * 3600 / 1800 = 5.0. When the period is exactly 0, the previous average
        // speed is kept.
        if(data.getDeviceInfo() == CarState.shutdown){
            data.setAvgSpeed(0);
            data.setRideTime(0);
            data.setRangeLeft(-1);
        }else{
            if(data.getRangeLeft() == -1){
                data.setRangeLeft(new Date(System.currentTimeMillis()).getTime());
            }else{
                double period = (new Date(System.currentTimeMillis()).getTime() - data.getRangeLeft()) / 1000.0;
                if(period < 0){
                    period = 0;
                }
                data.setRideTime(period);

                if(period != 0){
                    data.setAvgSpeed((data.getTripDistance() * 60.0 * 60.0) / period);
                }
            }
        }

        return res;
    }

    /**
     * Uses the same reserved bytes as createBlankFrame with its own length code and an explicit
     * uncompressed flag. The second assignment leaves type at -2, not 8.
     */
    public static SocketPacket createUnsetFrame() {
        SocketPacket res = new SocketPacket();

        res.type = 8;
        res.length = 257229076;
        res.flag = 5;
        res.compression = AppConstants.UNCOMPRESSED;

        res.type = -2;

        res.reserved[0] = -1;
        res.reserved[1] = -1;
        res.reserved[2] = -1;
        res.reserved[3] = -1;
        res.reserved[4] = -1;
        res.reserved[5] = -1;
        res.reserved[6] = -1;
        res.reserved[7] = -1;

        return res;
    }

    /**
     * 解析设备信息帧并写入 data
     */
    public static boolean decodeDeviceInfo(SocketPacket packet, CarData data) {
        // Returns false only when the packet, its body or data is null. Otherwise it fills the
        // version strings, the speed setting, the state word, the six series "6" thresholds and,
        // for brand "70", an index.
        boolean res = true;
        if (packet == null || packet.body == null || data == null) {
            res = false;
            return res;
        }

        byte[] body = packet.body;
        String brand = data.getBrand();

        // Each version word packs the major number in the top byte, the minor number in the next
        // byte and the patch in the low 16 bits. For example, 0x01020003 becomes "1.2.3". Series
        // "9" and "170" carry two versions at offsets 120 and 16; all other brands carry one at
        // offset 24.
        if(AppConfig.isSeries(brand,"9") || "170".equals(brand)){
            //120
            int j = AppConfig.readInt(120, body);
            data.setNote(String.format("%d.%d.%d", j >> 24, j >> 16 & 0xFF, j & 0xFFFF));

            //16
            int i = AppConfig.readInt(16, body);
            data.setSeries(String.format("%d.%d.%d", i >> 24, i >> 16 & 0xFF, i & 0xFFFF));
        }else{
            int i = AppConfig.readInt(24, body);
            data.setNote(String.format("%d.%d.%d", i >> 24, i >> 16 & 0xFF, i & 0xFFFF));
        }

        double voltagePerRS = 0;
        if(AppConfig.isSeries(brand,"1")||AppConfig.isSeries(brand,"5")||AppConfig.isSeries(brand,"9")||"170".equals(brand)||"30".equals(brand)||AppConfig.isSeries(brand,"8")||"70".equals(brand)){
            voltagePerRS = 1000;
        }else if(AppConfig.isSeries(brand,"6")){
            voltagePerRS = 3810;
        }else{
            voltagePerRS = 3812;
        }
        // Offset 60 is the car's speed limit (its max-speed setting), kept as the car's maxSpeed
        // (brightness), as the car list and the settings pages keep it.
        int _speed = AppConfig.readInt(60, body);
        // Divides as a double and rounds half up. For example, raw 25000 with divisor 1000 gives
        // 25, and 95000 with 3812 gives 24.92, which rounds to 25.
        double fSpeed = new BigDecimal(_speed /voltagePerRS).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

        data.setBrightness((int) fSpeed);

        data.setState(AppConfig.readInt(80, body));

        // Reads six 16-bit values from offsets 108 to 118. The series "6" battery curve in
        // decodeCarData treats them, in this order, as descending voltage thresholds in tenths.
        data.setGear(AppConfig.readShort(108, body));
        data.setMode(AppConfig.readShort(110, body));
        data.setLevel(AppConfig.readShort(112, body));
        data.setPressure(AppConfig.readShort(114, body));
        data.setRpm(AppConfig.readShort(116, body));
        data.setCycles(AppConfig.readShort(118, body));
        if("70".equals(brand)){
            data.setIndex(AppConfig.readInt(56, body));
        }
        return res;
    }

    /**
     * 写字符串控制指令帧
     *
     * @param controlCommand,范围在[0,999999]
     */
    public static SocketPacket createNumericFrame(int controlCommand) {
        SocketPacket res = new SocketPacket();

        res.type = 8;
        res.flag = 5;
        res.length = 257229575;
        res.compression = AppConstants.COMPRESSED;

        // Writes the number as six ASCII digits, most significant first, filling from index 5
        // down. For example, 1234 becomes '0','0','1','2','3','4'. For larger values only the low
        // six digits are kept.
        int m = controlCommand % 10;
        int n = controlCommand / 10;
        for (int i = 5; i >= 0; --i) {
            res.reserved[i] = (byte) ('0' + m);
            m = n % 10;
            n /= 10;
        }
        // Two zero bytes fill the rest of the eight reserved bytes.
        res.reserved[6] = 0;
        res.reserved[7] = 0;

        return res;
    }

    /**
     * 写字符串0指令帧
     */
    public static SocketPacket createZeroAsciiFrame() {
        SocketPacket res = new SocketPacket();

        res.type = 8;
        res.flag = 5;
        res.length = 257229574;
        res.compression = AppConstants.COMPRESSED;

        // Produces the same reserved bytes as createNumericFrame(0), but under its own length
        // code.
        for (int i = 0; i < 6; ++i) {
            res.reserved[i] = '0';
        }
        res.reserved[6] = 0;
        res.reserved[7] = 0;

        return res;
    }

    public static SocketPacket createSingleByteFrame(byte value) {
        SocketPacket res = new SocketPacket();

        res.type = 8;
        res.length = 257229078;
        res.flag = 5;

        // A fixed leading byte, then the caller's value at reserved[4]. Every other reserved byte
        // is 0.
        res.reserved[0] = -78;
        res.reserved[1] = 0;
        res.reserved[2] = 0;
        res.reserved[3] = 0;

        res.reserved[4] = value;

        res.reserved[5] = 0;
        res.reserved[6] = 0;
        res.reserved[7] = 0;

        res.compression = AppConstants.COMPRESSED;

        return res;
    }

    /**
     * 用四字节参数构造指令帧
     */
    public static SocketPacket createPayloadFrame(int command, int param) {
        // Unlike the other builders, the caller's command code goes into the length field. The
        // four parameter bytes are copied into reserved[0..3] in the order intToBytes returns
        // them.
        byte[] paramf = AppConfig.intToBytes(param);

        SocketPacket packet = new SocketPacket();

        packet.type = 8;
        packet.length = command;
        packet.flag = 5;

        packet.reserved[0] = paramf[0];
        packet.reserved[1] = paramf[1];
        packet.reserved[2] = paramf[2];
        packet.reserved[3] = paramf[3];

        packet.reserved[4] = 0;
        packet.reserved[5] = 0;
        packet.reserved[6] = 0;
        packet.reserved[7] = 0;

        packet.compression = AppConstants.COMPRESSED;

        return packet;
    }
}
