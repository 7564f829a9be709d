/*
 * Shared integer constants, named as request codes, available to any class of the program.
 */
package de.weldetia.zennolin.globals.constants;

public class RequestCodes {
    public static final int GENERIC_REQUEST_CODE = 0x1388;
    public static final int SECOND_REQUEST_CODE = 0x9C5;
    public static final int THIRD_REQUEST_CODE = 0xA29;
    public static final int FOURTH_REQUEST_CODE = 0xA8D;
}
