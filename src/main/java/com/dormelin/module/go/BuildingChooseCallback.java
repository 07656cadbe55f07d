package com.dormelin.module.go;

import android.view.View;
import android.widget.Toast;

import com.dormelin.JavaBean.game.GameBuildingData;
import com.dormelin.util.AppConfig;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Iterator;

/**
 * Handles the reply to the building request for BuildingChooseActivity. On success it parses the
 * data into the activity, drops the category whose id equals the activity's categoryId, selects
 * the first remaining category and refreshes the adapter. Otherwise it shows the raw response as a
 * toast.
 */
final class BuildingChooseCallback extends StringCallback {
  private BuildingChooseActivity activity;

  BuildingChooseCallback(BuildingChooseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onError(okhttp3.Request request, Exception e) {
    // On failure control goes back to loadBuildings, and the progress layout is not hidden on this
    // path.
    activity.loadBuildings();
  }

  @Override
  public final void onResponse(String response) {
    this.activity.mProgressLayout.setVisibility(View.GONE);
    // Success is judged by substring, so AppConfig.SUCCESS_CODE may appear anywhere in the
    // response text.
    if (response.contains(AppConfig.SUCCESS_CODE)) {
      this.activity.buildingData = this.activity.gson.fromJson(response, GameBuildingData.class);

      // Drop the category matching the activity's current category id
      Iterator<GameBuildingData.DataBean.BuildingCategoryBean> iterator =
          this.activity.buildingData.getData().getBuildingCategory().iterator();
      // i follows the iterator's position, so remove(i) deletes the matched element. The break
      // right after stops the iterator from advancing over the changed list, which means only the
      // first match is removed.
      for (int i = 0; iterator.hasNext(); i++) {
        if (iterator.next().getBuildingCategoryId() == activity.categoryId) {
          activity.buildingData.getData().getBuildingCategory().remove(i);
          break;
        }
      }

      // Select the first category only when one remains, since get(0) throws on an empty list.
      if (!this.activity.buildingData.getData().getBuildingCategory().isEmpty()) {
        BuildingChooseActivity.selectCategory(activity, this.activity.buildingData.getData().getBuildingCategory().get(0));
      }

      // Runs on every successful response, including one that leaves no categories to select.
      this.activity.directionAdapter.notifyDataSetChanged();
    } else {
      Toast.makeText(this.activity, response, Toast.LENGTH_SHORT).show();
    }
  }
}
