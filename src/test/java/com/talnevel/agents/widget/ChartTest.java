/*
 * Checks the chart widgets by drawing them onto Drawn, a recording canvas, and reading back the
 * circles, arcs and texts. The week test builds a seven-value bar series, lays the chart out at
 * 1080 px, and checks three things: the axis top label, point heights as a share of the axis top,
 * and even column spacing. It then checks the value label after a touch. The month test hosts the
 * income fragment, switches to its month tab and touches today's column. The oval test checks the
 * start and sweep of each arc for even, zero and lopsided value pairs.
 */
package com.talnevel.agents.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.main.income.IncomeLineChartFragment;
import com.talnevel.agents.util.ScreenUtil;
import com.talnevel.agents.util.common.DateUtils;
import com.talnevel.agents.widget.chart.ULineChart;
import com.talnevel.agents.widget.chart.data.ChartData;
import com.talnevel.agents.widget.chart.data.TitledInfo;
import com.talnevel.agents.widget.ovalchart.OvalChart;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The line chart's scale, columns and touch, as the income chart screen uses them, and the oval chart's split. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void weekChartPutsValuesOnTheAxisScaleAndShowsTheTouchedValue() {
        // The peak of 800 at index 3 sets the axis, and the 0 at index 4 gives the baseline for
        // the height checks.
        int[] values = {100, 200, 400, 800, 0, 300, 50};
        ChartData data = new ChartData();
        data.setBar(true);
        data.setHeader(new TitledInfo("新增(个)", "近7天新增伙伴", "1850"));
        data.setUnit("个数/时间");
        data.setSelectedIndex(1);
        data.setSeriesNames(new String[] {"新增伙伴"});
        List<Object> series = new ArrayList<>();
        for (int value : values) {
            series.add(value);
        }
        data.setValues(new ArrayList<>(Collections.singletonList(series)));
        FrameLayout parent = new FrameLayout(context);
        ULineChart chart = new ULineChart(context, Robolectric.buildAttributeSet().build());
        parent.addView(chart);
        chart.setData(data);
        chart.setPhase(1f);
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        parent.layout(0, 0, 1080, parent.getMeasuredHeight());

        Drawn drawn = Drawn.of(chart);
        // Peak 800 plus a quarter of headroom, rounded up: the axis top is 1100.
        assertTrue(drawn.texts.contains("1100"));
        List<float[]> points = new ArrayList<>();
        for (float[] circle : drawn.circles) {
            // Radius 12 picks out the value points from the chart's other circles.
            if (circle[2] == 12) {
                points.add(circle);
            }
        }
        assertEquals(7, points.size());
        // This is the plot height the test expects: ten rows of 1 dp plus 16 dp.
        float grid = 10 * (ScreenUtil.dpToPx(1) + ScreenUtil.dpToPx(16));
        // The column width is the distance between the first two points.
        float column = points.get(1)[0] - points.get(0)[0];
        for (int i = 0; i < values.length; i++) {
            // Each point rises above the zero point by value/1100 of the grid; for example, 800 is
            // about 0.727 of it. The tolerance is 0.01 px.
            assertEquals(values[i] / 1100f * grid, points.get(4)[1] - points.get(i)[1], 0.01f);
            assertEquals(points.get(0)[0] + i * column, points.get(i)[0], 0.01f);
        }

        // A one-point drag is a down and an up on the 800 point, and the chart then labels that
        // point with its series name and value.
        Drawn.drag(chart, new float[] {points.get(3)[0], points.get(3)[1]});
        assertTrue(Drawn.of(chart).texts.contains("新增伙伴 800"));
    }

    @Test
    public void monthTabOfTheIncomeChartDrawsOneColumnADaySoFar() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                IncomeLineChartFragment.newInstance(IncomeLineChartFragment.CHART_TYPE_INCOME_FROM_HOME, true)).commitNow();
        host.findViewById(R.id.tvMonthLabel).performClick();
        // Idling the main looper lets the month switch finish before the chart is read.
        shadowOf(Looper.getMainLooper()).idle();
        ULineChart chart = host.findViewById(R.id.lineChart);

        Drawn.of(chart);
        // The plot is inset by 20 dp plus 4 dp on each side.
        float left = ScreenUtil.dpToPx(20) + ScreenUtil.dpToPx(4);
        float column = (chart.getWidth() - 2 * left) / DateUtils.getDaysInMonth();
        // This is the centre of today's column: for day 1, left plus half a column.
        float today = left + column * (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 0.5f);
        Drawn.drag(chart, new float[] {today, chart.getHeight() / 2f});
        assertTrue(Drawn.of(chart).texts.contains("今天"));
    }

    @Test
    public void ovalChartSplitsItsArcByTheTwoValues() {
        OvalChart chart = new OvalChart(context, Robolectric.buildAttributeSet().build());
        chart.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 300, 300);
        // 1 : 3 of 340 degrees, 10 apart: shadows, then the two coloured arcs.
        chart.setValues(1, 3);
        // 340 split 1 : 3 gives sweeps of 85 and 255, and the second arc starts at 230 + 85 + 10 =
        // 325.
        assertArcs(chart, 230, 85, 325, 255, 230, 85, 325, 255);
        chart.setValues(0, 0);
        // With both values zero, a single 350-degree arc from 230 is drawn.
        assertArcs(chart, 230, 350);
        // A share of 5 degrees or less is folded into the other: shadow and one whole arc.
        chart.setValues(1, 200);
        // 1 of 201 shares is about 1.7 degrees, which is under 5, so one whole arc is drawn.
        assertArcs(chart, 230, 350, 230, 350);
    }

    /**
     * Arcs are flattened to start, sweep pairs in draw order and compared as one list.
     */
    private static void assertArcs(View chart, float... startAndSweep) {
        List<Float> drawn = new ArrayList<>();
        for (float[] arc : Drawn.of(chart).arcs) {
            drawn.add(arc[0]);
            drawn.add(arc[1]);
        }
        List<Float> expected = new ArrayList<>();
        for (float f : startAndSweep) {
            expected.add(f);
        }
        assertEquals(expected, drawn);
    }
}
