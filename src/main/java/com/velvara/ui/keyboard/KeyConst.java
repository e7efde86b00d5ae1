/*
 * Holds the key labels for the two keyboard layouts as static lists, filled once when the class
 * loads. Each label's index is the position it takes on the keyboard. That order has to stay in
 * step with the special positions the keyboard adapter checks: 12 and 14 in the number layout, and
 * 10, 18, 19 and 27 in the letter layout.
 */
package com.velvara.ui.keyboard;

import java.util.ArrayList;

public class KeyConst {
    public final static ArrayList<String> NUMBER_KEY_LIST = new ArrayList<>();
    public final static ArrayList<String> ALPHABET_KEY_LIST = new ArrayList<>();

    static {
        // The explicit indices match plain append order, so each add lands at the end of the list.
        NUMBER_KEY_LIST.add(0, "1");
        NUMBER_KEY_LIST.add(1, "2");
        NUMBER_KEY_LIST.add(2, "3");
        NUMBER_KEY_LIST.add(3, "4");
        NUMBER_KEY_LIST.add(4, "5");
        NUMBER_KEY_LIST.add(5, "6");
        NUMBER_KEY_LIST.add(6, "7");
        NUMBER_KEY_LIST.add(7, "8");
        NUMBER_KEY_LIST.add(8, "9");
        NUMBER_KEY_LIST.add(9, "-");
        NUMBER_KEY_LIST.add(10, "0");
        NUMBER_KEY_LIST.add(11, "#");
        // Index 12 is the key that the number layout treats as a switch to the letter layout.
        NUMBER_KEY_LIST.add(12, "ABC");
        NUMBER_KEY_LIST.add(13, "*");
        // The last entry has no label, because the number layout shows an icon at position 14
        // instead of text.
        NUMBER_KEY_LIST.add(14, "");

        // Indices 0–9 hold the top letter row, 10–18 the middle row and 20–26 the bottom row; 19
        // and 27 are unlabeled switch and delete slots.
        ALPHABET_KEY_LIST.add(0, "Q");
        ALPHABET_KEY_LIST.add(1, "W");
        ALPHABET_KEY_LIST.add(2, "E");
        ALPHABET_KEY_LIST.add(3, "R");
        ALPHABET_KEY_LIST.add(4, "T");
        ALPHABET_KEY_LIST.add(5, "Y");
        ALPHABET_KEY_LIST.add(6, "U");
        ALPHABET_KEY_LIST.add(7, "I");
        ALPHABET_KEY_LIST.add(8, "O");
        ALPHABET_KEY_LIST.add(9, "P");
        ALPHABET_KEY_LIST.add(10, "A");
        ALPHABET_KEY_LIST.add(11, "S");
        ALPHABET_KEY_LIST.add(12, "D");
        ALPHABET_KEY_LIST.add(13, "F");
        ALPHABET_KEY_LIST.add(14, "G");
        ALPHABET_KEY_LIST.add(15, "H");
        ALPHABET_KEY_LIST.add(16, "J");
        ALPHABET_KEY_LIST.add(17, "K");
        ALPHABET_KEY_LIST.add(18, "L");
        ALPHABET_KEY_LIST.add(19, "");
        ALPHABET_KEY_LIST.add(20, "Z");
        ALPHABET_KEY_LIST.add(21, "X");
        ALPHABET_KEY_LIST.add(22, "C");
        ALPHABET_KEY_LIST.add(23, "V");
        ALPHABET_KEY_LIST.add(24, "B");
        ALPHABET_KEY_LIST.add(25, "N");
        ALPHABET_KEY_LIST.add(26, "M");
        ALPHABET_KEY_LIST.add(27, "");
    }


}
