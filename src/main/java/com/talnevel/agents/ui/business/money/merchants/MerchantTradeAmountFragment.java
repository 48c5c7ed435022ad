/*
 * Displays a list of merchant trade amounts inside a lazily created fragment view. Arguments pass
 * from Companion.newInstance into the Bundle, and onCreate reads them back. The view is built in
 * onCreateViewLazy: the layout is inflated, the RecyclerView is found, and a list adapter is
 * attached. The adapter currently holds six empty rows. The host activity must implement
 * OnFragmentInteractionListener, and the reference to it is held only between onAttach and
 * onDetach.
 */
package com.talnevel.agents.ui.business.money.merchants;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.collections.CollectionsKt;

import com.talnevel.agents.R;
import com.talnevel.agents.adapter.MerchantTradeAmountListAdapter;
import com.talnevel.agents.ui.base.UenBaseFragment;
import com.talnevel.agents.util.ui.ViewUtilsKt;

public final class MerchantTradeAmountFragment extends UenBaseFragment {
    private OnFragmentInteractionListener listener;
    /**
     * Factory holder; newInstance is the way to build this fragment with its argument Bundle.
     */
    public static final MerchantTradeAmountFragment.Companion Companion = new MerchantTradeAmountFragment.Companion();
    private String firstParam;
    private String secondParam;
    private MerchantTradeAmountListAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent when the fragment was built without newInstance; in that case
        // both params stay null.
        Bundle args = this.getArguments();
        if(args != null) {
            this.firstParam = args.getString("param1");
            this.secondParam = args.getString("param2");
        }

    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // With no attached activity, the content view is set to null, and initView's
        // getContentView().findViewById then depends on how the base class handles that.
        Context context = this.getActivity();
        View contentView;
        if(context != null) {
            contentView = ViewUtilsKt.inflateLayout(context, R.layout.money_fragment_merchant_trade_amount);
        } else {
            contentView = null;
        }

        this.setContentView(contentView);
        // initView must run after setContentView because it looks up the RecyclerView inside the
        // content view.
        this.initView();
        this.initListeners();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    private final void initView() {
        this.recyclerView = (RecyclerView)this.getContentView().findViewById(R.id.rcvTradeAmount);
        RecyclerView view = this.recyclerView;
        if(view != null) {
            view.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        }

        // six empty placeholder rows
        String[] emptyItems = new String[]{"", "", "", "", "", ""};
        // Each of the six empty strings becomes one row, so the list shows six blank entries until
        // real data replaces them.
        this.adapter = new MerchantTradeAmountListAdapter(CollectionsKt.arrayListOf(emptyItems));
        view = this.recyclerView;
        if(view != null) {
            view.setAdapter(this.adapter);
        }

    }

    private final void initListeners() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time so that listener is never a wrong type; the check also rejects
        // a null context.
        if(!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        } else {
            this.listener = (OnFragmentInteractionListener)context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference on detach keeps the fragment from holding the activity after it
        // leaves.
        this.listener = null;
    }

    public interface OnFragmentInteractionListener {
    }

    public static final class Companion {
        /**
         * The "param1" and "param2" keys must match the ones onCreate reads; the lazyLoad flag is
         * stored under its own key, which this class does not read itself.
         */
        public final MerchantTradeAmountFragment newInstance(boolean lazyLoad, String param1, String param2) {
            Bundle args = new Bundle();
            args.putString("param1", param1);
            args.putString("param2", param2);
            args.putBoolean("intent_boolean_lazyLoad", lazyLoad);
            MerchantTradeAmountFragment fragment = new MerchantTradeAmountFragment();
            fragment.setArguments(args);
            return fragment;
        }

        private Companion() {
        }
    }
}
