/*
 * Row model for the voter list: part number, serial number, name, colour id, and optional constno
 * and age. The constructors set different subsets, and fields not passed stay null.
 */
package test;

public class Users 
{
	public String partno;
	public String srno;
	public String fullname;
	public String colorid;
	public String constno;
	public String age;
	 
	 
	
	 /**
	  * Parameters map by position: firstName to partno, lastName to srno, fname to fullname,
	  * collor to colorid; constno and age stay null.
	  */
	 public Users(String firstName, String lastName, String fname,String collor) {
	    this.partno = firstName;
	    this.srno = lastName;
	    this.fullname = fname;
	    this.colorid= collor;
	    
	 }
	 
	 /**
	  * Same mapping as the four-argument form, plus constno; age stays null.
	  */
	 public Users(String firstName, String lastName, String fname,String collor,String constno) 
	 {
		    this.partno = firstName;
		    this.srno = lastName;
		    this.fullname = fname;
		    this.colorid= collor;
		    this.constno = constno;
	 }
	 /**
	  * Note the order: age comes before constno here, unlike the field order.
	  */
	 public Users(String firstName, String lastName, String fname,String collor,String age,String constno) 
	 {
		    this.partno = firstName;
		    this.srno = lastName;
		    this.fullname = fname;
		    this.colorid= collor;
		    this.age = age;
		    this.constno = constno;
	 }
	public String getPartno() {
		return partno;
	}
	public void setPartno(String partno) {
		this.partno = partno;
	}
	public String getSrno() {
		return srno;
	}
	public void setSrno(String srno) {
		this.srno = srno;
	}
	public String getFullname() {
		return fullname;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public String getColorid() {
		return colorid;
	}
	public void setColorid(String colorid) {
		this.colorid = colorid;
	}
	public String getConstno() {
		return constno;
	}
	public void setConstno(String constno) {
		this.constno = constno;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

}
