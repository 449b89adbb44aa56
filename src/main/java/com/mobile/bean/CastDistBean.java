/*
 * Declares an empty class: no fields and no methods, only the default constructor.
 */
package com.mobile.bean;

public class CastDistBean {
}
