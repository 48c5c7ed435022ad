/*
 * Draws a horizontal row of equal-width tabs joined by arrow-shaped dividers, with one tab
 * highlighted as the current step. Attributes are read before initPaints so that the paints pick
 * up the configured colors and text size, and the tab count, gap and arrow width come only from
 * attributes. onMeasure stores the final size in viewWidth and viewHeight. onDraw uses that size
 * to lay out the tabs first and then paints the dividers over their boundaries, while
 * setTabNameList and setSelectIndex change what is shown and trigger a redraw.
 */
package com.talnevel.agents.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.talnevel.agents.R;
import com.talnevel.agents.util.common.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ArrowProgressBar extends View {

    private Context context;
    /**
     * 非选中背景颜色
     */
    private int backgroundColor;
    /**
     * 箭头三角形颜色
     */
    private int arrowColor;

    private Paint backgroundPaint;
    private Paint textPaint;
    /**
     * Shares arrowColor with the arrow paint so that the gap rectangle and the right-pointing
     * triangle read as one divider shape.
     */
    private Paint separatorPaint;
    /**
     * View本身的宽度，和父View宽度有关
     */
    private int viewWidth;

    /**
     * Filled in onMeasure together with viewWidth; onDraw uses it for the height of the tabs, the
     * dividers and the text position.
     */
    private int viewHeight;
    /**
     * 被选中后的背景颜色
     */
    private int selectedColor;
    /**
     * 选中的索引
     */
    private int selectIndex = 0;
    /**
     * TextPaint的字体信息，主要用于确定文字高度
     */
    private Paint.FontMetrics fontMetrics;
    /**
     * 标签数量
     */
    private int tabCount;
    /**
     * 文字高度
     */
    private float textHeight;
    /**
     * 标签名称
     */
    private List<String> tabNames = new ArrayList<>();
    /**
     * 标签文字颜色
     */
    private int textColor;
    /**
     * 标签选中文字颜色
     */
    private int selectedTextColor;
    /**
     * 标签间隔，用于绘制间隔线
     */
    private int arrowGap;
    /**
     * 箭头尺寸
     */
    private int arrowWidth;
    /**
     * 箭头画笔
     */
    private Paint mArrowPaint;
    /**
     * 文字尺寸
     */
    private float textSize;

    /**
     * Attributes are not read here, so the tab count, gap, arrow width and colors keep their field
     * defaults.
     */
    public ArrowProgressBar(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    /**
     * The TypedArray is obtained here and recycled inside readAttributes, which must run before
     * initPaints for the paints to get the attribute values.
     */
    public ArrowProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ArrowProgressBar);
        this.context = context;
        //在这里装载属性
        readAttributes(array);
        //将这些属性赋给画笔
        initPaints();
    }


    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        mArrowPaint = new Paint();
        mArrowPaint.setColor(arrowColor);
        mArrowPaint.setAntiAlias(true);
        mArrowPaint.setStyle(Paint.Style.FILL);

        separatorPaint = new Paint();
        separatorPaint.setColor(arrowColor);
        separatorPaint.setAntiAlias(true);
        separatorPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text height is measured from ascent to descent only here, so it matches the textSize
        // set just above and is not updated anywhere else.
        fontMetrics = textPaint.getFontMetrics();
        textHeight = fontMetrics.descent - fontMetrics.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        //如果是固定值则不进入
        if (mode != MeasureSpec.EXACTLY) {
            // For AT_MOST the width is capped by the spec size; for UNSPECIFIED it falls back to
            // getWidth(), the width from the previous layout pass.
            if (mode == MeasureSpec.AT_MOST) {
                //如果最大尺寸小于本身需要的尺寸，选最大尺寸，否则选本身尺寸
                width = Math.min(getWidth(), width);
            } else {
                width = getWidth();
            }
        }

        //宽高都不是固定值时才计算高度
        if ((modeHeight != MeasureSpec.EXACTLY) && (mode != MeasureSpec.EXACTLY)) {
            // The height is recomputed only when neither dimension is EXACTLY; if the width is
            // exact, the spec's height size is used as is.
            if (modeHeight == MeasureSpec.AT_MOST) {
                height = Math.min(getHeight(), height);
            } else {
                height = getHeight();
            }
        }
        // Stored for onDraw, which lays out from these values rather than from getWidth and
        // getHeight.
        this.viewWidth = width;
        this.viewHeight = height;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Worked example: width 300, gap 6 and 3 tabs give (300-12)/3 = 96, so the tabs start at
        // 0, 102 and 204; integer division can leave a few pixels unused at the right edge.
        int tabWidth = (viewWidth - arrowGap * (tabCount - 1)) / tabCount;
        int realWidth = 0;
        // An index past the last tab aborts the draw with a RuntimeException instead of leaving
        // every tab unselected.
        if (selectIndex > tabCount - 1) {
            throw new RuntimeException("select index must less than count");
        }

        for (int i = 0; i < tabCount; i++) {
            if (selectIndex == i) {
                backgroundPaint.setColor(selectedColor);
                canvas.drawRect(realWidth, 0, realWidth + tabWidth, viewHeight, backgroundPaint);
                textPaint.setColor(selectedTextColor);
            } else {
                backgroundPaint.setColor(backgroundColor);
                canvas.drawRect(realWidth, 0, realWidth + tabWidth, viewHeight, backgroundPaint);
                textPaint.setColor(textColor);
            }
            // Names beyond tabCount are ignored, and a missing or null name leaves its tab blank.
            if (tabNames.size() > i) {
                // The x center is shifted right by half of arrowWidth, which centers the text on
                // the span from arrowWidth into the tab to its right edge. The baseline sits at
                // descent above the bottom of a vertically centered text box; for example, height
                // 40 and textHeight 20 put the box bottom at 30.
                if (tabNames.get(i) != null)
                    canvas.drawText(tabNames.get(i), realWidth + (arrowWidth + tabWidth) / 2, viewHeight - (viewHeight - textHeight) / 2 - fontMetrics.descent, textPaint);
            }
            realWidth = realWidth + tabWidth + arrowGap;
        }
        // Restarts at the right edge of the first tab, and each pass handles the boundary between
        // tab i and tab i+1.
        realWidth = tabWidth;
        for (int i = 0; i < tabCount - 1; i++) {
            //画上间隔
            canvas.drawRect(realWidth, 0, realWidth + arrowGap, viewHeight, separatorPaint);
            //画右三角
            Path pathRight = new Path();
            // This triangle points right from the gap's right edge into tab i+1 and cuts an
            // arrowColor notch into its left side.
            pathRight.moveTo(realWidth + arrowGap, 0);
            pathRight.lineTo(realWidth + arrowGap + arrowWidth, viewHeight / 2);
            pathRight.lineTo(realWidth + arrowGap, viewHeight);
            pathRight.close();
            mArrowPaint.setColor(arrowColor);
            canvas.drawPath(pathRight, mArrowPaint);
            //画左三角
            Path pathLeft = new Path();
            // This tip is drawn after the right triangle, in tab i's own color, starting at tab
            // i's right edge. It covers the parts of the gap and notch it overlaps, so the
            // separator color that remains forms a chevron arrowGap wide.
            pathLeft.moveTo(realWidth, 0);
            pathLeft.lineTo(realWidth + arrowWidth, viewHeight / 2);
            pathLeft.lineTo(realWidth, viewHeight);
            pathLeft.close();
            // The tip color follows tab i, so the highlighted tab's arrow matches its background.
            if (selectIndex == i) {
                mArrowPaint.setColor(selectedColor);
            } else {
                mArrowPaint.setColor(backgroundColor);
            }
            canvas.drawPath(pathLeft, mArrowPaint);
            realWidth = realWidth + arrowGap + tabWidth;

        }
    }

    /**
     * Values are read by positional index: 3 is the tab count (default 3), 8 the gap, 7 the arrow
     * width, 1 the background, 4 the selected color, 2 the text color, 5 the selected text color,
     * 0 the arrow color and 6 the text size. The dimension defaults are converted from dp or sp
     * through ScreenUtils.
     */
    private void readAttributes(TypedArray array) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        this.tabCount = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.tabCount, displayMetrics);
        this.arrowGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.arrowGap, displayMetrics);
        this.arrowWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.arrowWidth, displayMetrics);
        //初始化，再复写
        this.tabCount = array.getInt(3, 3);
        this.arrowGap = (int) array.getDimension(8, ScreenUtils.dpToPx(context, 3.0F));
        this.arrowWidth = (int) array.getDimension(7, ScreenUtils.dpToPx(context, 10.0F));
        this.backgroundColor = array.getColor(1, getResources().getColor(R.color.arrowProgressBarBg));
        this.selectedColor = array.getColor(4, getResources().getColor(R.color.colorAccent));
        this.textColor = array.getColor(2, getResources().getColor(R.color.commonTextColor));
        this.selectedTextColor = array.getColor(5, getResources().getColor(R.color.white));
        this.arrowColor = array.getColor(0, getResources().getColor(R.color.white));
        this.textSize = array.getDimension(6, ScreenUtils.spToPx(context, 14.0F));
        array.recycle();
    }

    /**
     * Keeps the caller's list object itself, so later edits to that list appear on the next
     * redraw.
     */
    public void setTabNameList(List<String> tabNames) {
        this.tabNames = tabNames;
        invalidate();
    }

    /**
     * Copies the names into a new list, so the caller's array is not held afterwards.
     */
    public void setTabNameList(String... tabNames) {
        this.tabNames = new ArrayList<>();
        for (String tabName : tabNames) {
            this.tabNames.add(tabName);
        }
        invalidate();
    }

    /**
     * An index at or past tabCount is ignored and causes no redraw; a negative index is stored and
     * matches no tab, so no tab is highlighted.
     */
    public void setSelectIndex(int selectIndex) {
        if (selectIndex < tabCount) {
            this.selectIndex = selectIndex;
            invalidate();
        }

    }
}
