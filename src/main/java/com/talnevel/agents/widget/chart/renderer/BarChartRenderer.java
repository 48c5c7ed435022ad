/*
 * Draws a chart header: the title at the top left, the suffix below it in larger text, and the
 * prefix right-aligned at w with a filled dot before it. measureHeight reads sizes and gaps from
 * resources, measures the title and suffix, and stores the bounds and totalHeight in fields. draw
 * relies on those fields, so measureHeight must run with data first. Until it has, draw only
 * measures.
 */
package com.talnevel.agents.widget.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.talnevel.agents.R;
import com.talnevel.agents.util.TextMeasureUtil;
import com.talnevel.agents.widget.chart.data.TitledInfo;

/**
 * Draws a header: the title at the top left, the suffix below it in a larger size, and the prefix
 * at the right with a coloured dot before it.
 */
public class BarChartRenderer implements ChartRenderer {

    private Context context;
    private TitledInfo headerData;
    private Paint textPaint;
    private Paint dotPaint;
    private float spacing;
    private float titleSize;
    private float subtitleSize;
    private float gap;
    private Rect titleBounds;
    private Rect subtitleBounds;
    private Rect valueBounds;
    private float totalHeight;
    private int dotColor;

    /**
     * Leaves headerData null, so draw paints nothing until setHeaderData supplies data and a
     * measurement runs.
     */
    public BarChartRenderer(Context context) {
        this.context = context;
        initPaints();
    }

    public BarChartRenderer(Context context, TitledInfo headerData, int dotColor) {
        this.context = context;
        this.dotColor = dotColor;
        this.headerData = headerData;
        initPaints();
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(context.getResources().getColor(R.color.black));
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public void setHeaderData(TitledInfo headerData) {
        this.headerData = headerData;
    }

    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
    }

    @Override
    public float measureHeight() {
        // Sizes and gaps are re-read on each call, so draw always uses the values from the latest
        // measurement.
        titleSize = context.getResources().getDimension(R.dimen.sp_12);
        subtitleSize = context.getResources().getDimension(R.dimen.sp_16);
        spacing = context.getResources().getDimension(R.dimen.dp_12);
        gap = context.getResources().getDimension(R.dimen.dp_6);
        // Without data the height is just spacing + gap. Example: title bounds 12 px and suffix 16
        // px, with spacing 12 and gap 6, give 12 + 6 + 12 + 16 = 46.
        totalHeight = spacing + gap;
        if (headerData != null) {
            textPaint.setTextSize(titleSize);
            titleBounds = TextMeasureUtil.getTextBounds(textPaint, headerData.getTitle());
            textPaint.setTextSize(subtitleSize);
            // The suffix is measured at subtitleSize, so this must follow
            // setTextSize(subtitleSize).
            subtitleBounds = TextMeasureUtil.getTextBounds(textPaint, headerData.getSuffix());
            totalHeight += titleBounds.height() + subtitleBounds.height();
        }
        return totalHeight;
    }

    @Override
    public float draw(Canvas canvas, float x, float y, float w, float h) {
        // The bounds are null until measureHeight has run with data.
        if (headerData != null && titleBounds != null && subtitleBounds != null) {
            float baseline;
            textPaint.setTextSize(subtitleSize);
            baseline = TextMeasureUtil.getBaselineY(textPaint, subtitleBounds.height());
            // The suffix sits below the title: its top is titleBounds.height() + gap below y.
            canvas.drawText(headerData.getSuffix(), x, y + titleBounds.height() + gap + baseline, textPaint);
            textPaint.setTextSize(titleSize);
            baseline = TextMeasureUtil.getBaselineY(textPaint, titleBounds.height());
            canvas.drawText(headerData.getTitle(), x, y + baseline, textPaint);
            // The prefix is measured at the title size set just above, so this step must follow
            // setTextSize(titleSize).
            valueBounds = TextMeasureUtil.getTextBounds(textPaint, headerData.getPrefix());
            float dotBaseMargin = context.getResources().getDimension(R.dimen.dp_4);
            // The dot's centre is 4 dp + 2 dp left of the prefix, and its radius is 4 dp, so its
            // right edge ends 2 dp before the text. The x argument is not used here.
            float dotBaseX = w - valueBounds.width() - dotBaseMargin - context.getResources().getDimension(R.dimen.dp_2);
            float dotBaseY = y + valueBounds.height() / 2;
            // dotColor is a colour resource id.
            dotPaint.setColor(context.getResources().getColor(dotColor));
            canvas.drawCircle(dotBaseX, dotBaseY, context.getResources().getDimension(R.dimen.dp_4), dotPaint);
            baseline = y + TextMeasureUtil.getBaselineY(textPaint, valueBounds.height());
            canvas.drawText(headerData.getPrefix(), w - valueBounds.width(), baseline, textPaint);
            // Returns the y just below the header, using the totalHeight from the last
            // measurement.
            return y + totalHeight;
        }
        // Runs measurement so that the next draw has bounds.
        return measureHeight();
    }
}
