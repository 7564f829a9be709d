package de.weldetia.zennolin_api.params.messages;

import de.weldetia.zennolin_api.customs.ServerJsonArray;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import java.util.List;
import java.util.Map;

/**
 * Request parameters listing the messages to mark as read on this device.
 */
public class MarkReadData extends ConnectionData
{

  /**
   * Ids of the messages that should be marked as read by this device
   */
  private final List<Long> messageIds;

  @Override
  public Map<String, String> toParamsMap()
  {
    // Adds to the map made by the base class, so message_ids is set after the base params and
    // overwrites any key of the same name.
    Map<String, String> params = super.toParamsMap();
    // The ids are sent as one JSON array string; an empty list gives an empty array.
    params.put("message_ids", new ServerJsonArray(messageIds).toString());
    return params;
  }

  public MarkReadData(List<Long> messageIds)
  {
    this.messageIds = messageIds;
  }
}
