/*
 * Turns server chart responses into ChartData for the income chart view. Each public get method
 * either asks the lazily built IncomeChartService for data or, when its type argument is null,
 * passes an all-zero response straight to a private converter, so the view gets a chart in both
 * cases. The converters key the server points by date string and walk a calendar window that ends
 * today. They fill one value per day, using zero where no point matches, and hand the result to
 * view.showLineChart. Errors reach the user only as a toast, and a success with a null result
 * shows nothing.
 */
package com.talnevel.agents.ui.main.income

import com.talnevel.agents.core.base.BasePresenter
import com.talnevel.agents.entity.response.IncomeChartData
import com.talnevel.agents.entity.response.LineChartPoint
import com.talnevel.agents.entity.response.PartnerLineChartData
import com.talnevel.agents.service.finance.ChartServiceImpl
import com.talnevel.agents.service.finance.IncomeChartService
import com.talnevel.agents.util.MoneyFormatter
import com.talnevel.agents.util.common.DateUtils
import com.talnevel.agents.widget.chart.data.AxisLabels
import com.talnevel.agents.widget.chart.data.ChartData
import com.talnevel.agents.widget.chart.data.TitledInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LineChartPresenter(
    val view: LineChartContract.View,
    val activity: IncomeLineChartFragment
) : BasePresenter<LineChartContract.View, IncomeLineChartFragment>(view, activity),
    LineChartContract.Presenter {

    /**
     * Constructed with the fragment on first use, so no service object exists until the first
     * request that has a non-null type.
     */
    private val lineChartModel: IncomeChartService by lazy { ChartServiceImpl(activity) }

    override fun getIncomeLineChartData(
        type: String?,
        evenSelectedTime: Int,
        isDistinctType: String
    ) {
        if (type != null) {
            // The selection index goes unchanged both to the service and to the converter, where
            // it acts as the position.
            lineChartModel.getIncomeChart(type, evenSelectedTime, isDistinctType) {
                setOnSubscribe {
                }
                setOnSuccess {
                    // A success whose result is null leaves the current chart untouched.
                    it.result?.let { data ->
                        convertIncomeChartData(evenSelectedTime, isDistinctType, data)
                    }
                }
                setOnError { apiError ->
                    view.showToast(apiError?.toString())
                }
            }
        } else {
            // With no type no request is made. The zero totals and empty profit list give series
            // filled with zeros, so the chart is still redrawn.
            convertIncomeChartData(
                evenSelectedTime,
                isDistinctType,
                IncomeChartData("0.00", "0.00", "0.00", "0.00", "0.00", mutableListOf())
            )
        }
    }

    override fun getDirectBusinessChartData(subscribeType: String?, evenSelectedTime: Int) {
        if (subscribeType != null) {
            // The service receives the selection plus one, while the converter gets the raw
            // selection. For selection 0 the service gets 1 and the converter still picks the
            // seven-day window.
            lineChartModel.getPartnerTrendChart(evenSelectedTime + 1, subscribeType) {
                setOnSubscribe {
                }
                setOnSuccess {
                    it.result?.let { data ->
                        convertPartnerChartData(evenSelectedTime, data)
                    }
                }
                setOnError { apiError ->
                    view.showToast(apiError?.toString())
                }
            }
        } else {
            convertPartnerChartData(evenSelectedTime, PartnerLineChartData("0.00", mutableListOf()))
        }
    }

    override fun getPartnerChartData(subscribeType: String?, evenSelectedTime: Int) {
        if (subscribeType != null) {
            // Same request shape as the trend chart above, differing only in the service call.
            // Both feed convertPartnerChartData.
            lineChartModel.getPartnerLineChart(evenSelectedTime + 1, subscribeType) {
                setOnSubscribe {
                }
                setOnSuccess {
                    it.result?.let { data ->
                        convertPartnerChartData(evenSelectedTime, data)
                    }
                }
                setOnError { apiError ->
                    view.showToast(apiError?.toString())
                }
            }
        } else {
            convertPartnerChartData(evenSelectedTime, PartnerLineChartData("0.00", mutableListOf()))
        }
    }

    override fun getSevenChartByType(subscribeType: String?, position: Int) {
        if (subscribeType != null) {
            // Here position goes unchanged to the service and to convertSevenChartData, which
            // reads it as 21, 22 or 23 to choose the value type and labels.
            lineChartModel.getLineChartPoints(position, subscribeType) {
                setOnSubscribe {
                }
                setOnSuccess {
                    it.result?.let { data ->
                        convertSevenChartData(position, data)
                    }
                }
                setOnError { apiError ->
                    view.showToast(apiError?.toString())
                }

            }
        } else {
            // An empty list still yields seven zero values.
            convertSevenChartData(position, mutableListOf())
        }
    }

    /**
     * Buckets profit points by type code into per-date maps, picks which maps become series from
     * isDistinctType, then samples each map over the day window.
     */
    private fun convertIncomeChartData(
        position: Int,
        isDistinctType: String?,
        result: IncomeChartData
    ) {
        val profits = result.profits ?: mutableListOf()
        val amountMap0 = mutableMapOf<String, Double?>()    // 交易
        val amountMap1 = mutableMapOf<String, Double?>()    // 云闪付
        val amountMap2 = mutableMapOf<String, Double?>()    // 刷卡
        val amountMap3 = mutableMapOf<String, Double?>()    // 活动
        // Position 0 shows the last seven days; any other position shows as many days as
        // DateUtils.getDaysPassedInMonth() returns, counting back from today.
        val maxShow = if (position == 0) 7 else DateUtils.getDaysPassedInMonth()

        // Type codes other than 30, 33, 81 and 82 are dropped. A repeated dateTime within one type
        // overwrites the earlier amount, and a null amount is stored as 0.0.
        profits.forEach { it ->
            when (it.type) {
                30 -> amountMap2[it.dateTime] = it.amount?.toDouble() ?: 0.0
                33 -> amountMap1[it.dateTime] = it.amount?.toDouble() ?: 0.0
                81 -> amountMap0[it.dateTime] = it.amount?.toDouble() ?: 0.0
                82 -> amountMap3[it.dateTime] = it.amount?.toDouble() ?: 0.0
            }
        }

        // This order must match seriesNames and the header labels below. With Y it is codes 30,
        // 82, 33; otherwise it is 81, 82.
        val amountMap = if (isDistinctType == "Y")
            arrayOf(amountMap2, amountMap3, amountMap1) else arrayOf(amountMap0, amountMap3)

        var valuesList = amountMap.map {
            val values = DoubleArray(maxShow) { 0.0 }
            var index = 0
            var remaining = maxShow
            val calendar = Calendar.getInstance()
            // Starting maxShow - 1 days back makes the last slot today. With maxShow 7 the slots
            // run from six days ago to today, and index 0 is the oldest.
            calendar.add(Calendar.DATE, -(maxShow - 1))
            // Only dateTime strings in exactly yyyyMMdd form match a slot. A point in any other
            // form is never charted.
            val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            while (remaining > 0) {
                val time = sdf.format(calendar.time)
                if (it.containsKey(time)) {
                    values[index] = it[time] ?: 0.0
                }
                remaining--
                index++
                calendar.add(Calendar.DATE, 1)
            }
            values.toList()
        }

        // Header totals fall back to 0.0 when the response leaves them null.
        val header = AxisLabels(
            if (isDistinctType == "Y")
                arrayOf("刷卡: ${result.tradeProfitTotal30 ?: 0.0f}", "活动: ${result.activityProfitTotal ?: 0.0f}", "云闪付: ${result.tradeProfitTotal33 ?: 0.0f}")
            else
                arrayOf("交易: ${result.tradeProfitTotal ?: 0.0f}", "活动: ${result.activityProfitTotal ?: 0.0f}"),
            "昨日收益金额: ${result.yesterdayTradeTotal ?: 0.0f}"
        )

        val chartData = ChartData().apply {
            unit = "金额/时间"
            isBar = false
            axisLabels = header
            values = ArrayList(valuesList)
            // Uses the same position test as the window length.
            selectedIndex = if (position == 0) 1 else 0
            seriesNames =
                if (isDistinctType == "Y") arrayOf("刷卡", "活动", "云闪付") else arrayOf("交易", "活动")
        }

        view.showLineChart(chartData)
    }

    /**
     * Samples the same day window as convertIncomeChartData, but with a single series, yyyy-MM-dd
     * keys and bar style.
     */
    private fun convertPartnerChartData(position: Int, result: PartnerLineChartData) {
        val incomePoints = result.charList ?: mutableListOf()
        // maxShow also serves as the loop counter below, so the array size is taken from it first
        // and it ends at 0.
        var maxShow = if (position == 0) 7 else DateUtils.getDaysPassedInMonth()

        var index = 0
        val incomeMap = mutableMapOf<String, Double?>()
        // A repeated tradeDate keeps the last amount, and a null amount becomes 0.0.
        incomePoints.forEach { it ->
            incomeMap[it.tradeDate] = it.tradeAmount?.toDouble() ?: 0.0
        }

        val incomeValue = DoubleArray(maxShow) { 0.0 }

        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, -(maxShow - 1))
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        while (maxShow > 0) {
            val time = sdf.format(calendar.time)
            if (incomeMap.containsKey(time)) {
                incomeValue[index] = incomeMap[time] ?: 0.0
            }
            maxShow--
            index++
            calendar.add(Calendar.DATE, 1)
        }

        // A tradeAmount that is null or not numeric reaches formatAmount as null.
        val header =
            TitledInfo("交易(元)", "历史交易金额(元)", MoneyFormatter.formatAmount(result.tradeAmount?.toDoubleOrNull()))

        val values = mutableListOf<List<Double>>().apply { add(incomeValue.toList()) }

        val chartData = ChartData().apply {
            unit = "金额/时间"
            isBar = true
            this.header = header
            this.values = ArrayList(values)
            seriesNames = arrayOf("交易")
            selectedIndex = if (position == 0) 1 else 0
        }

        view.showLineChart(chartData)

    }

    // type 21 charts trade amounts; the other types chart counts (new partners / new merchants)
    private fun convertSevenChartData(position: Int, list: List<LineChartPoint>) {

        // Values are Double for position 21 and Int otherwise. The casts in the loop below depend
        // on this pairing with the array type chosen next.
        val pointTimesMap = mutableMapOf<String, Number>()

        list.forEach {
            pointTimesMap[it.time] = when (position) {
                21 -> it.amount?.toDouble() ?: 0.0
                else -> it.num?.toInt() ?: 0
            }
        }

        val numbers: Any =
            when (position) {
                21 -> doubleArrayOf(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)
                else -> intArrayOf(0, 0, 0, 0, 0, 0, 0)
            }

        var index = 0
        var maxShow = 7

        val calendar = Calendar.getInstance()
        // Fixed seven-slot window running from six days back through today, in yyyy-MM-dd keys.
        calendar.add(Calendar.DATE, -6)
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        while (maxShow > 0) {
            val time = sdf.format(calendar.time)
            // Days with no point keep the zero already in the array.
            if (pointTimesMap.containsKey(time)) {
                when {
                    numbers is FloatArray -> numbers[index] = pointTimesMap[time] as Float
                    numbers is DoubleArray -> numbers[index] = pointTimesMap[time] as Double
                    numbers is IntArray -> numbers[index] = pointTimesMap[time] as Int
                }
            }
            maxShow--
            index++
            calendar.add(Calendar.DATE, 1)
        }

        val values = mutableListOf<List<Number>>()
        when {
            numbers is FloatArray -> values.add(numbers.toList())
            numbers is IntArray -> values.add(numbers.toList())
            numbers is DoubleArray -> values.add(numbers.toList())
        }

        val chartData = ChartData().apply {
            isBar = true
            this.values = ArrayList(values)
            selectedIndex = 1
            // Positions other than 21, 22 and 23 leave unit and seriesNames unset here.
            when (position) {
                21 -> {
                    unit = "金额/时间"
                    seriesNames = arrayOf("交易额")
                }

                22 -> {
                    unit = "个数/时间"
                    seriesNames = arrayOf("新增伙伴")
                }

                23 -> {
                    unit = "个数/时间"
                    seriesNames = arrayOf("新增商户")
                }
            }
        }

        view.showLineChart(chartData)

    }
}
