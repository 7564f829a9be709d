/*
 * A ViewPager that sizes itself to its largest page along one axis: in portrait its height becomes
 * that of the tallest child, in landscape its width that of the widest. Orientation is read from
 * the resources only in the constructors, so a rotation affects it only when the view is created
 * again.
 */
package de.weldetia.calendar.ui.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class SCViewPager extends ViewPager
{
   private boolean isLandscape;

   public SCViewPager(@NonNull Context context)
   {
      super(context);
      updateOrientation(context.getResources());
   }

   private void updateOrientation(Resources res)
   {
      isLandscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
   }

   public SCViewPager(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      updateOrientation(context.getResources());
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
   {
      // Each child is measured with the pager's width spec and an unspecified height, so it
      // reports its natural height; the largest one becomes an exact height spec.
      if(!isLandscape)
      {
         int maxHeight = 0;
         for (int i = 0; i < getChildCount(); i++)
         {
            View view = getChildAt(i);
            view.measure(widthMeasureSpec,
                         MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.UNSPECIFIED));
            int h = view.getMeasuredHeight();
            if (h > maxHeight)
            {
               maxHeight = h;
            }
         }
         // With no children, or only zero-height ones, the incoming spec is passed on unchanged.
         if (maxHeight != 0)
         {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
         }
      }
      else
      {
         // Landscape mirrors the portrait case on the width axis.
         int maxWidth = 0;
         for (int i = 0; i < getChildCount(); i++)
         {
            View view = getChildAt(i);
            view.measure(MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), MeasureSpec.UNSPECIFIED),
                         heightMeasureSpec);
            int w = view.getMeasuredWidth();
            if (w > maxWidth)
            {
               maxWidth = w;
            }
         }
         if (maxWidth != 0)
         {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
         }
      }
      try
      {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
      catch (Exception e)
      {
         // measuring errors are ignored
      }
   }
}
