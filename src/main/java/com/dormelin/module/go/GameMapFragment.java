/*
 * Runs a location-based collecting game on a Baidu map. It follows the player's position, scatters
 * collectable element markers and monster markers around it, draws owned land cells as tinted
 * squares with income markers, and shows observatory markers that lead to battles. onCreateView
 * binds the views and calls initMap, which loads the player from MyApplication, configures the map
 * and its listeners, and starts the location client; separate listener, callback and runnable
 * classes then call back into the fragment, often through static methods that take it as an
 * argument. Spawning, collecting and resetting share materialMarkers, monsterMarkers and their
 * counters. Active skills change scanRange, refreshTimes, reward multipliers and damage
 * percentages until endSkill reverses them, and markers and skills are written to GamePreferences
 * in onPause and read back by restoreElementMarkers and restoreSkills.
 */
package com.dormelin.module.go;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.dormelin.DBManager.GameDataStore;
import com.dormelin.HttpConnect.Api.GameApiManager;
import com.dormelin.JavaBean.Socket.NoteMessageData;
import com.dormelin.JavaBean.game.GameAttackMessageData;
import com.dormelin.JavaBean.game.GameGetParameterData;
import com.dormelin.JavaBean.game.GameMark;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameMonsterData;
import com.dormelin.JavaBean.game.GameNearByBossData;
import com.dormelin.JavaBean.game.GameRoleLevelData;
import com.dormelin.JavaBean.game.GameSkillData;
import com.dormelin.JavaBean.game.GameSocketBossBloodData;
import com.dormelin.JavaBean.game.GameSocketMaterialData;
import com.dormelin.JavaBean.game.GameSocketUserLandData;
import com.dormelin.JavaBean.game.GameStealMessageData;
import com.dormelin.JavaBean.game.GameSystemMessageList;
import com.dormelin.JavaBean.game.GameTaskList;
import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.JavaBean.game.GameUserLandList;
import com.dormelin.JavaBean.game.NoteData;
import com.dormelin.MyCars.Map.GpsCoordinateConverter;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.Play.NearbyPeople;
import com.dormelin.ble.R;
import com.dormelin.module.go.Battle.BattleDialog;
import com.dormelin.module.go.Battle.MonsterBattleDialog;
import com.dormelin.module.go.helper.GameConstants;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.helper.MaterialSyncUtils;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.module.go.view.CountShadowView;
import com.dormelin.module.go.view.GameDialogHelper;
import com.dormelin.module.go.view.InformationDialog;
import com.dormelin.module.go.view.StealDialog;
import com.dormelin.module.go.view.MissionMessageDialog;
import com.dormelin.module.go.view.ShakeAwardDialog;
import com.dormelin.module.go.view.ShakingDialog;
import com.dormelin.module.go.view.UnClickableRecyclerView;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CompassLocationListener;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.MyApplication;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The geocoder listener methods only toast results. Static methods that take the fragment as their
 * first parameter, and the thin *For wrappers, let the package's listener and callback classes
 * reach private state and private methods. Spawn and removal paths synchronize on the hosting
 * activity, so the marker lists are not changed halfway through a spawn round.
 */
public class GameMapFragment extends Fragment implements OnGetGeoCoderResultListener {

    /**
     * Static, so every instance shares the level table; initMap fills it from GameDataStore each
     * time a map is set up.
     */
    public static ArrayList<GameRoleLevelData> roleLevels;
    /**
     * Side of one land cell in degrees; roundCoordinate, addLandPolygon, refreshUserLands and
     * refreshIncomeMarkers all build cells from it, so changing it moves every land key and
     * polygon at once. It is static because the static roundCoordinate needs it.
     */
    static double gridStep = 0.003;
    /**
     * Created by startShakeListening; onShakeDetected starts its animation once the lottery
     * request is sent.
     */
    public ShakingDialog shakingDialog;
    /**
     * Set in onCreateView to an ISO-8601-like pattern with a numeric zone offset; public so other
     * game classes can share it.
     */
    public SimpleDateFormat dateFormat;
    public InformationDialog informationDialog;
    /**
     * Image-loader options with transparent placeholders for loading, empty and failed images,
     * memory and disk caching, and RGB_565 bitmaps to halve memory per pixel.
     */
    DisplayImageOptions displayOptions;
    /**
     * Element icons are built from AppConfig bitmaps, and restoreElementMarkers, spawnMaterialNear
     * and spawnMaterial do nothing unless all five are non-null. releaseResources recycles them.
     */
    BitmapDescriptor metalIcon;
    BitmapDescriptor woodIcon;
    BitmapDescriptor waterIcon;
    BitmapDescriptor fireIcon;
    BitmapDescriptor earthIcon;
    /**
     * spawnMonster picks one of these three by monsterIndex 0, 1 or 2.
     */
    BitmapDescriptor monsterIcon1;
    BitmapDescriptor monsterIcon2;
    BitmapDescriptor monsterIcon3;
    /**
     * Full-size observatory icon, swapped with observatoryIconSmall by updateObservatoryIcons
     * depending on zoom.
     */
    BitmapDescriptor observatoryIcon;
    /**
     * Bound by ButterKnife in onCreateView; onResume and onDestroy forward the lifecycle to it.
     */
    @BindView(R.id.game_map)
    MapView mMapView;
    @BindView(R.id.iv_game_map_metal)
    ImageView ivGameMapMetal;
    @BindView(R.id.iv_game_map_wood)
    ImageView ivGameMapWood;
    @BindView(R.id.iv_game_map_water)
    ImageView ivGameMapWater;
    @BindView(R.id.iv_game_map_fire)
    ImageView ivGameMapFire;
    @BindView(R.id.iv_game_map_earth)
    ImageView ivGameMapEarth;
    @BindView(R.id.iv_game_map_key)
    ImageView ivGameMapKey;
    @BindView(R.id.iv_game_map_crystal)
    ImageView ivGameMapCrystal;
    @BindView(R.id.tv_game_map_metal)
    TextView tvGameMapMetal;
    @BindView(R.id.tv_game_map_wood)
    TextView tvGameMapWood;
    @BindView(R.id.tv_game_map_water)
    TextView tvGameMapWater;
    @BindView(R.id.tv_game_map_fire)
    TextView tvGameMapFire;
    @BindView(R.id.tv_game_map_earth)
    TextView tvGameMapEarth;
    @BindView(R.id.tv_game_map_key)
    TextView tvGameMapKey;
    @BindView(R.id.tv_game_map_crystal)
    TextView tvGameMapCrystal;
    @BindView(R.id.ll_game_map_metal)
    LinearLayout llGameMapMetal;
    @BindView(R.id.ll_game_map_wood)
    LinearLayout llGameMapWood;
    @BindView(R.id.ll_game_map_water)
    LinearLayout llGameMapWater;
    @BindView(R.id.ll_game_map_fire)
    LinearLayout llGameMapFire;
    @BindView(R.id.ll_game_map_earth)
    LinearLayout llGameMapEarth;
    @BindView(R.id.ll_game_map_key)
    LinearLayout llGameMapKey;
    @BindView(R.id.ll_game_map_crystal)
    LinearLayout llGameMapCrystal;
    @BindView(R.id.ibt_game_map_scan)
    ImageButton ibtGameMapScan;
    @BindView(R.id.ibt_game_map_location)
    ImageButton ibtGameMapLocation;
    @BindView(R.id.ibt_game_map_occupy)
    ImageButton ibtGameMapOccupy;
    @BindView(R.id.ibt_game_map_mission)
    ImageButton ibtGameMapMission;
    @BindView(R.id.ibt_game_map_mission_hint)
    ImageView ibtGameMapMissionHint;
    @BindView(R.id.ibt_game_map_people)
    ImageButton mIbtGameMapPeople;
    @BindView(R.id.rv_game_map_count_time)
    UnClickableRecyclerView mRvGameMapCountTime;
    /**
     * Holds one square tile per active skill: addSkillTimer adds a tile and endSkill removes it.
     */
    @BindView(R.id.gl_game_map_count_time)
    GridLayout mGlGameMapCountTime;
    /**
     * Used for observatories while the map zoom is below 16.
     */
    private BitmapDescriptor observatoryIconSmall;
    /**
     * Drawn at the centre of each land cell that still has income left to collect.
     */
    private BitmapDescriptor incomeIcon;
    @BindView(R.id.rl_game_map)
    RelativeLayout rlGameMap;
    @BindView(R.id.rl_game_map_click)
    RelativeLayout rlGameMapClick;
    /**
     * Made visible before the lottery, steal and income requests so the player sees a request is
     * running.
     */
    @BindView(R.id.progressLayout)
    RelativeLayout mProgressLayout;
    /**
     * The same layout as rlGameMap; collectMaterial and flyCollectAnimation add their temporary
     * animated ImageViews here.
     */
    public RelativeLayout rootLayout;
    public BaiduMap baiduMap;
    /**
     * Taken from MyApplication in initMap; when it is null, initMap finishes the activity and
     * onCreateView returns before any setup that needs it.
     */
    public GameUserData userData;
    /**
     * Indices 0 to 2 give the monster kinds spawnMonster can place; index 3 supplies the
     * observatory boss's name and battle data.
     */
    public ArrayList<GameMonsterData> monsterList;
    /**
     * The player's material list; initMap copies the entries of type 1 into spawnableMaterials.
     */
    public ArrayList<GameMaterialData> materialList;

    /**
     * One slot per allowed monster (monsterCount). A null slot is free; spawnMonster fills slot j
     * and stores j + 1 as the marker's period so a click can find the slot again.
     */
    public Marker[] monsterMarkers;
    public ImageLoader imageLoader;
    public boolean autoCollectMode;
    /**
     * refreshSpawns and the location report in onResume act only after this becomes false, which
     * markInitialized does.
     */
    boolean isInitialized = true;
    /** Cleared when the game socket answers a land occupation. */
    boolean mapReady;
    /**
     * Only one battle dialog is kept; openBattleDialog dismisses the old one before replacing it.
     */
    public BattleDialog battleDialog;
    /**
     * Number of monsters placed. spawnMonster raises it and refuses at monsterCount, refreshSpawns
     * lowers it when it drops a distant monster, and resetMaterials zeroes it.
     */
    public int monsterTotal;
    /**
     * Per-user store, created in initMap, for skills, markers, monsters, messages, the last grid
     * key and refresh times.
     */
    public GamePreferences gameCache;
    /**
     * Read from the cache in initMap and rewritten by resetMaterials after each full refresh.
     */
    public long lastRefreshTime;
    /**
     * Collection radius in metres. It starts from userData, is multiplied while skill 12 is
     * active, and is also the radius of the blue accuracy circle drawn by updateMyLocation.
     */
    int scanRange = 500;
    Gson gson = new Gson();
    /**
     * Set by updateMaterialCounts and updateMaterialCount; collectMaterial, onClick and
     * onEnterGrid read it, so those paths need the counts loaded first.
     */
    public GameMaterialData metalMaterial;//金
    public GameMaterialData crystalMaterial;//晶石
    /**
     * Observatories near the player. Observatory marker periods are 1-based indices into its data
     * list.
     */
    public GameNearByBossData nearByBossData = new GameNearByBossData();
    public GameUserLandList userLandList = new GameUserLandList();
    /**
     * Land cells keyed by the string "" + latitude + longitude of the cell's north-west corner,
     * for example 31.233 and 121.47 give "31.233121.47". Every lookup must build the key the same
     * way from the same double values, or it misses.
     */
    public HashMap<String, GameSocketUserLandData> userLandMap = new HashMap<>();
    public MonsterBattleDialog battleState;
    /**
     * This is the very map object held by MyApplication, not a copy, so clearing or changing it
     * here also changes it for other screens.
     */
    HashMap<Integer, GameSocketMaterialData> socketMaterialMap = MyApplication.getInstance().socketMaterialMap;
    /**
     * Default only; initMap overwrites it with userData.getCrystalCount().
     */
    public int crystalCount = 5;
    /**
     * Land polygons that lie inside the window checked in addLandPolygon; redrawUserLands and
     * refreshUserLands remove these before drawing again.
     */
    ArrayList<Overlay> overlays = new ArrayList<>();
    public GameSystemMessageList systemMessages = new GameSystemMessageList();
    /**
     * Null until the first location fix arrives. Spawning, collecting, grid snapping and the
     * battle dialog all read it and assume it is set.
     */
    public LatLng currentLocation;
    LatLng defaultLocation = new LatLng(0.0, 0.0);//初始化用的默认位置
    /**
     * Each marker's title ("ivGameMapMetal" and so on) records its element kind for
     * collectMaterial and for saving. The spawn methods keep its size below elementCount unless an
     * upgrade spawn is forced.
     */
    ArrayList<Marker> materialMarkers = new ArrayList<>();//已被发现的地图元素
    private int monsterCount;
    /**
     * Upper bound on element markers on the map, and on how many offline refreshes
     * restoreElementMarkers makes up.
     */
    int elementCount;
    /**
     * One-element array used as a mutable flag: true while the small observatory icons are shown.
     */
    private boolean[] observatoryZoomed = {false};
    private Activity activity;
    /**
     * The marker most recently added by a spawn method, which auto-collection then tries to pick
     * up.
     */
    private Marker lastMaterialMarker;
    /**
     * Skill tiles are screenWidth / 8 pixels square, for example 135 px on a 1080 px wide screen.
     */
    private int screenWidth;
    double collectDistance = 10.0;
    int idleCount = 0;
    /**
     * Each name is a cache key for one skill. useItem stores a skill's data under its name, and
     * restoreSkills reads every key back, falling back to i + 11 as the material id when nothing
     * is stored.
     */
    private String[] skillNames = new String[]{"自动收集元素", "增加扫描范围", "重新刷新元素", "两倍刷新速度",
            "两倍暴击几率", "提升伪装者奖励", "提升观测站奖励", "远程进攻一座观测站"};
    /**
     * Number of spawn rounds per refreshSpawns call; 1 normally, raised by skill 14 and reset to 1
     * by endSkill.
     */
    int refreshTimes = 1;
    float monsterRewardMultiple = 1.0f;//怪物奖励倍率
    float bossRewardMultiple = 1.0f;//观测站奖励倍率
    /**
     * Skill length in milliseconds, two minutes by default; applySkillMultiplier replaces it with
     * continuousTime * 1000 for the skill being set up.
     */
    private long skillDuration = 1000 * 60 * 2;
    /**
     * Whole minutes left at the start, counted from duration − 1 ms: for 120000 ms, (120000 − 1) /
     * 60000 = 1.
     */
    private int skillMinutes = (int) ((skillDuration - 1) / (60 * 1000));
    /**
     * Seconds beyond skillMinutes: for 120000 ms, (120000 − 60000 − 1) / 1000 = 59, so the tile
     * shows 1 * 60 + 59 + 1 = 120 s.
     */
    private int skillSeconds = (int) ((skillDuration - skillMinutes * 60 * 1000 - 1) / 1000);
    /**
     * One entry per running skill. addSkillTimer adds or restarts an entry, hasSkill searches it,
     * and endSkill and onDestroy clear it or cancel its timers.
     */
    ArrayList<GameSkillData> activeSkills = new ArrayList<>();
    /**
     * Income markers now on the map; refreshIncomeMarkers removes them all before drawing the new
     * set.
     */
    private ArrayList<Marker> incomeMarkers = new ArrayList<>();
    private MarkerOptions metalMarkerOptions;
    private MarkerOptions woodMarkerOptions;
    private MarkerOptions waterMarkerOptions;
    private MarkerOptions fireMarkerOptions;
    private MarkerOptions earthMarkerOptions;
    /**
     * Supplies the compass direction used by updateMyLocation; registered in initMap and
     * unregistered in releaseResources.
     */
    CompassLocationListener myLocationHelper;
    /**
     * Started in initMap with one fix per second in bd09ll coordinates, the system the map draws
     * in, and stopped in releaseResources.
     */
    private LocationClient locationClient;
    private LocationReceiver locationListener;
    /**
     * Element kinds the spawn methods may place, meaning the materials of type 1; a kind is chosen
     * at random by index.
     */
    private ArrayList<GameMaterialData> spawnableMaterials;
    /**
     * Counts spawn rounds so refreshSpawns can tell when a monster refresh is due; reset to 0 on
     * each monster cycle and by resetMaterials.
     */
    private int refreshTick;
    /**
     * Reused so that repeated too-far taps replace the message instead of stacking toasts.
     */
    private Toast toast;
    private GameDataStore gameDataStore;
    private GeoCoder geoCoder;
    /**
     * Key of the grid cell the player was last in, saved to the cache; onEnterGrid compares
     * against it to detect a move into a new cell.
     */
    String lastGridKey;
    boolean isVisible = true;
    /**
     * Set before the lottery request so that further shakes do not send a second one while it is
     * running.
     */
    public boolean isRequesting = false;
    /**
     * Attack and steal messages are handed to MissionMessageDialog together with system messages
     * and notes.
     */
    public GameAttackMessageData attackMessage = new GameAttackMessageData();
    GameStealMessageData stealMessage = new GameStealMessageData();

