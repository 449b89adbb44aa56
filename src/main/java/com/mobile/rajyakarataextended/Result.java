/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.mobile.rajyakarataextended;

public class Result {}
