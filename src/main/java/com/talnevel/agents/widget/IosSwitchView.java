/*
 * Draws a two-state toggle: a rounded track and a round thumb that slides and briefly stretches
 * between the left (closed) and right (opened) ends. onSizeChanged computes all geometry once and
 * caches the track path and shadow shader. onDraw combines that geometry with the state pair
 * (state, previousState) and two fractions that it lowers by 0.1 per frame, invalidating again
 * until both reach zero. Taps, setOpened and setCheckedAnimated all go through setState, which
 * keeps the opened flag and records the previous state so computeThumbOffset can choose the slide
 * path from their difference. Only the opened flag survives instance-state saving.
 */
package com.talnevel.agents.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.talnevel.agents.R;

public class IosSwitchView extends View {


    /**
     * Called from onTouchEvent once a tap has moved the view to STATE_OPENING or STATE_CLOSING;
     * the default implementation completes the change through setCheckedAnimated, and a
     * replacement that does not leaves the view in the intermediate state, where further taps are
     * ignored.
     */
    public interface StateListener {
        public void onStateOpened(IosSwitchView switchView);
        public void onStateClosed(IosSwitchView switchView);
    }


    /**
     * Default colors; the constructor compares against them to decide whether to fall back to the
     * theme colors.
     */
    private final int defaultPrimary = 0xFF4BD763;
    private final int defaultPrimaryDark = 0xFF3AC652;

    /**
     * 尺寸
     */
    private final float aspectRatio = 0.68f;

    /**
     * Edges of the largest box with a 0.68 height-to-width ratio centered inside the padding; all
     * other geometry derives from it.
     */
    private int paddedLeft;
    private int paddedRight;
    private int paddedTop;
    private int paddedBottom;
    private int mWidth;
    private int mHeight;

    /**
     * 各个位置
     */
    private float trackWidth;
    private float innerHeight;
    private float trackLeft;
    private float trackTop;
    private float trackRight;
    private float trackBottom;
    /**
     * Whole-pixel gap above and below the track, 9% of the box height; onDraw also reuses it as
     * the thumb shadow's downward drop.
     */
    private float trackInset;
    private float innerLeft;
    private float innerTop;
    private float innerRight;
    private float innerBottom;
    private float trackHeight;
    /**
     * Thumb left edges at each end of the track; the Inset variants sit thumbShift further inward
     * and are used while the thumb is stretched.
     */
    private float leftPos;
    private float leftPosInset;
    private float rightPos;
    private float rightPosInset;

    // 颜色
    private int colorPrimary;
    private int colorPrimaryDark;

    // 效果
    private float thumbRadius;
    /**
     * Extra width the thumb gains at full stretch, 20% of thumbRadius.
     */
    private float thumbShift;
    private float strokeWidth;
    /**
     * Largest scale of the white track overlay, chosen so a ring strokeWidth wide of the grey
     * track stays visible around it.
     */
    private float scaleRatio;

    // 动画步
    private final float animStep = 0.1f;

    /**
     * 状态
     */
    public static final int STATE_OPENED = 4;
    /**
     * Values are ordered CLOSED=1, OPENING=2, CLOSING=3, OPENED=4 so that state minus
     * previousState identifies the transition in computeThumbOffset.
     */
    public static final int STATE_OPENING = 2;
    public static final int STATE_CLOSING = 3;
    public static final int STATE_CLOSED = 1;


    private int state;
    private int previousState;
    private boolean opened;

    /**
     * 状态的变化动画
     */
    private float animFraction;
    /**
     * animFraction drives the track color overlay and pressFraction drives the thumb slide and
     * stretch; both are set to 1 to start an animation and fall to 0 in onDraw.
     */
    private float pressFraction;
    /**
     * AccelerateInterpolator with factor 2 returns input^4, e.g. 0.5 gives 0.0625; since the
     * fractions count down from 1, most of the visible change happens in the first frames.
     */
    private final AccelerateInterpolator interpolator ;

    private final Paint paint;
    private final Path trackPath;
    private final Path thumbPath;
    private final RectF thumbBounds;

    private RadialGradient shadowGradient;

