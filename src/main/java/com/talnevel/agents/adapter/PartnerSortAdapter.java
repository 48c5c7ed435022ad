/*
 * Binds partner rows for two list kinds picked by type, and switches each row between a browse
 * look and a selection look picked by checkMode. convert hands every row to bindItem. bindItem
 * first fills the name and, for type 1, the star badge and the cashback tag. It then applies the
 * checkMode step, so that step overrides any visibility the type step set. The star text goes
 * through normalizeOrgStar before display, and the checked state is read from each item's
 * isChecked flag rather than kept in the adapter.
 */
package com.talnevel.agents.adapter;

import android.widget.RadioButton;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.App;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.PartnerListInfo;
import com.talnevel.agents.util.ui.ViewUtilsKt;

import java.util.ArrayList;

/**
 * 伙伴筛选
 */
public final class PartnerSortAdapter extends BaseQuickAdapter<PartnerListInfo, BaseViewHolder> {

    /**
     * The same list reference that the constructor hands to the base adapter.
     */
    private final ArrayList<PartnerListInfo> data;
    /**
     * Value 1 binds the partner layout with its star badge and cashback tag, and value 2 binds
     * only the merchant name. Any other value leaves the name unset, so only the checkMode step
     * runs.
     */
    private int type;
    /**
     * When true, rows show a radio button in place of the arrow and hide the star badge and the
     * cashback tag.
     */
    private final boolean checkMode;

    public PartnerSortAdapter(ArrayList<PartnerListInfo> data, int type, boolean checkMode) {
        super(R.layout.item_partner_list, data);
        // Throws at once on a null list. It can only run after super, because the super call must
        // be the first statement.
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.data = data;
        this.type = type;
        this.checkMode = checkMode;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PartnerListInfo partnerListInfo) {
        this.bindItem(baseViewHolder, partnerListInfo);
    }

    protected void bindItem(BaseViewHolder helper, PartnerListInfo data) {
        switch (this.type) {
            case 1:
                if (helper != null) {
                    // Only an isAuth value of exactly "1" shows the real user name. A null item or
                    // any other value shows the unverified-partner placeholder.
                    helper.setText(R.id.tvName, Intrinsics.areEqual((data != null ? data.isAuth() : null), "1") ? data.getUserName() : "未实名伙伴");
                }
                if (helper != null) {
                    // setVisible makes the badge INVISIBLE rather than GONE, so the name keeps the
                    // same position on authenticated and unauthenticated rows.
                    helper.setVisible(R.id.tvOrgStar, Intrinsics.areEqual((data != null ? data.isAuth() : null), "1"));
                }
                if (helper != null) {
                    // The text is set even when the badge is hidden. For example, an orgStar of
                    // "V12" is displayed as "V9".
                    helper.setText(R.id.tvOrgStar, normalizeOrgStar(data != null ? data.getOrgStar() : null));
                }

                // The tag shows only when backStatus is "1". Inside this branch data is non-null,
                // because areEqual(null, "1") is false. recordStatus "1" then picks the booked
                // label, background and colour, and any other value picks the unbooked set.
                if (Intrinsics.areEqual((data != null ? data.getBackStatus() : null), "1")) {
                    if (helper != null) {
                        helper.setVisible(R.id.tvReturnOrBooked, true);
                    }
                    if (Intrinsics.areEqual(data.getRecordStatus(), "1")) {
                        if (helper != null) {
                            helper.setText(R.id.tvReturnOrBooked, "已返现,已入账");
                        }
                        if (helper != null) {
                            helper.setBackgroundRes(R.id.tvReturnOrBooked, R.drawable.shape_bg_partner_booked);
                        }
                        if (helper != null) {
                            // Colours are resolved against the application context, not the row's
                            // own context.
                            helper.setTextColor(R.id.tvReturnOrBooked, ViewUtilsKt.getContextColor(App.Companion.getContext(), R.color.color_return_account));
                        }
                    } else {
                        if (helper != null) {
                            helper.setText(R.id.tvReturnOrBooked, "已返现,未入账");
                        }
                        if (helper != null) {
                            helper.setBackgroundRes(R.id.tvReturnOrBooked, R.drawable.shape_bg_partner_none_booked);
                        }
                        if (helper != null) {
                            helper.setTextColor(R.id.tvReturnOrBooked, ViewUtilsKt.getContextColor(App.Companion.getContext(), R.color.auth_audit_middle));
                        }
                    }
                } else {
                    if (helper != null) {
                        // setGone with false makes the view GONE, so rows without cashback take no
                        // space for the tag.
                        helper.setGone(R.id.tvReturnOrBooked, false);
                    }
                }
                break;
            case 2:
                if (helper != null) {
                    helper.setText(R.id.tvName, Intrinsics.areEqual((data != null ? data.isAuth() : null), "1") ? data.getUserName() : "未认证商户");
                }
                break;
        }
        // This step runs after the type switch, so its visibility settings win over the ones set
        // above.
        if (this.checkMode) {
            if (helper != null) {
                helper.setGone(R.id.tvReturnOrBooked, false);
            }
            if (helper != null) {
                helper.setGone(R.id.tvOrgStar, false);
            }
            if (helper != null) {
                helper.setVisible(R.id.rbCheck, true);
            }
            if (helper != null) {
                helper.setGone(R.id.ivArrow, false);
            }
            if (helper != null) {
                // A null item binds as unchecked.
                helper.setChecked(R.id.rbCheck, data != null && data.isChecked());
            }
            if (helper != null) {
                // Registers the radio button as a child view, so taps reach the adapter's
                // item-child click listener and not the row click.
                helper.addOnClickListener(R.id.rbCheck);
            }
            if (helper != null) {
                RadioButton rb = helper.getView(R.id.rbCheck);
                if (rb != null) {
                    // Only rows whose isAuth is "1" can be selected. Other rows still show their
                    // checked state but are disabled.
                    rb.setEnabled(Intrinsics.areEqual((data != null ? data.isAuth() : null), "1"));
                }
            }
        } else {
            // Browse mode restores the arrow and removes the radio button. Because this step runs
            // last, the star badge ends up visible even on rows the type step hid.
            if (helper != null) {
                helper.setVisible(R.id.ivArrow, true);
            }
            if (helper != null) {
                helper.setGone(R.id.rbCheck, false);
            }
            if (helper != null) {
                helper.setVisible(R.id.tvOrgStar, true);
            }
        }
    }

    /**
     * Returns "" for null. Maps V10, V11, V12 and V13 to "V9", and returns every other value
     * unchanged, so "V7" stays "V7".
     */
    private String normalizeOrgStar(String orgStar) {

        if (orgStar == null) return "";

        switch (orgStar) {
            case "V10":
                orgStar = "V9";
                break;
            case "V11":
                orgStar = "V9";
                break;
            case "V12":
                orgStar = "V9";
                break;
            case "V13":
                orgStar = "V9";
                break;
        }

        return orgStar;
    }

}
