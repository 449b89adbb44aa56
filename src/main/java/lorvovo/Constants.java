/*
 * Holds fixed strings shared across the app: database names and logins, a service base address, an
 * image path and address, an FTP host and login, and a broadcast action with its extra keys.
 */
package lorvovo;

public final class Constants {
 public static final String DBNAME="KDMCElection2015" ;
 public static final String RDBNAME="KDMC_142" ;
 public static final String RUSER="KDMC2" ;
 public static final String RPASSWORD="RPASSWORD_PLACEHOLDER" ;
 public static final String USER="sa" ;
 public static final String PASSWORD="PASSWORD_PLACEHOLDER" ;
 
 /**
  * Ends with a slash, so paths appended to it need no leading slash.
  */
 public static final String SERVER_URL="http://service.example/InfoappService/";

 public static final String IMG_PATH="/InfoImgs/";
 public static final String IMG_URL="http://images.example/DraftRoll/InfoImgs/";
 public static final String FTP_HOST ="ftp.example";
 public static final String FTP_USER ="Mobile";
 public static final String FTP_PASS ="FTP_PASS_PLACEHOLDER";  

 public static final String BROADCAST_ACTION ="com.mobile.serverinfoapp.BROADCAST";
 public static final String EXTRA_COUNTRY ="country";
 public static final String EXTRA_CAPITAL ="capital";
}
