/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * GeoJsonSource: a source of GeoJSON features, replaced as a whole by featureCollection. The stand-in does not cluster.
 */
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource private constructor(builder: Builder) : Source(builder.sourceId) {

    val cluster: Boolean = builder.cluster
    val clusterRadius: Long = builder.clusterRadius

    @Volatile
    private var data: List<Feature> = emptyList()

    override val features: List<Feature>
        get() = data

    fun featureCollection(featureCollection: FeatureCollection): GeoJsonSource = apply {
        data = featureCollection.features().orEmpty().toList()
    }

    class Builder(val sourceId: String) {
        internal var cluster = false
        internal var clusterRadius = 50L

        fun cluster(cluster: Boolean): Builder = apply { this.cluster = cluster }

        fun clusterRadius(clusterRadius: Long): Builder = apply { this.clusterRadius = clusterRadius }

        fun build(): GeoJsonSource = GeoJsonSource(this)
    }
}
