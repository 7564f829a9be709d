package de.weldetia.zennolin_api.params.messages;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

/**
 * Request parameters carrying the hash of a file, to ask whether the server already has that file.
 */
public class HashData extends ConnectionData
{
  /**
   * the hash of the file that the client wants to verify whether it exists on the server
   */
  private final String hash;

  @Override
  protected ParamsMapBuilder buildParams()
  {
    // The hash is always sent, even when it is null or empty.
    return super.buildParams()
            .putString("hash", hash);
  }

  public HashData(String hash)
  {
    this.hash = hash;
  }
}
