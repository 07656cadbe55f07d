/*
 * Hosts the game screen: a four-page ViewPager of map, personal, store and rank fragments, with a
 * bottom bar and a popup menu, all built only when the application holds a game user. Socket data
 * arrives through EventBus main-thread handlers, which parse JSON with Gson and push the results
 * into the fragments and into the shared userData, saving it back to the application. onCreate
 * registers for events and starts RefreshService, and onDestroy stops the service and unregisters.
 * The static isActive flag is true from create or resume until pause or destroy. Back must be
 * pressed twice to leave; the first press only warns.
 */
package com.dormelin.module.go;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.google.gson.Gson;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameSocketMaterialData;
import com.dormelin.JavaBean.game.GameSocketUserData;
import com.dormelin.JavaBean.game.GameSocketUserLandData;
import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.JavaBean.game.GameUserLandList;
import com.dormelin.MyInformation.frame.RawMessage;
import com.dormelin.ble.R;
import com.dormelin.eventbus.game.GameLandInfo;
import com.dormelin.eventbus.game.GameLandList;
import com.dormelin.eventbus.game.GameMaterialQuantity;
import com.dormelin.eventbus.game.GameMessage;
import com.dormelin.eventbus.game.GameNoteMessage;
import com.dormelin.module.base.AutoLayoutBaseActivity;
import com.dormelin.module.go.Battle.GameGuideDialog;
import com.dormelin.module.go.Battle.OccupyDialog;
import com.dormelin.module.go.fragment.GameRankFragment;
import com.dormelin.module.go.fragment.GameStoreFragment;
import com.dormelin.module.go.fragment.PersonalFragment;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.helper.MaterialSyncUtils;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.module.go.service.RefreshService;
import com.dormelin.util.AppConfig;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.MyApplication;
import com.dormelin.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GamerActivity extends AutoLayoutBaseActivity {

    public GameMapFragment mapFragment;
    public PersonalFragment personalFragment;
    public GameUserData userData;
    public GameMaterialData material;
    private GameStoreFragment storeFragment;
    private GameRankFragment rankFragment;
    public ArrayList<Fragment> fragments;
    private GamerPagerAdapter pagerAdapter;

    @BindView(R.id.vp_game_information) public ViewPager vpGameInformation;
    @BindView(R.id.tv_game_information_nevigate) AppCompatTextView tvGameInformationNevigate;
    @BindView(R.id.tv_game_information_map) AppCompatTextView tvGameInformationMap;
    @BindView(R.id.tv_game_information_personal) TextView tvGameInformationPersonal;
    @BindView(R.id.tv_game_information_store) AppCompatTextView mTvGameInformationStore;
    @BindView(R.id.tv_game_information_rank) TextView tvGameInformationRank;
    @BindView(R.id.tv_game_information_more) TextView tvGameInformationMore;

    private int currentTab = 0;

    private Gson gson = new Gson();

    /**
     * Static, so other code can see whether this screen is in the foreground: onCreate and
     * onResume set it, onPause and onDestroy clear it.
     */
    public static Boolean isActive = false;
    /**
     * Per-user preferences keyed by the user name; they are created only in initViews, so they
     * stay null when no game user exists.
     */
    GamePreferences materialStore;
    /**
     * Back-press state: false means the next back press only warns, true means the next one closes
     * the screen.
     */
    boolean exiting = false;

    /** Two seconds after the first back press, a back press only warns again. */
    final void enableSwipeToBack() {
        exiting = false;
    }
    public GameGuideDialog battleDialog;
    /**
     * 服务组件
     */
    private Intent refreshIntent;
    /**
     * Request code for the map screen; onActivityResult reacts only to this code with RESULT_OK.
     */
    private int mapRequestCode = 1;
    PopupWindow popupWindow;
    private View popupView;
    private ListView popupList;
    private List<String> menuItems = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_gamer_information);
        EventBus.getDefault().register(this);
        isActive = true;
        refreshIntent = new Intent(GamerActivity.this,
                RefreshService.class);
        // Must run after setContentView, because the bound views come from that layout, and before
        // initViews, which uses vpGameInformation.
        ButterKnife.bind(this);


        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.view_game_user_avarter_test).showImageForEmptyUri(R.drawable.view_game_user_avarter_test)
                .showImageOnFail(R.drawable.view_game_user_avarter_test).cacheInMemory().cacheOnDisc().considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(decodingOptions).build();
        /**
         * 给每个Button设置图标大小
         */
        GameUtils.setIconSize(tvGameInformationMap);
        GameUtils.setIconSize(tvGameInformationPersonal);
        GameUtils.setIconSize(tvGameInformationRank);
        GameUtils.setIconSize(tvGameInformationMore);
        GameUtils.setIconSize(mTvGameInformationStore);
        // The service starts only after the views and fragments exist, so the events it leads to
        // have somewhere to go.
        initViews();
        startService(refreshIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.dormelin.util.StatusBarHelper.setColor(this, getResources().getColor(R.color.game_statu));


        if (AppConfig.isGuest) {
            finish();
        }
        isActive = true;
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void initViews() {
        // Without a game user nothing below runs: the fragments, the adapter, materialStore and
        // the menu items stay unset, and the tab handlers skip their null-checked fragments.
        userData = MyApplication.getInstance().getGameUserData();
        if (userData != null) {
            materialStore = new GamePreferences(this, userData.getUserName());
            fragments = new ArrayList<>();
            mapFragment = new GameMapFragment();
            // The order of these adds sets the page indexes that onClick uses: map 0, personal 1,
            // store 2, rank 3.
            fragments.add(mapFragment);
            personalFragment = new PersonalFragment();
            fragments.add(personalFragment);
            storeFragment = new GameStoreFragment();
            fragments.add(storeFragment);
            rankFragment = new GameRankFragment();
            fragments.add(rankFragment);

            // The loop has no break, so if several entries have material id 8, the last one wins;
            // if none does, material stays null.
            for (int i = 0; i < userData.getGameMaterialDataArrayList().size(); i++) {
                if (userData.getGameMaterialDataArrayList().get(i).getMaterialId() == 8) {
                    material = userData.getGameMaterialDataArrayList().get(i);
                }
            }

            pagerAdapter = new GamerPagerAdapter(this, this.getSupportFragmentManager());
            vpGameInformation.setAdapter(pagerAdapter);
            // With four pages, a limit of 4 keeps every fragment alive, so the fragment fields
            // stay usable while another tab shows.
            vpGameInformation.setOffscreenPageLimit(4);
            vpGameInformation.setOnPageChangeListener(new GamerPageChangeListener(this));

            menuItems.add(getString(R.string.game_bg));
            menuItems.add(getString(R.string.game_guide));
            menuItems.add(getString(R.string.game_exit));
        }
    }
    @OnClick({ R.id.tv_game_information_more, R.id.tv_game_information_map,
            R.id.tv_game_information_store, R.id.tv_game_information_personal,
            R.id.tv_game_information_rank })
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.tv_game_information_map:
                // currentTab always matches the fragment order from initViews, so each button
                // selects its own page before refreshing that fragment.
                currentTab = 0;
                vpGameInformation.setCurrentItem(currentTab);
                if (mapFragment != null) {
                    mapFragment.moveToCurrentLocation();
                }
                break;

            case R.id.tv_game_information_personal:
                currentTab = 1;
                vpGameInformation.setCurrentItem(currentTab);
                new DelayedRefreshTask(GamerActivity.this).execute();
                break;

            case R.id.tv_game_information_store://store
                currentTab = 2;
                vpGameInformation.setCurrentItem(currentTab);
                if (storeFragment != null) {
                    storeFragment.updateMoney();
                }
                break;

            case R.id.tv_game_information_rank:
                currentTab = 3;
                vpGameInformation.setCurrentItem(currentTab);
                rankFragment.showUserRankInfo();
                break;

            case R.id.tv_game_information_more:
                //菜单
                GameMenuAdapter menuAdapter = new GameMenuAdapter(GamerActivity.this, menuItems);
                // The popup is inflated and sized once, on the first tap, and reused on later
                // taps.
                if (popupWindow == null) {
                    popupView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_game_group_list, null);
                    popupList = (ListView) popupView.findViewById(R.id.listV);
                    menuAdapter = new GameMenuAdapter(GamerActivity.this, menuItems);
                    popupList.setAdapter(menuAdapter);

                    // Width is 1.2 times the button. Height is 32dp per row plus (rows + 4)dp;
                    // with the three menu items that is 96dp + 7dp.
                    popupWindow = new PopupWindow(popupView, (int) (v.getWidth() * 1.2), DensityUtil.dpToPx(32) * menuItems.size() + DensityUtil.dpToPx(menuItems.size() + 5 - 1));
                    ColorDrawable colorDrawable = (ColorDrawable)getResources().getDrawable(R.color.game_text_light);
                    popupList.setDivider(colorDrawable);
                    popupList.setDividerHeight(DensityUtil.dpToPx(0.2f));
                }
                menuAdapter.notifyDataSetChanged();
                popupWindow.setFocusable(true);// 使其聚集
                popupWindow.setOutsideTouchable(true);// 设置允许在外点击消失
                // A background drawable is set so that the focusable, outside-touchable popup
                // closes when touched outside.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                // This centres the popup under the button. For a 100px button the popup is 120px
                // wide, so xpos = 50 - 60 = -10.
                int xpos = v.getWidth()/2 - popupWindow.getWidth()/2; // 显示的位置为:按钮宽度的一半-弹出框的宽度的一半
                // The negative y offset lifts the popup over the button by a fifth of its height,
                // e.g. 10px for a 50px button.
                popupWindow.showAsDropDown(v, xpos, 0 - v.getHeight() / 5);
                popupList.setOnItemClickListener(new GameMenuItemClickListener(this));
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful return from the map request turns the custom map style back on.
        if (resultCode == RESULT_OK && requestCode == mapRequestCode) {
            if (mapFragment != null) {
                mapFragment.mMapView.setMapCustomEnable(true);
            }
        }
    }

    /**
     * 进入战斗画面
     */
    public final void startBattle(int[] monsterID) {
        // Only the first monster id is passed to the dialog; the round listener gets the whole
        // array.
        battleDialog = new GameGuideDialog(this, monsterID[0]);
        try {
            Date creatTime = GameUtils.createDateFormat().parse(this.userData.getCreateTime());
            long currentTime = System.currentTimeMillis();
            long time = creatTime.getTime();
        } catch (ParseException e) {

            e.printStackTrace();
        }
        battleDialog.setRoundListener(new BattleRoundListener(GamerActivity.this, monsterID));
        battleDialog.endListener = new BattleEndListener(GamerActivity.this
        );
        // 进入dialog
        battleDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        // Stops the RefreshService started in onCreate and drops the EventBus registration, so no
        // handlers run after the screen is gone.
        stopService(refreshIntent);
        EventBus.getDefault().unregister(this);
        // A sign-out finishes the host: the signed-out user's player goes with it.
        if (TextUtils.isEmpty(AppConfig.userName)) MyApplication.getInstance().setGameUserData(null);
    }

    public void onEventMainThread(GameMessage event) {
        // Only type 0 messages are handled; they reload the map spawns, with false passed to
        // refreshSpawns.
        if (event.getType() == 0) {
                if (mapFragment != null) {
                    mapFragment.refreshSpawns(false);
                }
        }
    }

    public void onEventMainThread (RawMessage raw) {
        GameSocketUserData socketUserData = gson.fromJson(
                raw.getText(), GameSocketUserData.class);

        // Rank info is updated only when the socket data is about the current user; the
        // information dialogs below show any user's data.
        if (socketUserData != null && socketUserData.getData().getUserId() == userData.getUserId()) {
            if (rankFragment != null) {
                rankFragment.updateUserInfo(socketUserData);
            }
        }
        // When both information dialogs are showing, the map fragment's takes precedence; the rank
        // fragment's is updated only otherwise.
        if (mapFragment != null && mapFragment.informationDialog != null
                && mapFragment.informationDialog.isShowing()
                && socketUserData != null) {
            mapFragment.informationDialog.showUserData(socketUserData);
        } else if (rankFragment != null
                && rankFragment.informationDialog != null
                && rankFragment.informationDialog.isShowing()
                && socketUserData != null) {
            rankFragment.informationDialog.showUserData(socketUserData);
        }
    }
    public void onEventMainThread(GameNoteMessage event) {
        if (mapFragment != null) {
            mapFragment.addNoteMessage(event.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
        // Saves userData so that changes made by socket events are kept after leaving the screen; a signed-out user's is not.
        if (userData != null && !TextUtils.isEmpty(AppConfig.userName)) {
            MyApplication.getInstance().saveGameUserData(userData);
        }
    }

    public void onEventMainThread(GameMaterialQuantity event) {
        String message = event.getMessage();
        GameSocketMaterialData socketMaterialData = gson.fromJson(
                message, GameSocketMaterialData.class);
        // Quantity updates for other users are ignored.
        if (socketMaterialData.userId == userData.getUserId()) {
            // syncId links this server confirmation to a pending local change kept in the
            // application's socketMaterialMap.
            GameSocketMaterialData syncMaterialData = MyApplication.getInstance().socketMaterialMap
                    .get(socketMaterialData.syncId);
            for (int i = 0; i < userData.getGameMaterialDataArrayList().size(); i++) {
                GameMaterialData materialData = userData.getGameMaterialDataArrayList()
                        .get(i);
                if (materialData.getMaterialId() == socketMaterialData.materialId) {
                    // A matching pending entry is removed and the remaining map is saved, so a
                    // confirmed change is not counted again. Its quantity comes off quantitySyn:
                    // for example, 5 pending minus 2 confirmed leaves 3.
                    if (syncMaterialData != null) {
                        GameSocketMaterialData removed = MyApplication.getInstance().socketMaterialMap
                                .remove(socketMaterialData.syncId);
                        materialStore.saveGame(userData.getUserId(),
                                gson.toJson(MyApplication.getInstance().socketMaterialMap));
                        materialData
                                .setQuantitySyn(materialData.getQuantitySyn() - removed.quantity);
                    }
                    // The server's quantity replaces the local one, then the user data is saved
                    // and the map's count refreshed. Only the first material with the matching id
                    // is touched, because of the break.
                    materialData.setQuantity(socketMaterialData.quantity);
                    MyApplication.getInstance().saveGameUserData(userData);
                    mapFragment.updateMaterialCount(materialData);
                    break;
                }
            }
        }
    }

    public void onEventMainThread(GameLandInfo event) {
        String message = event.getMessage();
        GameSocketUserLandData gameSocketUserLandData = gson.fromJson(
                message, GameSocketUserLandData.class);
        // The map is marked not ready before either branch runs, for any land event.
        mapFragment.mapReady = false;

        // Only the current user's capture fills in the avatar and name from the local userData,
        // deducts the crystals and shows the occupy dialog; anyone else's capture only shows a
        // toast.
        if (gameSocketUserLandData.userId == userData.getUserId()) {
            ToastUtils.showToastRes(this, R.string.game_occupy_success);
            gameSocketUserLandData.avatar = userData.getAvatar();
            gameSocketUserLandData.userName = userData.getUserName();
            // The crystal count is passed negated, so the sync records it as a decrease of the
            // crystal material.
            MaterialSyncUtils.syncMaterialAmount(
                    mapFragment.userData, MyApplication.getInstance().socketMaterialMap,
                    mapFragment.crystalMaterial, 0 - mapFragment.crystalCount);
            // The key is the latitude and longitude strings joined directly, e.g. 30.5 and 120.1
            // give "30.5120.1".
            mapFragment.userLandMap.put("" + gameSocketUserLandData.latitude
                    + gameSocketUserLandData.longitude, gameSocketUserLandData);
            mapFragment.addLandPolygon(gameSocketUserLandData.latitude,
                    gameSocketUserLandData.longitude, gameSocketUserLandData.userId);
            OccupyDialog occupyDialog = new OccupyDialog(this, gameSocketUserLandData.userName,
                    gameSocketUserLandData.avatar, mapFragment.imageLoader);
            occupyDialog.show();
        } else {
            Toast.makeText(this, R.string.game_manor_occupied,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread (GameLandList event) {
        String message = event.getMessage();
        GameUserLandList gameUserLandList = gson.fromJson(message, GameUserLandList.class);
        // The parsed land list replaces the map's land data through refreshUserLands.
        mapFragment.refreshUserLands(gameUserLandList);
    }

    /**
     * 按下返回键时处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the system's default back handling never runs; other keys go
        // to the superclass.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!exiting) {
                exiting = true;
                Toast.makeText(GamerActivity.this.getApplicationContext(), getString(R.string.game_quit),
                        Toast.LENGTH_SHORT).show();
                // GamerDelayedStarter runs on its own thread after the warning toast.
                new Thread(new GamerDelayedStarter(this)).start();
            } else {
                if (mapFragment != null) {
                    // Map resources are released before finish, so the map fragment does not keep
                    // them after the screen closes.
                    mapFragment.releaseResources();
                }
                finish();
                overridePendingTransition(R.anim.slide_null,
                        R.anim.slide_bottom_out);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
