/*
 * Values for one progress display: text labels plus maximum, secondary and current progress.
 */
package com.talnevel.agents.entity.bean

data class StaticProgressBean(val title:String,val addDesc:String,val totalDesc:String,val maxProgress:Int,val secondProgress:Int,val progress:Int)
