/*
 * Holds nine public string fields for one record, with the counts stored as strings like the rest,
 * filled by one of four constructors, direct assignment or setters; toString reports only five of
 * them.
 */
package com.mobile.bean;

public class BoothMasterBean {
	public String booth;
	public String fullname;
	public String male;
	public String female;
	public String boothtotal;
	/**
	 * wardNo has no getter or setter and is reached only through the field or the nine-argument
	 * constructor.
	 */
	public String wardNo;
	public String id;
	public String srnofrom;
	public String srnoto;

	  public String getSrnoto() {
		return srnoto;
	}

	public void setSrnoto(String srnoto) {
		this.srnoto = srnoto;
	}

	public String getSrnofrom() {
		return srnofrom;
	}

	public void setSrnofrom(String srnofrom) {
		this.srnofrom = srnofrom;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public BoothMasterBean(){
		 
	 }
	
	/**
	 * The only constructor that sets all nine fields; arguments map in order, so a caller must
	 * pass wardNo before id and srnofrom before srnoto.
	 */
	public BoothMasterBean(String booth, String fullname, String male, String female,
		 String boothtotal, String wardNo, String  id,  String srnofrom, String srnoto
		) {
		this.booth = booth;
		this.fullname = fullname;
		this.male = male;
		this.female = female;
		this.boothtotal=boothtotal;
		this.wardNo=wardNo;
		this.id=id; 
		this.srnofrom=srnofrom;
		this.srnoto=srnoto;

	}
	/**
	 * Leaves fullname, wardNo, id, srnofrom and srnoto null.
	 */
	public BoothMasterBean(String booth,String male, String female, String boothtotal) {
		this.booth = booth;
		this.male = male;
		this.female = female;
		this.boothtotal=boothtotal;
	}
	
	/**
	 * Sets only booth and fullname; every count field stays null.
	 */
	public BoothMasterBean(String booth,String fullname) {
		this.booth = booth;
		this.fullname = fullname;
	}
	public String getBooth() {
		return booth;
	}
	public void setBooth(String booth) {
		this.booth = booth;
	}
	
	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getMale() {
		return male;
	}

	public void setMales(String male) {
		this.male = male;
	}
	public String getFemale() {
		return female;
	}

	public void setFemale(String female) {
		this.female = female;
	}

	public String getBoothtotal() {
		return boothtotal;
	}

	public void setBoothtotal(String boothtotal) {
		this.boothtotal = boothtotal;
	}
	
    public String toString() {
		return "BoothMasterBean [booth=" + booth + ", fullname=" + fullname
				+ ", male=" + male +", female=" + female + ", boothtotal=" + boothtotal + "]";
	}
	
}
