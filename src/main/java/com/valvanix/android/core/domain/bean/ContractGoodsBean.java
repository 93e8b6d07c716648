/*
 * Carries the cargo side of a contract as text: what is shipped and how much, the loading and
 * discharge ports, the loading date, the unloading period and the waybill number. Every field is a
 * String with a plain getter and setter, so no validation or conversion happens here and unset
 * values read as null.
 */
package com.valvanix.android.core.domain.bean;

public class ContractGoodsBean {
    /**
     * 货名
     * */
    private String goodsName;

    /**
     * 货重
     * */
    private String transportWeight;

    /**
     * 装货港
     * */
    private String startFullAddress;

    /**
     * 卸货港
     * */
    private String endFullAddress;

    /**
     * 装货日期
     * */
    private String loadingDate;

    /**
     * 卸货工期
     * */
    private String unloadingDays;

    /**
     * 货运单号
     * */
    private String waybillNumber;

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Weight comes back as the raw text that was set, so no unit or numeric format is attached to
     * it here.
     */
    public String getTransportWeight() {
        return transportWeight;
    }

    public void setTransportWeight(String transportWeight) {
        this.transportWeight = transportWeight;
    }

    public String getStartFullAddress() {
        return startFullAddress;
    }

    public void setStartFullAddress(String startFullAddress) {
        this.startFullAddress = startFullAddress;
    }

    public String getEndFullAddress() {
        return endFullAddress;
    }

    public void setEndFullAddress(String endFullAddress) {
        this.endFullAddress = endFullAddress;
    }

    /**
     * Loading date is free text, and this class enforces no date format.
     */
    public String getLoadingDate() {
        return loadingDate;
    }

    public void setLoadingDate(String loadingDate) {
        this.loadingDate = loadingDate;
    }

    /**
     * Unloading period is held as text rather than a number, so callers must parse it before doing
     * any arithmetic.
     */
    public String getUnloadingDays() {
        return unloadingDays;
    }

    public void setUnloadingDays(String unloadingDays) {
        this.unloadingDays = unloadingDays;
    }
}
