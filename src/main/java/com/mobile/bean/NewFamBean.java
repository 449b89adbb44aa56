/*
 * Holds five public string fields and a private selected flag, filled by one of four constructors,
 * setters or direct writes; the flag starts false and changes only through setSelected.
 */
package com.mobile.bean;

public class NewFamBean {

	public String srNo;
	public String partNo;
	public String fullName;
	public String colorNo;
	private boolean selected;
	public String constno;

	public NewFamBean(){}

	/**
	 * Parameter order is partNo, constno, srNo, different from the other constructors, and leaves
	 * fullName and colorNo null.
	 */
	public NewFamBean(String partNo,String constno, String srNo){
		this.partNo = partNo;
		this.constno = constno;
		this.srNo = srNo;
	}

	/**
	 * partNo comes before srNo here, although the fields are declared the other way round.
	 */
	public NewFamBean(String partNo,String srNo, String fullName, String colorNo){
		this.srNo = srNo;
		this.partNo = partNo;
		this.fullName= fullName;
		this.colorNo = colorNo;
	}
	/**
	 * Adds constno as a fifth argument after the four-argument order.
	 */
	public NewFamBean(String partNo,String srNo, String fullName, String colorNo,String constno){
		this.srNo = srNo;
		this.partNo = partNo;
		this.fullName= fullName;
		this.colorNo = colorNo;
		this.constno = constno;
	}

	public String getSrNo() {
		return srNo;
	}
	public void setSrNo(String srNo) {
		this.srNo = srNo;
	}
	public String getPartNo() {
		return partNo;
	}
	public void setPartNo(String partNo) {
		this.partNo = partNo;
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
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public String toString() {
		return "NewFamBean [srNo=" + srNo + ", partNo=" + partNo
				+ ", fullName=" + fullName + ", colorNo=" + colorNo + "]";
	}



}
