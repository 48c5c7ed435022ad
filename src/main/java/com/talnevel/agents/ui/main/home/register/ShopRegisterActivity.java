/*
 * Registration screen that reads the chosen shop type from its Intent, shows a label for that
 * type, and opens ShopAuthActivity when the next button is tapped. The type goes from parseIntent
 * into the shopType field and is read by initViews. parseIntent therefore has to run before
 * initViews for the label to match the chosen type.
 */
package com.talnevel.agents.ui.main.home.register;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnevel.agents.R;
import com.talnevel.agents.ui.base.UenBaseActivity;

public final class ShopRegisterActivity extends UenBaseActivity {

    public static final Companion companion;

    static {
        companion = new Companion(null);
    }

    /**
     * Starts as "0" and stays "0" when the activity has no Intent.
     */
    private String shopType = "0";

    @Override
    public void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String string = intent.getStringExtra("shopType");
            if (string == null) {
                // A missing extra falls back to "0", so the first type's label is shown instead of
                // a blank one.
                string = "0";
            }
            shopType = string;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_register;
    }

    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        if (tvCenter != null) {
            tvCenter.setText("商户注册");
        }

        String type = "";
        switch (shopType) {
            case "0":  {
                type = "小微商户";
                break;
            }

            case "1":  {
                type = "个体户商户";
                break;
            }

            case "2":  {
                type = "企业商户";
                break;
            }

            // Any other code leaves the label empty, because type starts as an empty string.
            default: {
                break;
            }
        }
        TextView tvShopType = (TextView) findViewById(R.id.tvShopType);
        if (tvShopType != null) {
            tvShopType.setText(type);
        }

    }

    @Override
    public void initData() {
        Button btnShopRegisterNext = (Button) findViewById(R.id.btnShopRegisterNext);
        if (btnShopRegisterNext != null) {
            btnShopRegisterNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Starts ShopAuthActivity with an empty extras array, so the shop type is not
                    // passed on from this screen.
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(ShopRegisterActivity.this, ShopAuthActivity.class, new kotlin.Pair[0]);
                }
            });
        }
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