    /**
     * False while the view is no larger than its padding; onDraw draws nothing then.
     */
    private boolean laidOut = false;
    private boolean shadowEnabled;

    /**
     * 状态切换监听
     */
    private StateListener stateListener = new StateListener() {
        @Override
        public void onStateOpened(IosSwitchView switchView) {
            // A tap moved the view from CLOSED to OPENING; requesting OPENED here restarts
            // animFraction because the current state is OPENING, and the thumb then slides along
            // the diff-2 path of computeThumbOffset.
            IosSwitchView.this.setCheckedAnimated(true);
        }

        @Override
        public void onStateClosed(IosSwitchView switchView) {
            IosSwitchView.this.setCheckedAnimated(false);
        }
    };

    /**
     * 监听
     */
    private OnClickListener mOnClickListener;

    @TargetApi(11)
    public IosSwitchView(Context context, AttributeSet attrs) {
        super(context,attrs);

        interpolator = new AccelerateInterpolator(2);
        paint = new Paint();
        trackPath = new Path();
        thumbPath = new Path();
        thumbBounds = new RectF();
        // All drawing of this view goes to a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Attributes are read by position within R.styleable.SwitchView: 0 shadow, 1 initially
        // opened, 2 primary color, 3 dark color.
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.SwitchView);
        // colorPrimaryDark & colorPrimary

        colorPrimary = attributes.getColor(2,defaultPrimary);
        colorPrimaryDark = attributes.getColor(3,defaultPrimaryDark);
        shadowEnabled = attributes.getBoolean(0,true);
        opened = attributes.getBoolean(1,false);
        state = opened ? STATE_OPENED : STATE_CLOSED;
        previousState = state;
        attributes.recycle();

        // Theme colors replace the defaults only when both colors still equal the defaults, which
        // is also the case when XML sets exactly those values; this needs API 21, and a resolved
        // value of 0 leaves the color unchanged.
        if (colorPrimary == defaultPrimary && colorPrimaryDark == defaultPrimaryDark){
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
                    if (typedValue.data != 0)
                        colorPrimary = typedValue.data;
                    typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, typedValue, true);
                    if (typedValue.data != 0)
                        colorPrimaryDark = typedValue.data;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public IosSwitchView(Context context) {
       this(context, null);
    }



    public void setColors(int colorPrimary,int colorPrimaryDark){
        this.colorPrimary = colorPrimary;
        this.colorPrimaryDark = colorPrimaryDark;
        invalidate();
    }

    public void setShadow(boolean shadowEnabled){
        this.shadowEnabled = shadowEnabled;
        invalidate();
    }

    /**
     * Switches without restarting either fraction, e.g. CLOSED to OPENED gives a state difference
     * of 3 and the thumb lands at rightPos once pressFraction is 0.
     */
    public void setOpened(boolean opened){
        int state = opened ? STATE_OPENED : STATE_CLOSED;
        if(state == this.state) return;
        setState(state);
    }

    /**
     * pressFraction always restarts, but animFraction restarts only when coming from the opposite
     * settled state or from the matching in-progress state (OPENING to OPENED, CLOSING to CLOSED).
     */
    public void setCheckedAnimated(boolean opened){
        int state = opened ? STATE_OPENED : STATE_CLOSED;
        if(state == this.state) return;
        // 动画改变
        if((state == STATE_OPENED && (this.state == STATE_CLOSED || this.state == STATE_OPENING))
                || (state == STATE_CLOSED && (this.state == STATE_OPENED || this.state == STATE_CLOSING)))
            animFraction = 1.0f;
        pressFraction = 1.0f;
        setState(state);
    }


    /**
     * opened flips only on reaching a settled end state; OPENING and CLOSING leave it as it was.
     */
    private void setState(int state){
        if(!opened && state == STATE_OPENED){
            opened = true;
        }else if(opened && state == STATE_CLOSED){
            opened = false;
        }
        previousState = this.state;
        this.state = state;
        postInvalidate();
    }

