package com.dorlavel.android.bluetoothprinter;

import android.util.Log;

import java.util.Arrays;

/**
 * Class to print the Commands for the Thermal printer.
 */

public class BluetoothPrinterCommand {
    private byte returnByteIfInvalidData = (byte) '\n';
    /**
     * Every builder returns this same instance for invalid input, so all callers share it. Writing
     * into a returned fallback changes it for later calls.
     */
    private byte[] returnByteArrayIfInvalidData = new byte[]{'\n', '\n'};

    /**
     * Use this method to print data with specific font.
     * @param fontType The font type byte sent after ESC.
     * @param printString - Accepts a String that has to be printed using specific font type.
     * @return Use the Byte Array Data to print using the Bluetooth Connect method.
     */
    public byte[] printDataWithFont(byte fontType, String printString) {
        byte[] printData=null;
        // An empty string returns the shared two-newline array. A null string throws
        // NullPointerException.
        if(printString.length()>0) {
            // Sized from the encoded byte length rather than the character count, so multibyte
            // characters under the platform default charset fit. Example: "AB" with font byte f
            // gives 1B f 41 42 FD.
            printData = new byte[2 + printString.getBytes().length + 1];

            int pos = 0;
            printData[pos++] = 0x1b;
            printData[pos++] = fontType;

            byte[] data = printString.getBytes();
            Log.d("printString", printString + "");

            for (int i = 0; i < data.length; i++) {
                printData[pos++] = data[i];
            }
            printData[pos++] = (byte) 0xFD;
        }else{
            printData  = returnByteArrayIfInvalidData;
        }
        return printData;
    }
    /**
     * This method will generate single line feed command byte
     * @return Returns a single line feed command
     */
    public byte[] printSingleLineFeed() {
        byte[] printData=new byte[]{(byte) (10)};
        return printData;
    }

    /**
     * This method will generate specified number of line feeds commands
     * @param withNoOfLineFeed number of line feeds to generate command
     * @return Returns n number  line feed Command
     */
    public byte[] printNLineFeeds(int withNoOfLineFeed) {
        byte[] printData=null;
        // Zero or a negative count returns two newlines rather than an empty array. Example: 3
        // gives 0A 0A 0A.
        if(withNoOfLineFeed>0) {
            printData=new byte[withNoOfLineFeed];
            for (int i = 0; i < withNoOfLineFeed; i++) {
                printData[i] = (byte) (10);
            }
        }else{
            printData  = returnByteArrayIfInvalidData;
        }
        return printData;
    }


    /**
     * Generates EN8 horizontal Barcode for printing
     * @param printString enter barcode number. (Output barcode depends barcode)
     * @return Returns Command for Barcode
     */
    public byte[] printEN8BarcodeHorizontally(String printString) {
        byte[] printData=null;
        // Accepts 1 to 6 characters. Anything else, including empty, returns the two-newline
        // fallback. Barcode commands end right after the data, with no 0xFD, unlike the text and
        // logo commands.
        if(printString.length()>0 && printString.length()<=6) {
            printData = new byte[8 + printString.length()];

            int pos = 0;

            // Data length split into high and low nibble, each sent as an ASCII digit
            int n = printString.length();
            // n is at most 6 here, so nH is always 0x30 and nL runs from 0x31 to 0x36. Example: n
            // = 6 gives 0x30, 0x36.
            int nH = (n & 0xF0) | 0x30;
            int nL = (n & 0x0F) | 0x30;

            // ESC 8 ) A (horizontal), length, ) and the barcode type
            printData[pos++] = 0x1b;
            printData[pos++] = 0x38;
            printData[pos++] = 0x29;
            printData[pos++] = 0x41;

            printData[pos++] = (byte) nH;
            printData[pos++] = (byte) nL;

            printData[pos++] = 0x29;
            printData[pos++] = 0x43;


            byte[] data = printString.getBytes();
            Log.d("Barcode", printString + "");
            // The copy starts at index 8 and reads data[i - 8], so the header above must stay
            // exactly eight bytes. The buffer is sized by character count. If getBytes() yields
            // more bytes than characters under the default charset, only the first n bytes are
            // copied.
            for (int i = pos; i < printString.length() + 8; i++) {
                printData[i] = data[i - 8];
            }
        }else{
            printData  = returnByteArrayIfInvalidData;
        }
        return printData;
    }

