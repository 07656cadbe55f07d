/*
 * Supplies the list of poses and scooter moves shown under the action scale view, and maps between
 * an action's stored values and its bitmaps. The constructor builds parallel tables: index i of
 * angleTable matches index i of the left and right image ids and bitmaps, and index i of
 * scooterSpeeds matches the scooter images. It then decodes all the bitmaps once. The scale view's
 * edit mode (0 left hand, 1 right hand, 2 scooter) decides which table the list shows and which
 * one ActionItemClickListener writes from. setScaleView must be called before the RecyclerView
 * asks for items.
 */
package com.dormelin.module.Robot.RobotAction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormelin.JavaBean.Robot.ActionData;
import com.dormelin.Widget.ScaleView.HorizontalScaleScrollView;
import com.dormelin.ble.R;

import java.util.ArrayList;

public final class RobotActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * ActionItemClickListener reads this field as well as this adapter. It stays null until
   * setScaleView is called, and getItemCount and onBindViewHolder both use it.
   */
  HorizontalScaleScrollView scaleView;
  short[][] angleTable;
  private LayoutInflater inflater;

  private int[] leftImageIds;
  private int[] rightImageIds;

  Bitmap[] leftBitmaps;
  Bitmap[] rightBitmaps;
  Bitmap[] scooterBitmaps;

  /**
   * Each entry has two values, which bindBitmaps compares with an action's values at indices 6 and
   * 7.
   */
  short[][] scooterSpeeds;
  private int[] scooterImageIds;
  private int[] scooterShowImageIds;

  private Context context;

  public RobotActionAdapter(final Context pContext) {
    // 用来识别角度对应的图片
    angleTable = new short[][]{
            {0, 0, 0}, //0
            {9000, 0, 0}, //1
            {-9000, 0, 0}, //2
            {0, 9000, 0}, //3
            {9000, 9000, 0}, //4
            {0, 8000, 9000}, //5

            {-9000, 0, 9000}, //6
            {9000, 4500, 9000}, //7
            {-9000, 4500, 9000}, //8
            {0, 0, 9000},//9
            {9000, 4500, 0}, //10
            {9000, -4500, 0}, //11

            {0, 4500, 0}, //12
            {0, 7500, 6000}, //13
            {-5000, 7000, 0}, //14
    };

    // 显示用。和上一个数组一一对应。
    this.leftImageIds = new int[]{
            R.drawable.robot_1_left,
            R.drawable.robot_2_left,
            R.drawable.robot_3_left,
            R.drawable.robot_4,
            R.drawable.robot_5,
            R.drawable.robot_6,

            R.drawable.robot_7,
            R.drawable.robot_8_left,
            R.drawable.robot_9_left,
            R.drawable.robot_10_left,
            R.drawable.robot_11_left,
            R.drawable.robot_12_left,

            R.drawable.robot_13,
            R.drawable.robot_14,
            R.drawable.robot_15,
    };
    // Same order and length as leftImageIds; poses without a side-specific image use one drawable
    // for both hands.
    this.rightImageIds = new int[]{
            R.drawable.robot_1_right,
            R.drawable.robot_2_right,
            R.drawable.robot_3_right,
            R.drawable.robot_4,
            R.drawable.robot_5,
            R.drawable.robot_6,

            R.drawable.robot_7,
            R.drawable.robot_8_right,
            R.drawable.robot_9_right,
            R.drawable.robot_10_right,
            R.drawable.robot_11_right,
            R.drawable.robot_12_right,

            R.drawable.robot_13,
            R.drawable.robot_14,
            R.drawable.robot_15,
    };

    this.scooterSpeeds = new short[][] {
            {100, 0},  // 前          0
            {-100, 0},   // 后        1
            {0, 50},           //左   2
            {0, -50},         //右    3
            {0, 0},          //停    4
    };

    this.scooterImageIds = new int[] {
            R.drawable.robot_scooter_up,
            R.drawable.robot_scooter_down,
            R.drawable.robot_scooter_left,
            R.drawable.robot_scooter_right,
            R.drawable.robot_scooter_stop,
    };

    // These images are shown in the list, while scooterImageIds supply the bitmaps stored on
    // actions.
    this.scooterShowImageIds = new int[] {
            R.drawable.robot_scooter_show_up,
            R.drawable.robot_scooter_show_down,
            R.drawable.robot_scooter_show_left,
            R.drawable.robot_scooter_show_right,
            R.drawable.robot_scooter_show_stop,
    };

    this.context = pContext;
    this.inflater = LayoutInflater.from(this.context);
    // The bitmap arrays are sized from the value tables. Adding a pose therefore means adding an
    // entry at the same index to angleTable and to both image arrays; a shorter image array would
    // throw in the loop below.
    this.leftBitmaps = new Bitmap[this.angleTable.length];
    this.rightBitmaps = new Bitmap[this.angleTable.length];
    this.scooterBitmaps = new Bitmap[this.scooterSpeeds.length];

    // 预先加载各动作的位图
    for (int i = 0; i < this.angleTable.length; i++) {
      // The cast assumes each drawable is a bitmap resource; any other drawable type would throw
      // ClassCastException.
      this.leftBitmaps[i] = ((BitmapDrawable) this.context.getResources().getDrawable(this.leftImageIds[i])).getBitmap();
      this.rightBitmaps[i] = ((BitmapDrawable) this.context.getResources().getDrawable(this.rightImageIds[i])).getBitmap();
    }

    for (int i = 0; i < this.scooterBitmaps.length; i++) {
      this.scooterBitmaps[i] = ((BitmapDrawable) this.context.getResources().getDrawable(this.scooterImageIds[i])).getBitmap();
    }

  }

  public final void setScaleView(HorizontalScaleScrollView scaleView) {
    this.scaleView = scaleView;
  }

  /**
   * Restores each action's bitmaps from its numeric values. getAngles must return at least eight
   * values: 0 to 2 for the left hand, 3 to 5 for the right hand, 6 and 7 for the scooter. For
   * example, {9000, 0, 0, 0, 9000, 0, 100, 0} gets leftBitmaps[1], rightBitmaps[3] and
   * scooterBitmaps[0].
   */
  public final void bindBitmaps(HorizontalScaleScrollView pView) {
    ArrayList<ActionData> datas = pView.getActionList();
    for (ActionData data : datas) {
      short[] angles = data.getAngles();
      boolean leftFound = false;
      boolean rightFound = false;
      for (int i = 0; i < this.angleTable.length; i++) {
        short[] ts = this.angleTable[i];
        // Each hand takes its first matching row; a hand with no match keeps whatever bitmap it
        // already had.
        if (leftFound == false && ts[0] == angles[0] && ts[1] == angles[1] && ts[2] == angles[2]) {
          data.setLeftHandBitmap(this.leftBitmaps[i]);
          leftFound = true;
        }
        if (rightFound == false && ts[0] == angles[3] && ts[1] == angles[4] && ts[2] == angles[5]) {
          data.setRightHandBitmap(this.rightBitmaps[i]);
          rightFound = true;
        }
        if (leftFound == true  && rightFound == true) {
          break;
        }
      }

      // The current rows are all distinct, so at most one row matches; with no match, the scooter
      // bitmap is left unchanged.
      for (int i = 0; i < this.scooterSpeeds.length; i++) {
        short[] ts = this.scooterSpeeds[i];
        if (ts[0] == angles[6] && ts[1] == angles[7]) {
          data.setScooterBitmap(this.scooterBitmaps[i]);
        }
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    view = this.inflater.inflate(R.layout.recyclerview_item_robot_combination_list, parent, false);
    return new ActionViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    ActionViewHolder viewHolder = (ActionViewHolder) holder;
    // Modes outside 0 to 2 set no image, but getItemCount returns 0 for them, so no row is bound
    // in those modes.
    switch (this.scaleView.getEditMode()) {
      case 0:
        viewHolder.image.setImageResource(this.leftImageIds[position]);
        break;
      case 1:
        viewHolder.image.setImageResource(this.rightImageIds[position]);
        break;
      case 2:
        viewHolder.image.setImageResource(this.scooterShowImageIds[position]);
        break;
    }
    // A new listener is created on each bind so that it captures the position this holder now
    // shows.
    viewHolder.image.setOnClickListener(new ActionItemClickListener(this, position));
  }

  @Override
  public int getItemCount() {
    int count = 0;
    // Modes 0 and 1 both list the 15 poses and mode 2 lists the 5 scooter moves. Because the count
    // follows the current mode, switching modes changes the list only after the adapter is
    // notified.
    switch (this.scaleView.getEditMode()) {
      case 0:
      case 1:
        count = this.angleTable.length;
        break;
      case 2:
        count = this.scooterSpeeds.length;
        break;
    }

    return count;
  }
}
