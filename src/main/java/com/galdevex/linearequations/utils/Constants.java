package com.galdevex.linearequations.utils;

public class Constants {

    /**
     * The text of an empty input field, which the screens read as 0.
     */
    public static final String EMPTY = "";
}
