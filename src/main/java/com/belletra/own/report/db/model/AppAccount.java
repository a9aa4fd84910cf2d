/*
 * Holds one account row, mapped through the Table, Column and Id annotations onto the app_account
 * table: an Integer id key plus twelve String columns. ReportDbHelper stores it with insertAccount
 * and updateAccount and reads it back with getAccount, which returns only the first row. The id
 * can be set but has no getter in this class.
 */
package com.belletra.own.report.db.model;

import com.belletra.db.annotation.Column;
import com.belletra.db.annotation.Id;
import com.belletra.db.annotation.Table;

import java.io.Serializable;

@Table(name = "app_account")
public class AppAccount implements Serializable {
	/**
	 * Fixed serialization id for this Serializable class; without it, the default id would be
	 * computed from the class shape and would change with any field edit.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key column; Integer rather than int, so it may hold null.
	 */
	@Id
	@Column(name = "id")
	private Integer id;

	/**
	 * Every other column is a String with a declared length, so values such as user_lv and
	 * reg_time are kept as text too.
	 */
	@Column(name = "app_id", length = 64)
	private String appId;

	@Column(name = "market_id", length = 64)
	private String marketId;

	@Column(name = "user_id", length = 64)
	private String userId;

	@Column(name = "fee_key", length = 64)
	private String feeKey;

	@Column(name = "user_lv", length = 8)
	private String userLv;

	@Column(name = "device_type", length = 8)
	private String deviceType;

	@Column(name = "device_id", length = 64)
	private String deviceId;

	@Column(name = "device_name", length = 32)
	private String deviceName;

	@Column(name = "yys", length = 8)
	private String yys;

	@Column(name = "sys_version", length = 16)
	private String sysVersion;

	@Column(name = "net_type", length = 16)
	private String netType;

	@Column(name = "reg_time", length = 19)
	private String regTime;

	public String getAppId() {
		return appId;
	}

	/**
	 * setId is the only access to id here; there is no getId.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getMarketId() {
		return marketId;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFeeKey() {
		return feeKey;
	}

	public void setFeeKey(String feeKey) {
		this.feeKey = feeKey;
	}

	public String getUserLv() {
		return userLv;
	}

	public void setUserLv(String userLv) {
		this.userLv = userLv;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getYys() {
		return yys;
	}

	public void setYys(String yys) {
		this.yys = yys;
	}

	public String getSysVersion() {
		return sysVersion;
	}

	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public String getRegTime() {
		return regTime;
	}

	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}

}
