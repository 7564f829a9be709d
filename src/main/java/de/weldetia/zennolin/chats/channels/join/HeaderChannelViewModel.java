/*
 * Row model for the channel list's section headers, holding only a title and a view type. Its id
 * is derived from the view type, so the two headers in ChannelsAdapter stay distinct from each
 * other. It can be rebuilt from a Parcel through CREATOR and duplicated through copy.
 */
package de.weldetia.zennolin.chats.channels.join;

import android.os.Parcel;
import android.os.Parcelable;

class HeaderChannelViewModel extends BaseChannelRowViewModel
{
    /**
     * Rebuilds headers from a Parcel through the private Parcel constructor, which delegates the
     * reading to the base class.
     */
    public static final Parcelable.Creator<HeaderChannelViewModel> CREATOR
            = new Parcelable.Creator<HeaderChannelViewModel>()
    {
        public HeaderChannelViewModel createFromParcel(Parcel in)
        {
            return new HeaderChannelViewModel(in);
        }

        public HeaderChannelViewModel[] newArray(int size)
        {
            return new HeaderChannelViewModel[size];
        }
    };

    private HeaderChannelViewModel(Parcel in)
    {
        super(in);
    }

    HeaderChannelViewModel(String title, ItemViewType viewType)
    {
        super(title, viewType);
    }

    @Override
    public boolean hasContentChanged(BaseChannelRowViewModel baseChannelRowViewModel)
    {
        // Returns true unless id, title and view type all match.
        return !(this.getId().equals(baseChannelRowViewModel.getId()) &&
                this.getTitle().equals(baseChannelRowViewModel.getTitle()) &&
                this.getViewType().equals(baseChannelRowViewModel.getViewType()));
    }

    @Override
    public BaseChannelRowViewModel copy()
    {
        // Goes through the private copy constructor, which hands the existing model to the base
        // class.
        return new HeaderChannelViewModel(this);
    }

    @Override
    public Long getId()
    {
        // headers are identified by the id of their view type
        return (long) getViewType().getId();
    }

    /**
     * Used only by copy; the base class takes title and view type from the given model.
     */
    private HeaderChannelViewModel(BaseChannelRowViewModel rvm)
    {
        super(rvm);
    }
}
