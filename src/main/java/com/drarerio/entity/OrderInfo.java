/*
 * Mutable bean that carries one purchase to the pay adapter. The tests expect cpOrderID and
 * extrasParams to come back in PayNotifier calls.
 */
package com.drarerio.entity;

/**
 * The game's order: what is bought, how many and for how much.
 */
public class OrderInfo {
    /**
     * Game-side order id. The tests expect it in every pay result, and an empty id when no
     * OrderInfo was passed at all.
     */
    private String cpOrderID;
    private String extrasParams;
    /**
     * Stored as a double with no currency or unit; for example, setAmount(6) reads back as 6.0.
     */
    private double amount;
    private String goodsName;
    private String goodsDesc;
    /**
     * Stays 0 until set.
     */
    private int count;

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
