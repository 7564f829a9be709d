package de.weldetia.calendar;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig
{
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "de.weldetia.calendar";
	public static final String BUILD_TYPE = "release";
}
