/*
 * Decides which calendar events are shown, and stores the choices behind that decision in shared
 * preferences. Company events pass when the all-public flag is on or their organisation is in the
 * public id set. Private events follow one boolean flag. Other events pass when their organisation
 * shows all channels or one of their channels is in that organisation's selected id set. The
 * setters write the same keys the checks read, each through apply(), and events that throw while
 * checked are logged and shown.
 */
package de.weldetia.calendar.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import de.weldetia.calendar.domain.utils.EventFilter;
import de.weldetia.calendar.entity.SCChannel;
import de.weldetia.calendar.entity.SCEvent;
import de.weldetia.calendar.entity.SCEventType;
import de.weldetia.calendar.entity.SCOrganisation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventFilterImpl implements EventFilter
{
   private final String logTag = getClass().getName();
   private final SharedPreferences preferences;

   /**
    * Per-organisation keys append the organisation id to a prefix, so organisation 42 uses
    * show_channels_org_42 for its channel id set and show_all_channels_org_42 for its all-channels
    * flag.
    */
   private static final String channelsOrgPrefix    = "show_channels_org_";
   private static final String allChannelsOrgPrefix = "show_all_channels_org_";
   private static final String allPublicKey    = "show_all_public";
   private static final String publicKey       = "show_public";
   private static final String channelOrgPrefix     = "show_channel_org_";
   private final        String privateKey = "show_private";

   /**
    * Reads and writes the private-mode preferences file named CalendarPrefs.
    */
   public EventFilterImpl(Context context)
   {
      this(context.getSharedPreferences("CalendarPrefs",
                                        Context.MODE_PRIVATE));

   }

   public EventFilterImpl(SharedPreferences sharedPreferences)
   {
      this.preferences = sharedPreferences;
   }

   private Set<String> getSelectedChannelIds(long orgId)
   {
      String key = channelsKey(orgId);
      return preferences.getStringSet(key, new HashSet<>());
   }

   private Set<String> getPublicOrgIds()
   {
      return preferences.getStringSet(publicKey, new HashSet<>());
   }

   private Set<String> getChannelIdSet(long organisationId)
   {
      String key = channelsKey(organisationId);
      return preferences.getStringSet(key, new HashSet<>());
   }

   private String channelsKey(long organisationId)
   {
      return channelsOrgPrefix + organisationId;
   }

   private String allChannelsKey(long organisationId)
   {
      return allChannelsOrgPrefix + organisationId;
   }

   private boolean isEventInSelectedChannels(SCEvent e)
   {
      // An id of zero or below counts as unknown: a channel event then borrows the organisation id
      // of its first channel, and an event with no way to find an organisation is shown.
      long orgId = e.getOrganisation().getId();
      if (orgId <= 0)
      {
         if (e.getType() == SCEventType.CHANNEL)
         {
            List<SCChannel> chList = e.getChannels();
            if (chList != null && !chList.isEmpty())
            {
               orgId = chList.get(0).getOrganisationId();
            }
            else
            {
               return true;
            }
         }
         else
         {
            return true;
         }
      }
      else
      {
         orgId = e.getOrganisation().getId();
      }
      if (isOrgAllChannelsShown(orgId))
      {
         return true;
      }


      // Channel ids are stored as strings, so each channel id is compared through String.valueOf.
      Set<String> chIds = getSelectedChannelIds(orgId);
      for (SCChannel ch : e.getChannels())
      {
         if (chIds.contains(String.valueOf(ch.getId())))
         {
            return true;
         }
      }
      return false;
   }

   private boolean readPrivateFlag()
   {
      return preferences.getBoolean(privateKey, true);
   }

   private boolean isOrgAllChannelsShown(long orgId)
   {
      // Reading has a side effect: a true result, including the true default for an organisation
      // never stored, is written back as true through saveOrgChannelVisibility.
      boolean show = preferences.getBoolean(allChannelsKey(orgId), true);
      if(show)
      {
         saveOrgChannelVisibility(true, orgId);
      }
      return show;
   }


   @Override
   public boolean isOrganisationSelected(SCOrganisation organisation)
   {
      return isOrgAllChannelsShown(organisation.getId());
   }

   @Override
   public List<SCChannel> getChannels(SCOrganisation organisation)
   {
      // When all channels are shown this returns a copy of the organisation's full list; otherwise
      // it keeps the channels whose id is in the selected set, in the set's iteration order.
      if (isOrgAllChannelsShown(organisation.getId()))
      {
         return new ArrayList<>(organisation.getChannels());
      }
      Set<String> showChannelIdSet = getSelectedChannelIds(organisation.getId());
      List<SCChannel> list = new ArrayList<>();
      for (String chIdStr : showChannelIdSet)
      {
         for(SCChannel ch : organisation.getChannels())
         {
            if(String.valueOf(ch.getId()).equals(chIdStr))
            {
               list.add(ch);
            }
         }
      }
      return list;
   }

   @Override
   public void setOrganisationSelected(boolean selected, SCOrganisation organisation)
   {
      // copy, the set returned by SharedPreferences must not be modified
      Set<String> publicSet = new HashSet<>(getPublicOrgIds());
      String orgId = String.valueOf(organisation.getId());

      // Adds or removes the id only when that changes the set, then stores the set in either case.
      if(publicSet.contains(orgId) && !selected)
      {
         publicSet.remove(orgId);
      }
      else if(!publicSet.contains(orgId) && selected)
      {
         publicSet.add(orgId);
      }
      preferences.edit().putStringSet(publicKey, publicSet).apply();
   }

   @Override
   public void setChannelListSelected(boolean selected, SCOrganisation organisation, List<SCChannel> organisations)
   {
      SCChannel[] channels = new SCChannel[organisations.size()];
      for(int i =0; i < organisations.size(); i++)
      {
         channels[i] = organisations.get(i);
      }
      setChannelsSelected(selected, organisation, channels);
   }

   @Override
   public void setChannelsSelected(boolean selected, SCOrganisation organisation, SCChannel... channel)
   {
      // The selection is stored as the organisation's all-channels flag.
      saveOrgChannelVisibility(selected, organisation.getId());
   }

   @Override
   public boolean isChannelSelected(SCChannel channel)
   {
      Set<String> channels = getChannelIdSet(channel.getOrganisationId());
      // An organisation with no stored ids selects none of its channels.
      if (channels.isEmpty())
      {
         return false;
      }
      else
      {
         return channels.contains(String.valueOf(channel.getId()));
      }
   }

   @Override
   public void setAllOrganisationsSelected(boolean selected)
   {
      preferences.edit().putBoolean(allPublicKey, selected).apply();
   }

   @Override
   public boolean isAllOrganisationsSelected()
   {
      return preferences.getBoolean(allPublicKey, true);
   }

   @Override
   public boolean isShowingUnassigned()
   {
      // Reads the same all-public key, default true, as isAllOrganisationsSelected, so both always
      // return the same value.
      return preferences.getBoolean(allPublicKey, true);
   }

   @Override
   public boolean matchesEvent(SCEvent event)
   {
      // Any exception while checking, for example from missing event data, is logged and the event
      // is shown.
      try
      {
         boolean show = true;
         if (event.getType() == SCEventType.COMPANY)
         {
            return isShowingUnassigned() || isOrganisationFiltered(event.getOrganisation());
         }
         else if (SCEventType.PRIVATE==event.getType())
         {
            show = readPrivateFlag();
         }
         else // channel
         {
            show = isEventInSelectedChannels(event);
         }
         return show;
      }
      catch (Exception e)
      {
         Log.e(logTag, "shouldBeDisplayed: ", e);
      }
      return true;
   }

   @Override
   public boolean isOrganisationFiltered(SCOrganisation organisation)
   {
      return preferences.getStringSet(publicKey, new HashSet<>()).contains(String.valueOf(organisation.getId()));
   }

   @Override
   public List<SCOrganisation> getSelectedOrganisations()
   {
      return null;
   }

   @Override
   public void setAllChannelsSelected(boolean selected)
   {
      // Writes the private flag that readPrivateFlag returns for private events.
      preferences.edit().putBoolean(privateKey, selected).apply();
   }

   @Override
   public void setChannelSelected(boolean selected, SCChannel channel)
   {
      // copy, the set returned by SharedPreferences must not be modified
      Set<String> channels = new HashSet<>(getChannelIdSet(channel.getOrganisationId()));
      String chId = String.valueOf(channel.getId());
      if (!channels.contains(chId) && selected)
      {
         channels.add(chId);
      }
      else if (channels.contains(chId) && !selected)
      {
         channels.remove(chId);
      }
      // Stored under the channel's own organisation key, the same one isChannelSelected and
      // getChannels read.
      String key = channelsKey(channel.getOrganisationId());
      preferences.edit().putStringSet(key, channels).apply();
   }

   public void saveOrgChannelVisibility(boolean showChannels, long organisationId)
   {
      SharedPreferences.Editor edit = preferences.edit();
      edit.putBoolean(allChannelsKey(organisationId), showChannels);
      // When channels are hidden, the current selection, or an empty set if none was stored, is
      // written back so the id set key exists alongside the flag.
      if(!showChannels)
      {
         edit.putStringSet(channelsKey(organisationId), getSelectedChannelIds(organisationId));
      }
      edit.apply();
   }

}
