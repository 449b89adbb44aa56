/*
 * Holds five public string fields plus a private selected flag, filled by one of three
 * constructors, setters or direct access; the flag starts false and is read and written only
 * through isSelected and setSelected.
 */
package com.mobile.bean;

public class ColorDistributeBean {
	public String Srnoinpart;
	public String FullName_Unicode;
	public String colourno;
	public String partno;
	/**
	 * constno has no getter or setter and is set only via the five-argument constructor or direct
	 * access.
	 */
	public String constno;


	public String getPartno() {
		return partno;
	}

	public void setPartno(String partno) {
		this.partno = partno;
	}

	/**
	 * Defaults to false; no constructor sets it, so a new instance is always unselected.
	 */
	private boolean selected;
	
	public ColorDistributeBean(){
		
	}
	
	public ColorDistributeBean(String srnoinpart, String fullName_Unicode, String colourno,String partno){
		this.Srnoinpart = srnoinpart;
		this.FullName_Unicode = fullName_Unicode;
		this.colourno = colourno;
		this.partno =partno;
	}
	
	
	public ColorDistributeBean(String srnoinpart, String fullName_Unicode, String colourno,String partno,String constno){
		this.Srnoinpart = srnoinpart;
		this.FullName_Unicode = fullName_Unicode;
		this.colourno = colourno;
		this.partno =partno;
		this.constno=constno;
	}
	public String getSrnoinpart() {
		return Srnoinpart;
	}
	public void setSrnoinpart(String srnoinpart) {
		this.Srnoinpart = srnoinpart;
	}
	public String getFullName_Unicode() {
		return FullName_Unicode;
	}
	public void setFullName_Unicode(String fullName_Unicode) {
		this.FullName_Unicode = fullName_Unicode;
	}

	public String getColourno() {
		return colourno;
	}

	public void setColourno(String colorNo) {
		this.colourno = colorNo;
	}
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Leaves partno and constno out of the text.
	 */
	@Override
	public String toString() {
		return "ColorDistributeBean [Srnoinpart=" + Srnoinpart + ", " +
				"FullName_Unicode=" + FullName_Unicode + ", colourno="+ colourno + "]";
				
	}
}
