/*
 * Serializable row holding a salary field key, its display name, a double amount and an int flag,
 * with plain accessors.
 */
package com.belrara.model;

import java.io.Serializable;

public class BasicSalaryList implements Serializable {

	private String salaryField;
	private String salaryName;
	/**
	 * Kept as a double, so sums of amounts can carry binary rounding error.
	 */
	private double salary;
	private int isWrite;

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

	public double getSalary() {
		return salary;
	}

	public void setSalary(double salary) {
		this.salary = salary;
	}

	public int getIsWrite() {
		return isWrite;
	}

	public void setIsWrite(int isWrite) {
		this.isWrite = isWrite;
	}

	/**
	 * Bracket-style debug string of all four fields.
	 */
	@Override
	public String toString() {
		return "BasicSalaryList [salaryField=" + salaryField + ", salaryName="
				+ salaryName + ", salary=" + salary + ", isWrite=" + isWrite
				+ "]";
	}
}
