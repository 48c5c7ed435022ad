/*
 * Receives LocationHelper results for MainHomeFragment. When the fragment has no view at that
 * moment, locating still stops but no label text is written.
 */
package com.talnevel.agents.ui.main.home

import android.widget.TextView
import com.talnevel.agents.R
import com.talnevel.agents.util.LocationHelper

/**
 * 首页定位回调：拿到城市或出错后停止定位，并更新定位栏
 */
class MainHomeLocationCallback(private val helper: LocationHelper, private val fragment: MainHomeFragment) : LocationHelper.LocationCallback {

    /**
     * A null city leaves the label showing nothing, because TextView shows null text as empty.
     */
    override fun onCityResolved(city: String?) {
        helper.stopLocating()
        fragment.view?.findViewById<TextView>(R.id.tvMainHomeLocation)?.text = city
    }

    override fun onError(throwable: Throwable?) {
        helper.stopLocating()
        fragment.view?.findViewById<TextView>(R.id.tvMainHomeLocation)?.text = "定位失败"
    }
}
