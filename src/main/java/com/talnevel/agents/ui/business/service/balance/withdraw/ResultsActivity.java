/*
 * Shows the outcome of one withdrawal from three intent extras: the amount, an error text and a
 * success flag. parseIntent copies the extras into fields, and initViews reads those fields, so
 * the extras must be read before the views are filled. On success, initViews posts a
 * balance-refresh event and shows the success icon. Leaving by the title back view, the complete
 * button or the back key then sets RESULT_OK for the calling page. On failure, the error text is
 * shown and the page closes without setting a result.
 */
package com.talnevel.agents.ui.business.service.balance.withdraw;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.logging.core.Logger;
import com.talnevel.agents.R;
import com.talnevel.agents.constant.EventCode;
import com.talnevel.agents.entity.eventbus.CommonEvent;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.MoneyFormatter;

import org.greenrobot.eventbus.EventBus;

/**
 * @title 提现结果页
 */
public final class ResultsActivity extends UenBaseActivity implements View.OnClickListener {


    /**
     * 提现金额
     */
    private String amount;

    /**
     * 错误内容
     */
    private String context;

    /**
     * 提现结果
     */
    private boolean isSuccess;

    /**
     * The companion object has no members beyond its constructors; this static instance is built
     * through the marker constructor with a null argument.
     */
    public static final Companion companion = new Companion(null);

    /**
     * 伴生对象
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * 接收传递数据
     */
    @Override
    public void parseIntent() {
        Intent intent = getIntent();

        // With no intent, amount and context stay null and isSuccess stays false, so the page
        // shows a failure.
        if (intent != null) {
            amount = intent.getStringExtra("amount");
            context = intent.getStringExtra("context");
            // A missing "results" extra counts as failure, because the default passed here is
            // false.
            isSuccess = intent.getBooleanExtra("results", false);
            Logger.d("ResultsActivity", "initBundleData amount="+amount +",context="+context+",results="+ isSuccess);
        }
    }

    /**
     * 初始化Views
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);

        if (tvCenter != null) {
            tvCenter.setText("提现结果");
        }
        TextView tvAmount = (TextView) findViewById(R.id.tvAmount);

        if (tvAmount != null) {
            // Prefixes the formatted amount with the yuan sign; amount is null when the "amount"
            // extra was absent.
            tvAmount.setText("¥"+ MoneyFormatter.INSTANCE.formatRoundUp(amount));
        }
        TextView tvResults = (TextView) findViewById(R.id.tvResults);

        if (tvResults != null) {
            tvResults.setText(isSuccess ? "提现成功" : "提现失败");
        }
        TextView tvContext = (TextView) findViewById(R.id.tvContext);

        if (tvContext != null) {
            // The error line is visible only on failure; on success it is removed from the layout.
            tvContext.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        }

        //如果提现成功则通知刷新余额
        if (isSuccess) {
            // Posts with null extras each time initViews runs on success, so listeners for
            // CODE_REFRESH_BALANCE reload the balance.
            EventBus.getDefault().post(new CommonEvent(EventCode.CODE_REFRESH_BALANCE, null, null));
            ImageView ivResults = (ImageView) findViewById(R.id.ivResults);

            if (ivResults != null) {
                ivResults.setImageResource(R.drawable.result_success);
            }
        } else {
            ImageView ivResults = (ImageView) findViewById(R.id.ivResults);

            if (ivResults != null) {
                ivResults.setImageResource(R.drawable.reuslt_failed);
            }
            // Same tvContext view, looked up again to set its text; a null context leaves it
            // showing no text.
            TextView tvContextText = (TextView) findViewById(R.id.tvContext);

            if (tvContextText != null) {
                tvContextText.setText(context);
            }
        }
    }

    /**
     * 设置点击监听
     */
    @Override
    public void initData() {
        // Both views share this activity as listener, and onClick tells them apart.
        TextView tvLeft = (TextView) findViewById(R.id.tvLeft);

        if (tvLeft != null) {
            tvLeft.setOnClickListener(this);
        }
        Button btnComplete = (Button) findViewById(R.id.btnComplete);

        if (btnComplete != null) {
            btnComplete.setOnClickListener(this);
        }
    }

    /**
     * 点击事件
     * @param v 点击的View
     */
    @Override
    public void onClick(View v) {
        // Compares the clicked view with fresh lookups of both views; areEqual tolerates null on
        // either side.
        if (Intrinsics.areEqual(v, (TextView) findViewById(R.id.tvLeft)) ||
                Intrinsics.areEqual(v, (Button) findViewById(R.id.btnComplete))) { //点击返回,刷新上级页面
            if (isSuccess) {
                // Only a success sets RESULT_OK; after a failure the caller gets the default
                // canceled result.
                this.setResult(RESULT_OK);
            }
            finish();
        }
    }

    /**
     * 当本页面在提现成功时，按返回键时触发刷新上级页面,失败则正常返回
     * @param keyCode int
     * @param event KeyEvent
     * @return Boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Reacts only to the first back-key event of a press (repeat count 0) and only after a
        // success.
        if (isSuccess &&
                (keyCode == KeyEvent.KEYCODE_BACK) && (event != null) && (event.getRepeatCount() == 0)) {
            this.setResult(RESULT_OK);
            finish();
        }
        // The key is still passed to the superclass, which gives the normal back handling after a
        // failure.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载布局
     * @return 当前布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_results;
    }
}
