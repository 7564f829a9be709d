package de.weldetia.zennolin.utils;

/**
 * Declares no members.
 */
public final class ReservedUtils {}
