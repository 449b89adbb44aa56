/*
 * Opens a 400 by 400 Paint window that exits the program when closed.
 */
package com.mobile.rajyakarataextend;

import javax.swing.JFrame;

public class LineTest {

	public static void main(String args[]) {
		
		Paint   frame = new Paint();

	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    frame.setSize(400,400);

	    frame.setVisible(true);

	}

}