    /**
     * Generates EN8 Vertical Barcode for printing
     * @param printString enter barcode number. (Output barcode depends barcode)
     * @return Returns Command for Barcode
     */
    public byte[] printEN8BarcodeVertically(String printString) {
        byte[] printData=null;
        // Same 1 to 6 limit and layout as the horizontal EN8 command. Only the byte after ESC 8 )
        // differs (0x42).
        if(printString.length()>0 && printString.length()<=6) {
            printData = new byte[8 + printString.length()];

            int pos = 0;

            // Data length split into high and low nibble, each sent as an ASCII digit
            int n = printString.length();
            int nH = (n & 0xF0) | 0x30;
            int nL = (n & 0x0F) | 0x30;

            // ESC 8 ) B (vertical), length, ) and the barcode type
            printData[pos++] = 0x1b;
            printData[pos++] = 0x38;
            printData[pos++] = 0x29;
            printData[pos++] = 0x42;

            printData[pos++] = (byte) nH;
            printData[pos++] = (byte) nL;

            printData[pos++] = 0x29;
            printData[pos++] = 0x43;


            byte[] data = printString.getBytes();
            Log.d("Barcode", printString + "");
            for (int i = pos; i < printString.length() + 8; i++) {
                printData[i] = data[i - 8];
            }
        }else{
            printData  = returnByteArrayIfInvalidData;
        }
        return printData;
    }

    /**
     * Generates UPCA Horizontal Barcode for printing
     * @param printString enter barcode number. (Output barcode depends barcode)
     * @return Returns Command for Barcode
     */
    public byte[] printUPCABarcodeHorizontally(String printString) {
        byte[] printData=null;
        // Accepts 1 to 12 characters, so nH stays 0x30. Example: n = 12 gives 0x30, 0x3C.
        if(printString.length()>0 && printString.length()<=12) {
            printData = new byte[8 + printString.length()];

            int pos = 0;

            // Data length split into high and low nibble, each sent as an ASCII digit
            int n = printString.length();
            int nH = (n & 0xF0) | 0x30;
            int nL = (n & 0x0F) | 0x30;

            // ESC 8 ) A (horizontal), length, ) and the barcode type
            printData[pos++] = 0x1b;
            printData[pos++] = 0x38;
            printData[pos++] = 0x29;
            printData[pos++] = 0x41;

            printData[pos++] = (byte) nH;
            printData[pos++] = (byte) nL;

            printData[pos++] = 0x29;
            printData[pos++] = 0x44;


            byte[] data = printString.getBytes();
            Log.d("Barcode", printString + "");
            for (int i = pos; i < printString.length() + 8; i++) {
                printData[i] = data[i - 8];
            }
        }else{
            printData  = returnByteArrayIfInvalidData;
        }
        return printData;
    }

    /**
     * Generates UPCA Vertical Barcode for printing
     * @param printString enter barcode number. (Output barcode depends barcode)
     * @return Returns Command for Barcode
     */
    public byte[] printUPCABarcodeVertically(String printString) {
        byte[] printData=null;
        // Same 1 to 12 limit as the horizontal UPCA command, with 0x42 after ESC 8 ).
        if(printString.length()>0 && printString.length()<=12) {
        printData = new byte[8 + printString.length()];

        int pos = 0;

        // Data length split into high and low nibble, each sent as an ASCII digit
        int n = printString.length();
        int nH = (n & 0xF0) | 0x30;
        int nL = (n & 0x0F) | 0x30;

        // ESC 8 ) B (vertical), length, ) and the barcode type
        printData[pos++] = 0x1b;
        printData[pos++] = 0x38;
        printData[pos++] = 0x29;
        printData[pos++] = 0x42;

        printData[pos++] = (byte) nH;
        printData[pos++] = (byte) nL;

        printData[pos++] = 0x29;
        printData[pos++] = 0x44;


        byte[] data = printString.getBytes();
        Log.d("Barcode", printString + "");
        for (int i = pos; i < printString.length() + 8; i++) {
            printData[i] = data[i - 8];
        }
        }else{
            printData=returnByteArrayIfInvalidData;
        }
        return printData;
    }

