package com.welvatia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weimey.RoundedImageView;
import com.yh.yqmmj.vivo.R;

import java.util.ArrayList;
import java.util.List;

import gamesdk.platform.base.util.display.DensityUtil;
import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;

public class LoadingView extends RelativeLayout {
    private RoundedImageView pulseRingA;
    private RoundedImageView pulseRingB;
    private RoundedImageView backgroundRing;
    private TextView label;
    private ImageView dotImageOne;
    private ImageView dotImageTwo;
    private ImageView dotImageThree;

    private int width;
    private int height;

    private boolean sizeInitialized;

    private List<AnimatorSet> runningAnimators = new ArrayList<>();

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initChildViews();
    }

    private void placeDotImage(ImageView dotImage, long delay, int mWidth, int mHeight) {
        int fixOffSet = DensityUtil.dpToPx(getContext(), 10f);
        int mStartOffsetX;

        int size = mHeight / 5;
        int rightMargin = (width - mWidth / 2) / 2 - mHeight / 4;
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.rightMargin = rightMargin;
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(CENTER_VERTICAL);
        dotImage.setLayoutParams(layoutParams);

        mStartOffsetX = rightMargin - (width - mWidth) / 2 - fixOffSet;

        runningAnimators.add(createDotAnimator(dotImage, delay, mStartOffsetX));
    }

    private AnimatorSet createDotAnimator(View target, long delay, int startOffsetX) {
        AnimatorSet animatorSet = new AnimatorSet();

        float step = startOffsetX / 30f;
        float stepFaster = (step * 29) / 35f;

        float[] positionList = new float[40];
        for (int i = 0; i < 35; i++) {
            positionList[i] = i * stepFaster;
        }
        float dertaStep = step / 5;
        int key = 1;
        for (int j = 35; j < 40; j++) {
            positionList[j] = startOffsetX - step + key * dertaStep;
            key++;
        }
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(target,
                StringDecoder.pageConfig(new byte[]{}, 170), positionList);

        // alpha keyframes: fade in, hold, then fade out
        float[] alphaList = new float[]{
                0, 0.15f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f,
                0.9f, 1, 1, 1, 1, 1, 1, 0.9583334f, 0.9166667f, 0.875f,
                0.8333334f, 0.7916667f, 0.75f, 0.7083334f, 0.6666667f, 0.625f,
                0.5833334f, 0.5416667f, 0.5f, 0.45833334f,
                0.4166667f, 0.375f, 0.33333334f, 0.2916667f, 0.25f,
                0.20833334f, 0.16666667f, 0.125f, 0.083333336f,
                0.041666668f, 0f};
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target,
                StringDecoder.pageConfig(new byte[]{}, 74),
                alphaList);

        transAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(delay);
        animatorSet.play(transAnimator).with(alphaAnimator);
        return animatorSet;
    }

    private void sizeRing(RoundedImageView imageView, int mWidth, int mHeight) {
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.width = mWidth;
        params.height = mHeight;
        params.addRule(CENTER_IN_PARENT);
        imageView.setLayoutParams(params);
        imageView.setRadius(mHeight / 2);
    }

    private void initChildViews() {
        pulseRingA = new RoundedImageView(getContext());
        pulseRingB = new RoundedImageView(getContext());
        backgroundRing = new RoundedImageView(getContext());
        label = new TextView(getContext());
        dotImageOne = new ImageView(getContext());
        dotImageTwo = new ImageView(getContext());
        dotImageThree = new ImageView(getContext());

        addView(pulseRingA);
        addView(pulseRingB);
        addView(backgroundRing);
        addView(label);
        addView(dotImageOne);
        addView(dotImageTwo);
        addView(dotImageThree);

        label.setBackgroundColor(Color.TRANSPARENT);
        label.setId(R.id.tv_loading_label);
        label.setGravity(Gravity.CENTER);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(getContext(), 9f));
    }

    private AnimatorSet createRingAnimator(RoundedImageView view, long delay, int mWidth, int mHeight) {
        AnimatorSet animatorSet = new AnimatorSet();

        int extraHeight = (height - mHeight) * 2 / 3;
        float scaleX = (mWidth + extraHeight) * 1.0f / mWidth;
        float scaleY = (mHeight + extraHeight) * 1.0f / mHeight;

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view,
                StringDecoder2.decodeBytes(new byte[]{}, 227),
                new float[]{1, 1 + (scaleX -1)*2/3, scaleX});
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view,
                StringDecoder.pageConfig(new byte[]{}, 84),
                new float[]{1, 1 + (scaleY -1)*2/3, scaleY});
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view,
                StringDecoder.pageConfig(new byte[]{}, 138),
                new float[]{1, 0.7f, 0});

        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(delay);
        animatorSet.play(animatorX).with(animatorY).with(alphaAnimator);
        return animatorSet;
    }

    private void layoutAndStart(int mWidth, int mHeight) {
        sizeRing(backgroundRing, mWidth, mHeight);

        LayoutParams layoutParams;

        sizeRing(pulseRingA, mWidth, mHeight);
        runningAnimators.add(createRingAnimator(pulseRingA, 0, mWidth, mHeight));

        sizeRing(pulseRingB, mWidth, mHeight);
        runningAnimators.add(createRingAnimator(pulseRingB, 1000, mWidth, mHeight));

        layoutParams = (LayoutParams) label.getLayoutParams();
        layoutParams.height = mHeight;
        layoutParams.width = mWidth;
        layoutParams.addRule(CENTER_IN_PARENT);

        label.setLayoutParams(layoutParams);

        dotImageOne.setImageResource(R.drawable.loading_dot);
        dotImageTwo.setImageResource(R.drawable.loading_dot);
        dotImageThree.setImageResource(R.drawable.loading_dot);

        placeDotImage(dotImageOne, 0, mWidth, mHeight);
        placeDotImage(dotImageTwo, 400, mWidth, mHeight);
        placeDotImage(dotImageThree, 800, mWidth, mHeight);

        for (AnimatorSet set : runningAnimators) {
            set.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            for (AnimatorSet set : runningAnimators) {
                set.cancel();
            }
            runningAnimators.clear();
        } catch (Exception ignored){

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        if (!sizeInitialized && width > 0 && height > 0) {
            sizeInitialized = true;

            final int size = height * 2 / 3;
            final int mWidth = Math.min(size * 5, width * 4 / 5);
            final int mHeight = size;

            layoutAndStart(mWidth, mHeight);
        }
    }

    public void setRingColor(int color) {
        ColorDrawable aDrawable = new ColorDrawable(color);

        pulseRingA.setImageDrawable(aDrawable);
        pulseRingB.setImageDrawable(aDrawable);
    }

    public void setBackgroundRingColor(int color) {
        ColorDrawable bDrawable = new ColorDrawable(color);

        backgroundRing.setImageDrawable(bDrawable);
    }

    public TextView getLabel() {
        return label;
    }
}
