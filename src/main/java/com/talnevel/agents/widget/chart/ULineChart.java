/*
 * Custom Android view that stacks a header or legend, a dashed value grid with animated data
 * lines, and a touch highlight from top to bottom. setData chooses or updates the top renderer
 * from the bar flag, computes a rounded axis maximum, and gives it, the data and the axis
 * renderer's column list to the axis and line renderers. onMeasure adds up padding and renderer
 * heights, and onDraw lays the renderers out in the same order. The axis must draw before the
 * lines, because it refills the column ranges the line points sit on. Touches map x to a column
 * and feed a tooltip to the highlighter.
 */
package com.talnevel.agents.widget.chart;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talnevel.agents.R;
import com.talnevel.agents.util.ScreenUtil;
import com.talnevel.agents.widget.chart.data.ChartData;
import com.talnevel.agents.widget.chart.data.ColumnRange;
import com.talnevel.agents.widget.chart.data.SelectionInfo;
import com.talnevel.agents.widget.chart.renderer.AxisRenderer;
import com.talnevel.agents.widget.chart.renderer.BarChartRenderer;
import com.talnevel.agents.widget.chart.renderer.ChartRenderer;
import com.talnevel.agents.widget.chart.renderer.Highlighter;
import com.talnevel.agents.widget.chart.renderer.LegendRenderer;
import com.talnevel.agents.widget.chart.renderer.LineRenderer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ULineChart extends View {

    private ChartRenderer renderer;
    private AxisRenderer axisRenderer;
    private LineRenderer lineRenderer;
    private Highlighter highlighter;

    /**
     * Animation progress from 0 to 1, set through setPhase by startAnimation and used by the line
     * renderer as the stroked share of each line.
     */
    private float phase;

    private float contentTop;
    private float contentLeft;
    private float contentRight;
    private float contentBottom;

    /**
     * lineCount, lineSpacing and lineWidth fix the grid band height, lineCount × (lineWidth +
     * lineSpacing); with the defaults of 10, 16dp and 1dp that is 170dp.
     */
    private int lineCount;
    private float lineSpacing;
    private float lineWidth;
    /**
     * Set by setData from computeAxisMax, so after the first accepted data it is at least 1.
     */
    private int axisMax;

    protected float paddingLeft;
    protected float paddingRight;
    protected float paddingTop;
    protected float paddingBottom;

    protected Context context;
    /**
     * These are color resource ids, not color values: the line renderer resolves every entry with
     * getColor, so colors in ChartData must be resource ids as well.
     */
    private int[] defaultColors = new int[]{R.color.colorAccent, R.color.orange, R.color.color_main_three};

    private ChartData chartData;
    private float touchDownX = 0;
    private float touchDownY = 0;

    public ULineChart(Context context) {
        super(context);
        this.context = context;
        readAttributes(null);
    }

    public ULineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    public ULineChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
    }

    protected void readAttributes(AttributeSet atts) {
        // The indexed reads are positions in the ULineChart styleable array, so they depend on the
        // order of its attributes.
        TypedArray array = context.obtainStyledAttributes(atts, R.styleable.ULineChart);
        try {
            lineCount = array.getInt(0, 10);
            lineSpacing = array.getDimension(2, ScreenUtil.dpToPx(16.0F));
            lineWidth = array.getDimension(1, ScreenUtil.dpToPx(1.0F));

            paddingLeft = array.getDimension(4, ScreenUtil.dpToPx(20.0F));
            paddingRight = array.getDimension(5, ScreenUtil.dpToPx(20.0F));
            paddingTop = array.getDimension(6, ScreenUtil.dpToPx(20.0F));
            paddingBottom = array.getDimension(3, ScreenUtil.dpToPx(20.0F));
        } finally {
            array.recycle();
        }

        // Renderers are only built here, so every constructor must call this method or
        // onMeasure and onDraw would fail.
        renderer = new BarChartRenderer(context);
        axisRenderer = new AxisRenderer(context, lineCount, lineWidth, lineSpacing);
        lineRenderer = new LineRenderer(context);
        highlighter = new Highlighter(context);
    }

    /**
     * Null data or data without values is ignored, and the chart keeps whatever it showed before.
     */
    public void setData(ChartData data) {
        if (data == null || data.getValues() == null) {
            return;
        }

        // The top renderer is rebuilt only on the first call or when the bar flag flips; otherwise
        // the existing one is updated in place, and the casts rely on its type matching
        // chartData.isBar().
        if (chartData == null || chartData.isBar() != data.isBar()) {
            if (data.isBar()) {
                int barColor = defaultColors[0];
                if (data.getColors() != null && data.getColors().length > 0) {
                    barColor = data.getColors()[0];
                }
                renderer = new BarChartRenderer(this.context, data.getHeader(), barColor);
            } else {
                int[] colors = data.getColors() == null ? defaultColors : data.getColors();
                renderer = new LegendRenderer(context, data.getAxisLabels(), colors);
            }
        } else {
            if (chartData.isBar()) {
                ((BarChartRenderer) renderer).setHeaderData(data.getHeader());
                int barColor = defaultColors[0];
                if (data.getColors() != null && data.getColors().length > 0) {
                    barColor = data.getColors()[0];
                }
                if (null != renderer) {
                    ((BarChartRenderer) renderer).setDotColor(barColor);
                }
            } else {
                ((LegendRenderer) renderer).setData(data.getAxisLabels());
                int[] colors = data.getColors() == null ? defaultColors : data.getColors();
                if (null != renderer) {
                    ((LegendRenderer) renderer).setColors(colors);
                }

            }
        }

        this.axisMax = computeAxisMax(data.getValues());
        data.getValues();

        if (axisRenderer != null) {
            axisRenderer.setAxisMax(axisMax);
            axisRenderer.setChartData(data);
        }

        if (lineRenderer != null) {
            // Without data colors a bar chart gets one default color and a line chart all three;
            // series i takes entry i, so the array needs one entry per series.
            int[] colors = data.getColors() == null ? data.isBar() ? new int[]{defaultColors[0]} : defaultColors : data.getColors();
            // This is the axis renderer's own list, which its draw clears and refills, so line
            // points always use the ranges of the latest axis draw.
            lineRenderer.setData(data, axisMax, axisRenderer.getColumnRanges(), phase, colors);
        }

        highlighter.reset();

        chartData = data;
        // A relayout is requested rather than just a redraw because the view height comes from the
        // renderers in onMeasure.
        this.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width is whatever the spec offers; height ignores the spec and is padding plus the top
        // renderer and axis heights.
        float height = 0;
        height = paddingTop + paddingBottom;
        height += renderer.measureHeight();
        height += axisRenderer.measureHeight();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        contentTop = paddingTop;
        contentLeft = paddingLeft;
        contentRight = width - paddingRight;
        contentBottom = height - paddingBottom;


        // The top renderer returns the y where its drawing ends, which becomes the top of the
        // grid.
        contentTop = renderer.draw(canvas, contentLeft, contentTop, contentRight, contentBottom);

        axisRenderer.draw(canvas, contentLeft, contentTop, contentRight, contentBottom);

        lineRenderer.setPhase(phase);
        // Lines and highlight get only the grid band as their area, so the extra label height the
        // axis adds in week mode stays outside it.
        lineRenderer.draw(canvas, contentLeft, contentTop, contentRight, contentTop + lineCount * (lineWidth + lineSpacing));

        highlighter.draw(canvas, contentLeft, contentTop, contentRight, contentTop + lineCount * (lineWidth + lineSpacing));
    }

    /**
     * Takes the largest Integer, Float or Double over all series, starting from 0 and skipping
     * other types, raises it by a quarter, shifts it down by tens until below 100, adds 1 and
     * scales back. For 800: 1000 becomes 10 with factor 100, giving 1100. For 73: 91.25 is kept,
     * giving (int)(92.25 + 0.5) = 92. Empty or all-negative data gives 1.
     */
    private int computeAxisMax(ArrayList<List<Object>> values) {
        double max = 0;
        for (List<Object> seriesValues : values) {
            for (int i = 0; i < seriesValues.size(); i++) {
                if (seriesValues.get(i) instanceof Integer) {
                    double value = ((Integer) (seriesValues.get(i))).intValue();
                    if (max < value) {
                        max = value;
                    }
                } else if (seriesValues.get(i) instanceof Float) {
                    float value = ((Float) (seriesValues.get(i))).floatValue();
                    if (max < value) {
                        max = value;
                    }
                } else if (seriesValues.get(i) instanceof Double) {
                    double value = ((Double) (seriesValues.get(i))).doubleValue();
                    if (max < value) {
                        max = value;
                    }
                }
            }
        }

        max = max / 8 * 10;
        int factor = 1;
        while (true) {
            double next = max / 10;
            if (next < 10) {
                break;
            } else {
                factor *= 10;
                max = next;
            }
        }

        return (int) ((max + 1) * factor + 0.5);
    }

    public void startAnimation() {
        // ObjectAnimator reaches getPhase and setPhase through the property name "phase", and each
        // setPhase invalidates, so the lines redraw for every frame of the 1000 ms run.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
        animator.setDuration(1000);
        animator.start();
    }

    public float getPhase() {
        return phase;
    }

    public void setPhase(float phase) {
        this.phase = phase;
        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // Down only records the start point; returning true keeps the rest of the gesture
            // coming to this view.
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int columnIndex = axisRenderer.findColumnIndex(x);
                // Vertical travel that beats horizontal travel and exceeds 5dp counts as a scroll;
                // then, or when x hits no column (as before any columns are built), the parent may
                // intercept and the event is declined.
                boolean vScroll = Math.abs(y - touchDownY) > Math.abs(x - touchDownX) && Math.abs(y - touchDownY) > getResources().getDimension(R.dimen.dp_5);
                if (vScroll || columnIndex == -1) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                ColumnRange highlightedRange = axisRenderer.getColumnRange(columnIndex);
                SelectionInfo info = lineRenderer.getSelectionInfo(columnIndex);
                info.setSelectedIndex(chartData.getSelectedIndex());

                //如果是按月查找
                if (chartData.getSelectedIndex() == 0) {
                    String xlabel = axisRenderer.getXLabel(columnIndex);
                    //把弹出框的日期转换成 MM月dd日
                    SimpleDateFormat format1 = new SimpleDateFormat("MM.dd", Locale.getDefault());
                    SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日", Locale.getDefault());
                    Date date = null;
                    String result = null;
                    try {
                        date = format1.parse(xlabel);
                        result = format2.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (result != null) {
                        info.getTooltipLines().add(result);
                    } else {
                        info.getTooltipLines().add(xlabel);
                    }
                }

                // The highlight is moved and the view redrawn only when the column index has a
                // range.
                if (highlightedRange != null) {
                    highlighter.setAnchor(highlightedRange);
                    highlighter.setTooltipData(info);
                    invalidate();
                }

                break;
        }
        return true;
    }

}
