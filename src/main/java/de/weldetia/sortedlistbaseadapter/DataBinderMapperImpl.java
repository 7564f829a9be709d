/*
 * Data-binding mapper for a module that has no binding layouts of its own. The tag table and the
 * name-to-layout map are empty, so getDataBinder never returns a binding and getLayoutId returns
 * 0. The only known binding id is 0, named "_all". Lookups for other layouts go to the
 * base-adapters mapper returned by collectDependencies.
 */
package de.weldetia.sortedlistbaseadapter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final android.util.SparseIntArray tagRequired = new android.util.SparseIntArray(0);
  public  DataBinderMapperImpl() {
  }
  @Override
  public  List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }


  @Override
  public  String convertBrIdToString(int localizedId) {
    // SparseArray returns null for any id other than 0.
    return IdStringMap.nameById.get(localizedId);
  }

  @Override
  public  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // tagRequired is empty and get returns 0 for unknown keys, so this check cannot throw as
    // things stand.
    if (tagRequired.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    // A null or empty array skips the tag check and still returns null.
    if (view != null && view.length != 0) {
      if (tagRequired.get(layoutId) > 0) {
        if (view[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
    }
    return null;
  }
  @Override
  public  int getLayoutId(String key) {
    // A null key or an unknown key both give 0.
    if(key == null) return 0;
    Integer returnValue = StringIdMap.idByName.get(key);
    return returnValue == null ? 0 : returnValue;
  }

  private static class StringIdMap {
    static final HashMap<String, Integer> idByName = new HashMap<String, Integer>(0);
  }
  private static class IdStringMap {
    static final SparseArray<String> nameById = new SparseArray<String>(1);
    static {nameById.put(0, "_all");}
  }
}
