// Stand-in for android-wheel's OnWheelChangedListener: onChanged is told the wheel and its
// previous item when the current item changes (the app's listeners drop the new value).
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue);
}
