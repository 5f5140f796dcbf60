/*
 * Circular indicator that draws a translucent filled disc with a "big / small" text pair centred
 * on it, plus an expanding ring while a ripple plays. Text sizes and the ring's reach are derived
 * from the radius attribute. startRipple runs a 700 ms decelerating animator, and its progress
 * drives the ring in onDraw. The two texts and the rippling flag are saved and restored with the
 * instance state, and a restored ripple restarts when the view is attached again.
 */
package cn.com.zennotor.finance.news.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.com.zennotor.finance.R;

public class CircleRippleIndicator extends View {

    //圆形填充色
    private int fillColor;
    //波纹颜色
    private int rippleColor;
    //分割线颜色
    private int separatorColor;
    //文字颜色
    private int textColor,smallTextColor,secondaryColor;
    //文字大小
    private int bigTextSize,smallTextSize;
    //圆形半径
    private int radius;
    //波纹最大半径 = 圆形半径+16px
    private int maxRadius;
    //文字内容
    private CharSequence bigText,smallText;

    //画笔
    private Paint paint,ripplePaint;
    //波纹动画
    private ValueAnimator rippleAnimator;
    //波纹进度百分比
    private float rippleProgress;

    /**
     * True from the animator's start callback until its end callback; while it is set, the text
     * setters skip their own redraw because every animation frame already posts one.
     */
    private boolean rippling = false;

