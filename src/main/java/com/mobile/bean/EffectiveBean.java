/*
 * Holds five public string fields, filled by one of four constructors, setters or direct field
 * writes; constno has neither getter nor setter and is absent from toString.
 */
package com.mobile.bean;

public class EffectiveBean {

	public String srNo;
	public String partNo;
	public String fullName_unicode;
	public String colorNo;
	public String constno;
	
	public EffectiveBean(){}
	
	/**
	 * Argument order is srNo, partNo, name, colorNo; constno stays null.
	 */
	public EffectiveBean(String srNo, String partNo, String fullName_unicode, String colorNo){
		this.srNo = srNo;
		this.partNo = partNo;
		this.fullName_unicode = fullName_unicode;
		this.colorNo = colorNo;
		
	}
	/**
	 * Only constructor that sets constno, appended after the four-argument order.
	 */
	public EffectiveBean(String srNo, String partNo, String fullName_unicode, String colorNo,String constno){
		this.srNo = srNo;
		this.partNo = partNo;
		this.fullName_unicode = fullName_unicode;
		this.colorNo = colorNo;
		this.constno = constno;
		
	}
	
	/**
	 * Leaves colorNo and constno null, so getColorNo returns null for beans built this way.
	 */
	public EffectiveBean(String srNo, String partNo, String fullName_unicode){
		this.srNo = srNo;
		this.partNo = partNo;
		this.fullName_unicode = fullName_unicode;		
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

	public String getFullName_unicode() {
		return fullName_unicode;
	}

	public void setFullName_unicode(String fullName_unicode) {
		this.fullName_unicode = fullName_unicode;
	}

	public String getColorNo() {
		return colorNo;
	}

	public void setColorNo(String colorNo) {
		this.colorNo = colorNo;
	}

	public String toString() {
		return "EffectiveBean [srNo=" + srNo + ", partNo=" + partNo
				+ ", fullName_unicode=" + fullName_unicode + ", colorNo="
				+ colorNo + "]";
	}
	
}
