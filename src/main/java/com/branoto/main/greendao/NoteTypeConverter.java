/*
 * Converts NoteType to and from text by constant name, for the TYPE column.
 */
package com.branoto.main.greendao;

import org.greenrobot.greendao.converter.PropertyConverter;

public class NoteTypeConverter implements PropertyConverter<NoteType, String> {
    @Override
    public NoteType convertToEntityProperty(String databaseValue) {
        // valueOf throws IllegalArgumentException on text that matches no constant, for example
        // "text" in lower case.
        return NoteType.valueOf(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(NoteType entityProperty) {
        return entityProperty.name();
    }
}
