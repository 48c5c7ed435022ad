/*
 * Walks the merchant onboarding wizard from the Money tab's entry through five steps: account
 * creation, ID photos, identity and bank check, shop details and settlement card. Each step first
 * gives wrong input and checks the toast, then gives correct input. The wizard stays a single
 * activity whose tvCenter title changes per step. Helpers type text, press buttons and return the
 * latest toast, open spinners, and deliver camera results. Photos are QR code PNGs placed in
 * Tables before each camera result arrives. At the end the test reads the server store's "shops"
 * records to check what the wizard saved.
 */
package com.talnevel.agents.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.business.money.register.register.AuthCameraActivity;
import com.talnevel.agents.ui.business.money.register.register.Tables;
import com.talnevel.agents.ui.main.money.MoneyFragment;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/** Job 66: the merchant onboarding wizard, from the Money tab's 开通商户. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantRegisterTest {

    private static final String PHONE = "13911112222";
    private AgentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppRunner.signOut();
        server.stop();
        MerchantListTest.newEventBus();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String press(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        AppRunner.settle(1500);
        // This returns the latest toast of the whole run, so a press that shows no toast returns
        // the previous one.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the spinner (a second time when the first tap only loaded its list) and the item at the position. */
    private static void pick(Activity screen, int id, int position) throws Exception {
        View spinner = screen.findViewById(id);
        PopupWindow popup = null;
        // The loop taps at most twice and stops as soon as a showing popup has been found.
        for (int tap = 0; tap < 2 && (popup == null || !popup.isShowing()); tap++) {
            // A down/up pair at (1, 1), inside the view's bounds, acts as a tap.
            spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            AppRunner.settle(1500);
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        ((ListView) popup.getContentView()).performItemClick(null, position, position);
        AppRunner.settle(1500);
    }

    /** A photo holding the text as a QR code, as the camera leaves it in Tables. */
    private static byte[] photo(String text) throws Exception {
        // Encodes the text into a 300 by 300 module matrix, then paints set modules black and the
        // rest white.
        BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Taps the photo view: the camera screen the app starts takes the photo and hands RESULT_OK back. */
    private static void takePhoto(Activity wizard, int id, String kind, byte[] photo) throws Exception {
        wizard.findViewById(id).performClick();
        // The click only records the camera intent; its target and its photo kind ("0", "1" or
        // "2") are checked instead of running that screen.
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(kind, camera.getStringExtra("take_photo_type"));
        // Tables is filled before the result is delivered, so the wizard finds this photo when it
        // handles RESULT_OK.
        Tables.byteTable = photo;
        Tables.intTable = new int[4];
        shadowOf(wizard).receiveResult(camera, Activity.RESULT_OK, new Intent());
        AppRunner.settle(1500);
    }

    private Activity wizard() throws Exception {
        FragmentActivity main = AppRunner.main(server, MerchantListTest.LIN);
        android.view.View money = AppRunner.tab(main, 1, MoneyFragment.class).getView();
        MerchantListTest.layout(main, 1200); // the grid takes what the tab's header leaves
        return MerchantListTest.entry(money, "开通商户");
    }

    @Test
    public void registersAccountUploadsIdPhotosAndVerifiesIdentity() throws Exception {
        Activity wizard = wizard();
        AppRunner.screenshot(wizard, "66-MerchantRegisterActivity-account");
        assertEquals("手机号注册", text(wizard, R.id.tvCenter));
        // Twelve characters including a letter: rejected as a wrong phone number.
        type(wizard, R.id.et_phone, "13800000001x");
        assertEquals("请输入正确的手机号码", press(wizard, R.id.btn_send_code));
        type(wizard, R.id.et_phone, PHONE);
        assertEquals("验证码发送成功", press(wizard, R.id.btn_send_code));
        assertEquals("请输入验证码", press(wizard, R.id.btn_commit));
        // Picks a code that cannot match: if the last code sent to PHONE for "100003" is "000000"
        // it types "111111", otherwise it types "000000", so the commit is always refused.
        type(wizard, R.id.et_code, "000000".equals(server.getStore().lastSmsCode(PHONE, "100003")) ? "111111" : "000000");
        type(wizard, R.id.et_pwd, "abc123");
        type(wizard, R.id.et_pwd_confirm, "abc123");
        assertEquals("验证码错误", press(wizard, R.id.btn_commit));
        assertEquals("手机号注册", text(wizard, R.id.tvCenter));
        // The real code is read back from the server's store.
        type(wizard, R.id.et_code, server.getStore().lastSmsCode(PHONE, "100003"));
        press(wizard, R.id.btn_commit);
        assertEquals("上传证照(1/2)", text(wizard, R.id.tvCenter));

        // A QR code without ID data brings up the retake toast; the next photo carries the name
        // and number that appear at 529.
        takePhoto(wizard, R.id.id_img_1, "0", photo("no id here"));
        assertEquals("未识别到身份证信息，请重新拍照", ShadowToast.getTextOfLatestToast());
        takePhoto(wizard, R.id.id_img_1, "0", photo("QianLu|110101199203034321"));
        takePhoto(wizard, R.id.id_img_2, "1", photo("back"));
        // Submit stays disabled until the face photo has also been taken.
        assertFalse(wizard.findViewById(R.id.submitBtn).isEnabled());
        takePhoto(wizard, R.id.user_img, "2", photo("face"));
        AppRunner.screenshot(wizard, "66-MerchantRegisterActivity-photos");
        assertTrue(wizard.findViewById(R.id.submitBtn).isEnabled());
        press(wizard, R.id.submitBtn);

        assertEquals("核实身份信息(2/2)", text(wizard, R.id.tvCenter));
        assertEquals("QianLu 110101199203034321", text(wizard, R.id.etAuthRealName) + " " + text(wizard, R.id.etAuthIdCard));
        assertEquals("请填写银行卡号和预留手机号", press(wizard, R.id.btnAuthSecondSubmit));
        type(wizard, R.id.etAuthBankCardNo, "9999000011112222");
        type(wizard, R.id.etAuthBankPhone, PHONE);
        // This card number is refused as unsupported, while the 6222 one below is accepted.
        assertEquals("暂不支持该银行卡", press(wizard, R.id.btnAuthSecondSubmit));
        type(wizard, R.id.etAuthBankCardNo, "6222000011112222");
        press(wizard, R.id.btnAuthSecondSubmit);
        AppRunner.screenshot(wizard, "66-MerchantRegisterActivity-shop");
        assertEquals("填写商户信息(1/2)", text(wizard, R.id.tvCenter));
        // The shop record whose phoneNo is PHONE gets its authName from the identity step; get()
        // throws if there is no such record.
        assertEquals("QianLu", server.getStore().records("shops").stream()
                .filter(s -> PHONE.equals(s.get("phoneNo").getAsString())).findFirst().get().get("authName").getAsString());
        assertEquals("2-20 letters, digits or Chinese characters", text(wizard, R.id.tv_tip));
        // The shop name is checked in order: empty, then "@@" against the 2-20 character rule,
        // then the address.
        assertEquals("请填写商户名称", press(wizard, R.id.btn_auth_next));
        type(wizard, R.id.et_auth_name, "@@");
        assertEquals("商户名称不符合规范，请重试", press(wizard, R.id.btn_auth_next));
        type(wizard, R.id.et_auth_name, "Lucky Dumplings");
        assertEquals("请完善商户地址", press(wizard, R.id.btn_auth_next));
        // Picking the first province fills city and county by itself, as the next line checks.
        pick(wizard, R.id.spinner_auth_province, 0);
        assertEquals("北京市 朝阳区", text(wizard, R.id.spinner_auth_city) + " " + text(wizard, R.id.spinner_auth_county));
        press(wizard, R.id.btn_auth_next);

        assertEquals("添加交易入账卡(2/2)", text(wizard, R.id.tvCenter));
        type(wizard, R.id.bindbankcard_cardnum, "6253000011112222");
        // A 6253 card is refused by the bank-name lookup as a credit card, and a 6222 card then
        // shows ICBC.
        assertEquals("不支持手动绑定信用卡", press(wizard, R.id.bindbankcard_getbank_name));
        type(wizard, R.id.bindbankcard_cardnum, "6222000011112222");
        press(wizard, R.id.bindbankcard_getbank_name);
        assertEquals("ICBC", text(wizard, R.id.bindbankcard_getbank_name));
        pick(wizard, R.id.bind_getbankaddress_spinner_province, 0);
        Activity branches = AppRunner.click(wizard.findViewById(R.id.bindbankcard_getbank_site));
        ListView list = branches.findViewById(R.id.lvBankBranch);
        // The branch list has three entries, and its result is fed back as in pickOrg.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(wizard).receiveResult(branches.getIntent(), shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        type(wizard, R.id.et_phone, PHONE);
        // Typing another card number after the branch was picked leaves no bank or city, as the
        // toast shows, so lookup, province and branch are all done again.
        type(wizard, R.id.bindbankcard_cardnum, "6217000011112222");
        assertEquals("总行或城市不能为空", press(wizard, R.id.btn_auth_next));
        type(wizard, R.id.bindbankcard_cardnum, "6222000011112222");
        press(wizard, R.id.bindbankcard_getbank_name);
        pick(wizard, R.id.bind_getbankaddress_spinner_province, 0);
        AppRunner.pickFirstBranch(wizard, wizard.findViewById(R.id.bindbankcard_getbank_site));
        AppRunner.screenshot(wizard, "66-MerchantRegisterActivity-card");
        // The last press shows the completion toast and finishes the wizard; the store then holds
        // the final card number.
        assertEquals("认证完成！", press(wizard, R.id.btn_auth_next));
        assertTrue(wizard.isFinishing());
        assertEquals("6222000011112222", server.getStore().records("shops").stream()
                .filter(s -> PHONE.equals(s.get("phoneNo").getAsString())).findFirst().get().get("bankCardNo").getAsString());
    }
}
