package com.mobile.bean;

/**
 * One row of the duplicate voters list: booth, name, how many times the name stands, its Unicode
 * form and the ward.
 */
public class DuplicateBean {

	public String booth;
	public String name;
	public String totalQty;
	public String fullNameUni;
	public String constno;

	public DuplicateBean(String booth, String name, String totalQty, String fullNameUni) {
		this.booth = booth;
		this.name = name;
		this.totalQty = totalQty;
		this.fullNameUni = fullNameUni;
	}

	public DuplicateBean(String booth, String name, String totalQty, String fullNameUni, String constno) {
		this(booth, name, totalQty, fullNameUni);
		this.constno = constno;
	}
}
