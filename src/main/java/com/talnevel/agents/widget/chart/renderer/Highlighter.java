/*
 * Draws a selection overlay on a chart: a dashed vertical guide line through the anchored column,
 * and a rounded tooltip box above the selected point with one colored text line per entry. Callers
 * set the state with setAnchor and setTooltipData, and each draw call paints from that state until
 * reset clears it. It reports zero height and returns the height it was given, so it takes no
 * layout space and paints over whatever other renderers have drawn.
 */
package com.talnevel.agents.widget.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.talnevel.agents.R;
import com.talnevel.agents.util.ScreenUtil;
import com.talnevel.agents.util.TextMeasureUtil;
import com.talnevel.agents.widget.chart.data.ChartPoint;
import com.talnevel.agents.widget.chart.data.ColumnRange;
import com.talnevel.agents.widget.chart.data.SelectionInfo;

public class Highlighter implements ChartRenderer{

    private Paint linePaint;
    private Paint boxPaint;
    private Paint textPaint;
    private Context context;
    /**
     * These sizes are converted from dp to pixels once, at construction; anchorGap is the space
     * between the point and the box's bottom edge, and markerWidth widens the box beyond the text.
     */
    private float anchorGap = ScreenUtil.dpToPx(8.0F);
    private float boxPaddingVertical = ScreenUtil.dpToPx(8.0F);
    private float boxPaddingHorizontal = ScreenUtil.dpToPx(4.0F);
    private float borderWidth = ScreenUtil.dpToPx(1.0F);
    private float markerWidth = ScreenUtil.dpToPx(16.0F);
    private float lineSpacing = ScreenUtil.dpToPx(8.0F);
    private SelectionInfo tooltipData;
    private ColumnRange anchor;

    public Highlighter(Context context) {
        this.context = context;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(context.getResources().getColor(R.color.color_text_gray));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        // The dash pattern draws 15 px, skips 5 px and starts at phase 0.
        linePaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
        boxPaint = new Paint();
        boxPaint.setAntiAlias(true);
        boxPaint.setColor(context.getResources().getColor(R.color.color_text_gray));
        boxPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_10));
    }

    @Override
    public float draw(Canvas canvas, float x, float y, float w, float h) {
        if (tooltipData != null) {
            // The guide line is drawn only when an anchor is set and the tooltip has more than one
            // line or the first item is selected; it runs from the top edge y down to h.
            if (anchor != null && (tooltipData.getTooltipLines().size() > 1 || tooltipData.getSelectedIndex() == 0)) {
                Path path = new Path();
                path.moveTo(anchor.getCenterX(), y);
                path.lineTo(anchor.getCenterX(), h);
                canvas.drawPath(path, linePaint);
            }
            ChartPoint anchorPoint = tooltipData.getPoint();
            if (anchorPoint != null) {
                String[] labels = tooltipData.getTooltipLines().toArray(new String[tooltipData.getTooltipLines().size()]);
                Rect maxRect = measureLongestLabel(labels);
                float boxHeight = maxRect.height() * labels.length + (labels.length - 1) * lineSpacing;
                textPaint.setColor(context.getResources().getColor(tooltipData.getColors()[0]));
                // The fill is reset to gray on each call because it is switched to white below;
                // without this, the outer border rect would be white from the second draw on.
                boxPaint.setColor(context.getResources().getColor(R.color.color_text_gray));
                // The box is centred horizontally on the point and ends anchorGap above it; its
                // height is the text block plus vertical padding above and below.
                RectF boxRect = new RectF(anchorPoint.getX() - maxRect.width() / 2 - boxPaddingHorizontal - markerWidth / 2, anchorPoint.getY() - boxHeight - boxPaddingVertical * 2 - anchorGap,
                        anchorPoint.getX() + maxRect.width() / 2 + boxPaddingHorizontal + markerWidth / 2, anchorPoint.getY() - anchorGap);
                canvas.drawRoundRect(boxRect, 8, 8, boxPaint);
                boxPaint.setColor(context.getResources().getColor(R.color.white));
                // Filling a white rect inset by borderWidth over the gray one leaves a 1 dp gray
                // border.
                RectF boxContentRect = new RectF(boxRect.left + borderWidth, boxRect.top + borderWidth, boxRect.right - borderWidth, boxRect.bottom - borderWidth);
                canvas.drawRoundRect(boxContentRect, 8, 8, boxPaint);
                float baseline = TextMeasureUtil.getBaselineY(textPaint, maxRect.height());
                for (int i = 0; i < labels.length; i++) {
                    // Lines beyond the supplied colors fall back to black.
                    if (i < tooltipData.getColors().length)
                        textPaint.setColor(context.getResources().getColor(tooltipData.getColors()[i]));
                    else
                        textPaint.setColor(context.getResources().getColor(R.color.black));
                    // Each line starts at the inner left edge plus horizontal padding and moves
                    // down by one line height plus lineSpacing.
                    canvas.drawText(labels[i], boxContentRect.left + boxPaddingHorizontal,
                            boxContentRect.top + boxPaddingVertical + baseline + i * (lineSpacing + maxRect.height()), textPaint);
                }
            }
        }
        return h;
    }

    public void setAnchor(ColumnRange anchor) {
        this.anchor = anchor;
    }

    public void setTooltipData(SelectionInfo tooltipData) {
        this.tooltipData = tooltipData;
    }

    @Override
    public float measureHeight() {
        return 0;
    }

    public void reset() {
        tooltipData = null;
        anchor = null;
    }

    /**
     * Picks the label with the most characters, keeping the first one on ties, and returns its
     * pixel bounds; the box width and every line height come from this one label.
     */
    private Rect measureLongestLabel(String[] labels) {
        int length = 0, index = 0;
        for (int i = 0; i < labels.length; i ++) {
            if (labels[i].length() > length) {
                length = labels[i].length();
                index = i;
            }
        }
        return TextMeasureUtil.getTextBounds(textPaint, labels[index]);
    }
}
