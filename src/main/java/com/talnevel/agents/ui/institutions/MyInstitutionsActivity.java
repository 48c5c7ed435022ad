/*
 * Shows the agent's linked institutions in a swipeable list and lets the user unbind one, open its
 * detail page, or go to the add screen. parseIntent creates the presenter and starts the query,
 * and the contract's showInstitutions callback appends the data and also saves it in UserSession.
 * Tapping an item's swipe-menu entry records the item's position and asks the presenter to delete
 * it. The removeInstitution callback then drops that row and sets dataChanged. When the page is
 * left through the back button or the back key with dataChanged set, a CODE_QUERY_INSTITUTION_DATA
 * event is posted on the default EventBus.
 */
package com.talnevel.agents.ui.institutions;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.agents.R;
import com.talnevel.agents.adapter.MyInstitutionsAdapter;
import com.talnevel.agents.constant.EventCode;
import com.talnevel.agents.constant.UserSession;
import com.talnevel.agents.entity.bean.MerOrSubOrgBean;
import com.talnevel.agents.entity.eventbus.CommonEvent;
import com.talnevel.agents.entity.response.Institutions;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.business.home.merchant.list.MerOrSubOrgDetailActivity;
import com.talnevel.agents.util.ScreenUtil;
import com.talnevel.agents.widget.sliderecyclerview.OnSwipeMenuCreator;
import com.talnevel.agents.widget.sliderecyclerview.OnSwipeMenuItemClickListener;
import com.talnevel.agents.widget.sliderecyclerview.SwipeMenu;
import com.talnevel.agents.widget.sliderecyclerview.SwipeMenuBridge;
import com.talnevel.agents.widget.sliderecyclerview.SwipeMenuItem;
import com.talnevel.agents.widget.sliderecyclerview.SwipeMenuRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 我的机构页面
 */
public final class MyInstitutionsActivity extends UenBaseActivity implements MyInstitutionsContract.MyInstitutionsView {


    private final String tag = "MyInstitutionsActivity";

    private MyInstitutionsAdapter adapter;

    private List<Institutions> institutions = new ArrayList<>();

    private MyInstitutionsContract.MyInstitutionsPresenter presenter;

    /**
     * Adapter position of the item picked for unbinding. -1 means no item has been picked yet, and
     * removeInstitution does nothing while the value stays -1.
     */
    private int position = -1;

    /**
     * Set once a row has been removed. It decides whether leaving the page posts the refresh
     * event, and onDestroy resets it.
     */
    private boolean dataChanged;

    @Override
    protected int getLayoutId() {

        return R.layout.account_activity_my_institutions;
    }

    @Override
    public void parseIntent() {

        TextView tvCenter = findViewById(R.id.tvCenter);
        tvCenter.setText("我的机构");
        presenter = new MyInstitutionsPresenter((MyInstitutionsContract.MyInstitutionsView) this, this);
        if (presenter != null) {
            presenter.queryInstitutions();
        }
    }

