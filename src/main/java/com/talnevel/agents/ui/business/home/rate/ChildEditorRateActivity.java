/*
 * Shows and submits one child organization's rates. The "typeRateCode" extra selects which layout
 * section is visible, which loaded entries fill which fields, and which fields are read on submit;
 * "modifyStatus" locks fields or shows pending and failure cues. initViews creates the presenter
 * and starts the rate query, whose results return through showChildRate, showLoading,
 * closeLoading, showToast and onRateSaved. The submit button opens a confirmation dialog whose
 * positive button runs submitRate. submitRate trims the inputs into fields, builds ChildRate
 * entries and passes them to the presenter. The settlement-method label opens a T0/T1 picker that
 * writes the choice back into that label, and each dialog callback is an inner Lambda class given
 * to Anko's alert builder.
 */
package com.talnevel.agents.ui.business.home.rate;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.talnevel.agents.R;
import com.talnevel.agents.entity.request.ChildRate;
import com.talnevel.agents.entity.response.ChildOrgRate;
import com.talnevel.agents.entity.response.ChildOrgRateResponse;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.common.StringUtils;
import com.talnevel.agents.util.ui.ViewExtKt;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;

import java.util.ArrayList;
import java.util.List;

public final class ChildEditorRateActivity extends UenBaseActivity implements View.OnClickListener,
        ChildRateContract.ChildRateView {
	public static final Companion Companion = new Companion(null);
	/**
	 * Created in initViews and null before it; submitRate checks for null before saving.
	 */
	private ChildRatePresenter presenter;
	/**
	 * Set from the "modifyStatus" extra, which defaults to 0 when absent; any value other than 0,
	 * 1 or 2 leaves the fields editable and no extra labels shown.
	 */
	private int modifyStatus;
	/**
	 * These three start as "" and stay non-null, because parseIntent replaces a missing extra with
	 * "" before setText or the query sees it.
	 */
	private String orgId = "";
	private String orgNumber = "";
	private String orgName = "";
	/**
	 * Null until parseIntent runs, so every switch on it maps null to "", which falls to the
	 * default branch.
	 */
	private String type;
	/**
	 * The rate strings below hold trimmed input copied in submitRate; the merchantsRate branch
	 * reuses debitCardRate, creditCardRate and debitCardTop.
	 */
	private String debitCardRate = "";
	private String debitCardTop = "";
	private String creditCardRate = "";
	private String debitCardRateT1 = "";
	private String debitCardTopT1 = "";
	private String creditCardRateT1 = "";
	private String contactLessDebitCardRate = "";
	private String contactLessCreditCardRate = "";
	/**
	 * payType is set only in the merchantsRate branch of submitRate, while rateType becomes "1"
	 * for orgRate and contact_less and "0" for merchantsRate.
	 */
	private String payType = "";
	private String profitType = "";
	private String rateType = "";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_child_editor_rate;
	}

	@Override
	public void parseIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			String extraType = intent.getStringExtra("typeRateCode");
			// A missing extra becomes "", so the switch below takes the default branch instead of
			// throwing on null.
			type = extraType == null ? "" : extraType;
			String extraOrgId = intent.getStringExtra("orgId");
			orgId = extraOrgId == null ? "" : extraOrgId;
			String extraOrgNumber = intent.getStringExtra("orgNumber");
			orgNumber = extraOrgNumber == null ? "" : extraOrgNumber;
			String extraOrgName = intent.getStringExtra("orgName");
			orgName = extraOrgName == null ? "" : extraOrgName;
			modifyStatus = intent.getIntExtra("modifyStatus", 0);
		}

		// Each of these lookups is null-checked before show or hide, so a layout without one of
		// the sections is tolerated.
		LinearLayout llOrgRate = (LinearLayout) findViewById(R.id.llOrgRate);
		LinearLayout llMerchantsRate = (LinearLayout) findViewById(R.id.llMerchantsRate);
		LinearLayout llOrgContactLessRate = (LinearLayout) findViewById(R.id.llOrgContactLessRate);
		switch (type == null ? "" : type) {
			case "orgRate": {
				if (llOrgRate != null) {
					ViewExtKt.show(llOrgRate);
				}
				if (llMerchantsRate != null) {
					ViewExtKt.hide(llMerchantsRate);
				}
				if (llOrgContactLessRate != null) {
					ViewExtKt.hide(llOrgContactLessRate);
				}
				break;
			}
			case "contact_less": {
				if (llOrgRate != null) {
					ViewExtKt.hide(llOrgRate);
				}
				if (llMerchantsRate != null) {
					ViewExtKt.hide(llMerchantsRate);
				}
				if (llOrgContactLessRate != null) {
					ViewExtKt.show(llOrgContactLessRate);
				}
				break;
			}
			case "merchantsRate": {
				if (llOrgRate != null) {
					ViewExtKt.hide(llOrgRate);
				}
				if (llMerchantsRate != null) {
					ViewExtKt.show(llMerchantsRate);
				}
				if (llOrgContactLessRate != null) {
					ViewExtKt.hide(llOrgContactLessRate);
				}
				break;
			}
			// Only two sections are hidden here; llOrgContactLessRate keeps whatever visibility
			// the layout gives it.
			default: {
				if (llOrgRate != null) {
					ViewExtKt.hide(llOrgRate);
				}
				if (llMerchantsRate != null) {
					ViewExtKt.hide(llMerchantsRate);
				}
				break;
			}
		}
	}

	@Override
	public void initViews() {
		TextView tvOrgName = (TextView) findViewById(R.id.tvOrgName);
		if (tvOrgName != null) {
			tvOrgName.setText(orgName);
		}
		TextView tvOrgNumber = (TextView) findViewById(R.id.tvOrgNumber);
		if (tvOrgNumber != null) {
			tvOrgNumber.setText(orgNumber);
		}
		// This relies on parseIntent having already filled orgId, orgName and orgNumber. The query
		// starts right after construction, and its result arrives later through showChildRate.
		presenter = new ChildRatePresenter(this, this);
		presenter.queryChildRates(orgId);

		// Cases 0 and 1 both disable the same six T0/T1 inputs; the contactless and merchant
		// inputs are not changed by this switch.
		switch (modifyStatus) {
			case 0: {
				// Rates are shown read-only
				EditText etDebitCardRate = (EditText) findViewById(R.id.etDebitCardRate);
				if (etDebitCardRate != null) {
					etDebitCardRate.setEnabled(false);
				}
				EditText etCreditCardRate = (EditText) findViewById(R.id.etCreditCardRate);
				if (etCreditCardRate != null) {
					etCreditCardRate.setEnabled(false);
				}
				EditText etDebitCardTop = (EditText) findViewById(R.id.etDebitCardTop);
				if (etDebitCardTop != null) {
					etDebitCardTop.setEnabled(false);
				}
				EditText etDebitCardRateT1 = (EditText) findViewById(R.id.etDebitCardRateT1);
				if (etDebitCardRateT1 != null) {
					etDebitCardRateT1.setEnabled(false);
				}
				EditText etCreditCardRateT1 = (EditText) findViewById(R.id.etCreditCardRateT1);
				if (etCreditCardRateT1 != null) {
					etCreditCardRateT1.setEnabled(false);
				}
				EditText etDebitCardTopT1 = (EditText) findViewById(R.id.etDebitCardTopT1);
				if (etDebitCardTopT1 != null) {
					etDebitCardTopT1.setEnabled(false);
				}
				break;
			}
			case 1: {
				// A change is pending: show the pending labels and lock the fields
				TextView tvDebitCardRateIng = (TextView) findViewById(R.id.tvDebitCardRateIng);
				if (tvDebitCardRateIng != null) {
					tvDebitCardRateIng.setVisibility(View.VISIBLE);
				}
				TextView tvCreditCardRateIng = (TextView) findViewById(R.id.tvCreditCardRateIng);
				if (tvCreditCardRateIng != null) {
					tvCreditCardRateIng.setVisibility(View.VISIBLE);
				}
				TextView tvDebitCardTopIng = (TextView) findViewById(R.id.tvDebitCardTopIng);
				if (tvDebitCardTopIng != null) {
					tvDebitCardTopIng.setVisibility(View.VISIBLE);
				}
				TextView tvDebitCardRateT1Ing = (TextView) findViewById(R.id.tvDebitCardRateT1Ing);
				if (tvDebitCardRateT1Ing != null) {
					tvDebitCardRateT1Ing.setVisibility(View.VISIBLE);
				}
				TextView tvCreditCardRateT1Ing = (TextView) findViewById(R.id.tvCreditCardRateT1Ing);
				if (tvCreditCardRateT1Ing != null) {
					tvCreditCardRateT1Ing.setVisibility(View.VISIBLE);
				}
				TextView tvDebitCardTopT1Ing = (TextView) findViewById(R.id.tvDebitCardTopT1Ing);
				if (tvDebitCardTopT1Ing != null) {
					tvDebitCardTopT1Ing.setVisibility(View.VISIBLE);
				}
				EditText etDebitCardRate = (EditText) findViewById(R.id.etDebitCardRate);
				if (etDebitCardRate != null) {
					etDebitCardRate.setEnabled(false);
				}
				EditText etCreditCardRate = (EditText) findViewById(R.id.etCreditCardRate);
				if (etCreditCardRate != null) {
					etCreditCardRate.setEnabled(false);
				}
				EditText etDebitCardTop = (EditText) findViewById(R.id.etDebitCardTop);
				if (etDebitCardTop != null) {
					etDebitCardTop.setEnabled(false);
				}
				EditText etDebitCardRateT1 = (EditText) findViewById(R.id.etDebitCardRateT1);
				if (etDebitCardRateT1 != null) {
					etDebitCardRateT1.setEnabled(false);
				}
				EditText etCreditCardRateT1 = (EditText) findViewById(R.id.etCreditCardRateT1);
				if (etCreditCardRateT1 != null) {
					etCreditCardRateT1.setEnabled(false);
				}
				EditText etDebitCardTopT1 = (EditText) findViewById(R.id.etDebitCardTopT1);
				if (etDebitCardTopT1 != null) {
					etDebitCardTopT1.setEnabled(false);
				}
				break;
			}
			// The inputs stay enabled here, so values can be corrected before resubmitting.
			case 2: {
				// The last change failed: show the reason and offer a resubmit
				TextView tvFailReason = (TextView) findViewById(R.id.tvFailReason);
				if (tvFailReason != null) {
					tvFailReason.setVisibility(View.VISIBLE);
				}
				Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
				if (btnSubmit != null) {
					btnSubmit.setText("重新提交");
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void initData() {
		// Both listeners go to onClick, which tells the two views apart by looking each one up
		// again by id.
		TextView tvMerchantSettlementMethod = (TextView) findViewById(R.id.tvMerchantSettlementMethod);
		if (tvMerchantSettlementMethod != null) {
			tvMerchantSettlementMethod.setOnClickListener(this);
		}
		Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
		if (btnSubmit != null) {
			btnSubmit.setOnClickListener(this);
		}
	}

	/**
	 * A null rate does nothing, and type decides which entries are used. For orgRate, an entry
	 * with payType "00" fills the first row and one with "01" fills the T1 row. For example, a
	 * list holding only {payType "01", debitCardRate "0.5"} sets just etDebitCardRateT1 to "0.5".
	 * When two entries share a pay type, the later one overwrites the earlier. merchantsRate fills
	 * nothing.
	 */
	@Override
	public void showChildRate(final ChildOrgRate rate) {
		if (rate != null) {
			switch (type == null ? "" : type) {
				case "orgRate":
					if (!rate.getAgentRateList().isEmpty()) {

						for (ChildOrgRateResponse it : rate.getAgentRateList()) {
							if (Intrinsics.areEqual(it.getPayType(), "00")) {
								fillRateFields((EditText) findViewById(R.id.etDebitCardRate),
										(EditText) findViewById(R.id.etCreditCardRate), it);
								EditText etDebitCardTop = (EditText) findViewById(R.id.etDebitCardTop);
								if (etDebitCardTop != null) {
									etDebitCardTop.setText(it.getDebitCardTop());
								}
							}
							if (Intrinsics.areEqual(it.getPayType(), "01")) {
								fillRateFields((EditText) findViewById(R.id.etDebitCardRateT1),
										(EditText) findViewById(R.id.etCreditCardRateT1), it);
								EditText etDebitCardTopT1 = (EditText) findViewById(R.id.etDebitCardTopT1);
								if (etDebitCardTopT1 != null) {
									etDebitCardTopT1.setText(it.getDebitCardTop());
								}
							}
						}
					}
					break;
				case "contact_less":
					if (!rate.getAgentRateList().isEmpty()) {

						for (ChildOrgRateResponse it : rate.getAgentRateList()) {
							if (Intrinsics.areEqual(it.getPayType(), "02")) {
								fillRateFields((EditText) findViewById(R.id.etContactLessDebitCardRate),
										(EditText) findViewById(R.id.etContactLessCreditCardRate), it);
							}
						}
					}
					break;
				case "merchantsRate":
					break;
			}
		}
	}

	/**
	 * Copies only the two rates; callers set the debit cap themselves, because the contactless
	 * section has no cap field.
	 */
	private final void fillRateFields(EditText etDebitCardRate,
	                                  EditText etCreditCardRate,
	                                  ChildOrgRateResponse it) {
		etDebitCardRate.setText(it.getDebitCardRate());
		etCreditCardRate.setText(it.getCreditCardRate());
	}

	@Override
	public void onRateSaved() {
		showToast("提交成功，请等待审核。");
		// RESULT_OK is set before finish so the launching screen receives the success code.
		setResult(RESULT_OK);
		finish();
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
	public void onClick(final View v) {
		// Compares v against the views found by id; a click from any other view is ignored.
		if (Intrinsics.areEqual(v, (TextView) findViewById(R.id.tvMerchantSettlementMethod))) {
			AndroidDialogsKt.alert(this, new SettlementDialog());
		} else if (Intrinsics.areEqual(v, (Button) findViewById(R.id.btnSubmit))) {
			AndroidDialogsKt.alert(this, new ConfirmDialog());
		}
	}

	/**
	 * Runs in two passes: the first switch copies and validates inputs by type, and the second
	 * builds the request list. For orgRate and contact_less, any empty trimmed value returns
	 * before the presenter is called and shows no message. For example, "  " in etDebitCardTop
	 * trims to "", so nothing is sent.
	 */
	private final void submitRate() {
		switch (type == null ? "" : type) {
			case "orgRate": {
				EditText etDebitCardRate = (EditText) findViewById(R.id.etDebitCardRate);
				// StringsKt.trim strips leading and trailing whitespace from the Editable before
				// toString produces the stored value.
				debitCardRate = StringsKt.trim(etDebitCardRate.getText()).toString();
				EditText etCreditCardRate = (EditText) findViewById(R.id.etCreditCardRate);
				creditCardRate = StringsKt.trim(etCreditCardRate.getText())
						.toString();
				EditText etDebitCardTop = (EditText) findViewById(R.id.etDebitCardTop);
				debitCardTop = StringsKt.trim(etDebitCardTop.getText()).toString();
				EditText etDebitCardRateT1 = (EditText) findViewById(R.id.etDebitCardRateT1);
				debitCardRateT1 = StringsKt.trim(etDebitCardRateT1.getText())
						.toString();
				EditText etCreditCardRateT1 = (EditText) findViewById(R.id.etCreditCardRateT1);
				creditCardRateT1 = StringsKt.trim(etCreditCardRateT1.getText())
						.toString();
				EditText etDebitCardTopT1 = (EditText) findViewById(R.id.etDebitCardTopT1);
				debitCardTopT1 = StringsKt.trim(etDebitCardTopT1.getText())
						.toString();

				rateType = "1";
				if (StringUtils.isAnyEmpty(debitCardRate, creditCardRate, debitCardTop,
						debitCardRateT1, creditCardRateT1, debitCardTopT1)) {
					return;
				}
				break;
			}
			case "contact_less": {
				EditText etContactLessDebitCardRate = (EditText) findViewById(R.id.etContactLessDebitCardRate);
				contactLessDebitCardRate = StringsKt.trim(etContactLessDebitCardRate
						.getText()).toString();
				EditText etContactLessCreditCardRate = (EditText) findViewById(R.id.etContactLessCreditCardRate);
				contactLessCreditCardRate = StringsKt.trim(etContactLessCreditCardRate
						.getText()).toString();
				rateType = "1";
				if (StringUtils.isAnyEmpty(contactLessDebitCardRate,
						contactLessCreditCardRate)) {
					return;
				}
				break;
			}
			case "merchantsRate": {
				EditText etMerchantsDebitCardRate = (EditText) findViewById(R.id.etMerchantsDebitCardRate);
				debitCardRate = StringsKt.trim(etMerchantsDebitCardRate.getText())
						.toString();
				EditText etMerchantsCreditCardRate = (EditText) findViewById(R.id.etMerchantsCreditCardRate);
				creditCardRate = StringsKt.trim(etMerchantsCreditCardRate.getText())
						.toString();
				EditText etMerchantsDebitCardTop = (EditText) findViewById(R.id.etMerchantsDebitCardTop);
				debitCardTop = StringsKt.trim(etMerchantsDebitCardTop.getText())
						.toString();
				TextView tvMerchantSettlementMethod = (TextView) findViewById(R.id.tvMerchantSettlementMethod);
				// If the label is missing, String.valueOf receives null and yields the text
				// "null".
				payType = String.valueOf(tvMerchantSettlementMethod != null
						? tvMerchantSettlementMethod.getText() : null);
				rateType = "0";
				break;
			}
		}

		// The arguments follow this order: credit rate, a fixed "0", debit rate, debit cap, four
		// nulls, then the pay-type code. orgRate adds two entries tagged "00" and "01", and
		// contact_less adds one tagged "02" with "0" as its cap.
		final ArrayList<ChildRate> rate = new ArrayList<>();
		switch (type == null ? "" : type) {
			case "orgRate": {
				final ChildRate rateT0 = new ChildRate(creditCardRate, "0",
						debitCardRate, debitCardTop, null, null, null, null,
						"00");
				final ChildRate rateT1 = new ChildRate(creditCardRateT1, "0",
						debitCardRateT1, debitCardTopT1, null, null, null,
						null, "01");
				rate.add(rateT0);
				rate.add(rateT1);
				break;
			}
			case "contact_less": {
				final ChildRate childRate = new ChildRate(
						contactLessCreditCardRate, "0",
						contactLessDebitCardRate, "0", null, null, null, null,
						"02");
				rate.add(childRate);
				break;
			}
		}

		// Null only when initViews has not yet run.
		if (presenter != null) {
			presenter.saveChildRates(orgId, rate, rateType);
		}
	}

	@Override
	public void showToast(String message) {
		// A null message is ignored; duration 0 is Toast.LENGTH_SHORT.
		if (message != null) {
			Toast toast = Toast.makeText(this, (CharSequence) message,
					0);
			toast.show();
		}
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * Anko calls this with the dialog and the tapped index. The index refers to the same list the
	 * dialog shows, so the lookup stays in range. The chosen text goes into the label that
	 * submitRate reads as payType.
	 */
	private final class SettlementItemClick extends Lambda implements Function2 {
		final List items;

		@Override
		public Object invoke(Object p1, Object p2) {
			this.selectItem((DialogInterface) p1, ((Number) p2).intValue());
			return Unit.INSTANCE;
		}

		public final void selectItem(DialogInterface dialogInterface, int i) {
			TextView tvMerchantSettlementMethod = (TextView) findViewById(R.id.tvMerchantSettlementMethod);
			if (tvMerchantSettlementMethod != null) {
				tvMerchantSettlementMethod.setText((CharSequence) this.items.get(i));
			}
		}

		SettlementItemClick(List items) {
			super(2);
			this.items = items;
		}
	}

	private final class SettlementDialog extends Lambda implements Function1 {
		@Override
		public Object invoke(Object p1) {
			this.configure((AlertBuilder) p1);
			return Unit.INSTANCE;
		}

		public final void configure(AlertBuilder<? extends DialogInterface> receiver) {
			// The T0 and T1 labels are both shown and written back, so the same list is passed to
			// the click handler.
			final List items = CollectionsKt.listOf(new String[]{"T0", "T1"});
			receiver.items(items, (Function2) (new SettlementItemClick(items)));
			// Anko's alert only builds the dialog, so show must be called here or nothing appears.
			receiver.show();
		}

		SettlementDialog() {
			super(1);
		}
	}

	private final class ConfirmPositive extends Lambda implements Function1 {
		@Override
		public Object invoke(Object p1) {
			confirm((DialogInterface) p1);
			return Unit.INSTANCE;
		}

		/**
		 * Dismisses first, so the dialog closes even when submitRate returns early on empty input.
		 */
		public final void confirm(DialogInterface it) {
			it.dismiss();
			submitRate();
		}

		ConfirmPositive() {
			super(1);
		}
	}

	private final class ConfirmDialog extends Lambda implements Function1 {
		@Override
		public Object invoke(Object p1) {
			this.configure((AlertBuilder) p1);
			return Unit.INSTANCE;
		}

		public final void configure(AlertBuilder<? extends DialogInterface> receiver) {
			receiver.setMessage("\n确定是否修改机构费率\n");
			// The cancel button uses the shared DismissAction singleton, which just closes the
			// dialog.
			receiver.negativeButton("取消", (Function1) DismissAction.INSTANCE);
			receiver.positiveButton("确定", (Function1) (new ConfirmPositive()));
			receiver.show();
		}

		ConfirmDialog() {
			super(1);
		}
	}
}
