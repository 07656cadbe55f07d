/*
 * Feeds a grid of car feature cells from a list of CarFunction items; each real cell shows a name
 * and an icon and opens its feature through CarFeatureClickListener when tapped. setFunctions pads
 * the list with blank placeholders so its size is a multiple of three, and onBindViewHolder draws
 * any item with feature code 0 as an empty, unclickable cell. showBuyDialog creates one
 * YesNoDialog the first time it is needed, reuses it afterwards, and rewires its buttons for the
 * given product on each call.
 */
package com.dormelin.module.Cars;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dormelin.JavaBean.Car.CarFunction;
import com.dormelin.MyCars.CarData;
import com.dormelin.ble.R;
import com.dormelin.util.MyApplication;
import com.dormelin.util.YesNoDialog;

import java.util.ArrayList;

public final class CarFunctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CarFunction> functions;

    private LayoutInflater inflater;
    Context context;
    YesNoDialog buyDialog;
    CarData carData;

    public CarFunctionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        carData = MyApplication.getInstance().getCurrentCar();
    }

    /**
     * The caller's list is padded in place, so it must be non-null and modifiable. Example: 7
     * items gives 7 % 3 == 1, so two placeholders are added and the grid shows 9 cells; 6 items
     * gets none.
     */
    public final void setFunctions(ArrayList<CarFunction> functions) {
        this.functions = null;
        this.functions = functions;
        notifyDataSetChanged();
        // pad with empty cells so the last row of three is complete
        if (this.functions.size() % 3 == 1) {
            this.functions.add(createPlaceholderFunction());
            this.functions.add(createPlaceholderFunction());
        } else if (this.functions.size() % 3 == 2) {
            this.functions.add(createPlaceholderFunction());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarFunctionViewHolder(inflater.inflate(R.layout.recyclerview_item_car_function, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarFunctionViewHolder functionHolder = (CarFunctionViewHolder) holder;

        CarFunction carFunction = functions.get(position);
        // Code 0 marks a placeholder from createPlaceholderFunction. Its text and image are
        // cleared because the holder may be recycled from a real feature cell.
        if (carFunction.getCarFeatureCode() != 0) {
            functionHolder.title.setText(carFunction.getFeatureName());
            functionHolder.icon.setImageResource(carFunction.getResource());
            functionHolder.itemLayout.setClickable(true);
            functionHolder.itemLayout.setOnClickListener(new CarFeatureClickListener(this, carFunction));
        } else {
            functionHolder.title.setText("");
            functionHolder.icon.setImageDrawable(null);
            functionHolder.itemLayout.setClickable(false);
        }
    }

    @Override
    public final int getItemCount() {
        // Returns 0 until setFunctions has been called.
        return functions != null ? functions.size() : 0;
    }

    private static CarFunction createPlaceholderFunction() {
        CarFunction function = new CarFunction();
        function.setCarFeatureCode(0);
        return function;
    }

    public final void showBuyDialog(int productType) {
        if (buyDialog == null) {
            buyDialog = new YesNoDialog(context);
        }
        // The dialog is shown before its window is sized; -1 and -2 are MATCH_PARENT width and
        // WRAP_CONTENT height.
        buyDialog.show();
        buyDialog.getWindow().setLayout(-1, -2);
        buyDialog.titleView.setText(context.getString(R.string.function_need_buy));
        buyDialog.confirmView.setText(context.getString(R.string.src_look));
        // Both listeners are replaced on each call, so the confirm button always uses the latest
        // productType.
        buyDialog.confirmView.setOnClickListener(new ItemDetailClickListener(this, productType));
        buyDialog.cancelView.setText(context.getString(R.string.cancel));
        buyDialog.cancelView.setOnClickListener(new DismissClickListener(this));
    }
}
