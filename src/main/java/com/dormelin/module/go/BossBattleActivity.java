/*
 * Runs a boss fight in which the player spends five element materials against a boss whose
 * remaining amount for each element comes from a socket. onCreate reads the monster position, boss
 * amounts, reward multiple and member list from the intent, then fills the player and boss
 * counters. onTouchEvent turns an upward swipe that starts near an element into an attack;
 * applyMaterialAttack charges it and sends it over the socket, and playBulletAnimation animates
 * it. EventBus handlers update boss amounts, members, quit notices and the victory reward. The
 * per-element empty flags, set from player stock or from a zero boss amount, stop an element from
 * being selected.
 */
package com.dormelin.module.go;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.dormelin.DBManager.GameDataStore;
import com.dormelin.JavaBean.game.GameBattleMemberData;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameRoleLevelData;
import com.dormelin.JavaBean.game.GameSocketBattleQuiteData;
import com.dormelin.JavaBean.game.GameSocketBossAwardData;
import com.dormelin.JavaBean.game.GameSocketBossAwardData.AwardData;
import com.dormelin.JavaBean.game.GameSocketBossBloodData;
import com.dormelin.JavaBean.game.GameSocketBossBloodData.BloodData;
import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.eventbus.game.GameBattleAwardResult;
import com.dormelin.eventbus.game.GameBattleMonsterResult;
import com.dormelin.eventbus.game.GameBattleQuit;
import com.dormelin.eventbus.game.GameBattleUserResult;
import com.dormelin.module.base.AutoLayoutBaseActivity;
import com.dormelin.module.go.Battle.BattleAwardDialog;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.view.ElementView;
import com.dormelin.util.DensityUtil;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.MyApplication;
import com.dormelin.util.StatusBarHelper;
import com.linearlistview.LinearListView;
import com.meg7.widget.RectangleImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class BossBattleActivity extends AutoLayoutBaseActivity {
    /**
     * Element codes held in pressedElement and used by the switches in onTouchEvent and
     * applyMaterialAttack. They differ from the material ids in the user and boss data, where
     * metal is 1, wood 2, water 3, fire 4 and earth 5.
     */
    private static final int FIRE = 3;
    private static final int WATER = 2;
    private static final int WOOD = 1;
    private static final int METAL = 0;
    private static final int EARTH = 4;
    /**
     * Exit button; its click sends a quit packet before finishing.
     */
    @BindView(R.id.bt_battle_player_exit)
    AppCompatButton btBattlePlayerExit;
    /*玩家队伍展示列表*/
    private LinearListView listView;
    /**
     * Touch state: the down point is kept so that ACTION_MOVE can measure how far the finger has
     * travelled upward.
     */
    private float touchDownX;
    private float touchMoveY;
    private float touchDownY;
    /**
     * -1 means no element is armed. ACTION_DOWN sets it to an element code, and it is reset once a
     * swipe fires.
     */
    private int pressedElement = -1;
    private BossBattleActivity$PlayerListAdapter adapter;
    /**
     * Decoded once at the end of onCreate and reused as the image of every bullet of that element.
     */
    private Bitmap metalBitmap;
    private Bitmap woodBitmap;
    private Bitmap fireBitmap;
    private Bitmap waterBitmap;
    private Bitmap earthBitmap;

    /**
     * The user's own material entries for each element, kept so an attack can decrement
     * quantityInc in place. An entry stays null if the user's list has no material with that id.
     */
    private GameMaterialData metalMaterial;
    private GameMaterialData woodMaterial;
    private GameMaterialData fireMaterial;
    private GameMaterialData waterMaterial;
    private GameMaterialData earthMaterial;

    /**
     * True when an element cannot be fired, either because the player's total is 0 or less or
     * because the boss's amount for it has reached 0. Only ACTION_DOWN reads these flags.
     */
    private boolean metalEmpty;
    private boolean fireEmpty;
    private boolean waterEmpty;
    private boolean woodEmpty;
    private boolean earthEmpty;

    /**
     * Public because the adapter compares each member's id with this user's id.
     */
    public GameUserData user;
    private GamePreferences preferences;
    @BindView(R.id.iv_battle_player_head)
    RectangleImageView ivBattlePlayerHead;
    @BindView(R.id.tv_battle_player_head)
    AppCompatTextView tvBattlePlayerHead;
    @BindView(R.id.tv_battle_player_metal)
    AppCompatTextView tvBattlePlayerMetal;
    @BindView(R.id.tv_battle_player_wood)
    AppCompatTextView tvBattlePlayerWood;
    @BindView(R.id.tv_battle_player_water)
    AppCompatTextView tvBattlePlayerWater;
    @BindView(R.id.tv_battle_player_fire)
    AppCompatTextView tvBattlePlayerFire;
    @BindView(R.id.tv_battle_player_earth)
    AppCompatTextView tvBattlePlayerEarth;
    @BindView(R.id.tv_battle_boss_name)
    AppCompatTextView tvBattleBossName;
    @BindView(R.id.tv_battle_boss_metal)
    AppCompatTextView tvBattleBossMetal;
    @BindView(R.id.tv_battle_boss_wood)
    AppCompatTextView tvBattleBossWood;
    @BindView(R.id.tv_battle_boss_water)
    AppCompatTextView tvBattleBossWater;
    @BindView(R.id.tv_battle_boss_fire)
    AppCompatTextView tvBattleBossFire;
    @BindView(R.id.tv_battle_boss_earth)
    AppCompatTextView tvBattleBossEarth;
    @BindView(R.id.tv_battle_boss_critical)
    TextView tvBattleBossCritical;
    @BindView(R.id.ev_battle_player_fire)
    ElementView evBattlePlayerFire;
    @BindView(R.id.ev_battle_player_earth)
    ElementView evBattlePlayerEarth;
    @BindView(R.id.ev_battle_player_metal)
    ElementView evBattlePlayerMetal;
    @BindView(R.id.ev_battle_player_wood)
    ElementView evBattlePlayerWood;
    @BindView(R.id.ev_battle_player_water)
    ElementView evBattlePlayerWater;
    @BindView(R.id.ev_battle_boss_metal)
    ElementView evBattleBossMetal;
    @BindView(R.id.ev_battle_boss_wood)
    ElementView evBattleBossWood;
    @BindView(R.id.ev_battle_boss_water)
    ElementView evBattleBossWater;
    @BindView(R.id.ev_battle_boss_fire)
    ElementView evBattleBossFire;
    @BindView(R.id.ev_battle_boss_earth)
    ElementView evBattleBossEarth;
    /**
     * Boss amounts parsed from the intent, used only for the first display of the boss counters.
     */
    private GameSocketBossBloodData bossBlood;
    @BindView(R.id.rl_animation)
    RelativeLayout rlAnimation;
    @BindView(R.id.iv_battle_boss_head)
    ImageView ivBattleBossHead;
    /**
     * Shared with the adapter for loading member avatars.
     */
    public ImageLoader imageLoader;
    private Gson gson = new Gson();
    /**
     * Last applied boss amount per entry, seeded from the first monster-result message and lowered
     * by later ones.
     */
    private ArrayList<GameSocketBossBloodData.BloodData> bloodList = new ArrayList<>();
    /**
     * Guide overlay views, created by showBossGuide and removed on the first shot in
     * playBulletAnimation.
     */
    ImageView guideArrowView;
    View guideView;
    /**
     * Monster position from the intent, -1 if absent; it is sent with every attack and quit
     * packet.
     */
    private int monsterPositionId;
    /**
     * Reward factor from the intent, defaulting to 1.0, applied to victory rewards only inside the
     * boost time window.
     */
    private float bossRewardMultiple = 1.0f;
    /**
     * Public so the adapter can read it; the member-list handler replaces its contents in place.
     */
    public ArrayList<GameBattleMemberData> battleMembers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_battle);
        StatusBarHelper.setColor(this, getResources().getColor(R.color.game_statu));
        ButterKnife.bind(this);
        // Registered before any socket event can be handled; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        monsterPositionId = getIntent().getIntExtra("monsterPositionId", -1);
        String bossBloodStr = getIntent().getStringExtra("BossBlood");
        bossRewardMultiple = getIntent().getFloatExtra("bossRewardMultiple", 1.0f);
        battleMembers = (ArrayList<GameBattleMemberData>) getIntent().getSerializableExtra("MemberDataArrayList");
        // Gson returns null for a null string, so a missing BossBlood extra leaves bossBlood null;
        // the boss counters are filled only when it is non-null.
        bossBlood = gson.fromJson(bossBloodStr, GameSocketBossBloodData.class);
        user = MyApplication.getInstance().getGameUserData();
        // Without a game user the screen finishes, but onCreate still runs to the end. preferences
        // then stays null, which is why the guide check below also tests user.
        if (user == null) {
            finish();
        } else {
            imageLoader = ImageLoader.getInstance();
            // A missing avatar is replaced by a fixed default URL on the user object itself, not
            // only for this display.
            if (user.getAvatar() == null) {
                user.setAvatar("http://cdn.example/avatar");
            }
            imageLoader.displayImage(user.getAvatar(), ivBattlePlayerHead, (com.nostra13.universalimageloader.core.DisplayImageOptions) null);
            tvBattlePlayerHead.setText(user.getUserName());


            // Looked up by id instead of bound, then given the adapter that reads battleMembers.
            listView = (LinearListView) findViewById(R.id.lv_battle_player_horizontal);
            adapter = new BossBattleActivity$PlayerListAdapter(this);
            listView.setAdapter(adapter);
            // Preferences are scoped by user name; they hold the first-battle flag and the
            // material times read by the award handler.
            preferences = new GamePreferences(this, user.getUserName());
            // Each element's stock is quantity + quantityInc + quantitySyn. For example, 5 stored,
            // -2 spent locally and 1 synced shows 4. A total of 0 or less marks the element empty
            // and dims its counter text.
            for (int i = 0; i < user.getGameMaterialDataArrayList().size(); i++) {
                GameMaterialData material = user.getGameMaterialDataArrayList().get(i);
                switch (material.getMaterialId()) {
                    case 1:
                        metalMaterial = material;
                        int metalInc = metalMaterial.getQuantity() + metalMaterial.getQuantityInc();
                        int metalTotal = metalMaterial.getQuantitySyn() + metalInc;
                        if (metalTotal <= 0) {
                            metalEmpty = true;
                            tvBattlePlayerMetal.setAlpha(0.5f);
                        }
                        tvBattlePlayerMetal.setText(String.valueOf(metalTotal));
                        break;
                    case 2:
                        woodMaterial = material;
                        int woodInc = woodMaterial.getQuantity() + woodMaterial.getQuantityInc();
                        int woodTotal = woodMaterial.getQuantitySyn() + woodInc;
                        tvBattlePlayerWood.setText(String.valueOf(woodTotal));
                        if (woodTotal <= 0) {
                            woodEmpty = true;
                            tvBattlePlayerWood.setAlpha(0.5f);
                        }
                        break;
                    case 3:
                        waterMaterial = material;
                        int waterInc = waterMaterial.getQuantity() + waterMaterial.getQuantityInc();
                        int waterTotal = waterMaterial.getQuantitySyn() + waterInc;
                        tvBattlePlayerWater.setText(String.valueOf(waterTotal));
                        if (waterTotal <= 0) {
                            waterEmpty = true;
                            tvBattlePlayerWater.setAlpha(0.5f);
                        }
                        break;
                    case 4:
                        fireMaterial = material;
                        int fireInc = fireMaterial.getQuantity() + fireMaterial.getQuantityInc();
                        int fireTotal = fireMaterial.getQuantitySyn() + fireInc;
                        tvBattlePlayerFire.setText(String.valueOf(fireTotal));
                        if (fireTotal <= 0) {
                            fireEmpty = true;
                            tvBattlePlayerFire.setAlpha(0.5f);
                        }
                        break;
                    case 5:
                        earthMaterial = material;
                        int earthInc = earthMaterial.getQuantity() + earthMaterial.getQuantityInc();
                        int earthTotal = earthMaterial.getQuantitySyn() + earthInc;
                        tvBattlePlayerEarth.setText(String.valueOf(earthTotal));
                        if (earthTotal <= 0) {
                            earthEmpty = true;
                            tvBattlePlayerEarth.setAlpha(0.5f);
                        }
                        break;
                }
            }
            // Loaded here so that the award handler can later read the role-level list.
            GameDataStore.getInstance().loadData();
            // A boss amount of exactly 0 dims both the boss and the player element views and marks
            // the element empty, even when the player still holds stock of it.
            if (bossBlood != null) {
                for (int i = 0; i < bossBlood.data.size(); i++) {
                    GameSocketBossBloodData.BloodData bloodData = bossBlood.data.get(i);
                    switch (bloodData.getMaterialId()) {
                        case 1:
                            tvBattleBossMetal.setText("" + bloodData.getQuantity());
                            if (bloodData.quantity == 0) {
                                evBattleBossMetal.setAlpha(0.5f);
                                evBattlePlayerMetal.setAlpha(0.5f);
                                metalEmpty = true;
                            }
                            break;
                        case 2:
                            tvBattleBossWood.setText("" + bloodData.getQuantity());
                            if (bloodData.quantity == 0) {
                                evBattleBossWood.setAlpha(0.5f);
                                evBattlePlayerWood.setAlpha(0.5f);
                                woodEmpty = true;
                            }
                            break;
                        case 3:
                            tvBattleBossWater.setText("" + bloodData.getQuantity());
                            if (bloodData.quantity == 0) {
                                evBattleBossWater.setAlpha(0.5f);
                                evBattlePlayerWater.setAlpha(0.5f);
                                waterEmpty = true;
                            }
                            break;
                        case 4:
                            tvBattleBossFire.setText("" + bloodData.getQuantity());
                            if (bloodData.quantity == 0) {
                                evBattleBossFire.setAlpha(0.5f);
                                evBattlePlayerFire.setAlpha(0.5f);
                                fireEmpty = true;
                            }
                            break;
                        case 5:
                            tvBattleBossEarth.setText("" + bloodData.getQuantity());
                            if (bloodData.quantity == 0) {
                                evBattleBossEarth.setAlpha(0.5f);
                                evBattlePlayerEarth.setAlpha(0.5f);
                                earthEmpty = true;
                            }
                            break;
                    }
                }
            }
        }
        // Decoded even when the activity is finishing for lack of a user.
        metalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.game_metal);
        woodBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.game_wood);
        waterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.game_water);
        fireBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.game_fire);
        earthBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.game_earth);

        // On the user's first battle, BossBattleDelayTask is started; the guide itself is built by
        // showBossGuide.
        if (user != null && preferences.isFirstInBattle(user.getUserId())) {
            new BossBattleDelayTask(this).execute();
        }

    }

    /**
     * Shows the first-battle guide over the fire element with a bouncing arrow.
     */
    static void showBossGuide(BossBattleActivity activity) {
        // The guide view is measured with UNSPECIFIED specs so its natural height is known before
        // attaching. Its margins are then taken from the fire element's left and top, which are
        // meaningful only after that element has been laid out.
        activity.guideView = View.inflate(activity, R.layout.boss_guide, null);
        RelativeLayout.LayoutParams guideParams = new RelativeLayout.LayoutParams(-2, -2);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        activity.guideView.measure(w, h);
        guideParams.setMargins(activity.evBattlePlayerFire.getLeft() + activity.evBattlePlayerFire.getMeasuredWidth() / 2 - DensityUtil.dpToPx(3f),
                activity.evBattlePlayerFire.getTop() - activity.evBattlePlayerFire.getMeasuredHeight() / 2 + activity.guideView.getMeasuredHeight() / 2, 0, 0);
        activity.guideView.setLayoutParams(guideParams);
        activity.rlAnimation.addView(activity.guideView);
        activity.guideArrowView = new ImageView(activity);
        activity.guideArrowView.setBackgroundResource(R.drawable.game_guide_arrow);
        GameUtils.setDimOnTouch(activity.guideArrowView);
        // The arrow is 20dp square, so moving it 10dp (half its width) left of the fire element's
        // midpoint centres it horizontally there.
        int arrowLeft = activity.evBattlePlayerFire.getLeft() + activity.evBattlePlayerFire.getMeasuredWidth() / 2 - DensityUtil.dpToPx(10f);
        int arrowTop = activity.evBattlePlayerFire.getTop() - activity.evBattlePlayerFire.getMeasuredHeight() / 2;
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(-2, -2);
        arrowParams.setMargins(arrowLeft, arrowTop, 0, 0);
        arrowParams.height = DensityUtil.dpToPx(20f);
        arrowParams.width = DensityUtil.dpToPx(20f);
        activity.guideArrowView.setLayoutParams(arrowParams);
        activity.rlAnimation.addView(activity.guideArrowView);
        // Moves the arrow up by twice its own height (40dp at 20dp tall) over one second,
        // decelerating. With infinite repeats it jumps back and replays until the first shot
        // clears it.
        TranslateAnimation arrowAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -2.0f);
        arrowAnimation.setDuration(1000);
        arrowAnimation.setRepeatCount(Animation.INFINITE);
        arrowAnimation.setInterpolator(new DecelerateInterpolator());
        activity.guideArrowView.startAnimation(arrowAnimation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so that no further events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.bt_battle_player_exit)
    public void onClick() {
        // Tells the server that this user is leaving this monster position before the screen
        // closes.
        MyApplication.getInstance().secondarySocketClient.onNoteMessage(SocketPacket.packBattleQuit(user.getUserId(), monsterPositionId));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hands the user object, including material quantityInc changes made by attacks and
        // rewards, back to the application.
        MyApplication.getInstance().setGameUserData(user);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Assigned only on the swipe path of ACTION_MOVE.
        int multiple;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                // Reset first so that a touch outside every element arms nothing.
                pressedElement = -1;

                // Each hit box runs from one width left of the element's left edge to two widths
                // right of it, and from one height above its top to two heights below. For
                // example, a 100px view at left 200 accepts x between 100 and 400. Water's right
                // bound is 1.8 widths instead of 2. Elements are tested in the order fire, water,
                // metal, wood, earth, so where boxes overlap the first match wins, and empty
                // elements are skipped.
                if (!fireEmpty && evBattlePlayerFire.getLeft() - evBattlePlayerFire.getWidth() < touchDownX && evBattlePlayerFire.getTop() - evBattlePlayerFire.getHeight() < touchDownY
                        && evBattlePlayerFire.getLeft() + evBattlePlayerFire.getWidth() + evBattlePlayerFire.getWidth() > touchDownX
                        && evBattlePlayerFire.getTop() + evBattlePlayerFire.getHeight() + evBattlePlayerFire.getHeight() > touchDownY) {
                    pressedElement = 3;

                } else if (!waterEmpty && evBattlePlayerWater.getLeft() - evBattlePlayerWater.getWidth() < touchDownX && evBattlePlayerWater.getTop() - evBattlePlayerWater.getHeight() < touchDownY
                        && evBattlePlayerWater.getLeft() + evBattlePlayerWater.getWidth() * 0.8 + evBattlePlayerWater.getWidth() > touchDownX
                        && evBattlePlayerWater.getTop() + evBattlePlayerWater.getHeight() + evBattlePlayerWater.getHeight() > touchDownY) {
                    pressedElement = 2;

                } else if (!metalEmpty && evBattlePlayerMetal.getLeft() - evBattlePlayerMetal.getWidth() < touchDownX && evBattlePlayerMetal.getTop() - evBattlePlayerMetal.getHeight() < touchDownY
                        && evBattlePlayerMetal.getLeft() + evBattlePlayerMetal.getWidth() + evBattlePlayerMetal.getWidth() > touchDownX
                        && evBattlePlayerMetal.getTop() + evBattlePlayerMetal.getHeight() + evBattlePlayerMetal.getHeight() > touchDownY) {
                    pressedElement = 0;

                } else if (!woodEmpty && evBattlePlayerWood.getLeft() - evBattlePlayerWood.getWidth() < touchDownX && evBattlePlayerWood.getTop() - evBattlePlayerWood.getHeight() < touchDownY
                        && evBattlePlayerWood.getLeft() + evBattlePlayerWood.getWidth() + evBattlePlayerWood.getWidth() > touchDownX
                        && evBattlePlayerWood.getTop() + evBattlePlayerWood.getHeight() + evBattlePlayerWood.getHeight() > touchDownY) {
                    pressedElement = 1;

                } else if (!earthEmpty && evBattlePlayerEarth.getLeft() - evBattlePlayerEarth.getWidth() < touchDownX && evBattlePlayerEarth.getTop() - evBattlePlayerEarth.getHeight() < touchDownY
                        && evBattlePlayerEarth.getLeft() + evBattlePlayerEarth.getWidth() + evBattlePlayerEarth.getWidth() > touchDownX
                        && evBattlePlayerEarth.getTop() + evBattlePlayerEarth.getHeight() + evBattlePlayerEarth.getHeight() > touchDownY) {
                    pressedElement = 4;
                }


                break;
            case MotionEvent.ACTION_MOVE:

                // Moves are ignored unless ACTION_DOWN armed an element.
                if (pressedElement != -1) {
                    event.getX();
                    touchMoveY = event.getY();

                    // A shot fires once the finger has moved more than 10dp upward from the down
                    // point. Resetting pressedElement afterwards means one swipe gives at most one
                    // shot.
                    if (touchDownY - touchMoveY > DensityUtil.dpToPx(10f)) {
                        int currentElement = pressedElement;
                        // The damage percents are scaled to whole numbers from 0 to 100 and
                        // compared with a uniform roll in [0, 100). With normal 0.3 and max 0.1,
                        // giving 30 and 10, a roll below 30 uses the normal multiple, a roll from
                        // 30 up to 40 uses the max multiple, and anything else uses 1.
                        int maxPercent = (int) (user.getMaxDamagePercent() * 100);
                        int normalPercent = (int) (user.getNormalDamagePercent() * 100);
                        double randomPercent = Math.random() * 100;
                        if (normalPercent > randomPercent && randomPercent >= 0) {
                            multiple = user.getNormalDamageMultiple();
                        } else if (randomPercent >= normalPercent && randomPercent < (maxPercent + normalPercent)) {
                            multiple = user.getMaxDamageMultiple();
                        } else {
                            multiple = 1;
                        }
                        // Each branch builds a bullet from the element's bitmap, charges the
                        // material, and animates from the player element to the boss element. The
                        // counter's text colour is passed on to the animation.
                        switch (currentElement) {
                            case METAL:
                                ImageView metalBulletImageView = new ImageView(this);
                                metalBulletImageView.setImageBitmap(metalBitmap);
                                pressedElement = -1;
                                int metalTextColor = tvBattlePlayerMetal.getCurrentTextColor();
                                applyMaterialAttack(metalMaterial, tvBattlePlayerMetal, evBattlePlayerMetal, currentElement, multiple);
                                playBulletAnimation(metalBulletImageView, evBattlePlayerMetal, evBattleBossMetal, multiple, metalTextColor);
                                break;
                            case WOOD:
                                ImageView woodBulletImageView = new ImageView(this);
                                woodBulletImageView.setImageBitmap(woodBitmap);
                                pressedElement = -1;
                                applyMaterialAttack(woodMaterial, tvBattlePlayerWood, evBattlePlayerWood, currentElement, multiple);
                                int woodTextColor = tvBattlePlayerWood.getCurrentTextColor();
                                playBulletAnimation(woodBulletImageView, evBattlePlayerWood, evBattleBossWood, multiple, woodTextColor);
                                break;
                            case WATER:
                                ImageView waterBulletImageView = new ImageView(this);
                                waterBulletImageView.setImageBitmap(waterBitmap);
                                pressedElement = -1;
                                int waterTextColor = tvBattlePlayerWater.getCurrentTextColor();
                                applyMaterialAttack(waterMaterial, tvBattlePlayerWater, evBattlePlayerWater, currentElement, multiple);
                                playBulletAnimation(waterBulletImageView, evBattlePlayerWater, evBattleBossWater, multiple, waterTextColor);
                                break;
                            case FIRE:
                                ImageView fireBulletImageView = new ImageView(this);
                                fireBulletImageView.setImageBitmap(fireBitmap);
                                pressedElement = -1;
                                int fireTextColor = tvBattlePlayerFire.getCurrentTextColor();
                                applyMaterialAttack(fireMaterial, tvBattlePlayerFire, evBattlePlayerFire, currentElement, multiple);
                                playBulletAnimation(fireBulletImageView, evBattlePlayerFire, evBattleBossFire, multiple, fireTextColor);
                                break;
                            case EARTH:
                                ImageView earthBulletImageView = new ImageView(this);
                                earthBulletImageView.setImageBitmap(earthBitmap);
                                pressedElement = -1;
                                int earthTextColor = tvBattlePlayerEarth.getCurrentTextColor();
                                applyMaterialAttack(earthMaterial, tvBattlePlayerEarth, evBattlePlayerEarth, currentElement, multiple);
                                playBulletAnimation(earthBulletImageView, evBattlePlayerEarth, evBattleBossEarth, multiple, earthTextColor);
                                break;
                        }
                        // Also clears the selection when the code matches none of the five cases.
                        pressedElement = -1;
                    }

                }

                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Charges one unit by decrementing quantityInc on the shared material object, so the change
     * stays in the user's list and is stored in onPause. For example, quantity 3, inc 0 and syn 0
     * become inc -1 and a displayed total of 2. A total of 0 or less dims the player element and
     * sets its empty flag.
     */
    private void applyMaterialAttack(final GameMaterialData materialData, final AppCompatTextView tvPlayer, final ElementView evPlayer, int currentElement, int multiple) {
        materialData.setQuantityInc(materialData.getQuantityInc() - 1);
        int total = materialData.getQuantityInc() + materialData.getQuantity() + materialData.getQuantitySyn();
        tvPlayer.setText(String.valueOf(total));
        if (total <= 0) {
            evPlayer.setAlpha(0.5f);
            switch (currentElement) {
                case METAL:
                    metalEmpty = true;
                    break;
                case WOOD:
                    woodEmpty = true;
                    break;
                case WATER:
                    waterEmpty = true;
                    break;
                case FIRE:
                    fireEmpty = true;
                    break;
                case EARTH:
                    earthEmpty = true;
                    break;
            }
        }
        //发送Socket信息
        if (MyApplication.getInstance().secondarySocketClient.start2()) {
            MyApplication.getInstance().secondarySocketClient.onNoteMessage(SocketPacket.packBattleAttack(user.getUserId(), monsterPositionId, materialData.getMaterialId(), multiple));
        } else {
            Toast.makeText(this, "网络连接不稳定,请重新进入", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * @param bulletImageView 子弹动画view
     * @param start           发射元素
     * @param end             目标元素
     * @param damageMultiple  子弹伤害
     */
    private void playBulletAnimation(final ImageView bulletImageView, ElementView start, ElementView end, final int damageMultiple, final int textColor) {
        // The first shot ends the guide by clearing the first-battle flag and removing the arrow
        // and guide views. This relies on showBossGuide having already created guideArrowView.
        if (preferences.isFirstInBattle(user.getUserId())) {
            preferences.markNotFirstInBattle(user.getUserId());
            guideArrowView.clearAnimation();
            rlAnimation.removeView(guideArrowView);
            rlAnimation.removeView(guideView);
        }
        // The bullet is measured unconstrained so that its bitmap size can place it by margins
        // near the start element's top-left corner.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        bulletImageView.measure(w, h);
        params.setMargins(start.getLeft() + bulletImageView.getMeasuredWidth() / 2, start.getTop() - bulletImageView.getMeasuredHeight() / 2, 0, 0);
        bulletImageView.setLayoutParams(params);
        rlAnimation.addView(bulletImageView);


        // Both legs use offsets from the bullet's laid-out spot. revertAnim goes from (0,0) to the
        // boss element's offset (end minus start). anim then goes from there to the centre of the
        // boss head, corrected by half the start element's size.
        int startX = 0;
        int endX;
        int tempStartX = start.getLeft();
        endX = end.getLeft() - tempStartX;

        int startY = 0;
        int endY;
        int tempStartY = start.getTop();
        int tempEndX = ivBattleBossHead.getLeft() + ivBattleBossHead.getWidth() / 2 - tempStartX - start.getWidth() / 2;
        endY = end.getTop() - tempStartY;
        int tempEndY = ivBattleBossHead.getTop() + ivBattleBossHead.getHeight() / 2 - tempStartY - start.getHeight() / 2;
        TranslateAnimation anim = new TranslateAnimation(endX, tempEndX, endY, tempEndY);
        // The duration is distance divided by 3, in ms. For example, an offset change of (300,
        // 400) is 500px, which gives 166ms.
        anim.setDuration((int) Math.sqrt((tempEndX - endX) * (tempEndX - endX) + (tempEndY - endY) * (tempEndY - endY)) / 3);
        anim.setRepeatCount(0);
        anim.setInterpolator(new LinearInterpolator());

        TranslateAnimation revertAnim = new TranslateAnimation(startX, endX, startY, endY);
        revertAnim.setDuration((int) Math.sqrt((endX - startX) * (endX - startX) + (endY - startY) * (endY - startY)) / 3);
        revertAnim.setRepeatCount(0);
        revertAnim.setInterpolator(new LinearInterpolator());

        // A short fade handed to the head-leg listener.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setDuration(100);

        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setAnimationListener(new BossCriticalAnimationListener(this));
        // The listeners chain the legs: RepeatTranslateListener receives anim for the end of the
        // first leg, and BossHeadAnimationListener receives the fade, multiple and colour for the
        // second.
        anim.setAnimationListener(new BossHeadAnimationListener(this, bulletImageView, alphaAnimation, damageMultiple, textColor));
        revertAnim.setAnimationListener(new RepeatTranslateListener(bulletImageView, anim));
        // Only the first leg is started here; the second depends on the listener.
        bulletImageView.startAnimation(revertAnim);

    }


    /**
     * 胜利响应
     */
    public void onEventMainThread(GameBattleAwardResult event) {
        event.getMessage();
        //奖励浮动检查
        long startTime = preferences.getGameMaterialTime(user.getUserId(), "提升观测站奖励");
        // Milliseconds since the stored start time of the reward boost. Rewards are multiplied
        // only while this is within continuousTime seconds; for example, 600 allows 600000 ms.
        long before = System.currentTimeMillis() - startTime;
        GameSocketBossAwardData gameSocketBossAwardData = gson.fromJson(event.getMessage(), GameSocketBossAwardData.class);
        BattleAwardDialog battleAwardDialog = new BattleAwardDialog(this);
        // Runs BossBattleDismissListener when the reward dialog closes.
        battleAwardDialog.setOnDismissListener(new BossBattleDismissListener(this));
        // Each award is matched to the user's materials by id; an award whose id the user lacks is
        // neither added nor shown.
        for (GameSocketBossAwardData.AwardData awardData : gameSocketBossAwardData.data) {
            for (int i = 0; i < user.getGameMaterialDataArrayList().size(); i++) {
                GameMaterialData materialData = user.getGameMaterialDataArrayList().get(i);
                if (materialData.getMaterialId() == awardData.materialId) {

                    if (before <= MyApplication.bossRewardAttribute.continuousTime * 1000) {
                        // The cast truncates: 7 × 1.5 = 10.5 becomes 10.
                        awardData.quantity = (int) (awardData.quantity * bossRewardMultiple);
                    }
                    // The reward goes into quantityInc, the same field that attacks decrement.
                    materialData.setQuantityInc(materialData.getQuantityInc() + awardData.quantity);
                    // Ids 7 and 8 are shown in the dialog and 9 counts as experience. Other
                    // matching ids are still added to stock but not displayed.
                    switch (awardData.materialId) {
                        case 7:
                            battleAwardDialog.setMaterial7Quantity(awardData.quantity);
                            break;
                        case 8:
                            battleAwardDialog.setMaterial8Quantity(awardData.quantity);
                            break;
                        case 9:
                            battleAwardDialog.setExperienceQuantity(awardData.quantity);
                            // Experience is set to the material's full total, quantity +
                            // quantityInc + quantitySyn, not just this award.
                            int total = materialData.getQuantity() + materialData.getQuantityInc();
                            user.setExperience(materialData.getQuantitySyn() + total);
                            ArrayList<GameRoleLevelData> roleLevels = GameDataStore.getInstance().getRoleLevelList();
                            if (roleLevels != null) {
                                // Scans role levels from last to first and applies the first one
                                // whose threshold the experience meets. This is the highest level
                                // reached only if the list is ordered by ascending experience.
                                for (int j = roleLevels.size() - 1; j >= 0; j--) {
                                    GameRoleLevelData sRoleLevel = roleLevels.get(j);
                                    if (user.getExperience() >= sRoleLevel.getExperience()) {
                                        user.updataGameUserData(sRoleLevel);
                                        break;
                                    }
                                }
                            }
                            break;
                    }

                }
            }
        }
        // Saved before the dialog appears so that the new totals persist even if the screen
        // closes.
        MyApplication.getInstance().saveGameUserData();
        battleAwardDialog.show();
    }

    /*玩家退出
         */
    public void onEventMainThread(GameBattleQuit event) {

        // Only the first entry's user name appears in the toast.
        GameSocketBattleQuiteData gameSocketBattleQuiteData = gson.fromJson(event.getMessage(), GameSocketBattleQuiteData.class);
        String playerName = gameSocketBattleQuiteData.data.get(0).userName;
        Toast.makeText(this, "玩家" + playerName + "退出战斗", Toast.LENGTH_SHORT).show();
    }

    /*成员列表 有变化
     */
    public void onEventMainThread(GameBattleUserResult event) {
        // The list is cleared in place because the adapter reads battleMembers directly. On a JSON
        // error, the entries parsed so far are kept and the list is still refreshed.
        if (event != null && event.getMessage() != null) {
            battleMembers.clear();
            try {
                JSONArray jsonArray = new JSONArray(event.getMessage());
                for (int i = 0; i < jsonArray.length(); i++) {
                    GameBattleMemberData gameBattleMemberData = SocketPacket.getGson().fromJson(jsonArray.getString(i), GameBattleMemberData.class);
                    battleMembers.add(gameBattleMemberData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /*战斗结果 ～boss扣血
     */
    public void onEventMainThread(GameBattleMonsterResult event) {
        event.toString();
        String message = event.getMessage();
        GameSocketBossBloodData gameSocketBossBloodData = gson.fromJson(message, GameSocketBossBloodData.class);
        // The first message seeds bloodList with its own entries, so on that update each entry is
        // compared with itself and always passes.
        if (bloodList.size() == 0) {
            bloodList = gameSocketBossBloodData.data;
        }
        // Entries are paired with bloodList by index, not by material id. A new amount is applied
        // only if it is not above the stored one, so a late message with a higher value never
        // raises a counter. Reaching 0 dims both element views and blocks the player's element.
        for (int i = 0; i < gameSocketBossBloodData.data.size(); i++) {
            GameSocketBossBloodData.BloodData currentBloodData = gameSocketBossBloodData.data.get(i);
            GameSocketBossBloodData.BloodData daoBloodData = bloodList.get(i);
            switch (currentBloodData.materialId) {
                case 1:
                    if (daoBloodData.quantity >= currentBloodData.quantity) {
                        daoBloodData.quantity = currentBloodData.quantity;
                        tvBattleBossMetal.setText("" + currentBloodData.quantity);
                        if (daoBloodData.quantity == 0) {
                            evBattleBossMetal.setAlpha(0.5f);
                            evBattlePlayerMetal.setAlpha(0.5f);
                            metalEmpty = true;
                        }
                    }
                    break;
                case 2:
                    if (daoBloodData.quantity >= currentBloodData.quantity) {
                        daoBloodData.quantity = currentBloodData.quantity;
                        tvBattleBossWood.setText("" + currentBloodData.quantity);
                        if (daoBloodData.quantity == 0) {
                            evBattleBossWood.setAlpha(0.5f);
                            evBattlePlayerWood.setAlpha(0.5f);
                            woodEmpty = true;
                        }
                    }
                    break;
                case 3:
                    if (daoBloodData.quantity >= currentBloodData.quantity) {
                        daoBloodData.quantity = currentBloodData.quantity;
                        tvBattleBossWater.setText("" + currentBloodData.quantity);
                        if (daoBloodData.quantity == 0) {
                            evBattleBossWater.setAlpha(0.5f);
                            evBattlePlayerWater.setAlpha(0.5f);
                            waterEmpty = true;
                        }
                    }
                    break;
                case 4:
                    if (daoBloodData.quantity >= currentBloodData.quantity) {
                        daoBloodData.quantity = currentBloodData.quantity;
                        tvBattleBossFire.setText("" + currentBloodData.quantity);
                        if (daoBloodData.quantity == 0) {
                            evBattleBossFire.setAlpha(0.5f);
                            evBattlePlayerFire.setAlpha(0.5f);
                            fireEmpty = true;
                        }
                    }
                    break;
                case 5:
                    if (daoBloodData.quantity >= currentBloodData.quantity) {
                        daoBloodData.quantity = currentBloodData.quantity;
                        tvBattleBossEarth.setText("" + currentBloodData.quantity);
                        if (daoBloodData.quantity == 0) {
                            evBattleBossEarth.setAlpha(0.5f);
                            evBattlePlayerEarth.setAlpha(0.5f);
                            earthEmpty = true;
                        }
                    }
                    break;
            }
        }
    }

}
