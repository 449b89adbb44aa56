/*
 * Holds up to four public string fields, filled through one of four constructors or written
 * directly, with getters and setters for only the first two fields.
 */
package com.mobile.bean;

public class AlphaBean {

	public String alphabetical;
	public String totalVoters;
	public String boothno;
	public String constno;
	
	public AlphaBean(){
		
	}
	
	public AlphaBean(String alphabetical,String totalVoters, String boothno){
		this.alphabetical = alphabetical;
		this.totalVoters = totalVoters;
		this.boothno = boothno;
	}
	
	/**
	 * Only this constructor sets constno; the others leave it null.
	 */
	public AlphaBean(String alphabetical,String totalVoters, String boothno,String constno){
		this.alphabetical = alphabetical;
		this.totalVoters = totalVoters;
		this.boothno = boothno;
		this.constno=constno;
	}
	
	public AlphaBean(String alphabetical,String totalVoters){
		this.alphabetical = alphabetical;
		this.totalVoters = totalVoters;
	}

	public String getalphabetical() {
		return alphabetical;
	}

	public void setalphabetical(String alphabetical) {
		this.alphabetical = alphabetical;
	}

	public String gettotalVoters() {
		return totalVoters;
	}

	/**
	 * Writes totalVoters; boothno and constno have no setter and change only by direct field
	 * access.
	 */
	public void setBoothName(String totalVoters) {
		this.totalVoters = totalVoters;
	}
	public String toString() {
		return "AlphaBean [alphabetical=" + alphabetical + ", totalVoters="
				+ totalVoters + "]";
	}
}
