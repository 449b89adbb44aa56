/*
 * Holds one caste list row as strings: serial number, name and caste. The four-argument
 * constructor also sets a part number, which otherwise stays null; selected starts false and
 * changes only through setSelected().
 */
package com.mobile.bean;

/**
 * One row of the caste distribution list; the header row has no partno.
 */
public class CastDistVoterBean {

	public String srNo;
	public String name;
	public String cast;
	public String partno;
	private boolean selected;

	public CastDistVoterBean(String srNo, String name, String cast) {
		this.srNo = srNo;
		this.name = name;
		this.cast = cast;
	}

	public CastDistVoterBean(String srNo, String name, String cast, String partno) {
		this(srNo, name, cast);
		this.partno = partno;
	}

	public String getSrNo() {
		return srNo;
	}
	public void setSrNo(String srNo) {
		this.srNo = srNo;
	}
	public void setPartno(String partno) {
		this.partno = partno;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
