/*
 * Runs one attack on another player's defended land. The defender's profile arrives as JSON in the
 * launching intent, and the player's bullet stock comes from the application's game user data.
 * Each fire press uses one bullet, animates the bullet row and a projectile flying to the spinning
 * target shape, and raises the used count. When the used count reaches the defender's energy
 * value, an energy dialog opens. Leaving through the quit button or the back key reports the
 * battle and then posts the used energy. RawMessage events from EventBus are parsed and fed to the
 * information dialog.
 */
package com.dormelin.module.go;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameSocketUserData;
import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.JavaBean.game.GameUserDefenseInfoBean;
import com.dormelin.MyInformation.frame.RawMessage;
import com.dormelin.ble.R;
import com.dormelin.module.base.AutoLayoutBaseActivity;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.helper.MaterialSyncUtils;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.module.go.view.EnergyDialog;
import com.dormelin.module.go.view.EngineShapeView;
import com.dormelin.module.go.view.InformationDialog;
import com.dormelin.module.go.view.RepeatingButton;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.MyApplication;
import com.dormelin.util.network.RequestParams;
import com.meg7.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Attack engine activity
 */
public class AttackEngineActivity extends AutoLayoutBaseActivity {
    @BindView(R.id.activity_attack_engine)
    AutoRelativeLayout mRlActivityAttackEngine;
    @BindView(R.id.bt_game_engine_fire)
    RepeatingButton mBtGameEngineFire;
    @BindView(R.id.rl_game_engine_other_shape)
    AutoRelativeLayout mRlGameEngineOtherShape;
    @BindView(R.id.tv_game_engine_other_name)
    TextView mTvGameEngineOtherName;
    @BindView(R.id.iv_manor_engine_head)
    CircleImageView mIvManorEngineHead;
    @BindView(R.id.tv_game_engine_other_value)
    TextView mTvGameEngineOtherValue;
    @BindView(R.id.iv_game_engine_other_shape)
    EngineShapeView mIvGameEngineOtherShape;
    @BindView(R.id.bt_game_quit_battle)
    Button mBtGameQuitBattle;
    @BindView(R.id.tv_game_engine_other_my_bullet)
    TextView mTvGameEngineOtherMyBullet;
    @BindView(R.id.ll_game_engine_bullet)
    LinearLayout mLlGameEngineBullet;
    @BindView(R.id.rl_game_engine_bullet)
    AutoRelativeLayout mRlGameEngineBullet;
    @BindView(R.id.imageView4)
    ImageView mImageView4;
    @BindView(R.id.progressLayout)
    RelativeLayout mProgressLayout;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private Gson gson;

    private GameUserData userData;
    /**
     * Defender data parsed from the intent. It supplies the avatar, name, user id and land defense
     * id, and its energy value is the cap that opens the energy dialog.
     */
    public GameUserDefenseInfoBean userDefenseInfo;

    public EnergyDialog energyDialog;
    public InformationDialog informationDialog;

    // Animators
    private RotateAnimation rotateAnimation;

    // Data
    // Total number of bullets. is used for init and updating bullet numbers
    private int bulletCount = 20;
    /**
     * The first entry with material id 19 in the player's materials. It stays null when there is
     * no game user data or no such entry.
     */
    private GameMaterialData bulletMaterial;
    /**
     * Holds the child views of the bullet row in order. fireBullet removes from the end of this
     * list and from the row together, so the two have to change in step.
     */
    private ArrayList<View> bulletViews;

