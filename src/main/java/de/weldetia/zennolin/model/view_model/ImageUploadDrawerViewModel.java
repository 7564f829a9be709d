/*
 * Holds a title and a reset-visibility flag as a data-binding observable, and layouts read them
 * through the @Bindable getters. Only the flag setter sends a change notification.
 */
package de.weldetia.zennolin.model.view_model;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class ImageUploadDrawerViewModel extends BaseObservable {
 //---------------------------------------------------------------------------------
 // region Properties
 //----------------------------------------------------------------------------------

 private String title;
 private boolean resetVisible;

 //----------------------------------------------------------------------------------
 // endregion
 //----------------------------------------------------------------------------------


 //---------------------------------------------------------
 // region Getter & Setter
 //---------------------------------------------------------

 @Bindable
 public String getTitle() {
  return title;
 }

 /**
  * Sends no change notification, so a bound view keeps showing the old title until its bindings
  * are re-evaluated for another reason.
  */
 public void setTitle(String title) {
  this.title = title;
 }

 @Bindable
 public int getResetVisibility() {
  // Maps the flag to View.VISIBLE or View.GONE, so a hidden view takes no layout space.
  return resetVisible ? View.VISIBLE : View.GONE;
 }

 public void setResetVisible(boolean visible) {
  // The field is updated before the notification so that observers re-reading the getter see the
  // new value.
  resetVisible = visible;
  notifyPropertyChanged(720);
 }

 //---------------------------------------------------------
 // endregion
 //---------------------------------------------------------


 //----------------------------------------------------
 // region Constructors & Initialization
 //----------------------------------------------------

 public ImageUploadDrawerViewModel(String title, boolean resetVisible) {
  // Fields are set directly here, and no notification is sent.
  this.title = title;
  this.resetVisible = resetVisible;
 }

 //----------------------------------------------------
 // endregion
 //----------------------------------------------------
}
