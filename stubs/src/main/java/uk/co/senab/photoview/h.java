// Stand-in for PhotoView's OnViewTapListener (obfuscated uk.co.senab.photoview.h in the app):
// a() is called when the attached image is tapped (the app drops onViewTap's arguments).
package uk.co.senab.photoview;

public interface h {
    void a();
}
