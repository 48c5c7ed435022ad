/*
 * Lets the user search the current organisation's partners by keyword and open one partner's
 * detail screen. Each change to the search box that leaves non-blank text runs performSearch.
 * performSearch reads the logged-in user's organisation from UserSessionCache and asks the lazily
 * built partner service for matches, and the results replace the adapter's data. The clear icon
 * follows the text: it is shown when the text is non-empty and hidden otherwise. initViews creates
 * sortAdapter and initData then wires it for item clicks, so initViews has to run first or the
 * item listener is never set.
 */
package com.talnevel.agents.ui.business.partner.search;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.R;
import com.talnevel.agents.adapter.PartnerSortAdapter;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.entity.response.PartnerListInfo;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.service.finance.PartnerOrgServiceImpl;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.business.service.partner.PartnerDetailActivity;
import com.talnevel.agents.util.ui.ViewExtKt;

import java.util.ArrayList;

public final class PartnerSearchActivity extends UenBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Created on the first search and bound to this activity as its lifecycle provider.
     */
    private final Lazy partnerModel$delegate = LazyKt.lazy((kotlin.jvm.functions.Function0) new kotlin.jvm.functions.Function0() {
        public final PartnerOrgServiceImpl invoke() {
            return new PartnerOrgServiceImpl((LifecycleProvider) PartnerSearchActivity.this);};
    });
    /**
     * Set in initViews and shared by the list, the item-click wiring and the search results.
     */
    private PartnerSortAdapter sortAdapter;

    /**
     * Static entry point the text watcher uses to run the private search.
     */
    public static final void searchPartners(PartnerSearchActivity activity) {
        activity.performSearch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only on API level 23 and up, the status bar tint is turned off before super.onCreate
        // runs.
        if (Build.VERSION.SDK_INT >= 23) {
            this.setStatusBarTinted(false);
        }

        super.onCreate(savedInstanceState);
        this.setStatusBarMode(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.business_activity_partner_search;
    }

    @Override
    public void parseIntent() {
    }

    @Override
    public void initViews() {
        // Starts empty; search results fill it later through setNewData.
        sortAdapter = new PartnerSortAdapter(new ArrayList<>(), 1,
                false);
        // Both lookups are null-checked, so a layout without this list leaves the adapter
        // unattached.
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rlPartnerSearch);
        if (recyclerView != null) {
            recyclerView.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager((Context) this)));
        }

        RecyclerView recyclerView2 = (RecyclerView) this.findViewById(R.id.rlPartnerSearch);
        if (recyclerView2 != null) {
            recyclerView2.setAdapter((RecyclerView.Adapter) this.sortAdapter);
        }

    }

    @Override
    public void initData() {
        FrameLayout contentLayout = (FrameLayout) this.findViewById(R.id.flContent);
        if (contentLayout != null) {
            // Tapping the content area closes the screen, as onClick shows.
            contentLayout.setOnClickListener((View.OnClickListener) this);
        }

        TextView searchView = (TextView) this.findViewById(R.id.tvSearch);
        if (searchView != null) {
            searchView.setOnClickListener((View.OnClickListener) this);
        }

        ImageView clearIcon = (ImageView) this.findViewById(R.id.ivClear);
        if (clearIcon != null) {
            clearIcon.setOnClickListener((View.OnClickListener) this);
        }

        PartnerSortAdapter adapter = this.sortAdapter;
        if (adapter != null) {
            adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this);
        }

        // In this file, searches start only from this watcher.
        EditText searchInput = (EditText) this.findViewById(R.id.etPartnerSearch);
        if (searchInput != null) {
            searchInput.addTextChangedListener((TextWatcher) (new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // A null Editable is treated like empty text: the clear icon is hidden and no
                    // search runs.
                    if (s == null) {
                        ImageView clearIcon = (ImageView) PartnerSearchActivity.this.findViewById(R.id.ivClear);
                        if (clearIcon != null) {
                            ViewExtKt.hide((android.view.View) clearIcon);
                        }

                    } else if (!TextUtils.isEmpty((CharSequence) s.toString())) {
                        // Any non-empty text, even only spaces, shows the clear icon and calls
                        // performSearch. performSearch then trims it, so for example "  " ends up
                        // searching nothing.
                        ImageView clearIcon = (ImageView) PartnerSearchActivity.this.findViewById(R.id.ivClear);
                        if (clearIcon != null) {
                            ViewExtKt.show((android.view.View) clearIcon);
                        }

                        PartnerSearchActivity.searchPartners(PartnerSearchActivity.this);
                    } else {
                        // Empty text, as after the clear icon empties the box, hides the icon
                        // without searching.
                        ImageView clearIcon = (ImageView) PartnerSearchActivity.this.findViewById(R.id.ivClear);
                        if (clearIcon != null) {
                            ViewExtKt.hide((android.view.View) clearIcon);
                        }

                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Both of these callbacks do nothing beyond rejecting a null sequence.
                    Intrinsics.checkParameterIsNotNull((Object) s, (String) "s");
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Intrinsics.checkParameterIsNotNull((Object) s, (String) "s");
                }
            }));
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
        // Items that are missing or are not PartnerListInfo are ignored.
        Object item = adapter != null?adapter.getItem(position):null;
        PartnerListInfo info = item instanceof PartnerListInfo ? (PartnerListInfo) item : null;
        if(info != null) {
            Class<PartnerDetailActivity> target = PartnerDetailActivity.class;
            // The detail screen receives the partner's id, user id and name, and user_type is
            // always 1 here.
            Pair[] params = new Pair[]{kotlin.TuplesKt.to("id", info.getId()), kotlin.TuplesKt.to("user_id", info.getUserId()), kotlin.TuplesKt.to("user_type", 1), kotlin.TuplesKt.to("user_name", info.getUserName())};
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, target, params);
            // Because this screen finishes, leaving the detail screen returns past the search
            // screen.
            this.finish();
        }
    }

    @Override
    public void onClick(android.view.View view) {
        // The search text and the content area both close the screen. Only the clear icon empties
        // the input, which in turn fires the watcher.
        if(!Intrinsics.areEqual((android.view.View) view, (android.view.View) this.findViewById(R.id.tvSearch)) && !Intrinsics.areEqual((android.view.View) view, (android.view.View) this.findViewById(R.id.flContent))) {
            if(Intrinsics.areEqual((android.view.View) view, (android.view.View) this.findViewById(R.id.ivClear))) {
                EditText searchInput = (EditText) this.findViewById(R.id.etPartnerSearch);
                if(searchInput != null) {
                    searchInput.setText("");
                }
            }
        } else {
            this.finish();
        }

    }

    /**
     * Reads the box, trims it, and quits unless something remains.
     */
    private final void performSearch() {
        EditText searchInput = (EditText) this.findViewById(R.id.etPartnerSearch);
        String keyword;
        if (searchInput != null) {
            Editable text = searchInput.getText();
            Intrinsics.checkExpressionValueIsNotNull((Object) text, "text");
            keyword = kotlin.text.StringsKt.trim((CharSequence) text).toString();
        } else {
            keyword = null;
        }

        if (keyword != null && keyword.length() > 0) {
            // The partners (user type "1") of the user's org whose full name is the keyword, first page.
            CommonResponse<UserInfo> userInfo = UserSessionCache.instance.getUserInfo();
            // Nothing is requested when the session cache has no user info or the info has no
            // result.
            if (userInfo != null) {
                UserInfo info = userInfo.getResult();
                if (info != null) {
                    ((PartnerOrgServiceImpl) partnerModel$delegate.getValue()).getPartnerList(true, info.getOrgId(), null, null, "1", keyword, 0, 25, holder -> {
                        // No error callback is set here. On success the result list replaces the
                        // adapter's data wholesale.
                        holder.setOnSuccess(it -> { sortAdapter.setNewData(it.getResult()); return kotlin.Unit.INSTANCE; });
                        return kotlin.Unit.INSTANCE;
                    });
                }
            }
        }
    }
}
