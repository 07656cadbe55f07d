/*
 * Shows car types from a CarTypeBean in a RecyclerView and highlights one selected row. Each row
 * is inflated, scaled by AutoUtils and wrapped in a VH whose fields ButterKnife fills through
 * RankCarTypeAdapter$VH_ViewBinder and RankCarTypeVhUnbinder. Binding compares the row's position
 * to selectedPosition to choose its look, and a tap goes through RankClickListener, which stores
 * the new position and then calls onCarTypeSelected.
 */
package com.dormelin.module.SOLOWHEEL.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.JavaBean.solowheel.CarTypeBean;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;
import com.zhy.autolayout.utils.AutoUtils;

public abstract class RankCarTypeAdapter extends RecyclerView.Adapter{
    /**
     * Starts empty, and getItemCount reports zero until its data list exists.
     */
    public CarTypeBean carTypeData = new CarTypeBean();
    private Context context;
    /**
     * Defaults to 0, so the first row is highlighted before any tap.
     */
    public int selectedPosition;
    /**
     * Runs after selectedPosition already holds the tapped row.
     */
    public abstract void onCarTypeSelected(int position);

    public RankCarTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_rank_cartype, null);
        AutoUtils.autoSize(view);
        VH holder = new VH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH viewHolder = (VH) holder;
        // Both branches set the color and the line visibility, so a recycled holder never keeps
        // the look of its previous row.
        if (position!=selectedPosition){
            viewHolder.mTvCarType.setTextColor(context.getResources().getColor(R.color.light_white));
            viewHolder.mVRankSelectLine.setVisibility(View.GONE);
        }else {
            viewHolder.mTvCarType.setTextColor(context.getResources().getColor(R.color.solo_wheel_red));
            viewHolder.mVRankSelectLine.setVisibility(View.VISIBLE);
        }
        viewHolder.mTvCarType.setText(carTypeData.getData().get(position).getCarName());

        // A new listener on each bind captures this row's position.
        GameUtils.setDimOnTouch(viewHolder.mLlRankCartype);
        // Tapping a car type selects it
        viewHolder.mLlRankCartype.setOnClickListener(new RankClickListener(this,position));

    }

    @Override
    public int getItemCount() {
        // With a zero count while data is null, onBindViewHolder is never asked to read a missing
        // list.
        if (carTypeData.getData() == null) {
            return 0;
        }
        return carTypeData.getData().size();
    }

    public static class VH extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_car_type)
        TextView mTvCarType;
        @BindView(R.id.v_rank_select_line)
        View mVRankSelectLine;
        @BindView(R.id.ll_rank_cartype)
        LinearLayout mLlRankCartype;

        public VH(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
