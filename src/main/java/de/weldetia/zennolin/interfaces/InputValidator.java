package de.weldetia.zennolin.interfaces;

/**
 * The classes with the implementation of this interface will validate a specific input field or some specific input fields.
 */
public interface InputValidator {
    /**
     * This method validates the input.
     *
     * @return {@code true} if every input field is valid else {@code false}.
     */
    boolean validate();

}
