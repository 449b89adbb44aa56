package info.androidhive.imageslider.helper;

/**
 * Helper of the image slider; UseSoftware keeps a field of this type and calls nothing on it.
 */
public class Utils {
}
