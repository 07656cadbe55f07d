// Stand-in for AChartEngine's GraphicalView: draws its dataset plainly, with the background,
// grid, Y labels and axes its renderer sets and each series as a smoothed line with round
// points. invalidate() redraws from the dataset's current points.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Handles no touch, so unlike AChartEngine's view it neither pans nor zooms, whatever the renderer
 * enables.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final float smoothness;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, float smoothness) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        this.smoothness = smoothness;
    }

    /**
     * Draws no chart or axis titles, no legend and no X-axis labels, which AChartEngine's line
     * chart does draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        XYMultipleSeriesRenderer r = renderer;
        int[] m = r.getMargins();
        float left = m[1], top = m[0], right = getWidth() - m[3], bottom = getHeight() - m[2];
        if (r.isApplyBackgroundColor()) {
            canvas.drawColor(r.getMarginsColor());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(r.getBackgroundColor());
            canvas.drawRect(left, top, right, bottom, paint);
        }
        double xMin = r.getXAxisMin(), xMax = r.getXAxisMax(), yMin = r.getYAxisMin(), yMax = r.getYAxisMax();
        paint.setStrokeWidth(1);
        paint.setColor(r.getAxesColor());
        paint.setTextSize(r.getLabelsTextSize());
        for (int i = 0; i <= r.getYLabels() && r.getYLabels() > 0; i++) {
            float y = bottom - (bottom - top) * i / r.getYLabels();
            if (r.isShowGridX()) canvas.drawLine(left, y, right, y, paint);
            if (r.isShowLabels()) {
                paint.setColor(r.getLabelsColor());
                paint.setTextAlign(r.getYLabelsAlign());
                double value = yMin + (yMax - yMin) * i / r.getYLabels();
                canvas.drawText(String.valueOf(Math.round(value * 10) / 10.0), left - r.getYLabelsPadding(), y, paint);
                paint.setColor(r.getAxesColor());
            }
        }
        for (int i = 0; i <= r.getXLabels() && r.getXLabels() > 0 && r.isShowGridY(); i++) {
            float x = left + (right - left) * i / r.getXLabels();
            canvas.drawLine(x, top, x, bottom, paint);
        }
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        for (int s = 0; s < dataset.getSeriesCount() && s < r.getSeriesRenderers().size(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer sr = r.getSeriesRenderers().get(s);
            int n = series.getItemCount();
            float[] xs = new float[n], ys = new float[n];
            for (int i = 0; i < n; i++) {
                xs[i] = (float) (left + (series.getX(i) - xMin) / (xMax - xMin) * (right - left));
                ys[i] = (float) (bottom - (series.getY(i) - yMin) / (yMax - yMin) * (bottom - top));
            }
            Path path = new Path();
            for (int i = 0; i < n; i++) {
                if (i == 0) {
                    path.moveTo(xs[0], ys[0]);
                } else {
                    float dx = (xs[i] - xs[i - 1]) * smoothness;
                    path.cubicTo(xs[i - 1] + dx, ys[i - 1], xs[i] - dx, ys[i], xs[i], ys[i]);
                }
            }
            paint.setColor(sr.getColor());
            paint.setStrokeWidth(sr.getLineWidth());
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            // Any point style that is not null gives a circle of the renderer's point size, while
            // AChartEngine draws each PointStyle as its own shape.
            if (sr.getPointStyle() != null) {
                paint.setStyle(sr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
                for (int i = 0; i < n; i++) canvas.drawCircle(xs[i], ys[i], r.getPointSize(), paint);
            }
        }
    }
}
