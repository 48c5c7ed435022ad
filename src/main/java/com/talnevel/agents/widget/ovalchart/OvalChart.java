/*
 * Draws a two-part ring chart. setValues stores two values and invalidates the view, and onDraw
 * splits a 340-degree budget between them with a 10-degree gap, so the whole ring sweeps 350
 * degrees starting at 230. Each segment gets a grey shadow offset by 12 pixels, then a
 * sweep-gradient stroke whose colors come from styled attributes, which are read after init() has
 * created the paints. When both values are zero only a grey ring is drawn. When one side takes
 * nearly all of the angle, a single full gradient ring in that side's colors replaces the two
 * segments, and an optional title is centered over the chart.
 */
package com.talnevel.agents.widget.ovalchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.talnevel.agents.R;
import com.talnevel.agents.util.TextMeasureUtil;

/**
 * 在目标画面上画一个弧形图表
 */
public class OvalChart extends View {
    private Context context;
    private Paint arcPaint;
    private Paint textPaint;
    /**
     * Both shaders are recreated on every onDraw from the current size and colors, so nothing
     * carries over between draws; secondShader is only built when two segments are drawn.
     */
    private Shader firstShader;
    private Shader secondShader;
    /**
     * 第一个的起始颜色
     */
    private int startColor;
    /**
     * 第一个的结束颜色
     */
    private int endColor;
    /**
     * 第二个的起始颜色
     */
    private int secondStartColor;
    /**
     * 第二个的结束颜色
     */
    private int secondEndColor;

    /**
     * Only the ratio of the two values matters, so 1 and 3 draw the same ring as 10 and 30.
     */
    private double firstValue = 0;
    private double secondValue = 0;

    /**
     * Set only from attributes; when it is absent or empty, no text is drawn.
     */
    private String title;

    /**
     * Skips readAttributes, so the four colors keep their field defaults and title stays null.
     */
    public OvalChart(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public OvalChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
        readAttributes(attrs);
    }

