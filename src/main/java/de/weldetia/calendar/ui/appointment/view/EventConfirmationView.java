/*
 * Compound view that inflates the appointment confirmation layout into itself and forwards clicks
 * on its accept and decline buttons to a ConfirmationListener. Every constructor runs init. The
 * listener can be passed to the last constructor or set later, and clicks made while no listener
 * is set do nothing.
 */
package de.weldetia.calendar.ui.appointment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.weldetia.calendar.R;

public class EventConfirmationView extends ConstraintLayout  {
    private ConfirmationListener listener;

    public EventConfirmationView(Context context) {
        super(context);
        init(context);
    }

    public EventConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EventConfirmationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EventConfirmationView(Context context, ConfirmationListener listener) {
        // init has already run through this(context) by the time the listener is stored.
        this(context);
        this.listener = listener;
    }

    private void onAccept(View view) {
        if(this.listener != null) {
            this.listener.onAccept();
        }
    }

    private void onDecline(View view) {
        if(this.listener != null) {
            this.listener.onDecline();
        }
    }

    public void setListener(ConfirmationListener listener) {
        this.listener = listener;
    }

    public void init(Context context) {
        // Because attachToRoot is true, the layout's views become children of this view and the
        // returned view is this one.
        View inflatedLayout = LayoutInflater.from(context).inflate(
                R.layout.appointment_confirm_dialog,
                this,
                true
        );

        // Both ids must exist in the layout; otherwise setting the click listeners below throws a
        // NullPointerException.
        Button accept = inflatedLayout.findViewById(R.id.scCal_confirm_box_accept);
        Button decline = inflatedLayout.findViewById(R.id.scCal_confirm_box_decline);

        accept.setOnClickListener((v) -> {
            onAccept(v);
        });

        decline.setOnClickListener((v) -> {
            onDecline(v);
        });
    }
}
