/*
 * Inflates a row layout into itself, looks up its child views by id, then applies the ItemLayout
 * XML attributes to them. This order matters because the attributes write to the views that were
 * found. Subclasses can supply a different layout through getLayoutResId; that layout has to
 * contain the ids initAttributes uses. After construction the public setters change the same child
 * views. Most text setters show their view only when given non-empty text and otherwise leave it
 * as it was.
 */
package com.dorromex.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorromex.reader.R;
import com.dorromex.reader.utils.ResourceHelper;

/**
 * Row view built from an inflated layout, set up from its ItemLayout XML attributes.
 */
public class ItemLayout extends RelativeLayout {
    /**
     * Inner row container. It takes the height from itemHeight and the background from
     * setBackGround; this view only wraps the inflated layout.
     */
    private RelativeLayout itemContainer;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    /**
     * A second right-side text (id user_flag), separate from rightText, with its own visibility,
     * colour, size and drawable setters.
     */
    private TextView rightContent;
    /**
     * Optional input field, shown only when itemEditTextVisible is true.
     */
    private EditText contentEditText;
    private View bottomLine;
    /**
     * unReadNum shows a count through the setters below. badge is shown only through the
     * itemBadgeVisible attribute, and no setter here changes it.
     */
    private TextView unReadNum, badge;

    public ItemLayout(Context context) {
        this(context, null);
    }

