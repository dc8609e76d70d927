package com.EVVEZO.laikeNewLife.tools

import java.math.BigDecimal
import java.math.RoundingMode

object DataTreatiingUtil {
    fun intToW(v1: Int, scale: Int): String? {
        var str = ""
        // Values below 10000, negatives included, come back as plain digits.
        if (v1 < 10000) {
            str = "" + v1
        } else {
            str = BigDecimal(v1).divide(BigDecimal(10000), scale, BigDecimal.ROUND_HALF_UP).toDouble().toString() + "万"
        }
        return str
    }

    fun intToW(v1: Int, scale: Int, unit: String): String? {
        var str = ""
        if (v1 < 10000) {
            str = "" + v1
        } else {
            val v1_ = BigDecimal(v1)
            val divisor_ = BigDecimal(10000)
            if (scale > 0) {
                str = v1_.divide(divisor_, scale, BigDecimal.ROUND_HALF_UP).toDouble().toString() + unit
            } else {
                // Result keeps the dividend's scale of 0, so 15000 and 25000 both give "2" plus
                // unit.
                val divResult = v1_.divide(divisor_, RoundingMode.HALF_EVEN)
                str = "$divResult$unit"
            }
        }
        return str
    }
}
