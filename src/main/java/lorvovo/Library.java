/*
 * Accepts a mobile number only if it is exactly ten characters long and every character is a
 * decimal digit.
 */
package lorvovo;

public class Library {
	public static boolean isValidMobNo(String str){
    	int i=0;
    	boolean val=false;
    	String digit="0123456789";
    	// A null str throws here.
    	while(i<str.length()){
	        String chkdigit=str.charAt(i)+"";
	        if(digit.indexOf(chkdigit)==-1) {
	            return val;
	        }	        
	        i++;
	    }
    	if(str.length()==10){
            if(i<10) {
                val=true;
            }
            else{
                val=true;
            }
        }
        return val;
    }
}