    /**
     * Shifts a view left by its own width, so each visible bullet slides into its neighbour's
     * slot.
     */
    private TranslateAnimation bulletMoveAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, -1f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f);
    AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
    private AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);

    /**
     * landNumber goes back in the battle report. usedBullets counts the shots fired in this
     * activity and is posted as the energy value on sync.
     */
    private int landNumber, usedBullets; // EV - usedBullets is the current value of the building
    /**
     * Most bullet views the row ever holds. While bulletCount is above this, the row stays full
     * and only animates.
     */
    private int maxVisibleBullets = 8; // Constant
    private int animDuration = 200; // Constant

    private double latitude, longitude;

    /**
     * Shows used bullets against the stock total, and the defender's energy minus the shots. With
     * energy value 10 and 3 shots, the second label reads EV: 7.
     */
    final void updateLabels() {
        mTvGameEngineOtherMyBullet.setText("" + getString(R.string.game_bullet_used)
                + ": " + usedBullets
                + "/" + GameUtils.totalQuantity(bulletMaterial));
        mTvGameEngineOtherValue.setText("EV: " + (userDefenseInfo.getEnergyValue() - usedBullets));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attack_engine);
        // Pairs with the unregister in onDestroy. Without this, onEventMainThread never receives
        // RawMessage events.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        gson = new Gson();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Every placeholder is transparent, so the avatar stays empty while loading, for an empty
        // URI, or on failure. Images are sampled down and decoded as RGB_565.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.transparent)
                .showImageForEmptyUri(R.color.transparent)
                .showImageOnFail(R.color.transparent)
                .cacheInMemory()
                .cacheOnDisc()
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(options) // set decod options
                .build();

        imageLoader = ImageLoader.getInstance();

        // Get data:
        Intent intent = getIntent();
        // Has to be parsed before initViews, which reads the avatar and name from this object.
        userDefenseInfo = gson.fromJson(intent.getStringExtra("userDefenseInfoBean"), GameUserDefenseInfoBean.class);
        // Each extra falls back to -1 when the intent lacks it.
        landNumber = intent.getIntExtra("number", -1);
        latitude = intent.getDoubleExtra("latitude", -1);
        longitude = intent.getDoubleExtra("longitude", -1);

        userData = MyApplication.getInstance().getGameUserData();
        // With no game user data, bulletCount keeps its default of 20. Otherwise it becomes the
        // stock total of the bullet material.
        if (userData != null) {
            for (int i = 0; i < userData.getGameMaterialDataArrayList().size(); i++) {
                if (userData.getGameMaterialDataArrayList().get(i).getMaterialId() == 19) {
                    bulletMaterial = userData.getGameMaterialDataArrayList().get(i);
                    break;
                }
            }
            bulletCount = GameUtils.totalQuantity(bulletMaterial);
        }

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        // Start shape rotation:
        rotateAnimation = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(10000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mIvGameEngineOtherShape.startAnimation(rotateAnimation);

        // The shared row animations run for animDuration, 200 ms, the same length as the
        // projectile flight in fireBullet.
        bulletMoveAnimation.setDuration(animDuration);
        fadeOutAnimation.setDuration(animDuration);
        fadeInAnimation.setDuration(animDuration);

        // Add bullets:
        bulletViews = new ArrayList<>();

        // The row gets min(bulletCount, 8) views: a stock of 20 gives 8, and a stock of 5 gives 5.
        if (bulletCount >= maxVisibleBullets) {
            for (int i = 0; i < maxVisibleBullets; i++) {
                View view = View.inflate(this, R.layout.item_lv_bullet, null);
                mLlGameEngineBullet.addView(view);
                bulletViews.add(view);
            }
        } else {
            for (int i = 0; i < bulletCount; i++) {
                View view = View.inflate(this, R.layout.item_lv_bullet, null);
                mLlGameEngineBullet.addView(view);
                bulletViews.add(view);
            }
        }

        // Press-and-hold goes through this listener on the RepeatingButton, separate from the
        // click path in onClick.
        mBtGameEngineFire.setRepeatListener(new AttackEngineFireRepeatListener(this));

        imageLoader.displayImage(userDefenseInfo.getAvatar(), mIvManorEngineHead, displayOptions);
        mTvGameEngineOtherName.setText(userDefenseInfo.getUserName());

        updateLabels();
    }

    /**
     * While the stock is above 8, the row keeps 8 views. From 8 down, each shot removes the last
     * view, so afterwards the view count equals bulletCount. Starting from 20, shots at 20 through
     * 9 remove nothing, and the shot at 8 leaves 7 views. At 0, only a toast appears and nothing
     * else changes.
     */
    final void fireBullet() {
        if (bulletCount <= maxVisibleBullets && bulletCount > 0) {
            View view = bulletViews.remove(bulletViews.size() - 1);
            mLlGameEngineBullet.removeView(view);
        } else if (bulletCount == 0) {
            ToastUtils.showToastRes(this, R.string.game_you_have_none_bullet);
            return;
        }

        // Animate the bullets
        for (int i = 0; i < bulletViews.size(); i++) {
            View view = bulletViews.get(i);
            if (i == 0) {
                view.startAnimation(fadeOutAnimation);
            } else if (i == bulletViews.size() - 1) {
                // Only slides along while more bullets remain than are shown
                if (bulletCount > maxVisibleBullets) {
                    AnimationSet fadeInMoveSet = new AnimationSet(false);
                    fadeInMoveSet.addAnimation(fadeInAnimation);
                    fadeInMoveSet.addAnimation(bulletMoveAnimation);
                    view.startAnimation(fadeInMoveSet);
                } else {
                    view.startAnimation(fadeInAnimation);
                }
            } else {
                view.startAnimation(bulletMoveAnimation);
            }
        }

        if (bulletViews.size() >= 0) {
            // Create and add a new bullet view: in the right position
            ImageView ivBullet = new ImageView(this);
            ivBullet.setImageResource(R.drawable.game_bullet);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Measures the unattached image so its measured size exists for the margin arithmetic
            // below.
            GameUtils.measureView(ivBullet);
            // Centres the projectile horizontally on the bullet row and vertically on the row's
            // top edge. Row left 100, row width 400 and bullet width 40 give leftMargin 100 + 200
            // - 20 = 280.
            lp.leftMargin = mRlGameEngineBullet.getLeft()
                    + mRlGameEngineBullet.getMeasuredWidth() / 2 - ivBullet.getMeasuredWidth() / 2;
            lp.topMargin = mRlGameEngineBullet.getTop() - ivBullet.getMeasuredHeight() / 2;

            final int otherShapeWidth = mRlGameEngineOtherShape.getMeasuredWidth();
            final int bulletWidth = ivBullet.getMeasuredWidth();
            final int otherShapeX = mRlGameEngineOtherShape.getLeft();
            final int otherShapeY = mRlGameEngineOtherShape.getTop();

            // The vertical centre of the target frame is the end point of the flight.
            otherShapeCenterY = otherShapeY + (mRlGameEngineOtherShape.getMeasuredHeight() / 2);

            ivBullet.setLayoutParams(lp);
            mRlActivityAttackEngine.addView(ivBullet);

            final int bulletX = ivBullet.getLeft();
            final int bulletY = lp.topMargin + (ivBullet.getMeasuredHeight() / 2);

            // Moves only along Y, from the row's top edge, which is bulletY, to the target centre.
            // A top of 1200 and a centre of 350 give a shift of -850 pixels, so the projectile
            // moves upward.
            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,
                    TranslateAnimation.ABSOLUTE, 0,
                    TranslateAnimation.ABSOLUTE, 0,
                    TranslateAnimation.ABSOLUTE, otherShapeCenterY - bulletY);

            animation.setDuration(200);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setAnimationListener(new BulletAnimationListener(this, ivBullet));
            ivBullet.startAnimation(animation);

            // The counters change after the animations start, so the row logic above worked with
            // the count from before this shot.
            bulletCount--;
            usedBullets++;
            updateLabels();

            // Once shots reach the defender's energy value, each later shot opens another energy
            // dialog, because usedBullets only grows.
            if (usedBullets >= userDefenseInfo.getEnergyValue()) {
                energyDialog = new EnergyDialog(this);
                energyDialog.setCancelable(true);
                energyDialog.setOnDismissListener(new AttackEngineEnergyDismissListener(this));
                energyDialog.show();
            }
        }
    }

    // Reports the battle, then syncs the used energy with the server:
    final void sendBattleRequest() {
        RequestParams requestParams = new RequestParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("type", 2);
            jsonData.put("number", landNumber);
            jsonData.put("latitude", latitude);
            jsonData.put("longitude", longitude);
            requestParams.put("data", jsonData.toString());
            // The report carries type 2, the land number and the coordinates from the intent.
            HttpUtils.postWithToken(ApiUrls.ATTACK_ENGINE_URL, requestParams, new AttackEngineErrorCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when building the report throws, so every call also posts the used energy.
        syncEnergyEvWithServer();
    }

    /**
     * Written by each fireBullet call just before the flight animation is built; only fireBullet
     * reads it.
     */
    private int otherShapeCenterY;

    @OnClick({R.id.bt_game_quit_battle, R.id.rl_game_engine_other_shape, R.id.bt_game_engine_fire})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_game_quit_battle:
                sendBattleRequest();
                break;
            case R.id.rl_game_engine_other_shape:
                // Tapping the target frame opens this dialog with the defender's avatar and name,
                // installs its messageFormatter, and sends a material message for the defender's
                // user id.
                informationDialog = new InformationDialog(this, "" + userDefenseInfo.getAvatar(), userDefenseInfo.getUserName());
                informationDialog.messageFormatter = new InformationDialogCallback(this);
                informationDialog.show();
                MaterialSyncUtils.sendMaterialMessage(userDefenseInfo.getUserId());
                break;
            case R.id.bt_game_engine_fire:
                fireBullet();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * EventBus calls this on the main thread for each RawMessage. The text reaches the dialog only
     * if a dialog has been created and parsing produced an object. The local userData hides the
     * field of the same name.
     */
    public void onEventMainThread(RawMessage msg) {
        GameSocketUserData userData = gson.fromJson(msg.getText(), GameSocketUserData.class);
        if (informationDialog != null && userData != null) {
            informationDialog.showUserData(userData);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res;
        // Back sends the report and the sync, then returns false without calling super, so the
        // default back handling is not started from this key press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendBattleRequest();
            res = false;
        } else {
            res = super.onKeyDown(keyCode, event);
        }

        return res;
    }

    /**
     * Shows the progress overlay and a wait toast, then posts the user id, land defense id and
     * shot count. An exception other than JSONException hides the overlay again.
     */
    private void syncEnergyEvWithServer() {
        GameUserDefenseInfoBean userDefenseInfo = this.userDefenseInfo;
        // Read once, so the posted energyValue and the value handed to AttackEngineCallback are
        // the same.
        int energyValue = usedBullets;
        mProgressLayout.setVisibility(View.VISIBLE);
        ToastUtils.showToastRes(this, R.string.game_wait_sync);
        RequestParams requestParams = new RequestParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("userId", userData.getUserId());
            jsonData.put("landDefenseId", userDefenseInfo.getLandDefenseId());
            jsonData.put("energyValue", energyValue);
            requestParams.put("data", jsonData.toString());
            HttpUtils.postWithToken(ApiUrls.ENGINE_SYNC_URL, requestParams, new AttackEngineCallback(this, energyValue));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            mProgressLayout.setVisibility(View.GONE);
        }
    }
}
