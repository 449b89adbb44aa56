/*
 * Holds four public string fields filled by one of four constructors or direct writes; only
 * surname and toatalQty have accessors and appear in toString.
 */
package com.mobile.bean;

public class HouseBean {

	public String surname;
	public String toatalQty;
	public String boothno;
	public String constno;
	
	public HouseBean(){
		
	}
	/**
	 * Fills surname, toatalQty and boothno in that order; constno stays null.
	 */
	public HouseBean(String surname,String toatalQty, String boothno){
		this.surname = surname;
		this.toatalQty = toatalQty;
		this.boothno = boothno;
	}
	/**
	 * Only constructor that sets constno.
	 */
	public HouseBean(String surname,String toatalQty, String boothno,String constno){
		this.surname = surname;
		this.toatalQty = toatalQty;
		this.boothno = boothno;
		this.constno = constno;
	}
	/**
	 * Leaves boothno and constno null.
	 */
	public HouseBean(String surname,String toatalQty){
		this.surname = surname;
		this.toatalQty = toatalQty;
	}
	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getToatalQty() {
		return toatalQty;
	}

	public void setToatalQty(String toatalQty) {
		this.toatalQty = toatalQty;
	}
	
	public String toString() {
		return "HouseBean [surname=" + surname + ", toatalQty=" + toatalQty
				+ "]";
	}
}
