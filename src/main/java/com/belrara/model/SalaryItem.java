/*
 * Serializable row that carries one double salary value with its salaryField and salaryName
 * strings, the owner's user and department details, and display hints such as colorValue and
 * isBold. It can also hold further SalaryItem rows through salaryList, so one instance can act as
 * a group whose children have the same type. No setter checks or converts its input.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.List;

public class SalaryItem implements Serializable {

	private String salaryField;
	private String salaryName;
	private int type;
	/**
	 * salary is a binary double, so 0.1 plus 0.2 gives 0.30000000000000004, and sums over many
	 * rows may need rounding before display.
	 */
	private double salary;
	private String deptIdField;
	private String realName;
	private String userName;
	private long userId;
	private int isAllowEdit;
	/**
	 * deptId is an int while userId and dataId are long, so an id above 2147483647 fits userId but
	 * not deptId.
	 */
	private int deptId;
	private String yuefen;
	private String colorValue;
	private String statusStr;
	private long dataId;
	private int isBold;
	private String unit;
	private String deptName;
	/**
	 * Child rows of the same type, null until setSalaryList runs; the setter stores the list it is
	 * given, so later changes to that list show through the getter.
	 */
	private List<SalaryItem> salaryList;
	private String name;

	public String getSalaryField() {
		return salaryField;
	}

	public void setSalaryField(String salaryField) {
		this.salaryField = salaryField;
	}

	public String getSalaryName() {
		return salaryName;
	}

	public void setSalaryName(String salaryName) {
		this.salaryName = salaryName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getSalary() {
		return salary;
	}

	public void setSalary(double salary) {
		this.salary = salary;
	}

	public String getDeptIdField() {
		return deptIdField;
	}

	public void setDeptIdField(String deptIdField) {
		this.deptIdField = deptIdField;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getIsAllowEdit() {
		return isAllowEdit;
	}

	public void setIsAllowEdit(int isAllowEdit) {
		this.isAllowEdit = isAllowEdit;
	}

	public int getDeptId() {
		return deptId;
	}

	public void setDeptId(int deptId) {
		this.deptId = deptId;
	}

	public String getYuefen() {
		return yuefen;
	}

	public void setYuefen(String yuefen) {
		this.yuefen = yuefen;
	}

	public String getColorValue() {
		return colorValue;
	}

	public void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public int getIsBold() {
		return isBold;
	}

	public void setIsBold(int isBold) {
		this.isBold = isBold;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public List<SalaryItem> getSalaryList() {
		return salaryList;
	}

	public void setSalaryList(List<SalaryItem> salaryList) {
		this.salaryList = salaryList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