    @Override
    public void initViews() {

        SwipeMenuRecyclerView recyclerView = findViewById(R.id.slideList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built from the institutions field. Later edits to that list are followed
        // by notify calls on this same adapter rather than by building a new one.
        adapter = new MyInstitutionsAdapter(this, institutions);
        SwipeMenuRecyclerView menuRecyclerView = findViewById(R.id.slideList);
        menuRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

        Button btnAddInstitution = findViewById(R.id.btnAddInstitutions);
        btnAddInstitution.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Opens the add screen with no extras.
                AnkoInternals.internalStartActivity(MyInstitutionsActivity.this, AddInstitutionsActivity.class, new Pair[0]);
            }
        });
        SwipeMenuRecyclerView menuRecyclerView = findViewById(R.id.slideList);
        menuRecyclerView.setSwipeMenuCreator(new OnSwipeMenuCreator() {
            @Override
            public final void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Each row gets one right-side item labelled 解绑. The text color -1 is opaque white
                // as an ARGB int, and width and height are 100 dp converted to pixels.
                SwipeMenuItem deleteItem = new SwipeMenuItem(MyInstitutionsActivity.this);
                deleteItem.setBackgroundColor(ContextCompat.getColor(MyInstitutionsActivity.this, R.color.unbindTextBg));
                deleteItem.setText("解绑");
                deleteItem.setTextColor(-1);
                deleteItem.setWidth(ScreenUtil.dpToPx(100.0F));
                deleteItem.setTextSize(ScreenUtil.spToPx(6.0F));
                deleteItem.setHeight(ScreenUtil.dpToPx(100.0F));
                rightMenu.addMenuItem(deleteItem);
            }
        });
        menuRecyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public final void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition, int menuPosition, int direction) {

                // The menu is closed first. The only guard is a non-empty list, so adapterPosition
                // is used directly as an index into institutions.
                menuBridge.closeMenu();
                if (!institutions.isEmpty()) {
                    // The position is stored for the later removeInstitution callback; the delete
                    // request itself sends only the item's agentOrgId.
                    position = adapterPosition;
                    if (presenter != null) {
                        presenter.deleteInstitution(institutions.get(adapterPosition).getAgentOrgId());
                    }
                }
            }
        });
        if (adapter != null) {
            adapter.setOnDeleteClickListener(new MyInstitutionsAdapter.OnDeleteClickListener() {
                @Override
                public final void onDeleteClick(int it) {

                    // This adapter callback opens MerOrSubOrgDetailActivity for the tapped row. It
                    // passes type 12, the row's relation type, and a MerOrSubOrgBean built from
                    // the org id, code and name, with its other four fields null.
                    if (!institutions.isEmpty()) {
                        Pair[] pairs = new Pair[3];
                        MerOrSubOrgBean bean = new MerOrSubOrgBean(institutions.get(it).getOrgId(), institutions.get(it).getOrgCode(), institutions.get(it).getOrgName(), null, null, null, null);
                        pairs[0] = TuplesKt.to("type", 12);
                        pairs[1] = TuplesKt.to("relation_type", institutions.get(it).getRelationType());
                        pairs[2] = TuplesKt.to("mer_or_sub_org", bean);
                        AnkoInternals.internalStartActivity(MyInstitutionsActivity.this, MerOrSubOrgDetailActivity.class, pairs);

                    }
                }
            });
        }
    }

    @Override
    public void showLoading() {
        // 以默认参数显示加载框
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }

    @Override
    public void closeLoading() {

        dismissLoadingDialog();
    }

    @Override
    public void showInstitutions(List<Institutions> institutions) {

        // A null list makes notEmpty null, and Intrinsics.throwNpe then throws a
        // NullPointerException. An empty list changes nothing.
        Boolean notEmpty = institutions != null ? !institutions.isEmpty() : null;
        if (notEmpty == null) {
            Intrinsics.throwNpe();
        }

        if (notEmpty) {
            // Non-empty data is saved to UserSession and appended to the current list rather than
            // replacing it. After notifyDataSetChanged the list therefore shows the old rows plus
            // the new ones.
            UserSession.INSTANCE.setRelationMechanismList(institutions);
            this.institutions.addAll((Collection) institutions);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void removeInstitution() {

        if (position == -1) {
            return;
        }

        if (adapter != null) {
            // The adapter is notified first, then the entry at the same position is removed from
            // the list. For example, position 2 removes the third row, and later rows shift down
            // by one.
            adapter.notifyItemRemoved(position);
        }
        institutions.remove(position);
        dataChanged = true;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Clears the flag so a destroyed instance does not keep a pending refresh.
        dataChanged = false;
    }

    @Override
    public void back(View view) {

        // Posting before super.back lets EventBus subscribers for CODE_QUERY_INSTITUTION_DATA
        // reload after an unbind. Nothing is posted if no row was removed.
        if (dataChanged) {

            EventBus.getDefault().post(new CommonEvent(EventCode.CODE_QUERY_INSTITUTION_DATA, null, null));
        }
        super.back(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Key code 4 is KeyEvent.KEYCODE_BACK, so the hardware back key posts the same event as
        // the back button. The key is still passed on to the superclass.
        if (keyCode == 4 && dataChanged) {

            EventBus.getDefault().post(new CommonEvent(EventCode.CODE_QUERY_INSTITUTION_DATA, null, null));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showToast(String msg) {

        // Null messages show no toast.
        if (msg != null) {
            Toast toast = Toast.makeText(this, (CharSequence) msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