    public CircleRippleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CircleRippleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleRippleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.readStyledAttributes(context, attrs);
        paint = new Paint();
        ripplePaint = new Paint();
        // With the default 28 px radius, the big text is 28 px, the small text is 22 px and the
        // ring can reach 44 px.
        maxRadius = radius + 16;
        bigTextSize = radius;
        smallTextSize = bigTextSize -6;
        // Both texts start as "1", so onDraw has something to draw before any setter runs.
        bigText = "1";
        smallText = "1";
        initAnimator();
    }

    private void initAnimator() {
        rippleAnimator = ValueAnimator.ofFloat(0, 1)
                .setDuration(700);
        rippleAnimator.setRepeatCount(0);
        rippleAnimator.setInterpolator(new DecelerateInterpolator());
        rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores a progress value from 0 to 1 and posts a redraw that picks it
                // up.
                rippleProgress = ((float)animation.getAnimatedValue());
                postInvalidate();
            }
        });
        rippleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                rippling = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // startRipple calls end() before cancel(), so this callback also clears the flag
                // when a running ripple is restarted.
                rippling = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void readStyledAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleRippleIndicator);
        // Each value is read by its index in the CircleRippleIndicator styleable; a missing radius
        // falls back to 28 px.
        radius = ta.getDimensionPixelOffset(R.styleable.CircleRippleIndicator_cri_radius, 28);
        fillColor = ta.getColor(R.styleable.CircleRippleIndicator_cri_fill_color, Color.BLACK);
        separatorColor = ta.getColor(R.styleable.CircleRippleIndicator_cri_separator_color, Color.WHITE);
        rippleColor = ta.getColor(R.styleable.CircleRippleIndicator_cri_ripple_color,
                Color.parseColor("#3399cc"));
        textColor = ta.getColor(R.styleable.CircleRippleIndicator_cri_text_color, Color.RED);
        smallTextColor = ta.getColor(R.styleable.CircleRippleIndicator_cri_small_text_color, Color.WHITE);
        secondaryColor = ta.getColor(R.styleable.CircleRippleIndicator_cri_secondary_color, Color.WHITE);


        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both axes ask for the ripple's full diameter as their content size, and the smaller
        // result gives a square. With radius 28 and an AT_MOST spec of 100, the view is 88 by 88;
        // under EXACTLY it takes the spec size.
        int width = resolveDimension(maxRadius * 2, widthMeasureSpec);
        int height = resolveDimension(maxRadius * 2, heightMeasureSpec);
        int resolvedSize = Math.min(width, height);
        setMeasuredDimension(resolvedSize, resolvedSize);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The fields go into a Bundle, with the parent view's state nested under "superState".
        Bundle state = new Bundle();
        state.putCharSequence("bigText", bigText);
        state.putCharSequence("smallText", smallText);
        state.putBoolean("isRippling", rippling);
        state.putParcelable("superState", super.onSaveInstanceState());

        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setBigText(bundle.getCharSequence("bigText"));
            setSmallText(bundle.getCharSequence("smallText"));
            rippling = bundle.getBoolean("isRippling");
            // The nested parent state, not the Bundle itself, is what gets passed to super.
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A ripple that was saved as running restarts from zero here instead of resuming.
        if (this.rippling) {
            startRipple();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        paint.setAntiAlias(true);

        //绘制圆形
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(fillColor);
        // The alpha is set after the colour because setColor also replaces the alpha; a value of
        // 175 leaves the disc partly see-through.
        paint.setAlpha(175);
        canvas.drawCircle(centerX, centerY, radius, paint);

        //绘制文字
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextSize(bigTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // The big text moves left and the small text moves right by half the small text size,
        // around the " / " drawn at the centre.
        int rightMove = smallTextSize / 2;
        // The baseline is centerY minus (descent + ascent/2). For example, with an ascent of -26
        // and a descent of 7, that offset is -6, so the baseline sits 6 px below the centre.
        canvas.drawText(bigText.toString(), centerX - rightMove, centerY - (paint.descent() + paint.ascent()/2), paint);

        //separator
        paint.setColor(separatorColor);
        canvas.drawText(" / ", centerX, centerY - (paint.descent() + paint.ascent() / 2), paint);

        //smallText
        float textBaseLine = paint.descent() + paint.ascent() / 2;
        paint.setTextSize(smallTextSize);
        paint.setColor(smallTextColor);
        rightMove = smallTextSize / 2;
        canvas.drawText(smallText.toString(), centerX + rightMove, centerY - textBaseLine, paint);

        //绘制波纹
        if (rippleProgress > 0 && rippling) {
            ripplePaint.setStyle(Paint.Style.STROKE);
            ripplePaint.setAntiAlias(true);
            ripplePaint.setColor(rippleColor);
            // For radius 28 (maxRadius 44) at progress 0.5, the stroke is 8 px and the ring radius
            // is 32, so the ring spans 28 to 36 with alpha 145. At progress 1 it spans 28 to 44
            // with alpha 35.
            float strokeWidth = (maxRadius - radius) * rippleProgress;
            ripplePaint.setStrokeWidth(strokeWidth);
            int alpha = (int) (255 - 220 * rippleProgress);
            ripplePaint.setAlpha(alpha);
            float rippleRadius = radius + (maxRadius - radius) * rippleProgress / 2;
            canvas.drawCircle(centerX, centerY, rippleRadius, ripplePaint);
        }
    }

    public void startRipple() {
        // A running ripple is stopped first so that the new run starts from 0 and fires the start
        // callback again.
        if (rippleAnimator.isRunning()) {
            rippleAnimator.end();
            rippleAnimator.cancel();
        }
        rippleAnimator.start();
    }

    /**
     * Resolves a single dimension from the content size and the measure spec.
     */
    private static int resolveDimension(int contentSize, int measureSpec) {
        int specSize = MeasureSpec.getSize(measureSpec);
        final int mode = MeasureSpec.getMode(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                return Math.min(contentSize, specSize);
            case MeasureSpec.EXACTLY:
                return specSize;
            case MeasureSpec.UNSPECIFIED:
            default:
                return contentSize;
        }
    }

    public CharSequence getBigText() {
        return bigText;
    }

    public void setBigText(CharSequence text) {
        this.bigText = text;
        // The redraw is skipped while rippling, because each animator frame already posts one.
        if (!rippling) {
            postInvalidate();
        }
    }

    public CharSequence getSmallText() {
        return smallText;
    }

    public void setSmallText(CharSequence text) {
        this.smallText = text;
        if (!rippling) {
            postInvalidate();
        }
    }
}