    /**
     * Generates Code128 Horizontal Barcode for printing
     * @param printString enter barcode number. (Output barcode depends barcode)
     * @return Returns Command for Barcode
     */
    public byte[] printCode128BarcodeHorizontally(String printString) {
        byte[] printData=null;
        // Accepts 1 to 13 characters, the widest limit among these builders. Example: n = 13 gives
        // 0x30, 0x3D.
        if(printString.length()>0 && printString.length()<=13) {
        printData = new byte[8 + printString.length()];

        int pos = 0;

        // Data length split into high and low nibble, each sent as an ASCII digit
        int n = printString.length();
        int nH = (n & 0xF0) | 0x30;
        int nL = (n & 0x0F) | 0x30;

        // ESC 8 ) A (horizontal), length, ) and the barcode type
        printData[pos++] = 0x1b;
        printData[pos++] = 0x38;
        printData[pos++] = 0x29;
        printData[pos++] = 0x41;

        printData[pos++] = (byte) nH;
        printData[pos++] = (byte) nL;

        printData[pos++] = 0x29;
        printData[pos++] = 0x45;


        byte[] data = printString.getBytes();
        Log.d("Barcode", printString + "");
        for (int i = pos; i < printString.length() + 8; i++) {
            printData[i] = data[i - 8];
        }
        }else{
            printData  = returnByteArrayIfInvalidData;
        }
        return printData;
    }

    /**
     * Generates Code128 Vertical Barcode for printing
     * @param printString enter barcode number. (Output barcode depends barcode)
     * @return Returns Command for Barcode
     */
    public byte[] printCode128BarcodeVertically(String printString) {
        byte[] printData=null;
        // Same 1 to 13 limit as the horizontal Code128 command, with 0x42 after ESC 8 ).
        if(printString.length()>0 && printString.length()<=13) {
        printData = new byte[8 + printString.length()];

        int pos = 0;

        // Data length split into high and low nibble, each sent as an ASCII digit
        int n = printString.length();
        int nH = (n & 0xF0) | 0x30;
        int nL = (n & 0x0F) | 0x30;

        // ESC 8 ) B (vertical), length, ) and the barcode type
        printData[pos++] = 0x1b;
        printData[pos++] = 0x38;
        printData[pos++] = 0x29;
        printData[pos++] = 0x42;

        printData[pos++] = (byte) nH;
        printData[pos++] = (byte) nL;

        printData[pos++] = 0x29;
        printData[pos++] = 0x45;


        byte[] data = printString.getBytes();
        Log.d("Barcode", printString + "");
        for (int i = pos; i < printString.length() + 8; i++) {
            printData[i] = data[i - 8];
        }
        }else{
            printData  = returnByteArrayIfInvalidData;
        }
        return printData;
    }

    /**
     * Generates Code39 Horizontal Barcode for printing
     * @param printString enter barcode number. (Output barcode depends barcode)
     * @return Returns Command for Barcode
     */
    public byte[] printCode39BarcodeHorizontally(String printString) {
        byte[] printData=null;
        // Accepts 1 to 12 characters. Out-of-range input returns the shared two-newline array.
        if(printString.length()>0 && printString.length()<=12) {
        printData = new byte[8 + printString.length()];

        int pos = 0;

        // Data length split into high and low nibble, each sent as an ASCII digit
        int n = printString.length();
        int nH = (n & 0xF0) | 0x30;
        int nL = (n & 0x0F) | 0x30;

        // ESC 8 ) A (horizontal), length, ) and the barcode type
        printData[pos++] = 0x1b;
        printData[pos++] = 0x38;
        printData[pos++] = 0x29;
        printData[pos++] = 0x41;

        printData[pos++] = (byte) nH;
        printData[pos++] = (byte) nL;

        printData[pos++] = 0x29;
        printData[pos++] = 0x46;


        byte[] data = printString.getBytes();
        Log.d("Barcode", printString + "");
        for (int i = pos; i < printString.length() + 8; i++) {
            printData[i] = data[i - 8];
        }
        }else{
            printData  = returnByteArrayIfInvalidData;
        }
        return printData;
    }

