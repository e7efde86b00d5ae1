package com.mm.android.commonlib.widget;

/**
 * What each key of the keyboards sends, in the order the keyboards add their keys.
 */
class Model {
    /** CarPlateKeyboard: 0 to 9, then the letters row by row (Q to P, A to L, Z to M). */
    static final String[] KEYBOARD = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F", "G", "H", "J", "K", "L",
            "Z", "X", "C", "V", "B", "N", "M"};

    /** IDNumKeyboard: 1 to 6, X, 7 to 9, 0. */
    static final String[] ID_CARD_BOARD = {"1", "2", "3", "4", "5", "6", "X", "7", "8", "9", "0"};

    /** ProviceGarpKeyboard: the letters row by row. */
    static final String[] GARP = {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F", "G", "H",
            "J", "K", "L", "Z", "X", "C", "V", "B", "N", "M"};

    /** ProviceKeyboard: the 31 province abbreviations of licence plates. */
    static final String[] PROVINCENAME = {"京", "津", "渝", "沪", "冀", "晋", "辽", "吉", "黑", "苏", "浙", "皖", "闽",
            "赣", "鲁", "豫", "鄂", "湘", "粤", "琼", "川", "贵", "云", "陕", "甘", "青", "蒙", "桂", "宁", "新", "藏"};
}
