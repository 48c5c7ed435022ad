/*
 * Shows the outcome of an institution link from the boolean "results" extra and the string "form"
 * extra. On success it posts the refresh event and shows the success image, title, text colour and
 * a "完成" button; otherwise it shows the failure set with a "重新关联" button. The button, the toolbar
 * back action and the hardware back key all open MainActivity only after a success, and then this
 * screen closes or the default back handling runs.
 */
package com.talnevel.agents.ui.institutions;

import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Pair;

import com.talnevel.agents.R;
import com.talnevel.agents.constant.EventCode;
import com.talnevel.agents.entity.eventbus.CommonEvent;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.main.MainActivity;

public final class InstitutionsResultsActivity extends UenBaseActivity {
    private boolean success;
    private String orgName;

    /**
     * Static accessor the anonymous click listener uses to read the success flag.
     */
    public static final boolean isSuccessful(InstitutionsResultsActivity activity) {
        return activity.success;
    }

    /**
     * 初始化布局
     * 这里需要返回布局资源的ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_institutions_results;
    }

    /**
     * 从Intent中解析数据
     */
    @Override
    public void parseIntent() {
        // A missing extra counts as failure; orgName may be null and is shown as given.
        success = getIntent().getBooleanExtra("results", false);
        orgName = getIntent().getStringExtra("form");

        if (success) {
            // The requesting screen posts this same event when it receives a success.
            org.greenrobot.eventbus.EventBus.getDefault().post(new CommonEvent(EventCode.CODE_QUERY_INSTITUTION_DATA, null, null));//关联机构成功更新数据
            TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
            tvCenter.setText("关联成功");

            ImageView ivResult = (ImageView) findViewById(R.id.ivResult);
            ivResult.setImageResource(R.drawable.associated_successful);

            TextView tvContent = (TextView) findViewById(R.id.tvContent);
            tvContent.setText("关联成功");
            ((TextView) findViewById(R.id.tvContent)).setTextColor(ContextCompat.getColor(this, R.color.color_ff474a56));
            Button btnComplete = (Button) findViewById(R.id.btnComplete);
            btnComplete.setText("完成");
        } else {
            TextView tvCenter2 = (TextView) findViewById(R.id.tvCenter);
            tvCenter2.setText("关联失败");

            ImageView ivResult2 = (ImageView) findViewById(R.id.ivResult);
            ivResult2.setImageResource(R.drawable.associated_failure);
            TextView tvContent2 = (TextView) findViewById(R.id.tvContent);
            tvContent2.setText("关联失败");
            ((TextView) findViewById(R.id.tvContent)).setTextColor(ContextCompat.getColor(this, R.color.color_fffb560a));

            Button btnComplete2 = (Button) findViewById(R.id.btnComplete);
            btnComplete2.setText("重新关联");
        }

        TextView tvOrgName = (TextView) findViewById(R.id.tvOrgName);
        tvOrgName.setText(orgName);
    }

    /**
     * 初始化View
     */
    @Override
    public void initViews() {

    }

    /**
     * 设置按钮点击事件
     */
    @Override
    public void initData() {
        ((Button) findViewById(R.id.btnComplete)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                // On success the user goes to MainActivity; on failure finishing returns to the
                // still-open add screen to try again.
                if (InstitutionsResultsActivity.isSuccessful(InstitutionsResultsActivity.this)) {
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(InstitutionsResultsActivity.this, MainActivity.class, new Pair[0]);
                }
                finish();
            }
        });
    }

    @Override
    public void back(View view) {
        // The toolbar back action follows the same rule as the button before the base class
        // handles it.
        if (success) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, MainActivity.class, new Pair[0]);
        }
        super.back(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the Android back key; the base handling still runs afterwards, so this
        // screen closes as usual.
        if (keyCode == 4 && success) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, MainActivity.class, new Pair[0]);
        }
        return super.onKeyDown(keyCode, event);
    }

}
