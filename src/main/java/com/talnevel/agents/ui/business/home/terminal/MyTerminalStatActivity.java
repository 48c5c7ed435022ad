/*
 * Shows the org's terminal counts as a two-column grid of tiles plus a total, and opens the filter
 * screen with a preset filter when a tile or the total is tapped. initViews sets an empty grid,
 * creates a TerminalPresenter and asks it for the org's terminal info. The presenter answers
 * through showTerminalInfo, which rebuilds the tiles and the total from the response.
 * buildStatList also writes the counts into a map set on MyTerminalFilterActivity's companion, so
 * the filter screen reads the numbers from the last response. The activity itself acts as the
 * presenter's view for loading and toasts.
 */
package com.talnevel.agents.ui.business.home.terminal;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.adapter.TerminalStatAdapter;
import com.talnevel.agents.entity.MyTerminalTypeStat;
import com.talnevel.agents.entity.TerminalStat;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.TerminalInfo;
import com.talnevel.agents.entity.response.TerminalInfoResponse;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.business.money.terminal.TerminalContract;
import com.talnevel.agents.ui.business.money.terminal.TerminalPresenter;
import com.talnevel.agents.constant.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import org.jetbrains.anko.internals.AnkoInternals;

public final class MyTerminalStatActivity extends UenBaseActivity implements View.OnClickListener, TerminalContract.View2 {
    private TerminalStatAdapter adapter;
    private GridLayoutManager layoutManager;
    private TerminalPresenter presenter;
    /**
     * Tile types in position order; buildStatList reads entries 0 and 1 for the bind and unbind
     * tiles.
     */
    private ArrayList<TerminalStat> statTypes = CollectionsKt.arrayListOf(TerminalStat.BIND_NUM, TerminalStat.UNBIND_NUM, TerminalStat.ACTIVATED_NUM, TerminalStat.UNACTIVATED_NUM, TerminalStat.REACHED_NUM, TerminalStat.UNREACHED_NUM, TerminalStat.FAILURE_NUM);

    /**
     * Turns a response into the tile list, bind count first and unbind count second, each turned
     * to text by String.valueOf. A null response yields an empty list and leaves the shared map
     * untouched. Example: bindNum 12 and unbindNum 3 give tiles showing "12" and "3".
     */
    private ArrayList<MyTerminalTypeStat> buildStatList(TerminalInfoResponse terminalInfoResponse) {
        ArrayList arrayList = new ArrayList();
        if(terminalInfoResponse == null) {
            return  arrayList;
        }
        MyTerminalTypeStat bindStat = new MyTerminalTypeStat(MyTerminalStatActivity.this.statTypes.get(0).getType(), String.valueOf(terminalInfoResponse.getBindNum()));
        MyTerminalTypeStat unbindStat =  new MyTerminalTypeStat(MyTerminalStatActivity.this.statTypes.get(1).getType(), String.valueOf(terminalInfoResponse.getUnbindNum()));
        HashMap hashMap = new HashMap();
        // Key -1 holds the total count, key 1 the bind count and key 0 the unbind count; the
        // filter screen reads the counts from this map.
        hashMap.put(Integer.valueOf(-1), terminalInfoResponse.getTerminalNum());
        hashMap.put(Integer.valueOf(1), terminalInfoResponse.getBindNum());
        hashMap.put(Integer.valueOf(0), terminalInfoResponse.getUnbindNum());

        // Shares the bind counts with the filter screen
        MyTerminalFilterActivity.Companion.setFilterMap((Map)hashMap);

        arrayList.add(bindStat);
        arrayList.add(unbindStat);

        return arrayList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_my_terminal;
    }

    @Override
    public void initData() {
        // Only the total block is wired to onClick here; the tile clicks are set up in initViews.
        LinearLayout llTerminalCount = (LinearLayout)findViewById(R.id.llTerminalCount);
        if(llTerminalCount != null) {
            llTerminalCount.setOnClickListener((View.OnClickListener) this);
        }
    }

