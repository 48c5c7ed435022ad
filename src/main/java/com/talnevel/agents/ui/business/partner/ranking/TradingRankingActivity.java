/*
 * Shows a transaction ranking of partners for the current organization. initViews sets the title,
 * creates a PartnerRankingPresenter, gives the list a four-column grid with a
 * TradingRankingAdapter over rankingList, and asks the presenter for the ranking of the org id
 * from AppConfig. initData attaches the click listeners. The presenter returns the list through
 * onRankingLoaded, which puts the first three entries into fixed slots through bindRankingItem and
 * hands later entries to the grid adapter. Loading and message callbacks map to the base loading
 * dialog and to Toast.
 */
package com.talnevel.agents.ui.business.partner.ranking;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.agents.R;
import com.talnevel.agents.adapter.TradingRankingAdapter;
import com.talnevel.agents.constant.AppConfig;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.ResponsePage;
import com.talnevel.agents.entity.response.TransactionNumberResponse;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.ui.ViewExtKt;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TradingRankingActivity extends UenBaseActivity implements View.OnClickListener, RankingContract.RankingView {
    public static final Companion Companion = new Companion(null);

    private ResponsePage responsePage;
    /**
     * Starts empty and is the list the adapter is built with; onRankingLoaded replaces this field
     * with the response list, which may be null.
     */
    private ArrayList<TransactionNumberResponse> rankingList = new ArrayList<>();

    private TradingRankingAdapter adapter;

    private PartnerRankingPresenter presenter;

    /**
     * Entry count of the last loaded list, 0 when the result was null; every branch in
     * onRankingLoaded is chosen by it.
     */
    private int size;


    @Override
    protected int getLayoutId() {
        return R.layout.business_activity_trading_ranking;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 23 and above, tinting is switched off before super.onCreate runs; the status bar
        // mode is set after it on every version.
        if (Build.VERSION.SDK_INT >= 23) {
            TradingRankingActivity tradingRankingActivity = this;
            tradingRankingActivity.setStatusBarTinted(false);
        }
        super.onCreate(savedInstanceState);
        TradingRankingActivity tradingRankingActivity = this;
        tradingRankingActivity.setStatusBarMode(false);
    }

    @Override
    public void parseIntent() {
    }

    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        if (tvCenter != null) tvCenter.setText("交易排名");
        // The presenter must exist before loadData below, which skips the request while it is
        // null.
        presenter = new PartnerRankingPresenter(this, this);
        RecyclerView rlTradingRanking = findViewById(R.id.rlTradingRanking);
        // Four columns, so the at most eight grid entries, ranks 4 to 11, fill no more than two
        // rows.
        if (rlTradingRanking != null) rlTradingRanking.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter starts on the empty initial list; later data reaches it only through
        // setNewData in onRankingLoaded.
        adapter = new TradingRankingAdapter(rankingList);
        RecyclerView rlTradingRanking1 = findViewById(R.id.rlTradingRanking);
        if (rlTradingRanking1 != null) rlTradingRanking1.setAdapter(adapter);
        loadData();
    }

    /**
     * Requests the ranking for the org id stored in AppConfig; nothing is requested when no org id
     * is set.
     */
    private final void loadData() {
        String orgId = AppConfig.INSTANCE.getOrgId();
        if (orgId != null) {
            PartnerRankingPresenter partnerRankingPresenter = presenter;
            if (partnerRankingPresenter != null) partnerRankingPresenter.loadRanking(orgId);
        }
    }

    @Override
    public void initData() {
        LinearLayout ll_ranking_1 = findViewById(R.id.llRankingOne);
        if (ll_ranking_1 != null) ll_ranking_1.setOnClickListener(this);
        LinearLayout ll_ranking_2 = findViewById(R.id.llRankingTwo);
        if (ll_ranking_2 != null) ll_ranking_2.setOnClickListener(this);
        LinearLayout ll_ranking_3 = findViewById(R.id.llRankingThree);
        if (ll_ranking_3 != null) ll_ranking_3.setOnClickListener(this);
        TradingRankingAdapter adapter = this.adapter;
        // Grid item taps go to the shared PositionClickListener instance, which only logs the
        // position.
        if (adapter != null) adapter.setOnItemClickListener(PositionClickListener.INSTANCE);
    }

    @Override
    public void onClick(View v) {
        if (Intrinsics.areEqual(v, findViewById(R.id.llRankingOne))) {
        } else if (Intrinsics.areEqual(v, findViewById(R.id.llRankingTwo))) {
        } else if (Intrinsics.areEqual(v, findViewById(R.id.llRankingThree))) {
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog$default(this, null, 1, null);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    /**
     * A null response, or an empty or null list, leaves the screen unchanged. Otherwise the count
     * is written into tvPartnersNumber, and the size picks how many fixed slots are filled. Each
     * slot receives its entry's org name, and a null entry passes a null name, which
     * bindRankingItem ignores.
     */
    @Override
    public void onRankingLoaded(CommonResponse<? extends ArrayList<TransactionNumberResponse>> commonResponse) {
        if (commonResponse != null) {
            this.responsePage = commonResponse.getPage();
            this.rankingList = commonResponse.getResult();
            ArrayList<TransactionNumberResponse> arrayList = this.rankingList;
            this.size = arrayList != null ? arrayList.size() : 0;
            if (size > 0) {
                TextView tvPartnersNumber = (TextView) findViewById(R.id.tvPartnersNumber);
                if (tvPartnersNumber != null) tvPartnersNumber.setText(String.valueOf(size));


                // Sizes 1 to 3 only fill the fixed slots and never call setNewData, so the grid
                // keeps whatever data it had before.
                switch (size) {
                    case 1:
                        ArrayList<TransactionNumberResponse> arrayList1 = rankingList;
                        bindRankingItem(arrayList1 != null ? arrayList1.get(0) != null ? arrayList1.get(0).getOrgName() : null : null, findViewById(R.id.tvRankingOne), findViewById(R.id.tvSurnameOne), findViewById(R.id.ivSurnameOne));
                        break;
                    case 2:
                        ArrayList<TransactionNumberResponse> arrayList2 = rankingList;
                        bindRankingItem(arrayList2 != null ? arrayList2.get(0) != null ? arrayList2.get(0).getOrgName() : null : null, findViewById(R.id.tvRankingOne), findViewById(R.id.tvSurnameOne), findViewById(R.id.ivSurnameOne));
                        ArrayList<TransactionNumberResponse> arrayList3 = rankingList;
                        bindRankingItem(arrayList3 != null ? arrayList3.get(1) != null ? arrayList3.get(1).getOrgName() : null : null, findViewById(R.id.tvRankingTwo), findViewById(R.id.tvSurnameTwo), findViewById(R.id.ivSurnameTwo));
                        break;
                    case 3:
                        ArrayList<TransactionNumberResponse> arrayList4 = rankingList;
                        bindRankingItem(arrayList4 != null ? arrayList4.get(0) != null ? arrayList4.get(0).getOrgName() : null : null, findViewById(R.id.tvRankingOne), findViewById(R.id.tvSurnameOne), findViewById(R.id.ivSurnameOne));
                        ArrayList<TransactionNumberResponse> arrayList5 = rankingList;
                        bindRankingItem(arrayList5 != null ? arrayList5.get(1) != null ? arrayList5.get(1).getOrgName() : null : null, findViewById(R.id.tvRankingTwo), findViewById(R.id.tvSurnameTwo), findViewById(R.id.ivSurnameTwo));
                        ArrayList<TransactionNumberResponse> arrayList6 = rankingList;
                        bindRankingItem(arrayList6 != null ? arrayList6.get(2) != null ? arrayList6.get(2).getOrgName() : null : null, findViewById(R.id.tvRankingThree), findViewById(R.id.tvSurnameThree), findViewById(R.id.ivSurnameThree));
                        break;
                    // Ranks after the top three go to the grid, up to rank 11
                    default:
                        // Only sizes of 4 or more reach this default case, so the left test is
                        // always false here, and this branch is taken exactly when there are more
                        // than 11 entries.
                        if (4 > size || 11 < size) {
                            ArrayList<TransactionNumberResponse> arrayList7 = rankingList;
                            bindRankingItem(arrayList7 != null ? arrayList7.get(0) != null ? arrayList7.get(0).getOrgName() : null : null, findViewById(R.id.tvRankingOne),
                                    findViewById(R.id.tvSurnameOne),
                                    findViewById(R.id.ivSurnameOne));
                            ArrayList<TransactionNumberResponse> arrayList8 = rankingList;
                            bindRankingItem(arrayList8 != null ? arrayList8.get(1) != null ? arrayList8.get(1).getOrgName() : null : null,
                                    findViewById(R.id.tvRankingTwo),
                                    findViewById(R.id.tvSurnameTwo),
                                    findViewById(R.id.ivSurnameTwo));
                            ArrayList<TransactionNumberResponse> arrayList9 = rankingList;
                            bindRankingItem(arrayList9 != null ? arrayList9.get(2) != null ? arrayList9.get(2).getOrgName() : null : null,
                                    findViewById(R.id.tvRankingThree),
                                    findViewById(R.id.tvSurnameThree),
                                    findViewById(R.id.ivSurnameThree));
                            if (adapter != null) {
                                // Takes the first 11 entries and drops the first 3, giving indexes
                                // 3 to 10. With 15 entries the grid gets 8 items, and entries 12
                                // to 15 are not shown.
                                adapter.setNewData(rankingList != null ? CollectionsKt.drop(CollectionsKt.take(rankingList, 11), 3) : null);
                            }
                        } else {
                            ArrayList<TransactionNumberResponse> arrayList7 = rankingList;
                            bindRankingItem(arrayList7 != null ? arrayList7.get(0) != null ? arrayList7.get(0).getOrgName() : null : null, findViewById(R.id.tvRankingOne),
                                    findViewById(R.id.tvSurnameOne),
                                    findViewById(R.id.ivSurnameOne));
                            ArrayList<TransactionNumberResponse> arrayList8 = rankingList;
                            bindRankingItem(arrayList8 != null ? arrayList8.get(1) != null ? arrayList8.get(1).getOrgName() : null : null,
                                    findViewById(R.id.tvRankingTwo),
                                    findViewById(R.id.tvSurnameTwo),
                                    findViewById(R.id.ivSurnameTwo));
                            ArrayList<TransactionNumberResponse> arrayList9 = rankingList;
                            bindRankingItem(arrayList9 != null ? arrayList9.get(2) != null ? arrayList9.get(2).getOrgName() : null : null,
                                    findViewById(R.id.tvRankingThree),
                                    findViewById(R.id.tvSurnameThree),
                                    findViewById(R.id.ivSurnameThree));
                            if (adapter != null) {
                                // With 4 to 11 entries, the last size minus 3 entries are exactly
                                // the ones after the top three. With 6 entries, takeLast(3) gives
                                // indexes 3, 4 and 5.
                                adapter.setNewData(rankingList != null ? CollectionsKt.takeLast(rankingList, size - 3) : null);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Fills one podium slot only when the name is non-null and non-empty. The avatar image is
     * hidden, the name's first character is shown in the surname view in its place, and the full
     * name goes into the ranking text. An empty or null name leaves the slot as it was.
     */
    private final void bindRankingItem(String name, TextView rankingName, TextView surname, ImageView userHead) {
        if (name != null && name.length() > 0) {
            if (userHead != null) {
                ViewExtKt.hide(userHead);
            }
            if (rankingName != null) {
                rankingName.setText(name);
            }
            if (surname != null) {
                ViewExtKt.show(surname);
            }
            if (surname != null) {
                surname.setText(name.substring(0, 1));
            }
        }
    }

    @Override
    public void showToast(String msg) {
        // A null message shows nothing; otherwise the message appears as a short Toast.
        if (msg != null) {
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Holds no members beyond its constructors; the public marker constructor only delegates to
     * the private one, and the static field passes null for the marker.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