    public ItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true adds the inflated views as children of this layout, so the lookups in
        // initViews can find them.
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this, true);
        initViews();
        initAttributes(attrs);
    }

    /**
     * Called from the constructor, before a subclass's own fields are assigned, so an override
     * should return a constant resource id.
     */
    protected int getLayoutResId() {
        return R.layout.item_layout;
    }

    private void initViews() {
        itemContainer = findViewById(R.id.item_container);
        leftIcon = findViewById(R.id.left_icon);
        leftText = findViewById(R.id.left_text);
        rightIcon = findViewById(R.id.right_icon);
        rightText = findViewById(R.id.right_text);
        bottomLine = findViewById(R.id.view_bottom_line);
        unReadNum = findViewById(R.id.tv_new_msg);
        rightContent = findViewById(R.id.user_flag);
        contentEditText = findViewById(R.id.et_input);
        badge = findViewById(R.id.tv_red_badge);
        // Shows the cursor on each touch-down. Returning false lets the EditText's own touch
        // handling still run.
        contentEditText.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    contentEditText.setCursorVisible(true);
                    break;
            }
            return false;
        });
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemLayout);
        //item大高
        int height = typedArray.getDimensionPixelSize(R.styleable.ItemLayout_itemHeight, DensityUtils.dp2px(48f));
        // The default height is 48 dp. It is written into the container's existing layout params,
        // and setLayoutParams then asks for a new layout.
        ViewGroup.LayoutParams layoutParams = itemContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = height;
        }
        itemContainer.setLayoutParams(layoutParams);
        //是否显示左边icon
        boolean isLeftIconVisible = typedArray.getBoolean(R.styleable.ItemLayout_itemLeftIconVisible, true);
        if (!isLeftIconVisible) {
            // GONE frees the icon's space. The right arrow below uses INVISIBLE instead and keeps
            // its space.
            leftIcon.setVisibility(GONE);
        }
        Drawable leftIconDrawable = typedArray.getDrawable(R.styleable.ItemLayout_itemLeftIcon);
        if (leftIconDrawable != null) {
            leftIcon.setImageDrawable(leftIconDrawable);
        }
        //文本显示左边text
        CharSequence leftTextText = typedArray.getText(R.styleable.ItemLayout_itemLeftText);
        // The default title size is 16 sp converted to pixels; getDimension also returns pixels.
        float titleSize = typedArray.getDimension(R.styleable.ItemLayout_itemTitleSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f,
                getResources().getDisplayMetrics()));
        if (leftTextText != null) {
            leftText.setText(leftTextText);
        }
        // Applied as COMPLEX_UNIT_PX because titleSize is already in pixels. setTextSize(float)
        // would treat it as sp and scale it twice.
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        //是否显示右边箭头icon
        boolean isRightIconVisible = typedArray.getBoolean(R.styleable.ItemLayout_itemRightIconVisible, true);
        if (!isRightIconVisible) {
            rightIcon.setVisibility(INVISIBLE);
        }
        //是否显示右边text
        CharSequence rightTextText = typedArray.getText(R.styleable.ItemLayout_itemRightText);
        // The visibility flags here only turn views on. When a flag is false, the view keeps
        // whatever visibility the layout XML gave it.
        boolean rightTextVisible = typedArray.getBoolean(R.styleable.ItemLayout_itemRightTextVisible, false);
        if (rightTextText != null) {
            rightText.setText(rightTextText);
        }
        if (rightTextVisible) {
            rightText.setVisibility(VISIBLE);
        }
        //是否显示底部
        boolean isbottomLineShow = typedArray.getBoolean(R.styleable.ItemLayout_itemBottomLineVisible, true);
        if (!isbottomLineShow) {
            bottomLine.setVisibility(GONE);
        }
        //文本显示左边text颜色
        int leftTextColor = typedArray.getColor(R.styleable.ItemLayout_itemLeftTextColor, ContextCompat.getColor(getContext(), R.color.item_text_primary));
        leftText.setTextColor(leftTextColor);
        //文本显示右边text颜色
        int rightTextColor = typedArray.getColor(R.styleable.ItemLayout_itemRightTextColor, ContextCompat.getColor(getContext(), R.color.item_text_secondary));
        rightText.setTextColor(rightTextColor);
        //显示右侧内容
        CharSequence rightContentText = typedArray.getText(R.styleable.ItemLayout_itemRightContent);
        boolean rightContentVisible = typedArray.getBoolean(R.styleable.ItemLayout_itemRightContentVisible, false);
        if (rightContentText != null) {
            rightContent.setText(rightContentText);
        }
        if (rightContentVisible) {
            rightContent.setVisibility(VISIBLE);
        }
        int rightContentColor = typedArray.getColor(R.styleable.ItemLayout_itemRightContentColor, ContextCompat.getColor(getContext(), R.color.item_text_primary));
        rightContent.setTextColor(rightContentColor);
        //获取edittext文字
        CharSequence contentText = typedArray.getText(R.styleable.ItemLayout_itemEditText);
        boolean contentVisible = typedArray.getBoolean(R.styleable.ItemLayout_itemEditTextVisible, false);
        // Unlike the other optional views, the edit field is set both ways, so it is hidden
        // whenever the attribute is absent.
        if (contentVisible) {
            contentEditText.setVisibility(VISIBLE);
        } else {
            contentEditText.setVisibility(GONE);
        }
        if (contentText != null) {
            contentEditText.setText(contentText);
        }
        //是否显示右上角红点
        boolean badgeStatus = typedArray.getBoolean(R.styleable.ItemLayout_itemBadgeVisible, false);
        if (badgeStatus) {
            badge.setVisibility(VISIBLE);
        }
        // Called after all reads; the TypedArray must not be used once it is recycled.
        typedArray.recycle();
    }

    /**
     * Returns the inner container, not this view, so changes to its size or background affect the
     * visible row.
     */
    public View getRlItem() {
        return itemContainer;
    }

    /**
     * resId is applied to the inner container, so it paints over any background set on this view.
     */
    public void setBackGround(int resId) {
        itemContainer.setBackgroundResource(resId);
    }

    public TextView getRightText() {
        return rightText;
    }

    //设置下划线右边距
    public void setBottomLineRightMargin(int margin) {
        if (bottomLine == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
        if (layoutParam == null) {
            return;
        }
        layoutParam.rightMargin = margin;
        // Setting the params again after changing the margin makes the line lay out once more.
        bottomLine.setLayoutParams(layoutParam);
    }

    //设置左边icon可见性
    public void setLeftIconVisible(int visibility) {
        leftIcon.setVisibility(visibility);
    }

    //设置leftText
    public void setLeftText(String text) {
        // Null or empty text is ignored, so this cannot clear the title. Non-empty text also makes
        // the title visible.
        if (!TextUtils.isEmpty(text)) {
            leftText.setVisibility(VISIBLE);
            leftText.setText(text);
        }
    }

    //获取右侧内容
    public String getRightContent() {
        if (rightContent != null) {
            return rightContent.getText().toString();
        }
        return "";
    }

    //设置右侧内容文字大小
    public void setRightContentTextSize(float size) {
        if (rightContent != null) {
            // setTextSize(float) takes sp, unlike the XML title size, which is applied in pixels.
            rightContent.setTextSize(size);
        }
    }

    //设置edittext最大长度
    public void setMaxLength(int length) {
        if (contentEditText == null) {
            return;
        }
        // Replaces every existing filter, including one set through setInputFilter; setInputFilter
        // likewise replaces this length filter.
        contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length) {
        }});
    }

    //获取edittext内容
    public String getEdContent() {
        if (contentEditText != null) {
            return contentEditText.getText().toString();
        }
        return "";
    }

    //设置edittext内容
    public void setEdContent(String content) {
        if (contentEditText != null) {
            contentEditText.setText(content);
        }
    }

    //设置edittext输入类型数字
    public void setInputTypeNumber() {
        if (contentEditText != null) {
            // TYPE_CLASS_NUMBER without the signed or decimal flags accepts plain digits only.
            contentEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    //设置右侧内容
    public void setRightContent(String text) {
        // Same rule as setLeftText: empty text leaves the view unchanged, and non-empty text makes
        // it visible.
        if (!TextUtils.isEmpty(text)) {
            rightContent.setVisibility(VISIBLE);
            rightContent.setText(text);
        }
    }

    //设置右侧内容文字颜色
    public void setRightContentTextColor(int textColor) {
        if (rightContent != null) {
            // The argument goes through ResourceHelper.getColor, whereas setRightTextColor applies
            // its argument as the colour itself.
            rightContent.setTextColor(ResourceHelper.getColor(textColor));
        }
    }

    //设置左边标题大小
    public void setTitleSize(float titleSize) {
        if (leftText != null) {
            // Also in sp, so a value copied from the XML pixel size would come out larger.
            leftText.setTextSize(titleSize);
        }
    }

    //设置edittext光标可见
    public void setCursorVisible(boolean visible) {
        if (contentEditText != null) {
            contentEditText.setCursorVisible(visible);
        }
    }

    public void setInputFilter(InputFilter filter) {
        if (contentEditText == null) {
            return;
        }
        contentEditText.setFilters(new InputFilter[]{filter});
    }

    //新消息未读数可见
    public void setUnReadNumVisible(String num) {
        // Null or empty num leaves the count view as it was; setUnReadNumGone is the way to hide
        // it.
        if (!TextUtils.isEmpty(num)) {
            if (unReadNum != null) {
                unReadNum.setText(num);
                unReadNum.setVisibility(VISIBLE);
            }
        }
    }

    //新消息未读数不可见
    public void setUnReadNumGone() {
        if (unReadNum == null) {
            return;
        }
        unReadNum.setVisibility(GONE);
    }

    //右边text不可见
    public void setRightTextGone() {
        if (rightText == null) {
            return;
        }
        rightText.setVisibility(GONE);
    }

    //设置右边text
    public void setRightText(String leftText) {
        // Here leftText is the string parameter, which shadows the leftText field; the text goes
        // to rightText.
        if (!TextUtils.isEmpty(leftText)) {
            rightText.setVisibility(VISIBLE);
            rightText.setText(leftText);
        }
    }

    //设置右边text颜色
    public void setRightTextColor(int textColor) {
        if (rightText != null) {
            rightText.setTextColor(textColor);
        }
    }

    //设置右边text可见性
    public void setRightTextVisible(int visibility) {
        // Takes a View visibility constant. The String overload of the same name instead sets the
        // text and shows it.
        rightText.setVisibility(visibility);
    }

    //设置右侧内容的右边drawable
    public void setRightTextDrawable(int drawableId) {
        if (rightContent != null) {
            Drawable rightDraw = ResourceHelper.getDrawable(drawableId);
            // setCompoundDrawables draws with the bounds as given, so they are set to the
            // drawable's minimum size first. The drawable goes on rightContent, not rightText, and
            // sits 5 dp from its text.
            rightDraw.setBounds(0, 0, rightDraw.getMinimumWidth(), rightDraw.getMinimumHeight());
            rightContent.setCompoundDrawables(null,null, rightDraw, null);
            rightContent.setCompoundDrawablePadding(DensityUtils.dp2px(5.0F));
        }
    }

    //设置右边text可见
    public void setRightTextVisible(String rightTexts) {
        // Unlike setRightText, this also checks rightText for null before using it.
        if (!TextUtils.isEmpty(rightTexts)) {
            if (rightText != null) {
                rightText.setText(rightTexts);
                rightText.setVisibility(VISIBLE);
            }
        }
    }
}