    public OvalChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
        readAttributes(attrs);

    }

    /**
     * Reads by positional index into the OvalChart styleable: index 1 is the first start color and
     * 0 its end color, 3 and 2 are the second pair, and 4 is the title. Unset colors fall back to
     * the orange and accent resources, and the TypedArray is recycled in finally even if a lookup
     * throws.
     */
    protected void readAttributes(AttributeSet attrs) {
        TypedArray array = this.context.obtainStyledAttributes(attrs, R.styleable.OvalChart);
        try {
            startColor = array.getColor(1, getResources().getColor(R.color.orange));
            endColor = array.getColor(0, getResources().getColor(R.color.orange));
            secondStartColor = array.getColor(3, getResources().getColor(R.color.colorAccent));
            secondEndColor = array.getColor(2, getResources().getColor(R.color.colorAccent));
            title = array.getString(4);
        } finally {
            array.recycle();

        }
    }

    /**
     * The canvas only changes after invalidate schedules onDraw with the new pair.
     */
    public void setValues(double firstValue, double secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        //重绘视图
        invalidate();
    }

    //初始化画笔
    private void init() {
        // A stroke style with round caps makes each arc a 14-pixel band with rounded ends; onDraw
        // chooses the color or shader for each draw.
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(14);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(60);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //获取本View设置好的宽高
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // separate selects the layout: 0 for two segments, 1 when both values are zero, 2 when the
        // first value dominates and 3 when the second does.
        int separate = 0;
        //左右间隔10，两个图之间间隔10
        int firstAngle = 0;
        int secondAngle = 0;
        if (firstValue != 0 || secondValue != 0) {
            // Worked example: values 1 and 3 give firstAngle (int)(340/4) = 85 and secondAngle
            // 255; because the int cast truncates, secondAngle takes the remainder and the two
            // always sum to 340.
            firstAngle = (int) (firstValue * 340 / (firstValue + secondValue));
            secondAngle = 340 - firstAngle;
            //确定差异
            if (Math.abs(firstAngle - secondAngle) >= 330) {
                //确定谁占多数，占多数的整个圆弧显示为渐变
                if (firstAngle > secondAngle) {
                    // The difference reaches 330 only when one angle is at least 335; for example,
                    // values 99 and 1 give 336 and 4, a segment too small to draw on its own.
                    separate = 2;
                } else {
                    separate = 3;
                }
            }

        } else {
            //两个都为0
            separate = 1;
        }
        if (separate == 1) {
            //绘制背景
            arcPaint.setColor(ContextCompat.getColor(context, R.color.oval_chart_shadow));
            arcPaint.setShader(null);
            // The oval is inset 10 on the left and top and 30 on the right and bottom, which
            // leaves room for the shadow drawn 12 pixels down and to the right.
            RectF oval = new RectF(10, 10, width - 30, height - 30);
            canvas.drawArc(oval, 230, 350, false, arcPaint);
        } else if (separate == 2 || separate == 3) {
            //绘制背景
            arcPaint.setColor(ContextCompat.getColor(context, R.color.oval_chart_shadow));
            arcPaint.setShader(null);
            RectF oval = new RectF(10, 10, width - 30, height - 30);
            //画阴影
            canvas.save();
            // The translation sits between save and restore, so it moves only the shadow, and the
            // gradient arc drawn afterwards stays in place on top of it.
            canvas.translate(12, 12);
            canvas.drawArc(oval, 230, 350, false, arcPaint);
            canvas.restore();
            int[] proColors = new int[2];
            proColors[0] = startColor;
            proColors[1] = endColor;
            if (separate == 3) {
                proColors[0] = secondStartColor;
                proColors[1] = secondEndColor;
            }
            // The center (width-40)/2+10 equals the oval's center, about width/2-10, so the
            // gradient sweeps around the ring's own middle.
            firstShader = new SweepGradient((width - 40) / 2 + 10, (height - 40) / 2 + 10, proColors,
                    new float[]{0, 1});
            Matrix matrix = new Matrix();
            //设置起始角度，默认为x轴正方向
            matrix.setRotate(-130, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
            // A SweepGradient starts at the positive x axis, and rotating it by -130 moves that
            // start to 230 degrees, where every arc begins, so the color runs from start to end
            // along the arc.
            firstShader.setLocalMatrix(matrix);
            arcPaint.setShader(firstShader);
            canvas.drawArc(oval, 230, 350, false, arcPaint);
        } else {
            //需要绘制两个弧形，大小根据比例计算
            //绘制阴影
            arcPaint.setColor(ContextCompat.getColor(context, R.color.oval_chart_shadow));
            arcPaint.setShader(null);
            RectF oval = new RectF(10, 10, width - 30, height - 30);
            //第一次
            //画阴影
            canvas.save();
            canvas.translate(12, 12);
            canvas.drawArc(oval, 230, firstAngle, false, arcPaint);
            // The second shadow starts 10 degrees after the first one ends, matching the gap
            // between the colored segments.
            canvas.drawArc(oval, 230 + firstAngle + 10, secondAngle, false, arcPaint);
            canvas.restore();
            int[] proColors = new int[2];
            proColors[0] = startColor;
            proColors[1] = endColor;

            firstShader = new SweepGradient((width - 40) / 2 + 10, (height - 40) / 2 + 10, proColors,
                    new float[]{0, 1});
            Matrix matrix = new Matrix();
            //设置起始角度，默认为x轴正方向
            matrix.setRotate(-130, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
            firstShader.setLocalMatrix(matrix);
            arcPaint.setColor(getResources().getColor(R.color.color_pressed));
            arcPaint.setShader(firstShader);
            canvas.drawArc(oval, 230, firstAngle, false, arcPaint);
            //第二次
            int[] secondProColors = new int[2];
            secondProColors[0] = secondStartColor;
            secondProColors[1] = secondEndColor;
            secondShader = new SweepGradient((width - 40) / 2 + 10, (height - 40) / 2 + 10, secondProColors,
                    new float[]{0, 1});
            Matrix secondTrix = new Matrix();
            int translateNum = 0;
            // Rotating by -(120-firstAngle) puts the second gradient's start at 240+firstAngle,
            // where the second arc begins. With firstAngle 85 the rotation is -35 and the start is
            // 325, equal to 230+85+10. At 120 or more no rotation is set, and the gradient keeps
            // its start at the positive x axis.
            if (firstAngle < 120) {
                translateNum = 120 - firstAngle;
            }
            if (translateNum > 0) {
                secondTrix.setRotate(-translateNum, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
                secondShader.setLocalMatrix(secondTrix);
            }
            arcPaint.setShader(secondShader);
            canvas.drawArc(oval, 230 + firstAngle + 10, secondAngle, false, arcPaint);
        }
        // The title is centered in the same box, inset 10 from the top left and 30 from the bottom
        // right; TextMeasureUtil supplies the text bounds and the baseline offset.
        if (!TextUtils.isEmpty(title)) {
            Rect rect = TextMeasureUtil.getTextBounds(textPaint, title);
            float x = (width - 40 - rect.width()) / 2 + 10;
            float y = (height - rect.height() - 40) / 2 + 10 + TextMeasureUtil.getBaselineY(textPaint, rect.height());
            canvas.drawText(title, x, y, textPaint);
        }
    }
}
