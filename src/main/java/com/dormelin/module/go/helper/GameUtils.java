/*
 * Static helpers for the game screens. They look materials up in the game user data held by
 * MyApplication, parse a material list from a JSON reply, and snap map coordinates to a
 * 0.003-degree grid. They also render or measure views and attach the two fade touch listeners.
 * applyMaterialStyle passes each material's icon load to MaterialImageCallback and writes the
 * material's tint into AppConfig. The class can also be built as a small holder of a type, a level
 * and a byte payload that are set once in its constructor.
 */
package com.dormelin.module.go.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.module.go.GameNoteDialogueActivity;
import com.dormelin.util.AppConfig;
import com.dormelin.util.MyApplication;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameUtils {
    /**
     * Each call returns a new parser for stamps with a literal T and an RFC 822 zone such as
     * +0800, so no SimpleDateFormat instance is shared; SimpleDateFormat is not thread-safe.
     */
    @NonNull
    public static SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    }

    /**
     * Parses a stamp in the createDateFormat shape and prints it as date, a space, then time, in
     * the device's default time zone. A stamp that fails to parse is returned unchanged after its
     * stack trace is printed.
     */
    @NonNull
    public static String formatTimestamp(String timeStamp) {
        SimpleDateFormat myFmt = createDateFormat();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //yyyy-MM-dd HH:mm:ss
        try {
            Date date =  myFmt.parse(timeStamp);
            return fmt.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * Scans the user's material list in order. The first material with a matching id wins, and
     * null means there is no match.
     */
    public static GameMaterialData findMaterial(int materialId) {
        GameMaterialData materialData = null;
        List<GameMaterialData> materialDatas = MyApplication.getInstance().getGameUserData()
                .getGameMaterialDataArrayList();
        for (GameMaterialData md : materialDatas) {
            if (md.getMaterialId() == materialId) {
                materialData = md;
                break;
            }
        }
        return materialData;
    }

    /**
     * Starts an asynchronous load of the material's image with the given icon as its first value,
     * then sets the AppConfig tint at once without waiting for the image. Only material ids 1 to 5
     * have slots.
     */
    public static void applyMaterialStyle(GameMaterialData materialData, Bitmap icon) {
        String materialImgUrl = materialData.getImage();
        MyApplication.getInstance().imageLoader.loadImage(materialImgUrl,
                (com.nostra13.universalimageloader.core.assist.ImageSize) null,
                (com.nostra13.universalimageloader.core.DisplayImageOptions) null,
                new MaterialImageCallback(materialData, icon)
        );
        String materialColor = materialData.getColor();
        if (materialColor != null) {
            String[] colors = materialColor.split(",");
            // The color must be exactly three comma-separated integers. For example, "255,0,0"
            // becomes Color.argb(51, 255, 0, 0), which is red at 51/255, or 20%, opacity. A part
            // with spaces or letters makes Integer.valueOf throw NumberFormatException, and
            // nothing here catches it.
            if (colors != null && colors.length == 3) {
                switch (materialData.getMaterialId()) {
                    case 1:
                        AppConfig.materialColor1 = Color.argb(51, Integer.valueOf(colors[0]),
                                Integer.valueOf(colors[1]), Integer.valueOf(colors[2]));
                        break;
                    case 2:
                        AppConfig.materialColor2 = Color.argb(51, Integer.valueOf(colors[0]),
                                Integer.valueOf(colors[1]), Integer.valueOf(colors[2]));
                        break;
                    case 3:
                        AppConfig.materialColor3 = Color.argb(51, Integer.valueOf(colors[0]),
                                Integer.valueOf(colors[1]), Integer.valueOf(colors[2]));
                        break;
                    case 4:
                        AppConfig.materialColor4 = Color.argb(51, Integer.valueOf(colors[0]),
                                Integer.valueOf(colors[1]), Integer.valueOf(colors[2]));
                        break;
                    case 5:
                        AppConfig.materialColor5 = Color.argb(51, Integer.valueOf(colors[0]),
                                Integer.valueOf(colors[1]), Integer.valueOf(colors[2]));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Usable stock is the base quantity plus the pending increment plus the amount already sent.
     * The increment can be negative after consumption, for example 10 + (-3) + 2 = 9.
     */
    public static int totalQuantity(GameMaterialData gmd) {
        return gmd.getQuantity() +
                gmd.getQuantityInc() + gmd.getQuantitySyn();
    }

    /**
     * Returns null when the text is not valid JSON or has no "data" key, and an empty list when
     * the array is empty. Every key is optional, so a missing one leaves the GameMaterialData
     * default.
     */
    public static ArrayList<GameMaterialData> parseMaterials(String jsonString) {
        try {
            ArrayList<GameMaterialData> list = new ArrayList<>();
            JSONObject object = new JSONObject(jsonString);
            if (object.has("data")) {
                JSONArray array = object.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    GameMaterialData data = new GameMaterialData();
                    // An array element that is not an object throws ClassCastException, which the
                    // JSONException catch does not handle.
                    JSONObject jsonObject = (JSONObject) array.get(i);
                    if (jsonObject.has("materialId")) {
                        data.setMaterialId(jsonObject.getInt("materialId"));
                    }
                    if (jsonObject.has("quantity")) {
                        data.setQuantity(jsonObject.getInt("quantity"));
                    }
                    if (jsonObject.has("materialType")) {
                        data.setMaterialType(jsonObject.getInt("materialType"));
                    }
                    if (jsonObject.has("materialName")) {
                        data.setMaterialName(jsonObject.getString("materialName"));
                    }
                    if (jsonObject.has("flag")) {
                        data.setFlag(jsonObject.getString("flag"));
                    }
                    if (jsonObject.has("image")) {
                        data.setImage(jsonObject.getString("image"));
                    }
                    if (jsonObject.has("color")) {
                        data.setColor(jsonObject.getString("color"));
                    }
                    if (jsonObject.has("description")) {
                        data.setDescription(jsonObject.getString("description"));
                    }
                    if (jsonObject.has("isBuy")) {
                        data.setIsBuy(jsonObject.getInt("isBuy"));
                    }
                    if (jsonObject.has("price")) {
                        data.setPrice(jsonObject.getInt("price"));
                    }
                    if (jsonObject.has("quantityLand")) {
                        data.setQuantityLand((float) jsonObject.getDouble("quantityLand"));
                    }
                    if (jsonObject.has("userId")) {
                        data.setUserId(jsonObject.getLong("userId"));
                    }

                    // The nested attribute object is optional too. Its multipliers are narrowed
                    // from double to float and written straight into the material's attribute
                    // holder.
                    if (jsonObject.has("materialAttribute")) {
                        JSONObject materialAttribute = jsonObject.getJSONObject("materialAttribute");
                        if (materialAttribute.has("continuousTime")) {
                            data.getMaterialAttribute().continuousTime = materialAttribute.getInt("continuousTime");
                        }
                        if (materialAttribute.has("bossRewardMultiple")) {
                            data.getMaterialAttribute().bossRewardMultiple = (float) materialAttribute.getDouble("bossRewardMultiple");
                        }
                        if (materialAttribute.has("monsterRewardMultiple")) {
                            data.getMaterialAttribute().monsterRewardMultiple = (float) materialAttribute.getDouble("monsterRewardMultiple");
                        }
                        if (materialAttribute.has("damageChanceMultiple")) {
                            data.getMaterialAttribute().damageChanceMultiple = (float) materialAttribute.getDouble("damageChanceMultiple");
                        }
                        if (materialAttribute.has("refreshSpeedMultiple")) {
                            data.getMaterialAttribute().refreshSpeedMultiple = (float) materialAttribute.getDouble("refreshSpeedMultiple");
                        }
                        if (materialAttribute.has("scanRangeMultiple")) {
                            data.getMaterialAttribute().scanRangeMultiple = (float) materialAttribute.getDouble("scanRangeMultiple");
                        }
                    }

                    list.add(data);
                }
                return list;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return null;
    }
    /**
     * Renders a view that need not be attached. It measures the view at its wanted size with no
     * constraint, lays it out at the origin, then builds the drawing cache and turns it into a
     * bitmap. The drawing cache stays enabled afterwards.
     */
    public static Bitmap viewToBitmap(View view){
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    /**
     * Latitude moves up to the next 0.003-degree cell (direction 2) and longitude down to its cell
     * start (direction 3), so points in one cell map to the same corner.
     */
    public static  LatLng snapToGrid(LatLng loc) {
        double lat = roundCoordinate(loc.latitude, 2);
        double lng = roundCoordinate(loc.longitude, 3);
        return new LatLng(lat, lng);
    }

    // Snaps a coordinate to the 0.003 grid: direction 2 moves up one cell, direction 3 cuts down.
    private static  double roundCoordinate(double coord, int direction) {
        final double sim = 0.003D;
        double middle = coord % sim;
        // Java's % keeps the sign of coord, so for a negative coordinate direction 3 moves toward
        // zero. For example, -0.001 becomes 0 with direction 3 and 0.003 with direction 2.
        if (direction == 2) {
            coord -= middle;
            coord += sim;
        } else if (direction == 3) {
            coord -= middle;
        }
        // String.valueOf gives BigDecimal the double's short decimal form. Dividing by one with
        // ROUND_FLOOR then cuts it to three decimals, toward negative infinity. Any other
        // direction value skips the grid step and gets only this cut.
        BigDecimal bd = new BigDecimal(String.valueOf(coord));
        BigDecimal div = bd.divide(BigDecimal.ONE, 3, BigDecimal.ROUND_FLOOR);
        coord = div.doubleValue();
        return coord;
    }

    /**
     * The note dialogue screen reads the three extras under these exact keys. No new-task flag is
     * set, so the context is expected to be an Activity.
     */
    public static void openNoteDialogue(Context context, String fromUserId, String fromAvatar, String fromUserName) {
        Intent intent = new Intent(context, GameNoteDialogueActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("fromUserId", fromUserId);
        mBundle.putString("fromAvatar", fromAvatar);
        mBundle.putString("fromUserName", fromUserName);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    private int level;
    private int type;
    private byte[] payload;

    /**
     * Takes type before level. The byte array is stored as passed and getPayload returns that same
     * array, so changes made by either side are shared.
     */
    public GameUtils(int type, int level, byte[] payload) {
        this.level = level;
        this.type = type;
        this.payload = payload;
    }

    public final int getLevel() {
        return level;
    }

    public final int getType() {
        return type;
    }

    public final byte[] getPayload() {
        return payload;
    }

    /**
     * Gives the same lookup result as findMaterial, by index: the first match, or null.
     */
    public static GameMaterialData findMaterialById(int id) {
        List<GameMaterialData> materials = MyApplication.getInstance().getGameUserData().getGameMaterialDataArrayList();
        for (int j = 0; j < materials.size(); j++) {
            int materialId = materials.get(j).getMaterialId();
            if (materialId == id) {
                GameMaterialData material = materials.get(j);
                return material;
            }
        }
        return null;
    }

    /**
     * Gives each compound drawable of a tab button (start, top, end, bottom) a 24 dp square, so
     * icons of any source size line up.
     */
    public static void setIconSize(TextView textView) {
        // setCompoundDrawables uses each drawable's own bounds, so setting the bounds first is
        // what applies the size. getCompoundDrawables always returns four slots in the order left,
        // top, right, bottom, with null for a missing icon.
        int size = com.dormelin.util.DensityUtil.dpToPx(24);
        Drawable[] drawables = textView.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
            }
        }
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Replaces any touch listener already on the view. The fade passes events on, so clicks still
     * work.
     */
    public static void setDimOnTouch(View view) {
        view.setOnTouchListener(new FadeOnTouchListener(view));
    }
    /**
     * Also replaces the touch listener, but this one consumes every event, so the view's click
     * listener no longer fires.
     */
    public static void setConsumingDimOnTouch(View view) {
        view.setOnTouchListener(new FadeOnTouchConsumingListener(view));
    }

    /**
     * With no constraint, getMeasuredWidth and getMeasuredHeight afterwards give the view's wanted
     * size. No layout pass follows, so getWidth and the view's position stay as they were.
     */
    public static void measureView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View
                .MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }
}
