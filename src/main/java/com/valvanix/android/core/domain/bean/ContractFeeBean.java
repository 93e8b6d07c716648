/*
 * Holds the pricing figures of a contract as plain strings with getters and setters. Because every
 * field is a String, nothing is parsed, rounded or checked here, and whatever text a caller sets,
 * including null, comes back unchanged.
 */
package com.valvanix.android.core.domain.bean;

public class ContractFeeBean {
    /**
     * 运价
     * */
    private String unitPrice;

    /**
     * 运费
     * */
    private String transportAmount;

    /**
     * 保证金
     * */
    private String deposit;

    /**
     * 滞期费率
     * */
    private String demurrageRate;

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getTransportAmount() {
        return transportAmount;
    }

    public void setTransportAmount(String transportAmount) {
        this.transportAmount = transportAmount;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getDemurrageRate() {
        return demurrageRate;
    }

    public void setDemurrageRate(String demurrageRate) {
        this.demurrageRate = demurrageRate;
    }
}
