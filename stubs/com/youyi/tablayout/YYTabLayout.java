package com.youyi.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's tab bar: the Support Library's TabLayout bound to the pager both ways,
 * with the given titles.
 */
public class YYTabLayout extends TabLayout {
    private OnTabSelectedListener mTabListener;

    public YYTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_SCROLLABLE);
    }

    /**
     * Replaces the tabs with the titles, one for each page.
     */
    public void setData(String[] titles, ViewPager viewPager, final OnSelectListener listener) {
        if (mTabListener != null) {
            removeOnTabSelectedListener(mTabListener);
        }
        setupWithViewPager(viewPager);
        for (int i = 0; i < titles.length && i < getTabCount(); i++) {
            getTabAt(i).setText(titles[i]);
        }
        mTabListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                listener.select(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
                listener.selectAgain(tab.getPosition());
            }
        };
        addOnTabSelectedListener(mTabListener);
    }

    public interface OnSelectListener {
        void select(int pos);

        void selectAgain(int pos);
    }
}
