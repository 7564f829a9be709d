package de.zennolin.messenger.search.overview.result

/**
 * Marks a model shown in the search result lists.
 */
interface SearchAdapterModel
