/*
 * Lets enums expose their string form through one shared getter.
 */
package de.weldetia.zennolin_api.model.enums;

public interface StringEnum {
    String getTextValue();
}
