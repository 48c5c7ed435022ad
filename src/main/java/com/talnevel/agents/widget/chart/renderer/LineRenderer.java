/*
 * Turns each series into a polyline over the axis columns, scaled against the axis maximum, and
 * reveals it with a dash sized by the animation phase. setData must supply the data, maximum,
 * colors and the axis renderer's column list before draw. Each draw rebuilds the point lists and
 * stores the plot bounds, which getSelectionInfo reads to build a tooltip, so selections reflect
 * the most recent draw.
 */
package com.talnevel.agents.widget.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;

import com.talnevel.agents.R;
import com.talnevel.agents.util.MoneyFormatter;
import com.talnevel.agents.widget.chart.data.ChartData;
import com.talnevel.agents.widget.chart.data.ChartPoint;
import com.talnevel.agents.widget.chart.data.ColumnRange;
import com.talnevel.agents.widget.chart.data.SelectionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图线条渲染器
 */

public class LineRenderer implements ChartRenderer {

    private Paint linePaint;
    private Paint pointPaint;
    //all series values
    private ArrayList<List<Object>> values;
    private String[] seriesNames;
    private ArrayList<ArrayList<ChartPoint>> points = new ArrayList<>();
    private ArrayList<ColumnRange> columnRanges;
    private Context context;
    private int axisMax;
    private float phase;
    private float contentTop;
    private float contentBottom;
    private int[] colors;
    private ChartData chartData;

    public LineRenderer(Context context) {
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(context.getResources().getColor(R.color.colorAccent));
        pointPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(context.getResources().getColor(R.color.colorAccent));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);
    }

    public void setData(ChartData data,
                        int axisMax,
                        ArrayList<ColumnRange> columnRanges,
                        float phase,
                        int[] colors) {
        this.chartData = data;
        this.values = data.getValues();
        this.seriesNames = data.getSeriesNames();
        this.axisMax = axisMax;
        this.columnRanges = columnRanges;
        this.phase = phase;
        this.colors = colors;
    }

    public void setPhase(float phase) {
        this.phase = phase;
    }

    @Override
    public float draw(Canvas canvas, float contentLeft, float contentTop, float contentRight, float contentBottom) {

        // Bounds are stored even when nothing is drawn, so getSelectionInfo can place its anchor.
        this.contentTop = contentTop;
        this.contentBottom = contentBottom;

        if (values == null || columnRanges == null) {
            return contentBottom;
        }

        points.clear();
        int count = 0;
        for (List<Object> series : values) {
            ArrayList<ChartPoint> seriesPoints = new ArrayList<>();
            pointPaint.setColor(context.getResources().getColor(colors[count]));
            linePaint.setColor(context.getResources().getColor(colors[count]));
            count++;

            float[] grids = new float[series.size()];
            Path path = new Path();
            for (int i = 0; i < series.size(); i++) {
                // Each value goes through its text form to a share of the axis max, measured up
                // from the bottom: with max 100, value 25 and a 170px band from top 0, y is 170 −
                // 0.25 × 170 = 127.5. Value i sits on column i, so a series may not be longer than
                // the column list.
                grids[i] = Float.parseFloat(series.get(i).toString()) / axisMax;
                ChartPoint point = new ChartPoint(
                        columnRanges.get(i).getCenterX(),
                        contentBottom - grids[i] * (contentBottom - contentTop)
                );
                if (i == 0) {
                    path.moveTo(point.getX(), point.getY());
                } else {
                    path.lineTo(point.getX(), point.getY());
                }

                seriesPoints.add(point);
                // A one-point series always gets a dot of radius 12; otherwise dots appear only in
                // week mode once the phase is exactly 1.
                if ((phase == 1.0f && chartData.getSelectedIndex() == 1) || series.size() == 1) {
                    canvas.drawCircle(point.getX(), point.getY(), 12, pointPaint);
                }
            }
            points.add(seriesPoints);

            PathMeasure pathMeasure = new PathMeasure(path, false);
            float length = pathMeasure.getLength();
            // Dash on-length is length × phase and off-length the full length, so only that
            // leading share of the path is stroked; at phase 1 the whole line shows.
            PathEffect effect = createDashEffect(length, phase, 0.0f);
            linePaint.setPathEffect(effect);
            canvas.drawPath(path, linePaint);
        }

        return contentBottom;
    }

    private PathEffect createDashEffect(float length, float phase, float offset) {
        return new DashPathEffect(new float[]{length * phase, length}, 0);
    }

    @Override
    public float measureHeight() {
        // Lines are drawn inside the grid band and add no height of their own.
        return 0;
    }

    /**
     * With several series, or in month mode, the anchor is the column x on the first series, 20%
     * of the band below its top (34px for 170px); one series in week mode anchors on the data
     * point, and no points in week mode leaves it unset.
     */
    public SelectionInfo getSelectionInfo(int index) {
        SelectionInfo selectionInfo = new SelectionInfo();
        if ((points.size() > 1) || (points.size() <= 1 && chartData.getSelectedIndex() == 0)) {
            float distance = (contentBottom - contentTop) * 2 / 10;

            //多序列或按月显示的时候
            List<ChartPoint> seriesPoints = points.isEmpty() ? null : points.get(0);
            float centerX = 0;
            if (null != seriesPoints && seriesPoints.size() > index) {
                centerX = seriesPoints.get(index).getX();
            }

            selectionInfo.setPoint(new ChartPoint(centerX, distance + contentTop));

        } else if (points.size() == 1) {
            List<ChartPoint> seriesPoints = points.get(0);
            if (null != seriesPoints && seriesPoints.size() > index) {
                selectionInfo.setPoint(seriesPoints.get(index));
            }
        }
        List<String> tooltipLines = buildTooltipLines(index);
        selectionInfo.setTooltipLines(tooltipLines);
        selectionInfo.setColors(colors);
        return selectionInfo;
    }

    /**
     * One "name value" line per series: Integer as written, Float and Double through
     * MoneyFormatter, and just the name plus a space when the series is too short or holds another
     * type. seriesNames needs an entry per series; the result is null when no data was set.
     */
    private List<String> buildTooltipLines(int index) {
        if (values == null) {
            return null;
        }

        List<String> lines = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {

            List<Object> seriesValues = values.get(i);
            String seriesName = seriesNames[i];
            if (seriesValues ==
                    null || seriesValues.size() <= index) {
                lines.add(seriesName + " ");
                continue;
            }

            Object obj = values.get(i).get(index);
            if (obj instanceof Integer) {
                int value = (int) (values.get(i).get(index));
                lines.add(seriesName + " " + value);
            } else if (obj instanceof Float) {
                lines.add(seriesName + " " + MoneyFormatter.INSTANCE.formatAmount((Float) obj));
            } else if (obj instanceof Double) {
                lines.add(seriesName + " " + MoneyFormatter.INSTANCE.formatAmount((Double) obj));
            } else {
                lines.add(seriesName + " ");
            }
        }

        return lines;
    }

}
