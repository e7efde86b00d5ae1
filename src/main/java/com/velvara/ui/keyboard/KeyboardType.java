/*
 * Names the two keyboard layouts, each with an int code. valueOf(int) scans all the constants and
 * returns the one with that code, or null when none matches.
 */
package com.velvara.ui.keyboard;

public enum KeyboardType {

    NUMBER(0),
    ALPHABET(1);

    private int value = 0;

    KeyboardType(int value) {    //必须是private的，否则编译错误
        this.value = value;
    }


    public int getValue() {
        return value;
    }

    //手写的从int到enum的转换函数
    public static KeyboardType valueOf(int value) {
        for (KeyboardType type : values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return null;
    }
}
