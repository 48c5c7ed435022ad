/*
 * Lays a list of string maps out as a swipeable grid. The list is cut into pages of rowCount ×
 * columnCount items, and each page is a GridFragment backed by its own SimpleGridAdapter, hosted
 * in a ViewPager with a row of indicator dots. setup stores the data and builds the pages, and
 * refreshPages rebuilds them in place later. The fragments list is shared with the pager adapter.
 * Item clicks come back through onGridItemClick as a page and index, and are turned into a
 * position in the whole list for the OnItemClickListener. onMeasure and onLayout size the widget
 * from one measured item view so that exactly rowCount rows fit.
 */
package com.talnevel.agents.widget.gridviewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talnevel.agents.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>网格多页面控件</p>
 */
public class GridViewPager extends FrameLayout implements SimpleGridAdapter.OnGridClickListener{
    private ViewPager viewPager;
    /**
     * The same list object is held by GridPagerAdapter, so clearing and refilling it here changes
     * what the pager adapter reports.
     */
    private List<Fragment> fragments;
    private GridPagerAdapter pagerAdapter;
    private LinearLayout indicatorLayout;
    private OnItemClickListener listener;
    /**
     * Page count from the last build. onMeasure and onLayout use it to decide whether room is left
     * for the indicator.
     */
    private int pageCount = 0;
    private int columnCount;
    private int rowCount;
    private Context context;
    private int layoutRes;
    private String[] keys;
    /**
     * Stays null until setup runs, and buildPages and refreshPages read it without a check.
     */
    private ArrayList<HashMap<String, String>> dataList = null;
    private FragmentManager fragmentManager;
    private int[] viewIds;

    public GridViewPager(@NonNull Context context) {
        super(context);
        fragments = new ArrayList<>();
        this.context = context;
        initViews(context);
    }

