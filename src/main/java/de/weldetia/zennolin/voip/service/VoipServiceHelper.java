/*
 * An empty final class that declares no fields or methods.
 */
package de.weldetia.zennolin.voip.service;

public final class VoipServiceHelper {
}