    ArrayList<LatLng> positions = new ArrayList<>();
    boolean autoCollect;//自动收集奖励
    boolean scanRangeBoosted;//范围增大技能已研发
    boolean damageBoosted;//两倍暴击已提升
    boolean remoteAttack;//远程攻击技能
    GameMaterialData woodMaterial;
    GameMaterialData waterMaterial;
    GameMaterialData fireMaterial;
    GameMaterialData earthMaterial;
    /**
     * Materials 8 and 9 have no counter on screen; syncSpecialMaterials pushes them with the key
     * material into userData.
     */
    GameMaterialData materialEight;
    GameMaterialData keyMaterial;
    GameMaterialData materialNine;
    SensorManager sensorManager;
    ShakeSensorListener shakeListener;
    Vibrator vibrator;
    /**
     * Number of note senders saved in notePrefs under "number"; saveNotes keeps it equal to
     * pendingNotes.size().
     */
    int noteCount;
    /**
     * Per-user preferences file named userId + "Note", holding indexed keys fromUserId0,
     * fromAvatar0, … for each saved sender.
     */
    SharedPreferences notePrefs;
    SharedPreferences.Editor noteEditor;
    /**
     * Turned on by enableCameraFollowing; while true, onResume and onEnterGrid report the player's
     * position through MaterialSyncUtils.
     */
    boolean cameraFollowing;
    ArrayList<NoteData> receivedNotes = new ArrayList<>();//接收到的小纸条
    ArrayList<NoteData> pendingNotes = new ArrayList<>();//未读小纸条
    /**
     * Filled by parseNearPeople from the nearby-users answer.
     */
    ArrayList<NearbyPeople> nearPeople = new ArrayList<>();
    /**
     * Empty means the people button loads markers; non-empty means the next press clears them.
     */
    public ArrayList<Marker> peopleMarkers = new ArrayList<>();
    private BitmapDescriptor nearPeopleIcon;
    /**
     * Observatory markers in the order of nearByBossData.data; updateObservatoryIcons changes
     * their icons together.
     */
    ArrayList<Marker> bossMarkers = new ArrayList<>();

    /**
     * The constructor keeps no state; all setup happens in onCreateView and initMap.
     */
    public GameMapFragment() {
        new DecimalFormat("##");
        new GameTaskList();
        new GameTaskList();
    }

    /**
     * 恢复缓存的元素图钉,并按离线时长补充刷新元素
     */
    static void restoreElementMarkers(GameMapFragment fragment) {
        // Nothing is restored or refilled unless every element and monster icon exists, because
        // the markers below need them.
        if (fragment.metalIcon != null && fragment.woodIcon != null && fragment.waterIcon != null
                && fragment.fireIcon != null && fragment.earthIcon != null && fragment.monsterIcon1 != null
                && fragment.monsterIcon2 != null && fragment.monsterIcon3 != null) {
            // The TypeToken subclass carries the generic list type so Gson builds GameMark objects
            // rather than plain maps.
            Type type = new GameMarkListToken().getType();
            String json = fragment.gameCache.getElementList(fragment.userData.getUserId());
            // Gson returns null when the cache is empty, which skips the restore but still allows
            // the offline refill below.
            ArrayList<GameMark> marks = fragment.gson.fromJson(json, type);
            if (marks != null) {
                for (int i = 0; i < marks.size(); i++) {
                    GameMark mark = marks.get(i);
                    MarkerOptions options = new MarkerOptions().position(mark.latLng).zIndex(9).draggable(false)
                            .animateType(MarkerOptions.MarkerAnimateType.grow);
                    // The title chosen here is the same string the spawn methods use, so a
                    // restored marker is collected and saved again as the same element.
                    switch (mark.title) {
                        case "ivGameMapMetal":
                            options.icon(fragment.metalIcon);
                            break;
                        case "ivGameMapWood":
                            options.icon(fragment.woodIcon);
                            break;
                        case "ivGameMapWater":
                            options.icon(fragment.waterIcon);
                            break;
                        case "ivGameMapFire":
                            options.icon(fragment.fireIcon);
                            break;
                        case "ivGameMapEarth":
                            options.icon(fragment.earthIcon);
                            break;
                        default:
                            break;
                    }
                    Marker marker = (Marker) fragment.baiduMap.addOverlay(options);
                    marker.setTitle(mark.title);
                    fragment.materialMarkers.add(marker);
                }
                // If the auto-collect skill is already active, restored markers within range are
                // picked up at once.
                fragment.collectNearbyMaterials();
            }
            // A stored time of -1 means no pause was saved, so there is no offline period to make
            // up.
            long lastTime = fragment.gameCache.getLastTime(fragment.userData.getUserId());
            if (lastTime != -1L) {
                //离线期间应刷新的元素数量
                int count = (int) ((System.currentTimeMillis() - lastTime)
                        / (fragment.userData.getElementRefreshTime() * 1000.0F / fragment.userData.getElementCount()));
                if (count > fragment.elementCount) {
                    count = fragment.elementCount;
                }
                for (int i = 0; i < count; i++) {
                    // Each call may run refreshTimes rounds and may also spawn monsters, and it
                    // does nothing while isInitialized is still true.
                    fragment.refreshSpawns(false);
                }
            }
        }
    }

    static void startBackgroundLoad(GameMapFragment fragment) {
        // BackgroundLoadRunnable runs on its own thread so its work stays off the UI thread.
        new Thread(new BackgroundLoadRunnable(fragment)).start();
    }

