/*
 * Plain data holder for one list row: part number, serial number, full name and a colour code held
 * as text.
 */
package test;

public class Voter {
	public String partno;
    public String srno;
    public String fullname;
    public String colorid;

    public Voter(String partno, String srno, String fullname, String colorid) {
        this.partno = partno;
        this.srno = srno;
        this.fullname = fullname;
        this.colorid = colorid;
    }
}
