/*
 * Title bar that inflates titlebar_layout into itself and finds a top strip, a title, and left and
 * right text and image slots. All three constructors go through init, which reads the TitleBar
 * styled attributes and applies colours, texts, pixel sizes and images before any public setter
 * can be called. The setters then forward straight to the child views. Left and right click
 * listeners go to whichever slot on that side has content, text before image.
 */
package com.mivator.labor.client.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 默认的标题视图
 */
public class TitleBarView extends AutoLinearLayout {
    /**
     * Inflating with attachToRoot true returns the parent passed in, so this ends up referring to
     * this view itself.
     */
    private AutoLinearLayout rootView;
    private View topView;
    private TextView leftTextView;
    private TextView titleTextView;
    private TextView rightTextView;
    private ImageView rightImageView;
    private ImageView leftImageView;

    /**
     * Attribute values captured once in init and applied there; later setters change the child
     * views directly and leave these fields untouched.
     */
    private int titleBackgroundColor;
    private int topViewBackground;
    private String titleText;
    private int titleTextColor;
    private float titleTextSize;
    private int leftImageId;
    private String leftText;
    private int leftTextColor;
    private float leftTextSize;
    private int rightImageId;
    private String rightText;
    private int rightTextColor;
    private float rightTextSize;

    public TitleBarView(Context context) {
        super(context);
        init(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /** 初始化内容视图 */
    private void init(Context context, AttributeSet attrs) {
        rootView = (AutoLinearLayout) LayoutInflater.from(context).inflate(
                R.layout.titlebar_layout, this, true);
        topView = rootView.findViewById(R.id.titleBar_top_view);
        titleTextView = (TextView) rootView.findViewById(R.id.titleBar_title);
        leftTextView = (TextView) rootView
                .findViewById(R.id.titleBar_left_text);
        rightTextView = (TextView) rootView
                .findViewById(R.id.titleBar_right_text);
        rightImageView = (ImageView) rootView
                .findViewById(R.id.titleBar_right_image);
        leftImageView = (ImageView) rootView
                .findViewById(R.id.titleBar_left_image);

        //获取自定义属性的值
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TitleBar);
         // Attributes are read by their position in the TitleBar styleable array, so reordering or
         // adding attributes there shifts every index here.
         titleBackgroundColor = typedArray.getColor(8, 0xFFFFFFFF);
        topViewBackground=typedArray.getColor(12, 0xFFFFFFFF);
         titleText = typedArray.getString(9);
        titleTextColor = typedArray.getColor(10,
                0xFF000000);
         // Defaults are raw pixels, because these sizes are applied with COMPLEX_UNIT_PX below.
         titleTextSize = typedArray.getDimensionPixelSize(11, 36);
         // -1 marks "no image given" and is checked before the image is set.
         leftImageId = typedArray.getResourceId(
                0, -1);
         leftText = typedArray.getString(1);
         leftTextColor = typedArray.getColor(2,
                0xFFFFFFFF);
         leftTextSize = typedArray.getDimensionPixelSize(3, 30);
         rightImageId = typedArray.getResourceId(
                4, -1);
         rightText = typedArray.getString(5);
         rightTextColor = typedArray.getColor(6,
                0xFFFFFFFF);
         rightTextSize = typedArray
                .getDimensionPixelSize(7,30);
        // Must come after the last read; the array cannot be used once it is recycled.
        typedArray.recycle();

        // 设置
        topView.setBackgroundColor(topViewBackground);
        rootView.setBackgroundColor(titleBackgroundColor);
        titleTextView.setText(titleText);
        titleTextView.setTextColor(titleTextColor);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        if (leftImageId != -1) {
            leftImageView.setImageResource(leftImageId);
        }
        leftTextView.setText(leftText);
        leftTextView.setTextColor(leftTextColor);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        if (rightImageId != -1) {
            rightImageView.setImageResource(rightImageId);
        }
        rightTextView.setText(rightText);
        rightTextView.setTextColor(rightTextColor);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);

    }

    /** 设置标题内容 */
    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    /** 设置标题背景 */
    public void setTitleBackgroundColor(int source) {
        rootView.setBackgroundColor(source);
    }

    /** 设置标题文本大小 */
    public void setTitleTextColor(float source) {
        // Changes the title's text size, not its colour; this overload takes the value in sp,
        // unlike the pixel sizes set in init.
        titleTextView.setTextSize(source);
    }

    /** 设置左边图标 */
    public void setLeftImage(int source) {
        leftImageView.setImageResource(source);
    }

    /** 设置左边文本 */
    public void setLeftText(String source) {
        leftTextView.setText(source);
    }

    /** 设置左边文本颜色 */
    public void setLeftTextColor(int source) {
        leftTextView.setTextColor(source);
    }

    /** 设置左边文本大小*/
    public void setLeftTextSize(float source) {
        // Value is in sp, whereas init sets the same view's size in pixels.
        leftTextView.setTextSize(source);
    }

    /** 设置右边的图标*/
    public void setRightImage(int  source) {
        rightImageView.setImageResource(source);
    }

    /** 设置右边文本 */
    public void setRightText(String source) {
        rightTextView.setText(source);
    }

    /** 设置右边文本颜色*/
    public void setRightTextColor(int source) {
        rightTextView.setTextColor(source);
    }

    /** 设置右边文本大小*/
    public void setRightTextSize(float source) {
        // Value is in sp, whereas init sets the same view's size in pixels.
        rightTextView.setTextSize(source);
    }

    /** 设置标题监听事件*/
    public void setTitleOnClickListener(OnClickListener source) {
        titleTextView.setOnClickListener(source);
    }
    /** 设置左边监听事件*/
    public void setLeftOnClickListener(OnClickListener source) {
        // Which slot gets the listener is decided at call time: non-blank text wins, so "  "
        // counts as empty and falls through to the image. If neither slot has content, the
        // listener is not attached anywhere, so content should be set first.
        if(!TextUtils.isEmpty(leftTextView.getText().toString().trim())){
            leftTextView.setOnClickListener(source);
        }else if(leftImageView.getDrawable() != null){
            leftImageView.setOnClickListener(source);
        }

    }

    /** 设置右边监听事件*/
    public void setRightOnClickListener(OnClickListener source) {
        // Same rule as the left side: trimmed non-empty text first, then an image that has a
        // drawable, otherwise nothing is attached.
        if(!TextUtils.isEmpty(rightTextView.getText().toString().trim())){
            rightTextView.setOnClickListener(source);
        }else if(rightImageView.getDrawable() != null){
            rightImageView.setOnClickListener(source);
        }

    }

    /**
     * Returns the inflated layout, which is this title bar, instead of the topmost view of the
     * hierarchy that View.getRootView normally gives.
     */
    @Override
    public AutoLinearLayout getRootView() {
        return rootView;
    }

    /**
     * These setters only replace the stored reference and do not add the view to the layout; later
     * setter and listener calls then act on the new object.
     */
    public void setRootView(AutoLinearLayout rootView) {
        this.rootView = rootView;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public void setLeftTextView(TextView leftTextView) {
        this.leftTextView = leftTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setRightTextView(TextView rightTextView) {
        this.rightTextView = rightTextView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public void setRightImageView(ImageView rightImageView) {
        this.rightImageView = rightImageView;
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public void setLeftImageView(ImageView leftImageView) {
        this.leftImageView = leftImageView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }
}
