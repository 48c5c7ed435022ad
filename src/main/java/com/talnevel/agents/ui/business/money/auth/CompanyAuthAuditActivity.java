/*
 * Screen that shows a company's service-provider authentication record and its audit outcome.
 * initViews creates a CompanyAuthAuditPresenter and, when the cached session user has an org id,
 * asks it to load the record. The presenter calls back showAuthDetail, which styles the status
 * area from the audit code and fills each text and image view. initData wires the
 * power-of-attorney link and the commit button to onClick, which opens PowerAttorneyActivity or
 * starts CompanyAuthActivity for result; a RESULT_OK answer to request 100 closes this screen.
 * showLoading, closeLoading and showToast serve the presenter through the view contract.
 */
package com.talnevel.agents.ui.business.money.auth;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.agents.R;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.entity.response.ServiceProviderAuthDetail;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.business.user.PowerAttorneyActivity;
import com.talnevel.agents.util.ui.ActivityExtKt;
import com.talnevel.agents.util.ui.ViewExtKt;
import com.talnevel.agents.util.ui.ViewUtilsKt;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.anko.internals.AnkoInternals;

public final class CompanyAuthAuditActivity extends UenBaseActivity implements View.OnClickListener, CompanyAuthAuditContract.View2 {
    @Override
    protected int getLayoutId() {
        return R.layout.money_activity_company_auth_audit;
    }

    @Override
    public void parseIntent() {

    }

