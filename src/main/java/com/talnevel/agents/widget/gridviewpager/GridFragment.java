/*
 * Shows one page of the paged grid as a RecyclerView with a GridLayoutManager. The column count
 * comes from the fragment arguments, and the adapter is whatever was handed over before the view
 * was created.
 */
package com.talnevel.agents.widget.gridviewpager;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnevel.agents.R;

public class GridFragment extends Fragment {
    private int columnCount;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * The column count goes into the argument bundle under "column_count", and onCreateView reads
     * it back from there.
     */
    public static GridFragment newInstance(int columnCount) {
        Bundle args = new Bundle();
        args.putInt("column_count", columnCount);
        GridFragment fragment = new GridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter is only stored here. It reaches the RecyclerView in onCreateView, so it must be
     * set before the view is created or the page stays empty.
     */
    public void setAdapter(SimpleGridAdapter adapter) {
        Log.d("GridFragment", "setAdapter: ");
        this.adapter = adapter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.d("GridFragment", "onCreateView: ");
        Bundle args = getArguments();
        // Without arguments, columnCount keeps its field value, which is 0 on a new instance.
        if(args != null){
            columnCount = args.getInt("column_count");
        }
        View itemView = inflater.inflate(R.layout.fragment_grid, container, false);
        recyclerView = itemView.findViewById(R.id.rcvGrid);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columnCount));
        if (adapter != null){
            recyclerView.setAdapter(adapter);
        }
        return itemView;
    }
}
