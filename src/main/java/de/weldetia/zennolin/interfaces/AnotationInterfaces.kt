package de.weldetia.zennolin.interfaces

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class AnotationInterfaces {


    //SOURCE	The annotation is available only in the source code and is discarded at compile time.
    //BINARY	The annotation is stored in the binary output but invisible for reflection. This is the default value.
    //RUNTIME	The annotation is stored in the binary output and visible for reflection.
    @Retention(AnnotationRetention.SOURCE)
    annotation class Visibility


}
