/*
 * Declares an empty final class that has no fields or methods.
 */
package de.weldetia.zennolin_api.model.user;

public final class UserHelper {
}
