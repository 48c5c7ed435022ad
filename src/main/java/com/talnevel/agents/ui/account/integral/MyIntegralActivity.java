/*
 * Shows the user's points summary and links to the detail history, the shop and a rules dialog.
 * initViews builds the presenter, caches the session's UserInfo in a field and loads the summary.
 * initData wires the history icon, the shop button and the rules text to onClick. The shop opens
 * in CommonWebActivity with request code 0, and when that code returns, onActivityResult reloads
 * the summary with the cached orgId. showIntegralInfo writes the three totals the presenter
 * delivers.
 */
package com.talnevel.agents.ui.account.integral;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

import com.talnevel.agents.R;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.entity.response.MyIntegralResponse;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.webview.CommonWebActivity;
import com.talnevel.agents.ui.webview.H5PageType;
import com.talnevel.agents.ui.webview.H5UrlProvider;

public final class MyIntegralActivity extends UenBaseActivity implements View.OnClickListener, MyIntegralContract.MyIntegralView {

    /**
     * An empty companion holder with no members of its own.
     */
    public static final Companion Companion = new Companion(null);
    private MyIntegralContract.MyIntegralPresenter presenter;
    /**
     * The session user cached by initViews. exchangeMall and onActivityResult read it, and it
     * stays null when there is no session.
     */
    private UserInfo userInfo;

    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        if (tvCenter != null) {
            tvCenter.setText("");
        }
        ImageView ivRight = (ImageView) findViewById(R.id.ivRight);
        if (ivRight != null) {
            // This right-hand icon is also the entry point to IntegralDetailActivity in onClick.
            ivRight.setImageResource(R.drawable.ic_history_record);
        }
        this.presenter = new MyIntegralPresenterImpl(this, this);
        if (UserSessionCache.instance.getUserInfo() != null) {
            CommonResponse userInfo = UserSessionCache.instance.getUserInfo();
            // A null result leaves userInfo null, which skips both this load and any later shop
            // launch.
            this.userInfo = userInfo != null ? (UserInfo) userInfo.getResult() : null;
            UserInfo userInfo2 = this.userInfo;
            if (userInfo2 != null) {
                MyIntegralContract.MyIntegralPresenter myIntegralPresenter = this.presenter;
                if (myIntegralPresenter != null) {
                    myIntegralPresenter.loadMyIntegral(userInfo2.getOrgId());
                }
            }
        }
    }

    @Override
    public void initData() {
        ImageView imageView = (ImageView) findViewById(R.id.ivRight);
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        Button btnMallExchange = (Button) findViewById(R.id.btnMallExchange);
        if (btnMallExchange != null) {
            btnMallExchange.setOnClickListener(this);
        }
        TextView tvIntegralInstructions = (TextView) findViewById(R.id.tvIntegralInstructions);
        if (tvIntegralInstructions != null) {
            tvIntegralInstructions.setOnClickListener(this);
        }
    }

    @Override
    public void parseIntent() {
    }

    @Override
    public void onClick(View view) {
        // Each branch compares against a fresh findViewById lookup. Views compare by identity, so
        // only the three wired views match and any other click is ignored.
        if (Intrinsics.areEqual(view, (ImageView) findViewById(R.id.ivRight))) {
            // Starts the detail screen with no extras.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, IntegralDetailActivity.class, new Pair[0]);
        } else if (Intrinsics.areEqual(view, (Button) findViewById(R.id.btnMallExchange))) {
            exchangeMall();
        } else if (Intrinsics.areEqual(view, (TextView) findViewById(R.id.tvIntegralInstructions))) {
            showRule();
        }
    }

    private final void showRule() {
        // RuleDialogBuilder.instance is the builder block that Anko runs to fill the alert before
        // show().
        org.jetbrains.anko.AndroidDialogsKt.alert(this, (kotlin.jvm.functions.Function1) RuleDialogBuilder.instance).show();
    }

    private final void exchangeMall() {
        UserInfo userInfo2 = this.userInfo;
        if (userInfo2 != null) {
            String orgId = userInfo2.getOrgId();
            String userId = userInfo2.getUserId();
            userInfo2.getRecommendCode();
            // The ids are concatenated as they are. For example, base B, orgId 7 and userId 42
            // give B?orgId=7&agentRegisterUserId=42, and a null id appears as the text null.
            String url = H5UrlProvider.INSTANCE.resolveUrl(H5PageType.SHOP) + "?orgId=" + orgId + "&agentRegisterUserId=" + userId;
            com.logging.core.Logger.d("MyIntegralActivity", url);
            // Request code 0 is the value onActivityResult checks before reloading the summary.
            // The URL travels as the "url" extra.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivityForResult(this, CommonWebActivity.class, 0, new Pair[]{TuplesKt.to("url", url)});
        }
    }

    @Override
    public void showLoading() {
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showIntegralInfo(MyIntegralResponse myIntegralResponse) {
        // A null response leaves the previous values on screen.
        if (myIntegralResponse != null) {
            TextView tvCurrentIntegral = (TextView) findViewById(R.id.tvCurrentIntegral);
            if (tvCurrentIntegral != null) {
                tvCurrentIntegral.setText(myIntegralResponse.getScoreAvailable());
            }
            TextView tvHistoryIntegral = (TextView) findViewById(R.id.tvHistoryIntegral);
            if (tvHistoryIntegral != null) {
                tvHistoryIntegral.setText(myIntegralResponse.getScoreTotalHis());
            }
            TextView tvUseIntegral = (TextView) findViewById(R.id.tvUseIntegral);
            if (tvUseIntegral != null) {
                tvUseIntegral.setText(myIntegralResponse.getUsedScore());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.logging.core.Logger.e("MyIntegralActivity", "onActivityResult--");
        // Back from the shop page: reload the points summary.
        if (requestCode == 0) {
            MyIntegralContract.MyIntegralPresenter myIntegralPresenter = this.presenter;
            if (myIntegralPresenter != null) {
                UserInfo userInfo2 = this.userInfo;
                // If no user was cached, null is passed, and the presenter sends it as the text
                // "null".
                myIntegralPresenter.loadMyIntegral(userInfo2 != null ? userInfo2.getOrgId() : null);
            }
        }
    }

    @Override
    public void showToast(String str) {
        if (str != null) {
            Toast makeText = Toast.makeText(this, str, Toast.LENGTH_SHORT);
            makeText.show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // On API 23 and later the tint flag is set before super.onCreate, so it is already in
        // place when the base class's onCreate runs. The status bar mode is set afterwards on
        // every API level.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarTinted(false);
        }
        super.onCreate(bundle);
        setStatusBarMode(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_act_my_integral;
    }

    public void parseIntentExtras() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
