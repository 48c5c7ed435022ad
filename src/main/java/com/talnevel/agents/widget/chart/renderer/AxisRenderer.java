/*
 * Draws the dashed horizontal grid, the axis maximum and zero labels, the unit, and in week mode
 * the date labels under the grid. Each draw also rebuilds the column ranges and x labels for the
 * current day span. ULineChart shares the column list with LineRenderer and asks it for hit tests
 * and tooltip dates, so those answers reflect the latest draw. Until setChartData is called, draw
 * only reports the band height.
 */
package com.talnevel.agents.widget.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.text.TextUtils;

import com.talnevel.agents.R;
import com.talnevel.agents.util.ScreenUtil;
import com.talnevel.agents.util.TextMeasureUtil;
import com.talnevel.agents.util.common.DateUtils;
import com.talnevel.agents.widget.chart.data.ChartData;
import com.talnevel.agents.widget.chart.data.ColumnRange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 坐标轴渲染器
 */

public class AxisRenderer implements ChartRenderer {

    private Paint gridPaint;
    private Paint textPaint;

    /**
     * Filled only by draw and cleared first each time; the same list object is handed out, so
     * holders see every refill.
     */
    private ArrayList<ColumnRange> columnRanges;
    private float leftPadding;
    private float rightPadding;
    private Context context;
    protected int lineCount;
    protected float lineSpacing;
    protected float lineWidth;

    private int axisMax;
    private String unit;
    private Paint labelPaint;
    private ChartData chartData;
    private String[] xLabels;


    public AxisRenderer(Context context, int lineCount, float lineWidth, float lineSpacing) {
        this.columnRanges = new ArrayList<>();
        this.leftPadding = ScreenUtil.dpToPx(4.0F);
        this.rightPadding = ScreenUtil.dpToPx(4.0F);
        this.context = context;
        this.lineCount = lineCount;
        this.lineSpacing = lineSpacing;
        this.lineWidth = lineWidth;
        this.xLabels = null;
        initPaints();
    }

