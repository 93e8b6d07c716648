/*
 * Holds four process-wide boolean flags in one static array, each with its own getter and setter.
 */
package com.valvanix.android.utils;

/**
 * 运单四个页签的强制刷新标记，下标同 PageConst.WAYBILL_COLS
 */
public class GlobalData {

    /**
     * Java starts every element as false, so each flag reads false until its setter is called and
     * keeps its value until written again.
     */
    private static final boolean[] BUSINESS_VP = new boolean[4];

    public static boolean isBusinessVp0() {
        return BUSINESS_VP[0];
    }

    public static void setBusinessVp0(boolean refresh) {
        BUSINESS_VP[0] = refresh;
    }

    public static boolean isBusinessVp1() {
        return BUSINESS_VP[1];
    }

    public static void setBusinessVp1(boolean refresh) {
        BUSINESS_VP[1] = refresh;
    }

    public static boolean isBusinessVp2() {
        return BUSINESS_VP[2];
    }

    public static void setBusinessVp2(boolean refresh) {
        BUSINESS_VP[2] = refresh;
    }

    public static boolean isBusinessVp3() {
        return BUSINESS_VP[3];
    }

    public static void setBusinessVp3(boolean refresh) {
        BUSINESS_VP[3] = refresh;
    }
}
