/*
 * Groups channels under their organisations for a sectioned list. buildSections calls buildSection
 * once per organisation, in input order. Each section receives the channels whose organisation id
 * equals that organisation's id. Channels matching no organisation end up in no section.
 */
package de.weldetia.calendar.entity.mapper;

import de.weldetia.calendar.entity.CloseableItemData;
import de.weldetia.calendar.entity.SCChannel;
import de.weldetia.calendar.entity.SCOrganisation;
import de.weldetia.calendar.entity.SectionedCloseableItemData;

import java.util.ArrayList;
import java.util.List;

public class SectionedCloseableItemDataMapper {

    private static final String TAG = "SectionedClose";


    /**
     * The channel list is created empty, handed to the section and then filled. The organisation
     * id is narrowed with an int cast for the section.
     */
    static public SectionedCloseableItemData buildSection(SCOrganisation org, List<SCChannel> channels){
        //create the section
        List<CloseableItemData> channelItems = new ArrayList<>();

        SectionedCloseableItemData section =
                new SectionedCloseableItemData((int)org.getId(), org.getName(),channelItems);

        //add the channels
        for (SCChannel c : channels){
            // Matching keeps the input order of the channels. If the organisation list holds the
            // same id twice, a channel appears in both sections.
            if (c.getOrganisationId() == org.getId()){
                channelItems.add(c);
            }
        }
        return section;
    }

    /**
     * Scans the whole channel list once per organisation, so 3 organisations and 20 channels cost
     * 60 id comparisons. An empty organisation list yields an empty result.
     */
    static public List<SectionedCloseableItemData> buildSections(
            List<SCOrganisation> organisations, List<SCChannel> channels){

        List<SectionedCloseableItemData> result = new ArrayList<>();
        for (SCOrganisation o : organisations){
            result.add(buildSection(o,channels));
        }

        return result;
    }
}
