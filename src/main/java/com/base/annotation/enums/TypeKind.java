package com.base.annotation.enums;

/**
 * Kinds of @Autowired fields. The route tables' parameter maps hold these ordinals
 * (0 boolean ... 8 String, 9 Serializable, 10 Parcelable, 11 other object).
 */
public enum TypeKind {
    /**
     * The route tables store ordinals, so reordering or inserting constants changes what stored
     * values mean.
     */
    BOOLEAN,
    BYTE,
    SHORT,
    INT,
    LONG,
    CHAR,
    FLOAT,
    DOUBLE,
    STRING,
    SERIALIZABLE,
    PARCELABLE,
    OBJECT
}