    private void initPaints() {
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(lineWidth);
        gridPaint.setColor(context.getResources().getColor(R.color.line_chart_dash));
        gridPaint.setStyle(Paint.Style.STROKE);
        PathEffect effect = new DashPathEffect(new float[]{15, 5}, 0);
        gridPaint.setPathEffect(effect);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(context.getResources().getColor(R.color.color_ff97));

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(context.getResources().getColor(R.color.black));
        labelPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_10));

    }

    public void setAxisMax(int axisMax) {
        this.axisMax = axisMax;
    }

    public void setChartData(ChartData chartData) {
        this.chartData = chartData;
        unit = chartData.getUnit();
    }

    @Override
    public float measureHeight() {
        float extraHeight = 0;
        if (chartData != null) {
            //当按照周来显示的时候
            if (chartData.getSelectedIndex() == 1) {
                Rect rect = TextMeasureUtil.getTextBounds(labelPaint, "今天");
                extraHeight = rect.height() + context.getResources().getDimension(R.dimen.dp_10);
            }
        }

        return lineCount * (lineWidth + lineSpacing) + extraHeight;
    }

    @Override
    public float draw(Canvas canvas, float contentLeft, float contentTop, float contentRight, float contentBottom) {
        // Without data the band height is still reported, matching measureHeight.
        if (chartData == null) {
            return contentTop + measureHeight();
        }

        // Reset each draw because the unit text below switches this paint to 11sp.
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_10));
        Rect numrect = TextMeasureUtil.getTextBounds(textPaint, "0");
        float topBaseY = TextMeasureUtil.getBaselineY(textPaint, numrect.height());

        Path path = new Path();
        for (int i = 0; i < lineCount; i++) {
            float y = contentTop + lineWidth / 2 + (lineWidth + lineSpacing) * i + lineSpacing;
            path.moveTo(contentLeft, y);
            path.lineTo(contentRight, y);
            canvas.drawPath(path, gridPaint);
            path.reset();
            float padding = context.getResources().getDimension(R.dimen.dp_3);
            if (i == 0) {
                // The maximum is printed just above the first line and "0" just above the last,
                // with the text bottom 3dp above the slot.
                canvas.drawText(axisMax + "", contentLeft, contentTop + topBaseY + lineSpacing - numrect.height() - padding, textPaint);
            }

            if (i == lineCount - 1) {
                canvas.drawText("0", contentLeft, (contentTop + topBaseY + i * (lineWidth + lineSpacing) + lineSpacing - numrect.height() - padding), textPaint);
            }
        }

        // Columns and labels are rebuilt only when the maximum is positive and a unit is set;
        // otherwise the lists from an earlier draw stay as they were.
        if (axisMax > 0 && !TextUtils.isEmpty(unit)) {
            textPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_11));
            Rect rect = TextMeasureUtil.getTextBounds(textPaint, unit);
            float baseline = TextMeasureUtil.getBaselineY(textPaint, rect.height());
            float uPadding = context.getResources().getDimension(R.dimen.dp_6);//yaxis的padding与单位的padding
            canvas.drawText(unit, contentRight - rect.width(), contentTop + baseline + lineSpacing - rect.height() - uPadding, textPaint);
            //存储每一列的位置（X轴）
            //当近7天的时候
            int dayCount;
            // The width is split by 7 in week mode or by DateUtils.getDaysInMonth() otherwise,
            // while the column count is the label count from buildXLabels, so fewer labels than
            // the divisor leaves the right part empty.
            if (chartData.getSelectedIndex() == 1) {
                dayCount = 7;
            } else {
                dayCount = DateUtils.getDaysInMonth();
            }
            float dayLineWidth = (contentRight - contentLeft - leftPadding - rightPadding) / dayCount;
            xLabels = buildXLabels();
            columnRanges.clear();
            for (int i = 0; i < xLabels.length; i++) {
                // Column i spans start + w·i up to start + w·(i+1), centered halfway; with w = 100
                // and an inset start of 20, column 2 runs 220 to 320, center 270.
                ColumnRange columnRange = new ColumnRange(
                        (contentLeft + leftPadding + dayLineWidth * i),
                        (contentLeft + leftPadding + dayLineWidth * ((i + 1))),
                        (contentLeft + leftPadding + dayLineWidth * ((i + 1))
                                + (contentLeft + leftPadding + dayLineWidth * i)
                        ) / 2);
                columnRanges.add(columnRange);

                // Week labels are centered on their column, 10dp below the grid band.
                if (chartData.getSelectedIndex() == 1) {
                    Rect labelRect = TextMeasureUtil.getTextBounds(labelPaint, xLabels[i]);
                    float labelWidth = labelRect.width();
                    float tempHeight = lineCount * (lineWidth + lineSpacing) + context.getResources().getDimension(R.dimen.dp_10) + TextMeasureUtil.getBaselineY(labelPaint, labelRect.height());
                    canvas.drawText(xLabels[i], columnRange.getCenterX() - labelWidth / 2, contentTop + tempHeight, labelPaint);
                }
            }

        }

        return contentTop + measureHeight();
    }

    /**
     * 创建 x轴坐标index对应的text
     */
    private String[] buildXLabels() {
        // One "MM.dd" label per day, oldest first and ending on the current day, which reads "今天";
        // the calendar starts dayCount − 1 days back, so a week starts six days ago and steps
        // forward one day per label.
        int dayCount;
        if (chartData.getSelectedIndex() == 1) {
            dayCount = 7;
        } else {
            dayCount = DateUtils.getDaysPassedInMonth();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -(dayCount - 1));
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd", Locale.getDefault());
        String todayLabel = dateFormat.format(new Date());
        String[] labels = new String[dayCount];
        String label;
        int index = 0;
        while (dayCount > 0) {
            label = dateFormat.format(calendar.getTime());
            if (todayLabel.equals(label)) {
                labels[index] = "今天";
            } else {
                labels[index] = label;
            }
            index++;
            dayCount--;
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return labels;
    }

    public ArrayList<ColumnRange> getColumnRanges() {
        return columnRanges;
    }

    /**
     * Null before the first column build or for an index past the last label.
     */
    public String getXLabel(int columnIndex) {
        if (xLabels == null || xLabels.length <= columnIndex) {
            return null;
        }
        return xLabels[columnIndex];
    }

    public ColumnRange getColumnRange(int columnIndex) {
        // Null for an index past the end; the index must not be negative.
        if (getColumnRanges() == null || getColumnRanges().size() < columnIndex + 1) {
            return null;
        }

        return getColumnRanges().get(columnIndex);
    }

    /**
     * Linear scan of the half-open ranges, so a shared edge belongs to the right-hand column; -1
     * when no columns exist or x is outside all of them, including the side insets.
     */
    public int findColumnIndex(float touchX) {
        if (columnRanges == null || columnRanges.size() <= 0) {
            return -1;
        }

        for (int i = 0; i < columnRanges.size(); i++) {
            ColumnRange columnRange = columnRanges.get(i);
            if (touchX >= columnRange.getStart() && touchX < columnRange.getEnd()) {
                return i;
            }
        }

        return -1;
    }
}