    @Override
    public void initViews() {
        TextView toolbar_title = (TextView) findViewById(R.id.tvCenter);
        toolbar_title.setText("我的机具");

        layoutManager = new GridLayoutManager((Context) this, 2);

        RecyclerView rcv = (RecyclerView)findViewById(R.id.rcvTerminalStat);
        if(rcv != null) {
            rcv.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        }
        // Starts with no data; the empty list from buildStatList(null) is set below before the
        // request, and showTerminalInfo replaces it.
        adapter = new TerminalStatAdapter(null);
        RecyclerView rcvTerminalStat = (RecyclerView)findViewById(R.id.rcvTerminalStat);
        if(rcvTerminalStat != null) {
            rcvTerminalStat.setAdapter((RecyclerView.Adapter) adapter);
        }

        presenter = new TerminalPresenter((TerminalContract.View2) this, (UenBaseActivity) this);

        if (adapter != null) {
            adapter.setNewData((List) buildStatList(null));
        }

        // Without an org id no request is sent, and the grid stays empty.
        String orgId = AppConfig.INSTANCE.getOrgId();
        if(orgId != null) {
            if (presenter != null) {
                presenter.loadTerminalInfo(orgId, null);
            }
        }

        if (adapter != null) {
            adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int num) {
                    // The tile position picks the filter. Position 0 passes bindStatus 1 and
                    // position 1 passes bindStatus 0, matching the map keys set in buildStatList.
                    // Positions 2 to 6 pass terStatus 1 to 5.
                    switch(num) {
                        case 0:
                            AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("bindStatus", 1)});
                            break;
                        case 1:
                            AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("bindStatus", 0)});
                            break;
                        case 2:
                            AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 1)});
                            break;
                        case 3:
                            AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 2)});
                            break;
                        case 4:
                            AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 3)});
                            break;
                        case 5:
                            AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 4)});
                            break;
                        case 6:
                            AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 5)});
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        Integer integer;
        if(view != null) {
            integer = Integer.valueOf(view.getId());
        } else {
            integer = null;
        }
        // A null view or any other id does nothing. The total block opens the filter with
        // bindStatus -1, the key under which buildStatList stores the total count.
        if(integer != null && integer.intValue() == R.id.llTerminalCount) {
            AnkoInternals.internalStartActivity(this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("bindStatus", -1)});
        }
    }

    @Override
    public void parseIntent() {
    }

    @Override
    public void showTerminalInfo(TerminalInfoResponse terminalInfoResponse) {
        if (adapter != null) {
            adapter.setNewData((List) buildStatList(terminalInfoResponse));
        }
        TextView tvTerminalAccount = (TextView) findViewById(R.id.tvTerminalAccount);
        if (tvTerminalAccount != null) {
            // With a null response the ternary yields a null Integer, which String.valueOf turns
            // into the text "null".
            tvTerminalAccount.setText((CharSequence) String.valueOf(terminalInfoResponse != null ? Integer.valueOf(terminalInfoResponse.getTerminalNum()) : null));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // On API 23 and later the status bar tint is set before super.onCreate runs;
        // setStatusBarMode(false) follows on every version.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarTinted(false);
        }
        super.onCreate(bundle);
        setStatusBarMode(false);
    }



    /**
     * Page failures reported by the presenter are ignored on this screen.
     */
    @Override
    public void onPageFailed(int index) {
    }

    @Override
    public void showLoading() {
        // Calls showLoadingDialog with its first argument left at its default value.
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }

    @Override
    public void showToast(String str) {
        // A null message is dropped without showing a toast.
        if (str != null) {
            Toast toast = Toast.makeText(this, (CharSequence) str, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Terminal list pages are not displayed here; only the summary from showTerminalInfo is used.
     */
    @Override
    public void showTerminals(CommonResponse<? extends ArrayList<TerminalInfo>> commonResponse, int i) {

    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }



}