    /**
     * Generates Code39 Vertical Barcode for printing
     * @param printString enter barcode number. (Output barcode depends barcode)
     * @return Returns Command for Barcode
     */
    public byte[] printCode39BarcodeVertically(String printString) {
        byte[] printData=null;
        // Same 1 to 12 limit as the horizontal Code39 command, with 0x42 after ESC 8 ).
        if(printString.length()>0 && printString.length()<=12) {
        printData = new byte[8 + printString.length()];

        int pos = 0;

        // Data length split into high and low nibble, each sent as an ASCII digit
        int n = printString.length();
        int nH = (n & 0xF0) | 0x30;
        int nL = (n & 0x0F) | 0x30;

        // ESC 8 ) B (vertical), length, ) and the barcode type
        printData[pos++] = 0x1b;
        printData[pos++] = 0x38;
        printData[pos++] = 0x29;
        printData[pos++] = 0x42;

        printData[pos++] = (byte) nH;
        printData[pos++] = (byte) nL;

        printData[pos++] = 0x29;
        printData[pos++] = 0x46;


        byte[] data = printString.getBytes();
        Log.d("Barcode", printString + "");
        for (int i = pos; i < printString.length() + 8; i++) {
            printData[i] = data[i - 8];
        }
        }else{
            printData  = returnByteArrayIfInvalidData;
        }
        return printData;
    }

    /**
     * Generates ITF Horizontal Barcode for printing
     * @param printString enter barcode number. (Output barcode depends barcode)
     * @return Returns Command for Barcode
     */
    public byte[] printITFBarcodeHorizontally(String printString) {
        byte[] printData=null;
        // Accepts 1 to 12 characters. Out-of-range input returns the shared two-newline array.
        if(printString.length()>0 && printString.length()<=12) {
        printData = new byte[8 + printString.length()];

        int pos = 0;

        // Data length split into high and low nibble, each sent as an ASCII digit
        int n = printString.length();
        int nH = (n & 0xF0) | 0x30;
        int nL = (n & 0x0F) | 0x30;

        // ESC 8 ) A (horizontal), length, ) and the barcode type
        printData[pos++] = 0x1b;
        printData[pos++] = 0x38;
        printData[pos++] = 0x29;
        printData[pos++] = 0x41;

        printData[pos++] = (byte) nH;
        printData[pos++] = (byte) nL;

        printData[pos++] = 0x29;
        printData[pos++] = 0x47;


        byte[] data = printString.getBytes();
        Log.d("Barcode", printString + "");
        for (int i = pos; i < printString.length() + 8; i++) {
            printData[i] = data[i - 8];
        }
        }else{
            printData  = returnByteArrayIfInvalidData;
        }
        return printData;
    }

    /**
     * Generates ITF Vertical Barcode for printing
     * @param printString enter barcode number. (Output barcode depends barcode)
     * @return Returns Command for Barcode
     */
    public byte[] printITFBarcodeVertically(String printString) {
        byte[] printData=null;
        // Same 1 to 12 limit as the horizontal ITF command, with 0x42 after ESC 8 ).
        if(printString.length()>0 && printString.length()<=12) {
        printData = new byte[8 + printString.length()];

        int pos = 0;

        // Data length split into high and low nibble, each sent as an ASCII digit
        int n = printString.length();
        int nH = (n & 0xF0) | 0x30;
        int nL = (n & 0x0F) | 0x30;

        // ESC 8 ) B (vertical), length, ) and the barcode type
        printData[pos++] = 0x1b;
        printData[pos++] = 0x38;
        printData[pos++] = 0x29;
        printData[pos++] = 0x42;

        printData[pos++] = (byte) nH;
        printData[pos++] = (byte) nL;

        printData[pos++] = 0x29;
        printData[pos++] = 0x47;


        byte[] data = printString.getBytes();
        Log.d("Barcode", printString + "");
        for (int i = pos; i < printString.length() + 8; i++) {
            printData[i] = data[i - 8];
        }
        }else{
            printData  = returnByteArrayIfInvalidData;
        }
        return printData;
    }

