/*
 * Holds five public string fields set by constructor, setter or direct access; constno has no
 * getter or setter and toString leaves it out.
 */
package com.mobile.bean;

public class ChangeAddBean {
	public String secNo;
	public String booth;
	public String totalQty;
	public String address;
	public String constno;
	
	public ChangeAddBean(){}
	
	/**
	 * Arguments run booth, address, totalQty, unlike the five-argument form; secNo and constno
	 * stay null.
	 */
	public ChangeAddBean(String booth,String address,String totalQty){
		this.secNo = secNo;
		this.booth = booth;
		this.totalQty = totalQty;
		this.address= address;
	}
	/**
	 * Here secNo comes second and address third, so mixing up the two constructors' argument
	 * orders puts values in the wrong fields.
	 */
	public ChangeAddBean(String booth,String secNo,String address,String totalQty,String constno){
		this.secNo = secNo;
		this.booth = booth;
		this.totalQty = totalQty;
		this.address= address;
		this.constno=constno;
	}
	
	public String getSecNo() {
		return secNo;
	}
	public void setSecNo(String secNo) {
		this.secNo = secNo;
	}
	public String getBooth() {
		return booth;
	}
	public void setBooth(String booth) {
		this.booth = booth;
	}
	public String getTotalQty() {
		return totalQty;
	}
	public void setTotalQty(String totalQty) {
		this.totalQty = totalQty;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String toString() {
		return "ChangeAddBean [secNo=" + secNo + ", booth=" + booth
				+ ", totalQty=" + totalQty + ", address=" + address + "]";
	}

}
