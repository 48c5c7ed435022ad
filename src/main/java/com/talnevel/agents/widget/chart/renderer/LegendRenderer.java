/*
 * Lays out a chart legend as rows of two entries, each a colored dot followed by a label, with the
 * axis title right-aligned on the first row. measureHeight works out the row count that draw loops
 * over, so it must run before draw after the data changes; otherwise draw uses the count from the
 * previous measurement, or zero. draw returns the y just below the legend, where the next renderer
 * starts.
 */
package com.talnevel.agents.widget.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.talnevel.agents.R;
import com.talnevel.agents.util.ScreenUtil;
import com.talnevel.agents.util.TextMeasureUtil;
import com.talnevel.agents.widget.chart.data.AxisLabels;

public class LegendRenderer implements ChartRenderer {

    private Context context;
    private AxisLabels data;
    private Paint textPaint;
    private Paint dotPaint;
    private float columnGap;
    private float rowGap;
    private float dotRadius;
    private float textOffset;
    private float verticalPadding = ScreenUtil.dpToPx(12.0F);
    /**
     * This field is set by measureHeight and read by draw.
     */
    private int labelRowCount;
    private int[] colors;

    public LegendRenderer(Context context, AxisLabels data, int[] colors) {
        this.context = context;
        this.data = data;
        this.colors = colors;
        columnGap = context.getResources().getDimension(R.dimen.dp_14);
        rowGap = context.getResources().getDimension(R.dimen.dp_6);
        dotRadius = context.getResources().getDimension(R.dimen.dp_4);
        textOffset = context.getResources().getDimension(R.dimen.dp_2);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_10));
        textPaint.setColor(context.getResources().getColor(R.color.black));
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(context.getResources().getColor(R.color.colorAccent));
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setData(AxisLabels data) {
        this.data = data;
    }

    @Override
    public float measureHeight() {
        if (data != null && data.getLabels() != null && data.getLabels().length > 0) {
            String[] labels = data.getLabels();
            // two labels per row
            labelRowCount = labels.length / 2;
            // Odd counts round up: 5 labels give 2 + 1 = 3 rows.
            if (labels.length % 2 > 0)
                labelRowCount ++;
            // Every row uses the height of the first label; 3 rows give 3 text heights plus 2 row
            // gaps plus the vertical padding.
            return TextMeasureUtil.getTextBounds(textPaint, labels[0]).height() * labelRowCount + rowGap * (labelRowCount - 1) + verticalPadding;
        }
        return 0;
    }

    @Override
    public float draw(Canvas canvas, float x, float y, float w, float h) {
        if (data != null && data.getLabels() != null && data.getLabels().length > 0) {
            Rect bounds;
            float baseline;
            String[] labels = data.getLabels();
            for (int i = 0; i < labelRowCount; i++) {
                bounds = TextMeasureUtil.getTextBounds(textPaint, labels[i * 2]);
                baseline = TextMeasureUtil.getBaselineY(textPaint, bounds.height());
                // colors is indexed in step with labels, so it needs an entry for every label
                // drawn.
                dotPaint.setColor(context.getResources().getColor(colors[i * 2]));
                // The dot's centre sits dotRadius in from x and half a text height down, and each
                // row steps down by one text height plus rowGap.
                canvas.drawCircle(x + dotRadius, y + bounds.height() / 2 + (bounds.height() + rowGap) * i, dotRadius,
                        dotPaint);
                canvas.drawText(labels[i * 2], x + dotRadius * 2 + textOffset, y + baseline + (bounds.height() + rowGap) * i,
                        textPaint);
                // The second entry is skipped when the array ends in the first column or its slot
                // is null.
                if (labels.length > i * 2 + 1 && labels[i * 2 + 1] != null) {
                    dotPaint.setColor(context.getResources().getColor(colors[i * 2 + 1]));
                    // The second column starts after the first dot, textOffset, the left label's
                    // width and columnGap, so its position changes with each row's left label.
                    canvas.drawCircle(x + dotRadius * 2 + textOffset + bounds.width() + columnGap + dotRadius, y + bounds.height() / 2 + (bounds.height() + rowGap) * i,
                            dotRadius, dotPaint);
                    canvas.drawText(labels[i * 2 + 1], x + dotRadius * 2 + textOffset + bounds.width() + columnGap + dotRadius * 2 + textOffset,
                            y + baseline + i * (bounds.height() + rowGap), textPaint);
                }
            }
            bounds = TextMeasureUtil.getTextBounds(textPaint, data.getAxisTitle());
            baseline = TextMeasureUtil.getBaselineY(textPaint, bounds.height());
            // The title's right edge is aligned with w, on the first row's baseline.
            canvas.drawText(data.getAxisTitle(), w - bounds.width(), y + baseline, textPaint);
            // measureHeight is run again here to return the y just below the legend.
            return y + measureHeight();
        }
        // Without labels nothing is drawn, so the next renderer starts at the same y.
        return y;
    }
}