    /**
     * Use this command to print Marathi Font.
     * @param printString - String in Marathi font,
     * @return Command with each character sent as its hexadecimal code point
     */
    public byte[] printUnicodeMarathi(String printString) {
        byte[] printData=null;
        // A one-character string is sent as that character followed by 0A FD. A null string
        // throws NullPointerException here.
        if(printString.length()>0) {
            String testString = "";
            int index = 0;

            char[] nameChars = new char[printString.length()];

            printString.getChars(0, printString.length(), nameChars, 0);

            // Sized for four bytes per character, the most hex digits a single char can give.
            // A newline, or a code point below 0x1000, writes fewer bytes and leaves zeros behind.
            byte[] data = new byte[nameChars.length * 4];
            // Every character is sent
            for (int i = 0; i < nameChars.length; i++) {
                String val = "";
                // Each char is a UTF-16 unit, so a character outside the Basic Multilingual Plane
                // arrives as two surrogates. Each surrogate has four hex digits.
                int charValue = Character.valueOf(nameChars[i]);
                switch (charValue) {
                    case 10: {
                        val = "\n";
                    }
                    break;

                    default: {
                        // Hex code point, padded to at least three digits
                        val = Integer.toHexString(charValue);
                        if (val.length() < 3) {
                            val = "0" + val;
                        }

                    }
                    break;
                }

                testString = testString + val;
                byte[] nameBytes = val.getBytes();
                for (int ind = 0; ind < nameBytes.length; ind++) {
                    data[index++] = nameBytes[ind];
                }
            }
            printData = new byte[5 + data.length];

            int pos = 0;

            printData[pos++] = 0x1B;
            printData[pos++] = 0x39;
            printData[pos++] = 0x48;

            Log.d("UNICODE", "" + printString);
            for (int i = 0; i < data.length; i++) {
                // Skips the zero bytes left by short entries. Hex digits are ASCII, so they are
                // always positive as signed bytes. Because zeros are dropped, pos can end early,
                // so printData is trimmed to pos after 0xFD.
                if (data[i] > 0) {
                    printData[pos++] = data[i];
                }
            }
            // Always appended after the data, so the printed text ends with a line feed even when
            // the input did not.
            printData[pos++] = 0x0A;
            printData[pos++] = (byte) 0xFD;
            printData = Arrays.copyOf(printData, pos);
        }else{
            printData  = returnByteArrayIfInvalidData;
        }
        return printData;
    }

    /**
     * This method returns byte arrays/command to get printer version details.
     * @return Command requesting the printer version details
     */
    public byte[] getPrinterVersionDetails() {
        // The query commands here start with 0x1B 0x40 and close with 0x1C instead of the 0xFD
        // used by print commands.
        byte[] printData = new byte[6];

        int pos = 0;
        printData[pos++] = 0x1B;
        printData[pos++] = 0x40;
        printData[pos++] = 0x53;
        printData[pos++] = 0x43;
        printData[pos++] = 0x53;
        printData[pos++] = 0x1C;

        return printData;
    }

    /**
     * This method returns the command to get printer battery voltage details.
     * @return Command requesting the battery voltage details
     */
    public byte[] getPrinterBatteryVoltageDetails() {
        // Same 0x1B 0x40 … 0x1C framing as the version query, one byte shorter.
        byte[] printData = new byte[5];

        int pos = 0;
        printData[pos++] = 0x1B;
        printData[pos++] = 0x40;
        printData[pos++] = 0x42;
        printData[pos++] = 0x43;
        printData[pos++] = 0x1C;

        return printData;
    }

    /**
     * This method returns the command that sets the default font.
     * @param DEFAULT_FONT font byte to set as default
     * @return Command setting the default font
     */
    public byte[] setDefaultFont(byte DEFAULT_FONT) {
        // Uses the same 0x1B 0x40 … 0x1C framing as the queries, with DEFAULT_FONT as the only
        // variable byte.
        byte[] printData = new byte[5];

        int pos = 0;
        printData[pos++] = 0x1B;
        printData[pos++] = 0x40;
        printData[pos++] = 0x46;
        printData[pos++] = DEFAULT_FONT;
        printData[pos++] = 0x1C;

        return printData;
    }

    /**
     * This method will return LOGO specific byte arrays/commands that can be used
     * to print LOGO'S from the respective Flash Page Address.
     * @param ADDRESS flash page address byte
     * @return Command printing the logo from the given flash page
     */
    public byte[] printLogoFromFlash(byte ADDRESS) {
        // Same layout as printDataWithFont with no text: ESC, the address byte, then 0xFD.
        byte[] printData = new byte[3];

        int pos = 0;
        printData[pos++] = 0x1B;
        printData[pos++] = ADDRESS;
        printData[pos++] = (byte) 0xFD;

        return printData;
    }

    /**
     * This method will return the command to query the status of the printer.
     * @return Command requesting the printer status
     */
    public byte[] getPrinterStatus() {
        // The only command here that ends with both 0x1C and 0xFD.
        byte[] printData = new byte[4];

        int pos = 0;
        printData[pos++] = 0x1B;
        printData[pos++] = 0x05;
        printData[pos++] = 0x1C;
        printData[pos++] = (byte) 0xFD;

        return printData;
    }
}
