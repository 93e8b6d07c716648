/*
 * Mutable holder with one getter and setter pair per field, carried inside WaybillContractBean as
 * its contractTransBean. Every value, tonnage and account numbers included, is a String, so
 * nothing here parses or formats numbers, and leading zeros or blanks stay exactly as given.
 */
package com.valvanix.android.core.domain.bean;

/**
 * Carrier, ship and payee details of a contract, all held as display strings.
 */
public class ContractTransBean {
    /** 签约手机号 */
    private String mobileNo;
    /** 船名 */
    private String shipNum;
    /** 总吨 */
    private String grossTonnage;
    /** 船舶所有人 */
    private String ownerName;
    /** 身份证号 */
    private String idCard;
    /** 收款人 */
    private String payeeName;
    /** 收款人手机号 */
    private String payeeMobileNo;
    /** 开户银行 */
    private String bankName;
    /** 银行卡号 */
    private String bankCardNo;
    /** 开户城市 */
    private String bankCity;

    public String getMobileNo() {
        return mobileNo;
    }

    /**
     * Stores the value without any format check; null is kept as null.
     */
    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getShipNum() {
        return shipNum;
    }

    public void setShipNum(String shipNum) {
        this.shipNum = shipNum;
    }

    public String getGrossTonnage() {
        return grossTonnage;
    }

    /**
     * No unit or number check; the string is stored as passed.
     */
    public void setGrossTonnage(String grossTonnage) {
        this.grossTonnage = grossTonnage;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * Returned exactly as stored, with no masking applied here.
     */
    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getPayeeMobileNo() {
        return payeeMobileNo;
    }

    public void setPayeeMobileNo(String payeeMobileNo) {
        this.payeeMobileNo = payeeMobileNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Returned exactly as stored, with no masking applied here.
     */
    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCity() {
        return bankCity;
    }

    /**
     * Free text; nothing ties it to the bank name or card number.
     */
    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }
}
