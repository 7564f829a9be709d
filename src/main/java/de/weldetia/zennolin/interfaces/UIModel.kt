package de.weldetia.zennolin.interfaces

/**
 * The purpose of this Interface is to add a method for binding the viewObject with a model
 * to the object which implements the interface.
 */
interface UIModel<T> {
    /**
     * Called with the model whose data this object should display.
     */
    fun update(model: T)
}
