/*
 * Holds six public string fields and a private selected flag, filled by one of three constructors,
 * setters or direct writes; constno has no accessor, and toString leaves out only constno and
 * selected.
 */
package com.mobile.bean;

public class SMSBean {

	public String srNo;
	public String fullName;
	public String colorNo;
	/**
	 * No constructor sets phoneNo; it is filled only through setPhoneNo or direct access, and
	 * stays null otherwise.
	 */
	public String phoneNo;
	public String partNo;
	private boolean selected;
	public String constno;

	public SMSBean(){}

	/**
	 * colorNo comes first, then partNo, srNo and fullName; phoneNo and constno stay null.
	 */
	public SMSBean(String colorNo, String partNo, String srNo, String fullName){
		this.colorNo = colorNo;
		this.partNo = partNo;
		this.srNo = srNo;
		this.fullName = fullName;		
	}


	public SMSBean(String colorNo, String partNo, String srNo, String fullName,String constno){
		this.colorNo = colorNo;
		this.partNo = partNo;
		this.srNo = srNo;
		this.fullName = fullName;
		this.constno = constno;
	}

	public String getSrNo() {
		return srNo;
	}

	public void setSrNo(String srNo) {
		this.srNo = srNo;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getColorNo() {
		return colorNo;
	}

	public void setColorNo(String colorNo) {
		this.colorNo = colorNo;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getPartNo() {
		return partNo;
	}

	public void setPartNo(String partNo) {
		this.partNo = partNo;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String toString() {
		return "SMSBean [srNo=" + srNo + ", fullName=" + fullName
				+ ", colorNo=" + colorNo + ", phoneNo=" + phoneNo + ", partNo="
				+ partNo + "]";
	}

}
