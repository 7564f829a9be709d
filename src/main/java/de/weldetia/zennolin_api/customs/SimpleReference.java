package de.weldetia.zennolin_api.customs;

import javax.annotation.Nullable;

/**
 * Holds one value, so that a callback can hand a value back to the code that set it up.
 */
public class SimpleReference<T>
{
   @Nullable
   private T value;

   @Nullable
   public T get()
   {
      return value;
   }

   public void set(@Nullable T value)
   {
      this.value = value;
   }
}
