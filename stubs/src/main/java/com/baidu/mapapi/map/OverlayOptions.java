// Stand-in for the Baidu Map SDK's OverlayOptions (com.baidu.mapapi.map): what BaiduMap.addOverlay turns into an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
