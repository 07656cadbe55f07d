/*
 * Loads the campus product categories into the activity's list. An "all" entry with an empty id
 * goes first, followed by one entry per server category. A failed request is retried once through
 * the activity unless the activity is cancelled.
 */
package com.dormelin.MyInformation.CampusOnly;

import com.dormelin.ble.R;
import okhttp3.Request;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class CategoryCallback extends JsonResponseCallback {
    private CampusOnlyActivity activity;
    /**
     * Static, so the one-retry state is shared by every instance; it resets after any success or
     * after the second failure.
     */
    private static volatile boolean retrying;

    CategoryCallback(CampusOnlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Request request, Exception e) {
        // The first failure sets the flag and asks again; a failure while the flag is set clears
        // it and stops.
        if (!activity.cancelled && !retrying) {
            retrying = true;
            activity.requestCategories();
        } else {
            retrying = false;
        }
    }

    @Override
    public final void onSuccess(JSONObject response) {
        retrying = false;
        response.toString();
        try {
            JSONArray categoryArray = response.getJSONArray("data");
            // The existing list is replaced only when the server returns at least one category; an
            // empty array leaves it as it was.
            if (categoryArray != null && categoryArray.length() > 0) {
                activity.categories.clear();
                // The empty id marks the entry that stands for all categories.
                activity.categories.add(new CampusCategory("", activity.getString(R.string.src_all)));
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject category = categoryArray.getJSONObject(i);
                    activity.categories.add(new CampusCategory(category.getString("goodsCategoryId"), category.getString("categoryName")));
                }
            }
        } catch (Exception e) {
            // Any parse error is discarded and leaves the list partly filled or unchanged.
            new StringBuilder("出错").append(e);
        }
    }
}
