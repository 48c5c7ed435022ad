/*
 * Checks how a list of bank names gets letter sections and how the side bar finds each section. A
 * stub view captures the list the bank presenter hands back, and the test polls until it arrives.
 * The rows must be sorted by pinyin or Latin initial, with "#" last. A laid-out SideBar then gets
 * touches at chosen heights, and each touched letter is mapped to the adapter's first row for it.
 */
package com.talnevel.agents.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.entity.response.Bank;
import com.talnevel.agents.ui.business.money.register.register.BankListContract;
import com.talnevel.agents.ui.business.money.register.register.ChooseBankBranchActivity;
import com.talnevel.agents.ui.business.money.register.register.ChooseBankBranchPresenter;
import com.talnevel.agents.widget.sortList.SideBar;
import com.talnevel.agents.widget.sortList.SortAdapter;
import com.talnevel.agents.widget.sortList.SortModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The letter index of a sorted list: pinyin initials, A-Z with "#" last, and the side bar's letter lookup. */
@RunWith(RobolectricTestRunner.class)
public class SortListTest {

    /**
     * The stub view sets this field when the presenter delivers its list.
     */
    private ArrayList<SortModel> shown;

    @Test
    public void banksAreGroupedByPinyinInitialAndTheSideBarFindsEachGroup() throws Exception {
        BankListContract.BankListView view = new BankListContract.BankListView() {
            @Override
            public void showBankList(ArrayList<SortModel> bankList) {
                shown = bankList;
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void closeLoading() {
            }

            @Override
            public void showToast(String msg) {
            }
        };
        List<Bank> banks = new ArrayList<>();
        for (String name : new String[] {"招商银行", "3号村镇银行", "工商银行", "Citibank", "中国银行", "建设银行", "阿拉善银行"}) {
            // Each bank gets the id "b" plus its index, and the name is the fourth constructor
            // argument.
            banks.add(new Bank("b" + banks.size(), "", "", name, ""));
        }
        new ChooseBankBranchPresenter(view, Robolectric.buildActivity(ChooseBankBranchActivity.class).get()).showBanks(banks);
        // The loop polls for up to 100 settles and stops as soon as the list arrives.
        for (int i = 0; i < 100 && shown == null; i++) {
            AppRunner.settle(50);
        }
        List<String> rows = new ArrayList<>();
        for (SortModel model : shown) {
            rows.add(model.getSortLetters() + " " + model.getName());
        }
        // A Latin name uses its own initial, a name starting with a digit goes under "#" after Z,
        // and rows with the same letter keep their input order.
        assertEquals(Arrays.asList("A 阿拉善银行", "C Citibank", "G 工商银行", "J 建设银行", "Z 招商银行", "Z 中国银行", "# 3号村镇银行"), rows);

        Context context = RuntimeEnvironment.getApplication();
        SortAdapter adapter = new SortAdapter(context, shown);
        SideBar bar = new SideBar(context, null);
        // 270 px over 27 entries gives 10 px per letter, so y/10 is the index: 95 gives 9 (J), 255
        // gives 25 (Z), 265 gives 26 (#) and 105 gives 10 (K).
        bar.layout(0, 0, 20, 270);
        TextView letter = new TextView(context);
        bar.setTextView(letter);
        List<Integer> positions = new ArrayList<>();
        bar.setOnTouchingLetterChangedListener(s -> positions.add(adapter.getPositionForSection(s.charAt(0))));
        // 27 letters of 10 px: J, Z, #, then K, which no row has.
        long t = SystemClock.uptimeMillis();
        int[][] touches = {{MotionEvent.ACTION_DOWN, 95}, {MotionEvent.ACTION_MOVE, 255}, {MotionEvent.ACTION_MOVE, 265},
                {MotionEvent.ACTION_MOVE, 105}};
        for (int[] touch : touches) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, touch[0], 10, touch[1], 0));
        }
        // These are the first rows for J, Z and #; K has no row, so it maps to −1.
        assertEquals(Arrays.asList(3, 4, 6, -1), positions);
        assertEquals("K", letter.getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 105, 0));
        // Lifting the finger hides the letter overlay.
        assertEquals(View.INVISIBLE, letter.getVisibility());
    }
}
