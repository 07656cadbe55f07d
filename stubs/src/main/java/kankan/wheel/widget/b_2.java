// Stand-in for android-wheel's OnWheelChangedListener (obfuscated kankan.wheel.widget.b_2 in the
// app): told the wheel and its previous item when the current item changes.
package kankan.wheel.widget;

public interface b_2 {
    void a(WheelView wheel, int oldValue);
}
