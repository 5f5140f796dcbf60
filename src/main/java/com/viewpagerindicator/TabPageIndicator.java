/*
 * A scrolling strip of tab titles that follows a ViewPager.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one tab per page of the ViewPager, titled by the adapter's page titles. A tap on a tab
 * selects its page; the tab of the selected page is drawn in that page's colour and scrolled into view.
 */
public class TabPageIndicator extends HorizontalScrollView implements IndicatorPageListener {
    /**
     * Text colour of every tab except the selected one; the selected tab's colour comes from
     * getTabColor.
     */
    private static final int UNSELECTED_COLOR = Color.DKGRAY;

    /**
     * The only child of this scroll view; it holds one TextView per page in page order, so child i
     * is page i, and selectTab casts each child to TextView on that basis.
     */
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Optional listener; each ViewPager callback is passed on to it after the indicator has
     * reacted.
     */
    private ViewPager.OnPageChangeListener listener;
    private int fallbackColor = Color.BLACK;
    /**
     * Colour strings by tab index. The array may be shorter than the tab count, and tabs past its
     * end use fallbackColor; setSelectedTabColors swaps a null array for an empty one.
     */
    private String[] tabColors = new String[0];
    /**
     * Kept so setSelectedTabColors can repaint the current tab with new colours without asking the
     * pager.
     */
    private int selectedIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        // A WRAP_CONTENT width lets the strip grow wider than this view, which is what makes it
        // scroll horizontally.
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Setting the same pager again returns at once, so the listener is not added twice and the
        // tabs are not rebuilt.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            // Detaches from the previous pager so its page changes no longer move this indicator.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Receives the page changes of the ViewPager after this indicator has followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the colour of each tab while it is selected: tabColors[i] for tab i, or fallbackColor
     * where that entry is missing or not a colour.
     */
    public void setSelectedTabColors(String fallbackColor, String[] tabColors) {
        // An empty or unparsable fallback becomes black; for example "#206AC5" gives that colour,
        // while "abc" gives black.
        this.fallbackColor = parseColor(fallbackColor, Color.BLACK);
        this.tabColors = tabColors == null ? new String[0] : tabColors;
        // Repaints at once with the new colours and keeps the same selected tab.
        selectTab(selectedIndex);
    }

    /**
     * Rebuilds the tabs from the ViewPager's adapter.
     */
    public void notifyDataSetChanged() {
        // Every tab is discarded and built again, so the click listeners and colours match the
        // adapter's current count.
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter yields zero tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        // 12 dp side padding in pixels; at density 2.0 this is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // Each listener keeps its own index, so a tap on tab i asks the pager for page i.
            tab.setOnClickListener(new TabClickListener(i));
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int index) {
        // The index is stored even when no tab has it, for example before any tabs exist; then no
        // tab gets the selected colour and nothing scrolls.
        selectedIndex = index;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setTextColor(i == index ? getTabColor(i) : UNSELECTED_COLOR);
        }
        // getChildAt returns null for an index outside the children, and that skips the scroll.
        final View selected = tabLayout.getChildAt(index);
        if (selected != null) {
            // Posted so the scroll uses laid-out positions; straight after a rebuild the new tabs
            // have not been measured yet.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab in the strip: a tab at left 300 and width 100 in a strip 400
                    // wide scrolls to 300 - (400 - 100) / 2 = 150.
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
    }

    private int getTabColor(int index) {
        // An index past the array's end uses the fallback; an entry inside the array that is empty
        // or not a colour falls back as well.
        return index < tabColors.length ? parseColor(tabColors[index], fallbackColor) : fallbackColor;
    }

    private static int parseColor(String color, int fallback) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches Color.parseColor.
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and some colour names.
            // It throws IllegalArgumentException for anything else, and that becomes the fallback.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator updates its own tabs first, then tells the outside listener.
        selectTab(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private class TabClickListener implements OnClickListener {
        private final int index;

        TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Only moves the pager; the highlight follows through the pager's onPageSelected
            // callback.
            viewPager.setCurrentItem(index);
        }
    }
}
