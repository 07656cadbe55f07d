/*
 * Builds and parses the messages exchanged over the socket session. Each static pack method wraps
 * a payload in a SocketData with connection type 1 and an info type, serializes it with the shared
 * Gson instance and appends the "#\t#" delimiter. dispatchMessages does the reverse on the
 * incoming text: it splits complete messages off the buffer, reads each info type and routes the
 * message to EventBus events or to the session's callbacks. The instance part models a 16-byte
 * binary header that can be parsed from bytes, filled by finish() and written back by toBytes().
 */
package com.dormelin.MyInformation.frame;

import com.google.gson.Gson;
import com.dormelin.JavaBean.Socket.ClubMessageConfirmData;
import com.dormelin.JavaBean.Socket.ClubSendData;
import com.dormelin.JavaBean.Socket.NoteMessageConfirmData;
import com.dormelin.JavaBean.Socket.NoteSendData;
import com.dormelin.JavaBean.Socket.SocketData;
import com.dormelin.JavaBean.Socket.SocketReceiveData;
import com.dormelin.eventbus.game.GameBattleAwardResult;
import com.dormelin.eventbus.game.GameBattleJoin;
import com.dormelin.eventbus.game.GameBattleMonsterResult;
import com.dormelin.eventbus.game.GameBattleQuit;
import com.dormelin.eventbus.game.GameBattleUserResult;
import com.dormelin.eventbus.game.GameLandInfo;
import com.dormelin.eventbus.game.GameLandList;
import com.dormelin.eventbus.game.GameMaterialQuantity;
import com.dormelin.eventbus.game.GameMonsterBossInfo;
import com.dormelin.eventbus.game.GameNoteMessage;
import com.dormelin.module.go.helper.GameConstants;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.DeviceInfoConst;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public final class SocketPacket
{
    /**
     * Header fields in wire order: length in bytes 0-3, reserved in bytes 4-11, then one byte each
     * for type, flag, encryption and compression, 16 bytes in all.
     */
    public int length = 0;
    public byte[] reserved = new byte[8];
    public byte type = 0;
    public byte flag = 0;
    public int encryption = DeviceInfoConst.NONE;
    public int compression = AppConstants.UNCOMPRESSED;
    public byte[] body = null;
    /**
     * Reused by every toBytes() call, so a header array that was returned is overwritten by the
     * next call on the same packet.
     */
    private byte[] headerBuffer = new byte[16];

    public static Gson getGson()
    {
        return GsonHolder.gson;
    }

    /**
     * The output is the JSON of connectionType, infoType and data followed by the delimiter; every
     * pack method below uses this shape, and only the info type and the data differ.
     */
    public static String packNoteSend(NoteSendData data)
    {
        SocketData dt = new SocketData();
        dt.setConnectionType(1);
        dt.setInfoType(110001);
        dt.setData(data);
        return GsonHolder.gson.toJson(dt) + "#\t#";
    }

    public static String packClubSend(ClubSendData data)
    {
        SocketData sd = new SocketData();
        sd.setConnectionType(1);
        sd.setInfoType(110002);
        sd.setData(data);
        return GsonHolder.gson.toJson(sd) + "#\t#";
    }

    public static String packNoteConfirm(NoteMessageConfirmData data)
    {
        SocketData dt = new SocketData();
        dt.setConnectionType(1);
        dt.setInfoType(110011);
        dt.setData(data);
        return GsonHolder.gson.toJson(dt) + "#\t#";
    }

    public static String packClubConfirm(ClubMessageConfirmData data)
    {
        SocketData dt = new SocketData();
        dt.setConnectionType(1);
        dt.setInfoType(110012);
        dt.setData(data);
        return GsonHolder.gson.toJson(dt) + "#\t#";
    }

    public static String packMaterialQuantity(long userId, long materialId, float quantity)
    {
        SocketData dt = new SocketData();
        dt.setConnectionType(1);
        dt.setInfoType(200001);
        // The map values are strings, so numbers reach the JSON as quoted text; for example,
        // userId 42 becomes "42" and quantity 1.5f becomes "1.5".
        Map dx = new HashMap();
        dx.put("userId", String.valueOf(userId));
        dx.put("materialId", String.valueOf(materialId));
        dx.put("quantity", String.valueOf(quantity));
        dt.setData(dx);
        return GsonHolder.gson.toJson(dt) + "#\t#";
    }

    public static String packMaterialSync(int syncId, long userId, long materialId, float quantity)
    {
        SocketData dt = new SocketData();
        dt.setConnectionType(1);
        // Uses the same info type, 200001, as packMaterialQuantity; the only difference in the
        // payload is the extra syncId field.
        dt.setInfoType(200001);
        Map dx = new HashMap();
        dx.put("syncId", String.valueOf(syncId));
        dx.put("userId", String.valueOf(userId));
        dx.put("materialId", String.valueOf(materialId));
        dx.put("quantity", String.valueOf(quantity));
        dt.setData(dx);
        return GsonHolder.gson.toJson(dt) + "#\t#";
    }

    public static String packMonsterBossInfo(int monsterPositionId)
    {
        SocketData dt = new SocketData();
        dt.setConnectionType(1);
        dt.setInfoType(210007);
        Map dx = new HashMap();
        dx.put("monsterPositionId", String.valueOf(monsterPositionId));
        dt.setData(dx);
        return GsonHolder.gson.toJson(dt) + "#\t#";
    }

    public static String packBattleJoin(long userId, long monsterPositionId)
    {
        SocketData dt = new SocketData();
        dt.setConnectionType(1);
        dt.setInfoType(210001);
        Map dx = new HashMap();
        dx.put("userId", String.valueOf(userId));
        dx.put("monsterPositionId", String.valueOf(monsterPositionId));
        dt.setData(dx);
        return GsonHolder.gson.toJson(dt) + "#\t#";
    }

    public static String packBattleQuit(long userId, long monsterPositionId)
    {
        SocketData dt = new SocketData();
        dt.setConnectionType(1);
        dt.setInfoType(210002);
        Map dx = new HashMap();
        dx.put("userId", String.valueOf(userId));
        dx.put("monsterPositionId", String.valueOf(monsterPositionId));
        dt.setData(dx);
        return GsonHolder.gson.toJson(dt) + "#\t#";
    }

    public static String packBattleAttack(long userId, long monsterPositionId, long materialId, int quantity)
    {
        SocketData dt = new SocketData();
        dt.setConnectionType(1);
        dt.setInfoType(210003);
        Map dx = new HashMap();
        dx.put("userId", String.valueOf(userId));
        dx.put("monsterPositionId", String.valueOf(monsterPositionId));
        dx.put("materialId", String.valueOf(materialId));
        dx.put("quantity", String.valueOf(quantity));
        dt.setData(dx);
        return GsonHolder.gson.toJson(dt) + "#\t#";
    }

    public static String packLandLocation(double latitude, double longitude)
    {
        SocketData dt = new SocketData();
        dt.setConnectionType(1);
        dt.setInfoType(220003);
        Map dx = new HashMap();
        dx.put("latitude", String.valueOf(latitude));
        dx.put("longitude", String.valueOf(longitude));
        // Requests a square block of lands; for example, a defaultLimit of 5 sends landCount "25".
        dx.put("landCount", String.valueOf(GameConstants.defaultLimit * GameConstants.defaultLimit));
        dt.setData(dx);
        return GsonHolder.gson.toJson(dt) + "#\t#";
    }

    public static String packUserQuery(long userId)
    {
        SocketData dt = new SocketData();
        dt.setConnectionType(1);
        dt.setInfoType(200003);
        Map dx = new HashMap();
        dx.put("userId", String.valueOf(userId));
        dt.setData(dx);
        return GsonHolder.gson.toJson(dt) + "#\t#";
    }

    /**
     * 按分隔符拆出完整的消息并分发, 返回剩余未处理的部分
     */
    public static String dispatchMessages(SocketSession session, String buffer)
    {
        int i = 0;
        // Each pass handles one delimited message; text after the last delimiter is an incomplete
        // message and is returned for the next read. For example, "A#\t#B" dispatches A and
        // returns "B".
        while ((i = buffer.indexOf("#\t#")) >= 0)
        {
            // A delimiter at index 0 carries no message and is only removed; for example,
            // "#\t#X#\t#" becomes "X#\t#" before X is parsed.
            if (i == 0)
            {
                buffer = buffer.substring(3);
                continue;
            }
            String packet = buffer.substring(0, i);
            SocketReceiveData conn = GsonHolder.gson.fromJson(packet, SocketReceiveData.class);
            // The data part is serialized back to JSON on its own; depending on the case, a
            // handler below receives either this payload or the whole packet text, which still
            // includes infoType.
            String payload = GsonHolder.gson.toJson(conn.getData());
            // Info types without a case are parsed and then ignored; 110001 is the only type that
            // both posts an event and calls the session.
            switch (conn.getInfoType())
            {
                case 110001:
                    EventBus.getDefault().post(new GameNoteMessage(payload));
                    session.onNoteMessage(payload);
                    break;
                case 110002:
                    session.onClubMessage(payload);
                    break;
                case 200002:
                    EventBus.getDefault().post(new GameMaterialQuantity(payload));
                    break;
                case 200003:
                    EventBus.getDefault().post(new RawMessage(packet));
                    break;
                case 210001:
                    EventBus.getDefault().post(new GameBattleJoin(payload));
                    break;
                case 210002:
                    EventBus.getDefault().post(new GameBattleQuit(packet));
                    break;
                case 210004:
                    EventBus.getDefault().post(new GameBattleUserResult(payload));
                    break;
                case 210005:
                    EventBus.getDefault().post(new GameBattleMonsterResult(packet));
                    break;
                case 210006:
                    EventBus.getDefault().post(new GameBattleAwardResult(packet));
                    break;
                case 210007:
                    EventBus.getDefault().post(new GameMonsterBossInfo(payload));
                    break;
                case 220002:
                    EventBus.getDefault().post(new GameLandInfo(payload));
                    break;
                case 220003:
                    EventBus.getDefault().post(new GameLandList(packet));
                    break;
            }
            // Removes the handled message and its three-character delimiter before the next
            // search.
            buffer = buffer.substring(i + 3, buffer.length());
        }
        return buffer;
    }

    public SocketPacket(byte[] data)
    {
        this.length = 0;
        // The first four bytes form a little-endian int; for example, the bytes 0x10 0x00 0x00
        // 0x00 give length 16.
        this.length |= 0xFF & data[3];
        this.length <<= 8;
        this.length |= 0xFF & data[2];
        this.length <<= 8;
        this.length |= 0xFF & data[1];
        this.length <<= 8;
        this.length |= 0xFF & data[0];
        int k = 4;
        // Bytes 4 to 11 are copied into reserved, and k ends at 12, pointing at the type byte.
        for (int j = 0; j < 8; j++)
        {
            this.reserved[j] = data[k];
            k++;
        }
        this.type = data[k++];
        this.flag = data[k++];
        // Any nonzero byte counts as set for both encryption and compression; only 0 maps to NONE
        // or UNCOMPRESSED.
        if (data[k++] == 0)
            this.encryption = DeviceInfoConst.NONE;
        else
            this.encryption = DeviceInfoConst.ENCRYPTED;
        if (data[k++] == 0)
            this.compression = AppConstants.UNCOMPRESSED;
        else
            this.compression = AppConstants.COMPRESSED;
        // 类型为254时, reserved前4个字节为消息体长度
        if ((0xFF & this.type) == 254)
        {
            // Reserved bytes 0-3 are read little-endian, in the same order as the length field.
            int bodyLength = 0 | 0xFF & this.reserved[3];
            bodyLength <<= 8;
            bodyLength |= 0xFF & this.reserved[2];
            bodyLength <<= 8;
            bodyLength |= 0xFF & this.reserved[1];
            bodyLength <<= 8;
            bodyLength |= 0xFF & this.reserved[0];
            // The body is copied only when the declared size exactly equals the number of bytes
            // after the 16-byte header; otherwise body stays null. For example, a 20-byte array
            // needs bodyLength 4.
            if (bodyLength == data.length - 16)
            {
                this.body = new byte[bodyLength];
                for (int j = 0; j < bodyLength; j++)
                {
                    this.body[j] = data[k];
                    k++;
                }
            }
        }
    }

    /**
     * Starts with length 0, zeroed reserved bytes and no body; finish() then derives the header
     * fields from a body that is set afterwards.
     */
    public SocketPacket()
    {
        clearReserved();
    }

    /**
     * Writes only the 16 header bytes, not the body; length is stored little-endian as in the
     * parsing constructor, and the two option bytes become 0 or 1.
     */
    public final byte[] toBytes()
    {
        this.headerBuffer[0] = (byte)this.length;
        this.headerBuffer[1] = (byte)(this.length >> 8);
        this.headerBuffer[2] = (byte)(this.length >> 16);
        this.headerBuffer[3] = (byte)(this.length >> 24);
        int k = 4;
        int i = 0;
        while (i < this.reserved.length)
        {
            this.headerBuffer[k] = this.reserved[i];
            i++;
            k++;
        }
        this.headerBuffer[k] = this.type;
        k++;
        this.headerBuffer[k] = this.flag;
        k++;
        this.headerBuffer[k] = (byte)(this.encryption == DeviceInfoConst.NONE ? 0 : 1);
        k++;
        this.headerBuffer[k] = (byte)(this.compression != AppConstants.UNCOMPRESSED ? 1 : 0);
        return this.headerBuffer;
    }

    private void clearReserved()
    {
        for (int i = 0; i < this.reserved.length; i++)
            this.reserved[i] = 0;
    }

    /**
     * Marks the packet as type 254 with flag 5, encrypted and uncompressed, and records the body
     * size in the reserved bytes.
     */
    public final void finish()
    {
        // -2 as a byte is 0xFE, which the parsing constructor reads as type 254 through its 0xFF
        // mask.
        this.type = -2;
        this.flag = 5;
        this.compression = AppConstants.UNCOMPRESSED;
        this.encryption = DeviceInfoConst.ENCRYPTED;
        // Without a body, the reserved bytes keep their previous values.
        if (this.body != null)
        {
            // The order of these four bytes depends on AppConfig.intToBytes; the parsing
            // constructor reads reserved[0] as the lowest byte.
            byte[] lengthBytes = AppConfig.intToBytes(this.body.length);
            this.reserved[0] = lengthBytes[0];
            this.reserved[1] = lengthBytes[1];
            this.reserved[2] = lengthBytes[2];
            this.reserved[3] = lengthBytes[3];
            this.reserved[4] = 0;
            this.reserved[5] = 0;
            this.reserved[6] = 0;
            this.reserved[7] = 0;
        }
    }
}
