/*
 * Holds one address row with public fields; the three-argument constructor does not set constno.
 */
package test;

public class Address
{
	public String partno;
	public String secno;
	public String address;
	public String qty;
	public String constno;
	
	 public Address(String partno,String address , String qty)
      {
          this.partno= partno;
          secno= secno;
          this.address= address;
          this.qty= qty;
          
      }

	public Address(String partno, String secno, String address, String qty,String constno) {
		this.partno = partno;
		this.secno = secno;
		this.address = address;
		this.qty = qty;
		this.constno = constno;
	}
}
