/*
 * Robolectric tests for service-provider certification and its audit state, all reached from the
 * 展业 tab's 服务商认证 grid entry. certification writes the agent's agentCerStatus into the server
 * store, then opens the tab. The status chooses the screen: "02" and "01" give
 * CompanyAuthAuditActivity and "-1" gives the ServiceProviderAuthActivity chooser. The tests drive
 * the form checks in the order the screens enforce them. Results from picker screens are handed
 * back by hand, and the server store is read to confirm what a submission saved.
 */
package com.talnevel.agents.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.business.money.auth.CompanyAuthActivity;
import com.talnevel.agents.ui.business.money.auth.CompanyAuthAuditActivity;
import com.talnevel.agents.ui.business.money.auth.SelectParentBankActivity;
import com.talnevel.agents.ui.business.money.auth.ServiceProviderAuthActivity;
import com.talnevel.agents.ui.business.money.auth.UploadAuthDataActivity;
import com.talnevel.agents.ui.main.money.MoneyFragment;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/** Jobs 78 (service-provider certification) and 79 (its audit state), from the 展业 tab's 服务商认证. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp") // the 展业 tab is taller than the default screen
public class CertificationTest {

    private AgentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() {
        AppRunner.signOut();
        server.stop();
    }

    /** The 服务商认证 entry for the agent whose certification status is the given one. */
    private Activity certification(String phone, String status) throws Exception {
        // The status is stored before MoneyTab.open, so it is already in place when the tab is
        // opened and the entry is clicked.
        server.getStore().put(server.getStore().agent(phone), "agentCerStatus", status);
        MoneyFragment money = MoneyTab.open(server, phone);
        // MoneyTab.feature throws an AssertionError when no grid row shows the title.
        return MoneyTab.feature(money, "服务商认证");
    }

    @Test
    public void rejectedCertificationShowsItsReasonAndOffersACompanyApplication() throws Exception {
        // With status "02" the audit screen shows the stored rejection reason and the company
        // details.
        Activity audit = certification("13800000003", "02");
        assertTrue(audit instanceof CompanyAuthAuditActivity);
        AppRunner.screenshot(audit, "79-CompanyAuthAuditActivity");
        assertEquals("The licence photo is unreadable", MessageTest.text(audit, R.id.tvAuditCause));
        assertEquals("West Branch Ltd", MessageTest.text(audit, R.id.tvCompanyName));
        assertEquals("广东省,深圳市,南山区", MessageTest.text(audit, R.id.tvAccountOpeningAddress));
        // The audit screen's commit button starts a new CompanyAuthActivity application.
        assertTrue(AppRunner.click(audit.findViewById(R.id.btnCommit)) instanceof CompanyAuthActivity);
    }

    @Test
    public void auditOfAnInstitutionWithNoCertificationIsRefused() throws Exception {
        // Status "01" still opens the audit screen, but this agent's org has no certification
        // record. Before the person application below is submitted, the store holds no
        // certification for orgId 9001.
        Activity audit = certification("13800000001", "01");
        assertTrue(audit instanceof CompanyAuthAuditActivity);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("暂无认证信息"));
    }

    @Test
    public void companyApplicationChecksItsFormAndPicksTheHeadBank() throws Exception {
        // Status "-1" opens the chooser between a company and a person application.
        Activity chooser = certification("13800000001", "-1");
        assertTrue(chooser instanceof ServiceProviderAuthActivity);
        AppRunner.screenshot(chooser, "78-ServiceProviderAuthActivity");
        Activity company = AppRunner.click(chooser.findViewById(R.id.llApplyCompany));
        assertTrue(company instanceof CompanyAuthActivity);
        AppRunner.screenshot(company, "78-CompanyAuthActivity");
        company.findViewById(R.id.btnCommit).performClick();
        // Committing the empty form stops at the first check, the company name.
        assertEquals("公司名称不能为空", ShadowToast.getTextOfLatestToast());
        company.findViewById(R.id.rlBankName).performClick();
        // The bank-name row refuses to open until a card number is entered.
        assertEquals("请填写银行卡号", ShadowToast.getTextOfLatestToast());

        ((EditText) company.findViewById(R.id.etBankCardNum)).setText("6222000000009999");
        // Once a card number is entered, the same row starts SelectParentBankActivity.
        Activity banks = AppRunner.click(company.findViewById(R.id.rlBankName));
        assertTrue(banks instanceof SelectParentBankActivity);
        RecyclerView list = banks.findViewById(R.id.rcvBank);
        // The server's bank list holds two banks.
        assertEquals(2, list.getAdapter().getItemCount());
        // Picking the second row finishes the picker with a result.
        list.getChildAt(1).performClick();
        assertTrue(banks.isFinishing());
        // Robolectric does not deliver activity results on its own, so the picker's result code
        // and data are passed back to the form explicitly.
        shadowOf(company).receiveResult(banks.getIntent(), shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        AppRunner.settle(500);
        // The second bank, CCB, is now shown as the chosen head bank.
        assertEquals("CCB", MessageTest.text(company, R.id.tvBankName));
    }

    @Test
    public void personApplicationIsSubmittedForAudit() throws Exception {
        Activity chooser = certification("13800000001", "-1");
        Activity person = AppRunner.click(chooser.findViewById(R.id.llApplyPerson));
        assertTrue(person instanceof UploadAuthDataActivity);
        // fields and values are parallel arrays, each view id paired with the value at the same
        // index, for example etBankCardNum with "6222000000001234".
        int[] fields = {R.id.etCompanyName, R.id.etBusLicNum, R.id.etScope, R.id.etBankCardNum, R.id.etBankCardAccount};
        String[] values = {"Lin Trading", "91110108MA0000001", "POS services", "6222000000001234", "Lin Wei"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) person.findViewById(fields[i])).setText(values[i]);
        }
        person.findViewById(R.id.btnCommit).performClick();
        // With the five text fields filled, the next missing item is the licence validity date.
        assertEquals("请选择执照号有效期", ShadowToast.getTextOfLatestToast());
        // The date row opens a dialog, and the test confirms the dialog's default with the
        // positive button.
        person.findViewById(R.id.rlLicenseValidDate).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With a card number entered, clicking the bank row fills tvBankName after the settle,
        // without the test driving a picker.
        person.findViewById(R.id.rlBankName).performClick();
        AppRunner.settle(1500);
        assertEquals("ICBC", MessageTest.text(person, R.id.tvBankName));
        AppRunner.pickFirstBranch(person, person.findViewById(R.id.rlBankBranchName));
        person.findViewById(R.id.btnCommit).performClick();
        // Once the branch is picked, the next missing item is the licence photo.
        assertEquals("请上传营业执照照片", ShadowToast.getTextOfLatestToast());

        person.findViewById(R.id.rlUploadImage).performClick();
        // The negative button of the upload dialog starts the activity whose Intent is read as
        // album.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRunner.settle(300);
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A real 300x200 PNG is written into the cache directory, so the Uri handed back points at
        // an image file that can be read.
        File photo = new File(person.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo comes back as RESULT_OK, with the file Uri as the Intent's data.
        shadowOf(person).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppRunner.settle(2000);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        AppRunner.screenshot(person, "78-UploadAuthDataActivity");
        // Clicking the bank row again resets the branch label to its placeholder, so the branch
        // chosen earlier is dropped.
        person.findViewById(R.id.rlBankName).performClick();
        AppRunner.settle(1500);
        assertEquals("选择开户网点", MessageTest.text(person, R.id.tvBankBranchName));
        person.findViewById(R.id.btnCommit).performClick();
        AppRunner.settle(1500);
        // The commit is then refused for the missing branch, and nothing has been saved yet.
        assertEquals("请选择开户支行", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.getStore().record("certifications", "orgId", "9001"));
        // After a branch is picked again, the commit succeeds and the screen finishes.
        AppRunner.pickFirstBranch(person, person.findViewById(R.id.rlBankBranchName));
        person.findViewById(R.id.btnCommit).performClick();
        AppRunner.settle(1500);
        assertEquals("服务商认证提交审核中", ShadowToast.getTextOfLatestToast());
        assertTrue(person.isFinishing());
        // The saved record carries the company name and audit status "01". The agent's
        // agentCerStatus also moves to "01", which would now open the audit screen.
        JsonObject record = server.getStore().record("certifications", "orgId", "9001");
        assertEquals("Lin Trading", record.get("companyName").getAsString());
        assertEquals("01", record.get("auditStatus").getAsString());
        assertEquals("01", server.getStore().agent("13800000001").get("agentCerStatus").getAsString());
    }
}
