/*
 * Navigation tab values; unset fields default to id -1 and empty strings.
 */
package com.talnevel.agents.entity

data class NavigationTabItem(
    var id:Int = -1,
    var title:String = "",
    var icon:String = "",
    var pressedIcon:String = "",
    var action:String = ""
)
