/*
 * Fills the store grid from the fragment's materialList. Each tile shows a material's name, its
 * price followed by the coin suffix string, and its image, loaded through the fragment's shared
 * loader and options. Tiles are inflated as the store ViewHolder, and each bind attaches a click
 * listener that carries that tile's material.
 */
package com.dormelin.module.go.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;

final class GameStoreFragment$StoreRecycleAdapter extends RecyclerView.Adapter {//步骤1 创建一个adapter
    final GameStoreFragment fragment;

    GameStoreFragment$StoreRecycleAdapter(GameStoreFragment gameStoreFragment) {
        fragment = gameStoreFragment;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {//更新数据
        GameStoreFragment$StoreRecycleAdapter$ViewHolder mViewHolder = (GameStoreFragment$StoreRecycleAdapter$ViewHolder) holder;
        // The position indexes materialList.data directly, and getItemCount keeps it within the
        // list's size.
        GameMaterialData m = fragment.materialList.data.get(position);
        mViewHolder.mTvItemGvName.setText(m.getMaterialName());
        mViewHolder.mTvItemGvPrice.setText(m.getPrice() + fragment.getString(R.string.game_jinbi));
        fragment.imageLoader.displayImage(m.getImage(),
                mViewHolder.mIvItemGvGoods, fragment.displayOptions);
        // Dimming and the click listener are set again on every bind, so a recycled tile acts for
        // the material it shows now, for example position 3's item after scrolling.
        GameUtils.setDimOnTouch(mViewHolder.mLlGameStore);
        mViewHolder.mLlGameStore.setOnClickListener(new StoreItemClickListener(this, m));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//创建一个自定义的ViewHolder
        GameStoreFragment$StoreRecycleAdapter$ViewHolder mViewHolder = new GameStoreFragment$StoreRecycleAdapter$ViewHolder(View.inflate(fragment.getActivity(),
                R.layout.item_store_goods, null));
        return mViewHolder;
    }

    @Override
    public final int getItemCount() {//返回数据的长度

        // No rows until the store's list has come (an error reply leaves none).
        return fragment.materialList.data == null ? 0 : fragment.materialList.data.size();
    }

}
