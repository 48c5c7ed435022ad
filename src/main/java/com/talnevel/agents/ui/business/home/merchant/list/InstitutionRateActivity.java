/*
 * Shows the rates carried by a SubOrgCommonInfoResponse passed in the launching Intent, and lets
 * the user switch between two rate panels. parseIntent stores the parcel in orgInfo. initViews
 * reads that field, scans the agent rate list once per pay type code and writes the matching
 * entry's institution and merchant values into fixed TextViews, then fills the profit type and
 * scan-QR rows. initData sets up the tvRight action, whose click handler swaps the visibility of
 * llInstitutionFirst and llInstitutionSecond and records the current panel in institutionVisible.
 * initViews fills nothing from the data unless parseIntent has set orgInfo first.
 */
package com.talnevel.agents.ui.business.home.merchant.list;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.AgentScanVo;
import com.talnevel.agents.entity.response.OrgRate;
import com.talnevel.agents.entity.response.SubOrgCommonInfoResponse;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.DecimalFormatter;
import com.talnevel.agents.util.ui.ActivityExtKt;
import com.talnevel.agents.util.ui.ViewExtKt;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InstitutionRateActivity extends UenBaseActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Set only by parseIntent. It stays null when the Intent or its orgInfo extra is missing, and
     * then initViews leaves every rate, profit type and scan view with its layout text.
     */
    private SubOrgCommonInfoResponse orgInfo;
    /**
     * False until the first click. It is true while llInstitutionSecond is the panel shown and
     * tvRight carries the second label.
     */
    private boolean institutionVisible;

    /**
     * This static accessor and the getter below let the anonymous click listener in initData read
     * and flip the panel flag.
     */
    public static final void setInstitutionVisible(InstitutionRateActivity activity, boolean visible) {
        activity.institutionVisible = visible;
    }

    public static final boolean getInstitutionVisible(InstitutionRateActivity activity) {
        return activity.institutionVisible;
    }

    @Override
    public void parseIntent() {
        // getIntent can return null, so the extra is read only when an Intent exists. A missing
        // extra also leaves orgInfo null.
        Intent intent = this.getIntent();
        if (intent != null) {
            this.orgInfo = (SubOrgCommonInfoResponse)intent.getParcelableExtra("orgInfo");
        }
    }

    @Override
    public void initViews() {
        Iterator<OrgRate> iterator = null;
        SubOrgCommonInfoResponse info = this.orgInfo;
        // Null when orgInfo is null or has no rate list. In that case all three rate blocks and
        // the profit type row below are skipped.
        List<OrgRate> rateList = null;
        if (info != null) {
            rateList = info.getAgentRateList();
        }
        if(rateList!=null) {
                t0Rates:
            {
                // Scans the whole list for entries whose pay type is "00". The inner do-while
                // skips other entries, and the outer loop resumes after each write, so every match
                // is written and the last one wins. With no match the T0 views keep their layout
                // text. Example: entries 00(a), 01, 00(b) leave the T0 views showing b's values.
                iterator = rateList.iterator();
                while (true) {
                    OrgRate payType;
                    do {
                        if (!iterator.hasNext()) {
                            break t0Rates;
                        }
                        payType = (OrgRate) iterator.next();
                    } while (!Intrinsics.areEqual(payType.getPayType(), "00"));
                    TextView tvDebitCardRateT0 = (TextView) this.findViewById(R.id.tvDebitCardRateT0);
                    if (tvDebitCardRateT0 != null) {
                        // Institution rates pass 1 to formatDecimal, while the merchant rates
                        // further down pass 2.
                        tvDebitCardRateT0.setText(DecimalFormatter.INSTANCE.formatDecimal(payType.getDebitCardRate(), 1));
                    }

                    TextView tvCreditCardRateT0 = (TextView) this.findViewById(R.id.tvCreditCardRateT0);
                    if (tvCreditCardRateT0 != null) {
                        tvCreditCardRateT0.setText(DecimalFormatter.INSTANCE.formatDecimal(payType.getCreditCardRate(), 1));
                    }

                    TextView tvDebitCardTopT0 = (TextView) this.findViewById(R.id.tvDebitCardTopT0);
                    if (tvDebitCardTopT0 != null) {
                        String debitCardTop = payType.getDebitCardTop();
                        // A null debit card top is replaced by an empty string, so the view is
                        // cleared rather than given null.
                        if (debitCardTop == null) {
                            debitCardTop = "";
                        }

                        tvDebitCardTopT0.setText((CharSequence) debitCardTop);
                    }

                    TextView tvMerchantsDebitCardRateT0 = (TextView) this.findViewById(R.id.tvMerchantsDebitCardRateT0);
                    tvMerchantsDebitCardRateT0.setText((CharSequence) DecimalFormatter.INSTANCE.formatDecimal(payType.getMercDebitCardRate(), 2));
                    TextView tvMerchantsCreditCardRateT0 = (TextView) this.findViewById(R.id.tvMerchantsCreditCardRateT0);
                    tvMerchantsCreditCardRateT0.setText((CharSequence) DecimalFormatter.INSTANCE.formatDecimal(payType.getMercCreditCardRate(), 2));
                    TextView tvMerchantsDebitCardTopT0 = (TextView) this.findViewById(R.id.tvMerchantsDebitCardTopT0);
                    // The merchant top gets the same null-to-empty replacement as the institution
                    // top above.
                    String mercDebitCardTop = payType.getMercDebitCardTop();
                    if (mercDebitCardTop == null) {
                        mercDebitCardTop = "";
                    }

                    tvMerchantsDebitCardTopT0.setText((CharSequence) mercDebitCardTop);
                }
            }
        }


            if(rateList!=null) {
                t1Rates:
                {
                    // Runs the same scan as the T0 block for pay type "01", starting again from
                    // the head of the list with a fresh iterator. The last matching entry fills
                    // the T1 views.
                    iterator = rateList.iterator();

                    while (true) {
                        OrgRate payType;
                        do {
                            if (!iterator.hasNext()) {
                                break t1Rates;
                            }
                            payType = (OrgRate) iterator.next();
                        } while (!Intrinsics.areEqual(payType.getPayType(), "01"));

                        TextView tvDebitCardRateT1 = (TextView) this.findViewById(R.id.tvDebitCardRateT1);
                        if (tvDebitCardRateT1 != null) {
                            tvDebitCardRateT1.setText(DecimalFormatter.INSTANCE.formatDecimal(payType.getDebitCardRate(), 1));
                        }

                        TextView tvCreditCardRateT1 = (TextView) this.findViewById(R.id.tvCreditCardRateT1);
                        if (tvCreditCardRateT1 != null) {
                            tvCreditCardRateT1.setText(DecimalFormatter.INSTANCE.formatDecimal(payType.getCreditCardRate(), 1));
                        }

                        TextView tvDebitCardTopT1 = (TextView) this.findViewById(R.id.tvDebitCardTopT1);
                        if (tvDebitCardTopT1 != null) {
                            String debitCardTop = payType.getDebitCardTop();
                            if (debitCardTop == null) {
                                debitCardTop = "";
                            }

                            tvDebitCardTopT1.setText((CharSequence) debitCardTop);
                        }

                        TextView tvMerchantsDebitCardRateT1 = (TextView) this.findViewById(R.id.tvMerchantsDebitCardRateT1);
                        // Merchant T1 rates pass 2 to formatDecimal, matching the merchant T0
                        // rows.
                        tvMerchantsDebitCardRateT1.setText((CharSequence) DecimalFormatter.INSTANCE.formatDecimal(payType.getMercDebitCardRate(), 2));
                        TextView tvMerchantsCreditCardRateT1 = (TextView) this.findViewById(R.id.tvMerchantsCreditCardRateT1);
                        tvMerchantsCreditCardRateT1.setText((CharSequence) DecimalFormatter.INSTANCE.formatDecimal(payType.getMercCreditCardRate(), 2));
                        TextView tvMerchantsDebitCardTopT1 = (TextView) this.findViewById(R.id.tvMerchantsDebitCardTopT1);
                        String mercDebitCardTop = payType.getMercDebitCardTop();
                        if (mercDebitCardTop == null) {
                            mercDebitCardTop = "";
                        }

                        tvMerchantsDebitCardTopT1.setText((CharSequence) mercDebitCardTop);
                    }
                }
            }

            if(rateList!=null) {
                // Runs the same last-match-wins scan for pay type "02". This row fills only the
                // four rate views and has no top field.
                Iterator<OrgRate> quickPassIterator = rateList.iterator();
                quickPassRates:
                while(true) {
                    OrgRate payType;
                    do {
                        if (!quickPassIterator.hasNext()) {
                            break quickPassRates;
                        }

                        payType = (OrgRate) quickPassIterator.next();
                    } while (!Intrinsics.areEqual(payType.getPayType(), "02"));

                    TextView tvInstitutionDebitCardRateQuickPass = (TextView) this.findViewById(R.id.tvInstitutionDebitCardRateQuickPass);
                    if (tvInstitutionDebitCardRateQuickPass != null) {
                        tvInstitutionDebitCardRateQuickPass.setText(DecimalFormatter.INSTANCE.formatDecimal(payType.getDebitCardRate(), 1));
                    }

                    TextView tvInstitutionCreditCardRateQuickPass = (TextView) this.findViewById(R.id.tvInstitutionCreditCardRateQuickPass);
                    if (tvInstitutionCreditCardRateQuickPass != null) {
                        tvInstitutionCreditCardRateQuickPass.setText(DecimalFormatter.INSTANCE.formatDecimal(payType.getCreditCardRate(), 1));
                    }

                    TextView tvMerchantsDebitCardRateQuickPass = (TextView) this.findViewById(R.id.tvMerchantsDebitCardRateQuickPass);
                    // The merchant views in this row are looked up and written without a null
                    // check, so they must exist in the layout.
                    tvMerchantsDebitCardRateQuickPass.setText((CharSequence) DecimalFormatter.INSTANCE.formatDecimal(payType.getMercDebitCardRate(), 2));
                    TextView tvMerchantsCreditCardRateQuickPass = (TextView) this.findViewById(R.id.tvMerchantsCreditCardRateQuickPass);
                    tvMerchantsCreditCardRateQuickPass.setText((CharSequence) DecimalFormatter.INSTANCE.formatDecimal(payType.getMercCreditCardRate(), 2));
                }
            }

            if(rateList!=null) {
                TextView tvProfitType = (TextView) this.findViewById(R.id.tvProfitType);
                // Starts empty, so any profit type other than "0" or "1", including null, clears
                // the view.
                String profitTypeText = "";
                SubOrgCommonInfoResponse profitInfo = this.orgInfo;
                // Repeats the null-safe read for each comparison. "0" and "1" each select their
                // own fixed label.
                if (Intrinsics.areEqual(profitInfo != null ? profitInfo.getProfitType() : null, "0")) {
                    profitTypeText = "日结";
                } else {
                    profitInfo = this.orgInfo;
                    if (Intrinsics.areEqual(profitInfo != null ? profitInfo.getProfitType() : null, "1")) {
                        profitTypeText = "月结";
                    }
                }

                tvProfitType.setText((CharSequence)profitTypeText);
            }

        // Scan-QR rates come from agentScanVo rather than the rate list. They are filled even when
        // the list is null, as long as orgInfo and its agentScanVo exist.
        SubOrgCommonInfoResponse scanInfo = this.orgInfo;
        if (scanInfo != null) {
            AgentScanVo agentScanVo = scanInfo.getAgentScanVo();
            if (agentScanVo != null) {
                TextView tvInstitutionScanQrRate = (TextView) this.findViewById(R.id.tvInstitutionScanQrRate);
                if (tvInstitutionScanQrRate != null) {
                    // The agent fee passes 1 and the merchant fee passes 2 to formatDecimal, the
                    // same as the institution and merchant columns above.
                    tvInstitutionScanQrRate.setText((CharSequence) DecimalFormatter.INSTANCE.formatDecimal(agentScanVo.getAgentWeixinFee(), 1));
                }

                TextView tvMerchantsScanQrRate = (TextView) this.findViewById(R.id.tvMerchantsScanQrRate);
                if (tvMerchantsScanQrRate != null) {
                    tvMerchantsScanQrRate.setText(DecimalFormatter.INSTANCE.formatDecimal(agentScanVo.getMercWeixinFee(), 2));
                }
            }
        }

    }

    @Override
    public void initData() {
        // Each step looks tvRight up again and null-checks it. The initial label is the same one
        // the click handler restores when it returns to llInstitutionFirst.
        TextView tvRight = (TextView)this.findViewById(R.id.tvRight);
        if (tvRight != null) {
            tvRight.setText("商户费率");
        }
        tvRight = (TextView)this.findViewById(R.id.tvRight);
        if (tvRight != null) {
            // takeColor resolves the accent colour through this activity, so the label takes the
            // theme's accent.
            tvRight.setTextColor(ActivityExtKt.takeColor(this, R.color.colorAccent));
        }
        tvRight = (TextView)this.findViewById(R.id.tvRight);
        if (tvRight != null) {
            ViewExtKt.setRightIcon(tvRight, R.drawable.ic_arrow_right_blue_fine);
        }
        tvRight = (TextView)this.findViewById(R.id.tvRight);
        if (tvRight != null) {
            // The dp_5 dimension is cut down to whole pixels by the int cast and sets the gap
            // between the label and its right icon.
            tvRight.setCompoundDrawablePadding((int)this.getResources().getDimension(R.dimen.dp_5));
        }
        tvRight = (TextView)this.findViewById(R.id.tvRight);
        if (tvRight != null) {
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TextView rightText;
                    // A true flag means the second panel is showing, so this branch returns to
                    // llInstitutionFirst and the first label. The else branch does the opposite.
                    if (InstitutionRateActivity.getInstitutionVisible(InstitutionRateActivity.this)) {
                        LinearLayout llInstitutionFirst = (LinearLayout)InstitutionRateActivity.this.findViewById(R.id.llInstitutionFirst);
                        // Both panels are looked up and changed without a null check, so the
                        // layout must contain llInstitutionFirst and llInstitutionSecond.
                        llInstitutionFirst.setVisibility(View.VISIBLE);
                        LinearLayout llInstitutionSecond = (LinearLayout)InstitutionRateActivity.this.findViewById(R.id.llInstitutionSecond);
                        llInstitutionSecond.setVisibility(View.GONE);
                        rightText = (TextView)InstitutionRateActivity.this.findViewById(R.id.tvRight);
                        if (rightText != null) {
                            rightText.setText("商户费率");
                        }
                    } else {
                        LinearLayout llInstitutionFirst = (LinearLayout)InstitutionRateActivity.this.findViewById(R.id.llInstitutionFirst);
                        llInstitutionFirst.setVisibility(View.GONE);
                        LinearLayout llInstitutionSecond = (LinearLayout)InstitutionRateActivity.this.findViewById(R.id.llInstitutionSecond);
                        llInstitutionSecond.setVisibility(View.VISIBLE);
                        rightText = (TextView)InstitutionRateActivity.this.findViewById(R.id.tvRight);
                        if (rightText != null) {
                            rightText.setText("机构费率");
                        }
                    }

                    // Flips the flag after the views change, so it describes the panel now
                    // visible. Example: the first click runs the else branch, shows
                    // llInstitutionSecond and sets the flag to true. The second click runs the
                    // first branch and sets it back to false.
                    InstitutionRateActivity.setInstitutionVisible(InstitutionRateActivity.this, !InstitutionRateActivity.getInstitutionVisible(InstitutionRateActivity.this));

                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout returned here must hold every view id that initViews and initData look up,
        // including the ones used without null checks.
        return R.layout.activity_institution_rate;
    }

    /**
     * Has no members of its own. Its only instance is the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
