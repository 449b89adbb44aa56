/*
 * Launches a Paint window sized 400 by 400 and set to end the program when closed.
 */
package com.mobile.rajyakarataextended;

public class LineTest {

    public static void main(String[] args) {
        Paint paint1 = new Paint();
        paint1.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE); 
        paint1.setSize(400,400);
        paint1.setVisible(true);
    }

}
