/*
 * Shows one manor at a map position passed in the intent: its owner, its building and seven engine
 * slots, and lets the player act on them. onCreate prepares two endless rotations and calls
 * initManor, which reads the cached game user and the location extra and posts a manor-detail
 * request handled by ManorDataCallback. Tapping the head opens an InformationDialog that
 * RawMessage events fill in. Tapping the building opens a choose or upgrade screen, and tapping a
 * slot posts an engine action. Results from other screens return through onActivityResult, which
 * updates landDetail, redraws the slots or building and syncs changed material counts.
 */
package com.dormelin.module.go;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.dormelin.DBManager.GameDataStore;
import com.dormelin.JavaBean.game.GameAllLandDetail;
import com.dormelin.JavaBean.game.GameEditLandDefenseData;
import com.dormelin.JavaBean.game.GameLandBuildingData;
import com.dormelin.JavaBean.game.GameLandDefenseData;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameRoleLevelData;
import com.dormelin.JavaBean.game.GameSocketUserData;
import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.JavaBean.game.GameUserDefenseInfoBean;
import com.dormelin.JavaBean.game.UserBuildingInfoBean;
import com.dormelin.MyInformation.frame.RawMessage;
import com.dormelin.ble.R;
import com.dormelin.module.base.AutoLayoutBaseActivity;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.helper.MaterialSyncUtils;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.module.go.view.BuildingStarView;
import com.dormelin.module.go.view.InformationDialog;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.MyApplication;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.meg7.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManorActivity extends AutoLayoutBaseActivity {

    @BindView(R.id.iv_manor_engine_finish)
    ImageView mIvManorEngineFinish;
    @BindView(R.id.iv_manor_head)
    ImageView mIvManorHead;
    @BindView(R.id.tv_manor_name)
    TextView mTvManorName;
    @BindView(R.id.progressLayout)
    RelativeLayout mProgressLayout;
    @BindView(R.id.activity_manorctivity)
    AutoRelativeLayout mActivityManorctivity;
    @BindView(R.id.linearLayout3)
    AutoRelativeLayout mLinearLayout3;
    @BindView(R.id.iv_manor_engine_shape_1)
    ImageView mIvManorEngineShape1;
    @BindView(R.id.iv_item_manor_engine_head_1)
    CircleImageView mIvItemManorEngineHead1;
    @BindView(R.id.tv_item_manor_engine_value_1)
    TextView mTvItemManorEngineValue1;
    @BindView(R.id.autoRelativeLayout_1)
    AutoRelativeLayout mAutoRelativeLayout1;
    @BindView(R.id.iv_manor_engine_shape_2)
    ImageView mIvManorEngineShape2;
    @BindView(R.id.iv_item_manor_engine_head_2)
    CircleImageView mIvItemManorEngineHead2;
    @BindView(R.id.tv_item_manor_engine_value_2)
    TextView mTvItemManorEngineValue2;
    @BindView(R.id.autoRelativeLayout_2)
    AutoRelativeLayout mAutoRelativeLayout2;
    @BindView(R.id.iv_manor_engine_shape_3)
    ImageView mIvManorEngineShape3;
    @BindView(R.id.iv_item_manor_engine_head_3)
    CircleImageView mIvItemManorEngineHead3;
    @BindView(R.id.tv_item_manor_engine_value_3)
    TextView mTvItemManorEngineValue3;
    @BindView(R.id.autoRelativeLayout_3)
    AutoRelativeLayout mAutoRelativeLayout3;
    @BindView(R.id.iv_manor_engine_shape_4)
    ImageView mIvManorEngineShape4;
    @BindView(R.id.iv_item_manor_engine_head_4)
    CircleImageView mIvItemManorEngineHead4;
    @BindView(R.id.tv_item_manor_engine_value_4)
    TextView mTvItemManorEngineValue4;
    @BindView(R.id.autoRelativeLayout_4)
    AutoRelativeLayout mAutoRelativeLayout4;
    @BindView(R.id.iv_manor_engine_shape_5)
    ImageView mIvManorEngineShape5;
    @BindView(R.id.iv_item_manor_engine_head_5)
    CircleImageView mIvItemManorEngineHead5;
    @BindView(R.id.tv_item_manor_engine_value_5)
    TextView mTvItemManorEngineValue5;
    @BindView(R.id.autoRelativeLayout_5)
    AutoRelativeLayout mAutoRelativeLayout5;
    @BindView(R.id.iv_manor_engine_shape_6)
    ImageView mIvManorEngineShape6;
    @BindView(R.id.iv_item_manor_engine_head_6)
    CircleImageView mIvItemManorEngineHead6;
    @BindView(R.id.tv_item_manor_engine_value_6)
    TextView mTvItemManorEngineValue6;
    @BindView(R.id.autoRelativeLayout_6)
    AutoRelativeLayout mAutoRelativeLayout6;
    @BindView(R.id.iv_manor_engine_shape_7)
    ImageView mIvManorEngineShape7;
    @BindView(R.id.iv_item_manor_engine_head_7)
    CircleImageView mIvItemManorEngineHead7;
    @BindView(R.id.tv_item_manor_engine_value_7)
    TextView mTvItemManorEngineValue7;
    @BindView(R.id.autoRelativeLayout_7)
    AutoRelativeLayout mAutoRelativeLayout7;
    @BindView(R.id.ll_manor_buid)
    AutoLinearLayout mLlManorBuid;
    @BindView(R.id.tv_manor_update_building)
    TextView mTvManorUpdateBuilding;
    @BindView(R.id.iv_manor_update_building)
    CircleImageView mIvManorUpdateBuilding;
    @BindView(R.id.ll_manor_head)
    AutoLinearLayout mLlManorHead;
    @BindView(R.id.imageView4)
    ImageView mImageView4;
    @BindView(R.id.tv_manor_build_name)
    TextView mTvManorBuildName;
    @BindView(R.id.ll_manor_build_star)
    LinearLayout mLlManorBuildStar;
    @BindView(R.id.bsv_manor_update_building)
    BuildingStarView mBsvManorUpdateBuilding;
    /**
     * Material entry picked out of the user's material list in initManor by its id; after request
     * code 3 succeeds, syncMaterialToUser syncs it to the user.
     */
    private GameMaterialData attackMaterial;

    /**
     * Occupant of the slot last tapped, set in onEngineSlotSelected before the action request; the
     * toast for request code 4 reads its user name.
     */
    public GameUserDefenseInfoBean selectedEngine;
    private GameMaterialData bombMaterial;
    /**
     * Own engines spin one way and other players' engines the other. Each is a single shared
     * instance, started on every slot view that needs that direction.
     */
    private RotateAnimation clockwiseAnimation;
    private RotateAnimation counterClockwiseAnimation;
    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;
    Gson gson;
    private ArrayList<GameRoleLevelData> roleLevels;
    private GameUserData userData;
    /**
     * Slot table filled by showOwner: index is a defense entry's number minus one, so entry number
     * 1 lands at index 0 and number 7 at index 6. Null means the slot is shown as empty.
     */
    private GameUserDefenseInfoBean[] engineSlots = new GameUserDefenseInfoBean[7];
    private GameDataStore dbManager;
    /**
     * Action codes passed to EngineUpdateCallback with the tapped slot number: 1 for another
     * player's engine, 2 for the user's own, 3 for an empty slot.
     */
    int actionOther = 1;
    int actionMine = 2;
    int actionEmpty = 3;
    LatLng location;
    /**
     * Read once from the "isInDistance" extra, defaulting to false. Building and slot taps do
     * nothing but toast while it is false.
     */
    private boolean inDistance;
    /**
     * Manor detail for the current location. The head and building taps check it and its data for
     * null before use, and results 2 to 4 request it again when it is missing.
     */
    GameAllLandDetail landDetail;
    /**
     * Defense entries shown in the slots. showOwner changes nothing while this is null, so each
     * result handler sets it before calling showOwner.
     */
    List<GameUserDefenseInfoBean> defenseInfos;
    /**
     * Dialog opened from the head tap. onEventMainThread only writes to it while this is non-null.
     */
    public InformationDialog infoDialog;

    public ManorActivity() {
        new BounceTopEnter();
        new SlideBottomExit();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_manor_activity );
        ButterKnife.bind( this );
        // Registered before initManor creates gson. That order holds because main-thread events
        // cannot be delivered until onCreate returns.
        EventBus.getDefault().register( this );
        // Turns 0 to 360 degrees around the view's own center (pivot 0.5, 0.5 relative to self),
        // once every 10 seconds, forever. The linear interpolator keeps the speed even, so the
        // seams between repeats don't show.
        clockwiseAnimation = new RotateAnimation( 0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f );
        clockwiseAnimation.setDuration( 10000 );
        clockwiseAnimation.setRepeatCount( Animation.INFINITE );
        clockwiseAnimation.setInterpolator( new LinearInterpolator() );
        counterClockwiseAnimation = new RotateAnimation( 0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f );
        counterClockwiseAnimation.setDuration( 10000 );
        counterClockwiseAnimation.setRepeatCount( Animation.INFINITE );
        counterClockwiseAnimation.setInterpolator( new LinearInterpolator() );
        // Gives the building button, the build label and all seven slot containers the helper's
        // touch feedback.
        GameUtils.setDimOnTouch(mIvManorUpdateBuilding);
        GameUtils.setDimOnTouch(mAutoRelativeLayout1);
        GameUtils.setDimOnTouch(mAutoRelativeLayout2);
        GameUtils.setDimOnTouch(mAutoRelativeLayout3);
        GameUtils.setDimOnTouch(mAutoRelativeLayout4);
        GameUtils.setDimOnTouch(mAutoRelativeLayout5);
        GameUtils.setDimOnTouch(mAutoRelativeLayout6);
        GameUtils.setDimOnTouch(mAutoRelativeLayout7);
        GameUtils.setDimOnTouch(mTvManorUpdateBuilding);
        // Runs last, after binding, so every bound view exists before the manor request can come
        // back and write to it.
        initManor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the register call in onCreate, so EventBus stops delivering
        // RawMessage to this activity once it is gone.
        EventBus.getDefault().unregister( this );
    }

    /**
     * EventBus calls this on the main thread for each RawMessage. The text is parsed as socket
     * user data and goes to the dialog only while one is open and parsing gave a non-null object.
     */
    public void onEventMainThread( RawMessage message ) {
        GameSocketUserData data = gson.fromJson( message.getText(), GameSocketUserData.class );
        if (infoDialog != null && data != null) {
            infoDialog.showUserData( data );
        }
    }

    /**
     * Builds the shared image options and gson, loads the user, the role levels and two material
     * entries, then reads the intent extras and requests the manor. With no cached user it stops
     * early, so no location is read and no request goes out.
     */
    private void initManor() {
        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        // Loading, empty-URI and failed images all show a transparent color, so a missing avatar
        // leaves a blank view. Images are cached in memory and on disk, decoded as RGB_565 (2
        // bytes per pixel instead of 4) and downsampled by a whole-number factor.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading( R.color.transparent )
                .showImageForEmptyUri( R.color.transparent )
                .showImageOnFail( R.color.transparent )
                .cacheInMemory()
                .cacheOnDisc()
                .considerExifParams( true )
                .imageScaleType( ImageScaleType.IN_SAMPLE_INT )
                .bitmapConfig( Bitmap.Config.RGB_565 )
                .decodingOptions( decodingOptions )
                .build();
        imageLoader = ImageLoader.getInstance();
        gson = new Gson();
        userData = MyApplication.getInstance().getGameUserData();
        dbManager = GameDataStore.getInstance();
        roleLevels = dbManager.getRoleLevelList();
        if (userData != null) {
            for (int i = 0; i < userData.getGameMaterialDataArrayList().size(); i++) {
                // Scans the user's materials by id. Only the ids 19 and 7 are kept in fields, as
                // bombMaterial and attackMaterial. A later duplicate id overwrites an earlier one.
                switch (userData.getGameMaterialDataArrayList().get( i ).getMaterialId()) {
                    case 19:
                        bombMaterial = userData.getGameMaterialDataArrayList().get( i );
                        break;
                    case 7:
                        attackMaterial = userData.getGameMaterialDataArrayList().get( i );
                        break;
                    case 20:
                        GameMaterialData data = userData.getGameMaterialDataArrayList().get( i );
                        break;
                    case 8:
                        data = userData.getGameMaterialDataArrayList().get( i );
                        break;
                    default:
                        break;
                }
            }
            // The location arrives as a JSON string and is parsed back into a LatLng with Gson;
            // the same value is reused for every later manor and engine request.
            String mLatLng = getIntent().getStringExtra( "mLatLng" );
            inDistance = getIntent().getBooleanExtra("isInDistance",false);
            location = gson.fromJson( mLatLng, LatLng.class );
            requestManorDetail( location );
        }
    }


    /**
     * Shows the progress overlay and posts the location as a JSON "data" form field with an
     * encoded token to the manor-detail URL. ManorDataCallback receives the answer.
     */
    private void requestManorDetail( LatLng location ) {
        mProgressLayout.setVisibility( View.VISIBLE );
        RequestParams params = new RequestParams();
        // The token is the app token and the device id joined by "@", passed through TokenEncoder
        // before being sent.
        params.put( "token",
                TokenEncoder.encode( AppConfig.token + "@" + DeviceInfo.getDeviceId() ) );
        JSONObject object = new JSONObject();
        try {
            object.put( "latitude", location.latitude );
            object.put( "longitude", location.longitude );
            params.put( "data", object.toString() );
            // 请求领地信息
            HttpUtils.postForm( ApiUrls.manorDetail, params, new ManorDataCallback( this ) );
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the building area. Null means no building yet: the label shows the build text, and the
     * star view is removed from layout. Otherwise the image, the star view and a row of star icons
     * reflect the building's level.
     */
    void showBuilding( UserBuildingInfoBean data ) {

        if (data == null) {
            mTvManorUpdateBuilding.setText( "建造" );
            // INVISIBLE rather than GONE keeps the bar's space in the layout, so the views around
            // it don't shift.
            mLlManorBuid.setVisibility( View.INVISIBLE );
            mBsvManorUpdateBuilding.setVisibility( View.GONE );
        }
        else {
            mTvManorUpdateBuilding.setVisibility( View.GONE );
            mBsvManorUpdateBuilding.setVisibility( View.VISIBLE );
            mBsvManorUpdateBuilding.setStarCount( data.getBuildingLevel() );
            imageLoader.displayImage( data.getImage(), mIvManorUpdateBuilding, imageOptions );
                mLlManorBuid.setVisibility( View.INVISIBLE );
                if (data.getPrice() == -1) {
                    mTvManorUpdateBuilding.setVisibility( View.GONE );
                    imageLoader.displayImage(data.getImage(),mIvManorUpdateBuilding,imageOptions);
                    mBsvManorUpdateBuilding.setVisibility( View.VISIBLE );
                    mBsvManorUpdateBuilding.setStarCount( data.getBuildingLevel() );
                }
            mTvManorBuildName.setText( data.getBuildingName() );
            // Clears the row first; without this, each redraw would add its stars to the ones
            // already there.
            mLlManorBuildStar.removeAllViews();
            // Adds one star per building level; level 3 gives three 28 by 28 icons, each 12 to the
            // right of the previous one. Level 0 or less leaves the row empty.
            for (int i = 0; i < data.getBuildingLevel(); i++) {
                ImageView starImageView = new ImageView( ManorActivity.this );
                AutoLinearLayout.LayoutParams params = new AutoLinearLayout.LayoutParams( 28, 28 );
                params.leftMargin = 12;
                starImageView.setImageResource( R.drawable.game_buiding_star );
                starImageView.setLayoutParams( params );
                mLlManorBuildStar.addView( starImageView );
            }
        }
    }

    /**
     * Rebuilds engineSlots from defenseInfos, binds each of the seven slot views, then shows the
     * owner's name and avatar. Unless defenseInfos is set, the call leaves every view as it was.
     */
    void showOwner( String headUrl, String name ) {
        if (defenseInfos != null) {
            // Clears every slot first, so slots absent from the new list show as empty instead of
            // keeping old occupants.
            for (int i = 0; i < engineSlots.length; i++) {
                engineSlots[i] = null;
            }
            for (int i = 0; i < defenseInfos.size(); i++) {
                // Skips entries with user id 0 and entries whose number is above 7. For example,
                // number 4 with user id 12 fills index 3. If two entries share a number, the later
                // one wins.
                if ( defenseInfos.get( i ).getUserId() != 0 && defenseInfos.get( i ).getNumber()-1 <7) {
                    engineSlots[defenseInfos.get( i ).getNumber()-1] = defenseInfos.get( i );
                }
            }

            // Slot index i goes to the view set with suffix i + 1, so index 0 binds the views
            // ending in 1.
            for (int i = 0; i < engineSlots.length; i++) {
                switch (i + 1) {
                    case 1:
                        bindEngineSlot( mIvItemManorEngineHead1, mIvManorEngineShape1,
                                mTvItemManorEngineValue1, engineSlots[i] );
                        break;
                    case 2:
                        bindEngineSlot( mIvItemManorEngineHead2, mIvManorEngineShape2,
                                mTvItemManorEngineValue2, engineSlots[i] );
                        break;
                    case 3:
                        bindEngineSlot( mIvItemManorEngineHead3, mIvManorEngineShape3,
                                mTvItemManorEngineValue3, engineSlots[i] );
                        break;
                    case 4:
                        bindEngineSlot( mIvItemManorEngineHead4, mIvManorEngineShape4,
                                mTvItemManorEngineValue4, engineSlots[i] );
                        break;
                    case 5:
                        bindEngineSlot( mIvItemManorEngineHead5, mIvManorEngineShape5,
                                mTvItemManorEngineValue5, engineSlots[i] );
                        break;
                    case 6:
                        bindEngineSlot( mIvItemManorEngineHead6, mIvManorEngineShape6,
                                mTvItemManorEngineValue6, engineSlots[i] );
                        break;
                    case 7:
                        bindEngineSlot( mIvItemManorEngineHead7, mIvManorEngineShape7,
                                mTvItemManorEngineValue7, engineSlots[i] );
                        break;
                    default:
                        break;
                }
            }
            // With no name the label is removed from layout; otherwise it reads the manor string,
            // a colon and the name.
            if (name == null) {
                mTvManorName.setVisibility( View.GONE );
            }
            else {
                mTvManorName.setVisibility( View.VISIBLE );
                mTvManorName.setText(getString( R.string.game_manor ) + ":" + name);
            }
            imageLoader.displayImage( headUrl, mIvManorHead, imageOptions );
        }
    }

    /**
     * Fills one slot's avatar, engine background and energy label from a defense entry, or shows
     * the empty-engine background when the entry is null.
     */
    private void bindEngineSlot( CircleImageView headImageView, ImageView engineImageView,
                                 TextView engineValueTextView, GameUserDefenseInfoBean data ) {
        if (data == null) {
            engineValueTextView.setVisibility( View.GONE );
            engineImageView.setBackgroundResource( R.drawable.game_no_engine );
            // Stops any spin left from an earlier occupant, since the same views are reused on
            // every redraw.
            engineImageView.clearAnimation();
            // An empty URI makes the loader show the empty-URI image, which is transparent here,
            // so the previous avatar is cleared.
            imageLoader.displayImage( "", headImageView, imageOptions );
        }
        else {
            imageLoader.displayImage( data.getAvatar(), headImageView, imageOptions );
            engineValueTextView.setVisibility( View.VISIBLE );
            engineValueTextView.setText(getString( R.string.game_energy_value ) + ":" + data.getEnergyValue());
            // Compares the occupant with the cached user to choose the own or other engine look:
            // own engines get the clockwise spin and their own text color, others the reverse
            // spin.
            if (data.getUserId() == userData.getUserId()) {
                engineImageView.setBackgroundResource( R.drawable.game_my_engine );
                engineImageView.startAnimation( clockwiseAnimation );
                engineValueTextView.setTextColor( getResources().getColor( R.color.game_engine_mine ) );
            }
            else {
                engineImageView.setBackgroundResource( R.drawable.game_other_engine );
                engineImageView.startAnimation( counterClockwiseAnimation );
                engineValueTextView.setTextColor( getResources().getColor( R.color.game_engine_other ) );
            }
        }
    }

    /**
     * Only six of the seven slot containers are listed, so a tap on that container does not reach
     * this method.
     */
    @OnClick({R.id.iv_manor_head,R.id.iv_manor_update_building,R.id.iv_manor_engine_finish,R.id.autoRelativeLayout_2,R.id.autoRelativeLayout_7,R.id.autoRelativeLayout_3,R.id.autoRelativeLayout_6,R.id.autoRelativeLayout_4,R.id.autoRelativeLayout_5,R.id.autoRelativeLayout_1})
    public void onClick( View v ) {
        switch (v.getId()) {
            case R.id.iv_manor_head:
                // Opens the owner dialog only once the manor detail has arrived. Adding "" turns
                // the avatar into a String for the constructor.
                if (landDetail != null && landDetail.getData() != null) {
                    infoDialog = new InformationDialog( this, landDetail.getData().getAvatar() + "",
                            landDetail.getData().getUserName() );
                    // Sets the dialog's messageFormatter to a ManorConfirmListener tied to this
                    // activity before the dialog is shown.
                    infoDialog.messageFormatter = new ManorConfirmListener( this );
                    infoDialog.show();
                    // Asks for the owner's material data. RawMessage events that come in while
                    // infoDialog is set are passed to it by onEventMainThread.
                    MaterialSyncUtils.sendMaterialMessage( landDetail.getData().getUserId() );
                }
                break;
            case R.id.iv_manor_update_building:
                // Building actions need the player in range and the land owned by the current
                // user. Otherwise a toast explains which of those two checks failed.
                if (inDistance) {
                    if (landDetail != null && landDetail.getData() != null
                            && landDetail.getData().getUserId() == userData.getUserId()) {
                        // No building yet: the choose screen opens with the land id from the first
                        // defense entry and reports back with request code 1.
                        if (landDetail.getData().getUserBuildingInfo() == null) {
                            mTvManorBuildName.setText( "建立" );
                            Intent intent = new Intent( this, BuildingChooseActivity.class );
                            intent.putExtra( "userLandId",
                                    landDetail.getData().getUserDefenseInfo().get(0).getUserLandId() );
                            startActivityForResult( intent, 1 );
                        }
                        else {
                            mTvManorUpdateBuilding.setVisibility( View.GONE );
                            mBsvManorUpdateBuilding.setVisibility( View.VISIBLE );
                            mBsvManorUpdateBuilding.setStarCount( landDetail.getData().getUserBuildingInfo().getBuildingLevel() );
                            imageLoader.displayImage(landDetail.getData().getUserBuildingInfo().getImage(),mIvManorUpdateBuilding,imageOptions);
                            // Upgrade screen, answered with request code 5. It gets the land id
                            // and the current building as JSON.
                            Intent intent = new Intent( this, BuildingUpdateActivity.class );
                            // The user's level indexes roleLevels to find the highest building
                            // level allowed. When that cap is at or below the current level (for
                            // example, cap 3 and building at 3), isCanUpdate is set to false;
                            // otherwise the extra is left out.
                            if (landDetail.getData().getUserBuildingInfo() != null
                                    && roleLevels.get( userData.getLevelNumber() ).getBuildingLevel() <= landDetail.getData().getUserBuildingInfo().getBuildingLevel()) {
                                intent.putExtra( "isCanUpdate", false );
                            }
                            intent.putExtra( "userLandId",
                                    landDetail.getData().getUserDefenseInfo().get(0).getUserLandId() );
                            intent.putExtra( "buildingInfo",
                                    gson.toJson( landDetail.getData().getUserBuildingInfo() ) );
                            startActivityForResult( intent, 5 );
                        }
                    }
                    else {
                        ToastUtils.showToast(this,getString(R.string.not_oppcuy_this_manor));
                    }
                }else {
                    ToastUtils.showToastRes(this,R.string.game_no_in_distance);
                }
                break;
            case R.id.iv_manor_engine_finish:
                finish();
                break;
            // Each container maps to a zero-based slot index, its suffix minus one: container 2
            // gives index 1, container 7 gives index 6.
            case R.id.autoRelativeLayout_2:
                onEngineSlotSelected( 1 );
                break;
            case R.id.autoRelativeLayout_7:
                onEngineSlotSelected( 6 );
                break;
            case R.id.autoRelativeLayout_3:
                onEngineSlotSelected( 2 );
                break;
            case R.id.autoRelativeLayout_6:
                onEngineSlotSelected( 5 );
                break;
            case R.id.autoRelativeLayout_4:
                onEngineSlotSelected( 3 );
                break;
            case R.id.autoRelativeLayout_5:
                onEngineSlotSelected( 4 );
                break;
            case R.id.autoRelativeLayout_1:
                onEngineSlotSelected( 0 );
                break;


        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        // Request 1: a new building was chosen. Its JSON comes back under "addLandBuilding", is
        // stored in landDetail and is drawn both directly and through showBuilding.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                ToastUtils.showToastRes(this, R.string.game_building_setup);
                String response = data.getStringExtra( "addLandBuilding" );
                GameLandBuildingData gameLandBuildingData = gson.fromJson( response,
                        GameLandBuildingData.class );
                landDetail.getData().setUserBuildingInfo( gameLandBuildingData.getData() );
                mTvManorUpdateBuilding.setVisibility( View.GONE );
                mBsvManorUpdateBuilding.setVisibility( View.VISIBLE );
                mBsvManorUpdateBuilding.setStarCount( gameLandBuildingData.getData().getBuildingLevel() );
                imageLoader.displayImage(gameLandBuildingData.getData().getImage(),mIvManorUpdateBuilding,imageOptions);
                showBuilding( gameLandBuildingData.getData() );
            }
        }
        else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Request 2: the response holds the manor's new defense state. The slots and owner are
            // redrawn, the owner id is copied into landDetail (or the manor is requested again if
            // landDetail is missing), and all materials are synced.
            String response = data.getStringExtra( "response" );
            GameLandDefenseData gameLandDefenseData = gson.fromJson( response,
                    GameLandDefenseData.class );
            defenseInfos = gameLandDefenseData.getData().getUserDefenseInfo();
            showOwner( gameLandDefenseData.getData().getAvatar(),
                    gameLandDefenseData.getData().getUserName() );
            if (landDetail != null && landDetail.getData() != null) {
                landDetail.getData().setUserId( gameLandDefenseData.getData().getUserId() );
            }
            else {
                requestManorDetail( location );
            }
            MaterialSyncUtils.syncAllMaterials( userData,
                    MyApplication.getInstance().socketMaterialMap );
            ToastUtils.showToast(this, "你改造了你的空间引擎!");
        }
        else if (requestCode == 3 && resultCode == RESULT_OK) {
            // Request 3 works like request 2, but it also stores the new defense list in
            // landDetail and syncs only the attack material.
            String response = data.getStringExtra( "response" );
            GameLandDefenseData gameLandDefenseData = gson.fromJson( response,
                    GameLandDefenseData.class );
            defenseInfos = gameLandDefenseData.getData().getUserDefenseInfo();
            showOwner( gameLandDefenseData.getData().getAvatar(),
                    gameLandDefenseData.getData().getUserName() );
            if (landDetail != null && landDetail.getData() != null) {
                landDetail.getData().setUserId( gameLandDefenseData.getData().getUserId() );
                landDetail.getData().setUserDefenseInfo( defenseInfos );
            }
            else {
                requestManorDetail( location );
            }
            MaterialSyncUtils.syncMaterialToUser( userData, attackMaterial,
                    MyApplication.getInstance().socketMaterialMap );
            if (landDetail == null || landDetail.getData() == null) {
                requestManorDetail( location );
            }
            ToastUtils.showToast(this, "你攻打下了一座空间引擎!");
        }
        else if (requestCode == 4 && resultCode == RESULT_OK) {
            String response = data.getStringExtra( "response" );
            // Request 4: the number of bombs used comes back under "energyValue", with -1 when the
            // extra is absent.
            int bombCount = data.getIntExtra( "energyValue", -1 );
            GameEditLandDefenseData gameLandDefenseData = gson.fromJson( response,
                    GameEditLandDefenseData.class );
            // Replaces missing data with an empty DataBean so the getters below run on an object
            // instead of null.
            if (gameLandDefenseData.getData() == null) {
                gameLandDefenseData.setData( new GameEditLandDefenseData.DataBean() );
            }
            defenseInfos = gameLandDefenseData.getData().getUserDefenseInfo();
            showOwner( gameLandDefenseData.getData().getAvatar(),
                    gameLandDefenseData.getData().getUserName() );
            if (landDetail != null && landDetail.getData() != null) {
                landDetail.getData().setUserId( gameLandDefenseData.getData().getUserId() );
            }
            else {
                requestManorDetail( location );
            }
            // Removes the spent bombs from the local count. For example, bombCount 5 lowers the
            // pending increment by 5. The count is then synced to the user.
            bombMaterial.setQuantityInc( bombMaterial.getQuantityInc() - bombCount );
            MaterialSyncUtils.syncMaterialToUser( userData, bombMaterial,
                    MyApplication.getInstance().socketMaterialMap );
            // Names the player whose engine was hit, taken from selectedEngine as set when the
            // slot was tapped.
            ToastUtils.showToast(this,
                    "你攻打了" + selectedEngine.getUserName() + "的空间引擎,消耗了" + bombCount + "的湮灭炸弹");
        }
        else if (requestCode == 5 && resultCode == RESULT_OK) {
            if (data != null) {
                // Request 5: the upgraded building comes back as JSON under "response"; it
                // replaces the stored building and is redrawn.
                String buildingJson = data.getStringExtra( "response" );
                UserBuildingInfoBean infoBean = gson.fromJson( buildingJson,
                        UserBuildingInfoBean.class );
                landDetail.getData().setUserBuildingInfo(infoBean);
                showBuilding( infoBean );
            }
        }
    }

    /**
     * Chooses the action code from who holds the tapped slot (the user, someone else or nobody)
     * and requests it with the slot's one-based number. Out of range, it only shows a toast.
     */
    private void onEngineSlotSelected( int position ) {
        if (inDistance) {
            // Reads the table built by the last showOwner call, so the choice matches what the
            // slots currently show.
            selectedEngine = engineSlots[position];
            if (selectedEngine != null) {
                if (selectedEngine.getUserId() == userData.getUserId()) {
                    requestEngineAction( actionMine, position + 1 );
                }
                else {
                    requestEngineAction( actionOther, position + 1 );
                }
            }
            else {
                requestEngineAction( actionEmpty, position + 1 );
            }
        }else {
            ToastUtils.showToastRes(this,R.string.game_no_in_distance);
        }
    }

    /**
     * Shows the progress overlay and a wait toast, then posts the location, the slot number and
     * type 1 as JSON. The action code is not sent; only EngineUpdateCallback receives it, together
     * with the number.
     */
    private void requestEngineAction( int action, int number ) {
        mProgressLayout.setVisibility( View.VISIBLE );
        ToastUtils.showToastRes(this,R.string.game_wait_sync);
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            object.put( "latitude", location.latitude );
            object.put( "longitude", location.longitude );
            // A one-based slot number: index 0 is sent as 1, index 6 as 7.
            object.put( "number", number );
            object.put( "type", 1 );
            params.put( "data", object.toString() );
            HttpUtils.postWithToken( ApiUrls.engineAction, params,
                    new EngineUpdateCallback( this, action, number ) );

        }
        catch (Exception e) {
            e.printStackTrace();

        }
    }

}
