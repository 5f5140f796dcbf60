/*
 * Draws a thin horizontal bar whose filled part grows with progress and shifts from the start
 * color toward the completed color. setProgress stores the value, recomputes the fill color by HSV
 * blending and invalidates the view. onDraw splits the width at the progress percentage into a
 * filled line and an unfilled line. When progress reaches 100 while animationPending is set, a
 * background-color and vertical-scale animation plays once; setVisibility(VISIBLE) re-arms it.
 * Progress survives state saving through a Bundle that wraps the superclass state.
 */
package cn.com.zennotor.lib.core.webkit;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import cn.com.zennotor.lib.core.R;
import cn.com.zennotor.lib.core.util.DensityUtil;

/*
 * 线型进度条
 */
public class RbLineProgressBar extends View {

	/* 已经进行部分的颜色 */
	private int progressedColor;
	/* 开始时已经进行部分的颜色 */
	private int startColor;
	/* 未进行部分的颜色 */
	private int unprogressedColor;
	/* 完成时候的颜色 */
	private int completedColor;
	
	/* 初始化时候需要显示动画 */
	private boolean animationPending = true;
	/* 是否完成 */
	private boolean completed;

	/* 进度条高度 */
	private float lineHeight;

	/* 最大进度，执行完毕为100 */
	private int maxProgress = 100;
	/* 当前进度 */
	private int progress;

	/* 默认渐变动画时间 */
	private long animationDuration = 200L;

	/* 绘制专用画笔 */
	private Paint paint;

	
	public RbLineProgressBar(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public RbLineProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	/**
	 * 初始化所有属性值
	 * @param context
	 * @param attrs
	 */
	private void initAttributes(Context context, AttributeSet attrs) {

		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RbLineProgressBar,
				0, 0);

		/* 获取属性配置的颜色值 */
		progressedColor = attributes.getColor(R.styleable.RbLineProgressBar_progressed_color, Color.parseColor("#28FF28"));
		unprogressedColor = attributes.getColor(R.styleable.RbLineProgressBar_unprogressed_color, Color.parseColor("#00000000"));
		completedColor = attributes.getColor(R.styleable.RbLineProgressBar_completed_color, Color.parseColor("#28FF28"));
		// Keeps the configured color as the origin of the blend, because setProgress overwrites
		// progressedColor on every call.
		startColor = progressedColor;

		/* 获取 线条高度属性*/
		lineHeight = attributes.getDimensionPixelSize(R.styleable.RbLineProgressBar_line_height, DensityUtil.dp2px(context, 1.6f));
		
		// Releases the TypedArray once every attribute has been read; it must not be used after
		// this.
		attributes.recycle();

		/* 初始化绘制专用 画笔 */
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);

		
		animationPending = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		switch (heightMode) {
		case MeasureSpec.EXACTLY:
			/* 精确值或match_parent模式 */
			break;
		case MeasureSpec.AT_MOST:
			/* wrap_content模式 */
			heightSize = (int) Math.min(heightSize, lineHeight);
			break;
		default:
			// UNSPECIFIED gives no limit, so the height is exactly the line height.
			heightSize = (int) lineHeight;
		}

		// Width is always the offered size, whatever the mode.
		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int halfHeight = getHeight() / 2;
		// Progress is read as a percentage of the width; for example, a 300 px view at progress 40
		// gives filledX = 120.
		int filledX = (int) (getWidth() * progress / 100f);

		/* 画已完成进度部分 */
		paint.setStrokeWidth(lineHeight);
		paint.setColor(progressedColor);
		canvas.drawLine(0, halfHeight, filledX, halfHeight, paint);
		
