/*
 * Shows a demo grid pager. initViews fills gridItems with ten maps labelled "test 1" to "test 10"
 * and hands the list, a cell layout, the key array and the matching view ids to
 * GridViewPager.setup. It also registers this activity as the item click listener. A separate
 * button inserts a blank item at index 0 and asks the pager to refresh its pages, and a tap on an
 * item shows that item's position in a toast.
 */
package com.talnevel.agents.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.agents.R;
import com.talnevel.agents.widget.gridviewpager.GridViewPager;

import java.util.ArrayList;
import java.util.HashMap;

public final class TestActivity extends com.talnevel.agents.ui.base.UenBaseActivity implements com.talnevel.agents.widget.gridviewpager.GridViewPager.OnItemClickListener {
    /**
     * Backing list for the grid. The same instance is passed to setup and later changed by the
     * insert button; it is final, so it is created once and never replaced.
     */
    private final java.util.ArrayList<java.util.HashMap<java.lang.String, java.lang.String>> gridItems = new ArrayList<>();
    
    public final java.util.ArrayList<java.util.HashMap<java.lang.String, java.lang.String>> getGridItems() {
        return gridItems;
    }
    
    @java.lang.Override()
    protected int getLayoutId() {
        return R.layout.test_activity;
    }
    
    @java.lang.Override()
    public void initViews() {
        // The view id array and the key array are parallel and are passed to setup together in
        // this order.
        int[] itemViewIds = {R.id.ivItem, R.id.tvItem};
        String[] itemKeys = {"", ""};
        for (int i = 1; i <= 10; i++) {
            HashMap<String, String> item = new HashMap<>();
            item.put(itemKeys[0], "");
            item.put(itemKeys[1], "test " + i);
            gridItems.add(item);
        }
        ((GridViewPager) findViewById(R.id.gridViewPager))
                .setup(getSupportFragmentManager(), gridItems, R.layout.item_simple_grid, itemKeys, itemViewIds, this);
        // Inserts a new item at the front of the grid and refreshes the pager
        ((TextView) findViewById(R.id.test)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HashMap<String, String> item = new HashMap<>();
                item.put(itemKeys[0], "");
                item.put(itemKeys[1], "");
                TestActivity.this.getGridItems().add(0, item);
                ((GridViewPager) TestActivity.this.findViewById(R.id.gridViewPager)).refreshPages();
            }
        });
    }
    
    @java.lang.Override()
    public void initData() {
    }
    
    @java.lang.Override()
    public void parseIntent() {
    }
    
    /**
     * GridViewPager calls this with the tapped item's position, so a tap on position 3 shows
     * "click 3".
     */
    @java.lang.Override()
    public void onClick(int position) {
        Toast toast = Toast.makeText(this, "click " + position, Toast.LENGTH_SHORT);
        toast.show();
    }
    
    public TestActivity() {
        super();
    }
}
