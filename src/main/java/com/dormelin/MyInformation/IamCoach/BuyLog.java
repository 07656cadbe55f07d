package com.dormelin.MyInformation.IamCoach;

/**
 * 购买记录
 * 
 */
public final class BuyLog {
	
	// 时间
	private String time;
	// 1表示待审核，2表示审核通过，3表示审核未通过
	private int status;
	// 1.销售收益 2.推荐收益 3.提现 4.初始计算的收益
	private int type;
	// 提现金额
	private double amount;

	/**
	 * Everything starts at its default: time is null, status and type are 0 and shown as unknown,
	 * and amount is 0.0.
	 */
	public BuyLog() {
		super();
		
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param time the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the amount
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * @param amount the amount to set
	 */
	public void setAmount(double amount) {
		this.amount = amount;
	}

}
