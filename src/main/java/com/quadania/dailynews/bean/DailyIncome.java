package com.quadania.dailynews.bean;

/**
 * One day's local income (greenDAO entity of DailyIncomeDao); date is yyyyMMdd and the key.
 */
public class DailyIncome {

    /**
     * yyyyMMdd read as a number, so numeric order is date order.
     */
    public Long date;
    /**
     * Stored as text, not a number; parse it before any arithmetic.
     */
    public String amount;

    public DailyIncome() {
    }

    public DailyIncome(Long date, String amount) {
        this.date = date;
        this.amount = amount;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
