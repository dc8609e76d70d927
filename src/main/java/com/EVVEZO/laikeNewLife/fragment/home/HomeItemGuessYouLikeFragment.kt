package com.EVVEZO.laikeNewLife.fragment.home

/**
 * 首页 "猜你喜欢": the recommended goods of every category (an empty "cat").
 */
class HomeItemGuessYouLikeFragment : HomeItemOtherFragment() {

    override fun getCat(): String {
        return ""
    }
}
