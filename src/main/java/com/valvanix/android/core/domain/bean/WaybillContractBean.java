/*
 * Groups a contract's id, its fee, cargo and carrier beans, two remarks and the template clauses
 * into one object with a getter and setter per field. Nested beans and the clause list are held by
 * reference, so changing a returned bean or list changes this contract too.
 */
package com.valvanix.android.core.domain.bean;

import java.util.List;

/**
 * A waybill's contract as the sign-info call returns it: fee, cargo and carrier parts plus remarks
 * and the template's fixed clauses.
 */
public class WaybillContractBean {
    private String contractId;
    private ContractFeeBean contractFeeBean;
    private ContractGoodsBean contractGoodsBean;
    /**
     * Carrier, ship and payee strings; see ContractTransBean.
     */
    private ContractTransBean contractTransBean;
    /** 备注一 */
    private String remarkOne;
    /** 备注二 */
    private String remarkTwo;
    /** 合同模板条款 */
    private List<String> constantList;

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public ContractFeeBean getContractFeeBean() {
        return contractFeeBean;
    }

    public void setContractFeeBean(ContractFeeBean contractFeeBean) {
        this.contractFeeBean = contractFeeBean;
    }

    public ContractGoodsBean getContractGoodsBean() {
        return contractGoodsBean;
    }

    public void setContractGoodsBean(ContractGoodsBean contractGoodsBean) {
        this.contractGoodsBean = contractGoodsBean;
    }

    public ContractTransBean getContractTransBean() {
        return contractTransBean;
    }

    public void setContractTransBean(ContractTransBean contractTransBean) {
        this.contractTransBean = contractTransBean;
    }

    public String getRemarkOne() {
        return remarkOne;
    }

    public void setRemarkOne(String remarkOne) {
        this.remarkOne = remarkOne;
    }

    public String getRemarkTwo() {
        return remarkTwo;
    }

    public void setRemarkTwo(String remarkTwo) {
        this.remarkTwo = remarkTwo;
    }

    /**
     * Null until set, so callers walking the clauses need a null check.
     */
    public List<String> getConstantList() {
        return constantList;
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void setConstantList(List<String> constantList) {
        this.constantList = constantList;
    }
}
