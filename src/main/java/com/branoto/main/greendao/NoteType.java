/*
 * Lists the three note kinds that NoteTypeConverter stores by constant name.
 */
package com.branoto.main.greendao;

public enum NoteType {
    TEXT, LIST, PICTURE
}