    /**
     * Without an exact width the view asks for 56dp plus horizontal padding, limited by AT_MOST;
     * without an exact height it asks for width*0.68 plus vertical padding. E.g. density 2, no
     * padding, UNSPECIFIED: width (int)112.5 = 112, height (int)76.16 = 76.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = 0;

        if (widthMode != MeasureSpec.EXACTLY) {
            int minWidth = (int) (56.0f * getResources().getDisplayMetrics().density + 0.5f);
            maxWidth = minWidth + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST)
                widthSize = Math.min(maxWidth, widthSize);
            else
                widthSize = maxWidth;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode != MeasureSpec.EXACTLY) {
            int minHeight = (int) (widthSize * aspectRatio);
            maxWidth = minHeight + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST)
                heightSize = Math.min(maxWidth, heightSize);
            else
                heightSize = maxWidth;
        }

        setMeasuredDimension(widthSize, heightSize);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        laidOut = mWidth > getPaddingLeft() + getPaddingRight() && mHeight > getPaddingTop()
                + getPaddingBottom();
        if (!laidOut)
            return;

        int availableWidth = mWidth - getPaddingLeft() - getPaddingRight();
        int availableHeight = mHeight - getPaddingTop() - getPaddingBottom();

        // Too tall for the ratio: keep full width and center vertically; otherwise keep full
        // height and center horizontally. E.g. 100x100 available: 68 < 100, so top and bottom each
        // move in by 16.
        if (availableWidth * aspectRatio < availableHeight) {
            paddedLeft = getPaddingLeft();
            paddedRight = mWidth - getPaddingRight();
            paddedTop = getPaddingTop()
                    + (int) (availableHeight - availableWidth * aspectRatio) / 2;
            paddedBottom = getHeight() - getPaddingBottom()
                    - (int) (availableHeight - availableWidth * aspectRatio) / 2;
        } else {
            paddedLeft = getPaddingLeft()
                    + (int) (availableWidth - availableHeight / aspectRatio) / 2;
            paddedRight = getWidth() - getPaddingRight()
                    - (int) (availableWidth - availableHeight / aspectRatio) / 2;
            paddedTop = getPaddingTop();
            paddedBottom = getHeight() - getPaddingBottom();
        }

        // Continuing 100x100: box height 68, trackInset (int)6.12 = 6, so the track is 56 tall.
        trackInset = (int) ((paddedBottom - paddedTop) * 0.09f);
        trackLeft = paddedLeft;
        trackTop = paddedTop + trackInset;
        trackRight = paddedRight;
        trackBottom = paddedBottom - trackInset;
        trackWidth = trackRight - trackLeft;
        innerHeight = trackBottom - trackTop;
        trackCenterX = (trackRight + trackLeft) / 2.0f;
        trackCenterY = (trackBottom + trackTop) / 2.0f;


        innerLeft = trackLeft;
        innerTop = trackTop;
        innerBottom = trackBottom;
        trackHeight = trackBottom - trackTop;
        innerRight = trackLeft + trackHeight;
        // With a track 56 tall: thumbRadius 26.6, thumbShift 5.32, strokeWidth (28 - 26.6) * 2 =
        // 2.8.
        thumbRadius = trackHeight / 2.0f * 0.95f;
        thumbShift = thumbRadius * 0.2f;
        strokeWidth = (trackHeight / 2.0f - thumbRadius) * 2;
        rightPos = trackRight - trackHeight;
        rightPosInset = rightPos - thumbShift;
        leftPos = trackLeft;
        leftPosInset = leftPos + thumbShift;
        // For the same track, 1 - 2.8/56 = 0.95.
        scaleRatio = 1.0f - strokeWidth / innerHeight;

        /**
         * cache the rounded path
         */
        trackPath.reset();
        // Left half circle from 90° to 270°, then right half circle from 270° to 90°; arcTo joins
        // them with straight top and bottom edges.
        RectF bounds = new RectF();
        bounds.top = trackTop;
        bounds.bottom = trackBottom;
        bounds.left = trackLeft;
        bounds.right = trackLeft + innerHeight;
        trackPath.arcTo(bounds, 90.0f, 180.0f);
        bounds.left = trackRight - innerHeight;
        bounds.right = trackRight;
        trackPath.arcTo(bounds, 270.0f, 180.0f);
        trackPath.close();

