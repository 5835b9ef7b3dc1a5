/*
 * Describes one salary line: a field key, a display name, the amount for that field and the
 * department it belongs to, all set and read through plain accessors. It implements Serializable,
 * so instances can be written with Java serialization together with their String, double and long
 * fields.
 */
package com.belrara.model;

import java.io.Serializable;

/**
 * 其他设置字段List 薪酬核算-基准工资详情-其他基准工资列表.
 */
public class OtherSalaryList implements Serializable{
	/**
	 * 薪酬的字段（例如从入职信息可带出来的电话等信息 salaryField
	 */
	private String salaryField;
	/**
	 * 薪酬的字段（例如从入职信息可带出来的电话等信息 salaryName
	 */
	private String salaryName;
	/**
	 * 对应上面的字段对应的值
	 */
	private double salary;
	/**
	 * Field key for the department id, kept separately from the numeric deptId.
	 */
	private String deptIdField;
	private String deptName;
	/**
	 * Numeric department id; reads 0 when never set.
	 */
	private long deptId;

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

	/**
	 * Held as a double, so amounts are binary floating point; for example, 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	public void setSalary(double salary) {
		this.salary = salary;
	}

	public String getDeptIdField() {
		return deptIdField;
	}

	public void setDeptIdField(String deptIdField) {
		this.deptIdField = deptIdField;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public long getDeptId() {
		return deptId;
	}

	public void setDeptId(long deptId) {
		this.deptId = deptId;
	}

	/**
	 * Prints only salaryName, salary, deptName and deptId; salaryField and deptIdField do not
	 * appear in the output.
	 */
	@Override
	public String toString() {
		return "OtherSalaryList [salaryName=" + salaryName + ", salary=" + salary + ", deptName=" + deptName + ", deptId=" + deptId + "]";
	}
}