    /**
     * Last record passed to showAuthDetail; the image lookups re-read this field, which holds the
     * same object as the parameter once it is assigned.
     */
    private ServiceProviderAuthDetail authDetail;

    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        if (tvCenter != null) {
            tvCenter.setText("");
        }
        // Assigned before the load below, so the local copy taken from this field is non-null and
        // the request goes ahead.
        presenter = new CompanyAuthAuditPresenter(this, this);
        // Each link from cached response to user to org id is null-checked; if any is missing no
        // request is made and the views keep their layout contents.
        CommonResponse<UserInfo> body = UserSessionCache.instance.getUserInfo();
        if (body != null) {
            UserInfo baseResponse = body.getResult();
            if (baseResponse != null) {
                String orgId = baseResponse.getOrgId();
                if (orgId != null) {
                    CompanyAuthAuditContract.Presenter presenter = this.presenter;
                    if (presenter != null) {
                        presenter.loadAuthDetail(orgId);
                    }
                }
            }
        }
    }

    @Override
    public void initData() {
        Button btn = (Button) findViewById(R.id.btnCommit);
        if (btn != null) {
            btn.setOnClickListener(this);
        }
        TextView tvPowerAttorney = (TextView) findViewById(R.id.tvPowerAttorney);
        if (tvPowerAttorney != null) {
            tvPowerAttorney.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        // Compares against freshly looked-up views; a click from any other view matches neither
        // branch and does nothing.
        if (Intrinsics.areEqual(v, (TextView) findViewById(R.id.tvPowerAttorney))) {
            AnkoInternals.internalStartActivity(this, PowerAttorneyActivity.class, new Pair[]{});

        } else if (Intrinsics.areEqual(v, (Button) findViewById(R.id.btnCommit))) {
            // Request code 100 is the one onActivityResult checks, so the two must change
            // together.
            AnkoInternals.internalStartActivityForResult(this, CompanyAuthActivity.class, 100, new Pair[]{});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 100 closes this screen; a cancel returns here with
        // the record still displayed.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void showAuthDetail(ServiceProviderAuthDetail authDetail) {
        // A null record is ignored and the previous content stays on screen.
        if (authDetail != null) {
            this.authDetail = authDetail;
            String auditStatus = authDetail.getAuditStatus();
            if (auditStatus != null) {
                // The code picks colour, icon and whether the cause area shows; for example "02"
                // uses the failure colour and icon, makes the cause text and frame visible and
                // fills the cause from getReasonReview. Any other code, or a null one, skips
                // styling but the fields below are still filled.
                switch (auditStatus) {
                    case "00": {
                        showAuditStatus("", ActivityExtKt.takeColor(this, R.color.auth_audit_success),
                                ContextCompat.getDrawable(this, R.drawable.auth_audit_success), View.GONE);
                        TextView tvPowerAttorney = (TextView) findViewById(R.id.tvPowerAttorney);
                        if (tvPowerAttorney != null) {
                            // Only the "00" branch reveals the power-of-attorney link; other codes
                            // leave its visibility unchanged.
                            ViewExtKt.show(tvPowerAttorney);
                        }
                    }
                    break;

                    case "01": {
                        // The "01" branch shows a fixed waiting message in the middle colour and
                        // hides the cause area.
                        showAuditStatus("审核中，请耐心等待，我们将尽快审核", ActivityExtKt.takeColor(this, R.color.auth_audit_middle),
                                ContextCompat.getDrawable(this, R.drawable.auth_audit), View.GONE);
                    }
                    break;

                    case "02": {
                        showAuditStatus("", ActivityExtKt.takeColor(this, R.color.auth_audit_failure),
                                ContextCompat.getDrawable(this, R.drawable.auth_audit_failure), View.VISIBLE);
                        TextView tvAuditCause = (TextView) findViewById(R.id.tvAuditCause);
                        if (tvAuditCause != null) {
                            tvAuditCause.setText(authDetail.getReasonReview());
                        }
                    }
                    break;

                    default:
                        break;
                }
            }

            TextView tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
            if (tvCompanyName != null) {
                tvCompanyName.setText(authDetail.getCompanyName());
            }

            TextView tvBusinessLicense = (TextView) findViewById(R.id.tvBusinessLicense);
            if (tvBusinessLicense != null) {
                tvBusinessLicense.setText(authDetail.getBusLicNum());
            }

            TextView tvBusinessAddress = (TextView) findViewById(R.id.tvBusinessAddress);
            if (tvBusinessAddress != null) {
                tvBusinessAddress.setText(authDetail.getBusinessAddress());
            }

            TextView tvBankCardNumber = (TextView) findViewById(R.id.tvBankCardNumber);
            if (tvBankCardNumber != null) {
                tvBankCardNumber.setText(authDetail.getCardNo());
            }

            TextView tvOpeningBank = (TextView) findViewById(R.id.tvOpeningBank);
            if (tvOpeningBank != null) {
                tvOpeningBank.setText(authDetail.getAccountBank());
            }

            TextView tvAccountOpeningBranch = (TextView) findViewById(R.id.tvAccountOpeningBranch);
            if (tvAccountOpeningBranch != null) {
                tvAccountOpeningBranch.setText(authDetail.getBankBranch());
            }

            TextView tvAccountOpeningName = (TextView) findViewById(R.id.tvAccountOpeningName);
            if (tvAccountOpeningName != null) {
                tvAccountOpeningName.setText(authDetail.getAccountName());
            }

            TextView tvAccountOpeningAddress = (TextView) findViewById(R.id.tvAccountOpeningAddress);
            if (tvAccountOpeningAddress != null) {
                // Parts are joined with commas; Java string concatenation renders any null part as
                // the text null.
                tvAccountOpeningAddress.setText(authDetail.getProvince() + "," + authDetail.getCity() + "," +
                        authDetail.getCounty());
            }

            TextView tvBusinessArea = (TextView) findViewById(R.id.tvBusinessArea);
            if (tvBusinessArea != null) {
                // Stays at its default when the business province is empty or null; otherwise
                // province, city and county are concatenated without separators and the town is
                // appended only when non-null, so parts A, B, C with a null town give ABC.
                Object businessArea = "";
                if (!TextUtils.isEmpty(authDetail.getBussinessProvince())) {
                    businessArea = authDetail.getBussinessProvince() + authDetail.getBussinessCity() +
                            authDetail.getBussinessCounty() + (authDetail.getBussinessTown() == null ? "" : authDetail.getBussinessTown());
                }

                tvBusinessArea.setText((CharSequence) businessArea);
            }

            TextView tvOwnerPhone = (TextView) findViewById(R.id.tvOwnerPhone);
            if (tvOwnerPhone != null) {
                tvOwnerPhone.setText(authDetail.getLegalPhone());
            }

            TextView tvCompanyEmail = (TextView) findViewById(R.id.tvCompanyEmail);
            if (tvCompanyEmail != null) {
                tvCompanyEmail.setText(authDetail.getCompanyMailbox());
            }

            Map<String, String> images;
            String imgUrl;

            // Each image is looked up by a fixed string key in the certification-image map; a
            // missing map or key falls back to an empty URL, which is still passed to loadImage.
            images = this.authDetail.getCertificationImages();
            imgUrl = images == null ? null : images.get("4");
            if (imgUrl == null) imgUrl = "";
            loadImage(imgUrl, (ImageView) findViewById(R.id.ivIdCardFront));

            images = this.authDetail.getCertificationImages();
            imgUrl = images == null ? null : images.get("5");
            if (imgUrl == null) imgUrl = "";
            loadImage(imgUrl, (ImageView) findViewById(R.id.ivIdCardBack));

            images = this.authDetail.getCertificationImages();
            imgUrl = images == null ? null : images.get("0");
            if (imgUrl == null) imgUrl = "";
            loadImage(imgUrl, (ImageView) findViewById(R.id.ivBusLic));

            images = this.authDetail.getCertificationImages();
            imgUrl = images == null ? null : images.get("3");
            if (imgUrl == null) imgUrl = "";
            loadImage(imgUrl, (ImageView) findViewById(R.id.ivLicOpen));

            images = this.authDetail.getCertificationImages();
            imgUrl = images == null ? null : images.get("8");
            if (imgUrl == null) imgUrl = "";
            loadImage(imgUrl, (ImageView) findViewById(R.id.ivBusAddress1));

            images = this.authDetail.getCertificationImages();
            imgUrl = images == null ? null : images.get("9");
            if (imgUrl == null) imgUrl = "";
            loadImage(imgUrl, (ImageView) findViewById(R.id.ivBusAddress2));

            images = this.authDetail.getCertificationImages();
            imgUrl = images == null ? null : images.get("10");
            if (imgUrl == null) imgUrl = "";
            loadImage(imgUrl, (ImageView) findViewById(R.id.ivDoorHead));
        }

    }

    /**
     * Skips a view the layout lacks; otherwise passes the URL, with this class name as a string
     * argument, to ViewUtilsKt.showServiceProvidersImg.
     */
    private void loadImage(String url, ImageView imageView) {
        if (imageView != null) {
            ViewUtilsKt.showServiceProvidersImg(imageView, "CompanyAuthAuditActivity", url);
        }
    }

    @Override
    public void showLoading() {
        // Kotlin default-argument bridge: the dialog uses its default message
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }

    @Override
    public void closeLoading() {  this.dismissLoadingDialog(); }

    /**
     * Applies text, colour and left icon to the audit label, then gives the cause text and the
     * frame with id fl the same visibility, so those two always show or hide together.
     */
    private void showAuditStatus(String auditDesc, int color, Drawable drawable, int visibility) {
        TextView tvAudit = (TextView) findViewById(R.id.tvAudit);
        if (tvAudit != null) {
            tvAudit.setText(auditDesc);
        }

        TextView tvAudit1 = (TextView) findViewById(R.id.tvAudit);
        if (tvAudit1 != null) {
            tvAudit1.setTextColor(color);
        }

        TextView tvAudit2 = (TextView) findViewById(R.id.tvAudit);
        if (tvAudit2 != null) {
            tvAudit2.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        TextView tvAuditCause = (TextView) findViewById(R.id.tvAuditCause);
        if (tvAuditCause != null) {
            tvAuditCause.setVisibility(visibility);
        }

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl);
        if (frameLayout != null) {
            frameLayout.setVisibility(visibility);
        }
    }

    @Override
    public void showToast(String message) {
        // A null message shows no toast; the presenter's error handler passes null when the error
        // itself is null.
        if (message != null) {
            Toast toast = Toast.makeText(this, (CharSequence) message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Kotlin companion holder; it declares no members here.
     */
    public static final CompanyAuthAuditActivity.Companion Companion = new CompanyAuthAuditActivity.Companion((DefaultConstructorMarker) null);
    /**
     * Typed as the contract; stays null until initViews assigns it.
     */
    private CompanyAuthAuditContract.Presenter presenter;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public CompanyAuthAuditActivity() {
    }
}
