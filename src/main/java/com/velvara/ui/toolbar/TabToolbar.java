/*
 * Wraps a Material TabLayout from the custom_tab layout and ties it to a ViewPager of fragments,
 * drawing each tab with a custom text view. Colours, the selected background, text size and
 * padding are read from attributes in initView and stored in fields. setupWithTitlesAndFragments
 * later uses them to create the adapter, style every tab, and install a listener that restyles
 * tabs and moves the pager when a tab is selected. setItemSelected works only after that setup,
 * because the tabs are created there.
 */
package com.velvara.ui.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.velvara.ui.utils.CommonUiTool;
import com.velvara.ui.utils.FragmentAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import ui.dahua.com.uiframe.R;

public class TabToolbar extends LinearLayout{
    TabLayout tabLayout;
    Context context;
    /**
     * Styling is read once from attributes and reused for every tab and every selection change;
     * paddings and text size are in pixels.
     */
    private int unselectedTextColor;
    private int selectedTextColor;
    private Drawable selectedBackground;
    private float textSize;
    private float paddingHorizontal = 0;//left and right
    private float paddingVertical = 0;//top and bottom
    //default first one be selected
    private int selectedItem = 0;

    /**
     * With a null attribute set, every attribute read in initView falls back to its default.
     */
    public TabToolbar(Context context) {
        super(context);
        initView(context, null);
    }

    public TabToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TabToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.custom_tab, this);
        // Vertical orientation puts the optional divider below the tab layout.
        setOrientation(VERTICAL);
        //set custom value
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabToolbar);
        unselectedTextColor = typedArray.getColor(R.styleable.TabToolbar_tabToolbar_unselect_text_color, getResources().getColor(R.color.C1));
        selectedTextColor = typedArray.getColor(R.styleable.TabToolbar_tabToolbar_selected_text_color, getResources().getColor(R.color.C9));
        selectedBackground = typedArray.getDrawable(R.styleable.TabToolbar_tabToolbar_selected_bg);
        // getDimension returns pixels as a float; the value is applied later with COMPLEX_UNIT_PX,
        // so it is not scaled a second time.
        textSize = typedArray.getDimension(R.styleable.TabToolbar_tabToolbar_text_size, getResources().getDimension(R.dimen.T2_size));
        // Padding defaults come from dip2px of 5 (horizontal) and 10 (vertical); values are cast
        // to int when applied, so 7.5 becomes 7.
        paddingHorizontal = typedArray.getDimension(R.styleable.TabToolbar_tabToolbar_horizontal_padding, CommonUiTool.dip2px(context,5));
        paddingVertical = typedArray.getDimension(R.styleable.TabToolbar_tabToolbar_vertical_padding, CommonUiTool.dip2px(context, 10));
        // The divider is added only when this attribute is true; by default there is none.
        boolean bottomDivider = typedArray.getBoolean(R.styleable.TabToolbar_tabToolbar_with_bottom_divider, false);
        typedArray.recycle();

        tabLayout = view.findViewById(R.id.tablayout);
        if (bottomDivider) {
            //add divider view
            addView(new DividerView(context));
        }
    }

    /**
     * Throws when the lists differ in size, for example 3 titles and 2 fragments; each title
     * labels the fragment at the same index.
     */
    public void setupWithTitlesAndFragments(final ViewPager viewPager, FragmentManager fm, List<String> titles, List<Fragment> fragments ) {
        if (titles.size() != fragments.size()) {
            throw new RuntimeException("TabToobar: title's number should equal to  fragment's number");
        }
        final FragmentAdapter adapter = new FragmentAdapter(fm, fragments,titles);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter, so they exist before the loop below
        // fetches them with getTabAt.
        tabLayout.setupWithViewPager(viewPager);

        //change to fix mode if items is just two
        if (adapter.getCount() == 2) {
            // With exactly two pages the tabs use MODE_FIXED and share the width; any other count
            // keeps the mode from the layout.
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            // 加载自定义布局
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The custom view replaces the tab's default look; its tab_text TextView carries all
            // the styling below.
            tab.setCustomView(R.layout.tab_item);
            TextView tv = tab.getCustomView().findViewById(R.id.tab_text);
            tv.setPadding((int)paddingHorizontal,(int)paddingVertical,(int)paddingHorizontal,(int)paddingVertical);
            // selectedItem is always 0 here, so the first tab starts styled as selected and the
            // others get the unselected colour and no background.
            if (i == selectedItem) {
                tv.setSelected(true);
                tv.setTextColor(selectedTextColor);
                //set selected background
                if (selectedBackground != null) {
                    // Without a selected-background attribute, the tab_bg drawable is used.
                    tv.setBackground(selectedBackground);
                } else {
                    tv.setBackground(getResources().getDrawable(R.drawable.tab_bg));
                }
            } else {
                tv.setTextColor(unselectedTextColor);
                tv.setBackground(null);
            }
            tv.setText(titles.get(i));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Restyles tabs when the selection changes and moves the pager to the selected tab's
        // position; reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv = tab.getCustomView().findViewById(R.id.tab_text);
                tv.setSelected(true);
                tv.setTextColor(selectedTextColor);
                //set selected background
                if (selectedBackground != null) {
                    tv.setBackground(selectedBackground);
                } else {
                    tv.setBackground(getResources().getDrawable(R.drawable.tab_bg));
                }
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Returns the tab text to the unselected colour and clears its background.
                TextView tv = tab.getCustomView().findViewById(R.id.tab_text);
                tv.setTextColor(unselectedTextColor);
                tv.setBackground(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * A position outside the tab range gives null from getTabAt and is ignored; selecting a
     * different tab fires onTabSelected, which also moves the pager.
     */
    public void setItemSelected(int position) {
        if (tabLayout.getTabAt(position)!=null) {
            tabLayout.getTabAt(position).select();
        }
    }
}
