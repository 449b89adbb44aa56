/*
 * Declares an empty Result class with no fields or methods.
 */
package com.mobile.rajyakarataextend;

public class Result {

}