    public GridViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        fragments = new ArrayList<>();
        this.context = context;
        readAttributes(context, attrs);
        initViews(context);
    }

    public GridViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fragments = new ArrayList<>();
        this.context = context;
        readAttributes(context, attrs);
        initViews(context);
    }

    /**
     * Index 1 of the GridViewPager styleable fills rowCount and index 0 fills columnCount, with 2
     * rows and 4 columns when an attribute is absent. Only the constructors that take an
     * AttributeSet call this, so the single-argument constructor leaves both counts at 0.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridViewPager);
        rowCount = typedArray.getColor(1, 2);
        columnCount = typedArray.getColor(0, 4);
        typedArray.recycle();
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_grid_viewpager, this, true);
        viewPager = view.findViewById(R.id.vp_grid);
        indicatorLayout = view.findViewById(R.id.ll_indicator);
    }

    /**
     * 设置参数
     * @param fragmentManager fragmentManager
     * @param data 数据集
     * @param layoutRes 每个BoxItem的布局文件
     * @param keys map中数据的key
     * @param viewIds map中数据的viewId
     * @param listener item点击事件
     */
    public void setup(FragmentManager fragmentManager, ArrayList<HashMap<String, String>> data, @LayoutRes int layoutRes, String[] keys, @IdRes int[] viewIds, OnItemClickListener listener) {
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        this.dataList = data;
        this.layoutRes = layoutRes;
        this.keys = keys;
        this.viewIds = viewIds;
        buildPages();
    }

    public void buildPages() {
        fragments.clear();

        // Ceiling division of the item count by the page capacity, with an empty list still giving
        // one page. With 2 rows and 4 columns (8 per page) and 17 items, (17 + 7) / 8 = 3 pages.
        pageCount = dataList.size() <= rowCount * columnCount ? 1 : (dataList.size() + rowCount * columnCount - 1) / (rowCount * columnCount);

        for (int index = 0; index < pageCount; index++) {
            // Every page but the last takes a full slice, and the last takes whatever remains.
            // With 17 items and 8 per page, page 2 gets indices 16 to 17. The slices are subList
            // views backed by dataList, not copies.
            List<HashMap<String, String>> gridPagerDataItems = index == pageCount - 1
                    ? dataList.subList(rowCount * index * columnCount, dataList.size())
                    : dataList.subList(rowCount * index * columnCount, (index + 1) * rowCount * columnCount);
            SimpleGridAdapter adapter = new SimpleGridAdapter(context, index, gridPagerDataItems, layoutRes, keys, viewIds, this);
            GridFragment fragment = GridFragment.newInstance(columnCount);
            fragment.setAdapter(adapter);
            fragments.add(fragment);
        }

        // Keeps the dots in step with the page the user swipes to.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(fragments.size(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pagerAdapter = new GridPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // The indicator starts with the first page marked.
        updateIndicator(fragments.size(), 0);
    }

    /**
     * Recomputes the pages for the current dataList and reuses the existing pagerAdapter, so
     * buildPages must have run first. Because the adapter holds this same list object,
     * notifyDataSetChanged sees the new fragments, and getItemPosition reports the old ones as
     * POSITION_NONE so the pager drops them.
     */
    public void refreshPages(){
        fragments.clear();

        pageCount = dataList.size() <= rowCount * columnCount ? 1 : (dataList.size() + rowCount * columnCount - 1) / (rowCount * columnCount);

        for (int index = 0; index < pageCount; index++) {
            List<HashMap<String, String>> gridPagerDataItems = index == pageCount - 1
                    ? dataList.subList(rowCount * index * columnCount, dataList.size())
                    : dataList.subList(rowCount * index * columnCount, (index + 1) * rowCount * columnCount);
            SimpleGridAdapter adapter = new SimpleGridAdapter(context, index, gridPagerDataItems, layoutRes, keys, viewIds, this);
            GridFragment fragment = GridFragment.newInstance(columnCount);
            fragment.setAdapter(adapter);
            fragments.add(fragment);
        }

        pagerAdapter.notifyDataSetChanged();
        updateIndicator(fragments.size(), 0);
    }

    /**
     * A single page or none hides the dots. Otherwise the row is rebuilt from scratch with one dot
     * per page, and the dot at currentSelected is marked selected.
     */
    public void updateIndicator(int pageCount, int currentSelected){
        if (pageCount <= 1){
            indicatorLayout.setVisibility(GONE);
            return;
        }
        indicatorLayout.setVisibility(VISIBLE);
        indicatorLayout.removeAllViews();

        for (int i = 0; i < pageCount; i++) {
            View view = new View(context);
            
            int margin = context.getResources().getDimensionPixelSize(R.dimen.grid_indicator_margin);
            // Each dot is a square of grid_indicator_size with grid_indicator_margin on both
            // sides.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.grid_indicator_size), context.getResources().getDimensionPixelSize(R.dimen.grid_indicator_size));
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.selector_grid_indicator);
            // The selected state picks which state of selector_grid_indicator is drawn.
            view.setSelected(i == currentSelected);
            indicatorLayout.addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // Only an AT_MOST height, such as wrap_content, triggers the computed height. With any
        // other mode, both sides take the spec sizes.
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        if (specModeHeight == MeasureSpec.AT_MOST) {
            // With AT_MOST and no item layout, the size measured by the superclass stands.
            if (layoutRes > 0) {
                // A throwaway item view is inflated and measured against the screen size to learn
                // the height of one grid row.
                View tempView = LayoutInflater.from(context).inflate(layoutRes, null);
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                tempView.measure(MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, MeasureSpec.AT_MOST));

                // Height is padding plus rowCount item heights, taken from a throwaway item view
                // bounded by the screen size.
                int height = getPaddingTop() + getPaddingBottom() + tempView.getMeasuredHeight() * rowCount;
                // The indicator band is added only when there is more than one page. For example,
                // items of 120px with 2 rows and 8px top and bottom padding give 256px, plus
                // grid_indicator_height when there are several pages.
                if (pageCount > 1) {
                    height += context.getResources().getDimensionPixelSize(R.dimen.grid_indicator_height);
                }
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
            }

        } else {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Without an item layout, the layout from the superclass stands.
        if (layoutRes <= 0) {
            return;
        }
        View tempView = LayoutInflater.from(context).inflate(layoutRes, null);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        tempView.measure(MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, MeasureSpec.AT_MOST));


        //lay out grid
        int gridLeft = getPaddingLeft();
        int gridTop = getPaddingTop();
        int gridRight = getMeasuredWidth() - getPaddingRight();
        int gridBottom = getPaddingTop() + tempView.getMeasuredHeight() * rowCount;
        // The first child spans the padded width and exactly rowCount item heights, starting below
        // the top padding.
        getChildAt(0).layout(gridLeft, gridTop, gridRight, gridBottom);

        //lay out indicator
        if (pageCount > 1) {
            // The second child is placed only when there is more than one page, matching the extra
            // height added in onMeasure.
            int indicatorLeft = getPaddingLeft();
            // The indicator starts right under the item rows, measured from the top edge
            // without top padding, and runs down to the bottom padding.
            int indicatorTop = tempView.getMeasuredHeight() * rowCount;
            int indicatorRight = getMeasuredWidth() - getPaddingRight();
            int indicatorBottom = getMeasuredHeight() - getPaddingBottom();
            getChildAt(1).layout(indicatorLeft, indicatorTop, indicatorRight, indicatorBottom);
        }
    }

    /**
     * Serves fragments straight from the list it shares with GridViewPager, so getCount and
     * getItem always reflect the latest build.
     */
    class GridPagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragments ;

        public GridPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        /**
         * A fragment still in the list keeps its index as its position. A fragment no longer in
         * the list gets POSITION_NONE, so notifyDataSetChanged removes its page.
         */
        @Override
        public int getItemPosition(Object object){
            Fragment fragment = (Fragment)object;
            int index = fragments.indexOf(fragment);
            if(index >= 0 ){
                return index;
            }
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Converts a page-local index to a position in the whole list. With 8 items per page, page 2
     * and index 3 give 2 × 8 + 3 = 19.
     */
    @Override
    public void onGridItemClick(int page, int index) {
        if (listener != null){
            listener.onClick(page * (rowCount * columnCount) + index);
        }
    }

    /**
     * Receives the item position counted across all pages, starting at 0.
     */
    public interface OnItemClickListener{
        void onClick(int position);
    }
}
