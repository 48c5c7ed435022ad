package com.talnevel.agents.ui.account.integral;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import b.c.b.g;
import b.c.b.j;
import b.h;

import com.talnevel.agents.R;
import com.talnevel.agents.ViewIds;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.entity.response.MyIntegralResponse;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.webview.CommonWebActivity;
import com.talnevel.agents.ui.webview.H5PageType;
import com.talnevel.agents.ui.webview.H5UrlProvider;

public final class MyIntegralActivity extends UenBaseActivity implements View.OnClickListener, MyIntegralContract.MyIntegralView {

    public static final Companion Companion = new Companion(null);
    private MyIntegralContract.MyIntegralPresenter presenter;
    private UserInfo userInfo;

    @Override
    public void initViews() {
        TextView textView = (TextView) findViewById(ViewIds.Id.tvCenter);
        if (textView != null) {
            textView.setText("");
        }
        ImageView imageView = (ImageView) findViewById(ViewIds.Id.ivRight);
        if (imageView != null) {
            imageView.setImageResource(R.drawable.ic_history_record);
        }
        this.presenter = new MyIntegralPresenterImpl(this, this);
        if (UserSessionCache.Companion.getUserInfo() != null) {
            CommonResponse userInfo = UserSessionCache.Companion.getUserInfo();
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
        ImageView imageView = (ImageView) findViewById(ViewIds.Id.ivRight);
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        Button button = (Button) findViewById(ViewIds.Id.btnMallExchange);
        if (button != null) {
            button.setOnClickListener(this);
        }
        TextView textView = (TextView) findViewById(ViewIds.Id.tvIntegralInstructions);
        if (textView != null) {
            textView.setOnClickListener(this);
        }
    }

    @Override
    public void parseIntent() {
    }

    @Override
    public void onClick(View view) {
        if (j.g(view, (ImageView) findViewById(ViewIds.Id.ivRight))) {
            org.b.a.b.a_2.b(this, IntegralDetailActivity.class, new h[0]);
        } else if (j.g(view, (Button) findViewById(ViewIds.Id.btnMallExchange))) {
            exchangeMall();
        } else if (j.g(view, (TextView) findViewById(ViewIds.Id.tvIntegralInstructions))) {
            showRule();
        }
    }

    private final void showRule() {
        org.b.a.c_2.a(this, (b.c.a.b_2) RuleDialogBuilder.instance).vG();
    }

    private final void exchangeMall() {
        UserInfo userInfo2 = this.userInfo;
        if (userInfo2 != null) {
            String orgId = userInfo2.getOrgId();
            String userId = userInfo2.getUserId();
            userInfo2.getRecommendCode();
            com.b.a.a_2.g("MyIntegralActivity", H5UrlProvider.Companion.resolveUrl(H5PageType.SHOP) + "?orgId=" + orgId + "&agentRegisterUserId=" + userId);
            org.b.a.b.a_2.a(this, CommonWebActivity.class, 0, new h[0]);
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
        if (myIntegralResponse != null) {
            TextView textView = (TextView) findViewById(ViewIds.Id.tvCurrentIntegral);
            if (textView != null) {
                textView.setText(myIntegralResponse.getScoreAvailable());
            }
            TextView textView2 = (TextView) findViewById(ViewIds.Id.tvHistoryIntegral);
            if (textView2 != null) {
                textView2.setText(myIntegralResponse.getScoreTotalHis());
            }
            TextView textView3 = (TextView) findViewById(ViewIds.Id.tvUseIntegral);
            if (textView3 != null) {
                textView3.setText(myIntegralResponse.getUsedScore());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.b.a.a_2.j("MyIntegralActivity", "onActivityResult--");
        // Back from the shop page: reload the points summary.
        if (requestCode == 0) {
            MyIntegralContract.MyIntegralPresenter myIntegralPresenter = this.presenter;
            if (myIntegralPresenter != null) {
                UserInfo userInfo2 = this.userInfo;
                myIntegralPresenter.loadMyIntegral(userInfo2 != null ? userInfo2.getOrgId() : null);
            }
        }
    }

    @Override
    public void showToast(String str) {
        if (str != null) {
            Toast makeText = Toast.makeText(this, str, 0);
            makeText.show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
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

    @Override
    public void parseIntentExtras() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g marker) {
            this();
        }
    }
}