    /**
     * 在地图上显示附近的观测站
     */
    static void showNearbyBosses(GameMapFragment fragment) {
        // Only the tracking list is emptied here; markers already added stay on the map.
        fragment.bossMarkers.clear();
        if (fragment.nearByBossData != null && fragment.nearByBossData.data != null && fragment.observatoryIcon != null) {
            for (int i = 0; i < fragment.nearByBossData.data.size(); i++) {
                GameNearByBossData.NeabyBoss boss = fragment.nearByBossData.data.get(i);
                //GPS坐标转换为百度坐标
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS);
                converter.coord(new LatLng(boss.latitude, boss.longitude));
                LatLng latLng = converter.convert();
                MarkerOptions options = new MarkerOptions().position(latLng).icon(fragment.observatoryIcon).zIndex(8)
                        .draggable(false);
                Marker marker = (Marker) fragment.baiduMap.addOverlay(options);
                fragment.bossMarkers.add(marker);
                // The title is the boss name from monsterList index 3, and the period is the
                // 1-based index into nearByBossData.data, so a click can find its boss.
                marker.setTitle(fragment.monsterList.get(3).getMonsterName());
                marker.setPeriod(i + 1);
            }
            // Applies the icon size for the current zoom to the new markers, then recentres on the
            // player.
            fragment.updateObservatoryIcons();
            fragment.moveToCurrentLocation();
        }
    }

    static void onShakeDetected(GameMapFragment fragment) {
        // Vibrates on every shake, but only the first one while isRequesting is false sends the
        // lottery request.
        fragment.vibrator.vibrate(500L);
        if (!fragment.isRequesting) {
            fragment.isRequesting = true;
            fragment.mProgressLayout.setVisibility(View.VISIBLE);
            try {
                HttpUtils.postWithToken(ApiUrls.lotteryUrl, new RequestParams(), new DailyLotteryCallback(fragment));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment.shakingDialog != null) {
                fragment.shakingDialog.startShakeAnimation();
            }
        }
        // The listener is removed after any shake, so one startShakeListening call yields at most
        // one lottery request.
        fragment.sensorManager.unregisterListener(fragment.shakeListener);
    }

    static void sendMissionActionFor(GameMapFragment fragment, int type, int missionId) {
        // These wrappers expose private methods to the package's helper classes.
        fragment.sendMissionAction(type, missionId);
    }

    static void openManorFor(GameMapFragment fragment, LatLng userLocation, boolean isInDistance) {
        fragment.openManor(userLocation, isInDistance);
    }

    static void collectMaterialFor(GameMapFragment fragment, Marker marker) {
        fragment.collectMaterial(marker);
    }

    /**
     * 把本地保存的小纸条联系人加入未读列表
     */
    static void loadSavedNotes(GameMapFragment fragment) {
        // For each saved index, the sender is added to pendingNotes unless a received note already
        // has the same id; a blank stored id is never counted as a match.
        for (int i = 0; i < fragment.noteCount; i++) {
            boolean isExist = false;
            for (int j = 0; j < fragment.receivedNotes.size(); j++) {
                if (!fragment.notePrefs.getString("fromUserId" + i, "").equals("")
                        && fragment.notePrefs.getString("fromUserId" + i, "").equals(fragment.receivedNotes.get(j).fromUserId)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                NoteData noteData = new NoteData();
                noteData.fromUserId = fragment.notePrefs.getString("fromUserId" + i, "");
                noteData.fromAvatar = fragment.notePrefs.getString("fromAvatar" + i, "");
                noteData.fromUserName = fragment.notePrefs.getString("fromUserName" + i, "");
                noteData.fromUserType = fragment.notePrefs.getInt("fromUserType" + i, 0);
                // Restored senders start with no unread message count.
                noteData.messageCount = 0;
                fragment.pendingNotes.add(noteData);
            }
        }
    }

    static void saveNotes(GameMapFragment fragment) {
        // All keys are cleared first so that entries from an earlier, longer list do not survive
        // past the new count.
        fragment.noteEditor.clear();
        // The list is rewritten as indices 0 to n − 1, and noteCount is kept equal to the new size
        // for loadSavedNotes.
        fragment.noteEditor.putInt("number", fragment.pendingNotes.size());
        fragment.noteCount = fragment.pendingNotes.size();
        for (int i = 0; i < fragment.pendingNotes.size(); i++) {
            fragment.noteEditor.putString("fromUserId" + i, fragment.pendingNotes.get(i).fromUserId);
            fragment.noteEditor.putString("fromAvatar" + i, fragment.pendingNotes.get(i).fromAvatar);
            fragment.noteEditor.putString("fromUserName" + i, fragment.pendingNotes.get(i).fromUserName);
            fragment.noteEditor.putInt("fromUserType" + i, fragment.pendingNotes.get(i).fromUserType);
        }
        // apply writes asynchronously, so the method returns before the file is updated.
        fragment.noteEditor.apply();
    }

    static void redrawUserLands(GameMapFragment fragment) {
        // Old polygons are removed first, then one is drawn per land with a userName; entries
        // without a name are skipped and not put into userLandMap.
        if (fragment.overlays != null && fragment.userLandList != null && fragment.userLandList.data != null) {
            for (int i = 0; i < fragment.overlays.size(); i++) {
                fragment.overlays.get(i).remove();
            }
            fragment.overlays.clear();
            for (int i = 0; i < fragment.userLandList.data.size(); i++) {
                GameSocketUserLandData landData = fragment.userLandList.data.get(i);
                if (landData.userName != null) {
                    // Keyed by the cell's corner coordinates in the same string form used by
                    // onEnterGrid and showLandDialog.
                    fragment.userLandMap.put("" + landData.latitude + landData.longitude, landData);
                    fragment.addLandPolygon(landData.latitude, landData.longitude, landData.userId);
                }
            }
        }
    }

    static boolean enableCameraFollowing(GameMapFragment fragment) {
        // The return value is always true, so callers can use this directly as a handled-event
        // result.
        fragment.cameraFollowing = true;
        return true;
    }

    static void syncSpecialMaterials(GameMapFragment fragment) {
        // Pushes the key material and materials 8 and 9 from the shared socket map into userData.
        MaterialSyncUtils.syncMaterialToUser(fragment.userData, fragment.keyMaterial, MyApplication.getInstance().socketMaterialMap);
        MaterialSyncUtils.syncMaterialToUser(fragment.userData, fragment.materialEight, MyApplication.getInstance().socketMaterialMap);
        MaterialSyncUtils.syncMaterialToUser(fragment.userData, fragment.materialNine, MyApplication.getInstance().socketMaterialMap);
    }

    static boolean markInitialized(GameMapFragment fragment) {
        // Clearing the flag lets refreshSpawns and the onResume location report start working; the
        // method always returns false.
        fragment.isInitialized = false;
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clearing the application-wide map first stops counts from an earlier session carrying
        // into this one.
        MyApplication.getInstance().socketMaterialMap.clear();
        View view = inflater.inflate(R.layout.activity_game_map, null);
        ButterKnife.bind(this, view);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_game_map);
        imageLoader = ImageLoader.getInstance();

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // All three placeholders are transparent, so a missing or failed image leaves the slot
        // empty rather than showing an error picture.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.transparent)
                .showImageForEmptyUri(R.color.transparent)
                .showImageOnFail(R.color.transparent)
                .cacheInMemory()
                .cacheOnDisc()
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(decodeOptions)
                .build();
        //计算屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        // Measures the screen once; addSkillTimer sizes the skill tiles from this width.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        // The same icons are built again in loadMaterialIcons during initMap, after which these
        // first ones are no longer referenced.
        metalIcon = BitmapDescriptorFactory.fromBitmap(AppConfig.materialIcon1);
        woodIcon = BitmapDescriptorFactory.fromBitmap(AppConfig.materialIcon2);
        waterIcon = BitmapDescriptorFactory.fromBitmap(AppConfig.materialIcon3);
        fireIcon = BitmapDescriptorFactory.fromBitmap(AppConfig.materialIcon4);
        earthIcon = BitmapDescriptorFactory.fromBitmap(AppConfig.materialIcon5);
        monsterIcon1 = BitmapDescriptorFactory.fromResource(R.drawable.game_moster1);
        monsterIcon2 = BitmapDescriptorFactory.fromResource(R.drawable.game_moster2);
        monsterIcon3 = BitmapDescriptorFactory.fromResource(R.drawable.game_moster3);
        observatoryIcon = BitmapDescriptorFactory.fromResource(R.drawable.game_observatory_onmap);
        observatoryIconSmall = BitmapDescriptorFactory.fromResource(R.drawable.game_observatory_onmap_small);
        incomeIcon = BitmapDescriptorFactory.fromResource(R.drawable.game_income);
        nearPeopleIcon = BitmapDescriptorFactory.fromResource(R.drawable.near_people);
        // Dims each button and counter while pressed.
        GameUtils.setDimOnTouch(ibtGameMapLocation);
        GameUtils.setDimOnTouch(ibtGameMapScan);
        GameUtils.setDimOnTouch(ibtGameMapMission);
        GameUtils.setDimOnTouch(ibtGameMapOccupy);
        GameUtils.setDimOnTouch(llGameMapMetal);
        GameUtils.setDimOnTouch(llGameMapWater);
        GameUtils.setDimOnTouch(llGameMapWood);
        GameUtils.setDimOnTouch(llGameMapFire);
        GameUtils.setDimOnTouch(llGameMapEarth);
        GameUtils.setDimOnTouch(llGameMapCrystal);
        GameUtils.setDimOnTouch(llGameMapKey);
        GameUtils.setDimOnTouch(mIbtGameMapPeople);
        ivGameMapMetal.setImageBitmap(AppConfig.materialIcon1);
        ivGameMapWood.setImageBitmap(AppConfig.materialIcon2);
        ivGameMapWater.setImageBitmap(AppConfig.materialIcon3);
        ivGameMapFire.setImageBitmap(AppConfig.materialIcon4);
        ivGameMapEarth.setImageBitmap(AppConfig.materialIcon5);
        // initMap loads userData; if none exists it finishes the activity, and the early return
        // below skips everything that reads the player.
        initMap();
        if (userData == null) {
            return view;
        }
        initNotePrefs();
        //初始化系统消息缓存
        gameCache.getSystemMessageId(userData.getUserId());
        //获取缓存的系统消息
        String cache = gameCache.getSystemMessage(userData.getUserId());
        // Gson gives null for an empty cache, which is replaced by an empty list so later code can
        // add to it.
        systemMessages = gson.fromJson(cache, GameSystemMessageList.class);
        if (systemMessages == null) {
            systemMessages = new GameSystemMessageList();
        }
        //接收新的系统消息
        RequestParams params = new RequestParams();
        // The token is the app token and the device id joined by "@" and then encoded; other
        // requests build it the same way.
        params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        try {
            // The tag ties the request to the activity; SystemMessageCallback handles the answer.
            HttpUtils.postWithTag(getActivity(), ApiUrls.systemMessageUrl, params, new SystemMessageCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //发送任务确认信息
        sendMissionAction(1, 0);
        // Mission actions of types 1 and 2 are both sent with id 0 when the screen opens.
        sendMissionAction(2, 0);

        return view;
    }

    private void initNotePrefs() {
        // One preferences file per player id, so players on one device keep separate notes.
        notePrefs = getActivity().getSharedPreferences(MyApplication.getInstance().getGameUserData().getUserId() + "Note", Context.MODE_PRIVATE);
        // Missing counts default to 0, which makes loadSavedNotes add nothing.
        noteCount = notePrefs.getInt("number", 0);
        noteEditor = notePrefs.edit();
        new IntentFilter();
    }

    private void requestMissionList() {
        RequestParams params = new RequestParams();
        params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        try {
            // Posts only the token; LogoutCallback receives the answer.
            HttpUtils.postDefault(ApiUrls.missionListUrl, params, new LogoutCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendMissionAction(int type, int missionId) {
        RequestParams params = new RequestParams();
        // The body is {"type": type, "id": missionId}, and the callback receives both values again
        // to interpret the answer.
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("id", missionId);
            params.put("data", object.toString());
            HttpUtils.postWithToken(ApiUrls.missionActionUrl, params, new StealAttackCallback(this, type, missionId));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshUserLands(GameUserLandList data) {
        // Removes the tracked polygons so that the lands in data can be drawn fresh.
        for (int i = 0; i < overlays.size(); i++) {
            Overlay overlay = overlays.get(i);
            overlay.remove();
        }
        overlays.clear();
        // Snaps the player's position to the north-west corner of its cell: latitude to the cell's
        // top edge (type 2) and longitude to its left edge (type 3).
        double latitude_left = roundCoordinate(currentLocation.latitude, 2);
        double longitude_left = roundCoordinate(currentLocation.longitude, 3);
        // Drops every cached land in a defaultLimit by defaultLimit block of cells around the
        // player, so cells that are no longer owned vanish before data is added back.
        for (int i1 = 0; i1 < GameConstants.defaultLimit; i1++) {
            for (int i = 0; i < GameConstants.defaultLimit; i++) {
                // Latitude runs from one step south of the corner upward, and longitude from one
                // step east of it westward, matching the window addLandPolygon keeps.
                double latitude = (i1 - 1) * gridStep + latitude_left;
                double longitude = (1 - i) * gridStep + longitude_left;
                GameSocketUserLandData landData = userLandMap.get("" + latitude + longitude);
                if (landData != null) {
                    userLandMap.remove("" + latitude + longitude);
                }
            }

        }

        // Only lands with a userName are cached and drawn.
        for (int i = 0; i < data.data.size(); i++) {
            if (data.data.get(i).userName != null) {
                GameSocketUserLandData landData = data.data.get(i);
                userLandMap.put("" + landData.latitude + landData.longitude, landData);
                addLandPolygon(landData.latitude, landData.longitude, landData.userId);
            }
        }
        // Income markers are rebuilt from the same data so they match the new polygons.
        refreshIncomeMarkers(data);
    }

    final void refreshIncomeMarkers(GameUserLandList data) {
        // All previous income markers are removed first; null entries are skipped.
        for (int i = 0; i < incomeMarkers.size(); i++) {
            Marker marker = incomeMarkers.get(i);
            if (marker != null) {
                marker.remove();
            }
        }
        incomeMarkers.clear();
        // Without the icon no income markers are drawn, though the old ones are still cleared.
        if (incomeIcon != null) {
            for (int i = 0; i < data.data.size(); i++) {
                if (data.data.get(i).userName != null) {
                    GameSocketUserLandData landData = data.data.get(i);
                    if (landData.userIncomeInfo != null) {
                        // Only cells with income still to collect get a marker.
                        if (landData.userIncomeInfo.getRestAmount() != 0) {
                            // The stored corner is the cell's north-west point, so going half a
                            // step south and half a step east lands on the cell centre.
                            float lat = (float) (landData.latitude - gridStep / 2.0);
                            float lng = (float) (landData.longitude + gridStep / 2.0);
                            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(lat, lng)).icon(incomeIcon)
                                    .zIndex(10).draggable(false);
                            Marker marker = (Marker) baiduMap.addOverlay(markerOptions);
                            // The title marks this marker as income, which tells it apart from
                            // element and monster markers.
                            marker.setTitle("manorIncome");
                            incomeMarkers.add(marker);
                        }
                    }
                }
            }
        }
    }

    public final void addLandPolygon(double lat, double lng, int region) {
        // The cell runs from its north-west corner one gridStep south and one east; the 0.0001
        // inset on the south and east edges leaves a thin gap between neighbouring cells.
        LatLng pt1 = new LatLng(lat, lng);
        double delta = 0.0001;
        LatLng pt2 = new LatLng(lat - gridStep + delta, lng);
        LatLng pt3 = new LatLng(lat - gridStep + delta, gridStep + lng - delta);
        LatLng pt4 = new LatLng(lat, gridStep + lng - delta);

        ArrayList<LatLng> pts = new ArrayList<LatLng>();
        pts.add(pt1);
        pts.add(pt2);
        pts.add(pt3);
        pts.add(pt4);

        //构建多边形,自己的领地与他人的领地颜色不同
        PolygonOptions polygonOptions = new PolygonOptions();
        // A transparent stroke so only the fill shows.
        polygonOptions = polygonOptions.points(pts).stroke(new Stroke(1, Color.TRANSPARENT));
        // region is compared with the player's id: the player's own land gets the green fill and
        // everyone else's the blue one, both with alpha 0x22, about 13 % opacity.
        if (region == userData.getUserId()) {
            polygonOptions = polygonOptions.fillColor(0x2249DF61);
        } else {
            polygonOptions = polygonOptions.fillColor(0x2243B6ED);
        }
        Overlay overlay = baiduMap.addOverlay(polygonOptions); // overlay对象可以进行移除操作
        // Only polygons inside a window of cells around the player are kept in overlays, where
        // later redraws can remove them.
        if (lat < currentLocation.latitude + (GameConstants.defaultLimit - 1) * gridStep
                && lat > currentLocation.latitude - (GameConstants.defaultLimit - 2) * gridStep
                && lng < currentLocation.longitude + (GameConstants.defaultLimit - 2) * gridStep
                && lng > currentLocation.longitude - (GameConstants.defaultLimit - 1) * gridStep) {
            overlays.add(overlay);
        }
    }

    public static double roundCoordinate(double value, int type) {
        // Type 2 rounds up to the next cell edge (used for latitude) and type 3 rounds down (used
        // for longitude); any other type only truncates.
        int current = 2;
        if (type == current) {
            // In exact arithmetic, 31.2305 becomes 31.23 + 0.003 = 31.233, the top edge of its
            // cell.
            value = (value - (value % gridStep)) + gridStep;
        } else if (type == 3) {
            // In exact arithmetic, 121.4712 becomes 121.470, the left edge of its cell.
            value = value - (value % gridStep);
        }
        // Building the BigDecimal from the string form and flooring to 3 decimals drops the
        // floating-point noise left by % and +, so equal cells give equal keys.
        BigDecimal b = new BigDecimal(String.valueOf(value));
        BigDecimal one = new BigDecimal("1");
        BigDecimal newValue = b.divide(one, 3, BigDecimal.ROUND_FLOOR);
        return newValue.doubleValue();
    }

    private void initMap() {
        // Hides the scale, zoom controls, buildings and POIs so only the game layers stand out on
        // the custom map style.
        baiduMap = mMapView.getMap();
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        MapView.setMapCustomEnable(true);
        baiduMap.setBuildingsEnabled(false);
        baiduMap.showMapPoi(false);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.getUiSettings().setCompassEnabled(false);//指南针
        geoCoder = GeoCoder.newInstance();
        // This fragment receives the geocoder results.
        geoCoder.setOnGetGeoCodeResultListener(this);
        RoutePlanSearch.newInstance();
        new GameApiManager();
        userData = MyApplication.getInstance().getGameUserData();
        // With no player data there is nothing to show, so the hosting activity is closed and
        // setup stops here.
        if (userData == null) {
            getActivity().finish();
            return;
        }
        monsterCount = userData.getMonsterCount();
        elementCount = userData.getElementCount();
        gameDataStore = GameDataStore.getInstance();
        monsterList = gameDataStore.getMonsterList();
        roleLevels = gameDataStore.getRoleLevelList();
        gameDataStore.getMaterialList();
        materialList = (ArrayList<GameMaterialData>) userData.getGameMaterialDataArrayList();
        // scanRange and crystalCount are replaced by the player's own values.
        scanRange = userData.getScanRange();
        crystalCount = userData.getCrystalCount();

        BaiduMap baiduMap = this.baiduMap;
        MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        // Translucent blue fill (alpha 51 of 255, 20 %) with an invisible stroke; updateMyLocation
        // sets the circle's radius to scanRange.
        int accuracyCircleFillColor = Color.argb(51, 67, 183, 237);
        int accuracyCircleStrokeColor = Color.argb(0, 0, 0, 0);
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                locationMode, true, null, accuracyCircleFillColor, accuracyCircleStrokeColor);
        baiduMap.setMyLocationConfigeration(configuration);
        getActivity();
        new GpsCoordinateConverter();
        spawnableMaterials = new ArrayList<>();
        // Only materials of type 1 can appear on the map.
        for (int i = 0; i < materialList.size(); i++) {
            GameMaterialData materialData = materialList.get(i);
            //筛选可刷新的元素
            if (materialData.getMaterialType() == 1) {
                spawnableMaterials.add(materialData);
            }
        }
        // One marker slot per allowed monster.
        monsterMarkers = new Marker[monsterCount];
        gameCache = new GamePreferences(getActivity(), userData.getUserName());
        String cache = gameCache.getAddress(userData.getUserId());
        // Restoring the last cell key means re-entering the cell saved last time is not treated as
        // a new cell by onEnterGrid.
        lastGridKey = cache;
        lastRefreshTime = gameCache.getBigRefreshTime(userData.getUserId());
        initNotePrefs();
        // Must come after gameCache is created, since restoreSkills reads saved skills from it.
        restoreSkills();
        //生成元素图标
        loadMaterialIcons();
        // Map status changes, long presses and marker clicks are handled by separate listener
        // classes that call back into this fragment.
        baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
        baiduMap.setOnMapLongClickListener(new MapLongClickListener(this));
        //点击任意标记显示信息
        baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
        //启动定位
        Context context = getActivity();
        locationClient = new LocationClient(context);
        locationListener = new LocationReceiver(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode with GPS on, one fix every 1000 ms in bd09ll, so fixes need no
        // conversion before use on the map; simulated GPS fixes are refused.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();
        // Tracks compass heading for the my-location arrow.
        myLocationHelper = new CompassLocationListener(getActivity(), this.baiduMap);
        myLocationHelper.register();
    }

    final void openBattleDialog(int position) {
        // Any earlier dialog is closed so only one battle is shown at a time.
        if (battleDialog != null) {
            battleDialog.dismiss();
        }
        battleDialog = new BattleDialog(getActivity(), scanRange);
        // The same blood-data object is given to the dialog and to the finish callback, so the
        // callback sees whatever the battle wrote into it.
        GameSocketBossBloodData socketBossBloodData = new GameSocketBossBloodData();
        // The boss is monsterList index 3; position selects which observatory is fought, and
        // remoteAttack lets the dialog allow attacking from afar.
        battleDialog.setBossData(monsterList.get(3), position, socketBossBloodData, currentLocation, remoteAttack);
        //设置攻击完成后的回调
        battleDialog.setOnBattleFinishListener(new BattleResultCallback(this, position, socketBossBloodData));
        new BattleStartedListener();
        battleDialog.show();
    }

    private void loadMaterialIcons() {
        // Rebuilds every marker icon; releaseResources recycles these, so they must be rebuilt
        // before markers use them again.
        metalIcon = BitmapDescriptorFactory.fromBitmap(AppConfig.materialIcon1);
        woodIcon = BitmapDescriptorFactory.fromBitmap(AppConfig.materialIcon2);
        waterIcon = BitmapDescriptorFactory.fromBitmap(AppConfig.materialIcon3);
        fireIcon = BitmapDescriptorFactory.fromBitmap(AppConfig.materialIcon4);
        earthIcon = BitmapDescriptorFactory.fromBitmap(AppConfig.materialIcon5);


        monsterIcon1 = BitmapDescriptorFactory.fromResource(R.drawable.game_moster1);
        monsterIcon2 = BitmapDescriptorFactory.fromResource(R.drawable.game_moster2);
        monsterIcon3 = BitmapDescriptorFactory.fromResource(R.drawable.game_moster3);
        //观测站
        observatoryIcon = BitmapDescriptorFactory.fromResource(R.drawable.game_observatory_onmap);
        //缩小的观测站
        observatoryIconSmall = BitmapDescriptorFactory.fromResource(R.drawable.game_observatory_onmap_small);
        //收益
        incomeIcon = BitmapDescriptorFactory.fromResource(R.drawable.game_income);
        nearPeopleIcon = BitmapDescriptorFactory.fromResource(R.drawable.near_people);
        // Key (6) and crystal (7) icons come from image URLs in the player's material list instead
        // of bundled bitmaps.
        for (int i = 0; i < userData.getGameMaterialDataArrayList().size(); i++) {
            GameMaterialData materialData = userData.getGameMaterialDataArrayList().get(i);
            switch (materialData.getMaterialId()) {
                case 6:
                    imageLoader.displayImage(materialData.getImage(), ivGameMapKey, displayOptions);
                    break;
                case 7:
                    imageLoader.displayImage(materialData.getImage(), ivGameMapCrystal, displayOptions);
                    break;
            }
        }
    }

    public final void checkGiftAward() {
        //判断是否打开欢迎界面
        if (userData.getIsGetNewGift() == 0) {
            //显示欢迎界面
            ArrayList<GameMaterialData> newGift = new ArrayList<>();
            for (int i = 0; i < AppConfig.newGiftList.size(); i++) {
                GameGetParameterData.DataBean.UserNewGiftInfoBean n = AppConfig.newGiftList.get(i);
                GameMaterialData m = new GameMaterialData();
                m.setMaterialId(n.getMaterialId());
                // Each gift's amount is shown as the increment the player gains.
                m.setQuantityInc(n.getAmount());
                m.setImage(n.getImage());
                m.setMaterialName(n.getMaterialName());
                newGift.add(m);
            }
            ShakeAwardDialog dialog = new ShakeAwardDialog(getActivity(), newGift, imageLoader, displayOptions, true);
            dialog.show();
            // AwardDismissListener takes over once the gift dialog closes.
            dialog.setOnDismissListener(new AwardDismissListener(this));
        } else if (userData.getUserLotteryStatus() == 0) {
            startShakeListening();
        }

    }

    private void openManor(LatLng userLocation, boolean isInDistance) {
        // A null location is ignored, so nothing opens before the first fix.
        if (userLocation != null) {
            // Snaps to the cell's north-west corner, the same form used as the land key.
            double lat = roundCoordinate(userLocation.latitude, 2);
            double lng = roundCoordinate(userLocation.longitude, 3);
            userLocation = new LatLng(lat, lng);
            Intent intent = new Intent(getActivity(), ManorActivity.class);
            // LatLng is passed as JSON via Gson since it is not put into the Intent directly.
            intent.putExtra("mLatLng", gson.toJson(userLocation));
            intent.putExtra("isInDistance", isInDistance);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 恢复正在使用中的技能
     */
    private void restoreSkills() {
        // Replays each saved skill: if its start time is still within the skill's duration, the
        // timer tile and the effect are restored.
        for (int i = 0; i < skillNames.length; i++) {
            //获取道具开始时间
            long start = gameCache.getGameMaterialTime(userData.getUserId(), skillNames[i]);
            //获取道具数据对象
            String json = gameCache.getGameMaterialData(userData.getUserId(), skillNames[i]);
            GameMaterialData materialData = gson.fromJson(json, GameMaterialData.class);
            int materialId = i + 11;
            if (materialData != null) {
                // The stored copy is replaced by the current material definition, and
                // applySkillMultiplier sets skillDuration for this skill before the time check
                // below.
                materialData = GameUtils.findMaterial(materialData.getMaterialId());
                applySkillMultiplier(materialData);
                materialId = materialData.getMaterialId();
            }
            // For example, a skill started 50 s ago with a 120 s duration is restored with about
            // 70 s left.
            if ((System.currentTimeMillis() - start) < skillDuration) {
                addSkillTimer(materialId, start, materialData);
                switch (materialId) {
                    //自动收集元素
                    case 11:
                        autoCollect = true;
                        // collectMaterial removes an in-range marker from materialMarkers, so the
                        // index is stepped back and the bound shrunk: with [A, B, C] and A
                        // collected, B moves to index 0, j returns to 0 and count becomes 2.
                        int count = materialMarkers.size();
                        for (int j = 0; j < count; j++) {
                            Marker marker = materialMarkers.get(j);
                            LatLng position = marker.getPosition();
                            if (DistanceUtil.getDistance(currentLocation, position) < scanRange) {
                                collectMaterial(marker);
                                count--;
                                j--;
                            }

                        }
                        break;
                    case 12:
                        //增加扫描范围
                        if (!scanRangeBoosted) {
                            scanRange = (int) (userData.getScanRange() * MyApplication.scanRangeAttribute.scanRangeMultiple);
                            updateMyLocation();
                        }
                        scanRangeBoosted = true;
                        collectNearbyMaterials();
                        break;
                    case 14:
                        //两倍刷新速度
                        refreshTimes = (int) MyApplication.refreshSpeedAttribute.refreshSpeedMultiple;
                        break;
                    case 15:
                        //怪物奖励提升
                        monsterRewardMultiple = MyApplication.monsterRewardAttribute.monsterRewardMultiple;
                        break;
                    case 16:
                        //两倍暴击几率
                        if (!damageBoosted) {
                            userData.setMaxDamagePercent(userData.getMaxDamagePercent() * MyApplication.damageChanceAttribute.damageChanceMultiple);
                            userData.setNormalDamagePercent(userData.getNormalDamagePercent() * MyApplication.damageChanceAttribute.damageChanceMultiple);
                        }
                        damageBoosted = true;
                        break;
                    case 17:
                        //提升观测站奖励
                        bossRewardMultiple = MyApplication.bossRewardAttribute.bossRewardMultiple;
                        break;
                    case 18:
                        //远程进攻一座观测站
                        remoteAttack = true;
                        break;
                }

            }
        }

    }

    /**
     * 添加一个skill实例
     *
     * @param timeStart 道具开始时间
     * @param result    对应的道具信息
     */
    private void addSkillTimer(int materialId, long timeStart, GameMaterialData result) {

        // If the skill already has a tile, its countdown restarts with the full duration;
        // otherwise a new tile is created with the time left.
        boolean isExist = false;
        for (int j = 0; j < activeSkills.size(); j++) {
            GameSkillData skillData = activeSkills.get(j);
            if (materialId == skillData.getMaterialId()) {
                isExist = true;
                skillData.setStartTime(timeStart);

                // Recomputes skillDuration, skillMinutes and skillSeconds for this skill before
                // they are shown.
                applySkillMultiplier(result);
                skillData.setCountMin(skillMinutes);
                skillData.setCountSec(skillSeconds);
                // The +1 shows the full length: for 120000 ms, 1 * 60 + 59 + 1 = 120 s.
                skillData.mTvSec.setText((skillData.mCountMin * 60 + skillData.mCountSec + 1) + "s");
                imageLoader.displayImage(result.getImage(), skillData.mIvIcon, displayOptions);
                //进度倒计时
                skillData.csv_item_gl_count_shadow.setProgress(
                        result.materialAttribute.continuousTime * 1000 -
                                (skillData.mCountMin * 60 + skillData.mCountSec) * 1000
                        , result.materialAttribute.continuousTime * 1000);
                // The old timer is cancelled and replaced so the tile counts down only once.
                CountDownTimer t = new SkillCountDownTimer(this, skillDuration, skillData, result);
                skillData.getCountDownTimer().cancel();
                t.start();
                skillData.setCountDownTimer(t);
                break;
            }
        }
        if (!isExist) {
            applySkillMultiplier(result);
            //初始化控件
            View v = View.inflate(activity, R.layout.item_gl_game_counttime_new, null);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = screenWidth / 8;
            params.height = screenWidth / 8;
            mGlGameMapCountTime.addView(v, params);
            ImageView iv_item_gl_icon = (ImageView) v.findViewById(R.id.iv_item_gl_count_icon);
            TextView tv_item_gl_sec = (TextView) v.findViewById(R.id.tv_item_gl_count);
            CountShadowView csv_item_gl_count_shadow = (CountShadowView) v.findViewById(R.id.csv_item_gl_count_shadow);
            GameUtils.setDimOnTouch(v);
            //为技能实例的小图标增加点击事件
            v.setOnClickListener(new SkillClickListener(this, result));
            // Time already used, for a skill restored from the cache.
            long timeCount = System.currentTimeMillis() - timeStart;

            //剩余时间(毫秒)
            int remaining = (int) (skillDuration - timeCount - 1);
            int countMin = remaining / 60000;
            int countSec = (remaining - countMin * 60 * 1000) / 1000;
            GameSkillData skillData = new GameSkillData(materialId, timeStart, v, tv_item_gl_sec, csv_item_gl_count_shadow, iv_item_gl_icon, countMin, countSec);
            skillData.mTvSec.setText((skillData.mCountMin * 60 + skillData.mCountSec + 1) + "s");
            imageLoader.displayImage(result.getImage(), skillData.mIvIcon, displayOptions);
            CountDownTimer t = new SkillCountDownTimer(this, remaining + 1000, skillData, result);
            t.start();
            skillData.setCountDownTimer(t);
            // Registered so hasSkill, endSkill and onDestroy can find it.
            activeSkills.add(skillData);
        }
    }

    /**
     * 设置道具属性和技能持续时间
     *
     * @param gameMaterialData 道具属性
     */
    private void applySkillMultiplier(GameMaterialData gameMaterialData) {
        // Ids without a case here, or whose attribute is still null, leave the time at 0, which
        // makes skillDuration 0.
        int gameMaterialTime = 0;
        switch (gameMaterialData.getMaterialId()) {
            case 11:
                //自动收集元素
                if (MyApplication.autoCollectAttribute != null) {
                    gameMaterialTime = MyApplication.autoCollectAttribute.continuousTime;
                    // The attribute is attached to the material so the tile's progress can read
                    // continuousTime.
                    gameMaterialData.materialAttribute = MyApplication.autoCollectAttribute;
                }
                break;
            case 12:
                //增加扫描范围
                if (MyApplication.scanRangeAttribute != null) {
                    gameMaterialTime = MyApplication.scanRangeAttribute.continuousTime;
                    gameMaterialData.materialAttribute = MyApplication.scanRangeAttribute;
                }
                break;
            case 14:
                //两倍刷新速度
                if (MyApplication.refreshSpeedAttribute != null) {
                    gameMaterialTime = MyApplication.refreshSpeedAttribute.continuousTime;
                    gameMaterialData.materialAttribute = MyApplication.refreshSpeedAttribute;
                }
                break;
            case 15:
                //提升伪装者奖励
                if (MyApplication.monsterRewardAttribute != null) {
                    gameMaterialTime = MyApplication.monsterRewardAttribute.continuousTime;
                    gameMaterialData.materialAttribute = MyApplication.monsterRewardAttribute;
                }
                break;
            case 16:
                //两倍暴击几率
                if (MyApplication.damageChanceAttribute != null) {
                    gameMaterialTime = MyApplication.damageChanceAttribute.continuousTime;
                    gameMaterialData.materialAttribute = MyApplication.damageChanceAttribute;
                }
                break;
            case 17:
                //提升观测站奖励
                if (MyApplication.bossRewardAttribute != null) {
                    gameMaterialTime = MyApplication.bossRewardAttribute.continuousTime;
                    gameMaterialData.materialAttribute = MyApplication.bossRewardAttribute;
                }
                break;
        }
        // The duration and the shown minutes and seconds come from the same value, using the same
        // arithmetic as the field initializers.
        skillDuration = gameMaterialTime * 1000;
        skillMinutes = (int) ((skillDuration - 1) / (60 * 1000));
        skillSeconds = (int) ((skillDuration - skillMinutes * 60 * 1000 - 1) / 1000);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so addSkillTimer can inflate tiles with this context.
        this.activity = activity;
    }

    public final void useItem(GameMaterialData door, int materialId) {
        // Takes one unit of the item from the player's stock before its effect starts.
        MaterialSyncUtils.syncMaterialAmount(userData, MyApplication.getInstance().socketMaterialMap, door, -1.0F);
        //持续性技能进行计时
        if (materialId != 13) {
            long timeStart = System.currentTimeMillis();
            addSkillTimer(materialId, timeStart, door);
        }

        switch (materialId) {
            case 11:
                //自动收集范围内元素
                autoCollect = true;
                //收集当前范围内所有元素
                int count = materialMarkers.size();
                // The index is stepped back after each pickup, because collectMaterial removes the
                // marker from the list.
                for (int j = 0; j < count; j++) {
                    Marker marker = materialMarkers.get(j);
                    LatLng position = marker.getPosition();
                    if (DistanceUtil.getDistance(currentLocation, position) < scanRange) {
                        collectMaterial(marker);
                        count--;
                        j--;
                    }
                }

                // Each timed skill's data is saved under its name so restoreSkills can find it
                // after a restart.
                gameCache.saveGameMaterialData(userData.getUserId(), skillNames[0], door, gson);
                break;
            case 12:
                //增加扫描范围
                if (!scanRangeBoosted) {
                    scanRange = (int) (userData.getScanRange() * MyApplication.scanRangeAttribute.scanRangeMultiple);
                    updateMyLocation();
                }
                scanRangeBoosted = true;
                //收集当前范围内所有元素
                collectNearbyMaterials();
                //保存当前使用的技能
                gameCache.saveGameMaterialData(userData.getUserId(), skillNames[1], door, gson);
                break;
            case 13:
                //重新刷新元素
                resetMaterials();
                break;
            case 14:
                //两倍刷新速度
                refreshTimes = (int) MyApplication.refreshSpeedAttribute.refreshSpeedMultiple;
                gameCache.saveGameMaterialData(userData.getUserId(), skillNames[3], door, gson);
                break;
            case 15:
                //怪物奖励提升
                monsterRewardMultiple = MyApplication.monsterRewardAttribute.monsterRewardMultiple;
                gameCache.saveGameMaterialData(userData.getUserId(), skillNames[5], door, gson);
                break;
            case 16:
                //两倍暴击几率
                if (!damageBoosted) {
                    userData.setMaxDamagePercent(userData.getMaxDamagePercent() * MyApplication.damageChanceAttribute.damageChanceMultiple);
                    userData.setNormalDamagePercent(userData.getNormalDamagePercent() * MyApplication.damageChanceAttribute.damageChanceMultiple);
                }
                damageBoosted = true;
                gameCache.saveGameMaterialData(userData.getUserId(), skillNames[4], door, gson);

                break;
            case 17:
                //提升观测站奖励
                bossRewardMultiple = MyApplication.bossRewardAttribute.bossRewardMultiple;
                gameCache.saveGameMaterialData(userData.getUserId(), skillNames[6], door, gson);

                break;
            case 18:
                //远程进攻一座观测站
                remoteAttack = true;
                gameCache.saveGameMaterialData(userData.getUserId(), skillNames[7], door, gson);
                break;
        }
    }

    /**
     * 收集某个元素图钉
     *
     * @param marker
     */
    private void collectMaterial(Marker marker) {
        // If the map or its projection is not ready there is no screen point to animate from, so
        // nothing happens.
        LatLng pos = marker.getPosition();
        if (baiduMap == null || baiduMap.getProjection() == null) {
            return;
        }

        Point p = baiduMap.getProjection().toScreenLocation(pos);

        String title = marker.getTitle();
        ImageView imageView = new ImageView(getActivity());
        //超出范围时只播放放大动画
        double distance = DistanceUtil.getDistance(pos, currentLocation);
        // Beyond 1.1 × scanRange (550 m when the range is 500 m), the marker stays: only its icon
        // pulses, and a too-far toast appears unless auto-collect is running.
        if (distance > scanRange * 1.1) {
            imageView.setImageBitmap(marker.getIcon().getBitmap());
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            //若要直接获得top或者left值则, onCreate() 方法结束之前就需要主动测量, 否则只会返回 0.
            imageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            llp.setMargins(p.x - imageView.getMeasuredWidth() / 2, p.y - imageView.getMeasuredHeight(), 0, 0);
            imageView.setLayoutParams(llp);
            rootLayout.addView(imageView);

            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 2, 1, 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);
            imageView.startAnimation(scaleAnimation);
            // ScaleAnimationListener gets the temporary view so it can be handled when the pulse
            // ends.
            scaleAnimation.setAnimationListener(new ScaleAnimationListener(this, imageView));
            if (!autoCollect) {
                // One toast is reused so repeated taps update the text instead of queuing toasts.
                if (toast == null) {
                    toast = Toast.makeText(getActivity(), getString(R.string.game_too_far_to_collect), Toast.LENGTH_SHORT);
                } else {
                    toast.setText(getString(R.string.game_too_far_to_collect));
                }
                toast.show();
            }
        } else if ("ivGameMapMetal".equals(title)) {
            imageView.setImageBitmap(AppConfig.materialIcon1);
            // The icon flies to its counter, the increment is synced, and the marker leaves both
            // the list and the map; a marker with any other title is left untouched.
            flyCollectAnimation(p, imageView, ivGameMapMetal, tvGameMapMetal, metalMaterial);
            MaterialSyncUtils.syncMaterialIncrement(metalMaterial, userData, MyApplication.getInstance().socketMaterialMap);
            removeMaterialMarker(marker);
            marker.remove();
        } else if ("ivGameMapWood".equals(title)) {
            imageView.setImageBitmap(AppConfig.materialIcon2);
            flyCollectAnimation(p, imageView, ivGameMapWood, tvGameMapWood, woodMaterial);
            MaterialSyncUtils.syncMaterialIncrement(woodMaterial, userData, MyApplication.getInstance().socketMaterialMap);
            removeMaterialMarker(marker);
            marker.remove();
        } else if ("ivGameMapWater".equals(title)) {
            imageView.setImageBitmap(AppConfig.materialIcon3);
            flyCollectAnimation(p, imageView, ivGameMapWater, tvGameMapWater, waterMaterial);
            MaterialSyncUtils.syncMaterialIncrement(waterMaterial, userData, MyApplication.getInstance().socketMaterialMap);
            removeMaterialMarker(marker);
            marker.remove();

        } else if ("ivGameMapFire".equals(title)) {
            imageView.setImageBitmap(AppConfig.materialIcon4);
            flyCollectAnimation(p, imageView, ivGameMapFire, tvGameMapFire, fireMaterial);
            MaterialSyncUtils.syncMaterialIncrement(fireMaterial, userData, MyApplication.getInstance().socketMaterialMap);
            removeMaterialMarker(marker);
            marker.remove();

        } else if ("ivGameMapEarth".equals(title)) {
            imageView.setImageBitmap(AppConfig.materialIcon5);
            flyCollectAnimation(p, imageView, ivGameMapEarth, tvGameMapEarth, earthMaterial);
            MaterialSyncUtils.syncMaterialIncrement(earthMaterial, userData, MyApplication.getInstance().socketMaterialMap);
            removeMaterialMarker(marker);
            marker.remove();
        }
    }

    final void updateObservatoryIcons() {
        // Icons switch only when zoom crosses 16 in either direction; the flag keeps the setIcon
        // calls from repeating on every status change.
        if (observatoryIconSmall != null && observatoryIcon != null) {
            //判断地图当前放大级别
            MapStatus mapStatus = baiduMap.getMapStatus();
            //当前级别
            float zoom = mapStatus.zoom;
            if (zoom < 16 && !observatoryZoomed[0]) {

                for (int i = 0; i < bossMarkers.size(); i++) {
                    Marker marker = bossMarkers.get(i);
                    marker.setIcon(observatoryIconSmall);
                }
                observatoryZoomed[0] = true;
            } else if (zoom >= 16 && observatoryZoomed[0]) {
                for (int i = 0; i < bossMarkers.size(); i++) {
                    Marker marker = bossMarkers.get(i);
                    marker.setIcon(observatoryIcon);
                }
                observatoryZoomed[0] = false;
            }
        }

    }

    /**
     * 从列表中移除已收集完的元素实例
     *
     * @param marker 收集完毕的元素图钉
     */
    private void removeMaterialMarker(Marker marker) {
        // Locks the same activity as refreshSpawns and resetMaterials, so a spawn round never sees
        // the list half-changed.
        synchronized (getActivity()) {
            int descriptor = -1;
            for (int j = 0; j < materialMarkers.size(); j++) {
                Marker m = materialMarkers.get(j);
                // Matches by identity; a marker not in the list leaves it unchanged.
                if (m == marker) {
                    descriptor = j;
                    break;
                }
            }
            if (descriptor != -1) {
                materialMarkers.remove(descriptor);
            }
        }
    }

    private void showGiveToast(String userName, GameMaterialData materialData) {
        StringBuffer sb = new StringBuffer();
        // The message is the give text, the owner's name, the toll as a whole number, the count
        // word, the material name and the ending text.
        sb.append(getString(R.string.game_give)).append(userName).append((int) userData.getToll()).append(getString(R.string.game_ge))
                .append(materialData.getMaterialName()).append(getString(R.string.game_de));
        Toast.makeText(getActivity(), sb, Toast.LENGTH_SHORT).show();
    }

    public final void updateMaterialCounts() {
        // Besides updating the counters, this caches each material object by id (1–9) for onClick,
        // collectMaterial, onEnterGrid and syncSpecialMaterials.
        for (int i = 0; i < userData.getGameMaterialDataArrayList().size(); i++) {
            GameMaterialData materialData = userData.getGameMaterialDataArrayList().get(i);
            switch (materialData.getMaterialId()) {
                case 1:
                    metalMaterial = materialData;
                    // The shown total is quantity plus the pending increment plus the synced
                    // amount, for example 10 + 3 + 2 = 15.
                    int metalCount = materialData.getQuantity() + materialData.getQuantityInc() + materialData.getQuantitySyn();
                    tvGameMapMetal.setText(String.valueOf(metalCount));
                    break;
                case 2:
                    woodMaterial = materialData;
                    int woodCount = materialData.getQuantity() + materialData.getQuantityInc() + materialData.getQuantitySyn();
                    tvGameMapWood.setText(String.valueOf(woodCount));
                    break;
                case 3:
                    waterMaterial = materialData;
                    int waterCount = materialData.getQuantity() + materialData.getQuantityInc() + materialData.getQuantitySyn();
                    tvGameMapWater.setText(String.valueOf(waterCount));
                    break;
                case 4:
                    fireMaterial = materialData;
                    int fireCount = materialData.getQuantity() + materialData.getQuantityInc() + materialData.getQuantitySyn();
                    tvGameMapFire.setText(String.valueOf(fireCount));
                    break;
                case 5:
                    earthMaterial = materialData;
                    int earthCount = materialData.getQuantity() + materialData.getQuantityInc() + materialData.getQuantitySyn();
                    tvGameMapEarth.setText(String.valueOf(earthCount));
                    break;
                case 6:
                    keyMaterial = materialData;
                    int keyCount = materialData.getQuantity() + materialData.getQuantityInc() + materialData.getQuantitySyn();
                    tvGameMapKey.setText(String.valueOf(keyCount));
                    break;
                case 7:
                    crystalMaterial = materialData;
                    int crystalCount = materialData.getQuantity() + materialData.getQuantityInc() + materialData.getQuantitySyn();
                    tvGameMapCrystal.setText(String.valueOf(crystalCount));
                    break;
                case 8:
                    materialEight = materialData;
                    break;
                case 9:
                    materialNine = materialData;
                    break;
            }
        }
    }

    /**
     * 为单个元素设置具体数量
     *
     * @param materialData 所属元素数量
     */
    public final void updateMaterialCount(GameMaterialData materialData) {
        // Does for one material what updateMaterialCounts does for all of them.
        switch (materialData.getMaterialId()) {
            case 1:
                metalMaterial = materialData;
                int metalCount = materialData.getQuantity() + materialData.getQuantityInc() + materialData.getQuantitySyn();
                tvGameMapMetal.setText(String.valueOf(metalCount));
                break;
            case 2:
                woodMaterial = materialData;
                int woodCount = materialData.getQuantity() + materialData.getQuantityInc() + materialData.getQuantitySyn();
                tvGameMapWood.setText(String.valueOf(woodCount));
                break;
            case 3:
                waterMaterial = materialData;
                int waterCount = materialData.getQuantity() + materialData.getQuantityInc() + materialData.getQuantitySyn();
                tvGameMapWater.setText(String.valueOf(waterCount));
                break;
            case 4:
                fireMaterial = materialData;
                int fireCount = materialData.getQuantity() + materialData.getQuantityInc() + materialData.getQuantitySyn();
                tvGameMapFire.setText(String.valueOf(fireCount));
                break;
            case 5:
                earthMaterial = materialData;
                int earthCount = materialData.getQuantity() + materialData.getQuantityInc() + materialData.getQuantitySyn();
                tvGameMapEarth.setText(String.valueOf(earthCount));
                break;
            case 6:
                keyMaterial = materialData;
                int keyCount = materialData.getQuantity() + materialData.getQuantityInc() + materialData.getQuantitySyn();
                tvGameMapKey.setText(String.valueOf(keyCount));
                break;
            case 7:
                crystalMaterial = materialData;
                int crystalCount = materialData.getQuantity() + materialData.getQuantityInc() + materialData.getQuantitySyn();
                tvGameMapCrystal.setText(String.valueOf(crystalCount));
                break;
            case 8:
                materialEight = materialData;
                break;
            case 9:
                materialNine = materialData;
                break;
        }
    }

    /**
     * 开启元素收集时的飞行动画
     *
     * @param position     起始位置(marker的屏幕坐标)
     * @param imageView    飞行元素图片
     * @param targetImage  需要收集元素的图标
     * @param targetText   需要收集元素的数量
     * @param materialData 需要收集的元素数据
     */
    private void flyCollectAnimation(Point position, ImageView imageView, ImageView targetImage, TextView targetText, GameMaterialData materialData) {
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        //若要直接获得top或者left值则, onCreate() 方法结束之前就需要主动测量, 否则只会返回 0.
        imageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Starts centred on the marker's screen point with the icon's bottom edge on it.
        int startX = position.x - imageView.getMeasuredWidth() / 2;
        int startY = position.y - imageView.getMeasuredHeight();
        llp.setMargins(startX, startY, 0, 0);
        imageView.setLayoutParams(llp);
        rootLayout.addView(imageView);

        targetImage.getLayoutParams();
        int[] location = new int[2];
        // The target's position in the window; the translation below is relative to the start
        // point, so the start is subtracted.
        targetImage.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
        int endX = location[0] - startX;
        // Also moves up by the target icon's and label's heights so the flight ends above the
        // counter.
        final int endY = location[1] - startY - targetImage.getHeight() - targetText.getHeight();//目标坐标(相对于坐标参考点)
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(0, endX, 0, endY);
        // Pixel distance of the flight; the duration is half of it in ms, for example dx 300 and
        // dy −400 give 500 px and 250 ms.
        int time = (int) Math.sqrt(endY * endY + endX * endX);
        // MaterialAnimationListener receives the material, label and view so the count and view
        // can be handled when the flight ends.
        animation.setAnimationListener(new MaterialAnimationListener(this, materialData, targetText, imageView));
        //缩放动画(未加入动画集)
        new ScaleAnimation(1, 2, 1, 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(animation);
        set.setDuration((long) (time / 2f));//执行时长
        set.setRepeatCount(0);//执行次数
        imageView.startAnimation(set);
    }

    public final void refreshSpawns(boolean upgrade) {
        // Nothing spawns until markInitialized has run.
        if (!isInitialized) {
            Activity activity = getActivity();
            // Holds the activity lock for all rounds, so removals and resets wait until the rounds
            // finish.
            synchronized (activity) {
                int i = 0;
                //按刷新倍率执行多次
                do {
                    // do-while gives at least one round even if refreshTimes is below 1.
                    i++;
                    //达到怪物刷新周期时刷新怪物
                    if (refreshTick % ((float) elementCount / monsterCount * userData.getMonsterRefreshTime() / userData.getElementRefreshTime()) < 1) {
                        refreshTick = 0;
                        // Drops monsters more than twice the base scan range away (1000 m for 500
                        // m) and respawns them in place, stopping at the first empty slot, which
                        // gets one new monster.
                        for (int j = 0; j < monsterMarkers.length; j++) {
                            Marker marker = monsterMarkers[j];
                            if (marker == null) {
                                spawnMonster(j);
                                break;
                            }
                            LatLng pos = marker.getPosition();
                            double distance = DistanceUtil.getDistance(pos, currentLocation);
                            if (distance > userData.getScanRange() << 1) {
                                //距离超出2倍元素扫描范围
                                marker.remove();
                                monsterTotal--;
                                spawnMonster(j);
                            }
                        }
                        // The server is told of each monster cycle; LogoutCallback handles the
                        // answer.
                        RequestParams params = new RequestParams();
                        params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
                        try {
                            HttpUtils.postDefault(ApiUrls.monsterRefreshUrl, params, new LogoutCallback(this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    refreshTick++;
                    // Without an upgrade, about half the rounds spawn in the ring outside the scan
                    // range and half inside it; an upgrade spawn always goes inside and may exceed
                    // elementCount.
                    if ((int) (Math.random() * 2) != 1 && !upgrade) {
                        spawnMaterialNear();
                    } else {
                        spawnMaterial(upgrade);
                    }
                } while (i < refreshTimes);
            }
        }
    }

    private void spawnMaterialNear() {
        // The cap and the icons are checked before any random draw is made.
        if (materialMarkers.size() < elementCount && metalIcon != null && woodIcon != null && waterIcon != null && fireIcon != null && earthIcon != null) {
            int l = 0;
            // l is 0, so the body runs exactly once per call.
            for (int j = 0; j <= l; j++) {
                //获取一个可用元素的随机序号
                int k = (int) (Math.random() * spawnableMaterials.size());
                //随机生成方向
                int rand = (int) (Math.random() * 4);
                LatLng latLng = new LatLng(0, 0);
                double distance;
                do {
                    // Offsets are micro-degrees up to 180 × scanRange, for example up to 90000 µ°
                    // (0.09°) for 500 m; the loop redraws until the point lies between one and two
                    // ranges away, 500–1000 m.
                    int latOffset = (int) (Math.random() * 90.0 * userData.getScanRange() * 2.0);
                    int lngOffset = (int) (Math.random() * 90.0 * userData.getScanRange() * 2.0);
                    switch (rand) {
                        case 0:
                            //右上
                            latLng = new LatLng(currentLocation.latitude + latOffset * 0.000001,
                                    currentLocation.longitude + lngOffset * 0.000001);
                            break;
                        case 1:
                            //左上
                            latLng = new LatLng(currentLocation.latitude + latOffset * 0.000001,
                                    currentLocation.longitude - lngOffset * 0.000001);
                            break;
                        case 2:
                            //右下
                            latLng = new LatLng(currentLocation.latitude - latOffset * 0.000001,
                                    currentLocation.longitude + lngOffset * 0.000001);
                            break;
                        case 3:
                            //左下
                            latLng = new LatLng(currentLocation.latitude - latOffset * 0.000001,
                                    currentLocation.longitude - lngOffset * 0.000001);
                            break;
                    }
                    distance = DistanceUtil.getDistance(currentLocation, latLng);
                    //循环条件,元素位置应该处于一倍到两倍扫描范围之间
                } while (distance > userData.getScanRange() << 1 || distance < userData.getScanRange());

                // Spawnable ids other than 1–5 add no marker, and lastMaterialMarker keeps its
                // earlier value.
                switch (spawnableMaterials.get(k).getMaterialId()) {
                    case 1:
                        metalMarkerOptions = new MarkerOptions().position(latLng).icon(metalIcon).zIndex(9).draggable(false).animateType(MarkerOptions.MarkerAnimateType.grow);
                        lastMaterialMarker = (Marker) baiduMap.addOverlay(metalMarkerOptions);
                        lastMaterialMarker.setTitle("ivGameMapMetal");
                        materialMarkers.add(lastMaterialMarker);
                        break;
                    case 2:
                        woodMarkerOptions = new MarkerOptions().position(latLng).icon(woodIcon).zIndex(9).draggable(false).animateType(MarkerOptions.MarkerAnimateType.grow);
                        lastMaterialMarker = (Marker) baiduMap.addOverlay(woodMarkerOptions);
                        lastMaterialMarker.setTitle("ivGameMapWood");
                        materialMarkers.add(lastMaterialMarker);
                        break;
                    case 3:
                        waterMarkerOptions = new MarkerOptions().position(latLng).icon(waterIcon).zIndex(9).draggable(false).animateType(MarkerOptions.MarkerAnimateType.grow);
                        lastMaterialMarker = (Marker) baiduMap.addOverlay(waterMarkerOptions);
                        lastMaterialMarker.setTitle("ivGameMapWater");
                        materialMarkers.add(lastMaterialMarker);
                        break;
                    case 4:
                        fireMarkerOptions = new MarkerOptions().position(latLng).icon(fireIcon).zIndex(9).draggable(false).animateType(MarkerOptions.MarkerAnimateType.grow);
                        lastMaterialMarker = (Marker) baiduMap.addOverlay(fireMarkerOptions);
                        lastMaterialMarker.setTitle("ivGameMapFire");
                        materialMarkers.add(lastMaterialMarker);
                        break;
                    case 5:
                        earthMarkerOptions = new MarkerOptions().position(latLng).icon(earthIcon).zIndex(9).draggable(false).animateType(MarkerOptions.MarkerAnimateType.grow);
                        lastMaterialMarker = (Marker) baiduMap.addOverlay(earthMarkerOptions);
                        lastMaterialMarker.setTitle("ivGameMapEarth");
                        materialMarkers.add(lastMaterialMarker);
                        break;
                }
            }
            // The marker lies beyond the base range, so it is collected only while the range is
            // boosted and actually reaches it.
            if (autoCollect && scanRangeBoosted) {
                collectMaterial(lastMaterialMarker);
            }
        }
    }

    private void spawnMaterial(boolean upgrade) {
        //如果当前元素总数小于允许数值,或者处于升级状态,那么继续添加元素
        if (materialMarkers.size() < elementCount || upgrade) {
            if (metalIcon != null && woodIcon != null && waterIcon != null && fireIcon != null && earthIcon != null) {
                int l = 0;
                for (int j = 0; j <= l; j++) {
                    //获取一个可用元素的随机序号
                    int k = (int) (Math.random() * spawnableMaterials.size());
                    //随机生成方向
                    int rand = (int) (Math.random() * 4);
                    LatLng latLng = new LatLng(0, 0);
                    do {
                        // Offsets are up to 90 × scanRange micro-degrees per axis; the loop
                        // redraws until the point is within the base scan range.
                        int latOffset = (int) (Math.random() * 90 * (userData.getScanRange()));
                        int lngOffset = (int) (Math.random() * 90 * (userData.getScanRange()));
                        switch (rand) {
                            case 0:
                                //右上
                                latLng = new LatLng(currentLocation.latitude + latOffset * 0.000001,
                                        currentLocation.longitude + lngOffset * 0.000001);
                                break;
                            case 1:
                                //左上
                                latLng = new LatLng(currentLocation.latitude + latOffset * 0.000001,
                                        currentLocation.longitude - lngOffset * 0.000001);
                                break;
                            case 2:
                                //右下
                                latLng = new LatLng(currentLocation.latitude - latOffset * 0.000001,
                                        currentLocation.longitude + lngOffset * 0.000001);
                                break;
                            case 3:
                                //左下
                                latLng = new LatLng(currentLocation.latitude - latOffset * 0.000001,
                                        currentLocation.longitude - lngOffset * 0.000001);
                                break;
                        }
                        //循环条件,元素位置应该处于扫描范围内
                    } while (DistanceUtil.getDistance(currentLocation, latLng) > userData.getScanRange());
                    int materialType = spawnableMaterials.get(k).getMaterialId();
                    switch (materialType) {
                        case 1:
                            // Metal markers are placed at zIndex 1, below the other elements at 9.
                            metalMarkerOptions = new MarkerOptions().position(latLng).icon(metalIcon).zIndex(1).draggable(false).animateType(MarkerOptions.MarkerAnimateType.grow);
                            lastMaterialMarker = (Marker) baiduMap.addOverlay(metalMarkerOptions);
                            lastMaterialMarker.setTitle("ivGameMapMetal");
                            materialMarkers.add(lastMaterialMarker);
                            break;
                        case 2:
                            woodMarkerOptions = new MarkerOptions().position(latLng).icon(woodIcon).zIndex(9).draggable(false).animateType(MarkerOptions.MarkerAnimateType.grow);
                            lastMaterialMarker = (Marker) baiduMap.addOverlay(woodMarkerOptions);
                            lastMaterialMarker.setTitle("ivGameMapWood");
                            materialMarkers.add(lastMaterialMarker);
                            break;
                        case 3:
                            waterMarkerOptions = new MarkerOptions().position(latLng).icon(waterIcon).zIndex(9).draggable(false).animateType(MarkerOptions.MarkerAnimateType.grow);
                            lastMaterialMarker = (Marker) baiduMap.addOverlay(waterMarkerOptions);
                            lastMaterialMarker.setTitle("ivGameMapWater");
                            materialMarkers.add(lastMaterialMarker);
                            break;
                        case 4:
                            fireMarkerOptions = new MarkerOptions().position(latLng).icon(fireIcon).zIndex(9).draggable(false).animateType(MarkerOptions.MarkerAnimateType.grow);
                            lastMaterialMarker = (Marker) baiduMap.addOverlay(fireMarkerOptions);
                            lastMaterialMarker.setTitle("ivGameMapFire");
                            materialMarkers.add(lastMaterialMarker);
                            break;
                        case 5:
                            earthMarkerOptions = new MarkerOptions().position(latLng).icon(earthIcon).zIndex(9).draggable(false).animateType(MarkerOptions.MarkerAnimateType.grow);
                            lastMaterialMarker = (Marker) baiduMap.addOverlay(earthMarkerOptions);
                            lastMaterialMarker.setTitle("ivGameMapEarth");
                            materialMarkers.add(lastMaterialMarker);
                            break;
                    }
                }
                // A new marker lies within range, so auto-collect picks it up at once.
                if (autoCollect) {
                    collectMaterial(lastMaterialMarker);
                }
            }
        }
    }

    /**
     * 在某个随机位置生成一个怪物
     */
    private void spawnMonster(int position) {
        // Refused once monsterCount monsters exist or the monster icons are missing.
        if (monsterTotal < monsterCount && monsterIcon1 != null && monsterIcon2 != null && monsterIcon3 != null) {
            // Chooses a kind in 0 to level − 1; with level 2 that is 0 or 1. Only 0, 1 and 2 have
            // icons here.
            int monsterIndex = (int) (userData.getMonsterLevel() * Math.random());//获取怪物种类
            int direction = (int) (Math.random() * 4);//获取怪物所处方向
            // The count rises before placement, so it already includes the monster being placed.
            monsterTotal++;
            LatLng latLng = new LatLng(0, 0);
            // Half the time the offset box is doubled, but the loop still only accepts points
            // within twice the base range.
            int rangeFactor = (int) (Math.random() * 2);//一倍或两倍扫描范围
            do {
                int latOffset = (int) (Math.random() * 90.0 * userData.getScanRange() * (rangeFactor + 1));
                int lngOffset = (int) (Math.random() * 90.0 * userData.getScanRange() * (rangeFactor + 1));
                switch (direction) {
                    case 0:
                        //右上
                        latLng = new LatLng(currentLocation.latitude + latOffset * 0.000001,
                                currentLocation.longitude + lngOffset * 0.000001);
                        break;
                    case 1:
                        //左上
                        latLng = new LatLng(currentLocation.latitude + latOffset * 0.000001,
                                currentLocation.longitude - lngOffset * 0.000001);
                        break;
                    case 2:
                        //右下
                        latLng = new LatLng(currentLocation.latitude - latOffset * 0.000001,
                                currentLocation.longitude + lngOffset * 0.000001);
                        break;
                    case 3:
                        //左下
                        latLng = new LatLng(currentLocation.latitude - latOffset * 0.000001,
                                currentLocation.longitude - lngOffset * 0.000001);
                        break;
                }
                //循环条件,怪物位置应该处于两倍扫描范围内
            } while (DistanceUtil.getDistance(currentLocation, latLng) > (userData.getScanRange() << 1));
            Marker marker = null;
            if (monsterIndex == 0) {
                MarkerOptions options = new MarkerOptions().position(latLng).icon(monsterIcon1).zIndex(9).draggable(false).animateType(MarkerOptions.MarkerAnimateType.grow);
                marker = (Marker) baiduMap.addOverlay(options);
            } else if (monsterIndex == 1) {
                MarkerOptions options = new MarkerOptions().position(latLng).icon(monsterIcon2).zIndex(9).draggable(false).animateType(MarkerOptions.MarkerAnimateType.grow);
                marker = (Marker) baiduMap.addOverlay(options);
            } else if (monsterIndex == 2) {
                MarkerOptions options = new MarkerOptions().position(latLng).icon(monsterIcon3).zIndex(9).draggable(false).animateType(MarkerOptions.MarkerAnimateType.grow);
                marker = (Marker) baiduMap.addOverlay(options);
            }
            // The title is the monster's level from monsterList, and the period is the slot number
            // + 1, saved by onPause and updateMonsterCount.
            marker.setTitle("" + monsterList.get(monsterIndex).getMonsterLevel());
            monsterMarkers[position] = marker;
            marker.setPeriod(position + 1);
        }

    }

    @OnClick({R.id.ibt_game_map_location, R.id.ibt_game_map_scan, R.id.ibt_game_map_mission,
            R.id.ibt_game_map_occupy, R.id.ll_game_map_metal, R.id.ll_game_map_wood,
            R.id.ll_game_map_water, R.id.ll_game_map_fire, R.id.ll_game_map_earth,
            R.id.ll_game_map_crystal, R.id.ll_game_map_key, R.id.ibt_game_map_people})
    public void onClick(View v) {
        Intent intent = null;
        // The material tiles show name and description, which requires updateMaterialCounts to
        // have cached those materials first.
        switch (v.getId()) {
            case R.id.ll_game_map_metal:
                GameDialogHelper.showMessageDialog(getActivity(), metalMaterial.getMaterialName(), metalMaterial.getDescription());
                break;
            case R.id.ll_game_map_wood:
                GameDialogHelper.showMessageDialog(getActivity(), woodMaterial.getMaterialName(), woodMaterial.getDescription());
                break;
            case R.id.ll_game_map_water:
                GameDialogHelper.showMessageDialog(getActivity(), waterMaterial.getMaterialName(), waterMaterial.getDescription());
                break;
            case R.id.ll_game_map_fire:
                GameDialogHelper.showMessageDialog(getActivity(), fireMaterial.getMaterialName(), fireMaterial.getDescription());
                break;
            case R.id.ll_game_map_earth:
                GameDialogHelper.showMessageDialog(getActivity(), earthMaterial.getMaterialName(), earthMaterial.getDescription());
                break;
            case R.id.ll_game_map_key:
                GameDialogHelper.showMessageDialog(getActivity(), keyMaterial.getMaterialName(), keyMaterial.getDescription());
                break;
            case R.id.ll_game_map_crystal:
                GameDialogHelper.showMessageDialog(getActivity(), crystalMaterial.getMaterialName(), crystalMaterial.getDescription());
                break;
            case R.id.ibt_game_map_location:
                moveToCurrentLocation();
                break;
            case R.id.ibt_game_map_scan:
                intent = new Intent(getActivity(), CommitBossBuildingActivity.class);
                if (currentLocation != null) {
                    // The proposal starts where the player is.
                    intent.putExtra("latitude", currentLocation.latitude).putExtra("longitude", currentLocation.longitude);
                }
                // Started through the activity with request code 1, so the result goes to the
                // activity's onActivityResult.
                getActivity().startActivityForResult(intent, 1);
                break;
            case R.id.ibt_game_map_mission:
                requestMissionList();
                // Opening the dialog hides the hint that addNoteMessage shows.
                ibtGameMapMissionHint.setVisibility(View.GONE);
                MissionMessageDialog dialog = new MissionMessageDialog(getActivity(), attackMessage, stealMessage, systemMessages, pendingNotes, receivedNotes.size());
                // MapActionHandler lets the dialog call back into this fragment.
                dialog.messageCache = new MapActionHandler(this);
                dialog.show();
                break;
            case R.id.ibt_game_map_occupy:
                // The occupy button opens the cell the player stands in, so isInDistance is true.
                openManor(currentLocation, true);
                break;
            case R.id.ibt_game_map_people:
                // Loading and clearing people markers both run on background threads.
                if (peopleMarkers.size() == 0) {
                    Thread thread = new MarkerLoaderThread(this);
                    thread.start();
                } else {
                    new Thread(new ClearMarkersRunnable(this)).start();
                }
                break;
        }

    }

    public final void parseNearPeople(JSONObject jsonObject) {
        try {
            String resCode = jsonObject.getString("code");
            jsonObject.getString("message");
            // Only a success code updates the list; any other code leaves the previous people
            // untouched.
            if (resCode.equals(AppConfig.SUCCESS_CODE)) {
                JSONArray data = jsonObject.getJSONArray("data");
                // The old list is replaced, not merged with.
                nearPeople.clear();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject tempObj = data.getJSONObject(i);
                    NearbyPeople people = new NearbyPeople();
                    // A missing avatar becomes an empty string; other missing fields keep
                    // NearbyPeople's defaults.
                    if (tempObj.has("avatar")) {
                        people.setAvatar(tempObj.getString("avatar"));
                    } else {
                        people.setAvatar("");
                    }
                    if (tempObj.has("userName")) {
                        people.setUserName(tempObj.getString("userName"));
                    }
                    if (tempObj.has("distance")) {
                        people.setDistance(tempObj.getString("distance"));
                    }
                    if (tempObj.has("userId")) {
                        people.setUserId(tempObj.getString("userId"));
                    }
                    if (tempObj.has("latitude")) {
                        people.setLatitude(tempObj.getDouble("latitude"));
                    }
                    if (tempObj.has("longitude")) {
                        people.setLongitude(tempObj.getDouble("longitude"));
                    }
                    if (tempObj.has("age")) {
                        people.setAge(tempObj.getInt("age"));
                    }
                    if (tempObj.has("sex")) {
                        people.setSex(tempObj.getInt("sex"));
                    }
                    if (tempObj.has("lastTime")) {
                        people.setLastTime(tempObj.getString("lastTime"));
                    }
                    if (tempObj.has("userType")) {
                        people.setUserType(tempObj.getInt("userType"));
                    }
                    nearPeople.add(people);
                }
            }
        } catch (Exception e) {
            // An exception ends parsing without reporting, and people already added stay in the
            // list.
            new StringBuilder("出错").append(e);
        }

    }

    final void startShakeListening() {
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        shakeListener = new ShakeSensorListener(this);
        // The accelerometer at normal delay feeds ShakeSensorListener, and onShakeDetected
        // unregisters it after the first shake.
        sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        shakingDialog = new ShakingDialog(getActivity());
        // The shaking dialog cannot be cancelled, so the player must shake to move on.
        shakingDialog.setCancelable(false);
        shakingDialog.show();
    }

    final void collectNearbyMaterials() {
        // Does nothing unless the auto-collect skill is running.
        if (autoCollect) {
            //收集当前范围内所有元素
            int count = materialMarkers.size();
            // The index steps back after each pickup because collectMaterial removes that marker
            // from the list.
            for (int j = 0; j < count; j++) {
                Marker marker = materialMarkers.get(j);
                LatLng position = marker.getPosition();
                if (DistanceUtil.getDistance(currentLocation, position) < scanRange) {
                    collectMaterial(marker);
                    count--;
                    j--;
                }
            }
        }
    }

    public final void zoomToPosition(LatLng pos) {
        int mapScale = 90;
        // Bounds extend 90 × base scan range × 10⁻⁷ degrees each way, 0.0045° for 500 m, so the
        // view fits the scan area.
        LatLng northeast = new LatLng(pos.latitude + mapScale * userData.getScanRange() * 0.0000001,
                pos.longitude + mapScale * userData.getScanRange() * 0.0000001);
        LatLng southwest = new LatLng(pos.latitude - mapScale * userData.getScanRange() * 0.0000001,
                pos.longitude - mapScale * userData.getScanRange() * 0.0000001);
        LatLngBounds bounds = new LatLngBounds.Builder().include(northeast).include(southwest).build();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(getActivity(), "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        // clear removes every overlay from the map, including markers and land polygons.
        baiduMap.clear();
        String strInfo = String.format("纬度: %f 经度: %f", result.getLocation().latitude, result.getLocation().longitude);
        Toast.makeText(getActivity(), strInfo, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(getActivity(), "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getActivity(), result.getAddress(), Toast.LENGTH_LONG).show();
    }

    /**
     * 添加一条短信息
     *
     * @param messageData 信息数据(json格式)
     */
    public final void addNoteMessage(String messageData) {
        // Any incoming note shows the mission hint.
        ibtGameMapMissionHint.setVisibility(View.VISIBLE);
        NoteMessageData msg = SocketPacket.getGson().fromJson(messageData, NoteMessageData.class);
        boolean isExist = false;
        // Repeat notes from one sender only raise that sender's count; a new sender gets a new
        // pending entry starting at one message.
        for (NoteData noteData : pendingNotes) {
            if (noteData.fromUserId.equals(msg.getUserId())) {
                noteData.messageCount++;
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            pendingNotes.add(new NoteData(1, msg.getUserName(), msg.getAvatar(), msg.getUserId()));
        }

    }

    /** Asks for the players near a place; the answer fills nearPeople, which the people button shows. */
    final void countGoingPeople(LatLng latLng) {
        RequestParams params = new RequestParams();
        params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        try {
            JSONObject object = new JSONObject();
            object.put("latitude", latLng.latitude);
            object.put("longitude", latLng.longitude);
            // mapType 3 is sent with the coordinates; JsonRequestCallback handles the answer.
            object.put("mapType", 3);
            params.put("data", object.toString());
            HttpUtils.postWithTag(getActivity(), ApiUrls.nearbyUsers, params, new JsonRequestCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Keeps the monsters left on the map, so that a beaten one is not restored with the saved list. */
    final void updateMonsterCount() {
        ArrayList<GameMark> monsters = new ArrayList<>();
        for (int i = 0; i < monsterMarkers.length; i++) {
            Marker marker = monsterMarkers[i];
            if (marker != null) {
                // The period keeps the slot number, so a restored monster goes back into the same
                // slot.
                monsters.add(new GameMark(marker.getTitle(), marker.getPosition(), marker.getPeriod()));
            }
        }
        gameCache.saveMonsterList(userData.getUserId(), gson.toJson(monsters));
    }

    public final boolean hasSkill(int materialId) {
        boolean result = false;
        // Linear search by material id over the running skills.
        for (int i = 0; i < activeSkills.size(); i++) {
            int id = activeSkills.get(i).getMaterialId();
            if (materialId == id) {
                result = true;
                break;
            }
        }
        return result;
    }

    public final void startBattle(int position) {
        openBattleDialog(position);
    }

    public final void addBossAt(LatLng pos, int monsterPositionId) {
        // A null position is ignored.
        if (pos != null) {
            int mapScale = 90;
            LatLng northeast = new LatLng(pos.latitude + mapScale * userData.getScanRange() * 0.0000001,
                    pos.longitude + mapScale * userData.getScanRange() * 0.0000001);
            LatLng southwest = new LatLng(pos.latitude - mapScale * userData.getScanRange() * 0.0000001,
                    pos.longitude - mapScale * userData.getScanRange() * 0.0000001);
            LatLngBounds bounds = new LatLngBounds.Builder().include(northeast).include(southwest).build();
            // Registers a placeholder observatory carrying only its position id; the marker's
            // period becomes the new list size, its 1-based index.
            GameNearByBossData.NeabyBoss neabyBoss = new GameNearByBossData().new NeabyBoss();
            neabyBoss.monsterPositionId = monsterPositionId;
            nearByBossData.data.add(neabyBoss);
            //范围锁定
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
            // The position is used as given, without the GPS conversion that showNearbyBosses
            // applies.
            MarkerOptions options = new MarkerOptions().position(pos).icon(observatoryIcon).zIndex(8).draggable(false);
            Marker marker = (Marker) baiduMap.addOverlay(options);
            bossMarkers.add(marker);
            marker.setTitle(monsterList.get(3).getMonsterName());
            marker.setPeriod(nearByBossData.data.size());
        }
    }

    /**
     * 刷新主角图钉位置
     */
    final void updateMyLocation() {
        // Needs both the compass helper and a fix; the accuracy radius is scanRange, so the drawn
        // circle shows the collection area.
        if (myLocationHelper != null && currentLocation != null) {
            MyLocationData locationData = new MyLocationData.Builder().accuracy(scanRange)
                    .direction(myLocationHelper.getDirection()).latitude(currentLocation.latitude)
                    .longitude(currentLocation.longitude).build();
            baiduMap.setMyLocationData(locationData);
        }
    }

    /**
     * 收集范围内的元素后清除所有元素和怪物并重新刷新
     */
    final void resetMaterials() {
        // In-range markers are collected before the wipe so auto-collect rewards are not lost.
        collectNearbyMaterials();
        //清除当前所有元素
        int count = materialMarkers.size();
        for (int i = materialMarkers.size(); i > 0; i--) {
            // Always removes the head, so indices never shift past the loop.
            Marker m0 = materialMarkers.get(0);
            m0.remove();
            materialMarkers.remove(0);
        }
        // The monster wipe and the counter resets happen under the same lock that refreshSpawns
        // holds.
        synchronized (getActivity()) {
            for (int j = 0; j < monsterMarkers.length; j++) {
                Marker m1 = monsterMarkers[j];
                if (m1 != null) {
                    m1.remove();
                }
                monsterMarkers[j] = null;
            }
            monsterTotal = 0;
            refreshTick = 0;
        }
        for (int i = 0; i < count; i++) {
            refreshSpawns(false);
        }
        // The refresh time is stored so it survives restarts.
        lastRefreshTime = System.currentTimeMillis();
        gameCache.saveBigRefreshTime(userData.getUserId(), lastRefreshTime);
    }

    /**
     * 定位到当前位置并调整地图视野
     */
    public final void moveToCurrentLocation() {
        if (currentLocation != null) {
            // Same bounds rule as zoomToPosition, centred on the player.
            int mapScale = 90;
            LatLng northeast = new LatLng(currentLocation.latitude + mapScale * userData.getScanRange() * 0.0000001,
                    currentLocation.longitude + mapScale * userData.getScanRange() * 0.0000001);
            LatLng southwest = new LatLng(currentLocation.latitude - mapScale * userData.getScanRange() * 0.0000001,
                    currentLocation.longitude - mapScale * userData.getScanRange() * 0.0000001);
            LatLngBounds bounds = new LatLngBounds.Builder().include(northeast).include(southwest).build();
            //锁定指定范围
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        mMapView.onResume();
        // Reports the position again only when the game has started, a fix exists and the camera
        // follows the player.
        if (!isInitialized && currentLocation != null && cameraFollowing) {
            LatLng l = this.currentLocation;
            userData.getUserId();
            MaterialSyncUtils.reportLocation(l);
        }
        requestMissionList();
        // Counters are refreshed so changes made on other screens show.
        updateMaterialCounts();

    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
        updateMaterialCounts();
        //保存背包道具状态至客户端
        gameCache.saveGame(userData.getUserId(), gson.toJson(MyApplication.getInstance().socketMaterialMap).toString());
        gameCache.saveLastTime(userData.getUserId(), System.currentTimeMillis());
        ArrayList<GameMark> markers = new ArrayList<>();
        // Only title and position are kept per element, enough for restoreElementMarkers to
        // rebuild each marker.
        for (int i = 0; i < materialMarkers.size(); i++) {
            Marker marker = materialMarkers.get(i);
            markers.add(new GameMark(marker.getTitle(), marker.getPosition()));
        }
        String json = gson.toJson(markers);
        gameCache.saveElementList(userData.getUserId(), json);
        //保存怪物信息至客户端
        ArrayList<GameMark> monsters = new ArrayList<>();
        for (int i = 0; i < monsterMarkers.length; i++) {
            Marker marker = monsterMarkers[i];
            if (marker != null) {
                monsters.add(new GameMark(marker.getTitle(), marker.getPosition(), marker.getPeriod()));
            }
        }
        String json2 = gson.toJson(monsters);
        gameCache.saveMonsterList(userData.getUserId(), json2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fixes and compass readings stop with the map, however the game is left.
        releaseResources();
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
        }
        mMapView.onDestroy();
        // Timers are cancelled so they do not fire after the views are gone.
        for (int i = 0; i < activeSkills.size(); i++) {
            GameSkillData skillData = activeSkills.get(i);
            //释放计时器资源
            if (skillData.getCountDownTimer() != null) {
                skillData.getCountDownTimer().cancel();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void releaseResources() {
        // Stops location updates, the compass and the my-location layer, then recycles every icon;
        // markers cannot use these icons afterwards until loadMaterialIcons rebuilds them.
        if (locationClient != null) {
            locationClient.stop();
        }
        if (myLocationHelper != null) {
            myLocationHelper.unregister();
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (metalIcon != null) {
            metalIcon.recycle();
        }
        if (woodIcon != null) {
            woodIcon.recycle();
        }
        if (waterIcon != null) {
            waterIcon.recycle();
        }
        if (fireIcon != null) {
            fireIcon.recycle();
        }
        if (earthIcon != null) {
            earthIcon.recycle();
        }
        if (monsterIcon1 != null) {
            monsterIcon1.recycle();
        }
        if (monsterIcon2 != null) {
            monsterIcon2.recycle();
        }
        if (monsterIcon3 != null) {
            monsterIcon3.recycle();
        }
        if (observatoryIcon != null) {
            observatoryIcon.recycle();
        }
        if (observatoryIconSmall != null) {
            observatoryIconSmall.recycle();
        }
        if (incomeIcon != null) {
            incomeIcon.recycle();
        }
        if (nearPeopleIcon != null) {
            nearPeopleIcon.recycle();
        }

    }

    static void requestLocationData(GameMapFragment fragment, LatLng latLng) {
        RequestParams params = new RequestParams();
        params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        try {
            JSONObject object = new JSONObject();
            object.put("latitude", latLng.latitude);
            object.put("longitude", latLng.longitude);
            params.put("data", object.toString());
            // UserLandListCallback receives the queried position together with the answer.
            HttpUtils.postWithTag(fragment.getActivity(), ApiUrls.locationDataUrl, params, new UserLandListCallback(fragment, latLng));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示点击的领地建筑信息
     */
    static void showLandDialog(GameMapFragment fragment, Marker marker) {
        // Snaps the marker to its cell corner, the same form used as the land key.
        LatLng corner = GameUtils.snapToGrid(marker.getPosition());
        GameSocketUserLandData landData = fragment.userLandMap.get("" + corner.latitude + corner.longitude);
        // Only cells with building info open the steal dialog; otherwise the land has not synced
        // yet, and the player is told to wait.
        if (landData != null && landData.userBuildingInfo != null) {
            StealDialog dialog = new StealDialog(fragment.getActivity(), landData);
            dialog.listener = new ConfirmDialogListener(fragment, dialog, landData, marker);
            dialog.show();
        } else {
            ToastUtils.showToastRes(fragment.getActivity(), R.string.game_wait_sync);
        }
    }

    /**
     * 技能结束时恢复对应属性并移除倒计时图标
     */
    static void endSkill(GameMapFragment fragment, int materialId) {
        // Undoes each skill's effect: range and damage are restored only if they were boosted,
        // multipliers go back to 1.
        switch (materialId) {
            case 11:
                fragment.autoCollect = false;
                break;
            case 12:
                if (fragment.scanRangeBoosted) {
                    fragment.scanRange = fragment.userData.getScanRange();
                    fragment.updateMyLocation();
                }
                fragment.scanRangeBoosted = false;
                break;
            case 14:
                fragment.refreshTimes = 1;
                break;
            case 15:
                fragment.monsterRewardMultiple = 1.0F;
                break;
            case 16:
                if (fragment.damageBoosted) {
                    fragment.userData.setMaxDamagePercent(fragment.userData.getMaxDamagePercent()
                            / MyApplication.damageChanceAttribute.damageChanceMultiple);
                    fragment.userData.setNormalDamagePercent(fragment.userData.getNormalDamagePercent()
                            / MyApplication.damageChanceAttribute.damageChanceMultiple);
                }
                fragment.damageBoosted = false;
                break;
            case 17:
                fragment.bossRewardMultiple = 1.0F;
                break;
            case 18:
                fragment.remoteAttack = false;
                break;
            default:
                break;
        }
        // Removes the first tile for this id from the grid and from activeSkills.
        for (int i = 0; i < fragment.activeSkills.size(); i++) {
            if (fragment.activeSkills.get(i).getMaterialId() == materialId) {
                fragment.mGlGameMapCountTime.removeView(fragment.activeSkills.get(i).mainView);
                fragment.activeSkills.remove(i);
                break;
            }
        }
    }

    static void stealIncome(GameMapFragment fragment, GameSocketUserLandData landData) {
        RequestParams params = new RequestParams();
        fragment.mProgressLayout.setVisibility(View.VISIBLE);
        JSONObject object = new JSONObject();
        try {
            object.put("userLandId", landData.userLandId);
            object.put("userId", fragment.userData.getUserId());
            // chance is 0–99, and success needs chance ≤ stealPercentage; with 30, 31 of the 100
            // values succeed.
            int chance = (int) (Math.random() * 100.0);
            // A successful steal takes 20 % of the remaining income, for example 10.0 of 50.
            double amount = landData.userIncomeInfo.getRestAmount() * 0.2;
            if (chance <= landData.userBuildingInfo.stealPercentage) {
                object.put("stealType", "1");
                object.put("amount", amount);
            } else {
                object.put("stealType", "0");
                // A failed steal sends the fixed penalty amount instead.
                object.put("amount", AppConfig.stealPenalty);
            }
            object.put("materialId", landData.userBuildingInfo.materialId);
            params.put("data", object.toString());
            // StealCallback receives the land and the rolled chance.
            HttpUtils.postWithToken(ApiUrls.stealIncomeUrl, params, new StealCallback(fragment, landData, chance));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void collectIncome(GameMapFragment fragment, GameSocketUserLandData landData, Marker marker) {
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        fragment.mProgressLayout.setVisibility(View.VISIBLE);
        try {
            object.put("userLandId", landData.userLandId);
            params.put("data", object.toString());
            // CollectIncomeCallback receives the marker and land along with the answer.
            HttpUtils.postWithToken(ApiUrls.collectIncomeUrl, params, new CollectIncomeCallback(fragment, marker, landData));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void requestNearbyData(GameMapFragment fragment, LatLng latLng) {
        RequestParams params = new RequestParams();
        params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        try {
            JSONObject object = new JSONObject();
            object.put("latitude", latLng.latitude);
            object.put("longitude", latLng.longitude);
            params.put("data", object.toString());
            // NearbyBossCallback receives the queried position together with the answer.
            HttpUtils.postWithTag(fragment.getActivity(), ApiUrls.nearbyDataUrl, params, new NearbyBossCallback(fragment, latLng));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入新的领地格子时,若格子属于他人则支付过路费
     */
    static void onEnterGrid(GameMapFragment fragment, LatLng latLng) {
        double lat = roundCoordinate(latLng.latitude, 2);
        double lng = roundCoordinate(latLng.longitude, 3);
        // Acts only when the player's cell key differs from the last one, so moving inside one
        // cell does nothing.
        if (!("" + lat + lng).equals(fragment.lastGridKey)) {
            if (fragment.cameraFollowing) {
                fragment.userData.getUserId();
                MaterialSyncUtils.reportLocation(latLng);
            }
            MapStatus.Builder builder = new MapStatus.Builder();
            // Recentres on currentLocation rather than on the point passed in.
            builder.target(fragment.currentLocation);
            fragment.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            fragment.lastGridKey = "" + lat + lng;
            // The new key is saved so a restart does not count the same cell as new.
            fragment.gameCache.saveAddress(fragment.userData.getUserId(), fragment.lastGridKey);
            GameSocketUserLandData landData = fragment.userLandMap.get("" + lat + lng);
            String userName;
            Integer ownerId;
            if (landData != null) {
                ownerId = landData.userId;
                userName = landData.userName;
            } else {
                userName = null;
                ownerId = null;
            }
            // A toll is due only when the cell is owned by another player.
            if (ownerId != null && ownerId.intValue() != fragment.userData.getUserId()) {
                //找出数量最多的可刷新元素
                int maxMaterialId = -1;
                // Finds the spawnable material the player holds most of; starting at 1 means at
                // least 2 are needed, and ties keep the first in materialList order. With none
                // found the id stays −1 and no toll is taken.
                int maxCount = 1;
                for (int i = 0; i < fragment.materialList.size(); i++) {
                    GameMaterialData materialData = fragment.materialList.get(i);
                    if (materialData.getMaterialType() == 1) {
                        int count = materialData.getQuantityInc() + materialData.getQuantity() + materialData.getQuantitySyn();
                        if (count > maxCount) {
                            maxMaterialId = materialData.getMaterialId();
                            maxCount = count;
                        }
                    }
                }
                switch (maxMaterialId) {
                    case 1:
                        fragment.getActivity();
                        // MaterialSyncUtils charges the toll toward the owner and updates the
                        // counter; the toast appears only when it succeeds.
                        if (MaterialSyncUtils.consumeMaterial(ownerId, fragment.metalMaterial, fragment.userData.getToll(),
                                fragment.tvGameMapMetal)) {
                            fragment.showGiveToast(userName, fragment.metalMaterial);
                        }
                        break;
                    case 2:
                        fragment.getActivity();
                        if (MaterialSyncUtils.consumeMaterial(ownerId, fragment.woodMaterial, fragment.userData.getToll(),
                                fragment.tvGameMapWood)) {
                            fragment.showGiveToast(userName, fragment.woodMaterial);
                        }
                        break;
                    case 3:
                        fragment.getActivity();
                        if (MaterialSyncUtils.consumeMaterial(ownerId, fragment.waterMaterial, fragment.userData.getToll(),
                                fragment.tvGameMapWater)) {
                            fragment.showGiveToast(userName, fragment.waterMaterial);
                        }
                        break;
                    case 4:
                        fragment.getActivity();
                        if (MaterialSyncUtils.consumeMaterial(ownerId, fragment.fireMaterial, fragment.userData.getToll(),
                                fragment.tvGameMapFire)) {
                            fragment.showGiveToast(userName, fragment.fireMaterial);
                        }
                        break;
                    case 5:
                        fragment.getActivity();
                        if (MaterialSyncUtils.consumeMaterial(ownerId, fragment.earthMaterial, fragment.userData.getToll(),
                                fragment.tvGameMapEarth)) {
                            fragment.showGiveToast(userName, fragment.earthMaterial);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
