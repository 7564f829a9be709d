/*
 * Shows users in a RecyclerView ordered by registration date, keeping the order with a SortedList.
 * Each IUser is wrapped in a view model that computes its full name and localized registration
 * text once, at construction, so binding a row does no formatting. The view model can be parcelled
 * and copied, and it reports its user's id as its identity. The SortedList callback is batched:
 * identity comes from equals, and content changes come from the user's own isChanged check. Every
 * row uses one layout, whose resource id also serves as the view type.
 */
package de.weldetia.zennolin.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter;
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.view_holder.BaseBindingViewHolder;
import de.weldetia.zennolin.databinding.RegistertokensRowUserBinding;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin.utils.ui.ThemeUtils;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.user.User;

import java.util.ArrayList;
import java.util.Collection;

public class RegisterTokenUsersAdapter extends LongIdentifierBaseAdapter
		<RegisterTokenUsersAdapter.UserRegisteredViewModel, RegisterTokenUsersAdapter.UserRegisteredViewHolder>
{
	public static class UserRegisteredViewModel implements SortedListBaseElement<UserRegisteredViewModel, Long>
	{
		final IUser user;
		final String name;
		final String registeredAt;
		
		public UserRegisteredViewModel(IUser user, Context context)
		{
			this.user = user;
			this.name = StringUtils.getFullName(user);
			// The date text is fixed when the model is built and changes only when a new model is
			// made from the user.
			this.registeredAt = context.getString(R.string.registered_at, DateUtils.formatDateTime(context, user.getRegistrationDate()));
		}
		
		public UserRegisteredViewModel(UserRegisteredViewModel userRegisteredViewModel)
		{
			// Copies the reference to the same IUser and the two precomputed strings; the user
			// object itself is not duplicated.
			this.user = userRegisteredViewModel.getUser();
			this.name = userRegisteredViewModel.getName();
			this.registeredAt = userRegisteredViewModel.registeredAt;
		}
		
		public UserRegisteredViewModel(Parcel in)
		{
			// The read order (user, name, registeredAt) must match writeToParcel, and the user is
			// resolved through User's class loader.
			this.user = in.readParcelable(User.class.getClassLoader());
			this.name = in.readString();
			this.registeredAt = in.readString();
		}
		
		public static final Parcelable.Creator<UserRegisteredViewModel> CREATOR = new Parcelable.Creator<UserRegisteredViewModel>()
		{
			@Override
			public UserRegisteredViewModel createFromParcel(Parcel in)
			{
				return new UserRegisteredViewModel(in);
			}
			
			@Override
			public UserRegisteredViewModel[] newArray(int size)
			{
				return new UserRegisteredViewModel[size];
			}
		};
		
		public static Collection<UserRegisteredViewModel> fromUsers(Collection<IUser> users, Context context)
		{
			// Presizes the list and keeps the iteration order of the input; an empty collection
			// gives an empty list.
			ArrayList<UserRegisteredViewModel> list = new ArrayList<>(users.size());
			
			for (IUser user : users) {
				list.add(new UserRegisteredViewModel(user, context));
			}
			return list;
		}
		
		public IUser getUser()
		{
			return user;
		}
		
		public String getName()
		{
			return name;
		}
		
		@Override
		public Long getId()
		{
			return this.user.getId();
		}
		
		@Override
		public boolean isChanged(UserRegisteredViewModel other)
		{
			// Only the user is compared, because name and registeredAt are both derived from it.
			return this.user.isChanged(other.getUser());
		}
		
		@Override
		public int compareTo(UserRegisteredViewModel other)
		{
			// This date comparison sets the order of rows in the SortedList.
			return DateUtils.compareDates(this.user.getRegistrationDate(), other.getUser().getRegistrationDate());
		}
		
		@Override
		public UserRegisteredViewModel copy()
		{
			return new UserRegisteredViewModel(this);
		}
		
		public String getRegisteredAt()
		{
			return this.registeredAt;
		}
		
		@Override
		public int describeContents()
		{
			return SortedListBaseElement.super.describeContents();
		}
		
		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeParcelable(this.user, flags);
			dest.writeString(this.name);
			dest.writeString(this.registeredAt);
		}
	}
	
	public RegisterTokenUsersAdapter()
	{
		super();
		// BatchedCallback merges consecutive SortedList changes into fewer adapter notifications.
		setupSortedList(UserRegisteredViewModel.class, new SortedList.BatchedCallback<>(new SortedListAdapterCallback<UserRegisteredViewModel>(this)
		{
			@Override
			public int compare(UserRegisteredViewModel o1, UserRegisteredViewModel o2)
			{
				return o1.compareTo(o2);
			}
			
			@Override
			public boolean areItemsTheSame(UserRegisteredViewModel oldItem, UserRegisteredViewModel newItem)
			{
				// Uses equals, which this class inherits from Object because it does not override
				// it.
				return oldItem.equals(newItem);
			}
			
			@Override
			public boolean areContentsTheSame(UserRegisteredViewModel item1, UserRegisteredViewModel item2)
			{
				// Rows are rebound only when the user reports a change.
				return !item1.isChanged(item2);
			}
		}));
	}
	
	@Override
	protected String getItemText(UserRegisteredViewModel model)
	{
		// The text the base adapter gets for an item is its precomputed full name.
		return model.getName();
	}
	
	@Override
	@NonNull
	public UserRegisteredViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		// Wrapping the parent's context in the theme from ThemeUtils styles the inflated row with
		// that theme.
		ContextThemeWrapper themeWrapper = new ContextThemeWrapper(parent.getContext(), ThemeUtils.getThemeResId());
		RegistertokensRowUserBinding binding = DataBindingUtil.inflate
				(LayoutInflater.from(themeWrapper), viewType, parent, false);
		return new UserRegisteredViewHolder(binding);
	}
	
	@Override
	public int getItemViewType(int position)
	{
		return R.layout.registertokens_row_user;
	}
	
	static class UserRegisteredViewHolder extends BaseBindingViewHolder<UserRegisteredViewModel, RegistertokensRowUserBinding>
	{
		UserRegisteredViewHolder(RegistertokensRowUserBinding b)
		{
			super(b);
		}
		
		@Override
		public void bind(final UserRegisteredViewModel un, boolean loadPicture)
		{
			// Adds nothing to the base binding.
			super.bind(un, loadPicture);
		}
	}
}
