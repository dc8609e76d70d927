/*
 * Formats counts for display, keeping values below 10000 as plain digits and dividing larger ones
 * by 10000 with a unit suffix.
 */
package com.EVVEZO.laikeNewLife.tools

import java.math.BigDecimal
import java.math.RoundingMode

object DataTreatiingUtil {
    fun intToW(value: Int, scale: Int): String? {
        var str = ""
        if (value < 10000) {
            str = "" + value
        } else {
            str = BigDecimal(value).divide(BigDecimal(10000), scale, BigDecimal.ROUND_HALF_UP).toDouble().toString() + "万"
        }
        return str
    }

    fun intToW(value: Int, scale: Int, unit: String): String? {
        var str = ""
        if (value < 10000) {
            str = "" + value
        } else {
            val dividend = BigDecimal(value)
            val divisor = BigDecimal(10000)
            if (scale > 0) {
                str = dividend.divide(divisor, scale, BigDecimal.ROUND_HALF_UP).toDouble().toString() + unit
            } else {
                // With no scale passed, the quotient keeps the dividend's scale of 0: 15678 gives
                // 2, and 25000 rounds half-even to 2.
                val divResult = dividend.divide(divisor, RoundingMode.HALF_EVEN)
                str = "$divResult$unit"
            }
        }
        return str
    }
}
