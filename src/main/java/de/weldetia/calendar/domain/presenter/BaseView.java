/*
 * Shared base for screens that presenters switch in and out of a loading state.
 */
package de.weldetia.calendar.domain.presenter;

public interface BaseView {
	void showLoading(boolean loading);
}
