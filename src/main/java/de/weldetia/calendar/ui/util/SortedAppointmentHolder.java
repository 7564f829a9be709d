/*
 * Groups appointments into lists keyed by integers that an AppointmentDateResolver derives from
 * each one, and hands those lists out sorted by start time. One of the three populate methods must
 * run before the getters. Each populate method replaces the whole map, so only the latest call's
 * keys survive. An appointment sits under several keys at once when the resolver returns more than
 * one value for it.
 */
package de.weldetia.calendar.ui.util;

import de.weldetia.calendar.entity.Appointment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SortedAppointmentHolder {

	private String tag = "SortedAppointmentHolder";
	private AppointmentDateResolver dateResolver;
	private Map<Integer, List<Appointment>> appointmentsByIndex;

	/**
	 * Creates the list on first use of a key. The put is what stores a new list; for an existing
	 * key it writes back the same reference.
	 */
	private void addAppointment(int key, Appointment appointment) {
		List<Appointment> list = appointmentsByIndex.get(key);
		if (list == null) {
			list = new ArrayList<>();
		}
		list.add(appointment);

		appointmentsByIndex.put(key, list);
	}

	public boolean hasAppointments(int day) {
		return appointmentsByIndex != null && appointmentsByIndex.get(day) != null;
	}

	/**
	 * Sorts the stored list in place and returns it, so callers get the map's own list rather than
	 * a copy. An unknown key yields a fresh empty list.
	 */
	public List<Appointment> getAppointments(int day) {
		List<Appointment> appointments = appointmentsByIndex.get(day);
		if (appointments != null) {

			Collections.sort(appointments, (a, b) -> compareByStartTime(a, b));
			return appointments;
		} else {
			return new ArrayList<>();
		}

	}

	private static int compareByStartTime(Appointment a, Appointment b) {

		// Compares the long start values directly, ascending.
		return Long.compare(a.getStart(), b.getStart());
	}


	public List<Appointment> getAppointmentsOnDay(int monthNum, int day) {
		List<Appointment> appointments = new ArrayList<>();
		List<Appointment> dailyAppointments = getAppointments(monthNum);
		for (Appointment app : dailyAppointments) {
			// Keeps only appointments whose resolved start day equals day minus one, so a call
			// with day 5 matches a start day of 4. The result keeps the start-time order from
			// getAppointments.
			if (dateResolver.getStartDayOfMonth(app) == day - 1) {
				appointments.add(app);
			}
		}
		return appointments;
	}

	public Map<Integer, List<Appointment>> getAppointmentsByIndex() {
		return appointmentsByIndex;
	}


	/**
	 * Parses the appointments into the map, keyed by every value the
	 * resolver returns for them in the given year
	 */
	public void populateByRange(List<Appointment> newAppointments, int year) {
		appointmentsByIndex = new LinkedHashMap<>();
		for (Appointment app : newAppointments) {
			List<Integer> daysOfYear = dateResolver.getDaysOfMonth(app, year);
			for (int i: daysOfYear) {
				addAppointment(i, app);
			}
		}
	}

	/**
	 * Maps each appointment under a single key from the resolver
	 */
	public void populateByKey(List<Appointment> newAppointments) {
		appointmentsByIndex = new LinkedHashMap<>();
		for (Appointment app : newAppointments) {
			int key = dateResolver.getStartHour(app);
			addAppointment(key, app);
		}
	}

	/**
	 * Maps each appointment under every key the resolver returns for it
	 */
	public void populateByKeys(List<Appointment> newAppointments) {
		appointmentsByIndex = new LinkedHashMap<>();
		for (Appointment app : newAppointments) {
			List<Integer> keys = dateResolver.getWeekNumbers(app);
			for (int i : keys) {
				addAppointment(i, app);
			}
		}
	}


	public SortedAppointmentHolder(AppointmentDateResolver appointmentDateResolver) {
		dateResolver = appointmentDateResolver;
	}
}
