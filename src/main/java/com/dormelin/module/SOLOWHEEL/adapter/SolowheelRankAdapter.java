/*
 * Lists mileage rankings from a CarRankListBean in a ListView: entries from getMyCarRankingList
 * come first in white, then getCarRankingList entries in the hint color. Rows are inflated once,
 * scaled by AutoUtils and given a ViewHolder that ButterKnife fills via
 * SolowheelRankAdapter$ViewHolder_ViewBinder and SolowheelRankVhUnbinder; recycled rows take their
 * holder back from the tag. Each row shows rank, user name and total mileage scaled by
 * DisplayUnits.unitFactor with DisplayUnits.distanceLabel appended, so a unit change applies on
 * the next redraw.
 */
package com.dormelin.module.SOLOWHEEL.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.JavaBean.solowheel.CarRankListBean;
import com.dormelin.ble.R;
import com.dormelin.module.SOLOWHEEL.device.DisplayUnits;
import com.dormelin.module.SOLOWHEEL.device.WheelDataHelper;
import com.dormelin.module.go.helper.GameUtils;
import com.zhy.autolayout.utils.AutoUtils;

public final class SolowheelRankAdapter extends BaseAdapter {

    private Context context;
    /**
     * One field shared by all rows and overwritten on every getView call, so it only refers to the
     * row currently being bound.
     */
    private ViewHolder holder;
    /**
     * Starts without data, and getCount returns zero until data is set, so getView never reads a
     * null ranking.
     */
    public CarRankListBean rankData = new CarRankListBean();

    public SolowheelRankAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        // Example: 1 own entry and 10 ranking entries give 11 rows. Row 0 is the own entry, and
        // rows 1 to 10 map to ranking indices 0 to 9. No rows before the first ranking arrives.
        if (rankData.getData() == null) {
            return 0;
        }
        return rankData.getData().getCarRankingList().size()+rankData.getData().getMyCarRankingList().size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row inflates and binds its views; a recycled row already carries its
        // ViewHolder as the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_solowheel_rank, null);
            holder = new ViewHolder(convertView);
            AutoUtils.autoSize(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions below the size of the first list index it directly; with two such entries,
        // rows 0 and 1 read it.
        if (position<rankData.getData().getMyCarRankingList().size()){
            holder.mTvSolowheelMeleage.setTextColor(context.getResources().getColor(R.color.light_white));
            holder.mTvSolowheelRider .setTextColor(context.getResources().getColor(R.color.light_white));
            holder.mTvSolowheelRider.setText( rankData.getData().getMyCarRankingList().get(position).getMileageRanking() +
                    ". " + rankData.getData().getMyCarRankingList().get(position).getUserName());
            // The shown number is the stored total times unitFactor, formatted by WheelDataHelper,
            // with the label joined straight after it.
            holder.mTvSolowheelMeleage.setText( WheelDataHelper.createDecimalFormat().format(rankData.getData().getMyCarRankingList().get(position).getMileageTotal()*DisplayUnits.unitFactor)+
                    DisplayUnits.distanceLabel);
        }else {
            if (rankData.getData().getCarRankingList().size()!=0){
                holder.mTvSolowheelMeleage.setTextColor(context.getResources().getColor(R.color.text_hint));
                holder.mTvSolowheelRider .setTextColor(context.getResources().getColor(R.color.text_hint));

                // Subtracting the first list's size moves the row onto the second list: with two
                // entries in the first, row 5 reads index 3.
                holder.mTvSolowheelRider.setText( rankData.getData().getCarRankingList().get(position-rankData.getData().getMyCarRankingList().size()).getMileageRanking() +
                        ". " + rankData.getData().getCarRankingList().get(position-rankData.getData().getMyCarRankingList().size()).getUserName());
                holder.mTvSolowheelMeleage.setText( WheelDataHelper.createDecimalFormat().format(rankData.getData().getCarRankingList().get(position-rankData.getData().getMyCarRankingList().size()).getMileageTotal()*DisplayUnits.unitFactor)+
                        DisplayUnits.distanceLabel);

            }
        }


        // Set on each bind, so new and recycled rows alike get the touch dimming.
        GameUtils.setConsumingDimOnTouch(convertView);
        return convertView;
    }

    /**
     * Fields are package-visible so the binder class in this package can assign them.
     */
    static class ViewHolder {
        @BindView(R.id.tv_solowheel_rider )
        TextView mTvSolowheelRider;
        @BindView(R.id.tv_solowheel_meleage)
        TextView mTvSolowheelMeleage;

        ViewHolder(View convertView) {
            ButterKnife.bind(this,convertView);
        }
    }

}
