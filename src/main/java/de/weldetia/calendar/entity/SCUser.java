/*
 * Adds first, last and full names to a closeable item, keeping the id-based equality it inherits.
 */
package de.weldetia.calendar.entity;

public class SCUser extends CloseableItemData {
    private String firstName;
    private String lastName;
    private String fullName;

    public SCUser(long id, String name) {
        super(id, name);
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public SCUser(long id, String firstName, String lastName, String displayName) {
        // A null part is joined as the text null, so a null first name with last name Doe gives
        // the name null Doe.
        super(id, firstName + " " + lastName, displayName);
        this.firstName = firstName;
        this.lastName = lastName;
        this.fullName = firstName + " " + lastName;
    }
}
