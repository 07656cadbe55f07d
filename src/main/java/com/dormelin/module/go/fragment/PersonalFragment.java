/*
 * Shows the player's profile page: name, title, avatar, level and experience, a grid of owned
 * goods, and a property panel that compares stats from two entries of the level table. onCreate
 * keeps the activity. onCreateView binds the views, builds the image options and sets up the
 * five-column goods grid. onResume calls updateUserInfo to reload from the game user data held by
 * MyApplication. onClick switches between the goods grid and the property panel. The goods adapter
 * reads materialList, imageLoader, displayOptions and activity directly from this fragment.
 */
package com.dormelin.module.go.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameRoleLevelData;
import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.ble.R;
import com.dormelin.module.go.GameMapFragment;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.view.decoration.GridSpacingItemDecoration;
import com.dormelin.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class PersonalFragment extends Fragment {

    @BindView(R.id.tv_information_personal_name)
    TextView tvInformationPersonalName;
    @BindView(R.id.tv_information_personal_title)
    TextView tvInformationPersonalTitle;
    @BindView(R.id.tv_information_personal_level)
    TextView tvInformationPersonalLevel;
    @BindView(R.id.tv_information_personal_experience)
    TextView tvInformationPersonalExperience;
    @BindView(R.id.tv_information_personal_mygoods)
    TextView tvInformationPersonalMygoods;
    @BindView(R.id.tv_information_personal_property)
    TextView tvInformationPersonalProperty;
    @BindView(R.id.iv_information_personal_head)
    ImageView iv_information_personal_head;
    @BindView(R.id.rv_information_personal_goods)
    android.support.v7.widget.RecyclerView mRvInformationPersonalGoods;
    @BindView(R.id.rl_information_personal_property)
    RelativeLayout rlInformationPersonalProperty;
    @BindView(R.id.tv_information_personal_property_damagemultiple_old)
    AppCompatTextView tvInformationPersonalPropertyDamagemultipleOld;
    @BindView(R.id.tv_information_personal_property_damagemultiple_new)
    AppCompatTextView tvInformationPersonalPropertyDamagemultipleNew;
    @BindView(R.id.tv_information_personal_property_maxdamagemultiple_new)
    AppCompatTextView tvInformationPersonalPropertyMaxdamagemultipleNew;
    @BindView(R.id.tv_information_personal_property_maxdamagemultiple_old)
    AppCompatTextView tvInformationPersonalPropertyMaxdamagemultipleOld;
    @BindView(R.id.tv_information_personal_property_damagepercent_old)
    AppCompatTextView tvInformationPersonalPropertyDamagepercentOld;
    @BindView(R.id.tv_information_personal_property_damagepercent_new)
    AppCompatTextView tvInformationPersonalPropertyDamagepercentNew;
    @BindView(R.id.tv_information_personal_property_maxxdamagepercent_old)
    AppCompatTextView tvInformationPersonalPropertyMaxxdamagepercentOld;
    @BindView(R.id.tv_information_personal_property_maxxdamagepercent_new)
    AppCompatTextView tvInformationPersonalPropertyMaxxdamagepercentNew;
    @BindView(R.id.tv_information_personal_property_scan_old)
    AppCompatTextView tvInformationPersonalPropertyScanOld;
    @BindView(R.id.tv_information_personal_property_scan_new)
    AppCompatTextView tvInformationPersonalPropertyScanNew;
    @BindView(R.id.pb_game_experience)
    ProgressBar mPbGameExperience;
    @BindView(R.id.v_left)
    View mVLeft;
    @BindView(R.id.v_right)
    View mVRight;
    @BindView(R.id.levelRelativeLayout)
    RelativeLayout mLevelRelativeLayout;
    @BindView(R.id.tv_1_1)
    AppCompatTextView mTv11;
    @BindView(R.id.tv_1_2)
    AppCompatTextView mTv12;
    @BindView(R.id.tv_2_1)
    AppCompatTextView mTv21;
    @BindView(R.id.tv_2_2)
    AppCompatTextView mTv22;
    @BindView(R.id.tv_3_1)
    AppCompatTextView mTv31;
    @BindView(R.id.tv_3_2)
    AppCompatTextView mTv32;
    @BindView(R.id.tv_4_1)
    AppCompatTextView mTv41;
    @BindView(R.id.tv_4_2)
    AppCompatTextView mTv42;
    @BindView(R.id.tv_5_1)
    AppCompatTextView mTv51;
    @BindView(R.id.tv_5_2)
    AppCompatTextView mTv52;
    @BindView(R.id.tv_6_1)
    AppCompatTextView mTv61;
    @BindView(R.id.tv_6_2)
    AppCompatTextView mTv62;
    @BindView(R.id.tv_information_personal_property_buildinglevel_old)
    AppCompatTextView mTvInformationPersonalPropertyBuildinglevelOld;
    @BindView(R.id.tv_information_personal_property_buildinglevel_new)
    AppCompatTextView mTvInformationPersonalPropertyBuildinglevelNew;

    DisplayImageOptions displayOptions;
    public ImageLoader imageLoader;
    /**
     * Set in onCreate; used to inflate the page and read colours here, and by the adapter to
     * inflate rows.
     */
    public Activity activity;
    /**
     * Read again from MyApplication on every updateUserInfo call; when it is null, the views keep
     * whatever they showed before.
     */
    private GameUserData userData;
    /**
     * The same list object as GameMapFragment.roleLevels, indexed by the user's level number.
     */
    private ArrayList<GameRoleLevelData> levelList;
    /**
     * Starts empty so the adapter's getItemCount returns 0 before any user data loads;
     * updateUserInfo swaps in a newly filtered list.
     */
    public List<GameMaterialData> materialList = new ArrayList<>();
    public PersonalFragment$MyGoodsRecycleAdapter goodsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept here because onCreateView inflates with it and onClick reads colours through it;
        // the fragment is already attached when onCreate runs.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = View.inflate(activity, R.layout.viewpager_information_personal, null);
        // Must run before any bound field is used; it fills every @BindView field from layoutView
        // and wires the @OnClick handler.
        ButterKnife.bind(this, layoutView);
        imageLoader = ImageLoader.getInstance();
        BitmapFactory.Options ops = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap
        // memory. All three placeholders are transparent, so a missing avatar or icon leaves an
        // empty spot rather than an error image.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.transparent)
                .showImageForEmptyUri(R.color.transparent)
                .showImageOnFail(R.color.transparent)
                .cacheInMemory()
                .cacheOnDisc()
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(ops).build();

        GameUtils.setDimOnTouch(tvInformationPersonalMygoods);
        GameUtils.setDimOnTouch(tvInformationPersonalProperty);
        // Five columns, and the spacing decoration gets the same count so the gaps line up; for
        // example 12 items fill rows of 5, 5 and 2.
        mRvInformationPersonalGoods.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mRvInformationPersonalGoods.setItemAnimator(new DefaultItemAnimator());
        // Spacing comes in pixels from a dimension resource, so it scales with screen density.
        int leftRight = getResources().getDimensionPixelSize(R.dimen.game_goods_space);
        mRvInformationPersonalGoods.addItemDecoration(new GridSpacingItemDecoration(leftRight, 5));
        goodsAdapter = new PersonalFragment$MyGoodsRecycleAdapter(this);
        mRvInformationPersonalGoods.setAdapter(goodsAdapter);
        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the page reflects data that changed while the fragment was
        // not visible.
        updateUserInfo();
    }

    /**
     * Rebuilds the page from the current game user and does nothing if the user or its material
     * list is null. It filters the materials, sets the avatar, name and title, starts a
     * PersonalLoadTask, and then fills the experience and property views from levelList by the
     * user's level number.
     */
    public final void updateUserInfo() {
        userData = MyApplication.getInstance().getGameUserData();
        if (userData != null && userData.getGameMaterialDataArrayList() != null) {
            // A new list on each call; the adapter reads fragment.materialList directly, so it
            // picks up the new list on its next count and bind.
            materialList = new ArrayList<GameMaterialData>();
            for (int i = 0; i < userData.getGameMaterialDataArrayList().size(); i++) {
                GameMaterialData materialData = userData.getGameMaterialDataArrayList().get(i);
                // A null entry is skipped, and the remaining materials are still checked.
                if (materialData == null) continue;
                // Materials of type 5 are left out, and so is any material whose total from
                // GameUtils.totalQuantity is 0; for example a stack fully used up never appears in
                // the grid.
                if (materialData.getMaterialType() != 5 && GameUtils.totalQuantity(materialData) != 0) {
                    materialList.add(materialData);
                }
            }
                imageLoader.displayImage(userData.getAvatar(), iv_information_personal_head, displayOptions);
            // levelList must be non-null here because its size() is read below.
            levelList = GameMapFragment.roleLevels;
            tvInformationPersonalName.setText(userData.getUserName());
            tvInformationPersonalTitle.setText(userData.getLevelName());
            // A fresh task on each call, since an AsyncTask instance can be executed only once.
            PersonalLoadTask task = new PersonalLoadTask(this);
            task.execute();
            // Branches on whether the level table has an entry at index levelNumber. With 10
            // entries, levelNumber 3 measures experience against entry 3 and compares entry 2 →
            // entry 3, while levelNumber 10 takes the else branch. Both branches read index
            // levelNumber - 1, so levelNumber must be at least 1.
            if (userData.getLevelNumber() < levelList.size()) {
                //经验值
                tvInformationPersonalExperience.setText(userData.getExperience() + "/" + levelList.get(userData.getLevelNumber()).getExperience());
                // The bar's max is the experience of entry levelNumber and its progress is the
                // user's experience; for example 150 of 400 fills 37.5%.
                mPbGameExperience.setMax(levelList.get(userData.getLevelNumber()).getExperience());
                mPbGameExperience.setProgress(userData.getExperience());
                //用户等级
                tvInformationPersonalLevel.setText(levelList.get(userData.getLevelNumber()).getLevelName());
                //视野范围
                tvInformationPersonalPropertyScanOld.setText(levelList.get(userData.getLevelNumber() - 1).getScanRange() + "→");
                // Old values end with an arrow, so each pair reads as "old→new".
                tvInformationPersonalPropertyScanNew.setText(levelList.get(userData.getLevelNumber()).getScanRange() + "");

                // Percent values are stored as fractions; multiplying by 100 and casting to int
                // truncates, so 0.257 shows "25%".
                tvInformationPersonalPropertyDamagepercentOld.setText((int) (levelList.get(userData.getLevelNumber() - 1).getNormalDamagePercent() * 100) + "%→");
                tvInformationPersonalPropertyDamagepercentNew.setText((int) (levelList.get(userData.getLevelNumber()).getNormalDamagePercent() * 100) + "%");

                tvInformationPersonalPropertyMaxdamagemultipleOld.setText(levelList.get(userData.getLevelNumber() - 1).getMaxDamageMultiple() + "→");
                tvInformationPersonalPropertyMaxdamagemultipleNew.setText(levelList.get(userData.getLevelNumber()).getMaxDamageMultiple() + "");

                tvInformationPersonalPropertyDamagemultipleOld.setText(levelList.get(userData.getLevelNumber() - 1).getNormalDamageMultiple() + "→");
                tvInformationPersonalPropertyDamagemultipleNew.setText(levelList.get(userData.getLevelNumber()).getNormalDamageMultiple() + "");

                tvInformationPersonalPropertyMaxxdamagepercentOld.setText((int) (levelList.get(userData.getLevelNumber() - 1).getMaxDamagePercent() * 100) + "%→");
                tvInformationPersonalPropertyMaxxdamagepercentNew.setText((int) (levelList.get(userData.getLevelNumber()).getMaxDamagePercent() * 100) + "%");

                // Same old→new pattern for building level; every property pair follows it.
                mTvInformationPersonalPropertyBuildinglevelOld.setText(levelList.get(userData.getLevelNumber() - 1).getBuildingLevel() + "→");
                mTvInformationPersonalPropertyBuildinglevelNew.setText(levelList.get(userData.getLevelNumber()).getBuildingLevel() + "");

            } else {
                //经验值
                tvInformationPersonalExperience.setText(userData.getExperience() + "/" + levelList.get(userData.getLevelNumber() - 1).getExperience());
                // At the top of the table the bar's max and progress are both the experience of
                // the last entry, so the bar shows full whatever the user's actual experience.
                mPbGameExperience.setMax(levelList.get(userData.getLevelNumber() - 1).getExperience());
                mPbGameExperience.setProgress(levelList.get(userData.getLevelNumber() - 1).getExperience());
                //用户等级
                tvInformationPersonalLevel.setText(levelList.get(userData.getLevelNumber() - 1).getLevelName());
                //视野范围
                tvInformationPersonalPropertyScanOld.setText(levelList.get(userData.getLevelNumber() - 1).getScanRange() + "→");
                // Both sides read entry levelNumber - 1, so each pair shows the same value twice,
                // for example "5→5".
                tvInformationPersonalPropertyScanNew.setText(levelList.get(userData.getLevelNumber() - 1).getScanRange() + "");

                tvInformationPersonalPropertyDamagepercentOld.setText((int) (levelList.get(userData.getLevelNumber() - 1).getNormalDamagePercent() * 100) + "%→");
                tvInformationPersonalPropertyDamagepercentNew.setText((int) (levelList.get(userData.getLevelNumber() - 1).getNormalDamagePercent() * 100) + "%");

                tvInformationPersonalPropertyMaxdamagemultipleOld.setText(levelList.get(userData.getLevelNumber() - 1).getMaxDamageMultiple() + "→");
                tvInformationPersonalPropertyMaxdamagemultipleNew.setText(levelList.get(userData.getLevelNumber() - 1).getMaxDamageMultiple() + "");

                tvInformationPersonalPropertyDamagemultipleOld.setText(levelList.get(userData.getLevelNumber() - 1).getNormalDamageMultiple() + "→");
                tvInformationPersonalPropertyDamagemultipleNew.setText(levelList.get(userData.getLevelNumber() - 1).getNormalDamageMultiple() + "");

                tvInformationPersonalPropertyMaxxdamagepercentOld.setText((int) (levelList.get(userData.getLevelNumber() - 1).getMaxDamagePercent() * 100) + "%→");
                tvInformationPersonalPropertyMaxxdamagepercentNew.setText((int) (levelList.get(userData.getLevelNumber() - 1).getMaxDamagePercent() * 100) + "%");

                mTvInformationPersonalPropertyBuildinglevelOld.setText(levelList.get(userData.getLevelNumber() - 1).getBuildingLevel() + "→");
                mTvInformationPersonalPropertyBuildinglevelNew.setText(levelList.get(userData.getLevelNumber() - 1).getBuildingLevel() + "");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * ButterKnife wires the three listed ids to this method. The switch handles only the goods and
     * property tab ids, so a view matching neither case leaves the page unchanged.
     */
    @OnClick({2131756964, 2131756999, 2131757000})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_information_personal_mygoods:
                // Showing one panel always hides the other and swaps the two tab colours, so the
                // light-coloured tab matches the visible panel.
                mRvInformationPersonalGoods.setVisibility(View.VISIBLE);
                rlInformationPersonalProperty.setVisibility(View.GONE);
                tvInformationPersonalMygoods.setTextColor(activity.getResources().getColor(R.color.game_text_light));
                tvInformationPersonalProperty.setTextColor(activity.getResources().getColor(R.color.game_text_black));
                break;
            case R.id.tv_information_personal_property:
                mRvInformationPersonalGoods.setVisibility(View.GONE);
                rlInformationPersonalProperty.setVisibility(View.VISIBLE);
                tvInformationPersonalMygoods.setTextColor(activity.getResources().getColor(R.color.game_text_black));
                tvInformationPersonalProperty.setTextColor(activity.getResources().getColor(R.color.game_text_light));
                break;
        }
    }


}
