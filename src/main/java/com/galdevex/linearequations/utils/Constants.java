package com.galdevex.linearequations.utils;

public class Constants {

    /**
     * The text of an empty input field, which the screens read as 0. LinClass.zeige ends each
     * printed row with it.
     */
    public static final String FLAVOR = "";
}
