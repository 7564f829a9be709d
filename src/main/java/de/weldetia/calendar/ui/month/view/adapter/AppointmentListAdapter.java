package de.weldetia.calendar.ui.month.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.calendar.data.appointment.EventRepository;
import de.weldetia.calendar.databinding.AppointmentRvItemBinding;
import de.weldetia.calendar.entity.Appointment;

import java.util.List;

/**
 * Adapter for appointments list. Updates underlying view with new data.
 */
public class AppointmentListAdapter extends RecyclerView.Adapter<AppointmentListAdapter.AppointmentViewHolder>
{
   private OnAppointmentSelectedListener selectionListener;

   private List<Appointment>             appointments;

   /**
    * Interface definition for a callback to be invoked when a appointment item was selected.
    */
   public interface OnAppointmentSelectedListener
   {
      /**
       * Called when a appointment item was selected.
       *
       * @param appointment   selected appointment
       */
      void onAppointmentSelected(Appointment appointment);
   }

   @NonNull
   @Override
   public AppointmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
   {
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      AppointmentRvItemBinding binding = AppointmentRvItemBinding.inflate(layoutInflater, parent, false);
      return new AppointmentViewHolder(binding);
   }

   @Override
   public void onBindViewHolder(@NonNull AppointmentViewHolder holder, int position)
   {
      Appointment appointment = appointments.get(position);
      holder.bindAppointment(appointment);
   }

   @Override
   public int getItemViewType(int position)
   {
      // Each position gets its own view type, so RecyclerView never reuses a holder across
      // positions and creates one holder per row.
      return position;
   }

   @Override
   public long getItemId(int position)
   {
      // Ids are the positions themselves, so they identify a row slot rather than a particular
      // appointment.
      return position;
   }

   @Override
   public int getItemCount()
   {
      // A null list, for example after clearData, is shown as an empty list.
      return appointments == null ? 0 : appointments.size();
   }

   /**
    * Clears all underlying data.
    */
   public void clearData()
   {
      // Both references are dropped, so rows bound after this call get a null listener.
      appointments = null;
      selectionListener = null;
   }

   /**
    * Sets new appointments list for this recycler-view.
    *
    * @param appointments new Appointments
    */
   public void setAppointments(List<Appointment> appointments)
   {
      // Does not call notifyDataSetChanged; the caller must refresh the adapter itself.
      this.appointments = appointments;
   }

   /**
    * Constructor.
    *
    * @param selectionListener    listener to listen for selected appointments
    * @param appointments         appointments to show
    */
   public AppointmentListAdapter(OnAppointmentSelectedListener selectionListener, List<Appointment> appointments)
   {
      this.selectionListener = selectionListener;
      this.appointments = appointments;
   }

   class AppointmentViewHolder extends RecyclerView.ViewHolder
   {
      private final AppointmentRvItemBinding binding;

      private final EventRepository eventRepository;

      private void bindAppointment(Appointment appointment)
      {
         binding.setAppointment(appointment);
         // Reads the adapter's current listener at bind time, so a listener cleared by clearData
         // reaches rows bound afterwards.
         binding.setListener(selectionListener);
         binding.invalidateAll();
      }

      private AppointmentViewHolder(AppointmentRvItemBinding binding)
      {
         super(binding.getRoot());
         this.binding = binding;
         eventRepository = EventRepository.getInstance();
         // When no repository instance exists, the current user id is simply never set on the
         // binding.
         if (eventRepository != null)
         {
            // The callback stores the user id on this holder's binding whenever getUserId() delivers it.
            eventRepository.getUserId().subscribe((user) -> binding.setCurrentUserId(user));
         }
      }
   }
}
