/*
 * Bottom-sheet menu entry that behaves exactly like TextChild and adds nothing to it.
 */
package de.weldetia.zennolin.customs.bottom_sheet.child

class CategoryChild : TextChild()
