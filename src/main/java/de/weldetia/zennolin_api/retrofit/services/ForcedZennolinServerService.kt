package de.weldetia.zennolin_api.retrofit.services

/**
 * Calls that always go to the fixed server address, whatever server the user is logged in to.
 * Nothing calls one yet.
 */
interface ForcedZennolinServerService