		/* 画未完成部分 */
		paint.setColor(unprogressedColor);
		// With the default fully transparent unprogressedColor, this segment draws nothing
		// visible.
		canvas.drawLine(filledX, halfHeight, getWidth(), halfHeight, paint);
		
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putInt("progress", progress);
		// The parent state is nested under its own key so that restoring can unwrap it.
		bundle.putParcelable("superState", super.onSaveInstanceState());
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {

		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			final Parcelable superState = bundle.getParcelable("superState");
			// Restoring goes through setProgress, so the color and completed flag are recomputed,
			// and a saved 100 can start the finishing animation.
			setProgress(bundle.getInt("progress"));
			// Only the unwrapped parent state is passed up, because the View base class rejects
			// state that is not its own saved-state type.
			state = superState;
		}
		super.onRestoreInstanceState(state);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			// Each time the bar is shown again, the finishing animation is armed for the next time
			// progress reaches 100.
			animationPending = true;
		}
	}

	
	/**
	 * 设置当前进度进度
	 * 
	 * @param progress
	 */
	public void setProgress(int progress) {
		float currentProgress = -1;

		/* 如果达到最大进度，则进入完成状态 */
		if (progress == 100) {
			// Only exactly 100 takes the animation path, and the progress held before this call
			// sets the animation's length.
			currentProgress = this.progress;
		}

		/* 调用方法显示完成 效果 */
		if (currentProgress != -1 && animationPending) {
			/* 根据剩余部分计算显示动画的时间 */
			/*  
			 * 例如：进度值为50，动画时间为200时，
			 * 还剩 50%，50% / 25% = 2，
			 * 最终 动画时间 = 2 * 200 = 400
			 */
			long fadeLeftTime = (long) ((100 - currentProgress) / 25f)
					* animationDuration;
			// fadeLeftTime truncates the quotient before multiplying: from 50, 50/25 = 2 gives 400
			// ms; from 60, 40/25 = 1.6 becomes 1 and gives 200 ms; from 80 or above it gives 0.
			startFadeOutAnimation((int) fadeLeftTime);
		}

		this.progress = progress;

		/* 更新已完成进度部分的 颜色 */
		progressedColor = blendColors(startColor, completedColor,
				(float) this.progress / (float) maxProgress);
		// progressedColor was just blended at the ratio progress / maxProgress, which gives
		// startColor at 0 and completedColor at 100.
		updateCompleted();

		// Schedules onDraw with the new fill width and color.
		invalidate();
	}

	/**
	 * 开始进度条到背景颜色变化，以及变小的动画
	 * @param duration
	 */
	private void startFadeOutAnimation(int duration) {

		// Animates the View's backgroundColor property from completedColor to white; ArgbEvaluator
		// interpolates each ARGB channel.
		ObjectAnimator anim = ObjectAnimator.ofObject(this, "backgroundColor",
				new ArgbEvaluator(), completedColor, Color.parseColor("#ffffff"));
		anim.setDuration(duration);
		anim.setInterpolator(new AccelerateInterpolator());

		// Shrinks the bar vertically to nothing over the same duration.
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "scaleY",
				1f, 0f);
		fadeOut.setDuration(duration);
		fadeOut.setInterpolator(new AccelerateInterpolator());

		AnimatorSet animatorSet = new AnimatorSet();
		// play with runs both animators together.
		animatorSet.play(anim).with(fadeOut);
		if (!animatorSet.isStarted()) {
			animatorSet.start();
		}

		// Clears the flag so later calls at 100 do not restart the animation until the view is
		// made visible again.
		animationPending = false;
	}

	
	
	private void updateCompleted() {
		// True at or above maxProgress; this is the only place completed is written.
		this.completed = progress >= maxProgress;
	}

	/**
	 * Given two colors convert them to HSV and blend the hue, saturation and
	 * value components to linearly "transition" between colors, so that when
	 * the progress is 50%, the progressbar's color is half way between
	 * starting color and ending color
	 *
	 * @param colorBefore
	 *            starting color
	 * @param colorAfter
	 *            ending color
	 * @param ratio
	 *            progress value
	 * @return transitionary color
	 */
	private int blendColors(int colorBefore, int colorAfter, float ratio) {
		final float[] hsvBefore = new float[3];
		final float[] hsvAfter = new float[3];
		Color.colorToHSV(colorBefore, hsvBefore);
		Color.colorToHSV(colorAfter, hsvAfter);

		// Hue, saturation and value are each interpolated as plain numbers; for example, ratio 0.5
		// between hues 120 and 240 gives 180.
		return Color.HSVToColor(new float[] {
				hsvBefore[0] + (hsvAfter[0] - hsvBefore[0]) * ratio,
				hsvBefore[1] + (hsvAfter[1] - hsvBefore[1]) * ratio,
				hsvBefore[2] + (hsvAfter[2] - hsvBefore[2]) * ratio });
	}

}