        thumbBounds.left = innerLeft;
        thumbBounds.right = innerRight;
        thumbBounds.top = innerTop + strokeWidth / 2.0f;
        thumbBounds.bottom = innerBottom - strokeWidth / 2.0f;

        float shadowCenterX = (innerRight + innerLeft) / 2.0f;
        float shadowCenterY = (innerBottom + innerTop) / 2.0f;
        // Centered on the thumb at the left end; onDraw's canvas translation carries it along with
        // the thumb path.
        shadowGradient = new RadialGradient(shadowCenterX, shadowCenterY, thumbRadius, 0xFF000000, 0x00000000, Shader.TileMode.CLAMP);
    }


    /**
     * The left half of the thumb stays put while the right half moves right by inset*thumbShift,
     * so inset 1 makes the thumb thumbShift wider than a circle.
     */
    private void buildThumbPath(float inset) {
        thumbPath.reset();
        thumbBounds.left = innerLeft + strokeWidth / 2.0f;
        thumbBounds.right = innerRight - strokeWidth / 2.0f;
        thumbPath.arcTo(thumbBounds, 90.0f, 180.0f);
        thumbBounds.left = innerLeft + thumbShift * inset + strokeWidth / 2.0f;
        thumbBounds.right = innerRight + inset * thumbShift - strokeWidth / 2.0f;
        thumbPath.arcTo(thumbBounds, 270.0f, 180.0f);
        thumbPath.close();
    }


    /**
     * Returns the thumb's x translation relative to leftPos. E.g. a tap on a closed switch leaves
     * previousState OPENING and state OPENED (diff 2), so as progress falls from 1 to 0 the thumb
     * goes from leftPos to rightPos.
     */
    private float computeThumbOffset(float progress) {
        float location = 0.0f;
        switch (state - previousState) {
            case 1:
                if (state == STATE_OPENING)
                    location = leftPos;
                else if (state == STATE_OPENED)
                    location = rightPos - (rightPos - rightPosInset) * progress;
                break;
            case 2:
                if (state == STATE_OPENED)
                    location = rightPos - (rightPos - leftPos) * progress;
                else if (state == STATE_OPENED)
                    location = rightPosInset - (rightPosInset - leftPos) * progress;
                break;
            case 3:
                // CLOSED straight to OPENED, as from setOpened.
                location = rightPos - (rightPos - leftPos) * progress;
                break;
            case -1:
                if (state == STATE_CLOSING)
                    location = rightPosInset + (rightPos - rightPosInset) * progress;
                else if (state == STATE_CLOSED)
                    location = leftPos;
                break;
            case -2:
                // After a tap on an opened switch, CLOSING to CLOSED: progress 1 to 0 moves the
                // thumb from rightPosInset back to leftPos.
                if (state == STATE_CLOSED)
                    location = leftPos + (rightPosInset - leftPos) * progress;
                else if (state == STATE_OPENING)
                    location = leftPosInset + (rightPos - leftPosInset) * progress;
                break;
            case -3:
                // OPENED straight to CLOSED, as from setOpened.
                location = leftPos + (rightPos - leftPos) * progress;
                break;
            // Unchanged state (diff 0) pins the thumb to its end.
            default:
                if (state == STATE_CLOSED)
                    location = leftPos;
                else if (state == STATE_OPENED)
                    location = rightPos;
        }
        // thumbPath is always built at the left end, so only the distance from leftPos is needed.
        return location - leftPos;
    }



    private float trackCenterX;
    private float trackCenterY;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!laidOut)
            return;

        // Set every frame because paint.reset at the end of onDraw clears it.
        paint.setAntiAlias(true);
        boolean openedOrClosing = state == STATE_OPENED || state == STATE_CLOSING;

        // draw track
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(openedOrClosing ? colorPrimary : 0xFFE3E3E3);
        canvas.drawPath(trackPath, paint);

        // calculate the scale values
        animFraction = animFraction - animStep > 0.0f ? animFraction - animStep : 0.0f;
        pressFraction = pressFraction - animStep > 0.0f ? pressFraction - animStep : 0.0f;
        // Both fractions were just lowered by animStep and clamped at 0, so an animation lasts
        // about ten frames.
        float animScaleProgressInXRangeLast = interpolator.getInterpolation(animFraction);
        float animScaleProgressInXRangePress = interpolator.getInterpolation(pressFraction);

        // Scale of the white track overlay. When opened, it shrinks from scaleRatio to 0 and
        // uncovers colorPrimary; when closed, it grows toward scaleRatio and covers the grey track
        // except its rim.
        float alpha = scaleRatio * (openedOrClosing ? animScaleProgressInXRangeLast : 1.0f - animScaleProgressInXRangeLast);
        // Moves the overlay's scale pivot right of center, by up to the distance between the track
        // center and the thumb center at the right end.
        float translateDistance = (trackRight - trackCenterX - thumbRadius) * (openedOrClosing ? 1.0f - animScaleProgressInXRangeLast : animScaleProgressInXRangeLast);

        canvas.save();
        canvas.scale(alpha, alpha, trackCenterX + translateDistance, trackCenterY);
        paint.setColor(0xFFFFFFFF);
        canvas.drawPath(trackPath, paint);
        canvas.restore();

        // draw thumb
        canvas.save();
        // The extra trackInset drop applies only to the shadow; the thumb itself is shifted back
        // up before it is drawn.
        canvas.translate(computeThumbOffset(animScaleProgressInXRangePress), trackInset);
        boolean opening = state == STATE_OPENING || state == STATE_CLOSING;
        // During OPENING or CLOSING the stretch grows as pressFraction falls; in a settled state
        // it shrinks from full stretch back to a circle.
        buildThumbPath(opening ? 1.0f - animScaleProgressInXRangePress : animScaleProgressInXRangePress);

        // draw shadow
        if (shadowEnabled) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF333333);
            paint.setShader(shadowGradient);
            canvas.drawPath(thumbPath, paint);
            paint.setShader(null);
        }

        // Undoes the shadow drop so the fill and border sit on the track while the shadow shows
        // trackInset below them.
        canvas.translate(0.0f, -trackInset);

        // draw thumb fill and border
        canvas.scale(0.98f, 0.98f, trackHeight / 2f, trackHeight / 2f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        canvas.drawPath(thumbPath, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth * 0.5f);
        paint.setColor(openedOrClosing ? colorPrimaryDark : 0xFFbfbfbf);
        canvas.drawPath(thumbPath, paint);
        canvas.restore();
        // Clears the shader, style and stroke width so the next frame starts from known paint
        // settings.
        paint.reset();

        // Keeps redrawing while either animation is still running.
        if (animFraction > 0f || pressFraction > 0f)
            invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps count only in a settled state and while at least one fraction is 0, so a tap is
        // ignored while both animations are running.
        if ((state == STATE_OPENED || state == STATE_CLOSED) && animFraction * pressFraction == 0f) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Consuming DOWN is what lets the matching UP reach this method.
                    return true;
                case MotionEvent.ACTION_UP:
                    previousState = state;
                    pressFraction = 1.0f;
                    if (state == STATE_CLOSED) {
                        setState(STATE_OPENING);
                        // The listener runs after setState, so it sees STATE_OPENING.
                        stateListener.onStateOpened(this);
                    } else if (state == STATE_OPENED) {
                        setState(STATE_CLOSING);
                        stateListener.onStateClosed(this);
                    }

                    // set the listener alone
                    if (mOnClickListener != null)
                        mOnClickListener.onClick(this);

                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        mOnClickListener = l;
    }

    /**
     * Null is rejected, so stateListener never becomes null.
     */
    public void setOnStateChangedListener(StateListener listener) {
        if (listener == null)
            throw new IllegalArgumentException("empty listener");
        else
            stateListener = listener;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Only opened is saved; animations are not resumed after restore.
        ss.checked = opened;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());
        opened = ss.checked;
        // state is set directly without touching previousState or the fractions.
        this.state = opened ? STATE_OPENED : STATE_CLOSED;
        invalidate();
    }

    @SuppressLint("ParcelCreator")
    static final class SavedState extends BaseSavedState {
        private boolean checked;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads the single int written by writeToParcel, in the same order after the
            // superclass data.
            checked = in.readInt() == 1;
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt((checked ? 1 : 0));
        }
    }


}
