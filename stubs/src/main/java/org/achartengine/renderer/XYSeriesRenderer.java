// Stand-in for AChartEngine's XYSeriesRenderer: the colour, line width and point marks of one
// series.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    private int color = Color.BLUE;
    private float lineWidth = 1;
    private boolean fillPoints;
    /**
     * Null by default here, so no points are marked, whereas AChartEngine defaults to POINT and
     * marks them.
     */
    private PointStyle pointStyle;

    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    public float getLineWidth() { return lineWidth; }
    public void setFillPoints(boolean fillPoints) { this.fillPoints = fillPoints; }
    public boolean isFillPoints() { return fillPoints; }
    public void setPointStyle(PointStyle pointStyle) { this.pointStyle = pointStyle; }
    public PointStyle getPointStyle() { return pointStyle; }
}
