package com.EVVEZO.laikeNewLife.tools;

import com.EVVEZO.laikeNewLife.R;
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList20Bean;

import java.util.List;

/**
 * App-wide values: per-platform tables indexed by goods source (0 天猫, 1 淘宝, 2 京东, 3 拼多多,
 * 4 唯品会, 5 slyg, 6 其他, 7 供应商小程序; a Taobao goods with shop_type 1 is shown as 0) and the
 * state of the user's tasks and red packet, which reSet() clears on logout.
 */
public class ConstantTools {

    /** Platform icon of a goods, by source. */
    public static final int[] goodsIconSource = {
            R.drawable.ic_goods_source_0, R.drawable.ic_goods_source_1, R.drawable.ic_goods_source_2,
            R.drawable.ic_goods_source_3, R.drawable.ic_goods_source_4, R.drawable.ic_goods_source_5,
            R.drawable.ic_goods_source_6, R.drawable.ic_goods_source_7};

    /** Platform mark after a shop's name, by source. */
    public static final int[] shopSource = goodsIconSource;

    /** Platform name in goods poster URLs, by source. */
    public static final String[] goodsTypes = {"tmall", "taobao", "jd", "pdd", "vip", "slyg", "other", "supplier"};

    /** Which of the goods poster styles the user chose last (0 = the first). */
    public static int postersPosition = 0;

    /** Collect-goods task: collections still to do, and how many the task asks for. */
    public static int taskCollectNumber = 0;
    public static int taskCollectTotle = 0;
    /** Share tasks still to do: the daily one and the new-user one. */
    public static int taskShareNumber = 0;
    public static int taskShareNumber_newUser = 0;

    /** Whether the home page should scroll to the seconds-kill goods for the collect task. */
    private static boolean taskCollectJump = false;
    /** Whether the user has a red packet to open. */
    private static boolean getRedPackage = false;
    /** The goods list the short-video page pages through. */
    private static List<GoodsList20Bean> goodsListCake;

    public static int getTaskCollectNumber() {
        return taskCollectNumber;
    }

    public static int getTaskCollectTotle() {
        return taskCollectTotle;
    }

    public static boolean isTaskCollectJump() {
        return taskCollectJump;
    }

    public static void setTaskCollectJump(boolean jump) {
        taskCollectJump = jump;
    }

    public static boolean isGetRedPackage() {
        return getRedPackage;
    }

    public static void setGetRedPackage(boolean has) {
        getRedPackage = has;
    }

    public static void setGoodsListCake(List<GoodsList20Bean> list) {
        goodsListCake = list;
    }

    public static List<GoodsList20Bean> getGoodsListCake() {
        return goodsListCake;
    }

    /** Back to the values of a fresh start (logout). */
    public static void reSet() {
        postersPosition = 0;
        taskCollectNumber = 0;
        taskCollectTotle = 0;
        taskShareNumber = 0;
        taskShareNumber_newUser = 0;
        taskCollectJump = false;
        getRedPackage = false;
        goodsListCake = null;
    }
}
