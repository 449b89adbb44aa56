/*
 * Holds six public string fields, filled by one of four constructors, setters or direct field
 * writes; every field except constno has a getter and setter, and toString covers all but constno.
 */
package com.mobile.bean;

public class FamilyBean {
	
	public String id;
	public String surCount;
	public String booth;
	public String houseno;
	public String sectionno;
	public String constno;
	
	public FamilyBean(){}
	
	/**
	 * Arguments run id, surCount, booth, houseno, sectionno; constno stays null.
	 */
	public FamilyBean(String id, String surCount, String booth, String houseno, String sectionno){
		this.id = id;
		this.surCount = surCount;
		this.booth = booth;
		this.houseno = houseno;
		this.sectionno =sectionno;
	}
	/**
	 * Same order as the five-argument form with constno appended last.
	 */
	public FamilyBean(String id, String surCount, String booth, String houseno, String sectionno,String constno){
		this.id = id;
		this.surCount = surCount;
		this.booth = booth;
		this.houseno = houseno;
		this.sectionno =sectionno;
		this.constno=constno;
	}
	
	/**
	 * Leaves sectionno and constno null, so toString prints sectionno=null for these beans.
	 */
	public FamilyBean(String id, String surCount, String booth, String houseno){
		this.id = id;
		this.surCount = surCount;
		this.booth = booth;
		this.houseno = houseno;
		
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSurCount() {
		return surCount;
	}

	public void setSurCount(String surCount) {
		this.surCount = surCount;
	}

	public String getBooth() {
		return booth;
	}

	public void setBooth(String booth) {
		this.booth = booth;
	}

	public String getHouseno() {
		return houseno;
	}

	public void setHouseno(String houseno) {
		this.houseno = houseno;
	}

	public String getSectionno() {
		return sectionno;
	}

	public void setSectionno(String sectionno) {
		this.sectionno = sectionno;
	}

	public String toString() {
		return "FamilyBean [id=" + id + ", surCount=" + surCount + ", booth="
				+ booth + ", houseno=" + houseno + ", sectionno=" + sectionno
				+ "]";
	}
	
}
